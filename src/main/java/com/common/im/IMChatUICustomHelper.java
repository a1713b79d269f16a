/*
 * Sets the IM SDK chat page's look: bubble backgrounds, rounded image corners and, for one-to-one
 * chats only, a custom title bar. The title bar is built from the contact returned by
 * IMHelper.getContactInfo(1) and the Customer returned by IMHelper.getCustomer. It wires back,
 * customer-info and call buttons, and a distance label formatted by getDistanceText. The call
 * button stores its dialog in the confirmDialog field and rebuilds it on each tap.
 */
package com.common.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.feature.CustomerInfoActivity;
import app.rensarex.customer.model.Customer;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.models.ContactInfo;
import com.sylarix.module.util.StringUtil;
import com.util.PhoneUtils;
import com.widget.CallConfirmDialog;

import java.text.DecimalFormat;

/**
 * 用户自定义UI辅助类
 */
public class IMChatUICustomHelper extends IMChattingPageUI {
	public IMChatUICustomHelper(Pointcut pPointcut) {
		super(pPointcut);
	}

	/* 定制消息气泡 */

	// 气泡左侧底图
	@Override
	public int getLeftImageMsgBackgroundResId() {
		// Every left-side bubble type uses this one drawable. On the right, text uses a solid
		// variant while image, geo and custom bubbles share another.
		return R.drawable.img_im_customer_bg;
	}

	@Override
	public int getLeftTextMsgBackgroundResId() {
		return R.drawable.img_im_customer_bg;
	}

	@Override
	public int getLeftGeoMsgBackgroundResId(YWConversation arg0) {
		return R.drawable.img_im_customer_bg;
	}

	@Override
	public int getLeftCustomMsgBackgroundResId(YWConversation arg0) {
		return R.drawable.img_im_customer_bg;
	}

	// 气泡右侧底图
	@Override
	public int getRightImageMsgBackgroundResId() {
		return R.drawable.img_im_guider_bg;
	}

	@Override
	public int getRightTextMsgBackgroundResId() {
		return R.drawable.img_im_guider_solid_bg;
	}

	@Override
	public int getRightGeoMsgBackgroundResId(YWConversation arg0) {
		return R.drawable.img_im_guider_bg;
	}

	@Override
	public int getRightCustomMsgBackgroundResId(YWConversation arg0) {
		return R.drawable.img_im_guider_bg;
	}

	/**
	 * 聊天图片是否做圆角处理
	 * 
	 * @return true为圆角
	 */
	@Override
	public boolean needRoundChattingImage() {
		return true;
	}

	/**
	 * 聊天图片圆角半径（dp）
	 */
	@Override
	public float getRoundRadiusDps() {
		// This radius applies only because needRoundChattingImage returns true.
		return 12.6f;
	} // end 设置聊天气泡背景

	// 设置聊天背景
	@Override
	public int getChattingBackgroundResId() {
		return 0;
	}

	@Override
	public boolean onImagePreviewTitleButtonClick(Fragment arg0, YWMessage arg1) {
		return false;
	}

