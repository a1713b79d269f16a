/*
 * Shows a paged, sortable list of the current guider's goods, searched by keyword and optionally
 * limited to a shop category passed in the launching intent. The search button, history picks,
 * pull-to-refresh, scrolling to the end and the three sort tabs all lead into getNetData.
 * getNetData turns the shared fields category, keyWord, pageIndex and the sort type held in items
 * into one paged request. A single shared callback then clears or appends listData according to
 * isDrawDown, stores total, sets the category header and refreshes SearchResultAdapter. Row clicks
 * open the product, toggle its recommended flag through a second request, or share it.
 */
package app.rensarex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.models.FragmentTabItem;
import com.models.GoodsModel;
import com.models.ShopCategoryModel;
import com.models.U1CityShareModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.IntentNavigator;
import com.util.ShareManager;
import com.util.StringFallbackUtil;
import com.util.StringUtils2;
import com.widget.SearchHistoryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Hosts the search page. initView has to run before initData, because initData uses searchHisView,
 * searchEt and datasLv, which initView looks up.
 */
public class SearchNewActivity extends DaogouBaseActivity implements View.OnClickListener {
    private static final String TAG = "SearchNewActivity";
    /**
     * Category from the "shopCategoryModel" extra. Null means no category limit. When set, it
     * decides categoryId and typeId in getNetData and the header text in the callback.
     */
    public ShopCategoryModel category;
    /**
     * Set to 1 in initView when a category came with the intent, otherwise left at 0.
     */
    public int isType = 0;
    private RelativeLayout editRl, prewRl, recommendedShopmanageRl;

    private View indicator01, indicator02, indicator03, linV, noneV;
    private TextView defaultsortTv, salesTv, recommendedTv, titleContent;
    private SearchResultAdapter resultAdapter;
    private ImageButton searchIb;
    private EditText searchEt;
    /**
     * Page number sent with each request, starting at 1. Fresh loads reset it to 1 and each
     * load-more raises it by one.
     */
    private int pageIndex = 1;
    /**
     * Total hit count from the last successful response, compared with pageIndex * pageSize to
     * decide whether another page exists.
     */
    private int total;
    /**
     * Keyword sent with every request. Only the search button and a history pick change it, so a
     * sort tap reuses the last searched keyword rather than the text now in the box.
     */
    private String keyWord = "";

    /**分页加载， 一次20条数据*/
    private static final int pageSize = 20;
    boolean isTag = true;

    /**
     * Carries the current sort type into getNetData, which reads only getType() from it. The info
     * text set beside it is not read there.
     */
    FragmentTabItem items = new FragmentTabItem();
    /**
     * Direction toggles for the recommend and sales tabs. A second tap on the same tab flips the
     * direction, and choosing another tab resets the flag so that tab starts from its first
     * direction again.
     */
    private boolean isRcommend = false;
    private boolean isSalesSort = false;
    /**
     * Sort code: 0 is default, 1 and -1 are the two sales directions, 2 and -2 are the two
     * recommend directions. getNetData maps it to orderType and orderId.
     */
    private int type = 0;
    /**
     * Whether the request in flight is a fresh load. The shared callback reads it to choose
     * between clearing and appending listData, and to decide whether to roll pageIndex back.
     */
    private boolean isDrawDown;
    private SearchHistoryView searchHisView;

