/*
 * Shows the details of one return-goods record. initData reads the GOODS_ID extra and, when the
 * customer info is complete, requests that record from GuiderApi, parses the reply into an
 * OrderModel and stores it in order. loadData then fills the page in three passes (the status
 * header, the refund details with proof pictures, and the returned item list with its totals) and
 * scrolls back to the top. These passes rely on the views that initView looks up. A copy button
 * puts the return number on the clipboard.
 */
package app.rensarex;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.txguide.R;

import com.adapter.IconGridAdapter;
import com.adapter.OrderGoodsAdapter;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.OrderModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.ExactlyGridView;
import com.sylarix.module.widget.ExactlyListView;
import com.util.OrderGoodsCalculator;
import com.util.OrderStatusText;

import java.text.DecimalFormat;

/**
 * 单项退货表
 */

public class RefundGoodsOrderDetailsActivity extends DaogouBaseActivity implements View.OnClickListener {
    private ScrollView reimbursedSv;
    private ExactlyListView goodsMessageElv;
    private LinearLayout certificateLlyt;
    private ExactlyGridView certificateEgv;
    private TextView orderNumTv;
    private TextView applyTimeTv;
    private TextView remarkTv;
    private TextView backReasonTv;
    private TextView backMoneyTv;
    private TextView returnGoodsStatusTv;
    private TextView backRemarkTv;
    private TextView goodsMessageTv;
    private TextView goodsNumTv;
    private TextView paymentTv;

    /**
     * Return record id from the GOODS_ID extra, passed unchanged to the request.
     */
    private String goodsId;
    /**
     * Null until the request succeeds. loadData stops early while it is null, and the copy button
     * checks it before use.
     */
    private OrderModel order;
    /**
     * Stays -1 until an order arrives; loadData copies the order's status here before initHead
     * reads it.
     */
    private int returnGoodsStatus = -1;

