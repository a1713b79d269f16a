/*
 * Abstract support Fragment that is itself a ScrollTabHolder and keeps another holder, set from
 * outside, for its subclasses.
 */
package com.widget;

import android.support.v4.app.Fragment;

public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

    protected ScrollTabHolder mScrollTabHolder;

    public void setScrollTabHolder(ScrollTabHolder scrollTabHolder) {
        mScrollTabHolder = scrollTabHolder;
    }

}
