/*
 * Edits a text color and a stroke color, each with its own alpha, through a color pad, a
 * text/stroke radio group and an alpha seek bar inflated from one layout. mode chooses which color
 * and alpha the pad and bar act on: 1 for text, 2 for stroke. Text changes go to the host activity
 * if it implements TextColorListener, while stroke changes are only kept in fields. Mode, both
 * alphas and both colors go into the saved-state bundle and are read back on re-creation.
 * createView is split out so BackgroundColorFragment can reuse the widgets with its own setup.
 */
package com.nordetix.gifmaker.sticker.text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.nordetix.gifmaker.R;

public class BaseColorFragment extends Fragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener, StickerGestureListener {

	private TextColorListener listener;

	/**
	 * The color is stored under "text_color", the key onCreate reads. Its alpha also sets the seek
	 * bar's start position.
	 */
	public static BaseColorFragment newInstance(int textColor) {
		BaseColorFragment baseColorFragment = new BaseColorFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("text_color", textColor);
		baseColorFragment.setArguments(bundle);
		return baseColorFragment;
	}

	/**
	 * 1 is text mode and 2 is stroke mode; onCheckedChanged sets only these two values.
	 */
	private int mode = 1;
	private final String modeKey = ("mode");
	private int colorAlpha = 255;
	private final String colorAlphaKey = ("color_alpha");
	private int strokeAlpha = 255;
	private final String strokeAlphaKey = ("stroke_alpha");
	private int textColor = 0;
	private final String textColorKey = ("text_color");
	/**
	 * -1 is 0xFFFFFFFF, opaque white.
	 */
	private int strokeColor = -1;
	private final String strokeColorKey = ("stroke_color");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.textColor = getArguments().getInt("text_color");
		// Color.alpha takes the top 8 bits, so an argument color with no alpha bits gives 0.
		this.colorAlpha = currentAlpha();
	}

	/**
	 * Set by createView and used directly by BackgroundColorFragment. They are null until a view
	 * has been created.
	 */
	protected RadioGroup modeGroup;
	protected SeekBar alphaSeekBar;
	protected Button clearButton;
	protected ColorPadView colorPad;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof TextColorListener) {
			this.listener = (TextColorListener) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = createView(inflater, container);
		colorPad.setOnColorPickingListener(this);
		// A fresh start takes the alpha from the argument color and makes the stroke opaque. On
		// re-creation each key found in the bundle overrides its field, and a missing key keeps
		// the current value.
		if (savedInstanceState == null) {
			this.colorAlpha = currentAlpha();
			this.strokeAlpha = defaultAlpha();
		} else {
			if (savedInstanceState.containsKey(this.modeKey)) {
				this.mode = savedInstanceState.getInt(this.modeKey);
			}
			if (savedInstanceState.containsKey(this.colorAlphaKey)) {
				this.colorAlpha = savedInstanceState.getInt(this.colorAlphaKey);
			}
			if (savedInstanceState.containsKey(this.strokeAlphaKey)) {
				this.strokeAlpha = savedInstanceState
						.getInt(this.strokeAlphaKey);
			}
			if (savedInstanceState.containsKey(this.textColorKey)) {
				this.textColor = savedInstanceState.getInt(this.textColorKey);
			}
			if (savedInstanceState.containsKey(this.strokeColorKey)) {
				this.strokeColor = savedInstanceState
						.getInt(this.strokeColorKey);
			}
		}
		if (this.mode == 1) {
			// check may fire onCheckedChanged, which sets the same progress and attaches the seek
			// listener itself.
			modeGroup.check(R.id.rb_text);
			// Progress is inverted: alpha 255 gives 0 and alpha 0 gives 100. Alpha 200 gives
			// 55*100/255.0 = 21.6, cut to 21.
			int currentAlphaByProgress = (int) ((255 - this.colorAlpha) * 100 / 255.0F);
			alphaSeekBar.setProgress(currentAlphaByProgress);
			clearButton.setVisibility(View.INVISIBLE);
		} else {
			modeGroup.check(R.id.rb_stroke);
			int currentAlphaByProgress = (int) ((255 - this.strokeAlpha) * 100 / 255.0F);
			alphaSeekBar.setProgress(currentAlphaByProgress);
			clearButton.setVisibility(View.VISIBLE);
		}
		// Attached after setProgress so the start position is not reported as a change.
		alphaSeekBar.setOnSeekBarChangeListener(this);
		view.setOnClickListener(this);
		return view;
	}

	/**
	 * Wires the reset button and the mode group but not the seek bar. A caller must attach the
	 * seek listener after setting the bar's start progress.
	 */
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.fragment_text_color, container,
				false);
		clearButton = (Button) view.findViewById(R.id.btn_mode);
		clearButton.setOnClickListener(new ResetClickListener2(this));
		modeGroup = (RadioGroup) view.findViewById(R.id.rg_mode);
		modeGroup.setOnCheckedChangeListener(this);
		alphaSeekBar = (SeekBar) view.findViewById(R.id.sb_alpha);
		colorPad = (ColorPadView) view.findViewById(R.id.view_pad);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (this.colorPad != null) {
			this.colorPad.release();
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Same restore as in onCreateView. It updates fields only and does not re-sync the widgets
		// already set up.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(this.modeKey)) {
				this.mode = savedInstanceState.getInt(this.modeKey);
			}
			if (savedInstanceState.containsKey(this.colorAlphaKey)) {
				this.colorAlpha = savedInstanceState.getInt(this.colorAlphaKey);
			}
			if (savedInstanceState.containsKey(this.strokeAlphaKey)) {
				this.strokeAlpha = savedInstanceState
						.getInt(this.strokeAlphaKey);
			}
			if (savedInstanceState.containsKey(this.textColorKey)) {
				this.textColor = savedInstanceState.getInt(this.textColorKey);
			}
			if (savedInstanceState.containsKey(this.strokeColorKey)) {
				this.strokeColor = savedInstanceState
						.getInt(this.strokeColorKey);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(this.modeKey, this.mode);
		outState.putInt(this.colorAlphaKey, this.colorAlpha);
		outState.putInt(this.strokeAlphaKey, this.strokeAlpha);
		outState.putInt(this.textColorKey, this.textColor);
		outState.putInt(this.strokeColorKey, this.strokeColor);
		super.onSaveInstanceState(outState);
	}

	private int blendColor(int alpha, int color) {
		return Color.argb(alpha, Color.red(color), Color.green(color),
				Color.blue(color));
	}

	private int defaultAlpha() {
		return 255;
	}

	private int currentAlpha() {
		return Color.alpha(this.textColor);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Detaching keeps the setProgress below from calling onProgressChanged. That call would
		// round the alpha (128 gives progress 49, which maps back to 130) and send a text color
		// change the user never made.
		alphaSeekBar.setOnSeekBarChangeListener(null);
		switch (checkedId) {
		case R.id.rb_text:
			clearButton.setVisibility(View.INVISIBLE);
			alphaSeekBar.setEnabled(true);
			this.mode = 1;
			int currentAlphaByProgress = (int) ((255 - this.colorAlpha) * 100 / 255.0F);
			alphaSeekBar.setProgress(currentAlphaByProgress);
			break;
		// Stroke mode leaves the seek bar's enabled state as it was last set.
		case R.id.rb_stroke:
			clearButton.setVisibility(View.VISIBLE);
			this.mode = 2;
			currentAlphaByProgress = (int) ((255 - this.strokeAlpha) * 100 / 255.0F);
			alphaSeekBar.setProgress(currentAlphaByProgress);
			break;
		default:
			break;
		}
		alphaSeekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// a full seek bar means fully transparent; map progress to alpha 0..255
		int maxProgress = seekBar.getMax();
		int mid = (int) ((maxProgress - progress) * 1.0F / maxProgress * 255.0F);
		if (mid <= 255) {
			if (mid < 0) {
				mid = 0;
			}
		} else {
			mid = 255;
		}
		// In stroke mode only strokeColor changes and nothing is sent to the listener.
		if (this.mode == 2) {
			this.strokeAlpha = mid;
			this.strokeColor = blendColor(this.strokeAlpha, this.strokeColor);
			return;
		}
		this.colorAlpha = mid;
		this.textColor = blendColor(this.colorAlpha, this.textColor);
		notifyColor(this.textColor);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Enables the alpha seek bar only while the reporting button is checked.
		if (isChecked)
			alphaSeekBar.setEnabled(true);
		else
			alphaSeekBar.setEnabled(false);
	}

	/**
	 * A pad pick keeps the current alpha and replaces RGB. In stroke mode it sets the stroke color,
	 * as the seek bar does, and the text color stays.
	 */
	@Override
	public void onGestureStart(int color, float x, float y) {
		clampProgress();
		if (this.mode == 2) {
			this.strokeColor = blendColor(this.strokeAlpha, color);
			return;
		}
		this.textColor = blendColor(this.colorAlpha, color);
		notifyColor(this.textColor);
	}

	private void clampProgress() {
		// A bar at its max means alpha 0. Setting it to 0 fires onProgressChanged, which makes the
		// active alpha 255 so the picked color is visible.
		if (alphaSeekBar.getProgress() == alphaSeekBar.getMax()) {
			alphaSeekBar.setProgress(0);
		}
	}

	@Override
	public void onGestureEnd() {

	}

	@Override
	public void onGestureMove(int color, float x, float y) {
		// Same steps as onGestureStart, repeated for each move of the pick.
		clampProgress();
		if (this.mode == 2) {
			this.strokeColor = blendColor(this.strokeAlpha, color);
			return;
		}
		this.textColor = blendColor(this.colorAlpha, color);
		notifyColor(this.textColor);
	}

	/**
	 * Does nothing when the host activity does not implement TextColorListener.
	 */
	private void notifyColor(int color) {
		if (listener != null) {
			listener.onTextColorChanged(color);
		}
	}

}
