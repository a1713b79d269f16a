/*
 * Shows the vouchers in two swipeable pages, one per tabTitle entry, with two radio buttons and a
 * sliding indicator image acting as the tab bar. onCreate binds the views and then calls initView,
 * which builds the fragments, adapter and listeners and measures the screen to place the
 * indicator. The buttons drive the pager through TabClickListener. Page changes flow back through
 * MyOnPageChangeListener, which animates the indicator and checks the matching button. offset,
 * bitmapWidth and currIndex are shared between initView and that listener, so the listener has to
 * be created after they are set.
 */
package app.rensarex.customer.feature;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.IssueRecordActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseAppCompatActivity;
import com.quarevex.VouchersListFragment;
import com.quarevex.VouchersListHisFragment;

import java.util.ArrayList;

/**
 * 抵扣券
 */
public class VouchersActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private VouchersListFragment vouchersListFragment;
    private VouchersListHisFragment vouchersListHisFragment;
    /**
     * Position i here must match tabTitle[i] and the index given to the matching TabClickListener,
     * because the adapter reads fragments by page position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private String[] tabTitle = {"可发放", "已过期"};

    @BindView(R.id.vouchers_now_button)
    RadioButton btnNow;
    @BindView(R.id.vouchers_history_button)
    RadioButton btnHistory;

    protected ImageView tab;
    private int offset = 0;// 动画图片偏移量
    private int bitmapWidth;// 动画图片宽度
    private int currIndex = 0;// 当前页卡编号
    @BindView(R.id.vouchers_detail_pager) ViewPager viewPager;
    private MyPagerAdapter adapter;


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

        /**
         * Each call builds fresh arguments whose type key equals the page position: 0 for
         * vouchersListFragment and 1 for vouchersListHisFragment. It then returns the fragment
         * already created in initView rather than a new one.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", position);
            fragments.get(position).setArguments(bundle);
            return fragments.get(position);
        }
    }

    /**
     * Holds the page index a button stands for. The click only moves the pager; the button states
     * are then set in onPageSelected.
     */
    class TabClickListener implements View.OnClickListener {
        int p = 0;
        public TabClickListener(int i) {
            p = i;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(p);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed when the listener is constructed, from the values initView set just before. On
         * a 1080-pixel-wide screen, offset is (540 - 160) / 2 = 190 and one is 190 * 2 + 160 =
         * 540, half the screen, so the indicator moves one tab width per page.
         */
        private int one = offset * 2 + bitmapWidth; // 页卡 1 -> 页卡 2 偏移量

        @Override public void onPageScrolled(int i, float v, int i1) {
        }

        @Override public void onPageScrollStateChanged(int i) {
        }

        @Override public void onPageSelected(int arg0) {
            // 移动 动画
            Animation animation = new TranslateAnimation(currIndex * one, one * arg0, 0, 0);
            // currIndex is updated only after the animation above has read it as its start point.
            // In the 1080-pixel example, moving from page 0 to 1 slides the indicator from x 0 to
            // 540.
            currIndex = arg0;
            // Fill-after keeps the indicator at its end position, since a TranslateAnimation does
            // not move the view's layout.
            animation.setFillAfter(true);
            animation.setDuration(200);
            tab.startAnimation(animation);
            //让不是当前条目的按钮状态为未选中
            if(arg0==0){
                btnNow.setChecked(true);
                btnHistory.setChecked(false);
            }else{
                // Any page other than 0 is treated as the history page, which matches the two
                // entries in tabTitle.
                btnNow.setChecked(false);
                btnHistory.setChecked(true);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate takes the content layout and the toolbar layout. ButterKnife.bind must
        // follow it so the bound views exist, and initView must follow binding because it uses
        // btnNow, btnHistory and viewPager.
        super.onCreate(savedInstanceState, R.layout.activity_vouchers, R.layout.title_toolbar);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        setTitle("发放券");

        // The toolbar's right-hand text view is shown as the action to the issue record screen;
        // its clicks land in onClick below.
        TextView tvNum = getRightTvOp();
        tvNum.setVisibility(View.VISIBLE);
        tvNum.setText("发放记录");
        tvNum.setOnClickListener(this);

        vouchersListFragment = new VouchersListFragment();
        vouchersListHisFragment = new VouchersListHisFragment();

        fragments.add(vouchersListFragment);
        fragments.add(vouchersListHisFragment);


        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        btnNow.setOnClickListener(new TabClickListener(0));
        btnHistory.setOnClickListener(new TabClickListener(1));

        // The indicator is looked up directly rather than through a binding, so the field stays
        // null until this line runs.
        tab = (ImageView) findViewById(R.id.tab_select);

        // 图片宽度
        bitmapWidth = 160;
        // The indicator width is fixed at 160 pixels rather than read from the image. offset
        // centres it within the first half of the screen, e.g. (1080 / 2 - 160) / 2 = 190; on a
        // screen narrower than 320 pixels, offset comes out negative.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        offset = (screenW / 2 - bitmapWidth) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        tab.setImageMatrix(matrix);// 设置动画初始位置
        viewPager.setCurrentItem(0);
        // Registered last, after offset and bitmapWidth are set, because the listener fixes its
        // step size when it is constructed.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    /**
     * Handles the toolbar back button and the right-hand text action; any other id has no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.mRightTvOp:
                startActivity(new Intent(this, IssueRecordActivity.class), false);
                break;
        }
    }

}
