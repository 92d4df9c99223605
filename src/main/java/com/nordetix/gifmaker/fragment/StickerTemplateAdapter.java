/*
 * Turns a StickerPlugin's template index array into thumbnail rows: the count is the array length
 * and each item is the template id at that position. Rows are inflated once and reused. Each row
 * loads its preview from the plugin's package, shows a lock overlay for positions not unlocked and
 * hides its label. getItemId returns 0 for every row.
 */
package com.nordetix.gifmaker.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.StickerPlugin;
import com.nordetix.gifmaker.utils.StickerTemplateUtils;

class StickerTemplateAdapter extends BaseAdapter {
    final StickerPluginFragment owner;

    private int labelVisibility = View.GONE;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;

    private Context context;
    private LayoutInflater inflater;
    private StickerPlugin plugin;

    private int minWidth;
    private int minHeight;

    @Override
    public Object getItem(int position) {
        return getTemplateId(position);
    }

    public StickerTemplateAdapter(StickerPluginFragment owner, Context aContext, StickerPlugin aPlugin) {
        super();
        this.owner = owner;

        plugin = aPlugin;
        context = aContext;
        inflater = LayoutInflater.from(aContext);

        // The fallback size is the thumbnail size less padding on both sides, so a 100 px width
        // with 8 px padding gives 84 px.
        int pad = context.getResources().getDimensionPixelSize(R.dimen.image_padding);
        this.minWidth = context.getResources().getDimensionPixelSize(R.dimen.format_thumb_width) - 2 * pad;
        minHeight = context.getResources().getDimensionPixelSize(R.dimen.format_thumb_height) - 2 * pad;
    }

    @Override
    public int getCount() {
        return plugin.getStickerTemplateIndexArray().length;
    }

    public Integer getTemplateId(int position) {
        return plugin.getStickerTemplateIndexArray()[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_sticker_template, parent, false);
        }
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        imageView.setScaleType(scaleType);
        final Drawable drawable = StickerTemplateUtils.loadPreviewDrawable(context, plugin.getPackageName(),
                getTemplateId(position));
        if (null != drawable) {
            if (drawable instanceof BitmapDrawable) {
                // a bitmap larger than the view is drawn without tiling
                BitmapDrawable bd = (BitmapDrawable) drawable;
                // Both sides must exceed the view: a 200 by 50 bitmap in an 84 by 84 view keeps
                // its tile mode.
                if (bd.getBitmap().getWidth() > getViewWidth(imageView) && bd.getBitmap().getHeight() > getViewHeight(imageView)) {
                    bd.setTileModeXY(null, null);
                }
            }

            imageView.setImageDrawable(drawable);
        } else {
            // Clearing the image keeps a reused row from showing the previous template when no
            // preview loads.
            imageView.setImageBitmap(null);
        }

        View lockView = convertView.findViewById(R.id.lockView);
        String pluginPackageName = owner.plugin.getPackageName();
        // Lock state is looked up by row position in the plugin's package, the same test the click
        // listener uses.
        if (StickerTemplateUtils.isStickerUnlocked(owner.context, pluginPackageName, position)) {
            lockView.setVisibility(View.GONE);
        } else {
            lockView.setVisibility(View.VISIBLE);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.labelView);
        textView.setVisibility(labelVisibility);

        return convertView;
    }

    /**
     * Before layout the measured size is 0, so the fallback from the constructor is used;
     * getViewHeight does the same for height.
     */
    private int getViewWidth(final ImageView imageView) {
        final int w = imageView.getMeasuredWidth();
        return 0 == w ? minWidth : w;
    }

    private int getViewHeight(final ImageView imageView) {
        final int h = imageView.getMeasuredHeight();
        return 0 == h ? minHeight : h;
    }

}
