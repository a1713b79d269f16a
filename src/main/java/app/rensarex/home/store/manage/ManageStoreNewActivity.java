/*
 * Shows the signed-in guider's own shop: a header with logo, name and background image, two
 * dropdown tabs for category and sort order, and a paged product list whose rows can be opened,
 * shared or toggled as recommended. The category list is fetched first, and its success clears
 * isFirstLoading; only after that do tab selections in loadData go on to fetch products.
 * onDataPrepare sends the chosen category ids, sort fields and page index to the presenter, then
 * copies the returned shop name, notice and image URLs into fields. The click handlers for edit,
 * preview and share read those fields. Scrolling recolours the title bar and swaps its text
 * through a Handler message.
 */
package app.rensarex.home.store.manage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.GuiderShopEditActivity;
import app.rensarex.SearchNewActivity;
import app.rensarex.U1CityWebViewNewActivity;

import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.common.Logger;
import com.dialog.BindTaoBaoDialog;
import com.models.MyStoreModel;
import com.models.MyStoreProTypeFirstModel;
import com.models.MyStoreProTypeSecondModel;
import com.models.MyStoreProductModel;
import com.models.MyStoreProductTypeModel;
import com.models.RequestParamsModel;
import com.models.U1CityShareModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.expandtabview.DefaultExpandPopWindow;
import com.sylarix.module.expandtabview.ExpandTabView;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.PreferenceUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.ImageUtils;
import com.util.IntentNavigator;
import com.util.PrefsUtils;
import com.util.ShareManager;
import com.util.TBaoAuthUtil;
import com.utils.MapUtil;
import com.widget.DaogouToggleButton;
import com.widget.RoundedImageViewExcircle;

import java.util.Arrays;
import java.util.List;

/**
 * Activity behind the shop screen, built on the pull-to-refresh list base class. It acts as the
 * click listener for the header and for every list row, supplies row views to U1CityAdapter, gets
 * scroll events for the title bar, and receives the result of TBaoAuthUtil's login.
 */
