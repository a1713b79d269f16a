/*
 * Shows the guider's current coupons (list type 0) in a paged list with a notice header; the rows
 * are loaded through BaseListTabFragment's getData hook. Tapping a coupon's issue button opens a
 * shared VoucherDialog whose main text depends on isShow. Its main action sends the coupon to the
 * guide station through sendGuiderCoupon, unless the coupon's start date is still ahead, in which
 * case a toast is shown instead; its customer action opens ChooseCustomerActivity. Any activity
 * result, and each successful send, reloads the list with isRefresh true. Start dates are compared
 * with today as yyyyMMdd integers.
 */
package com.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.ChooseCustomerActivity;

import com.api.GuiderApi;
import com.adapter.VouchersAdapter;
import com.android.volley.VolleyError;
import com.common.AppConfig;
import com.common.Logger;
import com.dialog.VoucherDialog;
import com.models.CashCouponModel;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.umeng.analytics.c;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 优惠券--优惠券列表
 *
 */
public class VouchersListFragment extends BaseListTabFragment {
    private static final String TAG = "VouchersListFragment";
    /**
     * Formats today as eight digits (year, month, day) so it can be compared numerically with
     * start dates.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

    private ArrayList<CashCouponModel> models = new ArrayList<CashCouponModel>();
    private View headView;
    /**
     * Holds the most recently parsed page only, not the whole accumulated list.
     */
    private List<CashCouponModel> couponList;
    private int total;
    private View dataNone;
    private VoucherDialog dialog;
    /**
     * Is created on the first getCurrentDate call and then reused, so "today" stays fixed for the
     * life of the fragment.
     */
    private Date curDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container,
                R.layout.fragment_voucherslist, false, true);
    }

    @Override
    public void initView() {
        super.initView();

        // Must be found here, because setListener runs after initView and sets its click listener.
        dataNone = findViewById(R.id.data_none);
        //添加dialog
        dialog = new VoucherDialog(getActivity());

        // Is inflated without a parent and added above the coupon rows; getData shows it only when
        // total is above zero.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_vourcher_notice, null);
        lv_datas.getRefreshableView().addHeaderView(headView);
        // Uses list type 0 and passes listener so that each row's issue button routes to the click
        // handler below.
        adapter = new VouchersAdapter(getActivity(), 0, listener);
        lv_datas.setAdapter(adapter);
    }

    @Override
    protected void viewHandler() {
        // Shows the empty view instead of the list when the adapter has no rows, for example after
        // a refresh that returns nothing.
        if (adapter != null && adapter.getDataSize() > 0) {
            dataNone.setVisibility(View.GONE);
            lv_datas.setVisibility(View.VISIBLE);
        } else {
            dataNone.setVisibility(View.VISIBLE);
            lv_datas.setVisibility(View.GONE);
        }
    }


    @Override
    public void setListener() {
        super.setListener();

        ((TextView) findViewById(R.id.textNoneData)).setText("暂无数据");
        // Clicks on the empty view go to this fragment's inherited onClick.
        dataNone.setOnClickListener(this);
    }


    @Override
    protected void getData(final boolean isRefresh) {
        // Requires AppConfig.customerInfo to be loaded; type 0 asks for page indexPage of the
        // current coupons, PAGE_SIZE items at a time.
        GuiderApi.getInstance().getCouponList(AppConfig.customerInfo.getGuiderId(), 0,
                indexPage, PAGE_SIZE, new ApiCallback(this) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        JsonParser<CashCouponModel> jp = new JsonParser<>();
                        couponList = jp.parseList(result.getResultString("couponList"), CashCouponModel.class);

                        total = result.getResultInt("total");
                        stopLoading();

                        if (total > 0) {
                            headView.setVisibility(View.VISIBLE);
                        } else {
                            headView.setVisibility(View.GONE);
                        }

                        // Passes the page and total to the base class, which fills the adapter;
                        // isRefresh comes from the caller.
                        executeOnLoadDataSuccess(couponList, total, isRefresh);
                    }

                    @Override
                    public void onRequestFinished(int type) {
                        ToastUtil.showRequestError(getActivity());
                        executeOnLoadFinish();
                    }
                });
    }


    /**
     * Maps isShow 0 to issueType 1 and any other value to 2. For example, isShow 1 shows the
     * "撤销在导购小站显示" text in the dialog and sends issueType 2.
     */
    public void toGuideMian(CashCouponModel model) {

        int issueType = 2;
        if (model.getIsShow() == 0) {
            issueType = 1;
        }

        GuiderApi.getInstance().sendGuiderCoupon(
                AppConfig.customerInfo.getGuiderId(), "0", model.getRecordId(),
                issueType, new ResponseHandler((BaseActivity) getActivity()) {
                    @Override
                    public void onSuccess(JSONObject json) {
                        Logger.logError("VouchersListFragment",
                                "sendGuiderCoupon:" + json.toString());
                        BaseResponse response = new BaseResponse(json);
                        // A successful response reloads the list so that the coupon's new show
                        // state and count appear.
                        if (response.isSuccess()) {
                            getData(true);
                            ToastUtil.showToast(getActivity(), "操作成功");
                        } else {
                            ToastUtil.showToast(getActivity(), response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {
                        ToastUtil.showToast(getActivity(), "操作失败");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        getData(true);
    }

    /**
     * Param 0 sets the withdraw-from-station text; any other value sets the issue-to-station text.
     */
    void iniVouchersDialog(int param) {
        if (param == 0) {
            dialog.setTextViewIssueMainText("撤销在导购小站显示");
        } else {
            dialog.setTextViewIssueMainText("发放至导购小站");
        }
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rows store their CashCouponModel in the clicked view's tag; only btn_issue_vouchers
            // is handled.
            CashCouponModel model = (CashCouponModel) v.getTag();
            switch (v.getId()) {
                case R.id.btn_issue_vouchers:
                    // With no remaining count, the toast depends on couponType: 1 and 3 each get a
                    // message, and other types get none.
                    if (model.getRemainNum() > 0) {
                        if (model.getIsShow() == 1) {
                            c.a(getActivity(),"SendCouponToShoppingGuideStationEvent");//发放导购小站统计点击量
                            iniVouchersDialog(0);
                            showVoucherDialog(model);
                        } else {
                            c.a(getActivity(),"SendCouponToCustomerEvent");//发放给顾客统计点击量
                            iniVouchersDialog(1);
                            showVoucherDialog(model);
                        }
                    } else {
                        if (model.getCouponType() == 1) {
                            ToastUtil.showToast(getActivity(), "代金券不足无法发放");
                        } else if (model.getCouponType() == 3) {
                            ToastUtil.showToast(getActivity(), "优惠券不足无法发放");
                        }

                    }
                    break;
            }
        }

        // The one shared dialog gets a new listener each time, so its buttons act on the coupon
        // that was just tapped.
        private void showVoucherDialog(final CashCouponModel model) {
            dialog.setOnVoucherDialogListener(new VoucherDialog.OnVoucherDialogClick() {
                @Override
                public void toMian(VoucherDialog dialog) {
                    // An empty start time skips the date check and sends at once; otherwise
                    // getState decides whether the start is still in the future.
                    if (!StringUtil.isEmpty(model.getStartTime())) {
                        if (getState(model)) {
                            ToastUtil.showLongToast(getActivity(), "无法发放，可发放时间" + model.getStartTime());
                        } else {
                            setCommeit(dialog, model);
                        }
                    } else {
                        setCommeit(dialog, model);
                    }
                }

                @Override
                public void toConstomser(VoucherDialog dialog) {
                    Intent intent = new Intent(getActivity(), ChooseCustomerActivity.class);
                    intent.putExtra("CashCouponModel", (model));
                    // Request code 0 and no finish; the result comes back through
                    // onActivityResult, which reloads the list.
                    startActivityForResult(intent, 0, false);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };

    private void setCommeit(VoucherDialog dialog, CashCouponModel model) {
        toGuideMian(model);
        dialog.dismiss();
    }

    private String getCurrentDate() {
        if (curDate == null) {
            curDate = new Date(System.currentTimeMillis());//获取当前时间
        }
        return formatter.format(curDate);
    }

    /**
     * Keeps the first ten characters and drops hyphens, so a yyyy-MM-dd… value becomes yyyyMMdd;
     * strings shorter than ten characters, such as today's eight-digit value, are returned
     * unchanged.
     */
    public String getFormatDate(String strDate) {
        if (strDate.length() >= 10) {
            strDate = strDate.substring(0, 10);
            strDate = strDate.replaceAll("-", "");
        }
        return strDate;

    }

    /**
     * Returns true only when today's yyyyMMdd integer is smaller than the start's, meaning the
     * start is later. Because the digits run from year to day, a larger number is always a later
     * date. An empty start leaves both values 0 and gives false, and non-digit text left after
     * formatting makes Integer.valueOf throw NumberFormatException.
     */
    public boolean getState(CashCouponModel model) {
        boolean state = false;
        String strDate = model.getStartTime();
        int inttoDay = 0;
        int intStartDate = 0;
        String toDay = getCurrentDate();
        if (!StringUtil.isEmpty(strDate)) {
            toDay = getFormatDate(toDay);
            strDate = getFormatDate(strDate);
            intStartDate = Integer.valueOf(strDate);
            inttoDay = Integer.valueOf(toDay);
        }

        if (inttoDay < intStartDate) {
            state = true;
        }

        return state;
    }
}
