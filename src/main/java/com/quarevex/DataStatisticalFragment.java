/*
 * A statistics screen showing the guider's visitor count, order count and recent order amount,
 * with two rows that open the shop-analysis and product-analysis activities. initView wires the
 * rows and caches the three text views. initData then requests the counts through GuiderApi and
 * fills those views when the request succeeds.
 */
package com.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.ProductAnalysisActivity;
import app.rensarex.ShopDataAnalysisActivity;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseFragment;
import com.sylarix.module.util.StringUtil;

import java.text.DecimalFormat;

public class DataStatisticalFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvVisitors;
    private TextView tvOrders;
    private TextView tvRecently;
    private DecimalFormat df = new DecimalFormat("0.00");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the root from fragment_data_statistical; the two boolean flags are passed through
        // to the base class.
        return super.onCreateView(inflater, container, R.layout.fragment_data_statistical, true,
                true);
    }

    @Override
    public void initView() {
        super.initView();

        RelativeLayout rl_weidian = (RelativeLayout) findViewById(R.id.rl_weidian_analysis);
        RelativeLayout rl_product = (RelativeLayout) findViewById(R.id.rl_product_analysis);
        rl_weidian.setOnClickListener(this);
        rl_product.setOnClickListener(this);
        tvVisitors = (TextView) findViewById(R.id.tv_visitors_weidian);
        tvOrders = (TextView) findViewById(R.id.tv_orders_weidian);
        tvRecently = (TextView) findViewById(R.id.tv_recently_weidian);

    }

    /**
     * The view id selects the destination activity; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_weidian_analysis:
                Intent intentWD = new Intent();
                intentWD.setClass(getActivity(), ShopDataAnalysisActivity.class);
                startActivity(intentWD, false);
                break;
            case R.id.rl_product_analysis:
                Intent intentHD = new Intent();
                intentHD.setClass(getActivity(), ProductAnalysisActivity.class);
                startActivity(intentHD, false);
                break;
        }
    }

    /**
     * An intentionally empty override; the counts are loaded only in initData.
     */
    @Override
    @Deprecated
    public void onRefresh() {

    }

    @Override
    public void initData() {
        super.initData();
        // The loading indicator is stopped before the request starts, so it is not shown while the
        // counts load.
        stopLoading();
        GuiderApi.getInstance().getMessageAndVisitorCount(AppConfig.GuiderSession.getGuiderId() + "", new ApiCallback(this) {

            @Override
            public void onSuccess(JsonResult jsonResult) throws Exception {
                String visitorCount = jsonResult.getResultString("totalVisitorCount");
                // An empty or missing visitor count is shown as "0".
                if (StringUtil.isEmpty(visitorCount)) {
                    tvVisitors.setText("0");
                } else {
                    tvVisitors.setText(visitorCount + "");
                }
                int orderCount = jsonResult.getResultInt("totalOrderCount");
                tvOrders.setText(orderCount + "");
                Double totalAmount = jsonResult.getResultDouble("totalAmount");
                // The pattern "0.00" has no grouping, so a total of 1234.5 is shown as "最近7天的订单总额
                // ¥1234.50".
                tvRecently.setText("最近7天的订单总额 ¥" + df.format(totalAmount));
            }

            // Overridden with an empty body, so finishing a request triggers no extra UI work
            // here.
            @Override
            public void onRequestFinished(int statusCode) {
            }
        });
    }
}
