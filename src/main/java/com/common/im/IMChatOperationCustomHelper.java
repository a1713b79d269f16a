/*
 * Customizes the IM SDK chat page's behaviour: it draws app-defined message types, routes taps on
 * messages, links and reply-bar items to app screens, and sends location messages. Each custom
 * message is turned into an IMMessageModel by MessageConverter.fromYWMessage. The model's type
 * code picks both the layout in getCustomMessageView and the target screen in
 * onCustomMessageClick. The constructor starts a location request whose listener writes lat, lng
 * and add. The location reply-bar item asks for a new fix and, 200 ms later, sends whatever those
 * three fields hold at that moment. Many of the other overrides just return 0, false or null.
 */
package com.common.im;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.ArticleChooseActivity;
import app.rensarex.BasicMapActivity;
import app.rensarex.ChooseProductActivity;
import app.rensarex.FastReplyActivity;
import app.rensarex.VouchersDetailActivity;
import app.rensarex.VouhersChooseActivity;

import com.alibaba.mobileim.WXAPI;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.GoodsInfo;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.channel.util.YWLog;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactProfileCallback;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWGeoMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.common.App;
import com.common.OnceLocation;
import com.models.IMMessageModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.RealImageDialog;
import com.util.IntentNavigator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * IM聊天管理
 */
public class IMChatOperationCustomHelper extends IMChattingPageOperateion {

	/**
	 * Field initializers run before this body, so onceLocation already exists here even though it
	 * is declared further down. The listener is registered before the first request so the first
	 * fix is not missed.
	 */
	public IMChatOperationCustomHelper(Pointcut pPointcut) {
		super(pPointcut);
		onceLocation.setListener2(new OnceLocation.OnLocationListener2() {

			@Override
			public void onLocation(double pLatitude, double pLongitude, String pAddrStr, String pAdCode) {
				// The listener can fire long after construction; until it does, lat and lng stay
				// 0.0 and add stays null.
				lat = pLatitude;
				lng = pLongitude;
				add = pAddrStr;
			}
		});
		onceLocation.requestLocation(App.getContext());
	}

	private static final String TAG = IMChatOperationCustomHelper.class.getSimpleName();

	private DecimalFormat df = new DecimalFormat("0.00");

	/**
	 * These ids link getReplybarItems to onReplyBarItemClick. An item whose id matches no branch
	 * in the click handler does nothing when tapped.
	 */
	private static int ITEM_ID_1 = 1; // 商品
	private static int ITEM_ID_2 = 2; // 发券
	private static int ITEM_ID_3 = 3; // 快速回复
	private static int ITEM_ID_4 = 4; // 资讯
	private static int ITEM_ID_5 = 5; // 地址
	/**
	 * These codes are compared with IMMessageModel.getType() in both the view and the click
	 * handler. A type with no branch gets a null view and no click action.
	 */
	private static final int MODEL_TYPE_COUPON = 0; // 券
	private static final int MODEL_TYPE_VOUCHER = 1; // 代金券
	private static final int MODEL_TYPE_ARTICLE = 2; // 资讯
	private static final int MODEL_TYPE_GOODS = 3; // 商品
	private static final int MODEL_TYPE_TEXT = 4; // 文本
	private static final int MODEL_TYPE_IMAGE = 5; // 图片
	private static final int MODEL_TYPE_GOODS_LOOKING = 6;

	private DisplayImageOptions articleOptions = ImageOptionsUtil.getOptions(R.drawable.ic_costomer_article);
	private DisplayImageOptions goodsOptions = ImageOptionsUtil.getOptions(R.drawable.list_nopic);

	/**
	 * This flag is static, so all instances share it. It starts false, and no shown code assigns
	 * it again; useInCallMode returns it unchanged.
	 */
	private static boolean mUserInCallMode = false; // 是否用阿里聊天函数

	// 聊天切换底部更多功能资源ID
	@Override
	public int getFastReplyResId(YWConversation arg0) {
		return 0;
	}

	// 点击快速回复
	@Override
	public boolean onFastReplyClick(Fragment arg0, YWConversation arg1) {
		return false;
	}

	// 实时语音的点击按钮 资源ID
	@Override
	public int getRecordResId(YWConversation arg0) {
		return 0;
	}

	/**
	 * 点击实时语音的按钮
	 * 
	 * @param fragment
	 *            对话的Fragment
	 * @param conversation
	 *            会话
	 * @return 是否处理了此次点击，如果返回false，SDK（IMKIT）会自行处理
	 */
	@Override
	public boolean onRecordItemClick(Fragment fragment, YWConversation conversation) {
		return false;
	}

