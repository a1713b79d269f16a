/*
 * Three-tab shop statistics screen. A ViewPager holds three ShopDataAnalysisFragment instances
 * (visits, order count, order total) and stays in sync with a RadioGroup and a sliding indicator
 * image. The date range is shared through static fields: DATETYPE here, and MONTHINDEX and
 * YEARSINDEX on the fragment class. The date popup either selects the last seven days or opens a
 * MonthPicker. Either choice sets those statics and then calls initData on all three fragments so
 * they reload with the new range. onDestroy resets all three statics to 0, so the next visit
 * starts at the last seven days.
 */
package app.rensarex;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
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

import com.quarevex.ShopDataAnalysisFragment;
import com.sylarix.module.util.NumberUtil;
import com.util.MonthPicker;
import com.widget.DatePopupWindow;

import java.util.ArrayList;

/**
 * @序言 巩固成员支付金额，订单量，其余成员的访问数据成为一体
 *
 *
 */
public class ShopDataAnalysisActivity extends DaogouBaseActivity implements View.OnClickListener {
    protected ImageView tab;
    protected RadioButton tabFirstRb, tabSecondRb, tabThreeRb;
    protected RadioGroup tabRg;
    private ViewPager pager;
    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    private ShopDataAnalysisFragment visitFragment, orderFragment,amountFragment;
    /**
     * Static and read through the fragments' shared state: 0 means the last seven days, 1 means a
     * chosen month. The seven-day option, the month picker and onDestroy each write it.
     */
    public static int DATETYPE = 0;// 日期0:最近7天；1：月份
    /**
     * Its length sets the page count in getCount, so it must match the number and order of
     * fragments in list.
     */
    private final String[] tabTitle = {"访问量","订单数","订单总额"};
    private TextView tvRecently;
    private MonthPicker monthPicker;
    private MyPagerAdapter adapter;
    protected FragmentManager manager;
    private boolean isRecently = true;
    private DatePopupWindow popwindows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_shop_data_analysis,
                R.layout.title_shopdata);
    }

    @Override
    public void initView() {
        super.initView();
        // The order visit, orders, amount must match tabTitle, the TabClickListener indices 0 to
        // 2, and the position checks in onPageSelected.
        list = new ArrayList<Fragment>();
        visitFragment = new ShopDataAnalysisFragment(ShopDataAnalysisFragment.DATA_ANALYSIS_VISIT);
        orderFragment = new ShopDataAnalysisFragment(ShopDataAnalysisFragment.DATA_ANALYSIS_ORDERS);
        amountFragment = new ShopDataAnalysisFragment(ShopDataAnalysisFragment.DATA_ANALYSIS_PRICE);
        list.add(visitFragment);
        list.add(orderFragment);
        list.add(amountFragment);

        TextView tvTitile = (TextView) findViewById(R.id.tv_title);
        tvTitile.setText("微店数据");
        tvTitile.setTextSize(20);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
        tvRecently = (TextView) findViewById(R.id.tv_recently);
        tvRecently.setOnClickListener(this);
        
        pager = (ViewPager) findViewById(R.id.my_income_pager);

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);

        tabRg = (RadioGroup) findViewById(R.id.tab_rg);
        tabFirstRb = (RadioButton) findViewById(R.id.tab_first_rb);
        tabSecondRb = (RadioButton) findViewById(R.id.tab_second_rb);
        tabThreeRb = (RadioButton) findViewById(R.id.tab_three_rb);
        tabFirstRb.setOnClickListener(new TabClickListener(0));
        tabSecondRb.setOnClickListener(new TabClickListener(1));
        tabThreeRb.setOnClickListener(new TabClickListener(2));
        tab = (ImageView) findViewById(R.id.tab_select);


        // The indicator width is a fixed 160 pixels, not a measured value.
        bmpW = 160;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer arithmetic. On a screen 1080 pixels wide: 1080/3 = 360, 360 − 160 = 200, 200/3 =
        // 66 pixels of offset.
        offset = ((dm.widthPixels / 3) - bmpW) / 3;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        tab.setImageMatrix(matrix);
        pager.setCurrentItem(0);
        // The listener's field "one" is computed when this object is built, so offset and bmpW
        // must already be set above. Creating it earlier would make every slide distance 0.
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        // With three pages, a limit of 3 keeps every fragment alive while the user swipes, so the
        // initData calls on all three reach live fragments.
        pager.setOffscreenPageLimit(3);
        popwindows = new DatePopupWindow(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_recently:
                popwindows.show(tvRecently,listener);
                break;
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sevenday:
                    // Selecting the last seven days sets DATETYPE and MONTHINDEX to 0 before each
                    // fragment reloads. YEARSINDEX is left unchanged.
                    startLoading();
                    isRecently = true;
                    tvRecently.setText("最近7天");
                    ShopDataAnalysisActivity.DATETYPE = 0;
                    ShopDataAnalysisFragment.MONTHINDEX = 0;
                    visitFragment.initData();
                    orderFragment.initData();
                    amountFragment.initData();
                    popwindows.dismiss();
                    break;
                case R.id.tv_mothdata:
                    showMonthPicker();
                    popwindows.dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    private void showMonthPicker() {
        // The picker is built once and reused, so its month count is fixed at first creation. If
        // the range is still the last seven days, it offers the months of the current year up to
        // now (Time.month is 0-based, so in March 2 + 1 = 3). Otherwise it offers 12. Later
        // changes to isRecently do not rebuild it.
        if (monthPicker == null) {
            if(isRecently){ //根据显示类型设置显示月份的个数
                Time mTime = new Time();
                mTime.setToNow();
                monthPicker = new MonthPicker(this, mTime.month + 1);
            }else{
                monthPicker = new MonthPicker(this, 12);
            }
            monthPicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSeletedListener() {
                @Override
                public void onMonthSelected(String month, String value) {
                    isRecently = false;
                    // A value of length 2 takes the month from its first character, and length 3
                    // from its first two, so a value starting with "11" gives 11. Any other length
                    // returns early and nothing reloads, although isRecently has already been set
                    // to false.
                    if (value.length() == 2) {
                        ShopDataAnalysisFragment.MONTHINDEX = NumberUtil.toInt(value.substring(0, 1));
                    } else if (value.length() == 3) {
                        ShopDataAnalysisFragment.MONTHINDEX = NumberUtil.toInt(value.substring(0, 2));
                    } else {
                        return;
                    }
                    ShopDataAnalysisActivity.DATETYPE = 1;
                    popwindows.dismiss();
                    // The year is parsed from the first four characters of month. Integer.parseInt
                    // throws NumberFormatException if those are not digits.
                    ShopDataAnalysisFragment.YEARSINDEX = Integer.parseInt(month.substring(0, 4));
                    startLoading();
                    tvRecently.setText(ShopDataAnalysisFragment.MONTHINDEX + "月");
                    popwindows.dismiss();
                    visitFragment.initData();
                    orderFragment.initData();
                    amountFragment.initData();

                }
            });
        }
        monthPicker.show();
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The position runs from 0 to 2 because getCount returns tabTitle.length.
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

    class TabClickListener implements View.OnClickListener {
        int index = 0;

        public TabClickListener(int i) {
            this.index = i;
        }

        @Override
        public void onClick(View v) {
            // Setting the page fires onPageSelected, which moves the indicator and updates the
            // radio checks, so this listener does nothing else.
            pager.setCurrentItem(index);
        }
    }

    /**
     * Declared here but assigned in initView before the page listener is created.
     */
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号

    private int bmpW;// 动画图片宽度

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        /**
         * Distance between tab positions. With offset 66 and a width of 160, that is 66 × 3 + 160
         * = 358 pixels.
         */
        private int one = offset * 3 + bmpW;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Slides from the previous tab to the new one. Going from page 0 to page 2 with one =
            // 358 moves the indicator from 0 to 716. currIndex must be updated after the animation
            // is built, because the start point depends on the old value.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            currIndex = position;
            // Keeps the indicator at its end position once the animation finishes.
            animation.setFillAfter(true);
            animation.setDuration(200);
            tab.startAnimation(animation);

            // Only one radio button is checked at a time, matching the selected page. A position
            // outside 0 to 2 changes no checks.
            if (position == 0) {
                tabFirstRb.setChecked(true);
                tabSecondRb.setChecked(false);
                tabThreeRb.setChecked(false);
            } else if (position == 1) {
                tabFirstRb.setChecked(false);
                tabSecondRb.setChecked(true);
                tabThreeRb.setChecked(false);
            } else if (position == 2) {
                tabFirstRb.setChecked(false);
                tabSecondRb.setChecked(false);
                tabThreeRb.setChecked(true);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static range so that a later visit to this screen does not inherit the
        // last chosen month or year.
        ShopDataAnalysisActivity.DATETYPE =0;
        ShopDataAnalysisFragment.YEARSINDEX = 0;
        ShopDataAnalysisFragment.MONTHINDEX = 0;
    }
}
