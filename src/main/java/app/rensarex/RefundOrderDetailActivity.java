/*
 * Shows one refund record. initData reads the MONEY_ID extra and, when the customer info is
 * complete, requests that refund from GuiderApi, parses the reply into order and calls loadOrder
 * to fill the page. loadOrder uses the goods id to decide whether the refund belongs to a
 * returned-goods record or to a plain order, and writes a matching link label. onClick later reads
 * that label back to choose which detail screen to open. The copy button puts the refund number on
 * the clipboard.
 */
package app.rensarex;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.OrderModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.IntentNavigator;
import com.util.OrderStatusText;

import java.text.DecimalFormat;

public class RefundOrderDetailActivity extends DaogouBaseActivity implements View.OnClickListener {

    private OrderModel order;
    private TextView getBackRemarkDesTv;
    private TextView backRemarkTv;
    private TextView tvRefundStatus;
    private TextView tvRefundRemark;
    private TextView tvRefundMoney;
    private TextView tvRefundReason;
    private TextView tvRefundApplyTime;
    private TextView moneyIdTv;
    private TextView orderTv;
    /**
     * Refund id from the MONEY_ID extra, logged and passed unchanged to the request.
     */
    private String moneyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_refund_order_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        tvRefundStatus = (TextView) findViewById(R.id.tv_refund_status);
        tvRefundRemark = (TextView) findViewById(R.id.tv_refund_remark);
        backRemarkTv = (TextView) findViewById(R.id.activity_refund_order_detail_remark_tv);
        getBackRemarkDesTv = (TextView) findViewById(R.id.activity_refund_order_detail_remark_des_tv);
        tvRefundMoney = (TextView) findViewById(R.id.tv_refund_money);
        tvRefundReason = (TextView) findViewById(R.id.tv_refund_reason);
        tvRefundApplyTime = (TextView) findViewById(R.id.tv_refund_apply_time);
        moneyIdTv = (TextView) findViewById(R.id.activity_refund_serial_tv);
        orderTv = (TextView) findViewById(R.id.acitivty_refund_order_detail_order_tv);
        orderTv.setOnClickListener(this);
        
        findViewById(R.id.refund_copy_goods_id_btn).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        moneyId = getIntent().getStringExtra("MONEY_ID");
        getGuiderRefundInfoByMoneyId();
    }
    
    private void getGuiderRefundInfoByMoneyId() {
        // No request is made when the customer info is incomplete, and the page keeps its layout
        // defaults.
        if (!AppConfig.isCustomerIncomplete(RefundOrderDetailActivity.this)) {
            LogUtil.debug(TAG, "moneyId:" + moneyId);
            GuiderApi.getInstance().getGuiderRefundInfoByMoneyId(AppConfig.customerInfo.getGuiderId(), moneyId, new ApiCallback(this) {
                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    JsonParser parser = new JsonParser();
                    // The parsed model replaces order before loadOrder redraws the page from it.
                    order = (OrderModel) parser.parse(result.getResult(), OrderModel.class);
                    loadOrder();
                }

                @Override
                public void onRequestFinished(int flag) {
                }
            });
        }
    }

    public void loadOrder() {
        if (order != null) {
            // A goods id above zero marks a refund raised from a returned-goods record, so "17"
            // gives true and "0" gives false.
            boolean isReturnGoods = NumberUtil.toInt(order.getGoodsId()) > 0;
            if (!isReturnGoods) {
                // onClick matches these two labels exactly, so any change here must be made there
                // too.
                orderTv.setText("查看退款关联订单");
            } else {
                orderTv.setText("查看关联退货详情");
            }
            orderTv.setOnClickListener(this);
            int status = order.getRefundStatus();
            String strStatus = OrderStatusText.getRefundStatusText(status);
            // Statuses 0 to 3 each set their own left icon. Any other value leaves the icon as it
            // was, while the text still comes from getRefundStatusText.
            if (status == 0) {
                tvRefundStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_to_be_refunded, 0, 0, 0);
            } else if (status == 1) {
                tvRefundStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_refund, 0, 0, 0);
            } else if (status == 2) {
                tvRefundStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel, 0, 0, 0);
                // The reject reason is shown only for status 2 and is never hidden again here.
                if (!StringUtil.isEmpty(order.getRefundRejectReason())) {
                    tvRefundRemark.setText("取消原因：" + order.getRefundRejectReason());
                    tvRefundRemark.setVisibility(View.VISIBLE);
                }
            } else if (status == 3) {
                tvRefundStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_waiting, 0, 0, 0);
            }
            
            StringUtil.setText(tvRefundStatus, strStatus);
            DecimalFormat dft= new DecimalFormat("0.00");
            // The 5 is the length of 退款金额：. The amount gets two decimals, so 120 shows as 120.00.
            tvRefundMoney.setText(StringUtil.getColoredText("退款金额：￥"+dft.format(order.getRefundMoney()), "#444444", 5));
            // Reason, apply time and refund number are written only when non-empty. An empty value
            // leaves whatever text the view already had.
            if (!StringUtil.isEmpty(order.getRefundReason())) {
                tvRefundReason.setText(StringUtil.getColoredText("退款原因：" + order.getRefundReason(), "#444444", 5));
            }
            // The explanation rows appear only for refunds not tied to returned goods that carry a
            // non-empty explanation. Otherwise both rows are hidden together.
            if (!isReturnGoods && !StringUtil.isEmpty(order.getBackExplain())) {
                backRemarkTv.setVisibility(View.VISIBLE);
                getBackRemarkDesTv.setVisibility(View.VISIBLE);
                StringUtil.setText(backRemarkTv, order.getBackExplain());
            } else {
                getBackRemarkDesTv.setVisibility(View.GONE);
                backRemarkTv.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(order.getApplyTime())) {
                tvRefundApplyTime.setText(StringUtil.getColoredText("申请时间：" + order.getApplyTime(), "#444444", 5));
            }

            if (!StringUtil.isEmpty(order.getMoneyNo())) {
                moneyIdTv.setText(StringUtil.getColoredText("退款单号：" + order.getMoneyNo(), "#444444", 5));
            }
            
            LogUtil.debug(TAG, "refundMoney2:"+order.getRefundMoney());
        }
    }

    private void initTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("退款详情");
        tvTitle.setTextSize(20f);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }
 
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.refund_copy_goods_id_btn:
                // Copies the refund number only after an order has loaded and only when the number
                // is non-empty.
                if (order != null && !StringUtil.isEmpty(order.getMoneyNo())) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
                    cmb.setText(order.getMoneyNo());
                    ToastUtil.showToast(this, "复制成功");
                }
                break;
            case R.id.acitivty_refund_order_detail_order_tv:
                // The target screen is chosen from the label loadOrder wrote. A label matching
                // neither string makes the tap do nothing.
                String txt = orderTv.getText().toString();
                if (txt.equals("查看退款关联订单")) {
                    IntentNavigator.openOrderDetail(this, order);
                } else if (txt.equals("查看关联退货详情")){
                    IntentNavigator.openRefundGoodsDetail(this, order);
                }
                break;
            default:
                break;
        }
    }
}