	public static YWMessage createTribeCustomMessage() {
		// 创建自定义消息
		return YWMessageChannel.createTribeCustomMessage(new YWMessageBody());
	}

	public static void sendTribeCustomMessage(YWConversation conversation) {
	}

	public void sendP2PCustomMessage(YWConversation conversation) {
	}

	public static void sendGeoMessage(YWConversation conversation, double pLatitude, double pLongitude, String pAddrStr) {
		// A message is refused only when all three values are missing. For example, lat 0 and lng
		// 0 with a non-empty address is still sent, and so is a real position with a null address.
		if (pLatitude == 0 && pLongitude == 0 && StringUtil.isEmpty(pAddrStr)) {
			ToastUtil.show(App.getContext(), "无法定位到精确位置");
			return;
		}
		YWMessage message = YWMessageChannel.createGeoMessage(pLatitude, pLongitude,
				pAddrStr);
		// 120 is passed through to the sender and the callback is null, so nothing here learns
		// whether the send succeeded.
		conversation.getMessageSender().sendMessage(message, 120, null);
	}

	@Override
	public View getCustomGeoMessageView(Fragment arg0, YWMessage arg1) {
		// The cast assumes the SDK calls this only for geo messages; any other body would throw
		// ClassCastException.
		String title = ((YWGeoMessageBody) arg1.getMessageBody()).getAddress();
		YWLog.i("test", title);
		LinearLayout customMessageLayout = (LinearLayout) View.inflate(App.getContext(), R.layout.im_geo_message_layout,
				null);

		((android.widget.TextView) customMessageLayout.findViewById(R.id.content)).setText(title);

		return customMessageLayout;
	}

	// 设置自定义消息样式
	@Override
	public View getCustomMessageView(Fragment arg0, YWMessage arg1) {
		ViewGroup customView = null;
		IMMessageModel model = MessageConverter.fromYWMessage(arg1);
		LogUtil.debug(TAG, "itemType:" + model.getItemType());
		LogUtil.debug(TAG, "modelType:" + model.getType());
		// Each branch inflates its own layout with the fragment's activity. If the type matches no
		// branch, customView stays null and null is returned.
		if (model.getType() == MODEL_TYPE_COUPON) {
			customView = (ViewGroup) View.inflate(arg0.getActivity(), R.layout.item_im_message_coupon, null);
			((ImageView) customView.findViewById(R.id.iv_coupon)).setBackgroundResource(R.drawable.ic_costomer_cash_coupon);
		} else if (model.getType() == MODEL_TYPE_VOUCHER) {
			customView = (ViewGroup) View.inflate(arg0.getActivity(), R.layout.item_im_message_coupon, null);
			((ImageView) customView.findViewById(R.id.iv_coupon)).setBackgroundResource(R.drawable.ic_costomer_discount_coupon);
		} else if (model.getType() == MODEL_TYPE_ARTICLE) {
			customView = (ViewGroup) View.inflate(arg0.getActivity(), R.layout.item_im_message_article, null);
			ImageView imageView = (ImageView) customView.findViewById(R.id.iv_article_pic);
			ImageLoader.getInstance().displayImage(model.getPicUrl(), imageView, articleOptions);
			TextView textView = (TextView) customView.findViewById(R.id.tv_article_title);
			textView.setText(model.getTitle());
		} else if (model.getType() == MODEL_TYPE_GOODS) {
			// The price is shown as getPrice() with a ￥ prefix and no formatting. The df field is
			// not applied to it.
			customView = (ViewGroup) View.inflate(arg0.getActivity(), R.layout.item_im_message_goods, null);
			ImageView imageView = (ImageView) customView.findViewById(R.id.iv_goods_pic);
			ImageLoader.getInstance().displayImage(model.getPicUrl(), imageView, goodsOptions);
			((TextView) customView.findViewById(R.id.tv_goods_name)).setText(model.getTitle());
			((TextView) customView.findViewById(R.id.tv_goods_price)).setText("￥" + model.getPrice());
		} else if (model.getType() == MODEL_TYPE_TEXT) {
			customView = (ViewGroup) View.inflate(arg0.getActivity(), R.layout.item_im_message_text, null);
			((TextView) customView.findViewById(R.id.item_im_message_text_tv)).setText(model.getTitle());
		} else if (model.getType() == MODEL_TYPE_IMAGE) {
			customView = (ViewGroup) View.inflate(arg0.getActivity(), R.layout.item_im_message_image, null);
			ImageView imageView = (ImageView) customView.findViewById(R.id.im_imageview);
			// Image messages build fresh display options on each call with a loading placeholder,
			// rather than using one of the shared option fields.
			ImageLoader.getInstance().displayImage(model.getPicUrl(), imageView, ImageOptionsUtil.getOptions(R.drawable.list_loading_goods2));
		} else if (model.getType() == MODEL_TYPE_GOODS_LOOKING) {
			// The browsing-footprint card reuses the goods placeholder and sets the name, but it
			// has no price line.
			customView = (ViewGroup) View.inflate(arg0.getActivity(), R.layout.item_im_message_goods_looking, null);
			ImageView imageView = (ImageView) customView.findViewById(R.id.iv_goods_pic);
			ImageLoader.getInstance().displayImage(model.getPicUrl(), imageView, goodsOptions);
			((TextView) customView.findViewById(R.id.tv_goods_name)).setText(model.getTitle());
		}
		return customView;
	}

