/*
 * Lets the user pick a background color and its alpha with the color pad and alpha seek bar that
 * BaseColorFragment inflates, with the text/stroke mode group hidden. The start color comes from
 * the "bg_color" argument. A pad pick replaces RGB and keeps the current alpha. The seek bar
 * replaces alpha and keeps RGB. Every change goes to the host activity if it implements
 * BackgroundColorListener.
 */
package com.nordetix.gifmaker.sticker.text;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.nordetix.gifmaker.R;

public final class BackgroundColorFragment extends BaseColorFragment implements
		View.OnClickListener, StickerGestureListener {

	/**
	 * Alpha 0..255 of bgColor, kept apart because a pad pick supplies only RGB.
	 */
	private int bgAlpha;
	private int bgColor;
	private BackgroundColorListener backgroundListener;

	public static BackgroundColorFragment newInstance(int bgColor) {
		BackgroundColorFragment backgroundColorFragment = new BackgroundColorFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("bg_color", bgColor);
		backgroundColorFragment.setArguments(bundle);
		return backgroundColorFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.bgColor = getArguments().getInt("bg_color");
		this.bgAlpha = currentAlpha();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof BackgroundColorListener) {
			this.backgroundListener = (BackgroundColorListener) activity;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Calls createView rather than super.onCreateView, so the base class's mode and
		// saved-state handling does not run here.
		View view = super.createView(inflater, container);
		view.findViewById(R.id.layout_colors).setVisibility(View.INVISIBLE);
		clearButton.setVisibility(View.VISIBLE);
		modeGroup.setVisibility(View.GONE);
		colorPad.setOnColorPickingListener(this);
		
		// Progress is inverted: alpha 255 gives 0 and alpha 0 gives 100. Alpha 128 gives
		// 127*100/255.0 = 49.8, cut to 49. The seek listener is attached only afterwards, so this
		// start value is not reported back.
		int alpha = 255 - this.bgAlpha;
		int percent = (int) ((alpha * 100) / 255.0F);
		alphaSeekBar.setProgress(percent);
		alphaSeekBar.setEnabled(true);
		// Replaces the base class's reset listener. Reset drives the bar to its max, which
		// onProgressChanged maps to alpha 0, a fully transparent background.
		clearButton.setOnClickListener(new ResetClickListener(this));
		view.setOnClickListener(this);
		alphaSeekBar.setOnSeekBarChangeListener(this);
		return view;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		int maxProgress = seekBar.getMax();
		// With max 100 and progress 25 this is (75/100)*255 = 191.25, cut to 191. Progress 0 gives
		// 255 and the max gives 0.
		int mid = (int) (((maxProgress - progress) * 1.0F / maxProgress) * 255.0F);
		if (mid <= 255) {
			if (mid < 0) {
				mid = 0;
			}
		} else {
			mid = 255;
		}
		this.bgAlpha = mid;
		this.bgColor = blendColor(this.bgAlpha, this.bgColor);
		notifyColor2(this.bgColor);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			alphaSeekBar.setEnabled(true);
		} else {
			alphaSeekBar.setEnabled(false);
		}
	}

	private int currentAlpha() {
		return Color.alpha(this.bgColor);
	}

	private int blendColor(int bgAlpha2, int bgColor2) {
		return Color.argb(bgAlpha2, Color.red(bgColor2), Color.green(bgColor2),
				Color.blue(bgColor2));
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onGestureEnd() {

	}

	@Override
	public void onGestureMove(int color, float x, float y) {
		// A bar at its max means alpha 0. Moving it to 0 fires onProgressChanged, which sets
		// bgAlpha to 255, so the picked color is visible.
		clampProgress();
		this.bgColor = blendColor(this.bgAlpha, color);
		notifyColor2(this.bgColor);
	}

	@Override
	public void onGestureStart(int color, float x, float y) {
		clampProgress();
		this.bgColor = blendColor(this.bgAlpha, color);
		notifyColor2(this.bgColor);
	}

	private void clampProgress() {
		if (alphaSeekBar.getProgress() == alphaSeekBar.getMax()) {
			alphaSeekBar.setProgress(0);
		}
	}

	public void notifyColor2(int color) {
		if (backgroundListener != null) {
			backgroundListener.onBackgroundColorChanged(color);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (this.colorPad != null) {
			this.colorPad.release();
		}
	}
}
