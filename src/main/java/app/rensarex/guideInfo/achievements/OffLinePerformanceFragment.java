/*
 * Shows the guide's offline store orders for the current month in a pull-to-refresh list, with
 * rows grouped under pinned day headers. initView sets the month and year and wires the adapter.
 * GetData, reached through onDataPrepare or getData, stores the refresh flag and requests one
 * page; offlineCallback then updates the header summary, groups the page through initSectionMap
 * and hands it to the base class. The callback and SectionedAdapter share map, days, orders and
 * sectionCount, and the adapter reads map directly. A refresh (isDropDown true) clears the
 * grouping first, while a page load appends to it.
 */
package app.rensarex.guideInfo.achievements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.OffLinePerformanceModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.LoadingDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class OffLinePerformanceFragment extends BaseAbsFragment<PullToRefreshPinnedHeaderListView> {
    /**
     * Month sent with each request, from 1 to 12, because initView adds one to the zero-based
     * Calendar.MONTH.
     */
    public int currentMonth;
    /**
     * Year sent with each request, as a decimal string.
     */
    public String currentYear;
    //判断是下拉刷新或者翻页
    private boolean isDropDown;
    private LoadingDialog loadingDialog;
    private TextView totalTv;
    /**
     * Fixed value sent as the date type of every request.
     */
    private final int dateType = 1;
    /**
     * 回调函数
     */
    private ApiCallback offlineCallback;
    /**
     * Maps a section index to that day's orders. Keys run from 0 to sectionCount-1 with no gaps,
     * which getSectionCount relies on when it returns map.size().
     */
    private Map<Integer, List<OffLinePerformanceModel>> map = new HashMap<>();
    private PinnedHeaderListView listView;
    /**
     * Next free section index. It is reset only on refresh, so sections from later pages are
     * numbered after the ones already built.
     */
    int sectionCount = 0;
    private List<OffLinePerformanceModel> performanceModels = new ArrayList<OffLinePerformanceModel>();
    /**
     * Maps the day-of-month text (characters 8–9 of an order time) to its section index, so a
     * later order from a day already seen, even on an earlier page, joins that day's section.
     */
    private Map<String, Integer> days = new HashMap<String, Integer>();
    private List<OffLinePerformanceModel> orders = new ArrayList<OffLinePerformanceModel>();

    /**
     * The callback is built once and reused by every request. It reads the isDropDown field, so
     * each response is handled with the flag set by the latest GetData call.
     */
    public OffLinePerformanceFragment(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
        offlineCallback = new ApiCallback(getActivity()) {
            @Override
            public void onSuccess(JsonResult jsonResult) throws Exception {
                JsonParser<OffLinePerformanceModel> parser = new JsonParser<>();
                List<OffLinePerformanceModel> list = parser.parseList(jsonResult.getResultString("storeOrderList"), OffLinePerformanceModel.class);
                double totalOnlineAmount = jsonResult.getResultDouble("totalOutlineAmount");
                // Only a refresh rewrites the summary in the list header; a page load leaves it as
                // it is.
                if (isDropDown) {
                    map.clear();
                    // A total of zero hides the summary line.
                    if (jsonResult.getTotal() != 0) {
                        // The pattern keeps at least one integer digit and exactly two decimals,
                        // so 5 becomes "5.00" and 1234.5 becomes "1234.50".
                        DecimalFormat df = new DecimalFormat("######0.00");
                        totalTv.setText("本月有" + jsonResult.getTotal() + "笔线下消费记录，总共消费金额￥" + df.format(totalOnlineAmount));
                        totalTv.setVisibility(View.VISIBLE);
                    } else {
                        totalTv.setVisibility(View.GONE);
                    }
                }
                if (isDropDown) {
                    performanceModels.clear();
                    orders.clear();
                }
                performanceModels.addAll(list);
                // Grouping runs before the page is handed to the base class, so map already holds
                // the new rows at that point.
                initSectionMap(isDropDown, list);
                executeOnLoadDataSuccess(list, jsonResult.getTotal(), isDropDown);
                loadingDialog.dismiss();
            }

            @Override
            public void onRequestFinished(int httpStatusCode) {
                // Ends the pull-to-refresh indicator once the request is done.
                pullToRefreshAdapterViewBase.onRefreshComplete();
            }
        };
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
        currentMonth = c.get(Calendar.MONTH) + 1;
        currentYear = c.get(Calendar.YEAR) + "";
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.ic_no_performance);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无业绩数据");
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_perfermance_list, null);
        listView = pullToRefreshAdapterViewBase.getRefreshableView();
        adapter = new SectionedAdapter();
        listView.setAdapter(adapter);
        // The header view carries totalTv, the monthly summary line.
        listView.addHeaderView(headView);
        listView.setInBaseAbsActivity(true);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Each request asks for 10 orders.
        setPageSize(10);
        totalTv = (TextView) headView.findViewById(R.id.tv_total);
    }

    /**
     * isDropDown must be stored before the request is sent, because the shared callback reads it
     * when the response arrives. The page number comes from indexPage, which getData resets to 1.
     */
    public void GetData(boolean isDropDown) {
        loadingDialog.dismiss();
        this.isDropDown = isDropDown;
        GuiderApi.getInstance().getOffLinePerformanceList(AppConfig.customerInfo.getGuiderId(), currentMonth, currentYear, dateType, getPageSize(), indexPage, offlineCallback);
    }

    /**
     * 解析时间
     */
    private void parseTime(String time, TextView textView) {
        // Expects month characters at 5–6 and day characters at 8–9, as in a yyyy-MM-dd prefix,
        // and throws on shorter strings. The text is the day, "/", the month and "月", five
        // characters in all.
        String text = time.substring(8, 10) + "/" + time.substring(5, 7) + "月";
        SpannableString spannableString = new SpannableString(text);
        // The day digits at 0–1 get 20sp and the slash at index 2 gets no span; from index 3 the
        // month and "月" get 11sp.
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 0~2
        // 字体大小20sp
        spannableString.setSpan(new AbsoluteSizeSpan(11, true), 3, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    /**
     * 加载日期数据页的List
     */
    public class SectionedAdapter extends SectionedBaseAdapter {
        @Override
        public Object getItem(int section, int position) {
            return null;
        }

        @Override
        public long getItemId(int section, int position) {
            return 0;
        }

        @Override
        public int getSectionCount() {
            // map.size() is a valid section count only because initSectionMap numbers keys from 0
            // with no gaps.
            return map.size();
        }

        @Override
        public int getCountForSection(int section) {
            return map.get(section).size();
        }

        @Override
        public View getItemView(final int section, int position, View convertView, ViewGroup parent) {
            final OffLinePerformanceModel offLinePerformance = map.get(section).get(position);
            View view;
            if (convertView == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_exchange_record, null);
            } else {
                view = convertView;
            }
            TextView tvMobile = (TextView) ViewHolderUtil.getView(view, R.id.tv_exchange_record_telNo);
            TextView tvMoney = (TextView) ViewHolderUtil.getView(view, R.id.tv_exchange_record_money);
            TextView tvTicketNo = (TextView) ViewHolderUtil.getView(view, R.id.tv_exchange_record_cardId);
            TextView tvExchangeContent = (TextView) ViewHolderUtil.getView(view, R.id.tv_exchange_record_content);
            TextView tvTime = (TextView) ViewHolderUtil.getView(view, R.id.tv_exchange_record_time);
            View line = ViewHolderUtil.getView(view, R.id.line2);
            // The divider is hidden under the last row of each section, so it does not sit
            // directly above the next header.
            if (position == map.get(section).size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            if (!StringUtil.isEmpty(offLinePerformance.getUseCouponInfo())) {
                tvExchangeContent.setVisibility(View.VISIBLE);
                tvExchangeContent.setText(offLinePerformance.getUseCouponInfo());
            } else {
                tvExchangeContent.setVisibility(View.GONE);
            }
            // Rows are recycled views, so every field is set, and emptied on empty input, to
            // avoid keeping the text from the row that used the view before.
            if (!StringUtil.isEmpty(offLinePerformance.getTime())) {
                tvTime.setText(offLinePerformance.getTime());
            } else {
                tvTime.setText("");
            }
            if (!StringUtil.isEmpty(offLinePerformance.getConsumpMoney())) {
                // The label "消费：" is three characters long, so the span from 0 to 3 colours only
                // the label #444444 and leaves "￥" and the amount in the layout's colour.
                SpannableString str = new SpannableString("消费：" + "￥" + offLinePerformance.getConsumpMoney());
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#444444")), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvMoney.setText(str);
            } else {
                tvMoney.setText("");
            }
            if (!StringUtil.isEmpty(offLinePerformance.getMobile())) {
                tvMobile.setText(offLinePerformance.getMobile());
            } else {
                tvMobile.setText("");
            }
            if (!StringUtil.isEmpty(offLinePerformance.getSmallTicket())) {
                tvTicketNo.setText("小票号：" + offLinePerformance.getSmallTicket());
            } else {
                tvTicketNo.setText("");
            }
            return view;
        }

        @Override
        public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
            LinearLayout layout = null;
            if (convertView == null) {
                LayoutInflater inflator = (LayoutInflater) parent.getContext().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) inflator.inflate(R.layout.item_performance_detail_head, null);
            } else {
                layout = (LinearLayout) convertView;
            }
            TextView tvHead = (TextView) layout.findViewById(R.id.tv_month);
            // The header takes the time of the section's first order. Every order in map has a
            // time of at least 10 characters, so parseTime can cut it.
            String time = map.get(section).get(0).getTime();
            parseTime(time, tvHead);
            return layout;
        }
    }

    /**
     * Full reload: returns to page 1, empties every collection and notifies the adapter so the old
     * rows disappear before the request, then fetches page 1 as a refresh.
     */
    public void getData() {
        indexPage = 1;
        map.clear();
        days.clear();
        orders.clear();
        performanceModels.clear();
        adapter.notifyDataSetChanged();
        onDataPrepare(true);
    }


    @Override
    protected void onDataPrepare(boolean isDropDown) {
        GetData(isDropDown);
    }

    @Deprecated
    @Override
    public void onRefresh() {

    }

    /**
     * Groups orders by the day characters of their time. Sections are numbered in the order their
     * days first appear. For example, page one with days 15, 15, 14 gives days {15:0, 14:1} and
     * map {0:[a,b], 1:[c]}. A next page with days 14 and 13 adds its 14 to section 1 and opens
     * section 2 for 13.
     */
    public void initSectionMap(boolean isDropDown, List<OffLinePerformanceModel> performanceModels) {
        if (isDropDown) {
            map.clear();
            days.clear();
            orders.clear();
            sectionCount = 0;
        }

        // An empty refresh leaves map and days empty. An empty page load keeps the existing
        // sections, so the keys still match getSectionCount().
        if (isDropDown && performanceModels.isEmpty()) {
            map.clear();
            days.clear();
        } else {
            // Every order is kept in orders, including those that the length check below leaves
            // out of map.
            orders.addAll(performanceModels);
            for (int i = 0; i < performanceModels.size(); i++) {
                OffLinePerformanceModel order = performanceModels.get(i);
                // A time shorter than 10 characters cannot hold a day at 8–9, so that order gets
                // no section.
                if (order.getTime().length() < 10) {
                    continue;
                }
                String currentDay = order.getTime().substring(8, 10);
                // The first order of an unseen day opens a new section at the end and advances
                // sectionCount.
                if (days.get(currentDay) == null) {
                    //初始化映射表
                    days.put(currentDay, sectionCount);
                    //赋值订单数据层
                    map.put(sectionCount, new ArrayList<OffLinePerformanceModel>());
                    sectionCount++;
                }
                //按天添加List
                map.get(days.get(currentDay)).add(order);
            }
        }
    }
}
