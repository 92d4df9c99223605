/*
 * Shows two seek bars and a clear button for adjusting a border: width in whole steps up to a
 * maximum, and corner rounding held as a percentage. onCreate reads the starting values from the
 * fragment arguments, and onCreateView builds the controls from them. onActivityCreated then takes
 * the host activity as the BorderAdjustListener. Drag changes are passed to that listener as they
 * happen, with corner values turned back into a fraction. Each finished drag is reported to
 * SeekBarTrackingUtils.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.utils.SeekBarTrackingUtils;

public class BorderCornerFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private int currentBorderWidth;
    private int maxBorderWidth;
    private int currentRoundCorner;
    private ImageButton clearButton;
    private BorderAdjustListener callback;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate, since a null Bundle here throws.
        Bundle args = getArguments();
        maxBorderWidth = args.getInt("param_key_max_boarder_width", 20);
        currentBorderWidth = args.getInt("param_key_current_boarder_width", 0);
        // The corner is stored as a fraction and held as integer progress, e.g. 0.25f * 100 = 25;
        // the cast truncates any remainder.
        currentRoundCorner = (int) (args.getFloat("param_key_current_round_corner", 0f) * 100);
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the host does not implement BorderAdjustListener, callback stays null and seek bar
        // and clear events are not forwarded.
        if (getActivity() instanceof BorderAdjustListener) {
            callback = (BorderAdjustListener) getActivity();
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_adjust_border, container, false);
        initViews(view);
        return view;
    }

    private void initViews (View view) {
        view.findViewById(R.id.adjustBorderClose).setOnClickListener(this);
        SeekBar borderSintegerSeekBar = (SeekBar) view.findViewById(R.id.borderSizeIntegerSeekBar);
        // Max is set before progress so a starting width above the default max of 100 is not
        // clamped.
        borderSintegerSeekBar.setMax(maxBorderWidth);
        borderSintegerSeekBar.setProgress(currentBorderWidth);
        // The listener is attached after setProgress, so the starting values produce no change
        // event.
        borderSintegerSeekBar.setOnSeekBarChangeListener(this);

        SeekBar roundCornerSeekBar = (SeekBar) view.findViewById(R.id.roundCornerSeekBar);
        roundCornerSeekBar.setProgress(currentRoundCorner);
        roundCornerSeekBar.setOnSeekBarChangeListener(this);

        clearButton = (ImageButton) view.findViewById(R.id.clearActionButton);
        clearButton.setOnClickListener(this);
        // Clearing only makes sense when there is a border, so a starting width of 0 leaves the
        // button disabled.
        clearButton.setEnabled(currentBorderWidth > 0);
    }

    @Override
    public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
        // With no listener, the clear button's enabled state is also not updated.
        if (callback != null) {
            switch (seekBar.getId()) {
                case R.id.borderSizeIntegerSeekBar:
                    // The button is toggled only when the width crosses zero, not on every step.
                    if (progress > 0 && !clearButton.isEnabled()) {
                        clearButton.setEnabled(true);
                    } else if (progress == 0 && clearButton.isEnabled()) {
                        clearButton.setEnabled(false);
                    }
                    callback.onBorderWidthChanged(progress, maxBorderWidth);
                    break;
                case R.id.roundCornerSeekBar:
                    // Progress goes back to a fraction, e.g. 25 becomes 0.25f.
                    callback.onRoundCornerChanged(progress / 100f);
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch (SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch (SeekBar seekBar) {
        // Tracking fires once per finished drag rather than once per progress step.
        switch (seekBar.getId()) {
            case R.id.borderSizeIntegerSeekBar:
                SeekBarTrackingUtils.trackBorderWidth(getActivity());
                break;
            case R.id.roundCornerSeekBar:
                SeekBarTrackingUtils.trackRoundCorner(getActivity());
                break;
        }
    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.clearActionButton:
                if (callback != null) {
                    callback.onClearClicked();
                }
                break;
        }
    }
}
