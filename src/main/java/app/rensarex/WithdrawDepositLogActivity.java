/*
 * Screen that lists the guider's withdrawal records in a pull-to-refresh list, with a header
 * showing the total amount withdrawn. The base class drives paging and calls onDataPrepare, which
 * requests one page for the current guider. The callback parses the records and the total, fills
 * the header, and hands the page back through executeOnLoadDataSuccess. onGetView then binds each
 * record's amount, time, account and status into a row. The isDrawDown value given to
 * onDataPrepare is stored and passed back with that request's results.
 */
package app.rensarex;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.WithdrawDepositLogModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 提现记录页面
 */

public class WithdrawDepositLogActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    private static final String TAG = "WithdrawDepositLogActivity";
    private LayoutInflater inflater;
    private View view;
    /**
     * Last direction passed to onDataPrepare, read by the callback when it hands back results.
     */
    private boolean isDrawDown;
    /**
     * Header text for the total withdrawn; it is set in initHeadView and written by the callback.
     */
    private TextView cumulativeWithdrawTv;
    /**
     * Callback for the record request. An empty Result adds nothing. Otherwise recordList becomes
     * the page, totalWithDrawMoeny fills the header, and the page is handed back with getTotal. A
     * parse error calls onRequestFinished(1), and only actionType 2 shows the error toast.
     */
    ApiCallback mStandardCallback = new ApiCallback(WithdrawDepositLogActivity.this, false, false) {
        @Override
        public void onSuccess(JsonResult successContent) throws Exception {
            try {
                JsonParser<WithdrawDepositLogModel> parser = new JsonParser<WithdrawDepositLogModel>();
                LogUtil.log(TAG, successContent.getResult());
                if (!StringUtil.isEmpty(successContent.getResult())) {
                    List<WithdrawDepositLogModel> list = parser.parseList(successContent.getResultString("recordList"), WithdrawDepositLogModel.class);
                    StringUtil.setText(cumulativeWithdrawTv, successContent.getResultString("totalWithDrawMoeny"));
                    executeOnLoadDataSuccess(list, successContent.getTotal(), isDrawDown);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onRequestFinished(1);
            }
        }

        @Override
        public void onRequestFinished(int actionType) {
            if (actionType == 2) {
                ToastUtil.showError(WithdrawDepositLogActivity.this);
            }
        }

        @Override
        public void onFailure(JsonResult jsonResult) {
            // A failure result is handed back as an empty page with a total of 0.
            if (jsonResult.isFailure()) {
                executeOnLoadDataSuccess(null, 0, isDrawDown);
            }
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle, R.layout.activity_withdrawdeposit, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        inflater = LayoutInflater.from(this);
        initAdapter();
        initNoneDataView();
        // The header, which holds the total withdrawn, is added to the refreshable list.
        initHeadView();
        setFooterViewBgColor(R.color.background_color);
    }

    private void initHeadView() {
        // Dividers are removed so the header and rows draw without separator lines.
        pullToRefreshAdapterViewBase.getRefreshableView().setDivider(null);
        pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);
        view = LayoutInflater.from(WithdrawDepositLogActivity.this).inflate(R.layout.item_withdraw_deposit_head, null);
        cumulativeWithdrawTv = (TextView) view.findViewById(R.id.tv_cumulativeWithdraw);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(view);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // Stored so the callback can pass the same value back with this page's results.
        this.isDrawDown = isDrawDown;
        // Page size and index come from the base class. AppConfig.customerInfo is reloaded here
        // when it is null, as this first runs from onCreate, before onResume.
        if (AppConfig.customerInfo == null) {
            AppConfig.loadCustomerInfo(this);
        }
        GuiderApi.getInstance().getWithdrawRecordList(AppConfig.customerInfo.getGuiderId(), getPageSize(),
                getIndexPage(), mStandardCallback);
    }

    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("提现记录");
    }

    @Override
    public View onGetView(int position, View view, ViewGroup parent) {
        // Rows are recycled: a new row is inflated only when none is passed in, and ViewHolderUtil
        // looks up its children.
        final WithdrawDepositLogModel withdrawDepositLog = (WithdrawDepositLogModel) getModels().get(position);
        if (view == null) {
            view = inflater.inflate(R.layout.item_withdraw_deposit, null);
        }

        TextView moneyTxt, timeTxt, bankTxt, reasonTxt;
        ImageView statusImg;
        moneyTxt = (TextView) ViewHolderUtil.get(view, R.id.item_withdraw_deposit_money_tv);
        timeTxt = (TextView) ViewHolderUtil.get(view, R.id.item_withdraw_deposit_time_tv);
        bankTxt = (TextView) ViewHolderUtil.get(view, R.id.item_withdraw_deposit_success_tv);
        reasonTxt = (TextView) ViewHolderUtil.get(view, R.id.item_withdraw_deposit_reason_tv);
        statusImg = (ImageView) ViewHolderUtil.get(view, R.id.item_withdraw_deposit_log_iv);

        String moneyStr = "提现金额：￥" + withdrawDepositLog.getWithDrawMoney();
        // 5 is the length of the label 提现金额：, so the coloring starts at the ￥ sign.
        moneyTxt.setText(StringUtil.getColoredText(moneyStr, "#f25d56", 5));


        String timeStr = withdrawDepositLog.getWithDrawTime();
        if (!StringUtil.isEmpty(timeStr)) {
            // Drops the last three characters, so a time ending in 12:30:45 shows as 12:30.
            timeStr = timeStr.substring(0, timeStr.length() - 3);
        }
        timeTxt.setText(timeStr);

        String cardNoStr = withdrawDepositLog.getBankCardNo();
        if (!StringUtil.isEmpty(cardNoStr)) {
            // Keeps the last five characters, so 1234567890 shows as 67890. A non-empty card
            // number needs at least five characters for this substring.
            cardNoStr = cardNoStr.substring(cardNoStr.length() - 5, cardNoStr.length());
        }
        bankTxt.setText("提现账户：" + withdrawDepositLog.getBankName() + " 尾号" + cardNoStr + " " +
                withdrawDepositLog.getBankRealName());

        String statusStr = withdrawDepositLog.getWithDrawStatus();
        String reason = "";
        // The color is reset to grey on every bind because a recycled row may still be red from a
        // failure reason.
        reasonTxt.setTextColor(Color.parseColor("#999999"));
        // Status "1" shows processing with no text, and "2" shows success with a fixed arrival
        // notice. Any other value is treated as a failure and shows the server tip in red when
        // there is one.
        if (statusStr.equals("1")) {
            statusImg.setImageResource(R.drawable.img_processing);
        } else if (statusStr.equals("2")) {
            reason = "款项将在3个工作日内汇入您的银行卡账户中";
            statusImg.setImageResource(R.drawable.img_successful);
        } else {

            statusImg.setImageResource(R.drawable.img_failure);

            reason = withdrawDepositLog.getWithDrawTips();
            if (!StringUtil.isEmpty(reason)) {
                reason = "失败原因：" + reason;
                reasonTxt.setTextColor(Color.parseColor("#f25d56"));
            } else {
                reason = "";
            }
        }

        reasonTxt.setText(reason);


        return view;
    }

    /**
     * 空数据页面
     */
    private void initNoneDataView() {
        ((ImageView) findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.iconfont_pingfenjilu);
        ((TextView) findViewById(R.id.empty_view_tv)).setText("暂无提现记录");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().cancelRequests(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the shared customer info when it is null, because onDataPrepare reads its guider
        // id for every request.
        if (AppConfig.customerInfo == null) {
            AppConfig.loadCustomerInfo(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // The back button closes the screen through finishAnimation.
                finishAnimation();
                break;

            default:
                break;
        }
    }
}
