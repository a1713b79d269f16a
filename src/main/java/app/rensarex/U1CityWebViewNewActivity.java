/*
 * Hosts the app's H5 pages in a WebView and bridges them to native features: product favourites,
 * sharing, order payment and Taobao trade login. initView reads a RequestParamsModel from the
 * launching intent, initData configures the WebView, and loadType builds the start URL from the
 * load type and appends guide and store query parameters. As each page finishes, the WebViewClient
 * picks the page kind from the URL, sets the header title and buttons, and injects script that
 * calls back into SourceJsInterface to fill the share title, summary, image, id and favourite
 * state. The share and favourite buttons then use those fields, while ClickJsInterface lets page
 * script start payment, close the screen or open an order.
 */
package app.rensarex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.home.model.GuiderDynamicInfo;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.dialog.ConfirmDialog;
import com.models.OrderModel;
import com.models.RequestParamsModel;
import com.models.U1CityShareModel;
import com.sydalor.BaseResponse;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.PreferencesUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.IntentNavigator;
import com.util.StringUtils2;
import com.util.TBaoAuthUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 承载H5页面的WebView
 */
public class U1CityWebViewNewActivity extends ViewToBitmapActivity implements
		TBaoAuthUtil.TAuthCallBack {

	/**
	 * 动态列表
	 */
	public static final String EXPERT = "dynamicList";

	/**
	 * 动态详情
	 */
	public static final String DYNMIC_DETAIL = "dynamicDetail?id";

	/**
	 * 知识库详情
	 */
	public static final String ARTICLE_DETAIL = "articleDetail";
	/**
	 * 公告详情
	 */
	public static final String NOTICE_DETAIL = "announcementDetail";
	/**
	 * 首页
	 */
	public static final String HOME = "home?";
	/**
	 * 专题
	 */
	public static final String THEME = "theme?";
	/**
	 * 本地专题
	 */
	public static final String LOCAL_SPAECIAL = "special?";

	/**
	 * 商品详情
	 */
	public static final String ITEM_DETAIL = "itemDetail";
	/**
	 * 门店列表
	 */
	public static final String ITEM_STORE_LIST = "itemStoreList";

	/**
	 * 分享中奖
	 */
	public static final String SHARE_PRIZE = "share_prize";

	public static final String WIN_PRIZE = "addressSubmit";
	/**
	 * 技术支持
	 */
	public static final String SUPPORT_TEC = "m.shop-guide.example/?spm";

	/**
	 * 订单下单
	 */
	public static final String ORDER = "order.htm?buyNow";

	/**
	 * 分享账单
	 */
	public static final String SHARE_BILL = "shareBill";

	/**
	 * 订单-确认订单
	 */
	public static final String ORDER_CHECK = "pay/orderCheck";

	/**
	 * 订单支付
	 */
	public static final String ORDER_PAY = "pay/payOrder";

	/**
	 * 使用优惠劵
	 */
	public static final String ORDER_USECOUPON = "pay/usecoupon";

	/**
	 * 请求参数
	 */
	private RequestParamsModel params;

	private WebView webView;

	/**
	 * URL of the last order-check page handed to the trade page, kept so onLoginTaobaoSucess can
	 * reopen it with the real guide id.
	 */
	private String currentBuyOrderUrl = "";

	/**
	 * Favourite state of the current item; it starts from the launch params, then follows page
	 * script (code 14) and the result of store().
	 */
	private boolean isStore;

	private TextView tv_close;

	private ImageView ivHeadStore, ivHeadShare;

	private ImageView iv_bottom_store;

	private View llyt_bottom_view;

	private com.pay.PayAction payAction;// 支付action

	private GuiderDynamicInfo info;// 动态实体类

	/**
	 * Starts as the start URL built by loadType, then is overwritten with each page's URL in
	 * onPageStarted and onPageFinished, so shareData always shares the page now on screen.
	 */
	private StringBuffer loadUrl = null;

	/** 根据类型参与操作的ID **/
	private String loadId = "";

	/** 记录页面类型 **/
	public int loadType = 0;

	/**
	 * Guide id of the logged-in customer, added to every start URL and put in place of guideId=0
	 * in Taobao order URLs.
	 */
	private int guideId = 0;

	/**
	 * One share model reused across shares; fields it does not overwrite keep values from earlier
	 * shares.
	 */
	private U1CityShareModel shareData = new U1CityShareModel();

	/**
	 * False between onPageStarted and the end of onPageFinished; the favourite and share buttons
	 * do nothing while it is false, so they never act on a half-loaded page.
	 */
	private boolean isPageFinished = true;

	/**
	 * 微信支付下单
	 */
	public static final String ORDER_WIXIN_PAY = "/genOrder?";

	/**
	 * 微信支付成功
	 */
	public static final String ORDER_PAY_SUCCESS = "/paySuccess?";

	/**
	 * 微信支付失败
	 */
	public static final String ORDER_PAY_FAILED = "/payFailed?";

	/**
	 * 店铺动态
	 */
	public static final String SHOP_DYNAMIC = "shop/dynamicList";

	/**
	 * 支付宝交易号参数
	 */
	public static final String ALIPAY_TRADE_NO = "alipay_trade_no";

	/**
	 * 商家商品详情
	 */
	public static final String BUSINESS_ITEM_DETAIL = "businessItemDetail";

	// 标题
	public String pageTtitle = "";

	private TextView tvTitle;

	/**
	 * Created on first use in showShouldGoBack and reused afterwards.
	 */
	private ConfirmDialog shouldGobackDialog;

	/**
	 * 达人店说明
	 */
	public static final String EXPERT_STORE_DESC = "darenStoreInstructions";

	/**
	 * 标识当前sharetitle titlename 设置
	 */
	private boolean isSetTitle = false;

	/**
	 * 分享的标题
	 */
	private String shareTitle = "";

	/**
	 * 分享的描述
	 */
	private String shareSummary = "";

	/**
	 * 分享的图片
	 */
	private String shareImageurl = "";

	/**
	 * 品牌商品列表
	 */
	private static String BRAND_ITEM_LIST = "brandItemList";

	/**
	 * 分类搜索
	 */
	public static final String SHOP_CATEGORY_SEARCH = "/classicNoSearch?";

	/**
	 * 购物车
	 */
	public static final String SHOP_CART = "shopCart";

	/**
	 * 确认订单
	 */
	private static final String ORDER_CHECK_TOP = "orderCheck/topBuy";

	/**
	 * 地图
	 */
	private static final String MAP_DETAIL = "goToMap";
	/**
	 * 淘宝授权
	 */
	public static final String TAOBAO_AUTH = "authorize";
	/**
	 * 淘宝授权-回调
	 */
	public static final String TAOBAO_TOP_RETURN = "topReturn";
	// 商品详情链接中提取localItemId的正则
	public static final String PATTERN = "(localItemId=)(.+?)(&guideId=)";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_webview,
				R.layout.title_baike_details_new);
	}

	@Override
	public void initView() {
		super.initView();
		// Default base for the start URL; load types 3 and 9 append to this base, while the other
		// types replace it with the LDY H5 base.
		loadUrl = new StringBuffer(AppConfig.getDgH5Url());
		Intent intent = getIntent();
		// The model comes from the "catalog" extra; its id, favourite flag, load type and title
		// seed the fields used by loading and sharing.
		params = (RequestParamsModel) intent.getSerializableExtra("catalog");
		guideId = AppConfig.customerInfo.getGuideId();

		loadId = params.getId();
		isStore = params.isStore();
		loadType = params.getLoadType();
		pageTtitle = params.getTitleString();

		// Only dynamic-detail launches carry a GuiderDynamicInfo; shareData passes it on when
		// sharing load type 4.
		if (loadType == 4) {
			info = (GuiderDynamicInfo) intent
					.getSerializableExtra("GuiderDynamicInfo");
		}

		webView = (WebView) findViewById(R.id.webview);

		findViewById(R.id.tv_back).setOnClickListener(mCKListener);
		tv_close = (TextView) findViewById(R.id.tv_close);
		tv_close.setOnClickListener(mCKListener);

		tvTitle = (TextView) findViewById(R.id.tv_title);

		ivHeadStore = (ImageView) findViewById(R.id.iv_head_store);
		ivHeadStore.setOnClickListener(mCKListener);
		ivHeadShare = (ImageView) findViewById(R.id.iv_head_share);
		ivHeadShare.setOnClickListener(mCKListener);
	}

	@Override
	public void initData() {
		super.initData();
		// "local_obj" must match the window.local_obj prefix used by catchContentFromH5, and
		// "android" is the object page script calls clickOnAndroid on.
		webView.addJavascriptInterface(new SourceJsInterface(), "local_obj");// 设置js接口，用于拦截网页源代码时解析用
		webView.addJavascriptInterface(new ClickJsInterface(), "android");

		WebSettings webSettings = webView.getSettings();
		if (webSettings != null) {
			webSettings.setBuiltInZoomControls(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setBuiltInZoomControls(true);
			// 设置是否自动加载图片
			if (Build.VERSION.SDK_INT >= 19) {
				// On API 19 and later images load at once; below that they stay off until
				// onPageFinished switches them on, so text renders first.
				webSettings.setLoadsImagesAutomatically(true);
			} else {
				webSettings.setLoadsImagesAutomatically(false);
			}

			// 开启数据库存储
			webSettings.setDatabaseEnabled(true);
			// 设置数据库缓存路径
			String dir = this.getApplicationContext()
					.getDir("database", Context.MODE_PRIVATE).getPath();
			// 设置定位的数据库路径
			webSettings.setGeolocationEnabled(true);
			// Geolocation data is kept in the app-private "database" directory; permission prompts
			// are answered by webChromeClient.
			webSettings.setGeolocationDatabasePath(dir);
			// 开启DOM storage API功能
			webSettings.setDomStorageEnabled(true);
		}
		webView.setWebViewClient(mWebClient);
		webView.setWebChromeClient(webChromeClient);
		if (params != null) {
			loadType();

		}
	}

	private void loadType() {
		// Stored location as "lat,lng" text, defaulting to "0,0"; only the item-detail URL uses
		// it.
		String location = PreferencesUtil.getString(this,
				"EXTRA_LOCATION", "0,0");
		// Nothing is loaded when the id is empty, even for types 5 and 6 whose URLs do not use the
		// id.
		if (params != null && !StringUtils2.isEmpty(params.getId())) {
			switch (params.getLoadType()) {
			case 1:// 商品详情
				loadUrl = new StringBuffer(AppConfig.getLdyH5Url());
				loadUrl.append("/businessItemDetail?businessItemId=").append(
						params.getId());
				loadUrl.append("&microShop=1");
				loadUrl.append("&location=" + location);
				loadUrl.append("&storeId=" + AppConfig.customerInfo.getStoreId());

				break;
			case 2:// 知识库详情、专题活动
				loadUrl = new StringBuffer(AppConfig.getLdyH5Url());
				loadUrl.append("/articleDetail?id=").append(params.getId());
				break;
			case 3:// 通知公告
				// Appends to the DG base set in initView rather than the LDY base.
				loadUrl.append("/announcementDetail?id=").append(params.getId());
				break;
			case 4:// 动态详情
				loadUrl = new StringBuffer(AppConfig.getLdyH5Url());
				loadUrl.append("/dynamicDetail?id=").append(params.getId());
				break;
			case 5:// 小店
				loadUrl = new StringBuffer(AppConfig.getLdyH5Url());
				loadUrl.append("/dynamicList?microShop=1");
				break;
			case 6:// 导购小站
				loadUrl = new StringBuffer(AppConfig.getLdyH5Url());
				loadUrl.append("/shopingGuideStation");
				break;
			case 7:
				loadUrl = new StringBuffer(AppConfig.getLdyH5Url());
				loadUrl.append("/pay/wixin/paySuccess?tradeNo=").append(
						params.getKeyWord());
				break;
			case 8:
				loadUrl = new StringBuffer(AppConfig.getLdyH5Url());
				loadUrl.append("/pay/wixin/payFailed?tradeNo=").append(
						params.getKeyWord());
				break;
			case 9:
				loadUrl.append("/goToMap?location=").append(params.getKeyWord())
						.append("&name=").append(params.getTypeName());

				break;
			default:
				break;

			}

			Logger.println("load...url...>" + loadUrl.toString());

			if (webView != null) {

				String users = "";
				// Item detail (type 1) already carries storeId, so only guideId and app=1 are
				// added; all other types also get storeId. Example: type 2 with id 42 gives LDY +
				// "/articleDetail?id=42&guideId=G&app=1&storeId=S".
				if (!loadUrl.toString().contains("storeId=")) {
					users = String.format(
							"guideId=%s&app=1&storeId=%s",
							guideId, AppConfig.customerInfo.getStoreId());

				} else {
					users = String.format("guideId=%s&app=1",
							guideId);
				}

				// Type 6 ("/shopingGuideStation") has no query yet, so the guide parameters start
				// with "?"; every other URL already has one and gets "&".
				if (!loadUrl.toString().contains("?")) {
					webView.loadUrl(loadUrl.toString() + "?" + users);
				} else {
					webView.loadUrl(loadUrl.toString() + "&" + users);
				}

			}

		}
		Logger.println("load...urlall...>" + loadUrl.toString()
				+ "&guideId=" + guideId + "&app=1");

	}

	/**
	 * 操作设置
	 * 
	 */
	public void operateSetting(String title, boolean isShowStore,
			boolean isSHowShare) {
		// An empty title leaves the current header text unchanged; titles over 12 characters are
		// cut to 12 plus "...", e.g. a 15-character title shows its first 12 and "...".
		if (!StringUtils2.isEmpty(title)) {
			if (title != null && title.length() > 12) {
				title = title.substring(0, 12) + "...";
			}
			// The views are looked up again when null, so this works even if it runs before
			// initView has found them.
			if (tvTitle == null) {
				tvTitle = (TextView) findViewById(R.id.tv_title);
			}
			tvTitle.setText(title);
		}

		if (ivHeadStore == null) {
			ivHeadStore = (ImageView) findViewById(R.id.iv_head_store);
		}
		if (isShowStore) {
			ivHeadStore.setVisibility(View.VISIBLE);
		} else {
			ivHeadStore.setVisibility(View.GONE);
		}

		if (ivHeadShare == null) {
			ivHeadShare = (ImageView) findViewById(R.id.iv_head_share);

		}
		if (isSHowShare) {
			ivHeadShare.setVisibility(View.VISIBLE);
		} else {
			ivHeadShare.setVisibility(View.GONE);
		}

	}

	/**
	 * 分享
	 * 
	 */
	private void shareData() {
		// Builds the share from the load type, then fills title, summary and image from what page
		// script captured, falling back to the launch params when a captured value is empty.
		if (params != null) {
			Logger.logError("shareData()", loadType + "");
			// 商品详情，知识库，动态详情，小店
			switch (loadType) {
			case 1:
				shareData.setShareType(0);
				shareData.setIsShowScan(1);
				break;

			case 2:
				shareData.setShareType(1);
				if (pageTtitle.contains("知识")) {
					com.umeng.analytics.MobclickAgent.onEvent(this,
							"GuiderInformationLibraryShareKnowHowEvent");
				} else if (pageTtitle.contains("专题")) {
					com.umeng.analytics.MobclickAgent
							.onEvent(this,
									"GuiderInformationLibraryShareSpecialTopicEvent");
				} else if (pageTtitle.contains("活动")) {
					com.umeng.analytics.MobclickAgent.onEvent(this,
							"GuiderInformationLibraryShareActivityEvent");
				}
				break;
			case 4:
				shareData.setShareType(0);
				shareData.setIsShareImageType(1);
				setGuiderDynamicInfo(info);
				break;
			case 5:
				if (StringUtils2.isEmpty(shareData.getTitle())) {
					shareData.setTitle(params.getTitleString());
				}

				break;
			default:
				break;
			}

			// loadId is either the launch id or the id pulled from an item-detail URL or page
			// script; formatInt turns it into the numeric share id.
			shareData.setShareId(NumberUtil.formatInt(loadId));
			shareData.setTargeturl(loadUrl.toString());
			if (!StringUtils2.isEmpty(shareTitle)) {
				shareData.setTitle(shareTitle);
			} else {
				shareData.setTitle(params.getTitleString());
			}
			if (!StringUtils2.isEmpty(shareSummary)) {
				shareData.setSummary(shareSummary);
			} else {
				shareData.setSummary(params.getSummary());

			}

			// 动态分享的描述为店铺名，为空时用“xx的小店”
			if (loadType == 4) {
				String shopName = AppConfig.customerInfo.getShopName();
				if (StringUtils2.isEmpty(shopName)) {
					shopName = AppConfig.customerInfo.getNickName()
							+ "的小店";
				}
				shareData.setSummary(shopName);
			}

			if (!StringUtils2.isEmpty(shareImageurl)) {
				shareData.setImageurl(shareImageurl);
			} else {
				shareData.setImageurl(params.getPicUrl());

			}
			handleShare(shareData, false);

		}
	}

	/**
	 * 商品收藏、取消收藏
	 * 
	 */
	void store() {

		// The flag tells the server what to do: 0 cancels an existing favourite, 1 adds one.
		// foreignType is 0 for item details and 1 for anything else.
		int operateflag = isStore ? 0 : 1;
		String token = AppConfig.customerInfo
				.getToken();

		String itemId = params.getId();
		int foreignType = loadType == 1 ? 0 : 1;
		GuiderApi.getInstance().commitBeeCollectInfo(guideId, token, itemId,
				foreignType, operateflag, new ResponseHandler(this) {

					@Override
					public void onSuccess(JSONObject response) {
						Logger.println("..........sendData.....>"
								+ response.toString());
						BaseResponse baseResponse = new BaseResponse(response);
						// On success the local state simply flips; on failure two known server
						// messages say the server already holds the favourite or it still exists,
						// so the state is set to match.
						if (baseResponse.isSuccess()) {
							if (isStore) {
								isStore = false;
								ToastUtil.show(
										U1CityWebViewNewActivity.this,
										"已取消收藏");
							} else {
								isStore = true;
								ToastUtil.show(
										U1CityWebViewNewActivity.this,
										"收藏成功");
							}
						} else {
							if (baseResponse.getMessage().equalsIgnoreCase(
									"请勿重复收藏！")) {
								isStore = true;
							} else if (baseResponse.getMessage()
									.equalsIgnoreCase("取消失败！")) {
								isStore = false;

							}

						}

						// The icon is redrawn after every response so it shows the resolved
						// isStore.
						updateStoreDrawble(isStore);

					}

					@Override
					public void onFailure(VolleyError error) {

					}
				});

	}

	private View.OnClickListener mCKListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.tv_back:
				// shouldGoBack is false on payment pages, where back asks for confirmation before
				// leaving.
				if (shouldGoBack) {
					// Leaving the pay-success page broadcasts close actions for the order list and
					// order detail screens, then opens OrdersActivity so the user lands on a fresh
					// order list.
					if (webView.getUrl().contains(ORDER_PAY_SUCCESS)) {
						sendBroadcast(new Intent().setAction("ACTION_CLOSE_ORDER_LIST"));
						sendBroadcast(new Intent().setAction("ACTION_CLOSE_ORDER_DETAIL"));
						intent = new Intent();
						intent.setClass(U1CityWebViewNewActivity.this, OrdersActivity.class);
						startActivity(intent);
						finishAnimation();

					} else if (webView.getUrl().contains(ORDER_CHECK)) {

						finishAnimation();

					} else {
						// Back walks the WebView history first and shows the close button so the
						// user can leave in one tap; with no history it sets a result and
						// finishes.
						if (webView.canGoBack()) {
							if (tv_close.getVisibility() == View.GONE) {
								tv_close.setVisibility(View.VISIBLE);
							}
							webView.goBack();

						} else {
							intent = new Intent();
							setResult(6, intent);
							setResult(5, intent);
							setResult(7, intent);
							finishAnimation();

						}
					}

				} else {
					showShouldGoBack();
				}
				break;
			case R.id.tv_close:
				intent = new Intent();
				setResult(6, intent);
				finish();
				break;
			case R.id.iv_head_store:
				// Both header buttons are ignored while a page is loading, since store() and
				// shareData() use state that onPageFinished has not filled yet.
				if (isPageFinished) {
					store();
				}
				break;

			case R.id.iv_head_share:
				if (isPageFinished) {
					shareData();// 商品分享
				}
				break;
			}

		}
	};

	/********************************* APPH5WebView *************************************/
	protected WebViewClient mWebClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = true;
			// Top-buy order pages are not shown here: the URL is kept for a later login retry and
			// opened through TBaoAuthUtil's trade page instead.
			if (url.contains(ORDER_CHECK_TOP)) { // 下单
				currentBuyOrderUrl = url;
				TBaoAuthUtil.showTradePage(U1CityWebViewNewActivity.this, url);
				view.stopLoading();
				result = false;
			} else {
				// Any other link is loaded into this same WebView, so navigation stays inside the
				// screen.
				view.loadUrl(url);
			}
			return result;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			startLoading();
			isPageFinished = false;
			// Back needs confirmation on WeChat order, pay-failed and pay-order pages; every other
			// page allows it directly.
			shouldGoBack = !url.contains(ORDER_WIXIN_PAY)
					&& !url.contains(ORDER_PAY_FAILED)
					&& !url.contains(ORDER_PAY);
			Logger.logError("onPageStarted ", url);
			Logger.logError("onPageStarted",
					"LoadType" + params.getLoadType());
			loadUrl.delete(0, loadUrl.length());
			loadUrl.append(url);
			Logger.println(".....onPageStarted..>" + url);

			startLoading();
			if (url.contains(ITEM_DETAIL)) {
				loadType = 1;
				params.getLoadType();
				Logger.logError("onPageStarted", "" + params.getLoadType());
				Pattern pattern = Pattern.compile(PATTERN);
				Matcher matcher = pattern.matcher(url);
				// Example: "...itemDetail?localItemId=88&x=1&guideId=5" gives group 2 "88&x=1",
				// and splitting on "&" leaves "88". With no match the old loadId is split instead.
				if (matcher.find()) {
					loadId = matcher.group(2);
				}
				String[] loadIds = loadId.split("&");
				loadId = loadIds[0];

			}

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 加载完成
			stopLoading();
			/**
			 * 标识当前sharetitle titlename 设置
			 */
			isSetTitle = false;
			// Captured share data is cleared on every finished page, so the next page's script
			// results never mix with the previous page's.
			shareTitle = "";
			shareSummary = "";
			shareImageurl = "";
			Logger.logError("onPageFinished ", url);
			loadUrl.delete(0, loadUrl.length());
			loadUrl.append(url);
			// Turns image loading on after the first page on API levels below 19, where initData
			// left it off.
			if (webView.getSettings() != null
					&& !webView.getSettings().getLoadsImagesAutomatically()) {
				webView.getSettings().setLoadsImagesAutomatically(true);
			}
			// The URL decides the load type and header; for pages that are shared, script is
			// injected whose results reach SourceJsInterface.showSource with codes 1 title, 2
			// summary, 3 image, 6 or 7 id and 14 favourite state.
			if (url.contains(ITEM_DETAIL)
					|| url.contains(BUSINESS_ITEM_DETAIL)) {
				loadType = 1;
				operateSetting("商品详情", false, true);
				// 商品类型
				catchContentFromH5(view,
						"showSource(2,document.getElementById('labDetailShopName').innerHTML);");// 商品名称
				catchContentFromH5(view,
						"showSource(3,document.getElementById('hidItemPic').value);");// 商品图片
				catchContentFromH5(view,
						"showSource(14,document.getElementById('hidFavorite').value);");// 商品收藏
			} else if (url.contains(ARTICLE_DETAIL)) {
				loadType = 2;
				operateSetting(pageTtitle, false, true);
				catchContentFromH5(
						view,
						"showSource(3,document.querySelectorAll('.CommodityImg img')[0].getAttribute('src'));");// 活动-图片链接
				catchContentFromH5(
						view,
						"showSource(6,document.getElementById('hidTmallShopId').value);");
				catchContentFromH5(
						view,
						"showSource(7,document.getElementById('hidItemWikipediaId').value);");
				catchContentFromH5(
						view,
						"showSource(14,document.getElementById('hidFavorite').value);");// 收藏状态

			} else if (url.contains(NOTICE_DETAIL)) {// 公告通知
				loadType = 3;

			} else if (url.contains(DYNMIC_DETAIL)
					|| url.contains("dynamicDetail?&id")) {
				loadType = 4;
				operateSetting("动态详情", false, true);
				catchContentFromH5(view,
						"showSource(1,document.getElementById('hidWxTitle').value);");
				catchContentFromH5(
						view,
						"showSource(3,document.getElementsByTagName('li').item(0).getElementsByTagName('img').item(0).src);");
			} else if (url.contains("/dynamicList?")) {// 小店
				loadType = 5;
				operateSetting("我的小店", false, true);
				catchContentFromH5(view,
						"showSource(2,document.getElementsByClassName('shop_welcome')[0].innerHTML);");
				catchContentFromH5(
						view,
						"showSource(3,document.getElementsByClassName('userbox')[0].getElementsByTagName('img').item(0).getAttribute('data-original').trim());");
			} else if (url.contains("/shopingGuideStation")) {
				operateSetting("导购小站", false, true);
			} else if (url.contains(SHOP_DYNAMIC)) {
				loadType = 4;
			} else if (url.contains(ORDER_CHECK)) {// 订单下单
				operateSetting("填写订单", false, false);
			} else if (url.contains(ORDER_USECOUPON)) {
				operateSetting("使用券", false, false);
			} else if (url.contains(ORDER_WIXIN_PAY)
					|| url.contains(ORDER_PAY)) {
				operateSetting("订单支付", false, false);
			} else if (url.contains(ORDER_PAY_SUCCESS)) {
				operateSetting("支付成功", false, false);
			} else if (url.contains(ORDER_PAY_FAILED)) {
				operateSetting("支付失败", false, false);
			} else if (url.contains(SHOP_CATEGORY_SEARCH)) {// 分类搜索
				operateSetting("分类搜索", false, false);
			} else if (url.contains(SHOP_CART)) {// 购物车
				operateSetting("购物车", false, false);
			} else if (url.contains(ORDER_CHECK)) {// 确认订单
				operateSetting("确认订单", false, false);
			} else if (url.contains(TAOBAO_AUTH)
					|| url.contains(TAOBAO_TOP_RETURN)) {// 授权回调
				operateSetting("淘宝授权", false, false);
			} else if (url.contains(MAP_DETAIL)) {// 地图
				operateSetting("", false, false);
				// Map and brand-list pages leave the header empty and set isSetTitle, so the
				// page's own title from code 1 is written into the header.
				isSetTitle = true;
			} else if (url.contains(ITEM_STORE_LIST)) { // 门店列表
				operateSetting("门店列表", false, false);
			} else if (url.contains(BRAND_ITEM_LIST)) {// 品牌商品列表
				operateSetting("", false, false);
				isSetTitle = true;
			} else {
				// Pages not matched here get load type -1, which no case in shareData or
				// showSource checks for.
				loadType = -1;
			}

			// Injected for every page and after the page-specific calls, so each page reports its
			// title as code 1.
			catchContentFromH5(view,
					"showSource(1,document.getElementsByTagName('title')[0].innerHTML);");// 页面标题
			isPageFinished = true;
		}
	};

	/********************************* webchromeclient *****************************************/
	private WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin,
				GeolocationPermissions.Callback callback) {
			// Location is granted only to origins whose host matches the DG or LDY H5 base, and
			// the WebView is told not to remember the answer.
			callback.invoke(origin, isAppHost(origin), false);// 注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		};
	};

	private boolean isAppHost(String url) {
		// A null origin or one without a host yields false.
		String host = url == null ? null : Uri.parse(url).getHost();
		return host != null
				&& (host.equalsIgnoreCase(Uri.parse(AppConfig.getDgH5Url()).getHost())
				|| host.equalsIgnoreCase(Uri.parse(AppConfig.getLdyH5Url()).getHost()));
	}

	protected void catchContentFromH5(WebView webView, String s) {
		// Runs the given call against the "local_obj" interface on the loaded page; results come
		// back asynchronously through SourceJsInterface.
		webView.loadUrl("javascript:window.local_obj." + s);
	}

	/**
	 * 抓取H5源代码,解析需要的数据
	 */
	final class SourceJsInterface {
		@JavascriptInterface
		public void showSource(int soureceType, final String content) {
			// Empty results are dropped, so fields that were reset in onPageFinished stay empty
			// when an element is missing.
			if (!StringUtils2.isEmpty(content)) {
				Logger.logError("U1CityWebViewNewActivity",
						"..........soureceType.......>" + soureceType
								+ ".....content.>" + content + ";" + "loadType="
								+ loadType);
				switch (soureceType) {
				case 1: // 标题
					if (loadType != 6) {
						shareTitle = content.trim();
					}

					if (loadType == 5) {
						// Store pages (type 5) always end with "的小店"; it is added only when the
						// page title lacks it, so it never appears twice.
						if (!shareTitle.contains("的小店")) {
							shareTitle = shareTitle + "的小店";
						}

					}

					if (isSetTitle) {
						// JavaScript interface calls arrive off the UI thread, so header and icon
						// updates are posted to it.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								tvTitle.setText(shareTitle);
							}
						});

					}

					break;

				case 2:// 描述
					if (loadType == 5) {

						int index = content.indexOf("<span>");
						int index2 = content.indexOf("</span>");
						// For store pages only the text between the first "<span>" and "</span>"
						// is kept; 6 is the length of "<span>". "Hi <span>Shop</span>" gives
						// "Shop". Without both tags the summary stays as it was.
						if (index != -1 && index2 != -1) {
							shareSummary = content.substring(index + 6, index2);

						}

					} else {
						shareSummary = content;

					}

					break;

				case 3:// 图片

					shareImageurl = content;
					// A store page showing the default logo shares the app logo URL from AppConfig
					// instead.
					if (loadType == 5
							&& content.contains("resources/images/mylogo.png")) {
						shareImageurl = AppConfig.getLogoUrl();
					}
					break;

				case 6: // 店铺ID
					loadId = content;
					break;

				case 7:
					loadId = content;
					break;

				case 14: // 收藏状态
					if (!StringUtils2.isEmpty(content)) {
						// Only "true", in any case, marks the item as a favourite; any other value
						// clears it.
						isStore = content.trim().equalsIgnoreCase("true");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updateStoreDrawble(isStore);
							}
						});

					}

				}
			}
		}
	}

	/**
	 * 支付等js交互接口
	 * 
	 */
	final class ClickJsInterface {

		@JavascriptInterface
		public void clickOnAndroid(final int type, final String content) {
			// Posted to the main-thread handler because page script calls this off the UI thread
			// and the actions below touch views and start activities.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					String result;
					if (!StringUtils2.isEmpty(content)) {
						switch (type) {
						// Types 1 and 2 start payment with the page's order content, passing the
						// type on as the pay method; type 4 closes the screen; type 12 opens the
						// order detail for trade id content as a non-Taobao order. Empty content
						// ignores every type, 4 included.
						case 1:
							result = content;
							orderPay(type, result);
							break;

						case 2:
							result = content;
							orderPay(type, result);
							break;

						case 4:

							finishAnimation();
							break;
						case 12:
							OrderModel orderModel = new OrderModel();
							orderModel.setTradeId(content);
							orderModel.setIsTabaoOrder(0);
							IntentNavigator.openOrderDetail(
									U1CityWebViewNewActivity.this, orderModel);
							break;
						}
					}
				}
			});

		}
	}

	/* Hnadler 消息 */
	private Handler mHandler = new Handler();

	private boolean shouldGoBack = true;// 是否需要提示

	/*************************************** 支付 **********************************************/
	void orderPay(int orderType, String order) {
		// PayAction is created once and reused for later payments on this screen.
		if (payAction == null) {
			payAction = new com.pay.PayAction(this);
		}
		payAction.pay(orderType, order);
	}

	/**
	 * 显示提示
	 */
	private void showShouldGoBack() {
		if (shouldGobackDialog == null) {
			// The dialog is five sixths of the screen width, e.g. 900 px on a 1080 px screen.
			int screenWidth = DisplayUtil.getScreenWidth(this) * 5 / 6;
			shouldGobackDialog = new ConfirmDialog(this, screenWidth);
			shouldGobackDialog.getTitleView().setText("确定取消支付？");
			shouldGobackDialog.getLeftButton().setText("取消");
			shouldGobackDialog.getRightButton().setText("确定");

			shouldGobackDialog.setLeftButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shouldGobackDialog.dismiss();
				}
			});
			shouldGobackDialog.setRightButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shouldGobackDialog.dismiss();
					// Confirming leaves the screen without going back through the payment pages.
					finishAnimation();
				}
			});
		}
		shouldGobackDialog.show();
	}

	private void updateStoreDrawble(boolean isStore) {
		if (isStore) {
			ivHeadStore.setImageResource(R.drawable.ic_title_collect);
		} else {
			ivHeadStore.setImageResource(R.drawable.ic_title_collect_nomal);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back press, not auto-repeats, and always finishes instead of
		// walking WebView history as the header back button does.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			setResult(5, intent);
			setResult(7, intent);
			finishAnimation();

		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to CallbackContext as well, so the SDK's own flows started from
		// this screen receive them.
		CallbackContext.onActivityResult(requestCode, resultCode, data);
	}

	/********************************* destroy *************************************/

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Binding this screen and then null leaves GuiderApi bound to no view after destruction.
		GuiderApi.getInstance().bindView(this);
		GuiderApi.getInstance().bindView(null);
		recycleWebView();

	};

	/**
	 * 回收WebView的资源
	 */
	protected void recycleWebView() {

		if (webView != null) {
			if (webView.getSettings() != null) {
				webView.getSettings().setBuiltInZoomControls(true);
			}
			webView.setVisibility(View.GONE);
			// Destruction waits for the zoom-controls timeout after the view is hidden, so the
			// WebView is destroyed only after its zoom controls would have timed out.
			long delayDestroyWebTime = ViewConfiguration
					.getZoomControlsTimeout();

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					webView.destroy();
					webView = null;

				}
			}, delayDestroyWebTime);
		}
	}

	@Override
	public void onLoginTaobaoSucess(int code, int type, String result) {
		// Only an order URL that still carries guideId=0 is retried, with the real guide id put in
		// its place; any other URL leaves the trade page as it was.
		if (currentBuyOrderUrl.contains("guideId=0")) {
			String orderUrl = currentBuyOrderUrl.replace("guideId=0",
					"guideId=" + guideId);
			TBaoAuthUtil.showTradePage(this, orderUrl);
			Logger.println(">>>>>>>>>>>>>>>>>>>>>>>>" + orderUrl);
		}
	}

	@Override
	public void onLoginTaobaoFailure() {

	}
}
