/*
 * Hosts three fragment pages (followed, downloaded the app, unfollowed) in a ViewPager with
 * matching radio buttons and a sliding indicator image. A tapped button moves the pager to its
 * index. Each page selection animates the indicator from the previous page to the new one and sets
 * the checked state of all three buttons. The adapter hands each fragment its index as the "type"
 * argument. The title bar's back button finishes the screen, and its right button is hidden.
 */
package app.rensarex.customer.feature.invite;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.DaogouBaseActivity;

import com.quarevex.CancleFocusFragment;
import com.quarevex.DownLoadFragment;
import com.quarevex.FocusFragment;
import com.sylarix.module.util.ToastUtil;

import java.util.ArrayList;

public class WeiChatCustomerDetailActivity extends DaogouBaseActivity implements View.OnClickListener {
	private RadioGroup group;
	private ViewPager viewPager;
	protected ImageView tab;
	/**
	 * Left margin of the indicator, derived from screen width in initView. It also feeds the
	 * per-page step in MyOnPageChangeListener.
	 */
	private int offset;
	/**
	 * Last selected page, starting at 0. It is the start point of the next indicator animation.
	 */
	private int currIndex;

	private RadioButton btnFocused;
	private RadioButton btnDowned;
	private RadioButton btnCancle;

	private FocusFragment focusFragment;
	private DownLoadFragment downFragment;
	private CancleFocusFragment cancleFocusFragment;
	/**
	 * Fixed indicator width in pixels, used for both offset and step.
	 */
	private int bmpW;

	/**
	 * Order here must match tabTitle and the indexes given to TabClickListener, since getItem
	 * indexes this list directly.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private String[] tabTitle = new String[]{"已关注", "已下载APP", "已取消关注"};
	private MyPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_focus_detail, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		initTitle();
		viewPager = (ViewPager) findViewById(R.id.vp_focus_detail);

		focusFragment = new FocusFragment();
		downFragment = new DownLoadFragment();
		cancleFocusFragment = new CancleFocusFragment();

		fragments.add(focusFragment);
		fragments.add(downFragment);
		fragments.add(cancleFocusFragment);

		adapter = new MyPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// A limit of 2 keeps all three pages alive, so switching tabs does not recreate them.
		viewPager.setOffscreenPageLimit(2);
		group = (RadioGroup) findViewById(R.id.rg_focus_detail);

		btnFocused = (RadioButton) findViewById(R.id.btn_focused);
		btnDowned = (RadioButton) findViewById(R.id.btn_downed);
		btnCancle = (RadioButton) findViewById(R.id.btn_cancle_focus);

		btnFocused.setOnClickListener(new TabClickListener(0));
		btnDowned.setOnClickListener(new TabClickListener(1));
		btnCancle.setOnClickListener(new TabClickListener(2));


		tab = (ImageView) findViewById(R.id.tab_select);

		bmpW = 160;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Integer arithmetic. With a 1080 px screen, 1080/3 = 360, minus 160 gives 200, and 200/3
		// gives 66. Screens narrower than 480 px give a negative offset.
		offset = (screenW / 3 - bmpW) / 3;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		tab.setImageMatrix(matrix);

		// The listener is attached after this call, so selecting page 0 here runs no indicator
		// animation.
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	class TabClickListener implements View.OnClickListener {
		int index = 0;

		public TabClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View arg0) {
			viewPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Evaluated when the listener is created, so offset and bmpW must already be set. With
		 * offset 66 this is 66*3+160 = 358 px per page.
		 */
		private int one = offset * 3 + bmpW;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// Moves from the old page's x to the new page's, e.g. page 0 to 2 goes from 0 to 716
			// px.
			Animation animation = new TranslateAnimation(currIndex * one, one
					* index, 0, 0);
			currIndex = index;
			// Without fillAfter the indicator would snap back to its start position when the 200
			// ms animation ends.
			animation.setFillAfter(true);
			animation.setDuration(200);
			tab.startAnimation(animation);

			if (index == 0) {
				btnFocused.setChecked(true);
				btnDowned.setChecked(false);
				btnCancle.setChecked(false);
			} else if (index == 1) {
				btnCancle.setChecked(false);
				btnFocused.setChecked(false);
				btnDowned.setChecked(true);
			} else {
				btnCancle.setChecked(true);
				btnFocused.setChecked(false);
				btnDowned.setChecked(false);
			}

		}

	}

	private void initTitle() {
		TextView tvRightBtn = (TextView) findViewById(R.id.tv_rightBtn);
		// The right button is hidden but still wired to onClick.
		tvRightBtn.setVisibility(View.GONE);
		tvRightBtn.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("微信用户信息");
		tvTitle.setTextSize(20);
		ImageButton ibtBack = (ImageButton) findViewById(R.id.ibt_back);
		ibtBack.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.tv_rightBtn:
			ToastUtil.showToast(this, "关注明细");
			break;
		default:
			break;
		}
	}
	private class MyPagerAdapter extends FragmentPagerAdapter{

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}


		@Override
		public CharSequence getPageTitle(int position) {
			// Positions 0 to 2 map to the three tab titles.
			return tabTitle[position];
		}


		@Override
		public int getCount() {
			return tabTitle.length;
		}

		@Override
		public Fragment getItem(int index) {
			// A fresh Bundle is set on the pre-built fragment each time the manager asks for it,
			// with "type" equal to its page index.
			Bundle bundle = new Bundle();
			bundle.putInt("type", index);
			fragments.get(index).setArguments(bundle);
			// Returns the instance created in initView, not a new one.
			return fragments.get(index);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


}
