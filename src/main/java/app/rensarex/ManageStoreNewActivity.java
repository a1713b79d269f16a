/*
 * Runs the guider's own store screen: a header with logo, shop name and background image, a
 * two-level category tab and a sort tab, and a paged product list where each row can be opened,
 * shared, or marked and unmarked as recommended. initView builds the header, tabs and listeners,
 * and initData fetches the category list. The product query is blocked until that list arrives:
 * isFirstLoading gates loadData. Tab choices are written to the shared fields selectParentId,
 * selectChildId, orderType and orderTypeIndex, which onDataPrepare sends with the base class's
 * page index and size. Each response refreshes the header fields (shopName, shopInfo, logoPicUrl,
 * backPicUrl) and the list, and viewHandler sets the footer and pull mode. Scrolling switches the
 * title bar between see-through and opaque red, and posts a Handler message that sets the title to
 * myShopName.
 */
package app.rensarex;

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

import com.api.GuiderApi;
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
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.expandtabview.DefaultExpandPopWindow;
import com.sylarix.module.expandtabview.ExpandTabView;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.SpUtils;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.ImageUtils;
import com.util.IntentNavigator;
import com.util.ShareManager;
import com.util.TBaoAuthUtil;
import com.widget.DaogouToggleButton;
import com.widget.RoundedImageViewExcircle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ManageStoreNewActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener,
        U1CityAdapter.OnGetViewListener, ExpandTabView.IRefreshCallBack, PullToRefreshListView.OnScrollListener,
        TBaoAuthUtil.TAuthCallBack {

    /**
     * True when the device's API level string parses to a number below 11.
     */
    public static final boolean NEEDS_PROXY = Integer.valueOf(Build.VERSION.SDK).intValue() < 11;

    private RoundedImageViewExcircle roundedImageView;
    private TextView tvGuiderName;
    private RelativeLayout rlShareShop, rlPreviewShop, rlDecorationShop;
    private ImageView ivSearch, ivBgMyStoreHead;

    /**
     * Fallback image options: avatar drawable for the logo, rectangle placeholder for product
     * pictures, and a default drawable for the header background.
     */
    private DisplayImageOptions optionsDefaultLogo = ImageOptionsUtil
            .getOptions(R.drawable.ic_default_avatar_guider);

    private DisplayImageOptions options = ImageOptionsUtil.getOptions(
            R.drawable.list_loading_rectangle);

    private DisplayImageOptions optionsDefaultHeadeBg = ImageOptionsUtil
            .getOptions(R.drawable.ic_manager_bg);

    private ExpandTabView expandTabView;
    private DefaultExpandPopWindow categaryPopWindow;
    private DefaultExpandPopWindow orderPopWindow;
    private View headView, footerView;
    private ProgressBar proBar;
    /**
     * Set from each successful product response and may be empty; the edit, preview and share
     * actions each fall back to the guider or account name when it is.
     */
    public String shopName;

    /**
     * Title text shown once the list is scrolled; always either shopName or the guider name (or
     * account name) followed by "的小店".
     */
    private String myShopName;
    private View emptyView;
    private RelativeLayout titleLayout;
    private TextView titleTv;

    private BindTaoBaoDialog taoBaoDialog;

    /**
     * 分享
     */
    public ShareManager shareUtil = new ShareManager(this);

    protected int indexPage = 1;

    /**
     * Remembers the selected first-level category index so it can be reapplied after the category
     * list is reloaded; -1 means nothing to reapply.
     */
    private int selectPosition = -1;
    /**
     * Both ids start at 0 and are reset to 0 in the category refresh whenever the matching menu
     * has no selection; they are sent as ProductType and TypeId.
     */
    private int selectParentId = 0;// 父类目id
    private int selectChildId = 0;// 子类目id

    /**
     * Sent as OrderType and OrderTypeIndex. They start as 0 and 1, while choosing the first sort
     * entry sets both to 0.
     */
    private int orderType = 0;
    private int orderTypeIndex = 1;
    private String selectTypeName = "";

    /**
     * Maps a sort menu position to a switch case; the mapping is identity, so position n runs case
     * n.
     */
    private int[] orders = {0, 1, 2, 3};

    /**
     * True until the category list has been parsed; while true, loadData does not query products.
     * refreshData sets it back to true.
     */
    private boolean isFirstLoading = true;

    private String shopInfo;
    private String logoPicUrl;
    private String backPicUrl;

    private int mHeaderHeight;
    private int mMinHeaderHeight;
    private int mMinHeaderTranslation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Header sizes are read from dimension resources; the minimum translation is the negated
        // minimum height.
        mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_height);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        mMinHeaderTranslation = -mMinHeaderHeight;
        // The share manager gets the saved state before the base class's onCreate receives the
        // layout resource.
        shareUtil.initShare(savedInstanceState, 2);
        super.onCreate(savedInstanceState, R.layout.activity_manage_store_new, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent is passed to the share manager as well as the base handling.
        shareUtil.handleIntent(intent);
    }

    @Override
    public void initView() {
        super.initView();

        // 检查是否已绑定淘宝
        validateIsBindTaoBao();

        // The header is inflated with no parent. Its views are looked up on headView, while the
        // three shop action rows are looked up on the activity layout.
        headView = LayoutInflater.from(this).inflate(R.layout.head_mystore, null);
        roundedImageView = (RoundedImageViewExcircle) headView.findViewById(R.id.roundedImageView);
        tvGuiderName = (TextView) headView.findViewById(R.id.tvGuiderName);
        ivBgMyStoreHead = (ImageView) headView.findViewById(R.id.ivBgMyStoreHead);

        rlShareShop = (RelativeLayout) findViewById(R.id.rlShareShop);
        rlPreviewShop = (RelativeLayout) findViewById(R.id.rlPreviewShop);
        rlDecorationShop = (RelativeLayout) findViewById(R.id.rlDecorationShop);

        expandTabView = (ExpandTabView) headView.findViewById(R.id.etMyStoreProType);

        // The category tab is added before the sort tab, so it appears first.
        initCategaryExpandTabView();
        initOrderExpandTabView();

        expandTabView.windowTouchIntercepte();

        ivSearch = (ImageView) headView.findViewById(R.id.ivSearch);

        // The adapter must exist before setListener, which registers this activity as its row
        // builder. Pulling from the end loads more pages.
        initAdapter(new U1CityAdapter());
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headView);
        pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        setListener();

        proBar = (ProgressBar) findViewById(R.id.pb_loading);
        proBar.setVisibility(View.VISIBLE);

        titleLayout = (RelativeLayout) findViewById(R.id.waystation_title_rl);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titleTv.setText("");
        // A nearly transparent white, so the title bar starts see-through over the header;
        // onScroll uses the same value whenever it reports b equal to 0.
        titleLayout.setBackgroundColor(0x01ffffff);

        // The share icon view is reused as a search button; onClick sends R.id.iv_share to
        // SearchNewActivity.
        ImageView share = (ImageView) findViewById(R.id.iv_share);
        share.setImageResource(R.drawable.ic_search_white);
        share.setOnClickListener(this);

        startLoading();
        // Starts hidden; loadData hides it again and viewHandler shows it on the last page when
        // there are items.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_adapterview_none_data, null);
        footerView.setVisibility(View.GONE);
    }

    /**
     * Needs the views found in initView, so it must run after them. The header back button and
     * linearLayout1 both finish the screen.
     */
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
        // Only the category list is requested here; product loading waits until it arrives.
        super.initData();
        getProductTypeData();
    }

    /**
     * 检查是否已绑定淘宝
     */
    private void validateIsBindTaoBao() {
        int isBindTaoBao = com.util.PrefsUtils.getIntPref(this, "isBindTaoBao");
        int isSelfOrderTrade = com.util.PrefsUtils.getIntPref(this, "isSelfOrderTrade");
        // The dialog appears only when both stored flags are 0, meaning the account is neither
        // bound to Taobao nor set up for self order trade.
        if (isBindTaoBao == 0 && isSelfOrderTrade == 0) {
            taoBaoDialog = new BindTaoBaoDialog(this);
            taoBaoDialog.setConfirmListener(confirmListener);
            taoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            taoBaoDialog.show();
        }
    }

    private void initOrderExpandTabView() {
        DaogouToggleButton indexbutton = (DaogouToggleButton) expandTabView.newTab(R.layout.expandtab_toggle_button, "");
        indexbutton.setBackgroundResource(R.color.white);
        indexbutton.setPadding(0, 0, 20, 0);
        // Four sort entries at positions 0 to 3, matched to the orders array and the switch in
        // refresh.
        List<String> ss = Arrays.asList("默认排序  ", "设为推荐商品", "销量由高到低", "销量由低到高");
        orderPopWindow = new DefaultExpandPopWindow(this, indexbutton) {

            @Override
            public String onGetFirstMenuItemText(int position) {
                return ((String) getFirstMenuAdapter().getItem(position));
            }

            @Override
            public void refresh() {
                // Position to (orderType, orderTypeIndex): 0 gives (0,0), 1 gives (2,0), 2 gives
                // (1,0) and 3 gives (1,1). For example, "销量由低到高" at position 3 sends OrderType 1
                // and OrderTypeIndex 1.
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
                // Does nothing until the category list has loaded.
                loadData();
            }
        };

        // 二级菜单不需要
        orderPopWindow.setSecondMenuEnable(false);
        orderPopWindow.setFirstMenuItems(ss, "");
        orderPopWindow.setContentBackgroundColor(getResources().getColor(R.color.over_lay_color));
        expandTabView.addTab(indexbutton, orderPopWindow, false, null);
    }

    private void getProductTypeData() {
        // customerInfo is reloaded when null, because the guider id and city number are read from
        // it right after.
        if (com.common.AppConfig.customerInfo == null) {
            com.common.AppConfig.loadCustomerInfo(this);
        }
        int guiderId = com.common.AppConfig.customerInfo.getGuiderId();
        int cityNo = NumberUtil.toInt(com.common.AppConfig.customerInfo.getCityNo());
        ApiCallback callback = new ApiCallback(this) {

            @Override
            public void onSuccess(JsonResult result) {
                JsonParser<MyStoreProductTypeModel> mJsonParser = new JsonParser<>();
                MyStoreProductTypeModel model = mJsonParser.parse(result.getResult(), MyStoreProductTypeModel.class);
                // On a parsed result, the first-level menu is refilled and the remembered
                // selection restored. Clearing isFirstLoading is what lets later tab refreshes
                // query products; if parsing yields null, the flag stays true.
                if (model != null) {
                    categaryPopWindow.setFirstMenuItems(Arrays.asList(model.getOneTypes()), selectTypeName);
                    categaryPopWindow.getFirstMenuAdapter().notifyDataSetChanged();
                    if (selectPosition >= 0) {
                        categaryPopWindow.getFirstMenuAdapter().setSelection(selectPosition);
                    }
                    isFirstLoading = false;
                }
            }

            // Nothing is done when the request finishes, so a failed category fetch leaves product
            // loading blocked.
            @Override
            public void onRequestFinished(int statusCode) {

            }
        };
        GuiderApi.getInstance().getGuiderProductTypeList(guiderId, cityNo, callback);
    }

    private void initCategaryExpandTabView() {
        // selectTypeName is still empty when initView calls this, so the label starts as "全部分类".
        String tabViewName = StringUtil.isEmpty(selectTypeName) ? "全部分类" : selectTypeName;
        DaogouToggleButton indexbutton = (DaogouToggleButton) expandTabView.newTab(R.layout.expandtab_toggle_button, tabViewName);
        indexbutton.setBackgroundResource(R.color.white);
        indexbutton.setPadding(0, 0, 20, 0);
        categaryPopWindow = new DefaultExpandPopWindow(this, indexbutton) {

            @Override
            public String onGetFirstMenuItemText(int position) {

                // Runs each time an item's text is asked for. It records the current selected
                // index only when it is above 0, so choosing entry 0 keeps the earlier value in
                // selectPosition.
                int order = categaryPopWindow.getFirstMenuAdapter().getSelectedId();
                if (order > 0)
                    selectPosition = order;
                return (((MyStoreProTypeFirstModel) getFirstMenuAdapter().getItem(position)).getName());
            }

            @Override
            public void refresh() {
                // Reads both menu selections and turns the ids to ints; a missing selection means
                // 0, meaning no filter on that level. Then reloads products.
                MyStoreProTypeFirstModel firstmodel = (MyStoreProTypeFirstModel) categaryPopWindow.getFirstMenuAdapter().getSelectedItem();
                if (firstmodel != null) {
                    selectParentId = NumberUtil.toInt(firstmodel.getId());
                } else {
                    selectParentId = 0;
                }

                MyStoreProTypeSecondModel secondmodel = (MyStoreProTypeSecondModel) categaryPopWindow.getSecondMenuAdapter().getSelectedItem();
                if (secondmodel != null) {
                    selectChildId = NumberUtil.toInt(secondmodel.getId());
                } else {
                    selectChildId = 0;
                }

                loadData();
            }

            @Override
            public String onGetSecondMenuItemText(int position) {
                return ((MyStoreProTypeSecondModel) getSecondMenuAdapter().getItem(position)).getName();
            }

            @Override
            public List getSecondMenuItems(Object model) {
                MyStoreProTypeFirstModel firstModel = (MyStoreProTypeFirstModel) model;
                return Arrays.asList(firstModel.getTwoTypes());
            }
        };

        // Up to five rows, with the second menu on. This activity is registered as the tab's
        // IRefreshCallBack; its refreshData re-fetches the categories.
        categaryPopWindow.setMaxCount(5);
        categaryPopWindow.setSecondMenuEnable(true);
        categaryPopWindow.setContentBackgroundColor(getResources().getColor(R.color.over_lay_color));
        expandTabView.addTab(indexbutton, categaryPopWindow, true, this);

    }

    /**
     * Closes the binding dialog and starts Taobao login with this activity as the auth callback.
     */
    View.OnClickListener confirmListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            taoBaoDialog.dismiss();
            showLoginDialog();
        }
    };

    @Override
    public void onLoginTaobaoSucess(int appguider, int bindstatus, String account) {
    }

    @Override
    public void onLoginTaobaoFailure() {
    }

    private void showLoginDialog() {
        TBaoAuthUtil.loginTaobao(this, this);
    }

    /**
     * One listener for header, title and list row controls, switched on view id. Row controls
     * carry their data in tags set in onGetView: an Integer position for recommend, and the
     * product model for share and open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linearLayout1:
                finishAnimation();
                break;
            case R.id.roundedImageView:
            case R.id.rlDecorationShop:
                MobclickAgent.onEvent(this, "DarenShopEditShopClick");
                Intent intent = new Intent();
                // Name passed to the edit screen, also stored as the title name: shopName if set,
                // otherwise the guider name, or the account name when that is empty, plus "的小店".
                // For example, an empty shopName with guider name X gives "X的小店".
                if (!StringUtil.isEmpty(shopName)) {
                    intent.putExtra("daRenShopName", shopName);
                    myShopName = shopName;
                } else {
                    String guiderName = com.common.AppConfig.customerInfo.getGuiderName();
                    if (StringUtil.isEmpty(guiderName))
                        guiderName = com.common.AppConfig.customerInfo.getAccountName();
                    intent.putExtra("daRenShopName", guiderName + "的小店");
                    myShopName = guiderName + "的小店";
                }
                if (StringUtil.isEmpty(shopInfo)) {
                    intent.putExtra("daRenShopInfo", "欢迎来到我的小店");
                } else {
                    intent.putExtra("daRenShopInfo", shopInfo);
                }
                intent.putExtra("daRenShopBackPicUrl", backPicUrl);
                intent.putExtra("daRenShopLogoPicUrl", logoPicUrl);

                intent.setClass(this, GuiderShopEditActivity.class);
                // Request code 111. onActivityResult reloads page 1 for any code or result, so
                // edits show up on return.
                startActivityForResult(intent, 111);
                this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.iv_share:
                Intent searchIntent = new Intent(this, SearchNewActivity.class);
                startActivityForResult(searchIntent, 222);
                this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.rlPreviewShop:
                // 预览我的小店
                MobclickAgent.onEvent(this, "MyShopIndexPreviewEvent");
                RequestParamsModel paramsModel = new RequestParamsModel();
                // Preview uses load type 5 with the guider id as the id.
                paramsModel.setLoadType(5);
                paramsModel.setId(String.valueOf(com.common.AppConfig.customerInfo.getGuiderId()));

                String demoname = shopName;
                // The account name is used only when both shopName and the guider name are empty;
                // otherwise the title stays shopName, even if that is empty.
                if (StringUtil.isEmpty(demoname) && StringUtil.isEmpty(com.common.AppConfig.customerInfo.getGuiderName())) {
                    demoname = com.common.AppConfig.customerInfo.getAccountName();
                }
                paramsModel.setTitleString(demoname);
                paramsModel.setSummary(shopInfo);
                String demourl = logoPicUrl;

                // 头像为空显示默认头像
                if (StringUtil.isEmpty(demourl)) {
                    // Without an uploaded logo, a default logo under the H5 base URL is shown.
                    demourl = com.common.AppConfig.getDgH5Url() + "/resources/images/shopLogo.png";
                }
                paramsModel.setPicUrl(demourl);

                intent = new Intent();
                intent.putExtra("catalog", paramsModel);
                intent.setClass(this, U1CityWebViewNewActivity.class);
                this.startActivity(intent, false);
                break;
            case R.id.rlShareShop:
                MobclickAgent.onEvent(this, "MyShopIndexShareEvent");
                shareShop();
                break;
            case R.id.iv_back:
                finishAnimation();
                break;
            case R.id.ivSearch:
                Intent i = new Intent(this, SearchNewActivity.class);
                startActivityForResult(i, 222);
                this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.ll_goodsinfo_darensm:
                // The tag holds the row's product; the web view opens by its local item id and
                // item type.
                MyStoreProductModel product = (MyStoreProductModel) v.getTag();
                if (product != null)
                    IntentNavigator.openWebView(this, NumberUtil.toInt(product.getLocalItemId()), false, false, product.getItemType());
                break;
            case R.id.rl_recommended_darensm:
                recommendedTop(v);
                break;
            case R.id.rl_share_darensm:
                shareProduct((MyStoreProductModel) v.getTag());
                break;
            default:
                break;
        }

    }

    private void shareProduct(MyStoreProductModel product) {
        // The stored location, or "0,0" when none is saved, is added to the shared link.
        String location = SpUtils.getString(this, "EXTRA_LOCATION", "0,0");
        if (product != null) {
            String path = product.getPicUrl();
            U1CityShareModel shareModel = new U1CityShareModel();
            shareModel.setTitle(product.getTitle());
            shareModel.setSummary(shopName);
            shareModel.setImageurl(path);
            // Item type 0 links to the item detail page; any other type links to the business item
            // page with the same id value.
            if (product.getItemType() == 0) {
                shareModel.setTargeturl(AppConfig.getDgH5Url() + "/itemDetail?localItemId=" + product.getLocalItemId() + "&guideId="
                        + AppConfig.customerInfo.getGuiderId() + "&app=1&storeId=" + AppConfig.customerInfo.getStoreId() + "&location=" + location);
            } else {
                shareModel.setTargeturl(AppConfig.getDgH5Url() + "/businessItemDetail?businessItemId=" + product.getLocalItemId() + "&guideId="
                        + AppConfig.customerInfo.getGuiderId() + "&app=1&storeId=" + AppConfig.customerInfo.getStoreId() + "&location=" + location);
            }
            String targetUrl = shareModel.getTargeturl();
            // split takes a regex, so the dot matches any character. When a match exists, only the
            // text between the first and second matches is kept and appended to getLdyH5Url();
            // with no match, the original URL stays.
            String[] split = shareModel.getTargeturl().split(".com");
            targetUrl = split != null && split.length > 1 ? AppConfig.getLdyH5Url() + split[1] : targetUrl;
            shareModel.setTargeturl(targetUrl);
            shareModel.setIsShowScan(1);

            shareUtil.share(shareModel, true);
            Logger.logError(TAG, "------share-------" + shareModel.toString());
        }
    }

    private void shareShop() {
        U1CityShareModel shareModel = new U1CityShareModel();
        // The link points to the LDY H5 dynamic list for this guider, with microShop set to 1.
        String shareTitle = shopName;
        shareModel.setTargeturl(AppConfig.getLdyH5Url() + "/dynamicList?guideId=" + AppConfig.customerInfo.getGuiderId() + "&microShop=1");
        // Checks the shop name stored in customerInfo, but the title uses this activity's
        // shopName. When the stored name is empty, the title is the guider or account name plus
        // "的小店".
        if (!StringUtil.isEmpty(AppConfig.customerInfo.getShopName())) {
            shareModel.setTitle(shareTitle);
        } else {
            String gName = AppConfig.customerInfo.getGuiderName();
            gName = StringUtil.isEmpty(gName) ? AppConfig.customerInfo.getAccountName() : gName;
            shareModel.setTitle(gName + "的小店");
        }
        shareModel.setSummary("欢迎来到我的小店");
        shareModel.setImageurl(logoPicUrl);
        shareModel.setIsShowScan(1);
        shareModel.setShareType(1);
        shareUtil.share(shareModel, false);
    }

    @Override
    public void refreshData() {
        isFirstLoading = true;
        getProductTypeData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Clears the footer area and re-enables pull-from-end, which viewHandler turns off on the
        // last page, before any new query.
        getFooterLl().removeAllViews();
        pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        footerView.setVisibility(View.GONE);
        if (!isFirstLoading) {
            // Inside this branch isFirstLoading is false, so false is what the base class
            // receives.
            setFirstLoading(isFirstLoading);
            getData(true);
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        MyStoreProductModel product = (MyStoreProductModel) adapter.getItem(position);
        String path = product.getPicUrl();
        // Recycled rows are reused; ViewHolderUtil looks up each child view in the row.
        convertView = (convertView != null) ? convertView : LayoutInflater.from(this).inflate(R.layout.item_managerstore, null);
        ImageView img_goods_darensm = (ImageView) ViewHolderUtil.get(convertView, R.id.img_goods_darensm);
        ImageView img_recommended_darensm = (ImageView) ViewHolderUtil.get(convertView, R.id.img_recommended_darensm);
        TextView tv_goodsname_darensm = (TextView) ViewHolderUtil.get(convertView, R.id.tv_goodsname_darensm);
        TextView tv_price_darensm = (TextView) ViewHolderUtil.get(convertView, R.id.tv_price_darensm);
        TextView tv_recommended_darensm = (TextView) ViewHolderUtil.get(convertView, R.id.tv_recommended_darensm);
        TextView tv_dividedmoney_darensm = (TextView) ViewHolderUtil.get(convertView, R.id.tv_dividedmoney_darensm);
        TextView tv_sales_darensm = (TextView) ViewHolderUtil.get(convertView, R.id.tv_sales_darensm);
        RelativeLayout rl_recommended_darensm = (RelativeLayout) ViewHolderUtil.get(convertView, R.id.rl_recommended_darensm);
        RelativeLayout rl_share_darensm = (RelativeLayout) ViewHolderUtil.get(convertView, R.id.rl_share_darensm);
        LinearLayout ll_goodsinfo_darensm = (LinearLayout) ViewHolderUtil.get(convertView, R.id.ll_goodsinfo_darensm);

        ImageView iv_offline = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_offline);
        ImageView ivCrossBorder = (ImageView) ViewHolderUtil.get(convertView, R.id.ivCrossBorderProduct);
        // A pre-sale flag of 1 shows the iv_offline badge; any other value hides it, which clears
        // leftovers on recycled rows.
        if (product.getIsPreSale() == 1) {
            iv_offline.setVisibility(View.VISIBLE);
        } else {
            iv_offline.setVisibility(View.GONE);
        }

        // Trade types 1 and 2 each show their own badge drawable; every other value hides the
        // badge.
        switch (product.getItemTradeType()) {
            case 1:
                ivCrossBorder.setVisibility(View.VISIBLE);
                ivCrossBorder.setBackgroundResource(R.drawable.ic_baosui);
                break;
            case 2:
                ivCrossBorder.setVisibility(View.VISIBLE);
                ivCrossBorder.setBackgroundResource(R.drawable.ic_zhiyou);
                break;
            default:
                ivCrossBorder.setVisibility(View.GONE);
                break;
        }

        // 0 means not recommended, so the control offers "设为推荐"; any other value offers "取消推荐".
        if (product.getIsRecommend() == 0) {
            tv_recommended_darensm.setText("设为推荐");
            img_recommended_darensm.setImageResource(R.drawable.ic_praise_grey);
        } else {
            tv_recommended_darensm.setText("取消推荐");
            img_recommended_darensm.setImageResource(R.drawable.ic_product_red);
        }
        tv_goodsname_darensm.setText(product.getTitle());
        tv_sales_darensm.setText("销量：" + product.getSaleNum());
        tv_price_darensm.setText("价格：￥" + product.getPromotionPrice());
        tv_dividedmoney_darensm.setText("￥" + product.getCommission());
        // Requests a copy of the picture resized to 300 before loading it.
        path = ImageUtils.getResizedImageUrl(path, 300);
        ImageLoader.getInstance().displayImage(path, img_goods_darensm, options);
        // The position tag is read back as an Integer in recommendedTop; the other two controls
        // keep the model itself.
        rl_recommended_darensm.setTag(position);
        rl_recommended_darensm.setOnClickListener(this);
        rl_share_darensm.setTag(product);
        rl_share_darensm.setOnClickListener(this);
        ll_goodsinfo_darensm.setTag(product);
        ll_goodsinfo_darensm.setOnClickListener(this);

        return convertView;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // The page index and size come from the base class's paging; the filters and sort come
        // from the fields set by the two tabs.
        int guiderId = AppConfig.customerInfo.getGuiderId();
        Map<String, String> parama = new HashMap<String, String>();
        parama.put("GuiderId", String.valueOf(guiderId));
        parama.put("PageIndex", String.valueOf(getIndexPage()));
        parama.put("PageSize", String.valueOf(getPageSize()));
        parama.put("ProductType", String.valueOf(selectParentId));
        parama.put("TypeId", String.valueOf(selectChildId));
        parama.put("OrderType", String.valueOf(orderType));
        parama.put("OrderTypeIndex", String.valueOf(orderTypeIndex));

        ApiCallback callback = new ApiCallback(this) {

            @Override
            public void onSuccess(JsonResult result) {
                // The progress bar is hidden on any success, even when parsing returns null.
                proBar.setVisibility(View.GONE);

                JsonParser<MyStoreModel> mJsonParser = new JsonParser<>();
                MyStoreModel model = mJsonParser.parse(result.getResult(), MyStoreModel.class);
                if (model != null) {
                    ManageStoreNewActivity.this.logoPicUrl = model.getLogoUrl();
                    ManageStoreNewActivity.this.shopName = model.getShopName();
                    ManageStoreNewActivity.this.backPicUrl = model.getShopBack();
                    ManageStoreNewActivity.this.tvGuiderName.setText(shopName);
                    ManageStoreNewActivity.this.shopInfo = model.getShopNotice();
                    ImageLoader.getInstance().displayImage(ManageStoreNewActivity.this.logoPicUrl, roundedImageView, optionsDefaultLogo);
                    ImageLoader.getInstance().displayImage(model.getShopBack(), ManageStoreNewActivity.this.ivBgMyStoreHead, optionsDefaultHeadeBg);
                    // The parsed products and the result total go to the base class's success
                    // handling with the same isRefresh flag.
                    executeOnLoadDataSuccess(Arrays.asList(model.getList()), result.getTotal(), isRefresh);
                    // The title name follows the same fallback as the edit action, so it is ready
                    // before the user scrolls.
                    if (!StringUtil.isEmpty(ManageStoreNewActivity.this.shopName)) {
                        ManageStoreNewActivity.this.myShopName = shopName;
                    } else {
                        String guiderName = com.common.AppConfig.customerInfo.getGuiderName();
                        guiderName = (!StringUtil.isEmpty(guiderName)) ? guiderName : com.common.AppConfig.customerInfo.getAccountName();
                        ManageStoreNewActivity.this.myShopName = guiderName + "的小店";
                    }
                }
            }

            @Override
            public void onRequestFinished(int statusCode) {
            }
        };
        GuiderApi.getInstance().updateGuiderShopInfo(parama, callback);

    }


    @Override
    protected void viewHandler() {
        // An empty list is made INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (adapter != null && adapter.getCount() > 0) {
            pullToRefreshAdapterViewBase.getRefreshableView().setVisibility(View.VISIBLE);
            pullToRefreshAdapterViewBase.setVisibility(View.VISIBLE);
        } else {
            pullToRefreshAdapterViewBase.setVisibility(View.INVISIBLE);
        }
        // More pages remain while page times size is below the total. For example, page 2 of size
        // 10 with total 25 gives 20 < 25, so the footer stays hidden and pulling stays on.
        if ((this.getIndexPage() * this.getPageSize()) < getTotalCount()) {
            this.setFooter(R.layout.footer_adapterview_none_data);
            this.setFooterVisible(View.GONE);
        } else {
            // Last page: a "no more data" footer if there are items, otherwise the empty view
            // layout; pulling is then disabled until loadData turns it back on.
            if (this.getCount() > 0) {
                this.setFooter(R.layout.footer_adapterview_none_data);
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
                this.setFooter(R.layout.header_empty_view_custom_default);
            }
            this.setFooterVisible(View.VISIBLE);
            pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * 推荐置顶
     */
    private void recommendedTop(View v) {
        // The tag is the row position set in onGetView, used to fetch the product from the
        // adapter.
        int position = (Integer) v.getTag();

        final MyStoreProductModel product = (MyStoreProductModel) adapter.getItem(position);
        String guiderId = AppConfig.customerInfo.getGuiderId() + "";
        String localItemId = product.getLocalItemId();

        final String flag;
        // Toggles the state: a recommended item (1) sends flag "0" to cancel, any other value
        // sends "1".
        if (product.getIsRecommend() == 1) {
            flag = "0";
        } else {
            flag = "1";
        }

        ApiCallback callback = new ApiCallback(this) {

            @Override
            public void onSuccess(JsonResult result) {
                // The == comparison holds because flag is only ever one of the interned literals
                // "0" or "1".
                if (flag == "0") {
                    ToastUtil.show(ManageStoreNewActivity.this, "取消成功");
                    product.setIsRecommend(0);
                } else {
                    ToastUtil.show(ManageStoreNewActivity.this, "推荐成功");
                    product.setIsRecommend(1);
                }
                // The local model is updated only on success, then the list is rebound so the row
                // label and icon change.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFinished(int statusCode) {
                // Shows the failure toast whenever ApiCallback calls this hook; the model is not
                // changed here.
                ToastUtil.show(ManageStoreNewActivity.this, "推荐失败");
            }
        };
        GuiderApi.getInstance().updateNewGuiderProductRecomm(guiderId, localItemId, flag, product.getItemType() + "", callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().bindView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Many handlers dereference AppConfig.customerInfo, so it is reloaded if it has been
        // cleared.
        if (AppConfig.customerInfo == null) {
            AppConfig.loadCustomerInfo(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen (edit with code 111 or search with code 222) resets to page 1 and
        // refreshes the header and list through onDataPrepare.
        setIndexPage(1);
        this.onDataPrepare(true);
    }

    public void setTitleAlpha(float alpha) {
        // Alpha goes from 0 (transparent) to 255 (opaque) on the bar's current background
        // drawable.
        titleLayout.getBackground().setAlpha((int) alpha);
    }

    @Override
    public void onScroll(int mPageH, int b, int c) {
        if (b == 0) {
            setTitleAlpha(0);
            Message message = handler.obtainMessage();
            message.arg1 = 0;
            handler.sendMessage(message);
            titleLayout.setBackgroundColor(0x01ffffff);
        } else {
            setTitleAlpha(255);
            titleLayout.setBackgroundColor(Color.parseColor("#f25e55"));
            Message message = handler.obtainMessage();
            message.arg1 = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * A no-argument Handler built during field setup, which runs on the main thread, so title
     * updates run there. arg1 of 1 shows myShopName in white; anything else clears the text.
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