	/**
	 * These fields are written only by the location listener and read only when a location message
	 * is sent, so they always hold the most recent fix.
	 */
	private double lat;
	private double lng;
	private String add;

	private OnceLocation onceLocation = new OnceLocation();

	// 设置自定义消息右上角的预留View
	@Override
	public View getCustomMessageViewWithoutHead(Fragment arg0, YWMessage arg1, YWConversation arg2) {
		return null;
	}

	// 点击自定义消息
	@Override
	public void onCustomMessageClick(Fragment arg0, YWMessage arg1) {
		// If conversion yields null, the tap is ignored. Coupons and vouchers both open the same
		// detail screen.
		IMMessageModel model = MessageConverter.fromYWMessage(arg1);
		if (model != null) {
			if (model.getType() == MODEL_TYPE_COUPON || model.getType() == MODEL_TYPE_VOUCHER) {
				Intent tempIntent = new Intent(arg0.getActivity(), VouchersDetailActivity.class);
				// The id is passed as a String built by concatenation, so the detail screen must
				// read "couponId" as a string extra.
				tempIntent.putExtra("couponId", "" + model.getId());
				arg0.getActivity().startActivity(tempIntent);
			} else if (model.getType() == MODEL_TYPE_ARTICLE) {
				// 点击消息跳转到详情
				IntentNavigator.openMessage(arg0.getActivity(), model);
			} else if (model.getType() == MODEL_TYPE_GOODS // 商品
					|| model.getType() == MODEL_TYPE_GOODS_LOOKING) { // 浏览足迹
				IntentNavigator.openMessageItem(arg0.getActivity(), model);
			} else if (model.getType() == MODEL_TYPE_TEXT) {
				// 点击文本消息
			} else if (model.getType() == MODEL_TYPE_IMAGE) {
				// 点击图片进行放大
				if (StringUtil.isEmpty(model.getPicUrl())) {
					// An image message without a URL opens no preview.
					return;
				}
				RealImageDialog dialog = new RealImageDialog(arg0.getActivity(), "/DAOGOU");
				dialog.show(model.getPicUrl());
			}
		}
	}

	// 长按自定义消息
	@Override
	public void onCustomMessageLongClick(Fragment arg0, YWMessage arg1) {
		// 当用户长按时，回调该方法
		// arg1:被长按的自定义消息。
	}

	// 点击位置消息
	@Override
	public void onGeoMessageClick(Fragment arg0, YWMessage arg1) {
		// 打开地图显示该位置
		Intent intent = new Intent(arg0.getActivity(), BasicMapActivity.class);
		// The body is cast without a check. Coordinates and address travel under the AMAP_* keys,
		// and the activity is started through the fragment.
		YWGeoMessageBody body = (YWGeoMessageBody) arg1.getMessageBody();
		intent.putExtra("AMAP_LAT", body.getLatitude());
		intent.putExtra("AMAP_LNG", body.getLongitude());
		intent.putExtra("AMAP_ADDRESS", body.getAddress());
		arg0.startActivity(intent);
	}

	@Override
	public void onGeoMessageLongClick(Fragment arg0, YWMessage arg1) {
		// 长按位置消息
	}

	@Override
	public boolean onMessageClick(Fragment arg0, YWMessage arg1) {
		// 自定义消息点击，返回true，消息跳转会被拦截，false会继续原来的消息跳转
		return false;
	}

