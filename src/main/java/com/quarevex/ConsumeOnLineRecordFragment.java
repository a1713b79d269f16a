/*
 * Lists one customer's online orders page by page in a RecyclerView. The fragment asks a presenter
 * for data and lets BaseRecycleFragment manage paging and the empty state. onCreateView binds
 * views through ButterKnife. onViewCreated creates the presenter and the price formatter, then
 * calls initView and getData in that order. Each order row shows the order number, the time,
 * either a single-item block or a two-picture block, the status and the total. Tapping a row opens
 * a refund or order detail screen, chosen by order status.
 */
package com.quarevex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.feature.CustomerFeaturePresenterImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.models.OrderGoodsModel;
import com.models.OrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.util.IntentNavigator;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户管理--消费记录--线上
 */

public class ConsumeOnLineRecordFragment extends BaseRecycleFragment<IRecyclerView> {

    /**
     * Filled in by ButterKnife.bind in onCreateView; it stays null before that call.
     */
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;
    private CustomerFeaturePresenterImpl mPresenter;
    private DecimalFormat df;
    private DisplayImageOptions options;

    public ConsumeOnLineRecordFragment() {
        options = ImageOptionsUtil.createOptions(R.drawable.list_loading_goods);
    }

    /**
     * Must be set through setCustomerId before the view is created, because onViewCreated requests
     * data right away; otherwise 0 is sent as the customer id.
     */
    private int customerId = 0;

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class's layout-id overload to build the root view.
        View view = onCreateView(inflater, container, R.layout.layout_recyclerview);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter and the formatter must exist before initView and getData, because getData
        // calls the presenter and row binding calls df.
        mPresenter = new CustomerFeaturePresenterImpl(mContext);
        df = new DecimalFormat("0.00");
        initView();
        getData();
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    protected void setRecyclerView() {
        // Gives the base class the ButterKnife-bound list as its RecyclerView.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<OrderModel>(mContext, R.layout.item_customers_order) {
            @Override
            public void convertViewHolder(BaseViewHolder helper, final OrderModel model) {

                //订单号
                TextView mTvName = helper.getView(R.id.customers_order_name_tv);
                mTvName.setText("订单号：" + model.getTaobaoTradeId());
                //下单时间
                TextView mTvDate = helper.getView(R.id.customers_order_date_tv);
                String orderTime = StringUtil.formatDateTime(model.getCreateDate());
                // A formatted time longer than 16 characters is cut to its first 16, which drops
                // the trailing ":ss" of a "yyyy-MM-dd HH:mm:ss"-shaped string; a null or shorter
                // value is shown unchanged.
                String orderTimeNoSec = orderTime != null && orderTime.length() > 16 ? orderTime.substring(0, 16) : orderTime;
                mTvDate.setText(orderTimeNoSec);

                //订单详情
                RelativeLayout mRlSingle = helper.getView(R.id.customers_order_single_goods_rl);
                LinearLayout mLlMore = helper.getView(R.id.customers_order_more_goods_ll);

                OrderGoodsModel[] itemList = model.getItemList();
                // The layout depends on the item count. One item shows the detailed single-item
                // block, two or more show the first two pictures, and none hides both blocks.
                if (itemList != null && itemList.length > 0) {

                    if (itemList.length == 1) {//如果只有一件商品
                        mRlSingle.setVisibility(View.VISIBLE);
                        mLlMore.setVisibility(View.GONE);
                        TextView mTvTitle = helper.getView(R.id.customers_order_title_tv);
                        mTvTitle.setText(itemList[0].getTitle());

                        TextView mTvSku = helper.getView(R.id.customers_order_sku_tv);
                        mTvSku.setText(itemList[0].getProductSKU());

                        TextView mTvIntegration = helper.getView(R.id.customers_order_integration_tv);
                        TextView mTvPrice = helper.getView(R.id.customers_order_price_tv);

                        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mTvIntegration.getLayoutParams();
                        // 10dp converted to pixels; it is used as the bottom margin of the points
                        // label on points orders.
                        int mTvSkuMarginTop = DisplayUtil.dip2px(getActivity(), 10.0F);

                        // A points order hides the SKU and the price and shows the points label
                        // with wrap-content height. A normal order keeps the label INVISIBLE with
                        // zero height and no margin, so it takes no vertical space.
                        if (model.isIntegralOrder()) {
                            mTvSku.setVisibility(View.GONE);
                            mTvPrice.setVisibility(View.GONE);
                            mTvIntegration.setVisibility(View.VISIBLE);
                            mParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            mParams.bottomMargin = mTvSkuMarginTop;
                        } else {
                            mTvSku.setVisibility(View.VISIBLE);
                            mTvPrice.setVisibility(View.VISIBLE);
                            mTvIntegration.setVisibility(View.INVISIBLE);
                            mParams.height = 0;
                            mParams.bottomMargin = 0;
                            // For example, a price of 12.5 and a quantity of 3 give "¥12.50 × 3".
                            mTvPrice.setText("¥" + df.format(itemList[0].getProductPrice()) + " × " + itemList[0].getNum());
                        }

                        ImageView singleIv = helper.getView(R.id.customers_order_single_iv);
                        ImageLoader.getInstance().displayImage(itemList[0].getPicPath(), singleIv, options);

                    } else if (itemList.length >= 2) {
                        mLlMore.setVisibility(View.VISIBLE);
                        mRlSingle.setVisibility(View.GONE);
                        ImageView mFirstPic = helper.getView(R.id.customers_order_first_pic_iv);
                        ImageView mSecondPic = helper.getView(R.id.customers_order_second_pic_iv);

                        ImageLoader.getInstance().displayImage(itemList[0].getPicPath(), mFirstPic, options);
                        ImageLoader.getInstance().displayImage(itemList[1].getPicPath(), mSecondPic, options);
                    }

                    //更多
                    View mEllipsize = helper.getView(R.id.customers_order_ellipsize_ll);
                    // The ellipsis appears only when there are three or more items. INVISIBLE
                    // keeps its space, so row height does not change between one, two and three
                    // items.
                    if (itemList.length <= 2) {
                        mEllipsize.setVisibility(View.INVISIBLE);
                    } else {
                        mEllipsize.setVisibility(View.VISIBLE);
                    }
                } else {
                    mRlSingle.setVisibility(View.GONE);
                    mLlMore.setVisibility(View.GONE);
                }

                //订单状态
                TextView mTvStatue = helper.getView(R.id.customers_order_statue_tv);
                mTvStatue.setText(model.getStatus());
                //所有商品件数
                TextView mTvAllPrice = helper.getView(R.id.customers_order_all_price_tv);
                // For example, 4 items and a payment of 99 give "共 4 件商品，实付款：¥99.00".
                mTvAllPrice.setText("共 " + model.getTotalItemNum()
                                        + " 件商品，实付款：¥" + df.format(model.getPayment()));

                helper.setOnClickListener(R.id.mLlRecordItem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An order status of 8 opens the refund-goods detail, 9 opens the refund
                        // detail, and any other status opens the normal order detail.
                        if(model.getOrderStatus() == 8) {
                            IntentNavigator.openRefundGoodsDetail((BaseActivity) getActivity(), model);
                        }else if(model.getOrderStatus() == 9) {
                            IntentNavigator.openRefundDetail((BaseActivity) getActivity(), model);
                        } else {
                            IntentNavigator.openOrderDetail((BaseActivity) getActivity(), model);
                        }
                    }
                });


            }
        };
        // The adapter is attached here directly, in addition to being stored in mAdapter for the
        // base class.
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void setEmptyView() {
        // Inflated against the activity content view with attachToRoot false, so the root's layout
        // params resolve without attaching the view there.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.list_emptyview,
                                                           (ViewGroup) getActivity()
                                                                   .findViewById(android.R.id.content), false);
        TextView mTvTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvTip.setText("暂无消费记录");
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {

        // The guider id comes from the session and the customer id from setCustomerId, while
        // pageIndex and pageSize are maintained by the base class.
        RequestParams mParams = new RequestParams();
        Map<String, String> mMap = new HashMap<>();
        mMap.put("GuiderId", AppConfig.GuiderSession.getGuiderId() + "");
        mMap.put("CustomerId", customerId + "");
        mMap.put("PageIndex", pageIndex + "");
        mMap.put("PageSize", pageSize + "");
        mParams.setParams(mMap);

        mPresenter.getGuiderCustomerOrderList(mParams, new BaseCallBack.LoadListCallback<OrderModel>() {
            @Override
            public void onLoadedList(List<OrderModel> orderModelList, int total) {
                // The page and the total go to the base class, which handles appending and the end
                // of the list.
                executeOnLoadDataSuccess(orderModelList, total);
            }
        });
    }
}
