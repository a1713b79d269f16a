/*
 * Customizes the look of the IM conversation list: a title bar whose right button opens
 * AutoReplyActivity, an empty-list view, search turned off, and a custom row layout for
 * peer-to-peer conversations. Each P2P row looks up its peer's Customer in a map that is taken
 * from App when the activity is created. On a miss, the row shows the default avatar and requests
 * the customer detail through GuiderApi. The callback then stores a Customer under the customer id
 * and fills the row's avatar and name. Custom-type rows and any other type use the kit's default
 * rendering.
 */
package com.common.im;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.AutoReplyActivity;
import app.rensarex.customer.model.Customer;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMUtil;
import com.api.GuiderApi;
import com.common.App;
import com.common.AppConfig;
import com.common.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.widget.RoundedImageView;

import java.util.HashMap;

/**
 * 回话列表页面定制
 */
public class ConversationListUICustomHelper extends IMConversationListUI {
	///消息实体缓存
	private HashMap<String, Customer> imChatCustomers = new HashMap<String, Customer>();
	/** 图片配置 **/
	private final DisplayImageOptions displayImageOptions = ImageOptionsUtil.createOptions(R.drawable.ic_default_avatar_customer);
	
	/**
	 * Set in onActivityCreated; until then, rows read and write the private map created with the
	 * field.
	 */
	public App app;
	/**
	 * The count of 2 matches the two ids returned by getCustomItemViewType: 0 for Custom
	 * conversations and 1 for P2P. List adapters require view types to fall within 0 to count-1.
	 */
	private final int typeCount = 2;
	private final int type_1 = 0;
	private final int type_2 = 1;
	
	public ConversationListUICustomHelper(Pointcut pointcut) {
		super(pointcut);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
		super.onActivityCreated(savedInstanceState, fragment);
		app = (App) fragment.getActivity().getApplication();
		// After this assignment, fetched customers are written into the application-wide map, so
		// they outlive this helper.
		imChatCustomers = app.getImChatCustomers();
	}
	
