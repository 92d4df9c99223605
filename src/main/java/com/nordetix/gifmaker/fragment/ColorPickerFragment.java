/*
 * Standalone color picker: shows a column-first ColorGridAdapter grid and reports colors to its
 * host activity through ColorPickerCallback, tagged with the request code given to newInstance.
 * Hovering a cell shows a preview swatch and reports that color at once; choosing a cell hides the
 * swatch, reports again and marks the cell. The host must implement ColorPickerCallback, or the
 * casts throw.
 */
package com.nordetix.gifmaker.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordetix.gifmaker.R;
import com.nordetix.gifmaker.view.ColorPickerGrid;
import com.nordetix.gifmaker.view.ColorPickerGridCallback;

public class ColorPickerFragment extends Fragment implements ColorPickerGridCallback {
    int requestCode;
    private View previewView;
    private ColorGridAdapter colorAdapter;

    public static Fragment newInstance(int requestCode) {
        Fragment fragment = new ColorPickerFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments so the code survives the framework recreating the fragment.
        bundle.putInt("request_code", requestCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes creation through newInstance; without arguments getArguments returns null.
        this.requestCode = this.getArguments().getInt("request_code");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View retView = inflater.inflate(R.layout.m_fragment_color_picker, container, false);
        this.initViews(retView);
        return retView;
    }

    private void initViews(View retView) {
        this.previewView = retView.findViewById(R.id.colorPreview);
        this.colorAdapter = new ColorGridAdapter(this.getActivity());
        this.colorAdapter.setRowFirst(false);
        // Clicking this view closes the picker through ColorPickerClickListener.
        retView.findViewById(R.id.colorPicker).setOnClickListener(new ColorPickerClickListener(this));
        ColorPickerGrid grid = (ColorPickerGrid) retView.findViewById(R.id.colorGrid);
        grid.setAdapter(this.colorAdapter);
        grid.setOnGridCallback(this);
    }

    @Override
    public void onGridPreview(int position) {
        int visibility = this.previewView.getVisibility();
        if (visibility != View.VISIBLE) {
            this.previewView.setVisibility(View.VISIBLE);
        }

        // Every previewed color is reported, not only the final choice, so the host can show it
        // live.
        this.previewView.setBackgroundColor(this.getColorAt(position));
        ((ColorPickerCallback) this.getActivity()).onColorPicked(this.requestCode, this.getColorAt(position));
    }

    private int getColorAt(int position) {
        return this.colorAdapter.getColor(position);
    }

    @Override
    public void onGridColorChosen(int position) {
        this.previewView.setVisibility(View.GONE);
        int color = this.getColorAt(position);
        ((ColorPickerCallback) this.getActivity()).onColorPicked(this.requestCode, color);
        // The marker moves only after a choice, not during preview.
        this.colorAdapter.setSelectedColor(color);
        this.colorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGridDismissed() {
        this.previewView.setVisibility(View.GONE);
    }
}
