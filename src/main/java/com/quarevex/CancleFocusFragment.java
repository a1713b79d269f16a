/*
 * Shows a paged list of customers returned by the WeChat public-account customer query, under a
 * header that reports how many people have unfollowed. initView builds the header, the empty-state
 * view and the row adapter. getData fetches one page through GuiderApi and passes it to the base
 * list fragment. viewHandler then switches between the list and the empty-state view according to
 * the adapter's size. The inner Adapter binds each Customer to a row.
 */
package com.quarevex;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.Customer;

import com.adapter.U1CityAdapter;
import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydalor.CustomerListResponse;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;

import org.json.JSONObject;

public class CancleFocusFragment extends BaseListTabFragment {
    private static final String TAG = "CancleFocusFragment";
    /**
     * Display options built once from the default customer avatar drawable and shared by every
     * row's portrait load.
     */
    private DisplayImageOptions options;
    private TextView tvPrompt;
    private boolean isFirstIn = true;
    private View data_none;
    private View headView;

    public CancleFocusFragment() {
        options = ImageOptionsUtil.createOptions(R.drawable.ic_default_avatar_customer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_focuslist, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        // The header is inflated without a parent, so the prompt's layout params come from its own
        // parent inside the header layout.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_vourcher_notice, null);
        tvPrompt = (TextView) headView.findViewById(R.id.tv_prompt_voucherslist);
        // Placeholder count shown until the first successful response replaces it with the real
        // total.
        tvPrompt.setText("已有0人取消关注公众账号");
        tvPrompt.setPadding(0, 20, 0, 20);
        tvPrompt.setGravity(Gravity.CENTER);
        // The cast only holds while the prompt sits directly inside a LinearLayout in the header
        // layout; -1 below is MATCH_PARENT for both dimensions.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvPrompt.getLayoutParams();
        layoutParams.height = -1;
        layoutParams.width = -1;
        layoutParams.gravity = Gravity.CENTER;
        tvPrompt.setLayoutParams(layoutParams);

        initNoneDataView();
        // The header is added before the adapter is set, which older ListView versions require.
        lv_datas.getRefreshableView().addHeaderView(headView);
        adapter = new Adapter(getActivity());
        lv_datas.setAdapter(adapter);
    }

    private void initNoneDataView() {
        data_none = findViewById(R.id.data_none);
        ImageView iv_nogoods = (ImageView) findViewById(R.id.image_nogoods);
        iv_nogoods.setImageResource(R.drawable.ic_no_user);
        TextView tv_noGoodsInfo = (TextView) findViewById(R.id.textNoneData);
        tv_noGoodsInfo.setText("暂时还没有用户");
    }

    @Override
    protected void getData(final boolean isRefresh) {
        // The guider id comes from the session, while PAGE_SIZE and indexPage come from the base
        // fragment; the literal 2 is passed as given.
        GuiderApi.getInstance().getCustomerListByWechatPublic(AppConfig.GuiderSession.getGuiderId(), PAGE_SIZE, indexPage, 2, new ResponseHandler((BaseActivity) getActivity()) {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.logDebug(TAG, "getCustomerListByWechatPulic:" + response.toString());
                CustomerListResponse customerListResponse = new CustomerListResponse(response);
                if (customerListResponse.getTotal() > 0) {//根据取消关注人数是否为0来决定是否隐藏标题头
                    headView.setVisibility(View.VISIBLE);
                    // For example, a total of 5 makes the prompt read "已有5人取消关注公众账号".
                    tvPrompt.setText("已有" + customerListResponse.getTotal() + "人取消关注公众账号");
                } else {
                    headView.setVisibility(View.GONE);
                }
                // The page and the total are handed to the base class along with isRefresh, and
                // the base class merges them into the adapter.
                executeOnLoadDataSuccess(customerListResponse.getCustomers(), customerListResponse.getTotal(), isRefresh);
            }

            @Override
            public void onFailure(VolleyError error) {
                // On failure the refresh ends and the visibility is recomputed from whatever data the adapter
                // already holds; the header is left as it was.
                executeOnLoadFinish();
            }
        });
    }

    @Override
    protected void viewHandler() {
        // The null check covers a call made before initView has created the adapter; in that case
        // the empty-state view is shown.
        if (adapter != null && adapter.getDataSize() > 0) {
            data_none.setVisibility(View.GONE);
            lv_datas.setVisibility(View.VISIBLE);
        } else {
            data_none.setVisibility(View.VISIBLE);
            lv_datas.setVisibility(View.GONE);
        }
    }

    class Adapter extends U1CityAdapter {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        protected View getRealView(int position, View convertView, ViewGroup parent) {
            // The cast assumes every item in this adapter is a Customer, as delivered by
            // CustomerListResponse.getCustomers().
            Customer customer = (Customer) getItem(position);
            Logger.logDebug(TAG, "getRealView:" + customer.toString());
            // A recycled row is reused as is; only a brand-new row is inflated.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.item_focus_customers, null);
            ImageView iv_portrait = ViewHolderUtil.get(convertView, R.id.iv_portrait);
            TextView tv_name = ViewHolderUtil.get(convertView, R.id.tv_name);
            TextView tv_time = ViewHolderUtil.get(convertView, R.id.tv_time);
            String url = customer.getPortrait();
            iv_portrait.setTag(url);
            ImageLoader.getInstance().displayImage(url, iv_portrait, options);
            // A non-empty remark takes priority, and the nickname is the fallback.
            if (!StringUtil.isEmpty(customer.getRemark())) {
                tv_name.setText(customer.getRemark());
            } else {
                tv_name.setText(customer.getNickName());
            }
            tv_time.setText(customer.getLastMesTime());
            return convertView;
        }
    }
}