	/**
	 * 自定义会话列表页面的title
	 */
	@Override
	public View getCustomConversationListTitle(final Fragment fragment, Context context, LayoutInflater layoutInflater) {
		RelativeLayout titleLayout = (RelativeLayout) layoutInflater.inflate(R.layout.title_default,new RelativeLayout(context), false);
		
		TextView titleTextView = (TextView) titleLayout.findViewById(R.id.tv_title);
		titleTextView.setText("");

		ImageButton backBtn = (ImageButton) titleLayout.findViewById(R.id.ibt_back);
		backBtn.setVisibility(View.GONE);

		TextView rightBtn = (TextView) titleLayout.findViewById(R.id.tv_rightBtn);
		rightBtn.setText("");
		rightBtn.setVisibility(View.VISIBLE);
		// The right button starts AutoReplyActivity from the fragment's host activity.
		rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.getActivity().startActivity(new Intent(fragment.getActivity(),AutoReplyActivity.class));
			}
		});
		
		return titleLayout;
	}

	// 返回false，不开启回话列表的搜索功能，返回true，默认的搜索功能
	@Override
	public boolean enableSearchConversations(Fragment fragment) {
		return false;
	}
	
	/**
	 * 自定义会话列表为空时候的界面
	 */
	@Override
	public View getCustomEmptyViewInConversationUI(Context context) {
		TextView tv = new TextView(context);
		tv.setText("暂时没有新消息");

		// The text is centered horizontally and pushed down by 150 px of top padding, with the
		// icon drawn above it.
		tv.setGravity(Gravity.CENTER_HORIZONTAL);

		tv.setTextSize((float) 18.0);
		tv.setTextColor(Color.parseColor(""));
		tv.setPadding(0, 150, 0, 0);
		Drawable drawableTop = context.getResources().getDrawable(R.drawable.ic_im_message);
		// setBounds is required here because setCompoundDrawables draws with the drawable's
		// existing bounds, unlike the intrinsic-bounds variant.
		drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
		tv.setCompoundDrawables(null, drawableTop, null, null);
		tv.setCompoundDrawablePadding(15);
		return tv;
	}
	
	/**
	 * 会话列表itemType数目
	 */
	@Override
	public int getCustomItemViewTypeCount() {
		return typeCount;
	}

	/**
	 * 会话列表itemType
	 */
	@Override
	public int getCustomItemViewType(YWConversation con) {

		if (con.getConversationType() == YWConversationType.Custom) {
			return type_1;
		} else if (con.getConversationType() == YWConversationType.P2P) {
			return type_2;
		}

		// Types other than Custom and P2P get whatever the superclass returns.
		return super.getCustomItemViewType(con);
	}
	
	/**
	 * 自定义会话列表itemView
	 */
	@Override
	public View getCustomItemView(Fragment fragment, YWConversation conversation, View convertView, int type, YWContactHeadLoadHelper headLoader, ViewGroup parent) {
		switch (type) {
		case type_1:
			return super.getCustomItemView(fragment, conversation, convertView, type,headLoader, parent);
		case type_2:
			// A recycled row is reused and only inflated when none is offered. Every field below
			// is set on each bind, so a reused row does not keep another conversation's values.
			if (convertView == null) {
				convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_customer_massage,parent, false);
			}

			ViewHolderUtil.get(convertView, R.id.tv_line).setVisibility(View.VISIBLE);
			ViewHolderUtil.get(convertView, R.id.textView).setVisibility(View.GONE);

			TextView tvMsgTag = (TextView) ViewHolderUtil.get(convertView, R.id.tv_msgTag);
			int tag = conversation.getUnreadCount();
			// Badge examples: 5 unread shows "5", 150 shows "99+", and 0 hides the badge.
			if (tag > 0) {
				tvMsgTag.setVisibility(View.VISIBLE);
				if (tag > 99) {
					tvMsgTag.setText("99+");
				} else {
					tvMsgTag.setText(String.valueOf(tag));
				}
			} else {
				tvMsgTag.setVisibility(View.GONE);
			}

			YWIMKit imKit = IMClient.getInstance().getKit();
			TextView timeTextView = (TextView) ViewHolderUtil.get(convertView, R.id.tv_time);
			timeTextView.setVisibility(View.VISIBLE);
			// The time is formatted against the IM core's server time rather than the device
			// clock.
			timeTextView.setText(IMUtil.getFormatTime(conversation.getLatestTimeInMillisecond(), imKit.getIMCore().getServerTime()));

			TextView contentTextView = (TextView) ViewHolderUtil.get(convertView, R.id.tv_message);
			contentTextView.setText(conversation.getLatestContent());

			// The cast relies on type_2 being returned only for P2P conversations.
			YWP2PConversationBody body = (YWP2PConversationBody) conversation.getConversationBody();
			final String userId = body.getContact().getUserId();
			
			/** 头像 **/
			final RoundedImageView iv_portrait = (RoundedImageView) ViewHolderUtil.get(convertView, R.id.iv_portrait);
			/** 名字 **/
			final TextView tv_name = (TextView) ViewHolderUtil.get(convertView, R.id.tv_name);
			
			// The cache is keyed by the customer id, the part after the prefix, as it is written.
			String[] ids = userId.split("_");
			// For example, userId "a_123" is looked up as "123", while an id without an underscore
			// is looked up whole.
			Customer customer = imChatCustomers.get(ids.length > 1 ? ids[1] : userId);
			//重新获取数据
			if(customer == null) {
				// The default avatar is set before the request, so a recycled row does not keep
				// the previous avatar while loading. Each bind that misses the cache starts a new
				// request.
				iv_portrait.setImageResource(R.drawable.ic_default_avatar_customer);
				getGuiderCustomerDetailInfo(userId, iv_portrait, tv_name, fragment);//获取用户信息
				
			} else {
				//显示头像
				String portrait = customer.getPortrait();
				
				ImageLoader.getInstance().displayImage(portrait, iv_portrait, displayImageOptions);
				StringUtil.setText(tv_name, customer.getNickName());
			}
			return convertView;
		}
		return super.getCustomItemView(fragment, conversation, convertView, type,headLoader, parent);
	}
	
	/**
	 * The customer id is the second underscore-separated segment of userId. No request is made
	 * when that segment is missing, empty or "0". The views passed in are updated from the
	 * callback, and the result is cached under the id in the same string form that
	 * getCustomItemView looks up.
	 */
	protected void getGuiderCustomerDetailInfo(final String userId, final RoundedImageView iv_portrait, final TextView tv_name, final Fragment fragment) {
		Logger.logInfo("", ""+userId);
		String customerId = null;
		String[] str = userId.split("_");
		if (str != null && str.length > 1) {
			customerId = str[1];
		}
		if(StringUtil.isEmpty(customerId) || "0".equals(customerId)) {
			return;
		}
		
		final String targetCustomerId = customerId;
		GuiderApi.getInstance().getGuiderCustomerDetail(AppConfig.GuiderSession.getGuiderId(), customerId,new ApiCallback(fragment.getActivity(), false, false) {
			@Override
			public void onSuccess(JsonResult re) throws Exception {
				// distance and isBelongGuiderCustomer are kept on the Customer. The long-press
				// dialog later passes isBelongGuiderCustomer to CustomerInfoActivity.
				String portrait = re.getResultString("");
				String nickName = re.getResultString("nickName");
				String mobile = re.getResultString("mobile");
				double distance = re.getResultDouble("distance");
				int isBelongGuiderCustomer = re.getResultInt("isBelongGuiderCustomer");

				Customer customer = new Customer();
				customer.setCustomerId(targetCustomerId);
				customer.setPortrait(portrait);
				customer.setNickName(nickName);
				customer.setDistance(distance);
				customer.setMobile(mobile);
				customer.setIsBelongGuiderCustomer(isBelongGuiderCustomer);
				// Prefixing with an empty string makes the key a String, matching the lookup in
				// getCustomItemView.
				imChatCustomers.put("" + targetCustomerId, customer);
				
				String portrait2 = customer.getPortrait();
				ImageLoader.getInstance().displayImage(portrait2, iv_portrait, displayImageOptions);
				
				if (StringUtil.isEmpty(customer.getNickName())) {
					tv_name.setText("");
				} else {
					tv_name.setText(customer.getNickName());
				}
			}

			@Override
			public void onRequestFinished(final int id) {
				tv_name.setText("");
				
				//比较重要，如果不设置会话列表会一直刷，所以失败也需要设置数据
				Customer customer = new Customer();
				customer.setCustomerId(targetCustomerId);
				customer.setNickName("");
				customer.setIsBelongGuiderCustomer(0);
				// This entry turns the next bind into a cache hit, which stops getCustomItemView
				// from issuing another request for the same customer.
				imChatCustomers.put("" + targetCustomerId, customer);
				
			}
		});
	}
}