    /**
     * Goods currently shown, in server order: appended page by page and cleared on a fresh load.
     * Adapter positions index straight into it, including the position tag used by recommendedTop.
     */
    private List<GoodsModel> listData = Collections.synchronizedList(new ArrayList<GoodsModel>());
    /**
     * Guards the end-of-list footer so initBottomView adds it at most once for the life of the
     * activity, since nothing resets it to false after that.
     */
    private boolean isFifrst;
    protected PullToRefreshListView datasLv;
	/**
	 * Shared image options for every row, with a loading placeholder shown until the picture
	 * arrives.
	 */
	private DisplayImageOptions options = ImageOptionsUtil.getDisplayOptions(R.drawable.list_loading_rectangle);
    /**
     * Built with this activity as its context. initShare in onCreate and handleIntent in
     * onNewIntent pass it the saved state and new intents.
     */
    private ShareManager shareUtil = new ShareManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Share setup runs before the base class builds the screen from the search page layout and
        // the search title bar.
        shareUtil.initShare(savedInstanceState, 1);
        super.onCreate(savedInstanceState, R.layout.activity_searchnew, R.layout.title_search);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // The extra is optional. Without it category stays null and searches are not limited to a
        // category.
        category = (ShopCategoryModel) intent.getSerializableExtra("shopCategoryModel");
        if (category != null) {
            isType = 1;
            isFifrst = false;
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        searchEt = (EditText) findViewById(R.id.search_editer);
        searchIb = (ImageButton) findViewById(R.id.ibtn_search);
        ImageView backIv = (ImageView) findViewById(R.id.iv_back);
        backIv.setOnClickListener(this);
        datasLv = (PullToRefreshListView) findViewById(R.id.lv_datas);
        // Must come after the datasLv lookup, because the header is added to that list's inner
        // ListView.
        initHeaderView();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Empty-state view. Its image and text are set once here, and noDataDisplay shows it in
        // place of the list.
        noneV = findViewById(R.id.data_none);
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.ic_search_nodata);
        ((TextView) findViewById(R.id.textNoneData)).setText("没有搜索到内容哦~");

        editRl = (RelativeLayout) findViewById(R.id.rl_edit_shopmanage);
        prewRl = (RelativeLayout) findViewById(R.id.rl_prew_shopmanage);
        recommendedShopmanageRl = (RelativeLayout) findViewById(R.id.rl_recommended_shopmanage);
        indicator01 = findViewById(R.id.indicator01);
        indicator02 = findViewById(R.id.indicator02);
        indicator03 = findViewById(R.id.indicator03);
        defaultsortTv = (TextView) findViewById(R.id.tv_defaultsort_shopmanage);
        salesTv = (TextView) findViewById(R.id.tv_sales_shopmanage);
        recommendedTv = (TextView) findViewById(R.id.tv_recommended_shopmanage);
        searchHisView = (SearchHistoryView) findViewById(R.id.searchHisView);

