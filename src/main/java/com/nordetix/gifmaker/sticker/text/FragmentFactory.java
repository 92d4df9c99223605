/*
 * Builds the support-library Fragment for a given position; FragmentInfoAdapter.a delegates to it.
 */
package com.nordetix.gifmaker.sticker.text;

import android.support.v4.app.Fragment;

public interface FragmentFactory {
	Fragment createFragment(int position);
}
