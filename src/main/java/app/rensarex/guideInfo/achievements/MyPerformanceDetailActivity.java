/*
 * Shows performance details on two pages, online and offline, each backed by a fragment, and both
 * fragments share one LoadingDialog. A radio-button tab strip and a sliding indicator image follow
 * the ViewPager: tab clicks set the page, and the page-change listener animates the indicator and
 * recolours the tabs. The title's right text opens a month picker; a chosen month and year are
 * written into both fragments, both reload, and the shared loading dialog is shown. The starting
 * page comes from the "currentTab" intent extra and defaults to the first page.
 */
package app.rensarex.guideInfo.achievements;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.DaogouBaseActivity;

import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.widget.LoadingDialog;
import com.util.MonthPicker;

import java.util.ArrayList;
import java.util.Calendar;

public class MyPerformanceDetailActivity extends DaogouBaseActivity implements
        View.OnClickListener {
    protected RadioGroup tabRg;
    protected RadioButton tabFirstRb;
    protected RadioButton tabSecondRb;
    protected ImageView tab;
    protected FragmentManager manager;

    private ViewPager pager;
    private MyPagerAdapter adapter;
    /**
     * Holds the pages in tab order; getItem indexes it by position, so it must stay the same
     * length as tabTitle.
     */
    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    /**
     * Its length sets the page count of the adapter.
     */
    private final String[] tabTitle = {"线上业绩", "线下业绩"};
    /**
     * Indicator width in pixels, fixed at 160 in initView.
     */
    private int bmpW;// 动画图片宽度
    /**
     * Left margin that centres the indicator inside one half of the screen width.
     */
    private int offset;// 动画图片偏移量
    /**
     * Page the indicator was last animated to, and so the start point of the next animation.
     */
    private int currIndex = 0;// 当前页卡编号
    private TextView titleRightTv;// 选择月份
    private MonthPicker monthPicker;
    private LoadingDialog loadingDialog;
    private OnLinePerformanceFragment onLinePerformanceFragment;
    private OffLinePerformanceFragment offLinePerformanceFragment;
    /**
     * Month number in 1..12 that the picker is constructed with.
     */
    private int currentMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_performance_detail, R.layout.title_default2);
    }

    @Override
    public void initView() {
        setFirstLoading(false);
        super.initView();
        loadingDialog = new LoadingDialog(this);
        // Adding 1 turns the 0-based month into 1..12; for example, December gives 11 and is
        // stored as 12.
        currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;// 取得系统日期。0表示第一个月
        // Rebuilt here, then filled with the online fragment first and the offline one second,
        // matching the order of tabTitle.
        list = new ArrayList<Fragment>();
        onLinePerformanceFragment = new OnLinePerformanceFragment(loadingDialog);
        offLinePerformanceFragment = new OffLinePerformanceFragment(loadingDialog);

        list.add(onLinePerformanceFragment);
        list.add(offLinePerformanceFragment);

        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("业绩明细");
        titleTv.setTextSize(20);
        ImageButton backIb = (ImageButton) findViewById(R.id.ibt_back);
        backIb.setOnClickListener(this);

        titleRightTv = (TextView) findViewById(R.id.tv_add);
        titleRightTv.setText("选择月份");
        titleRightTv.setOnClickListener(this);
        titleRightTv.setVisibility(View.VISIBLE);

        pager = (ViewPager) findViewById(R.id.my_income_pager);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        // -----------按钮
        tabRg = (RadioGroup) findViewById(R.id.tab_rg);
        tabFirstRb = (RadioButton) findViewById(R.id.tab_first_rb);
        tabSecondRb = (RadioButton) findViewById(R.id.tab_second_rb);
        tabFirstRb.setOnClickListener(new TabClickListener(0));
        tabSecondRb.setOnClickListener(new TabClickListener(1));

        tab = (ImageView) findViewById(R.id.tab_select);
        bmpW = 160;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Example: a 1080-pixel-wide screen gives (540 - 160) / 2 = 190, so the indicator starts
        // 190 pixels in.
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        tab.setImageMatrix(matrix);// 设置动画初始位置

        // The listener is attached first, so an initial second page moves the indicator and the
        // tab colours too.
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Any value other than -1 is used directly as the page index; 0 and 1 select the two
        // pages.
        int currentTab = getIntent().getIntExtra("currentTab", -1);
        if (currentTab != -1) {
            pager.setCurrentItem(currentTab);
        } else {
            pager.setCurrentItem(0);
        }
    }

    /**
     * Moves the pager to a fixed page; the page-change listener then updates the indicator and the
     * tab state.
     */
    class TabClickListener implements View.OnClickListener {
        int index = 0;

        public TabClickListener(int index) {
            this.index = index;
        }

        public void onClick(View v) {
            pager.setCurrentItem(index);
        }

    }

    // 页卡切换监听
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed when the listener is constructed, so offset and bmpW must already be set; in
         * the 1080-pixel example it is 190 * 2 + 160 = 540, one half of the screen.
         */
        private int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int arg0) {
            // Slides from the old page's slot to the new one, for example from 0 to 540 when going
            // from page 0 to page 1; fillAfter keeps the image at the end point.
            Animation animation = new TranslateAnimation(one * currIndex, one
                    * arg0, 0, 0);
            currIndex = arg0;
            animation.setFillAfter(true);
            animation.setDuration(200);
            tab.startAnimation(animation);
            // The checked tab gets #F25D56 text and the other tab gets #444444.
            if (arg0 == 0) {
                tabFirstRb.setChecked(true);
                tabFirstRb.setTextColor(Color.parseColor("#F25D56"));
                tabSecondRb.setChecked(false);
                tabSecondRb.setTextColor(Color.parseColor("#444444"));

            } else {
                tabFirstRb.setChecked(false);
                tabFirstRb.setTextColor(Color.parseColor("#444444"));
                tabSecondRb.setChecked(true);
                tabSecondRb.setTextColor(Color.parseColor("#F25D56"));

            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_add:
                showMonthPicker();
                break;
        }
    }

    /**
     * 显示月份选择器
     */
    private void showMonthPicker() {

        // The picker and its listener are built once, with the month current at the first opening,
        // and are reused on later openings.
        if (monthPicker == null) {
            monthPicker = new MonthPicker(MyPerformanceDetailActivity.this, currentMonth);
            monthPicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSeletedListener() {

                @Override
                public void onMonthSelected(String selectedString, String formattedMonth) {

                    titleRightTv.setText(formattedMonth);
                    int month = -1;
                    // A two-character value parses its first character and a three-character value
                    // its first two, so a leading "12" gives 12; any other length leaves -1 and
                    // nothing reloads.
                    if (formattedMonth.length() == 2) {
                        month = NumberUtil.toInt(formattedMonth.substring(0, 1));
                    } else if (formattedMonth.length() == 3) {
                        month = NumberUtil.toInt(formattedMonth.substring(0, 2));
                    }

                    if (month != -1) {
                        onLinePerformanceFragment.currentMonth = month;
                        // The year is the first four characters of selectedString.
                        onLinePerformanceFragment.currentYear = selectedString
                                .substring(0, 4);
                        onLinePerformanceFragment.getData();

                        offLinePerformanceFragment.currentMonth = month;
                        offLinePerformanceFragment.currentYear = selectedString
                                .substring(0, 4);
                        offLinePerformanceFragment.getData();
                        // 显示loading界面
                        loadingDialog.show();
                    }
                }
            });
        }
        monthPicker.showPicker();
    }

    /**
     * Serves the fragments from list by position, with titles taken from tabTitle.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

    }

}
