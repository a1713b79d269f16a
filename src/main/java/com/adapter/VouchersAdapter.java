/*
 * Shows coupon rows, with the controls on each row picked by sceneType. Scene 0 shows an issue
 * button wired to onListener, scene 1 shows an expired icon, and scene 2 shows a checkbox wired to
 * changeListener. Each constructor fills in at most one of these listeners. The header text and
 * background follow the coupon type. Tapping a row opens VouchersDetailActivity with the coupon's
 * record id and the scene. The click handler casts the context to BaseActivity, so the adapter
 * must be built with one.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.VouchersDetailActivity;

import com.models.CashCouponModel;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;

/**
 * 代金券卡包适配器
 *
 */
public class VouchersAdapter extends U1CityAdapter {
	/**
	 * Kept here as well; the superclass also keeps the context given to its constructor.
	 */
	Context context;
	//场景类型,见 sceneChoose
	int sceneType = 0;
	/**
	 * Attached to the issue button in scene 0; stays null when another constructor is used.
	 */
	View.OnClickListener onListener;
	/**
	 * Attached to the checkbox in scene 2; stays null unless the third constructor is used.
	 */
	CompoundButton.OnCheckedChangeListener changeListener;

	public VouchersAdapter(Context context, int sceneType) {
		super(context);
		this.context = context;
		this.sceneType = sceneType;
	}
	public VouchersAdapter(Context context, int sceneType, View.OnClickListener onListener) {
		super(context);
		this.context = context;
		this.sceneType = sceneType;
		this.onListener = onListener;
	}
	public VouchersAdapter(Context context, int sceneType, CompoundButton.OnCheckedChangeListener changeListener) {
		super(context);
		this.context = context;
		this.sceneType = sceneType;
		this.changeListener = changeListener;
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		// The cast model is non-null here because the superclass only calls this method for data
		// positions.
		CashCouponModel cashCouponModel = (CashCouponModel) getItem(position);
		View view = convertView;
		// A recycled view keeps the text and visibility left by its earlier row wherever the code
		// below does not set them again.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_vouchers_list_2, null);
		}

		//头部图片
		final LinearLayout headerLayout = ViewHolderUtil.get(view, R.id.fl_vouchers);
		LinearLayout llVouchersItem = ViewHolderUtil.get(view, R.id.ll_voucher_item);
		TextView tvType = ViewHolderUtil.get(view, R.id.tv_vouchers_type);
		TextView tvVoucherTitle = ViewHolderUtil.get(view, R.id.tv_vouchers_title);
		TextView tvNum = ViewHolderUtil.get(view, R.id.tv_vouchersnum_vouchers);
		TextView tvStationState = ViewHolderUtil.get(view, R.id.tv_station_vouchers);
		TextView tvVoucherTime = ViewHolderUtil.get(view, R.id.tv_vouchers_date);
		TextView tvSubTitle = ViewHolderUtil.get(view, R.id.tv_vouchers_subtitle);
		Button btnIssue = ViewHolderUtil.get(view, R.id.btn_issue_vouchers);
		TextView tvMoney = ViewHolderUtil.get(view, R.id.tv_money_vouchers);
		ImageView imgOverdue = ViewHolderUtil.get(view, R.id.img_overdue_vouchers);
		CheckBox checkBox = ViewHolderUtil.get(view, R.id.cb_ischeck_vouchers);
		TextView tvUseRangeTips = ViewHolderUtil.get(view, R.id.tv_vouchers_use_range);

		if(!StringUtil.isEmpty(""+cashCouponModel.getRemainNum())){
			tvNum.setText("剩下：" + cashCouponModel.getRemainNum() + "张");
		}
		// Takes the first ten characters of each value and turns '-' into '.', so values starting
		// "yyyy-MM-dd" show as "yyyy.MM.dd-yyyy.MM.dd". Both values must have at least ten
		// characters or substring throws.
		if(!StringUtil.isEmpty(cashCouponModel.getStartTime())
				&&!StringUtil.isEmpty(cashCouponModel.getEndTime())) {
			tvVoucherTime.setText(cashCouponModel.getStartTime().substring(0, 10)
					.replaceAll("-", ".") + "-" + cashCouponModel.getEndTime().substring(0, 10).replaceAll("-", "."));
		}else{
			tvVoucherTime.setText(cashCouponModel.getEffectiveTimeTips());
		}
		if (!StringUtil.isEmpty(cashCouponModel.getTitle())) {
			tvVoucherTitle.setText(cashCouponModel.getTitle());
		}

