/*
 * Single callback receiving the NoCropFilter that was selected.
 */
package com.nordetix.gifmaker.fragment;

import com.nordetix.gifmaker.bean.NoCropFilter;

public interface OnFilterSelectedListener {
    void onFilterSelected(NoCropFilter filter);
}
