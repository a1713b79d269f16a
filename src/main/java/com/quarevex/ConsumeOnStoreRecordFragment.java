/*
 * Lists one customer's in-store consumption records page by page in a RecyclerView. newInstance
 * stores the guider and customer ids as fragment arguments. onCreate reads them back,
 * onViewCreated looks up the list, creates the presenter and loads the first page. Each row shows
 * the store name, the amount, coupon info, the receipt number and the time.
 */
package com.quarevex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.feature.CustomerFeaturePresenterImpl;
import app.rensarex.customer.model.CustomerStoreConsumeModel;

import com.base.BaseRecycleFragment;
import com.base.mvp.BaseCallBack;
import com.remote.RequestParams;
import com.sylarix.module.util.StringUtil;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户管理--消费记录--线下
 */

public class ConsumeOnStoreRecordFragment extends BaseRecycleFragment<IRecyclerView> {

    /**
     * Argument key for the guider id; the customer id uses the literal key "customerId", and both
     * the writer and the reader must agree on it.
     */
    private static final String GUIDER_ID = "GuiderId";
    private int guiderId;
    private int customerId;

    private IRecyclerView mIRecyclerView;
    private CustomerFeaturePresenterImpl mPresenter;
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Passing the ids as arguments lets them survive the fragment being re-created by the system.
     */
    public static ConsumeOnStoreRecordFragment newInstance(int guiderId, int customerId) {
        ConsumeOnStoreRecordFragment fragment = new ConsumeOnStoreRecordFragment();

        Bundle args = new Bundle();
        args.putInt(GUIDER_ID, guiderId);
        args.putInt("customerId", customerId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay 0, and those zeros are then sent in the request.
        if (getArguments() != null) {
            guiderId = getArguments().getInt(GUIDER_ID);
            customerId = getArguments().getInt("customerId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout's own layout params are not applied.
        View view = inflater.inflate(R.layout.layout_recyclerview, null);
        return view;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up by hand, unlike the online-record fragment, which uses ButterKnife.
        mIRecyclerView = (IRecyclerView) view.findViewById(R.id.mIRecyclerView);
        mPresenter = new CustomerFeaturePresenterImpl(mContext);
        initView();
        getData();
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<CustomerStoreConsumeModel>(mContext, R.layout.item_customer_expenditure_record_shop) {
            @Override
            public void convertViewHolder(BaseViewHolder helper, CustomerStoreConsumeModel item) {
                TextView tv_shop_name = (TextView) helper.getView(R.id.tv_shop_name);
                TextView tv_sales = (TextView) helper.getView(R.id.tv_sales);
                TextView tv_coupon = (TextView) helper.getView(R.id.tv_coupon);
                TextView tv_ticket_num = (TextView) helper.getView(R.id.ticket_num);
                TextView tv_orderDate = (TextView) helper.getView(R.id.order_date_time);
                if (item != null) {
                    String storeName = item.getStoreName();
                    if (!StringUtil.isEmpty(storeName)) {
                        // Names longer than 10 characters are cut, so a 12-character name shows
                        // its first 10 characters plus "...". An empty name leaves the view's
                        // existing text untouched.
                        tv_shop_name.setText(storeName.length() > 10
                                ? storeName.substring(0, 10) + "..." : storeName);
                    }
                    // For example, an amount of 58 is shown as "￥58.00".
                    tv_sales.setText("￥" + df.format(item.getConsumpMoney()));
                    tv_coupon.setText(item.getUseCouponInfo());
                    // The text is cleared when there is no ticket, so a recycled row does not keep
                    // the previous row's number.
                    if (!StringUtil.isEmpty(item.getSmallTicket()))
                        tv_ticket_num.setText("小票号：" + item.getSmallTicket());
                    else
                        tv_ticket_num.setText("");
                    tv_orderDate.setText(item.getTime());
                }
            }
        };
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
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.list_emptyview,
                (ViewGroup) getActivity()
                        .findViewById(android.R.id.content), false);
        TextView mTvTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvTip.setText("暂无消费记录");
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        RequestParams mParams = new RequestParams();
        Map<String, String> mMap = new HashMap<>();
        // The guider id comes from the fragment arguments, not from the session as it does in the
        // online-record fragment.
        mMap.put("GuiderId", String.valueOf(guiderId));
        mMap.put("CustomerId", String.valueOf(customerId));
        mMap.put("PageIndex", String.valueOf(pageIndex));
        mMap.put("PageSize", String.valueOf(pageSize));
        mParams.setParams(mMap);

        // Results and the total go to the base class, which handles paging and the empty view.
        mPresenter.getGuiderCustomerOutlineArchievementList(mParams, new BaseCallBack.LoadListCallback<CustomerStoreConsumeModel>() {
            @Override
            public void onLoadedList(List<CustomerStoreConsumeModel> customerStoreConsumeModels, int total) {
                executeOnLoadDataSuccess(customerStoreConsumeModels, total);
            }
        });
    }
}
