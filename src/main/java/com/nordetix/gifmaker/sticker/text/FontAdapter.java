/*
 * Grid adapter over the fragment's fontBeans list, which it reads for every cell and replaces in
 * updateList instead of keeping its own copy. Each cell shows a preview image plus one set of
 * controls chosen from the font's DownloadRecord: a download button, a cancel button with a
 * progress bar, or the extra button once done. The left and right buttons get
 * FontItemClickListener with action 0 and 1. While binding, it also calls setDownloadSize with the
 * font id and the cell position.
 */
package com.nordetix.gifmaker.sticker.text;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;

import java.util.ArrayList;

class FontAdapter extends BaseAdapter
{

    final FontListFragment2 fragment;

    FontAdapter( FontListFragment2 fragment )
    {
        this.fragment = fragment;
    }

    /**
     * Swaps the shared list on the fragment and redraws; a null list is ignored, so the previous
     * fonts stay shown.
     */
    public void updateList( ArrayList<FontBean> fonts )
    {
        if ( fonts != null )
        {
            fragment.fontBeans = fonts;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        // Count and items come from fragment.fontBeans, so any code that changes that list must
        // call notifyDataSetChanged, as addFont does.
        return fragment.fontBeans.size();
    }

    @Override
    public Object getItem( int position )
    {
        return fragment.fontBeans.get( position );
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent )
    {
        StickerViewHolder holder;
        // Child views are inflated and cached only for a new cell; a recycled cell reuses the
        // holder stored in its tag.
        if ( convertView == null )
        {
            holder = new StickerViewHolder();
            convertView = LayoutInflater.from( fragment.activity ).inflate( R.layout.font_grid_item, parent, false );
            holder.thumbnail = (ImageView) convertView.findViewById( R.id.thumbnail );
            holder.leftButton = (ImageButton) convertView.findViewById( R.id.left_button );
            holder.rightButton = (ImageButton) convertView.findViewById( R.id.right_button );
            holder.extraButton = (ImageButton) convertView.findViewById( R.id.extra_button );
            holder.progressBar = (ProgressBar) convertView.findViewById( R.id.pb_downloading );
            convertView.setTag( holder );
        }
        else
        {
            holder = (StickerViewHolder) convertView.getTag();
        }

        FontBean fontBean = fragment.fontBeans.get( position );

        // Every bind passes the current position to setDownloadSize under the font id, so the
        // stored value is refreshed whenever a cell is drawn.
        DownloadStateManager.getInstance().setDownloadSize( String.valueOf( fontBean.getId() ), position );

        StickerImageLoader.getInstance().displayFontImage( fontBean.getPreviewUrl(), holder.thumbnail );

        // Listeners are rebuilt on each bind because a recycled cell may now show a different
        // font; action 0 starts a download, 1 asks to cancel it.
        holder.leftButton.setOnClickListener( new FontItemClickListener( fragment, 0, fontBean ) );
        holder.rightButton.setOnClickListener( new FontItemClickListener( fragment, 1, fontBean ) );

        String key = String.valueOf( fontBean.getId() );
        DownloadRecord downloadRecord = DownloadStateManager.getInstance().getDownloadRecord( key );

        // A missing record counts as not downloaded, as does a failed one, so both show only the
        // download button.
        if ( downloadRecord == null || downloadRecord.state == DownloadState.UNDOWN
                || downloadRecord.state == DownloadState.DOWNFAIL )
        {
            holder.leftButton.setVisibility( View.VISIBLE );
            holder.rightButton.setVisibility( View.GONE );
            holder.extraButton.setVisibility( View.GONE );
            holder.progressBar.setVisibility( View.GONE );
        }
        else
        {
            if ( downloadRecord.state == DownloadState.DOWNING )
            {
                holder.leftButton.setVisibility( View.GONE );
                holder.rightButton.setVisibility( View.VISIBLE );
                holder.extraButton.setVisibility( View.GONE );
                holder.progressBar.setVisibility( View.VISIBLE );
                // The record's downloadedBytes is written to the bar as it is, with no scaling.
                holder.progressBar.setProgress( downloadRecord.downloadedBytes );
            }
            else if ( downloadRecord.state == DownloadState.DOWNOK )
            {
                // A finished font hides both action buttons and the bar, showing only extraButton.
                holder.leftButton.setVisibility( View.GONE );
                holder.rightButton.setVisibility( View.GONE );
                holder.extraButton.setVisibility( View.VISIBLE );
                holder.progressBar.setVisibility( View.GONE );
            }
        }

        return convertView;
    }

}
