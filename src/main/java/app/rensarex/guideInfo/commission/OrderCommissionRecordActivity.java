/*
 * Shows a month-filterable, paged list of order commission records in a pull-to-refresh
 * pinned-header list, either for all details or for unsettled commission, as chosen by the
 * launching intent. initView reads the intent extras, builds the title bar, list and adapter,
 * starts a one-shot location request and prepares a header view. onDataPrepare asks GuiderApi for
 * one page using the current month, year, page size, page index and type. It then fills the
 * section adapter and hands the list to the base class. Picking a month updates currentMonth and
 * currentYear and calls getData(true).
 */
package app.rensarex.guideInfo.commission;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.adapter.OrderSectionAdapter;
import com.api.GuiderApi;
import com.common.OnceLocation;
import com.common.GuiderSession;
import com.dialog.CommentTipDialog;
import com.models.OrderModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.util.MonthPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 淘宝订单 和 佣金记录通用
 */
public class OrderCommissionRecordActivity extends BaseAbsActivity<PullToRefreshPinnedHeaderListView> implements View.OnClickListener, OnceLocation.OnLocationListener {

    private PinnedHeaderListView listView;
    private TextView title;
    private TextView titleRightTv;
    private int type;
    private LoadingDialog loadingDialog;
    private TextView textNoneData;
    private MonthPicker monthPicker;
    /**
     * These hold 0 and "0" until a month is picked, and any request made before that sends them as
     * they are. A picked month sets a one- or two-digit month and a four-character year.
     */
    public int currentMonth = 0;
    public String currentYear = "0";
    private TextView canWithdrawCommissionRuleTv; //我的可提现佣金规则
    private TextView mTotalCommissionTv; //累计佣金
    private LinearLayout mCommissionDetailHeadLl;
    //佣金类型：0 全部明细，1 待结算
    private int mCommissionType;
    private OnceLocation onceLocation = new OnceLocation();
    /**
     * These start at 0.0 and change only when onLocation reports; within this class they are only
     * logged.
     */
    public double customerLng = 0.0;
    public double customerLat = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.fragment_cust_expenditure, R.layout.title_default);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();

        loadingDialog = new LoadingDialog(this);
        mCommissionType = getIntent().getIntExtra("commissionType", 0);

        type = getIntent().getIntExtra("type", 0);
        title = (TextView) findViewById(R.id.tv_title);
        // This title can be replaced in initHeadView, which runs afterwards. For example, type 2
        // with the default commissionType 0 first sets "淘宝订单佣金", then ends with "明细记录".
        if (type == 1) {
            title.setText("明细记录");
        } else {
            title.setText("淘宝订单佣金");
        }
        title.setTextSize(20);
        ImageButton back = (ImageButton) findViewById(R.id.ibt_back);
        back.setOnClickListener(this);
        titleRightTv = (TextView) findViewById(R.id.tv_add);
        titleRightTv.setText("选择月份");
        titleRightTv.setOnClickListener(this);
        titleRightTv.setVisibility(View.VISIBLE);
        ImageView image_nogoods = (ImageView) findViewById(R.id.image_nogoods);
        image_nogoods.setImageResource(R.drawable.ic_no_performance);
        textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("暂无佣金记录");

        listView = pullToRefreshAdapterViewBase.getRefreshableView();
        adapter = new OrderSectionAdapter(this);
        ((OrderSectionAdapter) adapter).setOrderDetaiType(2);
        listView.setAdapter(adapter);
        listView.setInBaseAbsActivity(true);
        listView.setSelector(new ColorDrawable(0x00000000));
        // The list stays hidden until a response reports a total above zero.
        getPullToRefreshAdapterViewBase().setVisibility(View.GONE);
        // Location is requested here, but onDataPrepare does not wait for it, so any load before
        // onLocation logs 0.0 coordinates.
        initLocation();

        initHeadView();
    }

    private void initHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_commission_detail_head,
                null);
        mCommissionDetailHeadLl = (LinearLayout) headView.findViewById(R.id.commission_detail_head_ll);
        mCommissionDetailHeadLl.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(this, 135)));
        mTotalCommissionTv = (TextView) headView.findViewById(R.id.total_commission_tv);
        canWithdrawCommissionRuleTv = (TextView) headView.findViewById(R.id.can_withdraw_commission_rule);
        canWithdrawCommissionRuleTv.setOnClickListener(this);

        // Hidden from the start; nothing in this class shows it again. So it is not added to the
        // list either, where a hidden header row would still take its 135dp above the first row.
        mCommissionDetailHeadLl.setVisibility(View.GONE);

        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size here. Without them the question-mark icon would not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_question_mark);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        // For commission type 0 or 1, this title overrides the one from initView. Any other type
        // keeps initView's title and the rule text's layout default.
        if (mCommissionType == 0) {
            title.setText("明细记录");
            titleRightTv.setVisibility(View.VISIBLE);
            //我的可提现佣金规则
            canWithdrawCommissionRuleTv.setCompoundDrawables(null, null, drawable, null);
        } else if (mCommissionType == 1) {
            title.setText("待结算佣金");
            titleRightTv.setVisibility(View.GONE);
            canWithdrawCommissionRuleTv.setText("待结算佣金");
            canWithdrawCommissionRuleTv.setCompoundDrawables(null, null, null, null);
        }
    }

    private void initLocation() {
        onceLocation.setListener(this);
        onceLocation.requestLocation(this);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        loadingDialog.dismiss();
        LogUtil.debug("location", "customerLat:" + customerLat + " -- customerLng:" + customerLng);

        //淘宝订单佣金列表
        GuiderApi.getInstance().getNewGuiderCommissionList(GuiderSession.getGuiderId(), currentMonth, currentYear, getPageSize(), getIndexPage(), type, new ApiCallback(this) {

            @Override
            public void onSuccess(JsonResult obj) {
                // The list view is shown only when the server total is positive, so a month with
                // no records hides it again after a populated one.
                if (obj.getTotal() > 0) {
                    pullToRefreshAdapterViewBase.setVisibility(View.VISIBLE);
                } else {
                    pullToRefreshAdapterViewBase.setVisibility(View.GONE);
                }

                if (mCommissionType == 0) {
                    // A refresh gets the generic text; otherwise the month is named, e.g.
                    // currentMonth 3 gives "3月份无佣金记录".
                    textNoneData.setText(isRefresh ? "暂无佣金记录" : currentMonth + "月份无佣金记录");
                } else if (mCommissionType == 1) {
                    textNoneData.setText(isRefresh ? "暂无待结算佣金记录" : currentMonth + "月份无待结算佣金记录");
                }

                List<OrderModel> orderList = new ArrayList<OrderModel>();
                try {
                    JsonParser<OrderModel> jp = new JsonParser<OrderModel>();
                    // When the result is empty, orderList stays the empty list, so the adapter and
                    // base class still receive a valid zero-item page.
                    if (!StringUtil.isEmpty(obj.getResult())) {
                        orderList = jp.parseList(obj.getResultString("orderList"), OrderModel.class);
                    }

                    String totalCommission = obj.getResultString("totalCommission");
                    StringUtil.setText(mTotalCommissionTv, totalCommission);

                    ((OrderSectionAdapter) adapter).initSectionMap(isRefresh, orderList);

                    executeOnLoadDataSuccess(orderList, obj.getTotal(), isRefresh);
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or adapter failure goes to this callback's own onRequestFinished,
                    // which closes the loading dialog and ends the refresh spinner.
                    onRequestFinished(1);
                }
            }

            @Override
            public void onRequestFinished(int type) {
                loadingDialog.dismiss();
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }
        });
    }

    @Override
    public void onLocation(double latitude, double longitude, String address) {
        customerLat = latitude;
        customerLng = longitude;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.can_withdraw_commission_rule:
                // Only the all-details mode has a rule dialog. In mode 1 the rule text is a plain
                // label, and tapping it does nothing.
                if (mCommissionType == 0) {
                    showRuleDialog("该佣金为以下已结算佣金和待结算佣金的总和");
                }
                break;
            case R.id.tv_add:
                // The picker starts from the current month; the filter changes only when a month
                // is picked, and later openings reuse the picker.
                showMonthPicker();
                break;
        }
    }

    private void showRuleDialog(String tipStr) {
        final CommentTipDialog dialog = new CommentTipDialog(this, 1);
        dialog.setConfirmText("知道了");
        dialog.setTitle(tipStr);
        dialog.showDialog();
        dialog.setOnCommonDialogClickListener(new CommentTipDialog.OnCommonDialogClickListener() {

            @Override
            public void commonDialogClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showMonthPicker() {
        if (monthPicker == null) {
            // Calendar.MONTH is 0-based, hence the +1; for example, October gives 10.
            monthPicker = new MonthPicker(this, Calendar.getInstance().get(Calendar.MONTH) + 1);
            monthPicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSeletedListener() {
                @Override
                public void onMonthSelected(String year_num, String month_num) {
                    // The right title text takes the label before it is checked, so an unparsable
                    // label still replaces "选择月份" even though no reload follows.
                    titleRightTv.setText(month_num);
                    //月
                    if (month_num.length() == 2) {
                        currentMonth = NumberUtil.toInt(month_num.substring(0, 1));
                    } else if (month_num.length() == 3) {
                        currentMonth = NumberUtil.toInt(month_num.substring(0, 2));
                    } else {
                        return;
                    }
                    //年
                    currentYear = year_num.substring(0, 4);
                    // currentMonth and currentYear are set before this call, so requests built
                    // from here on carry the picked month.
                    getData(true);
                    loadingDialog.show();
                }
            });
        }
        monthPicker.showPicker();
    }
}
