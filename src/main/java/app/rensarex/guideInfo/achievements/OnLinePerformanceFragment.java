/*
 * Shows the guide's online orders for the current month in the same pinned-header list, leaving
 * grouping and row drawing to OrderSectionAdapter. onDataPrepare builds a new callback for each
 * request, and that callback captures the request's own isDropDown flag. A response updates the
 * header summary, parses "orderList", passes it to the adapter's initSectionMap and then to
 * executeOnLoadDataSuccess with the same flag.
 */
package app.rensarex.guideInfo.achievements;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.adapter.OrderSectionAdapter;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.OrderModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.widget.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressLint("ValidFragment")
public class OnLinePerformanceFragment extends BaseAbsFragment<PullToRefreshPinnedHeaderListView> {
    public int currentMonth;
    public String currentYear;
    private LoadingDialog loadingDialog;
    private TextView totalTv;
    private final int dateType = 1;
    private PinnedHeaderListView listView;

    public static OnLinePerformanceFragment getInstance() {
        return new OnLinePerformanceFragment();
    }
    public OnLinePerformanceFragment() {
    }
    public OnLinePerformanceFragment(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_cust_expenditure, true, true);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding one gives the month from 1 to 12 for the
        // request.
        currentMonth = c.get(Calendar.MONTH) + 1;
        currentYear = c.get(Calendar.YEAR) + "";
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.ic_no_performance);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无业绩数据");
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_perfermance_list, null);
        listView = pullToRefreshAdapterViewBase.getRefreshableView();
        adapter = new OrderSectionAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.addHeaderView(headView);
        listView.setInBaseAbsActivity(true);
        listView.setIgnoreCount(2);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Each request asks for 10 orders.
        setPageSize(10);
        totalTv = (TextView) headView.findViewById(R.id.tv_total);
    }

    /**
     * Reloads from scratch by passing true, the refresh flag, to the base class's getData.
     */
    public void getData() {
        getData(true);
    }

    @Override
    protected void onDataPrepare(final boolean isDropDown) {
        // A new callback per request keeps isDropDown fixed for its own response, even if another
        // request starts meanwhile.
        ApiCallback callback = new ApiCallback(this) {
            @Override
            public void onSuccess(JsonResult jsonResult) {
                List<OrderModel> resultlist = new ArrayList<>();
                try {
                    // The summary is shown only for a nonzero total. The amount is read as a
                    // string, parsed with NumberUtil and formatted with "0.00", so "12.3" becomes
                    // "12.30".
                    if (jsonResult.getTotal() != 0) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        String totalOnlineAmount = jsonResult.getResultString("totalOnlineAmount");
                        totalTv.setText("本月有" + jsonResult.getTotal() + "笔业绩记录，总共获得业绩 ￥" + df.format(NumberUtil.parseDouble(totalOnlineAmount)));
                        totalTv.setVisibility(View.VISIBLE);
                    } else {
                        totalTv.setVisibility(View.GONE);
                    }
                    JsonParser<OrderModel> parser = new JsonParser<>();
                    // An empty result leaves resultlist empty, so the adapter and the base class
                    // still receive a page with no rows.
                    if (!StringUtil.isEmpty(jsonResult.getResult())) {
                        resultlist = parser.parseList(jsonResult.getResultString("orderList"), OrderModel.class);
                    }
                    ((OrderSectionAdapter) adapter).initSectionMap(isDropDown, resultlist);
                    executeOnLoadDataSuccess(resultlist, jsonResult.getTotal(), isDropDown);
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    onRequestFinished(1);
                }
            }

            @Override
            public void onRequestFinished(int httpStatusCode) {
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }
        };
        // The page number comes from getIndexPage, and month, year and dateType are the values set
        // in initView.
        GuiderApi.getInstance().getOnLinePerformanceList(AppConfig.customerInfo.getGuiderId(), currentMonth, currentYear, dateType, getPageSize(), getIndexPage(), callback);
    }


    @Deprecated
    @Override
    public void onRefresh() {

    }


}