	/**
	 * 长按消息处理。 当返回值为false时会自动弹出默认的长按处理Dialog， 如果为true，则不会弹出默认的Dialog，UI处理需要开发者自己处理
	 */
	@Override
	public boolean onMessageLongClick(Fragment fragment, final YWMessage message) {
		// The message is deleted only on the positive button; the negative button just cancels the
		// dialog. Returning true keeps the SDK's own long-press dialog from also appearing.
		WxAlertDialog.Builder builder = new WxAlertDialog.Builder(fragment.getActivity());
		builder.setTitle("确定删除这条消息？")
				.setPositiveButton("删除", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The conversation is looked up by id when the button is tapped. If the
						// lookup returns null, the next line throws NullPointerException.
						YWConversation conversation = WXAPI.getInstance().getConversationManager().getConversationByConversationId(message.getConversationId());
						conversation.getMessageLoader().deleteMessage(message);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create().show();
		return true;
	}

	// 获取会话显示名称：群聊为群名称，单聊优先取联系人资料中的显示名称，否则为用户ID
	public String getShowName(YWConversation conversation) {
		String showName;
		// A null conversation gives "". A tribe gives its tribe name. A one-to-one chat starts
		// from the contact's user id and tries profile sources in turn.
		if (conversation == null) {
			showName = "";
		} else if (conversation.getConversationType() == YWConversationType.Tribe) {
			showName = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe().getTribeName();
		} else {
			IYWContact contact = ((YWP2PConversationBody) conversation.getConversationBody()).getContact();
			showName = contact.getUserId();
			String appKey = contact.getAppKey();
			IYWCrossContactProfileCallback crossContactProfileCallback = WXAPI.getInstance()
					.getCrossContactProfileCallback();
			// If a cross-app profile callback is registered, the plain profile callback is never
			// consulted, even when the cross-app one returns nothing usable.
			if (crossContactProfileCallback != null) {
				IYWContact profileContact = crossContactProfileCallback.onFetchContactInfo(showName, appKey);
				if (profileContact != null && !TextUtils.isEmpty(profileContact.getShowName())) {
					return profileContact.getShowName();
				}
			} else {
				IYWContactProfileCallback contactProfileCallback = WXAPI.getInstance().getContactProfileCallback();
				if (contactProfileCallback != null) {
					IYWContact profileContact = contactProfileCallback.onFetchContactInfo(showName);
					if (profileContact != null && !TextUtils.isEmpty(profileContact.getShowName())) {
						return profileContact.getShowName();
					}
				}
			}
			// This is the last fallback. For example, for user id "u1" with no profile name and no
			// WXIM contact, the result is "u1".
			IYWContact wximContact = WXAPI.getInstance().getWXIMContact(showName);
			if (wximContact != null && !TextUtils.isEmpty(wximContact.getShowName())) {
				showName = wximContact.getShowName();
			}
		}
		return showName;
	}

	@Override
	public boolean onNumberClick(Activity arg0, String arg1, View arg2) {
		// 电话回调
		return true;
	}

	@Override
	public boolean onUrlClick(Fragment arg0, YWMessage arg1, String arg2, YWConversation arg3) {
		// Any URL in a message opens through a system ACTION_VIEW intent; if no app can handle
		// that scheme, nothing is opened.
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		intent.setData(Uri.parse( arg2 ));  
		try {
			arg0.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtil.debug(TAG, "no activity for url: " + arg2);
		}
		// The method returns true even when no app could open the link, so a failed open is only
		// logged.
		return true;
	}

	@Override
	public List<ReplyBarItem> getReplybarItems(final Fragment fragment, final YWConversation conversation) {
		// The list order is the display order of the five items. Each id here must have a matching
		// branch in onReplyBarItemClick.
		List<ReplyBarItem> itemList = new ArrayList<ReplyBarItem>();
		ReplyBarItem replyBarItem = new ReplyBarItem();
		replyBarItem = new ReplyBarItem();
		replyBarItem.setItemId(ITEM_ID_1);
		replyBarItem.setItemImageRes(R.drawable.ic_im_commodity);
		replyBarItem.setItemLabel("商品");
		itemList.add(replyBarItem);

		replyBarItem = new ReplyBarItem();
		replyBarItem.setItemId(ITEM_ID_2);
		replyBarItem.setItemImageRes(R.drawable.ic_im_send_coupons);
		replyBarItem.setItemLabel("发券");
		itemList.add(replyBarItem);

		ReplyBarItem repliedItem = new ReplyBarItem();
		repliedItem.setItemId(ITEM_ID_3);
		repliedItem.setItemImageRes(R.drawable.ic_im_reply);
		repliedItem.setItemLabel("快速回复");
		itemList.add(repliedItem);

		ReplyBarItem ReplyItem4 = new ReplyBarItem();
		ReplyItem4.setItemId(ITEM_ID_4);
		ReplyItem4.setItemImageRes(R.drawable.ic_im_information);
		ReplyItem4.setItemLabel("资讯");
		itemList.add(ReplyItem4);

		ReplyBarItem ReplyItem5 = new ReplyBarItem();
		ReplyItem5.setItemId(ITEM_ID_5);
		ReplyItem5.setItemImageRes(R.drawable.ic_im_location);
		ReplyItem5.setItemLabel("地址");
		itemList.add(ReplyItem5);
		return itemList;
	}

	@Override
	public void onReplyBarItemClick(Fragment fragment, ReplyBarItem replyBarItem, final YWConversation conversation) {
		// customerId is parsed before branching, from the user id of IMHelper.getContactInfo(1),
		// even for items 3 and 5, which do not use it.
		int customerId = NumberUtil.parseInt(IMHelper.getContactInfo(1).getUserId());
		Activity activity = fragment.getActivity();
		if (replyBarItem.getItemId() == ITEM_ID_1) {
			// 发商品
			com.umeng.analytics.c.a(activity, "MyCustomersIMChatSendProductEvent");
			Intent tempIntent = new Intent(activity, ChooseProductActivity.class);
			tempIntent.putExtra("customerId", customerId);
			// All four pickers use request code 1, so the code alone does not tell which picker
			// returned a result.
			activity.startActivityForResult(tempIntent, 1);
		} else if (replyBarItem.getItemId() == ITEM_ID_2) {
			// 发券
			com.umeng.analytics.c.a(activity, "MyCustomersIMChatSendCouponsEvent");
			Intent tempIntent = new Intent(activity, VouhersChooseActivity.class);
			tempIntent.putExtra("customerId", customerId);
			activity.startActivityForResult(tempIntent, 1);
		} else if (replyBarItem.getItemId() == ITEM_ID_3) {
			// 快速回复
			Intent tempIntent = new Intent(activity, FastReplyActivity.class);
			activity.startActivityForResult(tempIntent, 1);
			com.umeng.analytics.c.a(fragment.getActivity(), "MyCustomersIMChatSendFastReplyEvent");
		} else if (replyBarItem.getItemId() == ITEM_ID_4) {
			// 资讯
			Intent tempIntent = new Intent(activity, ArticleChooseActivity.class);
			tempIntent.putExtra("customerId", customerId);
			activity.startActivityForResult(tempIntent, 1);
			com.umeng.analytics.c.a(fragment.getActivity(), "MyCustomersIMChatSendArticleEvent");
		} else if (replyBarItem.getItemId() == ITEM_ID_5) {
			// 位置：重新定位后延迟发送
			onceLocation.requestLocation(App.getContext());
			// After a fixed 200 ms delay, the send uses whatever lat, lng and add hold. If the new
			// fix has not arrived by then, it sends the previous fix, or the initial zeros and
			// null, which sendGeoMessage then refuses.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					sendGeoMessage(conversation, lat, lng, add);
				}
			}, 200);
		}
	}

	private boolean isP2PChat(YWConversation pConversation) {
		return pConversation.getConversationType() == YWConversationType.P2P;
	}

	private boolean isShopChat(YWConversation pConversation) {
		return pConversation.getConversationType() == YWConversationType.SHOP;
	}

	@Override
	public GoodsInfo getGoodsInfoFromUrl(Fragment arg0, YWMessage arg1, String arg2, YWConversation arg3) {
		return null;
	}

	@Override
	public View getCustomUrlView(Fragment arg0, YWMessage arg1, String arg2, YWConversation arg3) {
		return null;
	}

	/**
	 * 是否将该聊天记录设置为实时通讯模式
	 */
	@Override
	public boolean useInCallMode(Fragment fragment, YWMessage message) {
		return mUserInCallMode;

	}

	@Override
	public String messageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
		return null;
	}

	@Override
	public YWMessage ywMessageToSendWhenOpenChatting(Fragment fragment, YWConversation conversation) {
		return null;
	}
}
