// Row of tabs over a ViewPager, one per page title; the current tab is coloured and underlined, a tap turns to its page.
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

/**
 * Tabs are TextViews in a single horizontal LinearLayout. setViewPager builds them from the
 * adapter and follows page selection through mCurrentPosition, which drives both the tab text
 * colours and the underline that onDraw places under the child at that index.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;

    private ViewPager mPager;

    private int mCurrentPosition;

    private int mTabTextColor;

    private int mCurrentTabTextColor;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int mIndicatorHeight;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets the tab container stretch to the scroller's width, so the weighted tabs share the
        // visible width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; this is needed for the underline to be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTabTextColor = getResources().getColor(R.color.widget_text_dark);
        mCurrentTabTextColor = getResources().getColor(R.color.widget_accent);
        mIndicatorPaint.setColor(mCurrentTabTextColor);
        // 2dp converted to pixels; for example, density 3 gives 6px.
        mIndicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    public void setCurrentTabTextColor(int color) {
        mCurrentTabTextColor = color;
        // Recolours the tabs at once, so this works before or after setViewPager.
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        // Only the underline changes; it starts out the same colour as the current tab's text.
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /** Makes one tab per page of the pager's adapter and follows the pager's page changes. */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        if (pager.getAdapter() == null) {
            // makeTabs reads the adapter's count and page titles, so an adapter must be set before
            // this call.
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // setOnPageChangeListener holds a single listener, so any listener set on the pager before
        // this is replaced.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                updateTabStyles();
                View tab = mTabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the selected tab's left edge sits a third of the way into the
                    // strip. For example, a tab at 600px in a 900px strip scrolls to 300. Near the
                    // start, max(0, …) keeps the scroll from going negative.
                    smoothScrollTo(Math.max(0, tab.getLeft() - getWidth() / 3), 0);
                }
            }
        });
        makeTabs();
    }

    /** Remakes the tabs from the adapter's page titles. */
    private void makeTabs() {
        // Clearing first means a repeated setViewPager does not add tabs twice.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share. For example, 4 tabs in 1080px
            // get 270px each.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Takes the pager's page now, because onPageSelected is not called for the page already
        // shown.
        mCurrentPosition = mPager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentPosition ? mCurrentTabTextColor : mTabTextColor);
        }
        // Redraws the underline under the new position.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        // No child exists at this index when there are no tabs, so nothing is drawn.
        if (tab == null) {
            return;
        }
        int height = getHeight();
        // The onDraw canvas is already offset by the scroll, so the tab's left and right edges
        // place the bar under the tab as it scrolls.
        canvas.drawRect(tab.getLeft(), height - mIndicatorHeight, tab.getRight(), height, mIndicatorPaint);
    }
}
