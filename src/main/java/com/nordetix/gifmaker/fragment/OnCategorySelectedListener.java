/*
 * Single callback receiving the BackgroundCategory that was selected.
 */
package com.nordetix.gifmaker.fragment;

import com.nordetix.gifmaker.bean.BackgroundCategory;

public interface OnCategorySelectedListener {
    void onCategorySelected(BackgroundCategory category);
}
