/*
 * Runs on the UI thread after a scan and rebuilds the grid: a fresh StickerListAdapter over the
 * scanned paths, a three-column layout, and the fragment as item listener. Each scan replaces the
 * adapter and layout manager instead of updating them.
 */
package com.nordetix.sticker.list;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;

import com.nordetix.gifmaker.R;
import com.nordetix.sticker.adapter.StickerListAdapter;

class ImageListUpdateTask implements Runnable {
    final ScanImagesTask task;

    ImageListUpdateTask(ScanImagesTask task) {
        this.task = task;
    }

    public void run() {
        com.logger.util.LogUtil.log((new StringBuilder()).append("refreshImageList 加载图片：").append(task.fragment.imagePaths.size()).toString(), new Object[0]);
        task.fragment.adapter = new StickerListAdapter(task.fragment.getActivity(), R.layout.item_gif_item, task.fragment.imagePaths);
        task.fragment.recyclerView.setLayoutManager(new GridLayoutManager(task.fragment.getActivity(), 3));
        task.fragment.adapter.setListener(task.fragment);
        task.fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
        task.fragment.recyclerView.setAdapter(task.fragment.adapter);
    }
}
