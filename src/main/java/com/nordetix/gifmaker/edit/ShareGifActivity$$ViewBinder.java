/*
 * Binds the share screen's image, toolbar and loading view to a ShareGifActivity, and wires its
 * four share buttons. Each button gets a click listener built from this binder and the target.
 * unbind clears only the three fields.
 */
package com.nordetix.gifmaker.edit;

import android.view.View;

import butterknife.ButterKnife;

import com.nordetix.gifmaker.R;

public class ShareGifActivity$$ViewBinder<T extends ShareGifActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tool_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'mLoadingGif'");
    target.mLoadingGif = view;
    // Each of these four buttons gets a listener and no field; the description string names the
    // method involved in ButterKnife's error if the view is missing.
    view = finder.findRequiredView(source, R.id.share_facebook, "method 'shareToFacebook'");
    view.setOnClickListener(new ShareFacebookClickListener(this,target));
    view = finder.findRequiredView(source, R.id.share_twitter, "method 'shareToTwitter'");
    view.setOnClickListener(new ShareTwitterClickListener(this,target));
    view = finder.findRequiredView(source, R.id.share_instagram, "method 'shareToInstagram'");
    view.setOnClickListener(new ShareInstagramClickListener(this,target));
    view = finder.findRequiredView(source, R.id.share_more, "method 'shareToMore'");
    view.setOnClickListener(new ShareMoreClickListener(this,target));
  }

  /**
   * Click listeners set in bind stay on their views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mImage = null;
    target.mToolbar = null;
    target.mLoadingGif = null;
  }
}
