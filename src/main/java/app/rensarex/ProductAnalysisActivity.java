/*
 * Lists product statistics for the logged-in guider (price, title, order, visitor and favourite
 * counts) in a paged pull-to-refresh list, with three sort headers and a time-range selector.
 * Clicking a header calls defaultSort, salesSort or recommendSorting, which restyle the headers,
 * flip that header's direction flag, reset to page 1 and reload. The range popup switches DATETYPE
 * between the last 7 days (0) and a month chosen in MonthPicker (1, with YEARINDEX and
 * MONTHINDEX). onDataPrepare sends all of these fields as strings to getProductAnalysis and hands
 * the parsed "itemList" page to the base class.
 */
package app.rensarex;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig.GuiderSession;
import com.models.ProducAnalyisModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.ImageUtils;
import com.util.MonthPicker;
import com.widget.SortPopWindow;

import java.util.Calendar;
import java.util.List;

public class ProductAnalysisActivity extends BaseAbsActivity<PullToRefreshListView>
        implements View.OnClickListener {

    /**
     * Direction flags for the sales, views and collection headers. Clicking a header whose flag is
     * true requests OrderTypeIndex 0 with a red arrow and clears the flag; a false flag requests
     * index 1 with a grey arrow and sets it. For example, the first click on the sales header sees
     * false and requests 1. Clicking any header sets the other two flags back to true.
     */
    private boolean isCollection = true, isViews = true, isSales = false;

    private TextView tvViews, tvSales, tvCollection, tvRecently;
    private View indicator01, indicator02, indicator03;

    //时间类型-0--最近7天-1-按月份
    private int OrderType = 0, OrderTypeIndex = 0, DATETYPE = 0;
    private String TAG = "ProductAnalysisActivity";

    /**
     * Filled in by the month picker; both stay 0 until a month is chosen, but they are sent with
     * every request.
     */
    private int MONTHINDEX = 0, YEARINDEX = 0;

    private MonthPicker monthPicker;
    /**
     * Decides the month count given to MonthPicker when it is first created: the current month
     * number when true, 12 otherwise.
     */
    private boolean isRecently = true;
    private SortPopWindow popwindows;
    private DisplayImageOptions options = ImageOptionsUtil.createOptions(R.drawable.list_loading_goods);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_product_analysis, R.layout.title_shopdata);

    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("商品数据");
        ((TextView) findViewById(R.id.tv_title)).setTextSize(20);
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);

        tvRecently = (TextView) findViewById(R.id.tv_recently);
        tvRecently.setOnClickListener(this);
        tvRecently.setText("最近7天");

        RelativeLayout rlSales = (RelativeLayout) findViewById(R.id.rl_sales_productanalysis);
        RelativeLayout rlViews = (RelativeLayout) findViewById(R.id.rl_views_productanalysis);
        RelativeLayout rlCollection = (RelativeLayout) findViewById(R.id.rl_collection_productanalysis);
        rlSales.setOnClickListener(this);
        rlViews.setOnClickListener(this);
        rlCollection.setOnClickListener(this);

        tvSales = (TextView) findViewById(R.id.tv_sales_productanalysis);
        tvViews = (TextView) findViewById(R.id.tv_views_productanalysis);
        tvCollection = (TextView) findViewById(R.id.tv_collection_productanalysis);

        indicator01 = findViewById(R.id.indicator01);
        indicator02 = findViewById(R.id.indicator02);
        indicator03 = findViewById(R.id.indicator03);

        popwindows = new SortPopWindow(this);

        // The initial state shows the sales header selected with a red arrow, matching the default
        // OrderType 0 and OrderTypeIndex 0.
        addCollectDrawable(tvSales, R.drawable.ic_manage_arrows_red);
        setIndicatorSelectColor(indicator01, tvSales, 1);

        initAdapter();
        setFooterViewBgColor(R.color.default_app_bg);

        ((ImageView) (getCustomEmptyView().findViewById(R.id.image_nogoods)))
                .setImageResource(R.drawable.ic_no_order);
        Calendar.getInstance();

    }

    @SuppressWarnings("unchecked")
    @Override
    public View onGetView(final int position, View convertView, ViewGroup parent) {
        ProducAnalyisModel item = (ProducAnalyisModel) getModels().get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_product_analysis, null);
        }
        ImageView ivPic = (ImageView) ViewHolderUtil.get(convertView, R.id.img_pic_productanalysis);
        TextView tvPrice = (TextView) ViewHolderUtil.get(convertView, R.id.tv_price_productanalysis);
        TextView tvItemTitle = (TextView) ViewHolderUtil.get(convertView, R.id.tv_title_productanalysis);
        TextView tvSalesCount = (TextView) ViewHolderUtil.get(convertView, R.id.tv_salses_productanalysis);
        TextView tvViewCount = (TextView) ViewHolderUtil.get(convertView, R.id.tv_views_productanalysis);
        TextView tvCollectCount = (TextView) ViewHolderUtil.get(convertView, R.id.tv_collection_productanalysis);

        ImageUtils.getResizedImageUrl(item.getPicUrl(), 200);
        ImageLoader.getInstance().displayImage(item.getPicUrl(), ivPic, options);
        // String concatenation turns each value into text, so a null value is shown as "null".
        tvPrice.setText("¥ " + item.getPromotionPrice());
        tvItemTitle.setText("" + item.getTitle());
        tvSalesCount.setText("" + item.getTotalOrderCount());
        tvViewCount.setText("" + item.getTotalVisitorCount());
        tvCollectCount.setText("" + item.getTotalFavorCount());

        return convertView;
    }

    @Override
    protected void onDataPrepare(final boolean isFirstLoading) {
        LogUtil.debug(TAG, "OrderType:" + OrderType + " OrderTypeIndex:" + OrderTypeIndex + " DateType:" + DATETYPE
                + " YearIndex:" + YEARINDEX + " DateIndex:" + MONTHINDEX);
        // All filter values are sent as decimal strings with a page size of 20, and each request
        // gets a new callback that captures its isFirstLoading flag.
        GuiderApi.getInstance()
                .getProductAnalysis("" + GuiderSession.getGuiderId(), OrderType + "", OrderTypeIndex + "", DATETYPE + "", YEARINDEX + "",
                        MONTHINDEX + "", indexPage, 20, new ApiCallback(this) {
                            @Override
                            public void onSuccess(JsonResult result) throws Exception {
                                JsonParser jsonParser = new JsonParser();
                                // The total is read from the "total" field of the result and lets
                                // the base class decide whether more pages remain.
                                int totalCount = result.getResultInt("total");
                                List<ProducAnalyisModel> models =
                                        (List<ProducAnalyisModel>) jsonParser.parseList(result.getResultString("itemList"),
                                                ProducAnalyisModel.class);
                                executeOnLoadDataSuccess(models, totalCount, isFirstLoading);
                            }

                            @Override
                            public void onRequestFinished(int statusCode) {
                                // Called when the request finishes so the base class can end its
                                // loading state.
                                executeOnLoadFinish();
                            }
                        });
    }

    /**
     * Selects the collection header. The arrows drawn by the indicator calls are replaced by the
     * addCollectDrawable calls below, so those calls must come last; the final arrows are red or
     * grey on the collection header and grey-down on the other two.
     */
    private void recommendSorting() {
        startLoading();
        setIndicatorIdoleColor(indicator01, tvSales, 1);
        setIndicatorIdoleColor(indicator02, tvViews, 2);
        setIndicatorSelectColor(indicator03, tvCollection, 3);
        isViews = true;
        isSales = true;
        // Going back to page 1 before onDataPrepare(true) makes the new sort start from the first
        // page and replace the current list.
        setIndexPage(1);
        OrderType = 2;
        if (!isCollection) {
            isCollection = true;
            OrderTypeIndex = 1;
            addCollectDrawable(tvCollection, R.drawable.ic_manage_arrows_grey);
        } else {
            isCollection = false;
            OrderTypeIndex = 0;
            addCollectDrawable(tvCollection, R.drawable.ic_manage_arrows_red);
        }
        addCollectDrawable(tvViews , R.drawable.ic_manage_arrows_grey_down);
        addCollectDrawable(tvSales , R.drawable.ic_manage_arrows_grey_down);
        onDataPrepare(true);
    }

    /**
     * Despite the name, this styles the views header and requests OrderType 1, following the same
     * toggle as the other two sort methods.
     */
    private void salesSort() {
        startLoading();
        setIndicatorIdoleColor(indicator01, tvSales, 1);
        setIndicatorSelectColor(indicator02, tvViews, 2);
        setIndicatorIdoleColor(indicator03, tvCollection, 3);
        isCollection = true;
        isSales = true;
        setIndexPage(1);
        OrderType = 1;
        if (!isViews) {
            isViews = true;
            OrderTypeIndex = 1;
            addCollectDrawable(tvViews, R.drawable.ic_manage_arrows_grey);
        } else {
            isViews = false;
            OrderTypeIndex = 0;
            addCollectDrawable(tvViews, R.drawable.ic_manage_arrows_red);
        }
        addCollectDrawable(tvCollection , R.drawable.ic_manage_arrows_grey_down);
        addCollectDrawable(tvSales , R.drawable.ic_manage_arrows_grey_down);
        onDataPrepare(true);
    }

    /**
     * Handles the sales header with OrderType 0; the first click after start sees isSales false
     * and requests descending index 1 with a grey arrow.
     */
    private void defaultSort() {
        startLoading();
        setIndicatorSelectColor(indicator01, tvSales, 1);
        setIndicatorIdoleColor(indicator02, tvViews, 2);
        setIndicatorIdoleColor(indicator03, tvCollection, 3);
        isCollection = true;
        isViews = true;
        setIndexPage(1);
        OrderType = 0;
        if (!isSales) {
            isSales = true;
            OrderTypeIndex = 1;
            addCollectDrawable(tvSales, R.drawable.ic_manage_arrows_grey);
        } else {
            isSales = false;
            OrderTypeIndex = 0;
            addCollectDrawable(tvSales, R.drawable.ic_manage_arrows_red);
        }
        addCollectDrawable(tvCollection , R.drawable.ic_manage_arrows_grey_down);
        addCollectDrawable(tvViews , R.drawable.ic_manage_arrows_grey_down);
        onDataPrepare(true);
    }

    /**
     * 被选中后 ( 红色)
     */
    @SuppressWarnings("deprecation")
    private void setIndicatorSelectColor(View view, TextView textView, int tag) {

        // The indicator is also coloured here because setIndicatorIdoleColor only hides it.
        view.setVisibility(View.VISIBLE);
        view.setBackgroundColor(Color.parseColor("#f25d56"));
        textView.setTextColor(Color.parseColor("#f45d56"));
        // Tag 1, the sales header, keeps its current arrow; the other headers get a red arrow.
        if (tag != 1) {
            addCollectDrawable(textView, R.drawable.ic_manage_arrows_red);
        }
    }

    /**
     * 未被选中前( 灰)
     */
    @SuppressWarnings("deprecation")
    private void setIndicatorIdoleColor(View view, TextView textView, int tag) {

        // INVISIBLE rather than GONE keeps the indicator's space, so the header layout does not
        // shift when the selection changes.
        view.setVisibility(View.INVISIBLE);
        textView.setTextColor(Color.parseColor("#848484"));
        if (tag != 1) {
            addCollectDrawable(textView, R.drawable.ic_manage_arrows_grey);
        }

    }

    /**
     * 加入右方箭头
     */
    private void addCollectDrawable(TextView tv, int resId) {
        Drawable upDrawable = getResources().getDrawable(resId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so the drawable's own
        // minimum size is applied first.
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, upDrawable, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back: {
                finishAnimation();
                break;
            }
            case R.id.rl_sales_productanalysis: {

                defaultSort();
                break;
            }
            case R.id.rl_views_productanalysis: {
                salesSort();
                break;
            }
            case R.id.rl_collection_productanalysis: {

                recommendSorting();
                break;
            }
            case R.id.tv_recently: {
                // The popup's items report their clicks to the listener field below.
                popwindows.showPopup(tvRecently, listener);
                break;
            }
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Going back to the last 7 days only resets DATETYPE; the last chosen year and
                // month are kept and still sent.
                case R.id.tv_sevenday:
                    startLoading();
                    isRecently = true;
                    tvRecently.setText("最近7天");
                    DATETYPE = 0;
                    setIndexPage(1);
                    onDataPrepare(true);
                    popwindows.dismissPopup();
                    break;
                case R.id.tv_mothdata:
                    showMonthPicker();
                    popwindows.dismissPopup();
                    break;
            }

        }
    };

    private void showMonthPicker() {
        // The picker is created once and reused, so the month count chosen here stays fixed for
        // this activity. Time.month counts from 0, so in March it is 2 and the picker receives 3.
        if (monthPicker == null) {
            if (isRecently) {
                Time now = new Time();
                now.setToNow();
                monthPicker = new MonthPicker(this, now.month + 1);
            } else {
                monthPicker = new MonthPicker(this, 12);
            }

            monthPicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSeletedListener() {
                @Override
                public void onMonthSelected(String year, String month) {
                    // The label is set before the month is checked, so even a selection that is
                    // ignored below changes the label.
                    tvRecently.setText(month);
                    // The month text is a number followed by one character, as in "5月" or "12月":
                    // length 2 keeps one digit, length 3 keeps two, and any other length returns
                    // without changing the filter.
                    if (month.length() == 2) {
                        //单字符
                        MONTHINDEX = NumberUtil.toInt(month.substring(0, 1));
                    } else if (month.length() == 3) {
                        //双字符
                        MONTHINDEX = NumberUtil.toInt(month.substring(0, 2));
                    } else {
                        return;
                    }

                    DATETYPE = 1;
                    tvRecently.setText(MONTHINDEX + "月");

                    popwindows.dismissPopup();
                    // Only the first four characters of the year are parsed; a shorter or
                    // non-numeric year makes substring or parseInt throw.
                    YEARINDEX = Integer.parseInt(year.substring(0, 4));
                    startLoading();
                    setIndexPage(1);
                    onDataPrepare(true);
                }
            });
        }
        monthPicker.showPicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The date filters go back to their defaults when the activity is destroyed.
        DATETYPE = 0;
        MONTHINDEX = 0;
        YEARINDEX = 0;
    }

}
