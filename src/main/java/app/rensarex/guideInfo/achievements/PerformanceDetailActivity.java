/*
 * Shows the detail screen for one order's performance or commission figures. It reads an
 * OrderModel and a detail type from the launching Intent, asks GuiderApi for a fresh order record,
 * then fills the amount labels, customer row and goods list from the reply. initData reads the
 * orderModel that initView takes from the Intent, so initView must run first. The hasGoodsId and
 * hasMoneyId flags are computed from the model before the request and are not recomputed after it,
 * yet iniOrderView and the Adapter read them while showing the replaced model. Clicks lead back,
 * to an IM chat, to the customer profile, or to order or refund detail.
 */
package app.rensarex.guideInfo.achievements;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.DaogouBaseActivity;
import app.rensarex.customer.feature.CustomerInfoActivity;
import app.rensarex.customer.model.Customer;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.GuiderSession;
import com.common.im.IMHelper;
import com.models.OrderGoodsModel;
import com.models.OrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.IntentNavigator;
import com.util.OrderGoodsCalculator;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceDetailActivity extends DaogouBaseActivity implements View.OnClickListener {
    private OrderModel orderModel;
    private Adapter adapter;
    private ListView listView;
    private TextView tvPerformance;
    private TextView tvComission;
    private TextView tvCustomerName;
    private TextView tvTitle;
    private TextView tvGotoDetail;
    private TextView tvAllPrice;
    private TextView tvPreferential;
    private TextView tvGuiderName;
    private View contactRl;
    private RelativeLayout rlAmountForOrderDone;
    /**
     * True only when goodsId is non-empty and parses to a value above zero; it selects the
     * return-deduction labels and makes list rows show return counts.
     */
    private boolean hasGoodsId;
    /**
     * True for any non-empty moneyId, with no numeric check.
     */
    private boolean hasMoneyId;
    /**
     * 1 gives the performance layout; any other value gives the commission layout.
     */
    private int orderDetailType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_performance_detail, R.layout.title_default2);
    }
    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvPerformance = (TextView) findViewById(R.id.tv_performance);
        tvComission = (TextView) findViewById(R.id.tv_comission);
        contactRl = findViewById(R.id.activity_performance_detail_contact_rl);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        listView = (ListView) findViewById(R.id.list_view);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.tv_wangwang).setOnClickListener(this);
        findViewById(R.id.rl_goto_order_detail).setOnClickListener(this);
        findViewById(R.id.rl_goto_customer).setOnClickListener(this);
        tvGotoDetail = (TextView) findViewById(R.id.tv_goto_detail);
        tvAllPrice = (TextView) findViewById(R.id.tv_title_preferential);
        tvGuiderName = (TextView) findViewById(R.id.tv_guider_name);
        rlAmountForOrderDone = (RelativeLayout) findViewById(R.id.rl_amount_for_order_done);
        tvPreferential = (TextView) findViewById(R.id.tv_preferential);
        Intent intent = getIntent();
        // The caller must supply this extra, since initData dereferences orderModel without a
        // check.
        orderModel = (OrderModel) intent.getSerializableExtra("orderModel");
        // The key is read as written; a missing extra defaults to 1, the performance layout.
        orderDetailType = intent.getIntExtra("orderDetaiType", 1);
        if (orderDetailType == 1) {
            tvPerformance.setVisibility(View.VISIBLE);
            tvComission.setVisibility(View.GONE);
            tvTitle.setText("业绩详情");
            rlAmountForOrderDone.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText("佣金详情");
            tvComission.setVisibility(View.VISIBLE);
            tvPerformance.setVisibility(View.GONE);
            rlAmountForOrderDone.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // An empty id gives false without parsing; otherwise it must parse above zero, so "0" also
        // gives false.
        hasGoodsId = StringUtil.isEmpty(orderModel.getGoodsId())? false : (NumberUtil.toInt(orderModel.getGoodsId()) > 0);
        hasMoneyId = !StringUtil.isEmpty(orderModel.getMoneyId());
        boolean isTaobaoOrder = orderModel.getIsTabaoOrder() == 1;
        int guiderId = GuiderSession.getGuiderId();
        int isTaobaoOrderGet = 0;
        if (isTaobaoOrder) {
            isTaobaoOrderGet = orderModel.getIsTaoOrderGet();
        } else {//普通单尝试获取moneyId
            if (orderModel.getMoneyId() == null) {
                isTaobaoOrderGet = 1;
            }
        }
        // Taobao orders always send tradeId, and other orders send tradeId when the flag is 1 and
        // moneyId otherwise; e.g. a non-Taobao order with moneyId "M5" sends flag 0 and "M5".
        String tradeId = isTaobaoOrder ? orderModel.getTradeId() : (isTaobaoOrderGet == 1 ? orderModel.getTradeId() : orderModel.getMoneyId());
        GuiderApi.getInstance().getGuiderOnlineArchievementDetail(guiderId, orderModel.getIsTabaoOrder(), isTaobaoOrderGet, tradeId, new ApiCallback(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                JsonParser<OrderModel> parser = new JsonParser<OrderModel>();
                // The reply replaces the whole model, so onClick and the labels read the new
                // record, while hasGoodsId and hasMoneyId keep the values taken from the Intent's
                // model.
                orderModel = parser.parse(result.getResult(), OrderModel.class);
                LogUtil.debug(BaseActivity.TAG, "getGuiderOnlineArchievementDetail:" + orderModel.toString());
                // The labels and list are filled only here, after a successful reply.
                iniOrderView();
            }

            @Override
            public void onRequestFinished(int statusCode) {

            }
        });
    }

    /**
     * Fills exactly one of three label sets, chosen by the flags from initData, then the guider,
     * customer and goods list.
     */
    private void iniOrderView() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // Used only in the normal-order branch, where it is subtracted from the item total.
        double couponValue = NumberUtil.toDouble(orderModel.getCouponValue());
        // A goods id takes precedence over a money id; both return cases show deducted figures and
        // the raw refund amount.
        if (hasGoodsId) {//已经有退货，需要扣除退货的业绩和佣金
            tvPerformance.setText("扣除业绩：￥" + decimalFormat.format(orderModel.getArchiveMent()));
            tvComission.setText("扣除佣金：￥" + decimalFormat.format(orderModel.getCommission()));
            tvAllPrice.setText("实退金额");
            // The refund amount is appended as returned, without the two-decimal format.
            tvPreferential.setText("￥" + orderModel.getRefundMoney());
            tvGotoDetail.setText("查看退款单详情");
        } else if (!hasGoodsId && !hasMoneyId) {
            tvPerformance.setText("获得业绩：￥" + decimalFormat.format(orderModel.getArchiveMent()));
            double commission = orderModel.getCommission();
            // A negative commission hides the commission label entirely instead of showing a
            // negative amount.
            if(commission>=0){
                if (StringUtil.isEmpty(orderModel.getIncomeStatus())) {
                    tvComission.setText("佣金：￥" + decimalFormat.format(commission));
                } else {
                    tvComission.setText("佣金：￥" + decimalFormat.format(commission) + " (" + orderModel.getIncomeStatus() + ")");
                }
            }else{
                tvComission.setVisibility(View.GONE);
            }

            tvAllPrice.setText("商品实付金额");
            // If sumAmount returns 120.0 for the items and couponValue is 20.0, the label reads
            // ￥100.00.
            tvPreferential.setText("￥" + decimalFormat.format(OrderGoodsCalculator.sumAmount(orderModel.getItemList()) - couponValue));
            tvGotoDetail.setText("查看关联订单详情");
        } else if (!hasGoodsId && hasMoneyId) {
            tvPerformance.setText("扣除业绩：￥" + decimalFormat.format(orderModel.getArchiveMent()));
            tvComission.setText("扣除佣金：￥" + decimalFormat.format(orderModel.getCommission()));
            tvAllPrice.setText("实退金额");
            tvPreferential.setText("￥" + orderModel.getRefundMoney());
            tvGotoDetail.setText("查看退款单详情");
        }
        StringUtil.setText(tvGuiderName, orderModel.getGuiderName() == null ? "推荐导购：无" : "推荐导购：" + orderModel.getGuiderName());
        String customerName = orderModel.getCustomerName();
        boolean isMyCustomer = false;//是否是自己的客户
        //分两种情况：1.当是自己的客户的时候才显示具体客户名称，否则显示游客；2.没有cusomerName时显示游客.
        if(orderModel.getCustomerBelongGuiderId() == GuiderSession.getGuiderId() && orderModel.getIsSelfPurchaseOrder() == 0){
            isMyCustomer = true;
        }
        // Any one of these cases shows the visitor label and hides the arrow to the customer
        // profile.
        if (!isMyCustomer || StringUtil.isEmpty(customerName) || StringUtil.isEmpty(orderModel.getCustomerId())) {
            tvCustomerName.setText("游客");
            findViewById(R.id.iv_goto_customer).setVisibility(View.GONE);
        } else {
            tvCustomerName.setText(orderModel.getCustomerName());
            findViewById(R.id.iv_goto_customer).setVisibility(View.VISIBLE);
        }
        // With a null item list no adapter is set, so the list stays empty.
        if (orderModel.getItemList() != null) {
            adapter = new Adapter(this, R.layout.item_performance_goods, Arrays.asList(orderModel.getItemList()));
            listView.setAdapter(adapter);
        }
    }
    /**
     * This field formats the adapter prices. It always formats
     * with two decimals.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * 获取客户的距离和手机号后打开IM聊天
     *
     * @param customerId 客户id
     */
    private void getDistanceByLocation(int customerId) {

        // Builds a Customer from orderModel plus the reply's distance and mobile, then opens the
        // chat; the chat opens only on a successful, parsable reply.
        GuiderApi.getInstance().getDistanceByLocation(GuiderSession.getGuiderId(), customerId, new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {

                JSONObject json = null;
                try {
                    // The "Result" field holds the payload, which is parsed as a JSON object of
                    // its own.
                    json = new JSONObject(response.getString("Result").toString());

                    // optDouble returns NaN when "distance" is missing. The rounding below then
                    // yields 0.
                    Double distance = json.optDouble("distance");
                    String mobile = json.optString("mobile");


                    Customer customer = new Customer();
                    // Identity, portrait and names come from the order, not from this reply; the
                    // name fills both nickname and remark.
                    customer.setCustomerId(orderModel.getCustomerId());
                    customer.setPortrait(orderModel.getLogo());
                    // The distance is rounded to two decimals, so
                    // 3.14159 becomes 3.14.
                    customer.setDistance(Math.round(distance * 100) / 100.0);
                    customer.setNickName(orderModel.getCustomerName());
                    customer.setRemark(orderModel.getCustomerName());
                    customer.setMobile(mobile);

                    IMHelper.openChat(customer, PerformanceDetailActivity.this);
                } catch (JSONException e1) {
                    // A malformed payload is only printed, and no chat opens.
                    e1.printStackTrace();
                }
            }

            // A failed request does nothing, so the tap has no visible effect.
            @Override
            public void onFailure(VolleyError error) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_wangwang:
                // The string id is converted with NumberUtil.toInt before the request.
                getDistanceByLocation(NumberUtil.toInt(orderModel.getCustomerId()));

                break;
            case R.id.rl_goto_customer:
                // A null id skips navigation; a non-numeric one is caught below.
                if (orderModel.getCustomerId() != null) {
                    Intent intent = new Intent(this, CustomerInfoActivity.class);
                    intent.putExtra("nickName", orderModel.getCustomerName());
                    // An empty or non-numeric id opens nothing.
                    try {
                        intent.putExtra("customerId", Integer.valueOf(orderModel.getCustomerId()));
                    } catch (NumberFormatException e) {
                        break;
                    }
                    startActivity(intent, false);
                }
                break;
            case R.id.rl_goto_order_detail:
                // Routing uses plain null checks, unlike hasGoodsId: a goodsId of "0" counts as
                // present here; moneyId only or both ids open the refund detail, goodsId only
                // opens the returned-goods detail, and neither opens the order detail.
                if(orderModel.getMoneyId()!=null&& orderModel.getGoodsId() == null){
                    IntentNavigator.openRefundDetail(this, orderModel);
                }else if(orderModel.getGoodsId()!= null&&orderModel.getMoneyId() == null){
                    IntentNavigator.openRefundGoodsDetail(this,orderModel);
                }else if(orderModel.getGoodsId() != null && orderModel.getMoneyId() != null){
                    IntentNavigator.openRefundDetail(this, orderModel);
                }else{
                    IntentNavigator.openOrderDetail(this, orderModel);
                }
                break;
        }
    }

    /**
     * Renders one goods row per OrderGoodsModel from the fetched item array, reading the outer df
     * and hasGoodsId.
     */
    class Adapter extends ArrayAdapter<OrderGoodsModel> {
        private int resourceId;

        public Adapter(Context context, int textViewResourceId, List<OrderGoodsModel> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            OrderGoodsModel goods = getItem(position);
            // A new row view is inflated on every call and convertView is not reused, so no field
            // carries over from a previous row.
            View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            ImageView iv_goods_pic = (ImageView) ViewHolderUtil.get(view, R.id.iv_goods_pic);
            TextView tv_goods_title = (TextView) ViewHolderUtil.get(view, R.id.tv_title);
            TextView tv_goods_size = (TextView) ViewHolderUtil.get(view, R.id.tv_goods_size);
            TextView tv_goods_price = (TextView) ViewHolderUtil.get(view, R.id.tv_goods_price);
            TextView tv_fencheng = (TextView) ViewHolderUtil.get(view, R.id.tv_goods_fencheng);
            TextView tv_original_price = (TextView) ViewHolderUtil.get(view, R.id.tv_original_sales);
            TextView tv_goods_num = (TextView) ViewHolderUtil.get(view, R.id.tv_goods_number);
            View goodsShowBorderView = ViewHolderUtil.get(view, R.id.goods_border_view);
            // The divider under the last row is hidden but keeps its space.
            if (position == getCount() - 1) {
                goodsShowBorderView.setVisibility(View.INVISIBLE);
            } else {
                goodsShowBorderView.setVisibility(View.VISIBLE);
            }
            // A zero original price leaves the strike-through label with its layout text; since
            // each row is freshly inflated, no earlier row's price can show.
            if (goods.getOriginalPrice()!=0.0) {
                tv_original_price.setText("￥" + df.format(goods.getOriginalPrice()));
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            ImageLoader.getInstance().displayImage(goods.getPicPath(), iv_goods_pic);
            tv_goods_title.setText(goods.getTitle());
            // Only a positive per-item commission is shown; zero or negative hides the label.
            if(goods.getCommission()>0){
                tv_fencheng.setText("佣金:￥" + df.format(goods.getCommission()));
                tv_fencheng.setVisibility(View.VISIBLE);
            }else{
                tv_fencheng.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(goods.getProductSKU())) {
                tv_goods_size.setVisibility(View.VISIBLE);
                tv_goods_size.setText(goods.getProductSKU());
            } else {
                tv_goods_size.setVisibility(View.GONE);
            }
            // Rows show the returned quantity in the goods-return case and the ordered quantity
            // otherwise.
            if (hasGoodsId) {
                tv_goods_num.setText("x" + goods.getReturnNum());
            } else {
                tv_goods_num.setText("x" + goods.getNum());
            }
            tv_goods_price.setText("￥" + df.format(goods.getProductPrice()));
            return view;
        }
    }
}