	// 聊天的title
	@Override
	public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
		View customTitleView = null;
		// Only P2P conversations get a custom title; any other type returns null.
		if (isP2PChat(conversation)) {

			// This extra comes from the activity's starting intent. When it is true, the
			// customer-info icon is hidden.
			final boolean fromCustomerInfo = fragment.getActivity().getIntent().getBooleanExtra("FROM_CUSTOMER_INFO", false);

			customTitleView = inflater.inflate(R.layout.title_im, null);

			final ContactInfo contactInfo = IMHelper.getContactInfo(1);

			final String userId = contactInfo.getUserId();

			// 返回按钮
			ImageButton backButton = (ImageButton) customTitleView.findViewById(R.id.ibt_back);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					fragment.getActivity().finish();
				}
			});
			TextView titleTextView = (TextView) customTitleView.findViewById(R.id.tv_title);
			titleTextView.setText(contactInfo.getShowName());
			// The customer may be null; the info click then sends isBelongGuiderCustomer as 1.
			final Customer customer = IMHelper.getCustomer(fragment, conversation);
			// 用户信息icon
			ImageView customerInfoIcon = (ImageView) customTitleView.findViewById(R.id.iv_customer_info);
			customerInfoIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 进入客户信息页面
					Intent intent = new Intent(fragment.getActivity(), CustomerInfoActivity.class);
					intent.putExtra("nickName", contactInfo.getShowName());
					if (null != customer) {
						intent.putExtra("isBelongGuiderCustomer", customer.getIsBelongGuiderCustomer());
					} else {
						intent.putExtra("isBelongGuiderCustomer", 1);
					}
					// Integer.valueOf runs at click time and throws NumberFormatException if the
					// user id is not a plain integer.
					intent.putExtra("customerId", Integer.valueOf(userId));
					intent.putExtra("FROM_IM", true);
					fragment.getActivity().startActivityForResult(intent, 1);
				}
			});
			boolean hideCustomerInfo = false;
			// All three conditions must hold to hide the icon. For example, a contact named "游客"
			// who has a mobile number still sees it.
			if (StringUtil.isEmpty(contactInfo.getMobile()) && contactInfo.getDistance() == 0 && "游客".equals(contactInfo.getShowName())) {
				hideCustomerInfo = true;
			}
			if (fromCustomerInfo || hideCustomerInfo) {
				customerInfoIcon.setVisibility(View.GONE);
			}
			// 距离
			final TextView distanceTextView = (TextView) customTitleView.findViewById(R.id.tv_distance);
			double distance = contactInfo.getDistance();
			// The label is changed only for a positive distance; at 0 or below it keeps whatever
			// the layout set.
			if (distance > 0) {
				String text = getDistanceText(distance);
				distanceTextView.setVisibility(View.VISIBLE);
				distanceTextView.setText(text);
			}
			// 拨打电话
			ImageView customerCallImageView = (ImageView) customTitleView.findViewById(R.id.iv_customer_call);
			final String mobile = contactInfo.getMobile();
			final boolean validMobile = PhoneUtils.isValidPhone(mobile);
			// The call icon is made visible only for a valid mobile. The listener is attached
			// either way but does nothing when the number is invalid.
			if (validMobile) {
				customerCallImageView.setVisibility(View.VISIBLE);
			}
			customerCallImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					com.umeng.analytics.c.a(fragment.getActivity(), "MyCustomersListContactPhoneEvent");
					if (validMobile) {
						// The dialog is built again on each tap, so its title and listeners use
						// this contact's mobile and the current activity.
						confirmDialog = null;
						if (null == confirmDialog) {
							confirmDialog = new CallConfirmDialog(fragment.getActivity());
							confirmDialog.setCustomTitle("是否拨打" + mobile);
							confirmDialog.setKeepListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// 使用隐式意图，拨打电话
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
									fragment.getActivity().startActivity(intent);
									confirmDialog.dismiss();
								}
							});
							confirmDialog.setConfirmListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									confirmDialog.dismiss();
								}
							});
						}
						confirmDialog.show();
					}

				}
			});
		}
		return customTitleView;
	}

	/**
	 * Each helper holds one dialog reference; the dialog's button listeners dismiss it through
	 * this field.
	 */
	private CallConfirmDialog confirmDialog;

	private boolean isP2PChat(YWConversation pConversation) {
		return pConversation.getConversationType() == YWConversationType.P2P;
	}

	/**
	 * A distance of 0 or less yields "距您0m". Values are treated as metres and switch to kilometres
	 * at 1000.
	 */
	private String getDistanceText(double distance) {
		String text;
		text = "距您0m";

		if (distance > 0) {
			DecimalFormat format = new DecimalFormat("0.00");
			DecimalFormat format1 = new DecimalFormat("0");
			double meter = distance;
			try {
				// 1534 gives 1.534 km, formatted as "距您1.53km". 999.6 is rounded half-even by the
				// "0" pattern to "距您1000m", so values from 999.5 up to 1000 still show in metres.
				if (meter >= 1000.0) {
					double kilometer = meter / 1000.0;
					String kilometerStr = format.format(kilometer);
					text = "距您" + kilometerStr + "km";
				} else {
					String meterStr = format1.format(meter);
					text = "距您" + meterStr + "m";
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}



		return text;
	}

	@Override
	public boolean needHideTitleView(Fragment arg0, YWConversation arg1) {
		return false;
	}

}