		if (!StringUtil.isEmpty(cashCouponModel.getUseCouponTerminalTips())) {
			tvUseRangeTips.setText(cashCouponModel.getUseCouponTerminalTips());
		}
		// INVISIBLE hides the subtitle but keeps its space, so the row height does not change.
		if (!StringUtil.isEmpty(cashCouponModel.getSubTitle())) {
			tvSubTitle.setText(cashCouponModel.getSubTitle());
			tvSubTitle.setVisibility(View.VISIBLE);
		}else{
			tvSubTitle.setVisibility(View.INVISIBLE);
		}
		sceneChoose(cashCouponModel, btnIssue, tvStationState, imgOverdue, checkBox);

		// Scene 1 (expired) uses the ic_g background for every coupon type. Other scenes pick the
		// background by type, and any type other than 1 or 3 keeps the previous text and
		// background.
		if (sceneType != 1) {
			//代金券
			if (cashCouponModel.getCouponType() == 1) {
				tvType.setText("代金券");
				headerLayout.setBackgroundResource(R.drawable.ic_dai_bg);
				//优惠券
			} else if (cashCouponModel.getCouponType() == 3) {
				tvType.setText("优惠券");
				headerLayout.setBackgroundResource(R.drawable.ic_y);
			}
		}else{
			//代金券
			if (cashCouponModel.getCouponType() == 1) {
				tvType.setText("代金券");
				//优惠券
			} else if (cashCouponModel.getCouponType() == 3) {
				tvType.setText("优惠券");
			}
			headerLayout.setBackgroundResource(R.drawable.ic_g);
		}
		// The tag carries the model to itemClickListener, which reads it back from the clicked
		// view.
		llVouchersItem.setTag(cashCouponModel);
		llVouchersItem.setOnClickListener(itemClickListener);
		// The empty-string concatenation turns the value into text for setText.
		tvMoney.setText(""+cashCouponModel.getCouponValue());

		//代金券名称
		tvVoucherTitle.setText(cashCouponModel.getTitle());


		return view;
	}

	/**
	 * 场景设置
	 * 0:显示发放按钮,按小站状态显示提示
	 * 1:失效,显示过期图标
	 * 2:选择,显示复选框
	 *
	 */
	private void sceneChoose(CashCouponModel cashCouponModel, Button btnIssue, TextView tvStationState, ImageView imgOverdue, CheckBox checkBox) {
		// A scene outside 0 to 2 leaves every control as the recycled view had it.
		switch (sceneType) {
		case 0:
			imgOverdue.setVisibility(View.GONE);
			checkBox.setVisibility(View.GONE);
			btnIssue.setVisibility(View.VISIBLE);
			//小站状态
			if (cashCouponModel.getIsShow()==0) {
				tvStationState.setVisibility(View.GONE);
			}else if(cashCouponModel.getIsShow()==1){
				tvStationState.setVisibility(View.VISIBLE);
				tvStationState.setText("(小站发放中)");
			}
			// The tag lets the shared onListener know which coupon's button was pressed.
			btnIssue.setTag(cashCouponModel);
			btnIssue.setOnClickListener(onListener);
			break;
		case 1:
			tvStationState.setVisibility(View.GONE);
			imgOverdue.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.GONE);
			btnIssue.setVisibility(View.GONE);
			break;
		case 2:
			tvStationState.setVisibility(View.GONE);
			imgOverdue.setVisibility(View.GONE);
			btnIssue.setVisibility(View.GONE);
			checkBox.setVisibility(View.VISIBLE);
			// The old listener is detached before setChecked, so restoring the state of a recycled
			// view does not report a change.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(cashCouponModel.isCheck());

			// The tag lets changeListener find the model to update.
			checkBox.setTag(cashCouponModel);
			checkBox.setOnCheckedChangeListener(changeListener);
			break;
		default:
			break;
		}
	}

	/**
	 * One listener is shared by all rows; it works out the coupon only from the clicked view's
	 * tag.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CashCouponModel cashCouponModel = (CashCouponModel) v.getTag();
			Intent intent = new Intent();
			intent.putExtra("couponId", cashCouponModel.getRecordId());
			intent.putExtra("sceneType", sceneType);
			// Uses BaseActivity's two-argument startActivity, so a context of any other type
			// throws ClassCastException here.
			intent.setClass(context, VouchersDetailActivity.class);
			((BaseActivity) context).startActivity(intent, false);
		}
	};

}