        // Called last because it attaches listeners to the views assigned above. Calling it
        // earlier would reach null fields.
        setListener();
    }

    /**
     * 初始化头部
     */
    private void initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.header_searchnew, null);
        // 当前类目下共搜索到宝贝count个
        titleContent = (TextView) headerView.findViewById(R.id.searchnew_content_tv);
        linV = headerView.findViewById(R.id.line_v);
        // Added as a ListView header, so the category count line scrolls with the rows instead of
        // staying fixed.
        datasLv.getRefreshableView().addHeaderView(headerView);
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the search history and ties it to the edit box. Picking an entry runs the Listener
        // set in setListener.
        searchHisView.setHistoryData(0);
        searchHisView.bindEditText(searchEt);
        resultAdapter = new SearchResultAdapter(this);
        datasLv.setAdapter(resultAdapter);
        // Starts with the default sort and an empty keyWord, so the first request lists the
        // guider's goods, limited to the category if one was passed.
        type = 0;
        items.setType(type);
        items.setInfo(searchEt.getText().toString());
        getNetData(true, items);
        if (isType == 1) {
        }
    }

    @SuppressWarnings("unchecked")
    public void setListener() {
        datasLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Records the refresh time as the pull header's "last updated" label before
                // reloading from the first page.
                String label = DateUtils.formatDateTime(SearchNewActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                pageIndex = 1;
                getNetData(true, items);
            }
        });

        // listview滚动时加载更多
        datasLv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // More pages exist while the rows asked for so far are fewer than total. With
                // total 45, page 2 asks for page 3 (40 < 45), and page 3 stops (60 ≥ 45).
                if (pageIndex * pageSize < total) {
                    pageIndex++;
                    getNetData(false, items);
                } else {
                    // No page is left, so the end-of-list footer is added instead of another
                    // request.
                    initBottomView();
                }
            }
        });
        editRl.setOnClickListener(this);
        prewRl.setOnClickListener(this);
        recommendedShopmanageRl.setOnClickListener(this);

        searchEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                isTag = true;
                return false;
            }
        });
        searchIb.setOnClickListener(this);
        searchHisView.setListener(new SearchHistoryView.Listener() {
            @Override
            public void search(String newText) {
                // A history pick becomes the keyword and starts a fresh search from the first
                // page.
                keyWord = newText;
                pageIndex = 1;
                startSearch();
            }
        });
    }

    private void startSearch() {
        // Runs a fresh load with the current keyWord and whichever sort type is active, so a new
        // search keeps the chosen sort.
        isTag = false;
        items.setType(type);
        getNetData(true, items);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareUtil.handleIntent(intent);
    }

    @Override
    public void onClick(View v) {
        // Routes the three sort tabs, the back button and the search button, which all share this
        // listener.
        switch (v.getId()) {
            case R.id.rl_edit_shopmanage:
                defaultSort();
                break;
            case R.id.rl_prew_shopmanage:
                salesSort();
                break;
            case R.id.rl_recommended_shopmanage:
                recommendSorting();
                break;
            case R.id.iv_back:
                finishAnimation();
                break;
            case R.id.ibtn_search:
                // The search button takes the typed text as the keyword and searches with it.
                keyWord = searchEt.getText().toString();
                startSearch();
                break;
        }
    }

    /**
     * 推荐排序
     */
    private void recommendSorting() {
        // Marks the recommend tab as selected. setIndicatorSelectColor gives it a red arrow, which
        // the toggle below may replace to show the direction.
        setIndicatorIdoleColor(indicator01, defaultsortTv, 1);
        setIndicatorIdoleColor(indicator02, salesTv, 2);
        setIndicatorSelectColor(indicator03, recommendedTv, 3);
        isSalesSort = false;
        pageIndex = 1;
        // The first tap sorts with 2 and a red arrow, the next tap on the same tab flips to -2
        // with a grey arrow, and so on. Taps on other tabs clear the flag.
        if (!isRcommend) {
            isRcommend = true;
            type = 2;
            addCollectDrawable(recommendedTv, R.drawable.ic_manage_arrows_red);
        } else {
            isRcommend = false;
            type = -2;
            addCollectDrawable(recommendedTv, R.drawable.ic_manage_arrows_grey);
        }
        items.setType(type);
        items.setInfo(searchEt.getText().toString());
        getNetData(true, items);
    }

    /**
     * 销量排序
     */
    private void salesSort() {
        // Same toggle pattern as recommendSorting: 1 with a red arrow first, then -1 with a grey
        // arrow, and the recommend flag is cleared.
        setIndicatorIdoleColor(indicator01, defaultsortTv, 1);
        setIndicatorSelectColor(indicator02, salesTv, 2);
        setIndicatorIdoleColor(indicator03, recommendedTv, 3);
        isRcommend = false;
        pageIndex = 1;
        if (!isSalesSort) {
            isSalesSort = true;
            type = 1;
            addCollectDrawable(salesTv, R.drawable.ic_manage_arrows_red);
        } else {
            isSalesSort = false;
            type = -1;
            addCollectDrawable(salesTv, R.drawable.ic_manage_arrows_grey);
        }
        items.setType(type);
        items.setInfo(searchEt.getText().toString());
        getNetData(true, items);
    }

    /**
     * 默认排序
     */
    private void defaultSort() {
        // Clears both toggles, so the sales and recommend tabs start again from their first
        // direction when next chosen.
        setIndicatorSelectColor(indicator01, defaultsortTv, 1);
        setIndicatorIdoleColor(indicator02, salesTv, 2);
        setIndicatorIdoleColor(indicator03, recommendedTv, 3);
        isRcommend = false;
        isSalesSort = false;
        pageIndex = 1;
        type = 0;
        items.setType(type);
        items.setInfo(searchEt.getText().toString());
        getNetData(true, items);
    }

    /**
     * 设置控件为选中状态
     *
     * @param type 1，表示为默认排序 2，表示销量排序 3，表示推荐排序
     */
    private void setIndicatorSelectColor(View v, TextView tv, int type) {
        v.setVisibility(View.VISIBLE);
        v.setBackgroundColor(Color.parseColor("#f25d56"));
        tv.setTextColor(Color.parseColor("#f45d56"));
        // The default tab (1) has no arrow, so only tabs 2 and 3 get the red arrow icon.
        if (type != 1) {
            addCollectDrawable(tv, R.drawable.ic_manage_arrows_red);
        }

    }

    /**
     * 设置控件为闲置状态
     *
     * @param type 1，表示为默认排序 2，表示销量排序 3，表示推荐排序
     */
    private void setIndicatorIdoleColor(View v, TextView tv, int type) {
        v.setVisibility(View.INVISIBLE);
        tv.setTextColor(Color.parseColor("#848484"));
        // Idle sales and recommend tabs show the grey down arrow, which differs from the grey
        // arrow used for the second toggle state.
        if (type != 1) {
            addCollectDrawable(tv, R.drawable.ic_manage_arrows_grey_down);
        }
    }

    /**
     * 设置图标
     */
    private void addCollectDrawable(TextView tv, int resId) {
        Drawable drawableRight = getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size before it is placed to the right of the text.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawableRight, null);
    }

    private void keyBoradStart() {
        // Waits 1000 ms on the Timer's background thread, then toggles the soft keyboard once.
        Timer timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                /* 切换软键盘 */
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        };
        timer.schedule(task, 1000);
    }

    /**
     * 弹起键盘
     */
    private void keyBoradHandler(View v) {
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the keyboard on the given view with SHOW_FORCED.
        m.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the edit box's window token, only when the input method
        // reports it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(searchEt.getApplicationWindowToken(), 0);
        }
    }

    /**
     * 获取网络数据
     */
    private void getNetData(boolean isDrawDown, FragmentTabItem item) {
        int guiderId;
        int categoryId = 0;
        String typeId = "0";
        int orderType = 2;
        int orderId = 0;
        // This local shadows the type field. It holds the sort read from item and is only used for
        // the mapping and the log.
        int type = 0;

        // The guider id always comes from the global customer info, so every search is scoped to
        // the signed-in guider.
        guiderId = AppConfig.customerInfo.getGuiderId();

        if (category != null) {
            // A top-level category (getCategory() == 0) sends its own typeId as categoryId and
            // typeId "0". A sub-category sends its parent's id as categoryId and its own typeId.
            if (category.getCategory() == 0) {
                // 第一级分类
                categoryId = NumberUtil.toInt(category.getTypeId());
                typeId = "0";
            } else {
                // 二级分类
                categoryId = category.getParentId();
                typeId = category.getTypeId();
            }
        }

        if (item != null) {
            type = item.getType();
            // Maps the sort code to the server's pair: orderType picks the field (0 default, 1
            // sales, 2 recommend) and orderId picks the direction (1 for the first tap, 0 for the
            // flipped one). Unknown codes fall back to 0/0.
            if (type == 0) {
                // 默认排序
                orderId = 0;
                orderType = 0;
            } else if (type == 1) {
                // 正序销量排序
                orderId = 1;
                orderType = 1;
            } else if (type == -1) {
                // 倒序销量排序
                orderId = 0;
                orderType = 1;
            } else if (type == 2) {
                // 正序推荐排序
                orderId = 1;
                orderType = 2;
            } else if (type == -2) {
                // 倒序推荐排序
                orderId = 0;
                orderType = 2;
            } else {
                orderId = 0;
                orderType = 0;
            }
        } else {
            // A null item means default order; orderId keeps its initial 0.
            orderType = 0;
        }

        // Stored in the field because the one shared callback cannot see this parameter.
        this.isDrawDown = isDrawDown;
        if (isDrawDown) {
            // A fresh load always asks for the first page, whatever pageIndex held.
            pageIndex = 1;
        }
        Logger.logError(TAG, "---------keyWord---------->" + keyWord + ";type" + type + ";productType=" + categoryId
                + ";typeId=" + typeId + ";orderType=" + orderType + ";orderId=" + orderId);
        // Ids and category values go as strings. The result arrives in the shared callback below.
        GuiderApi.getInstance().getNewGuiderProductPage(guiderId + "", pageIndex, categoryId + "", typeId, keyWord,
                orderType, orderId, callback);
    }

    /**
     * 接口回调
     */
    private ApiCallback callback = new ApiCallback(this) {
        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            // A fresh load replaces the list, while a load-more appends to it.
            if (isDrawDown) {
                listData.clear();
            }
            JsonParser<GoodsModel> parser = new JsonParser<GoodsModel>();
            // Goods come from the "localItemListModel" member of the result and are appended in
            // the order returned.
            List<GoodsModel> models = parser.parseList(result.getResultString("localItemListModel"), GoodsModel.class);
            listData.addAll(models);

            total = result.getTotal();

            if (category != null) {
                String title = category.getTypeName();
                if (!StringUtils2.isBlank(title)) {
                    if (total > 0) {
                        // The spans colour the category name and the count. With a 2-character
                        // title and total 35, content is 16 characters and endIndex is 4, so the
                        // title covers 2–4, and the count starts at 4 + 9 = 13 (after the 9
                        // characters of "分类下共搜索到宝贝") and ends at 15, leaving "个" uncoloured.
                        String content = "当前" + title + "分类下共搜索到宝贝" + total + "个";
                        int endIndex = title.length() + 2;
                        titleContent.setVisibility(View.VISIBLE);
                        linV.setVisibility(View.VISIBLE);
                        SpannableString meidaString = new SpannableString(content);
                        meidaString.setSpan(new ForegroundColorSpan(Color.RED), 2, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        meidaString.setSpan(new ForegroundColorSpan(Color.RED), endIndex + 9, content.length() - 1,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        titleContent.setText(meidaString);
                    } else {
                        // With no hits the count line and its divider are hidden. A blank category
                        // name leaves them as they were.
                        titleContent.setVisibility(View.GONE);
                        linV.setVisibility(View.GONE);

                    }
                }
            } else {
                titleContent.setVisibility(View.GONE);
                linV.setVisibility(View.GONE);
            }
            // Shows the empty view or the list according to the whole accumulated list, not just
            // this page.
            if (listData.size() == 0) {
                noDataDisplay();
            } else {
                enabalDataPlay();
            }
            if (listData.size() > 0) {
                // Any non-empty result adds the footer once, even when more pages remain.
                initBottomView();
            }
            resultAdapter.notifyDataSetChanged();
            // Ends the pull-to-refresh spinner after the adapter has the new rows.
            datasLv.onRefreshComplete();
        }

        @Override
        public void onRequestFinished(int action) {
            // A failed next page is asked for again on the next scroll to the end.
            if (!isDrawDown && pageIndex > 1) {
                pageIndex--;
            }
            // Whatever listData holds, this path ends the spinner and then shows the empty view in
            // place of the list.
            datasLv.onRefreshComplete();
            resultAdapter.notifyDataSetChanged();
            noDataDisplay();
        }

    };

    /**
     * 底部状态
     */
    private void initBottomView() {
        // The footer is inflated and attached only on the first call. Later calls do nothing.
        if (!isFifrst) {
            LayoutInflater inflater = LayoutInflater.from(SearchNewActivity.this);
            View moreView = inflater.inflate(R.layout.list_nodata, null);
            moreView.setBackgroundColor(getResources().getColor(R.color.background_color));
            datasLv.getRefreshableView().addFooterView(moreView);
            isFifrst = true;
        }
    }

    /**
     * 显示无数据
     */
    private void noDataDisplay() {
        noneV.setVisibility(View.VISIBLE);
        datasLv.setVisibility(View.GONE);
    }

    /**
     * 有数据的显示
     */
    private void enabalDataPlay() {
        noneV.setVisibility(View.GONE);
        datasLv.setVisibility(View.VISIBLE);
    }

    /**
     * 推荐置顶
     */
    private void recommendedTop(View view) {
        // The tag is the adapter position set in getView, so it indexes listData directly.
        final int position = (Integer) view.getTag();
        final GoodsModel goods = listData.get(position);

        String guiderId = AppConfig.customerInfo.getGuiderId() + "";
        String productId = goods.getLocalItemId();
        String flag = null;

        // Sends the opposite of the current state: "0" to un-recommend an item marked 1, and "1"
        // for anything else.
        if (goods.getIsRecommend() == 1) {
            flag = "0"; // 标记为未推荐
        } else {
            flag = "1"; // 标记为推荐
        }
        final String recommendFlag = flag;
        // A separate callback per tap, capturing the goods object, so success can update that
        // exact row.
        ApiCallback callback = new ApiCallback(SearchNewActivity.this) {

            @Override
            public void onSuccess(JsonResult result) {
                // On success the model is changed locally, and notifyDataSetChanged redraws the
                // row label between "取消推荐" and "设为推荐".
                if (recommendFlag == "0") {
                    ToastUtil.showToast(SearchNewActivity.this.getApplicationContext(), "取消成功");
                    goods.setIsRecommend(0);
                } else {
                    ToastUtil.showToast(SearchNewActivity.this.getApplicationContext(), "推荐成功");
                    goods.setIsRecommend(1);
                }
                resultAdapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestFinished(int action) {
                ToastUtil.showToast(SearchNewActivity.this.getApplicationContext(), "推荐失败");
            }
        };
        // The item type goes with the request as a string beside the product id and flag.
        GuiderApi.getInstance().updateNewGuiderProductRecomm(guiderId, productId, flag, goods.getItemType() + "", callback);
    }

    /**
     * 搜索结果适配器
     */
    class SearchResultAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;

        public SearchResultAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            // Row count is the size of listData. The header and footer are added to the ListView,
            // not to this adapter.
            return listData.size();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsModel goods = getItem(position);
            Logger.logError(TAG, "----------goods--------->" + goods.toString());
            // Appends the size and quality suffix to the picture URL, so the image loader fetches
            // the 210x210 variant.
            String path = goods.getPicUrl() + "_210x210q90.jpg";
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_managerstore, null);
            }

            ImageView goodsImg = ViewHolderUtil.get(convertView, R.id.img_goods_darensm);
            ImageView recommendedIv = ViewHolderUtil.get(convertView, R.id.img_recommended_darensm);
            TextView goodsNameTv = ViewHolderUtil.get(convertView, R.id.tv_goodsname_darensm);
            TextView priceTv = ViewHolderUtil.get(convertView, R.id.tv_price_darensm);
            TextView recommendedTv = ViewHolderUtil.get(convertView, R.id.tv_recommended_darensm);
            TextView dividedMoneyTv = ViewHolderUtil.get(convertView, R.id.tv_dividedmoney_darensm);
            TextView salesTv = ViewHolderUtil.get(convertView, R.id.tv_sales_darensm);
            RelativeLayout recommendedRl = ViewHolderUtil.get(convertView, R.id.rl_recommended_darensm);
            RelativeLayout shareRl = ViewHolderUtil.get(convertView, R.id.rl_share_darensm);
            LinearLayout goodsInfoLl = ViewHolderUtil.get(convertView, R.id.ll_goodsinfo_darensm);
            ImageView offstateIv = ViewHolderUtil.get(convertView, R.id.iv_offline);
            TextView labelTv = ViewHolderUtil.get(convertView, R.id.tv_dividedtv_darensm);
            ImageView ivCrossBorderProduct = ViewHolderUtil.get(convertView, R.id.ivCrossBorderProduct);// 跨境购标记

            // Recommended items show the cancel label and the red icon, and others the set label
            // and the grey icon, so the row always mirrors getIsRecommend().
            if (goods.getIsRecommend() == 1) {
                recommendedTv.setText("取消推荐");
                recommendedIv.setImageResource(R.drawable.ic_product_red);
            } else {
                recommendedTv.setText("设为推荐");
                recommendedIv.setImageResource(R.drawable.ic_praise_grey);
            }

            // Trade type 1 and 2 show a cross-border badge. Anything else hides it, which also
            // clears a badge left on a recycled row.
            switch (goods.getItemTradeType()) {
                case 1:// 包税购
                    ivCrossBorderProduct.setVisibility(View.VISIBLE);
                    ivCrossBorderProduct.setBackgroundResource(R.drawable.ic_baosui);
                    break;
                case 2:// 直邮购
                    ivCrossBorderProduct.setVisibility(View.VISIBLE);
                    ivCrossBorderProduct.setBackgroundResource(R.drawable.ic_zhiyou);
                    break;
                default:// 国内购物
                    ivCrossBorderProduct.setVisibility(View.GONE);
                    break;
            }

            goodsNameTv.setText(goods.getTitle());
            salesTv.setText("销量：" + goods.getSaleNum());
            // Prices and commission are parsed as doubles and shown with two decimals; for
            // example, 12.5 becomes "￥12.50".
            priceTv.setText("￥" + String.format("%.2f", Double.valueOf(goods.getPromotionPrice())));
            dividedMoneyTv.setText("￥" + String.format("%.2f", Double.valueOf(goods.getCommission())));
            goodsImg.setTag(path);
			ImageLoader.getInstance().displayImage(path, goodsImg, options);
            goodsInfoLl.setTag(goods);
            // The recommend button carries the position and the other two carry the goods object,
            // because recommendedTop reads the position from the tag.
            recommendedRl.setTag(position);
            // One listener serves all three buttons and tells them apart by view id.
            recommendedRl.setOnClickListener(clickListener);
            shareRl.setTag(goods);
            shareRl.setOnClickListener(clickListener);
            goodsInfoLl.setTag(goods);
            goodsInfoLl.setOnClickListener(clickListener);
            // Pre-sale items show the offline marker and hide the commission label and amount.
            // Other rows show them again, since views are recycled.
            if (goods.getIsPreSale() == 1) {
                offstateIv.setVisibility(View.VISIBLE);
                labelTv.setVisibility(View.GONE);
                dividedMoneyTv.setVisibility(View.GONE);
            } else {
                offstateIv.setVisibility(View.GONE);
                labelTv.setVisibility(View.VISIBLE);
                dividedMoneyTv.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public GoodsModel getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Nothing shown here relies on row ids.
            return 0;
        }

        /**
         * 监听
         */
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_goodsinfo_darensm:
                        // 转到商品信息
                        GoodsModel model = (GoodsModel) v.getTag();
                        if (model != null) {
                            // Opens the product page by its local item id, converted to an int,
                            // and its item type.
                            IntentNavigator.openWebView(SearchNewActivity.this, NumberUtil.toInt(model.getLocalItemId()), false, false,
                                    model.getItemType());
                        }
                        break;
                    case R.id.rl_recommended_darensm:
                        // 推荐
                        recommendedTop(v);
                        break;
                    case R.id.rl_share_darensm:
                        GoodsModel model1 = (GoodsModel) v.getTag();
                        if (model1 != null) {
                            // Sharing needs a network. Without one only the network error toast is
                            // shown.
                            if (!NetworkUtil.isNetworkAvailable(SearchNewActivity.this)) {
                                ToastUtil.showNetworkError(SearchNewActivity.this);
                            } else {
                                String shareImg = model1.getPicUrl();
                                U1CityShareModel shareModel = new U1CityShareModel();
                                shareModel.setTitle(model1.getTitle());
                                // The summary names the guider's shop when a guider name exists,
                                // and otherwise uses the fallback string.
                                if (!StringUtils2.isEmpty(AppConfig.customerInfo.getGuiderName())) {
                                    shareModel.setSummary(AppConfig.customerInfo.getGuiderName() + "的小店");
                                } else {
                                    shareModel.setSummary(StringFallbackUtil.getDefaultString());
                                }
                                shareModel.setImageurl(shareImg);
                                // The shared link points at the H5 item detail page for this item
                                // and guider, with fixed app and microShop flags.
                                shareModel.setTargeturl(AppConfig.getLdyH5Url() + "/businessItemDetail?businessItemId="
                                        + model1.getLocalItemId() + "&guideId=" + AppConfig.customerInfo.getGuiderId()
                                        + "&app=1&microShop=1");
                                shareModel.setIsShowScan(1);
                                shareUtil.share(shareModel, false);
                            }
                        }
                        break;
                }

            }
        };
    }

}
