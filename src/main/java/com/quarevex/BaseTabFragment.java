// Base of the fragments shown as tabs: the module's BaseFragment (layout, initView, setListener, initData) plus tab and paging hooks.
package com.quarevex;

import android.os.Bundle;

import com.sylarix.module.base.BaseFragment;

/**
 * Tab hosts drive the four tab hooks. state starts at 0 and only changes if a subclass sets it.
 * lvGoToTop has an empty default, so tabs without a list need not override it.
 */
public abstract class BaseTabFragment extends BaseFragment {

    /** Loading state of the tab's list: 0 idle, 1 refreshing from the first page, 2 loading a next page. */
    protected int state = 0;

    /** This tab became the selected one. */
    public abstract void onTabSelected();

    /** Another tab became the selected one. */
    public abstract void onTabUnselected();

    /** This tab was selected again while selected. */
    public abstract void onTabReselected();

    /** Takes the arguments the tab host hands over. */
    public abstract void setIArguments(Bundle savedInstanceState);

    /** Reloads the tab's content. */
    public abstract void tabFragmentRefresh();

    /** Scrolls the tab's list back to its top; a tab without a list has nothing to scroll. */
    public void lvGoToTop() {
    }
}
