/*
 * Fills the font download list from the fragment's fonts list. Each row shows a preview image plus
 * the controls that match the font's DownloadManager state. updateFonts replaces that shared list
 * and redraws. getView reuses rows through FontViewHolder, records each font's position in
 * DownloadManager, and attaches fresh FontActionClickListeners for download and cancel.
 */
package com.nordetix.gifmaker.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.bean.FontBean;
import com.nordetix.gifmaker.font.DownloadManager;
import com.nordetix.gifmaker.font.DownloadState;
import com.nordetix.gifmaker.font.DownloadStatus;
import com.nordetix.gifmaker.font.StretchedImageLoader;

import java.util.ArrayList;

class FontListAdapter extends BaseAdapter {
  
  final FontDownloadFragment fragment;
  
  FontListAdapter(FontDownloadFragment fragment) {
    this.fragment = fragment;
  }
  
  public void updateFonts(ArrayList<FontBean> items) {
    // A null list is ignored, so the previous fonts stay shown.
    if (items != null) {
      fragment.fonts = items;
      notifyDataSetChanged();
    }
  }
  
  @Override
  public int getCount() {
    // fragment.fonts must be non-null before the list first asks for its size.
    return fragment.fonts.size();
  }
  
  @Override
  public Object getItem(int i) {
    return fragment.fonts.get(i);
  }
  
  @Override
  public long getItemId(int i) {
    // The row id is just the position, not the font id.
    return i;
  }
  
  @Override
  public View getView(int position, View view, ViewGroup viewGroup) {
    
    FontViewHolder holder;
    // New rows are inflated and their child views cached in the tag; recycled rows reuse that
    // holder.
    if (view == null) {
      holder = new FontViewHolder();
      view = LayoutInflater.from(fragment.activity).inflate(R.layout.font_list_item, viewGroup, false);
      holder.preview = (ImageView) view.findViewById(R.id.font_preview);
      holder.downloadButton = (Button) view.findViewById(R.id.font_download);
      holder.cancelButton = (Button) view.findViewById(R.id.font_cancel);
      holder.doneButton = (Button) view.findViewById(R.id.font_done);
      holder.progressBar = (ProgressBar) view.findViewById(R.id.font_download_progress);
      view.setTag(holder);
    } else {
      holder = (FontViewHolder) view.getTag();
    }
    
    FontBean font = fragment.fonts.get(position);
    // set index
    DownloadManager.getInstance().setIndex(String.valueOf(font.getId()), position);
    
    StretchedImageLoader.getInstance().displayStretchedWithFallback(font.getPreviewUrl(), holder.preview);
    
    // New listeners are attached on every bind, so a recycled row never keeps the previous font's
    // actions.
    holder.downloadButton.setOnClickListener(new FontActionClickListener(fragment, 0, font));
    
    holder.cancelButton.setOnClickListener(new FontActionClickListener(fragment, 1, font));
    
    // 根据当前的ID获取下载状态
    String key = String.valueOf(font.getId());
    // The key matches the one FontActionClickListener uses in setState.
    DownloadState state = DownloadManager.getInstance().getState(key);
    // 刚开始或者失败
    if (state == null || state.status == DownloadStatus.UNDOWN || state.status == DownloadStatus.DOWNFAIL) {
      holder.downloadButton.setVisibility(View.VISIBLE);
      holder.cancelButton.setVisibility(View.GONE);
      holder.doneButton.setVisibility(View.GONE);
      holder.progressBar.setVisibility(View.GONE);
    } else if (state.status == DownloadStatus.DOWNING) {// 下载中
      holder.downloadButton.setVisibility(View.GONE);
      holder.cancelButton.setVisibility(View.VISIBLE);
      holder.doneButton.setVisibility(View.GONE);
      holder.progressBar.setVisibility(View.VISIBLE);
      // The progress bar shows the state's size value; in the other shown states it is hidden.
      holder.progressBar.setProgress(state.size);
    } else if (state.status == DownloadStatus.DOWNOK) {// 下载成功
      // A finished download shows only the done button.
      holder.downloadButton.setVisibility(View.GONE);
      holder.cancelButton.setVisibility(View.GONE);
      holder.doneButton.setVisibility(View.VISIBLE);
      holder.progressBar.setVisibility(View.GONE);
    }
    return view;
  }
  
  
}
