/*
 * Shows the order passed in the "orderMode" intent extra (item count and payment) and starts a
 * payment when the pay row is tapped. shouldPay works as a one-shot gate: onResume sets it and
 * orderPay clears it before calling PayAction, so only one payment can start per resume. Quick
 * repeated taps are also filtered by FastClickAvoider.
 */
package app.rensarex;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.models.OrderModel;
import com.sylarix.module.util.FastClickAvoider;

public class PayActivity extends DaogouBaseActivity implements View.OnClickListener
{
	private FastClickAvoider fastClickAvoider = new FastClickAvoider();

	private TextView   tvOrderNum;
	private TextView   tvOrderMoney;
	private LinearLayout llytPayAli;
    private OrderModel order;
	private com.pay.PayAction payAction;
	private boolean shouldPay = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState, R.layout.activity_pay, R.layout.title_default);

	}
	@Override
	public void initView()
	{
		super.initView();
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText("订单支付");
		titleTextView.setTextSize(20);

		View ibtBack = findViewById(R.id.ibt_back);
		ibtBack.setOnClickListener(this);
        order = (OrderModel) getIntent().getSerializableExtra("orderMode");

		// Without an order the pay row gets no click listener, so no payment can start, and
		// setFirstLoading(false) is not called.
		if(order != null)
		{
			tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
			tvOrderMoney = (TextView) findViewById(R.id.tv_order_money);
			llytPayAli = (LinearLayout) findViewById(R.id.llyt_pay_ali);
			llytPayAli.setOnClickListener(this);

			tvOrderNum.setText("共购买" + order.getTotalItemNum() +"件商品");
			tvOrderMoney.setText(order.getPayment() + "元");

			setFirstLoading(false);
		}
	}
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.ibt_back:
				finishAnimation();
				break;
			case R.id.llyt_pay_ali :
				if(!fastClickAvoider.isFastClick())
				{
					// Passes type 2 for this row together with the order's trade id.
					orderPay(2, order.getTaobaoTradeId());
				}

				// 点击支付宝付款
				break;
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		shouldPay = true;
	}
	/**
	 * 支付宝支付
	 * 
	 * @param type 用户选择支付类型
	 * @param taobaoTradeId 支付订单的ID
	 */
	void orderPay(int type, String taobaoTradeId)
	{
		// Created on the first tap and reused for later payments.
		if(payAction == null)
		{
			payAction = new com.pay.PayAction(this);
		}
		if(shouldPay )
		{
			// Cleared before paying, so further taps do nothing until the next onResume sets it
			// again.
			shouldPay = false;
			payAction.pay(type, taobaoTradeId);
		}
	}
}
