/*
 * Serves a fixed list of prebuilt views to a ViewPager, adding a page's view to the pager when it
 * is instantiated and removing it when it is destroyed.
 */
package com.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * @Description: 封装View列表的ViewPager adapter
 */
public class PhotosPagerAdapter extends PagerAdapter {
    private ViewPager mPager;
    ArrayList<View> layouts;

    public PhotosPagerAdapter(ViewPager mPager, ArrayList<View> layouts) {
        this.mPager = mPager;
        this.layouts = layouts;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View layout = layouts.get(position);
        mPager.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View layout = layouts.get(position);
        mPager.removeView(layout);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This works because instantiateItem returns the view itself as the page key.
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return layouts.size();
    }
}