    /**
     * Shared two-decimal format for the returned total, so 12.5 prints as 12.50 and 3.456 as 3.46.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_goods_order_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        initTitle();
        reimbursedSv = (ScrollView) findViewById(R.id.activity_refund_goods_detail_sv);
        returnGoodsStatusTv = (TextView) findViewById(R.id.activity_refund_goods_detail_status_tv);
        backRemarkTv = (TextView) findViewById(R.id.activity_refund_goods_detail_back_remark_tv);
        findViewById(R.id.return_goods_copy_goods_id_btn).setOnClickListener(this);
        backMoneyTv = (TextView) findViewById(R.id.activity_refund_goods_detail_back_money_tv);
        backReasonTv = (TextView) findViewById(R.id.activity_refund_goods_detail_back_reason_tv);
        certificateEgv = (ExactlyGridView) findViewById(R.id.activity_refund_goods_detail_certificate_egv);
        certificateLlyt = (LinearLayout) findViewById(R.id.activity_refund_goods_detail_certificate_ll);
        remarkTv = (TextView) findViewById(R.id.activity_refund_goods_detail_remark_tv);
        applyTimeTv = (TextView) findViewById(R.id.activity_refund_goods_detail_apply_time_tv);
        orderNumTv = (TextView) findViewById(R.id.activity_refund_goods_detail_serial_tv);
        goodsMessageTv = (TextView) findViewById(R.id.activity_refund_goods_detail_goods_message_tv);
        goodsNumTv = (TextView) findViewById(R.id.activity_refund_goods_detail_num_tv);
        goodsMessageTv.setOnClickListener(this);
        goodsMessageElv = (ExactlyListView) findViewById(R.id.activity_refund_goods_detail_goods_message_elv);
        paymentTv = (TextView) findViewById(R.id.activity_refund_goods_detail_payment_tv);
        
    }



    private void initHead() {
        returnGoodsStatusTv.setText(OrderStatusText.getReturnStatusText(returnGoodsStatus));
        // The cancel-reason line shows only for status 3 with a non-empty reject reason. Any other
        // status hides it, even if the model still carries a reason.
        if (returnGoodsStatus == 3 && !StringUtil.isEmpty(order.getRefundRejectReason())) {
            backRemarkTv.setVisibility(View.VISIBLE);
            backRemarkTv.setText("取消原因：" + order.getRefundRejectReason());
        } else {
            backRemarkTv.setVisibility(View.GONE);
        }

    }

    private void initBackInfo() {
        DecimalFormat format = new DecimalFormat("0.00");
        // The 5 is the length of the label 退款金额：, the same role txt.length() plays in the
        // four-argument setText. The amount gets two decimals, so 8 shows as 8.00.
        backMoneyTv.setText(StringUtil.getColoredText("退款金额：￥" + format.format(order.getBackMoney()), "#444444", 5));
        setText(backReasonTv, order.getBackReason(), "退货原因：", "#444444");
        // The remark row is hidden when the back remark is empty, rather than showing its label
        // alone.
        if (!StringUtil.isEmpty(order.getBackRemark())) {
            remarkTv.setVisibility(View.VISIBLE);
            setText(remarkTv, order.getBackRemark(), "备        注：", "#444444");
        } else {
            remarkTv.setVisibility(View.GONE);
        }
        setText(applyTimeTv, order.getApplyTime(), "申请时间：", "#444444");
        String[] urls = order.getPicInfoList();
        // The proof-picture block appears only when there is at least one URL. A null array and an
        // empty array both hide the block and its grid.
        if (urls != null && urls.length > 0) {
            certificateLlyt.setVisibility(View.VISIBLE);
            certificateEgv.setVisibility(View.VISIBLE);
            IconGridAdapter adapter = new IconGridAdapter(this, urls);
            certificateEgv.setAdapter(adapter);
        } else {
            certificateLlyt.setVisibility(View.GONE);
            certificateEgv.setVisibility(View.GONE);
        }
        // Also 5, because 退货单号： is five characters long.
        orderNumTv.setText(StringUtil.getColoredText("退货单号：" + order.getGoodsNo(), "#444444", 5));
    }

    private void initGoodsInfo() {
        // A fresh adapter is built on each call and flagged as a return-goods order. It gets the
        // integral order count before its items.
        OrderGoodsAdapter mOrderGoodsAdapter = new OrderGoodsAdapter(this);
        mOrderGoodsAdapter.setIntegralOrderNum(order.getIntegralOrderNum());
        mOrderGoodsAdapter.setIsReturnGoodsOrder(true);
        // Without an item list the adapter is never attached, so the list stays empty. The totals
        // below are still computed from the same list.
        if (order.getItemList() != null) {
            mOrderGoodsAdapter.setOrderGoodsModels(order.getItemList());
            mOrderGoodsAdapter.setBackgroundColor("#ffffff");
            goodsMessageElv.setAdapter(mOrderGoodsAdapter);
        }

        double returnAmount = OrderGoodsCalculator.sumReturnAmount(order.getItemList());
        // Zero and negative totals both print as ￥0.00. For example, 25.5 prints ￥25.50 and -3
        // prints ￥0.00.
        if (returnAmount > 0) {
            paymentTv.setText("￥" + df.format(returnAmount));
        } else {
            paymentTv.setText("￥0.00");
        }
        // Builds the item count label, so 3 returned items give 共3件商品.
        goodsNumTv.setText("共" + OrderGoodsCalculator.sumReturnNum(order.getItemList()) + "件商品");
    }
    private void setText(TextView tv, String value, String txt) {
        // Writes the label alone when the value is empty, otherwise the label plus the value,
        // without coloring.
        if (!StringUtil.isEmpty(value)) {
            tv.setText(txt + value);
        } else {
            tv.setText(txt);
        }
    }

    private void setText(TextView tv, String value, String txt, String color) {
        if (!StringUtil.isEmpty(value)) {
            // txt.length() marks where the label ends, so the split point follows whichever label
            // is passed, for example 5 for 申请时间：.
            tv.setText(StringUtil.getColoredText(txt + value, color, txt.length()));
        } else {
            tv.setText(txt);
        }
    }
    @Override
    public void initData() {
        super.initData();
        // The id must be read before the request below uses it.
        goodsId = getIntent().getStringExtra("GOODS_ID");
        // On first entry order is still null, so this call returns without drawing. The page is
        // filled from the success callback.
        loadData();
        getGuiderReturnGoodsInfoByGoodsId();
    }

    private void getGuiderReturnGoodsInfoByGoodsId() {
        // No request is made when the customer info is incomplete, and the page stays unfilled.
        if (!AppConfig.isCustomerIncomplete(this)) {
            GuiderApi.getInstance().getGuiderReturnGoodsInfoByGoodsId(AppConfig.customerInfo.getGuiderId(), goodsId, new ApiCallback(this) {
                @Override
                public void onRequestFinished(int flag) {
                }

                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    JsonParser parser = new JsonParser();
                    // The parsed model replaces order, and loadData redraws every section from it.
                    order = (OrderModel) parser.parse(result.getResult(), OrderModel.class);
                    loadData();
                }
            });
        }
    }

    //加载数据到页面
    private void loadData() {
        if (order != null) {
            // The status must be copied before initHead, which reads the field rather than the
            // model.
            returnGoodsStatus = order.getReturnGoodsStatus();
        } else {
            return;
        }
        initHead();
        initBackInfo();
        initGoodsInfo();
        // The scroll to the top is posted 100 ms later on a Handler bound to the calling thread's
        // looper. It therefore runs after the sections above have been filled and their lists have
        // had time to lay out.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                reimbursedSv.scrollTo(0, 0);
            }
        }, 100);
    }
    private void initTitle() {
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("退货详情");
        tvTitle.setTextSize(20f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands null to bindView on the shared GuiderApi instance when this screen is destroyed.
        GuiderApi.getInstance().bindView(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.return_goods_copy_goods_id_btn:
                // Copies the return number only when an order has loaded and the number is
                // non-empty. Otherwise the tap does nothing.
                if (order != null && !StringUtil.isEmpty(order.getGoodsNo())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(order.getGoodsNo());
                    ToastUtil.showToast(this, "复制成功");
                }
            default:
                break;
        }
    }
}
