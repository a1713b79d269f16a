/*
 * Shows a customer's orders as five swipeable tabs, each holding an OrderFragment built from the
 * matching entry of dataTypes, with a tab strip bound to the pager for titles and switching.
 * initView sets up the title bar, pager, adapter and strip colours. The screen closes through its
 * back button or when a broadcast with the ACTION_CLOSE_ORDER_LIST action arrives, using the
 * filter set in onResume.
 */
package app.rensarex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.txguide.R;

import com.quarevex.OrderFragment;
import com.widget.PagerSlidingTabStrip;

public class OrdersActivity extends DaogouBaseActivity implements View.OnClickListener
{
	private ViewPager customerOrderViewPager;
	private PagerSlidingTabStrip customerOrderStrip;

	private CustomerOrderAdapter adapter;

	private String[] tabTitle = new String[]{"全部", "待发货", "已发货", "退货单", "退款单"};
	/**
	 * Parallel to tabTitle: getItem reads dataTypes[position] while getCount uses tabTitle.length,
	 * so both arrays must keep the same length and order.
	 */
	private int[]    dataTypes   = new int[]{0, 3, 5, 8, 9};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.activity_orders, R.layout.title_default);

	}

	@Override
	public void initView()
	{
		super.initView();

		initTitle();

		customerOrderViewPager = (ViewPager) findViewById(R.id.activity_orders_viewpager);
		customerOrderStrip = (PagerSlidingTabStrip) findViewById(R.id.activity_orders_tabstrip);

		int color = Color.parseColor("#f25d56");
		customerOrderStrip.setCurrentTabTextColor(color);
		customerOrderStrip.setIndicatorColor(color);

		adapter = new CustomerOrderAdapter(getSupportFragmentManager());
		customerOrderViewPager.setAdapter(adapter);
		customerOrderStrip.setViewPager(customerOrderViewPager);
		customerOrderViewPager.setCurrentItem(0);
		// With five pages, a limit of 5 keeps every tab's fragment alive once created, so
		// switching tabs does not destroy and rebuild them.
		customerOrderViewPager.setOffscreenPageLimit(5);
	}

	private void initTitle()
	{
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		TextView rightTextView = (TextView) findViewById(R.id.tv_rightBtn);
		rightTextView.setVisibility(View.GONE);
		titleTextView.setText("顾客订单");
		titleTextView.setTextSize(20);

		ImageButton ibtBack = (ImageButton) findViewById(R.id.ibt_back);
		ibtBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.ibt_back:
				finishAnimation();
				break;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Sets the filter for the action that onReceiveBroadCast below answers by closing the
		// screen.
		setIntentFilter(new IntentFilter("ACTION_CLOSE_ORDER_LIST"));
	}

	@Override
	public void onReceiveBroadCast(Context content, Intent intent)
	{
		super.onReceiveBroadCast(content, intent);
		// Only this action closes the screen; every broadcast still goes to the base handler
		// first.
		if(intent.getAction().equals("ACTION_CLOSE_ORDER_LIST"))
		{
			finishAnimation();
		}
	}

	private class CustomerOrderAdapter extends FragmentPagerAdapter
	{

		public CustomerOrderAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return tabTitle[position];
		}

		@Override
		public int getCount()
		{
			return tabTitle.length;
		}

		@Override
		public Fragment getItem(int position)
		{
			// FragmentPagerAdapter calls this only when no fragment for the position exists yet in
			// the FragmentManager, so each call creates a new fragment for that tab's data type.
			return OrderFragment.newInstance(dataTypes[position]);
		}
	}

}
