/*
 * ButterKnife binder for HeadMakerMenuFragment that looks up each required view from the source,
 * stores it in the matching field and wires click handlers. Clicks on menu_album, menu_take,
 * menu_repick, menu_album_ok and btn_history go to album, take, repick, albumOk and showHistory
 * through DebouncingOnClickListener. unbind nulls the seven stored view fields; the history button
 * has no field, so it needs no clearing.
 */
package com.nordetix.gifmaker.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.nordetix.gifmaker.R;

public class HeadMakerMenuFragment$$ViewBinder<T extends HeadMakerMenuFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The description string is what findRequiredView puts in its error if this id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.menu_album, "field 'mMenuAlbum' and method 'album'");
    target.mMenuAlbum = finder.castView(view, R.id.menu_album, "field 'mMenuAlbum'");
    // DebouncingOnClickListener filters rapid repeated clicks before it calls the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.album();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_take, "field 'mMenuTake' and method 'take'");
    target.mMenuTake = finder.castView(view, R.id.menu_take, "field 'mMenuTake'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.take();
      }
    });
    // The list and the two menu containers get fields only, with no click listener.
    view = finder.findRequiredView(source, R.id.list_head, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_head, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_menu_camera, "field 'mCameraMenu'");
    target.mCameraMenu = finder.castView(view, R.id.layout_menu_camera, "field 'mCameraMenu'");
    view = finder.findRequiredView(source, R.id.menu_repick, "field 'mMenuRepick' and method 'repick'");
    target.mMenuRepick = finder.castView(view, R.id.menu_repick, "field 'mMenuRepick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.repick();
      }
    });
    view = finder.findRequiredView(source, R.id.menu_album_ok, "field 'mMenuAlbumOk' and method 'albumOk'");
    target.mMenuAlbumOk = finder.castView(view, R.id.menu_album_ok, "field 'mMenuAlbumOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.albumOk();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_menu_album, "field 'mAlbumMenu'");
    target.mAlbumMenu = finder.castView(view, R.id.layout_menu_album, "field 'mAlbumMenu'");
    // Only a click handler is bound for the history button; the view is not kept in a field.
    view = finder.findRequiredView(source, R.id.btn_history, "method 'showHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showHistory();
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mMenuAlbum = null;
    target.mMenuTake = null;
    target.mRecyclerView = null;
    target.mCameraMenu = null;
    target.mMenuRepick = null;
    target.mMenuAlbumOk = null;
    target.mAlbumMenu = null;
  }
}
