/*
 * Holder for one tab: its tag, fragment class and arguments, plus a mutable slot for the fragment
 * instance.
 */
package com.nordetix.gifmaker.imagespick;

import android.os.Bundle;
import android.support.v4.app.Fragment;

final class TabInfo {
	final String tag;
	final Class<?> clazz;
	final Bundle args;
	Fragment fragment;

	TabInfo(String _tag, Class<?> _class, Bundle _args) {
		tag = _tag;
		clazz = _class;
		args = _args;
	}
}
