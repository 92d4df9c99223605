/*
 * Turns each setUserVisibleHint call into an onVisible or onInvisible hook for subclasses;
 * notYetShown is cleared on the first hint of either kind.
 */
package com.nordetix.sticker.list;

import android.support.v4.app.Fragment;

public class LazyLoadFragment extends Fragment {
    protected boolean notYetShown = true;
    protected boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        notYetShown = false;
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {

    }

    protected void onInvisible() {

    }

}