@SuppressLint("NewApi")
public class ManageStoreNewActivity extends BaseAbsActivity<PullToRefreshListView> implements
		View.OnClickListener, U1CityAdapter.OnGetViewListener,
		ExpandTabView.IRefreshCallBack,
		PullToRefreshListView.OnScrollListener, TBaoAuthUtil.TAuthCallBack {
	
	private RelativeLayout rlDecorationShop;
	private RelativeLayout rlPreviewShop;
	private RelativeLayout rlShareShop;
	private BindTaoBaoDialog taoBaoDialog;

	private RoundedImageViewExcircle roundedImageView;
	private TextView tvGuiderName;
	private ImageView ivBgMyStoreHead;

	/**
	 * Placeholder options for the round logo, the product row images and the header background, in
	 * that order; each is used with ImageLoader.displayImage below.
	 */
	private DisplayImageOptions optionsDefaultLogo = ImageOptionsUtil.createOptions(R.drawable.ic_default_avatar_guider);
	private DisplayImageOptions options = ImageOptionsUtil.createOptions(R.drawable.list_loading_rectangle);
	private DisplayImageOptions optionsDefaultHeadeBg = ImageOptionsUtil.createOptions(R.drawable.ic_manager_bg);

	private ExpandTabView expandTabView;
	private ImageView ivSearch;

	/**
	 * Shop name from the last shop-info response; it may be empty, so the edit, preview and share
	 * paths each fall back to the customer's nick name or user name.
	 */
	public String shopName;
	public ShareManager shareUtil = new ShareManager(this);
	private String logoPicUrl;
	private String backPicUrl;
	private String shopInfo;
	private View headView;
	protected int indexPage = 1;
	private View footerView;
	/**
	 * Index of the first-level category to reselect after the category list reloads; -1 means none
	 * has been remembered yet.
	 */
	private int selectPosition = -1;

	/**
	 * Category filters sent as ProductType and TypeId; 0 is used whenever no first- or
	 * second-level item is selected.
	 */
	private int selectParentId = 0;
	private int selectChildId = 0;

	/**
	 * Sort fields sent as OrderType and OrderTypeIndex; these starting values are what gets sent
	 * until the sort tab's refresh overwrites them.
	 */
	private int orderType = 0;
	private int orderTypeIndex = 1;
	private String selectTypeName = "";
	private DefaultExpandPopWindow orderPopWindow;
	private DefaultExpandPopWindow categaryPopWindow;

	/**
	 * Maps the sort menu's selected id to a switch case in the sort tab's refresh; with the
	 * identity values 0 to 3, the selected id itself picks the case.
	 */
	private int[] orders = new int[]{0, 1, 2, 3};
	/**
	 * Stays true until the category list has loaded, and loadData fetches nothing while it is
	 * true.
	 */
	private boolean isFirstLoading = true;

	private ProgressBar proBar;
	private TextView titleTv;
	private RelativeLayout titleLayout;

	private int mMinHeaderHeight;
	private int mHeaderHeight;
	private int mMinHeaderTranslation;
	private StoreManagePresenter mPresenter;
	/**
	 * Title shown in the bar once the list is scrolled; it holds shopName, or the nick or user
	 * name plus the shop suffix when shopName is empty.
	 */
	private String myShopName;
	
	public static final boolean NEEDS_PROXY = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;
	private View emptyView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The presenter and header dimensions are prepared before super.onCreate, which is the
		// call that receives the layout id.
		mPresenter = new StoreManagePresenter(this);
		mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_height);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
		mMinHeaderTranslation = -mMinHeaderHeight;
		// The share manager gets the saved state here, and onNewIntent passes later intents to it.
		shareUtil.initShare(savedInstanceState, 2);
		super.onCreate(savedInstanceState, R.layout.activity_manage_store_new, 0);

	}

	  @Override    
	  protected void onPause() {    
	    super.onPause();    
	    MobclickAgent.onPause(this);    
	  }  
	  @Override
	  protected void onNewIntent(Intent argIntent) {
		  super.onNewIntent(argIntent);
		  shareUtil.handleIntent(argIntent);
	  }
	@Override
	public void initView() {
		super.initView();

		// The binding prompt is checked first, before the header is built, so the dialog can show
		// over the loading screen.
		validateIsBindTaoBao();
		// The header is inflated without a parent and added as a list header below, so its
		// children are found through headView while the bottom bar views are found on the
		// activity.
		headView = LayoutInflater.from(this).inflate(R.layout.head_mystore, null);

		roundedImageView = (RoundedImageViewExcircle) headView.findViewById(R.id.roundedImageView);
		tvGuiderName = (TextView) headView.findViewById(R.id.tvGuiderName);
		ivBgMyStoreHead = (ImageView) headView.findViewById(R.id.ivBgMyStoreHead);
		rlShareShop = (RelativeLayout) findViewById(R.id.rlShareShop);
		rlPreviewShop = (RelativeLayout) findViewById(R.id.rlPreviewShop);
		rlDecorationShop = (RelativeLayout) findViewById(R.id.rlDecorationShop);
		expandTabView = (ExpandTabView) headView.findViewById(R.id.etMyStoreProType);
		initCategaryExpandTabView();
		initOrderExpandTabView();
		expandTabView.windowTouchIntercepte();

		ivSearch = (ImageView) headView.findViewById(R.id.ivSearch);

		initAdapter(new U1CityAdapter());
		pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headView);
		// Pulling is allowed only from the end, to load the next page; viewHandler switches to
		// DISABLED once the last page is shown, and loadData switches back.
		pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		setListener();


		proBar = (ProgressBar) findViewById(R.id.pb_loading);
		proBar.setVisibility(View.VISIBLE);

		titleLayout= (RelativeLayout) findViewById(R.id.waystation_title_rl);
		titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("");
		// A nearly transparent white background hides the title bar over the header until onScroll
		// makes it opaque.
		titleLayout.setBackgroundColor(0x01ffffff);


		// The bar's share icon is reused as a search button; its id routes clicks to the search
		// case in onClick.
		ImageView ivShare= (ImageView) findViewById(R.id.iv_share);
		ivShare.setImageResource(R.drawable.ic_search_white);
		ivShare.setOnClickListener(this);
		startLoading();

		footerView = LayoutInflater.from(this).inflate(
				R.layout.footer_adapterview_none_data,
				null);
		footerView.setVisibility(View.GONE);
	}

	public void setListener() {
		adapter.setOnGetViewListener(this);
		pullToRefreshAdapterViewBase.setmScrollListener(this);
		rlShareShop.setOnClickListener(this);
		rlPreviewShop.setOnClickListener(this);
		rlDecorationShop.setOnClickListener(this);
		roundedImageView.setOnClickListener(this);
		ivSearch.setOnClickListener(this);
		headView.findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.linearLayout1).setOnClickListener(this);
	}


	@Override
	public void initData() {
		super.initData();
		getProductTypeData();
	}

	/**
	 * Fetches the first-level categories for this guider and business; customer info is reloaded
	 * first if it is null, because both ids come from it.
	 */
	private void getProductTypeData() {
		if (AppConfig.customerInfo == null) {
			AppConfig.loadCustomerInfo(this);
		}
		int guiderId = AppConfig.customerInfo.getGuiderId();
		int businessId = NumberUtil.toInt(AppConfig.customerInfo.getBusinessId());
		RequestParams params = new RequestParams();
		params.putParams(MapUtil.toMap(
				"GuiderId", "" + guiderId,
				"BusinessId", "" + businessId
		));
		mPresenter.getProductTypeList(params, new BaseCallBack.LoadCallback() {
			@Override
			public void onLoadedFail(Object o) {
				handleProductTypeFail((MyStoreProductTypeModel) o);
			}

			@Override
			public void onLoadedSuccess(Object o) {
				applyProductTypes((MyStoreProductTypeModel) o);
			}

			// Fills the category menu and reapplies the remembered selection, then clears
			// isFirstLoading so later tab refreshes can load products; a null model leaves the
			// flag set.
			public void applyProductTypes(MyStoreProductTypeModel typeModel) {
				if (typeModel != null) {
					categaryPopWindow.setFirstMenuItems(Arrays.asList(typeModel.getOneTypes()), selectTypeName);
					categaryPopWindow.getFirstMenuAdapter().notifyDataSetChanged();
					if (selectPosition >= 0) {
						categaryPopWindow.getFirstMenuAdapter().setSelection(selectPosition);
					}
					isFirstLoading = false;
				}
			}

			public void handleProductTypeFail(MyStoreProductTypeModel typeModel) {

			}
		});
	}

	/**
	 * Confirming the binding dialog closes it and then starts the login flow, whose result arrives
	 * through the TAuthCallBack methods.
	 */
	View.OnClickListener confirmListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			taoBaoDialog.dismiss();
			showLoginDialog();
		}


	};
	/**
	 * Shows the binding dialog only when both stored ints are 0, for example on a device where
	 * neither preference has been written; if either is non-zero, nothing is shown.
	 */
	private void validateIsBindTaoBao(){
		int firstEnter = PrefsUtils.getIntPref(this, "isBindTaoBao");
		int isSelfTaoBaoBind = PrefsUtils.getIntPref(this, "isSelfOrderTrade");
		if(firstEnter == 0 && isSelfTaoBaoBind == 0){
			taoBaoDialog = new BindTaoBaoDialog(this);
			taoBaoDialog.setConfirmListener(confirmListener);
			taoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
			taoBaoDialog.show();
		}
	}

	private void showLoginDialog() {
		TBaoAuthUtil.loginTaobao(this,this);
	}

	/**
	 * The login outcome is not acted on by this screen.
	 */
	@Override
	public void onLoginTaobaoSucess(int orderHistoryRefreshTime, int toOrderCount, String itemid) {

	}

	@Override
	public void onLoginTaobaoFailure() {
	}


	/**
	 * One dispatcher for both header and row clicks; row views carry their data in view tags set
	 * in onGetView, either a position or a product model.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.linearLayout1:
				finishAnimation();
				break;
			case R.id.roundedImageView:
			case R.id.rlDecorationShop:
				MobclickAgent.onEvent(this, "DarenShopEditShopClick");
				Intent intent = new Intent();
				// With no shop name, the editor gets the nick name, or the user name when that is
				// empty, followed by the shop suffix; the same text is kept in myShopName for the
				// title bar.
				if(StringUtil.isEmpty(shopName)){

					String nickName = AppConfig.customerInfo.getNickName();
					if(StringUtil.isEmpty(nickName)){
						nickName = AppConfig.customerInfo.getUserName();
					}
					nickName = nickName + "的小店";
					intent.putExtra("daRenShopName", nickName);
					this.myShopName = nickName;
				}else{
					this.myShopName = shopName;
					intent.putExtra("daRenShopName", shopName);
				}
				if(StringUtil.isEmpty(shopInfo)){
					intent.putExtra("daRenShopInfo", "欢迎来到我的小店");
				}else{
					intent.putExtra("daRenShopInfo", shopInfo);
				}
				intent.putExtra("daRenShopBackPicUrl", backPicUrl);
				intent.putExtra("daRenShopLogoPicUrl", logoPicUrl);
				intent.setClass(ManageStoreNewActivity.this, GuiderShopEditActivity.class);
				// Any result from the editor is handled by onActivityResult, which reloads page 1
				// so the edited name and images show.
				startActivityForResult(intent, 111);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case R.id.iv_share:
				//搜索按钮
				Intent intentSearch = new Intent(ManageStoreNewActivity.this, SearchNewActivity.class);
				startActivityForResult(intentSearch, 222);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case R.id.rlPreviewShop:
				MobclickAgent.onEvent(this, "MyShopIndexPreviewEvent");
				// Load type 5 and the guider id define the preview page; the user name replaces
				// the title only when both shopName and the nick name are empty.
				RequestParamsModel requestParams = new RequestParamsModel();
				requestParams.setLoadType(5);
				requestParams.setId(String.valueOf(AppConfig.customerInfo.getGuiderId()));
				String shopNamePreview = shopName;
				if(StringUtil.isEmpty(shopNamePreview) && StringUtil.isEmpty(AppConfig.customerInfo.getNickName())){
					shopNamePreview = AppConfig.customerInfo.getUserName();
				}
				requestParams.setTitleString(shopNamePreview);
				requestParams.setSummary(shopInfo);
				// Without a logo, the preview uses a default logo path under the H5 base URL.
				if(StringUtil.isEmpty(logoPicUrl)){
					requestParams.setPicUrl(AppConfig.getDgH5Url() + "/resources/images/shopLogo.png");
				}else{
					requestParams.setPicUrl(logoPicUrl);
				}
				Intent intentPreview = new Intent();
				intentPreview.putExtra("catalog", requestParams);
				intentPreview.setClass(this, U1CityWebViewNewActivity.class);
				startActivity(intentPreview, false);
				break;
			case R.id.rlShareShop:
				MobclickAgent.onEvent(this, "MyShopIndexShareEvent");
				shareShop();
				break;
			case R.id.iv_back:
				finishAnimation();
				break;
			case R.id.ivSearch:
				Intent intentSearch2 = new Intent(ManageStoreNewActivity.this, SearchNewActivity.class);
				startActivityForResult(intentSearch2, 222);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			case R.id.ll_goodsinfo_darensm:
				// The product model tag set in onGetView gives the item id and item type for the
				// web view.
				MyStoreProductModel product = ((MyStoreProductModel) v.getTag());
				if(product != null){
					IntentNavigator.openWebView(this, NumberUtil.toInt(product.getLocalItemId()),false , false, product.getItemType());
				}
				break;
			case R.id.rl_recommended_darensm:
					recommendedTop(v);
				break;
			case R.id.rl_share_darensm:
				MyStoreProductModel model = (MyStoreProductModel) v.getTag();
				shareProduct(model);
				break;
		}
	}

	/**
	 * Builds a share link for one product from its item type, the guider and store ids, and the
	 * stored location; the location defaults to "0,0" when the preference is unset.
	 */
	private void shareProduct(MyStoreProductModel model) {
		String location = PreferenceUtil.getString(this, "EXTRA_LOCATION", "0,0");
		if(model != null) {
			String picUrl = model.getPicUrl();
			U1CityShareModel shareModel = new U1CityShareModel();
			shareModel.setTitle(model.getTitle());
			shareModel.setSummary(shopName);
			shareModel.setImageurl(picUrl);
			// Item type 0 uses the itemDetail page keyed by localItemId; any other type uses
			// businessItemDetail with the same id.
			if(model.getItemType() ==0) {
				shareModel.setTargeturl(AppConfig.getDgH5Url()+"/itemDetail?localItemId=" + model.getLocalItemId() + "&guideId=" + AppConfig.customerInfo.getGuiderId() + "&app=1&storeId="+AppConfig.customerInfo.getStoreId()+"&location="+location);
			}else{

				shareModel.setTargeturl(AppConfig.getDgH5Url()+"/businessItemDetail?businessItemId=" + model.getLocalItemId() + "&guideId=" + AppConfig.customerInfo.getGuiderId() + "&app=1&storeId="+AppConfig.customerInfo.getStoreId()+"&location="+location);
			}
			String targeurl = shareModel.getTargeturl();
			String[] url = shareModel.getTargeturl().split(".com");
			if(url != null && url.length > 1){
				shareModel.setTargeturl(AppConfig.getLdyH5Url() + url[1]);
			}else {
				shareModel.setTargeturl(targeurl);
			}
			shareModel.setIsShowScan(1);
			shareUtil.share(shareModel,true);
			Logger.logError(TAG, "------share-------" + shareModel.toString());
		}
	}

	/**
	 * Shares the shop's dynamic list page under the Ldy H5 base; the title uses the shopName field
	 * only when the customer record has a shop name, otherwise the nick or user name plus the shop
	 * suffix.
	 */
	private void shareShop() {
		U1CityShareModel shareModel = new U1CityShareModel();

		String shopNameShare = shopName;
		String h5Url = AppConfig.getLdyH5Url() + "/dynamicList?guideId=" + AppConfig.customerInfo.getGuiderId()+"&microShop=1";
		shareModel.setTargeturl(h5Url);
		if(!StringUtil.isEmpty(AppConfig.customerInfo.getShopName())){
			shareModel.setTitle(shopNameShare);
		}else{
			String nickName = AppConfig.customerInfo.getNickName();
			if(StringUtil.isEmpty(nickName)){
				nickName = AppConfig.customerInfo.getUserName();
			}
			shareModel.setTitle(nickName + "的小店");
		}

		shareModel.setSummary("欢迎来到我的小店");
		shareModel.setImageurl(logoPicUrl);
		shareModel.setIsShowScan(1);
		shareModel.setShareType(1);
		shareUtil.share(shareModel, false);
	}

	/**
	 * Sets the gate again and refetches the categories, so products are requested again only after
	 * that response and a later tab refresh.
	 */
	@Override
	public void refreshData() {
		isFirstLoading = true;
		getProductTypeData();
	}

	/**
	 * Clears the footer and restores pull-from-end, because viewHandler may have disabled it on
	 * the last page; data is requested only after the categories have loaded.
	 */
	private void loadData() {
		getFooterLl().removeAllViews();
		pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		footerView.setVisibility(View.GONE);

		if(!isFirstLoading){
			setFirstLoading(isFirstLoading);
			getData(true);
		}
	}

	/**
	 * Builds a product row on a recycled view; ViewHolderUtil caches child lookups per row view,
	 * so every field must be set on each call to avoid showing a previous product's values.
	 */
	@Override
	public View onGetView(final int position, View convertView, ViewGroup parent) {
		final MyStoreProductModel productModel = (MyStoreProductModel) adapter.getItem(position);
		String picUrl = productModel.getPicUrl();
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(
					R.layout.item_managerstore, null);
		}
		ImageView img_goods_darensm = ViewHolderUtil.get(convertView, R.id.img_goods_darensm);
		ImageView img_recommended_darensm = ViewHolderUtil.get(convertView, R.id.img_recommended_darensm);
		
		TextView tv_goodsname_darensm = ViewHolderUtil.get(convertView, R.id.tv_goodsname_darensm);
		TextView tv_price_darensm = ViewHolderUtil.get(convertView, R.id.tv_price_darensm);
		TextView tv_recommended_darensm = ViewHolderUtil.get(convertView, R.id.tv_recommended_darensm);
		TextView tv_dividedmoney_darensm = ViewHolderUtil.get(convertView, R.id.tv_dividedmoney_darensm);
		TextView tv_sales_darensm = ViewHolderUtil.get(convertView, R.id.tv_sales_darensm);
		RelativeLayout rl_recommended_darensm = ViewHolderUtil.get(convertView, R.id.rl_recommended_darensm);
		RelativeLayout rl_share_darensm = ViewHolderUtil.get(convertView, R.id.rl_share_darensm);
		LinearLayout ll_goodsinfo_darensm = ViewHolderUtil.get(convertView, R.id.ll_goodsinfo_darensm);
		ImageView ivOffline = ViewHolderUtil.get(convertView, R.id.iv_offline);
		ImageView ivCrossBorderProduct = ViewHolderUtil.get(convertView, R.id.ivCrossBorderProduct);
		// The iv_offline badge shows only when isPreSale equals 1.
		if(productModel.getIsPreSale() == 1){
			ivOffline.setVisibility(View.VISIBLE);
		} else {
			ivOffline.setVisibility(View.GONE);
		}
		// Trade type 1 and 2 each get their own badge image; any other value hides the badge.
		switch (productModel.getItemTradeType()) {
			case 1:
				ivCrossBorderProduct.setVisibility(View.VISIBLE);
				ivCrossBorderProduct.setBackgroundResource(R.drawable.ic_baosui);
				break;
			case 2:
				ivCrossBorderProduct.setVisibility(View.VISIBLE);
				ivCrossBorderProduct.setBackgroundResource(R.drawable.ic_zhiyou);
				break;
			default:
				ivCrossBorderProduct.setVisibility(View.GONE);
				break;
		}
		// An isRecommend value of 0 offers "set as recommended" with a grey icon; any other value
		// offers cancelling, with a red icon.
		if(productModel.getIsRecommend() == 0){
			tv_recommended_darensm.setText("设为推荐");
			img_recommended_darensm.setImageResource(R.drawable.ic_praise_grey);
		}else{
			tv_recommended_darensm.setText("取消推荐");
			img_recommended_darensm.setImageResource(R.drawable.ic_product_red);
		}
		tv_goodsname_darensm.setText(productModel.getTitle());
		tv_sales_darensm.setText("销量：" + productModel.getSaleNum());
		tv_price_darensm.setText("价格：￥" + productModel.getPromotionPrice());
		tv_dividedmoney_darensm.setText("￥" + productModel.getCommission());

		// Requests an image resized to 300 rather than the full picture URL.
		String url = ImageUtils.getResizedImageUrl(picUrl, 300);
		ImageLoader.getInstance().displayImage(url,
				img_goods_darensm, options);
		
		// The recommend button carries the row position as an Integer, which recommendedTop casts
		// back, while the share button and the info area carry the model itself.
		rl_recommended_darensm.setTag(position);
		rl_recommended_darensm.setOnClickListener(this);
		rl_share_darensm.setTag(productModel);
		rl_share_darensm.setOnClickListener(this);
		ll_goodsinfo_darensm.setTag(productModel);
		ll_goodsinfo_darensm.setOnClickListener(this);

		return convertView;
	}
	@Override
	protected void onDataPrepare(final boolean isRefresh) {
		int guiderId = AppConfig.customerInfo.getGuiderId();
		RequestParams params = new RequestParams();
		params.putParams(MapUtil.toMap(
				"GuiderId", String.valueOf(guiderId),
				"PageIndex", String.valueOf(getIndexPage()),
				"PageSize", String.valueOf(getPageSize()),
				"ProductType", String.valueOf(selectParentId),
				"TypeId", String.valueOf(selectChildId),
				"OrderType", String.valueOf(orderType),
				"OrderTypeIndex", String.valueOf(orderTypeIndex)
		));
		mPresenter.getUpdateGuiderShopInfo(params, new BaseCallBack.LoadCallback() {
			@Override
			public void onLoadedFail(Object o) {
				handleShopInfoFail((MyStoreModel) o);
			}

			@Override
			public void onLoadedSuccess(Object o) {
				applyShopInfo((MyStoreModel) o);
			}

			// On success, the progress bar is hidden and the header fields are refreshed from the
			// response. The product array and total then go to executeOnLoadDataSuccess, where
			// isRefresh decides between replacing and appending. A null model only hides the
			// progress bar.
			public void applyShopInfo(MyStoreModel shopModel) {
				proBar.setVisibility(View.GONE);
				if (shopModel != null) {
					logoPicUrl = shopModel.getLogoUrl();
					shopName = shopModel.getShopName();
					backPicUrl = shopModel.getShopBack();
					tvGuiderName.setText(shopName);
					shopInfo = shopModel.getShopNotice();

					ImageLoader.getInstance().displayImage(logoPicUrl,
							roundedImageView,
							optionsDefaultLogo);

					ImageLoader.getInstance().displayImage(shopModel.getShopBack(),
							ivBgMyStoreHead,
							optionsDefaultHeadeBg);

					executeOnLoadDataSuccess(
							Arrays.asList(shopModel.getList()),
							shopModel.getTotal(), isRefresh);
					// The fallback title is the same one onClick builds for the editor, so
					// myShopName matches whichever path set it last.
					if (!StringUtil.isEmpty(shopName)) {
						myShopName = shopName;
					} else {
						String shopNameS = AppConfig.customerInfo.getNickName();
						if (StringUtil.isEmpty(shopNameS)) {
							shopNameS = AppConfig.customerInfo.getUserName();
						}
						shopNameS = shopNameS + "的小店";
						myShopName = shopNameS;
					}
				}
            }

			public void handleShopInfoFail(MyStoreModel shopModel) {

			}
		});
    }

	@Override
	protected void viewHandler() {
		if (adapter!=null&&adapter.getCount()>0) {
			pullToRefreshAdapterViewBase.getRefreshableView().setVisibility(View.VISIBLE);
			pullToRefreshAdapterViewBase.setVisibility(View.VISIBLE);
		}else{
			pullToRefreshAdapterViewBase.setVisibility(View.INVISIBLE);
		}
		if(getIndexPage() * getPageSize() < getTotalCount()){
			setFooter(R.layout.footer_adapterview_none_data);
			setFooterVisible(View.GONE);
		}else{


			if(getCount() > 0){
				setFooter(R.layout.footer_adapterview_none_data);
				footerView.setVisibility(View.VISIBLE);
			}else{
				footerView.setVisibility(View.GONE);
				setFooter(R.layout.header_empty_view_custom_default);
			}
			setFooterVisible(View.VISIBLE);
			pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}
	/**
	 * Flips a product's recommended state: a current value of 1 sends RecommType "0" to cancel,
	 * and anything else sends "1".
	 */
	private void recommendedTop(View v) {
		int position = (Integer) v.getTag();
		final MyStoreProductModel productModel = (MyStoreProductModel) adapter.getItem(position);
		String guiderId = AppConfig.customerInfo.getGuiderId()+"";
		String localItemId = productModel.getLocalItemId();
		final String recommType;
		recommType = productModel.getIsRecommend() == 1 ? "0" : "1";
		RequestParams params = new RequestParams();
		params.putParams(MapUtil.toMap(
				"GuiderId",guiderId,
				"LocalItemId",localItemId,
				"RecommType",recommType,
				"ItemType", productModel.getItemType() + ""
		));
		// On success, only the local model changes and the adapter redraws; the list is not
		// refetched.
		mPresenter.updateNewGuiderProductRecomm(params, new BaseCallBack.SubmitCallback() {
			@Override
			public void onSuccess() {
				if(recommType == "0"){
					ToastUtil.show(ManageStoreNewActivity.this, "取消成功");
					productModel.setIsRecommend(0);
				}else{
					ToastUtil.show(ManageStoreNewActivity.this, "推荐成功");
					productModel.setIsRecommend(1);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFail() {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Customer info is reloaded if it was cleared, since the click handlers and requests read
	 * AppConfig.customerInfo directly.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if(AppConfig.customerInfo == null){
			AppConfig.loadCustomerInfo(this);
		}
	}
	/**
	 * it's method is for handle the logic when click the category of goods .
	 */
	private void initCategaryExpandTabView() {
		// The tab label shows the saved type name when one is set, otherwise the default
		// all-categories text.
		String tapName = "全部分类";
		if (!StringUtil.isEmpty(selectTypeName)) {
			tapName = selectTypeName;
		}
		final DaogouToggleButton tabType = (DaogouToggleButton) expandTabView.newTab(R.layout.expandtab_toggle_button, tapName);
		tabType.setBackgroundResource(R.color.white);
		tabType.setPadding(0, 0, 20, 0);
		categaryPopWindow = new DefaultExpandPopWindow(this, tabType) {
			@Override
			public String onGetFirstMenuItemText(int flags) {
				// A positive selected id is saved in selectPosition, and applyProductTypes
				// reselects it after the categories reload.
				int selectedId = categaryPopWindow.getFirstMenuAdapter().getSelectedId();
				if(selectedId > 0){
					selectPosition = selectedId;
				}
				return ((MyStoreProTypeFirstModel) getFirstMenuAdapter().getItem(flags)).getName();
			}

			@Override
			public List getSecondMenuItems(Object flags) {
				// Second-level items come from the chosen first-level model's own list, so no
				// extra request is made per category.
				return Arrays.asList(((MyStoreProTypeFirstModel) flags).getTwoTypes());
			}

			@Override
			public String onGetSecondMenuItemText(int flags) {
				return ((MyStoreProTypeSecondModel) (getSecondMenuAdapter().getItem(flags))).getName();
			}

			@Override
			public void refresh() {
				// Each level with no selection falls back to id 0 before the reload.
				MyStoreProTypeFirstModel firstSelectedItem = (MyStoreProTypeFirstModel) categaryPopWindow.getFirstMenuAdapter().getSelectedItem();
				if (firstSelectedItem != null) {
					selectParentId = NumberUtil.toInt(firstSelectedItem.getId());
				} else {
					selectParentId = 0;
				}
				MyStoreProTypeSecondModel secondSelectedItem = (MyStoreProTypeSecondModel) categaryPopWindow.getSecondMenuAdapter().getSelectedItem();
				if (secondSelectedItem != null) {
					selectChildId = NumberUtil.toInt(secondSelectedItem.getId());
				} else {
					selectChildId = 0;
				}
				//执行刷选网络请求
				loadData();
			}
		};

		categaryPopWindow.setMaxCount(5);
		categaryPopWindow.setSecondMenuEnable(true);
		categaryPopWindow.setContentBackgroundColor(getResources().getColor(R.color.over_lay_color));
		// This activity is passed as the tab's refresh callback, while the sort tab is added with
		// none.
		expandTabView.addTab(tabType, categaryPopWindow, true, this);
	}

	private void initOrderExpandTabView() {
		final DaogouToggleButton tabType = (DaogouToggleButton) expandTabView.newTab(R.layout.expandtab_toggle_button, "");
		tabType.setBackgroundResource(R.color.white);
		tabType.setPadding(0, 0, 20, 0);

		// Menu order here must match the cases in refresh: default, recommended, sales high to
		// low, sales low to high.
		List<String> test = Arrays.asList(
				new String[]{"默认排序  ", "设为推荐商品", "销量由高到低", "销量由低到高"});

		orderPopWindow = new DefaultExpandPopWindow(this, tabType) {

			@Override
			public String onGetFirstMenuItemText(int flags) {
				return (String) getFirstMenuAdapter().getItem(flags);
			}

			@Override
			public void refresh() {
				// Case 1 sends OrderType 2 for recommended first. Cases 2 and 3 both send
				// OrderType 1 and differ in OrderTypeIndex, 0 for high to low and 1 for low to
				// high. Case 0 resets both fields to 0.
				switch (orders[orderPopWindow.getFirstMenuAdapter().getSelectedId()]) {
					case 0:
						orderType = 0;
						orderTypeIndex = 0;
						break;
					case 1:
						orderType = 2;
						orderTypeIndex = 0;
						break;
					case 2:
						orderType = 1;
						orderTypeIndex = 0;
						break;
					case 3:
						orderType = 1;
						orderTypeIndex = 1;
						break;
				}
				loadData();
			}
		};
		orderPopWindow.setSecondMenuEnable(false);
		orderPopWindow.setFirstMenuItems(test, "");
		orderPopWindow.setContentBackgroundColor(getResources().getColor(R.color.over_lay_color));
		expandTabView.addTab(tabType, orderPopWindow, false, null);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		setIndexPage(1);
		onDataPrepare(true);
	}

	/**
	 * No visible items leaves the bar transparent with empty text; any visible item gives a fully
	 * opaque red bar showing myShopName.
	 */
	@Override
	public void onScroll(int firstVisibleItem, int visibleItemCount,
						 int totalItemCount) {

		if (visibleItemCount == 0) {
			setTitleAlpha(0);
			// The title text is changed through a handler message: arg1 1 shows the shop name and
			// 0 clears it.
			Message msg = handler.obtainMessage();
			msg.arg1 = 0;
			handler.sendMessage(msg);
			titleLayout.setBackgroundColor(0x01ffffff);
		} else {
			setTitleAlpha(255);
			titleLayout.setBackgroundColor(Color.parseColor("#f25e55"));
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}


	}

	/**
	 * The alpha is applied to the bar's background drawable and truncated to int; the callers pass
	 * 0 or 255.
	 */
	public void setTitleAlpha(float alpha) {
		titleLayout.getBackground().setAlpha((int) alpha);
	}

	/**
	 * Both branches use white text; only the text changes, between myShopName and empty.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.arg1 == 1) {
				titleTv.setTextColor(Color.parseColor("#ffffff"));
				titleTv.setText(myShopName);
			} else {
				titleTv.setTextColor(Color.parseColor("#ffffff"));
				titleTv.setText("");
			}


		}
	};
}
