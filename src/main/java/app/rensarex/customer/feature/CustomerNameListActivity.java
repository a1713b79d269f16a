/*
 * Shows the customers that match the tag ids passed in the launching intent, loading them one page
 * at a time, and lets the guide chat with one customer, message every loaded customer, or add them
 * to a group. initView wires the list, the title bar and the buttons, and initData then asks for
 * the first page as a pull-down. Each getData call records whether it is a pull-down and sends a
 * request whose single callback clears or extends customers and the adapter. The send-all and
 * join-group actions read customers, so they only cover the pages that have already arrived.
 */
package app.rensarex.customer.feature;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.SendAllMessageActivity;
import app.rensarex.U1CityListActivity;
import app.rensarex.customer.model.Customer;
import app.rensarex.customer.model.CustomerTagModel;

import com.adapter.U1CityAdapter;
import com.api.GuiderApi;
import com.common.account.GuiderAccount;
import com.common.im.IMHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.StringUtils2;
import com.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a tag-filtered customer list; customers holds every customer loaded so far since the last
 * pull-down.
 */
public class CustomerNameListActivity extends U1CityListActivity implements View.OnClickListener {
    private static final String TAG = CustomerNameListActivity.class.getSimpleName();
    private int pageIndex = 1;
    private boolean hasMore = true;
    private List<Customer> customers = new ArrayList<Customer>();
    private String tagIds;
    private View emptyView;
    private CustomerMarketingListAdapter cusotmerAdapter;
    /**
     * Avatar options shared by every row; the default customer avatar is used as the placeholder
     * image.
     */
    private DisplayImageOptions imageOptions = ImageOptionsUtil.getOptions(R.drawable.ic_default_avatar_customer);
    /**
     * Written by getData and read by the callback, so the callback uses the flag from the most
     * recent getData call at the time the response arrives.
     */
    private boolean isDrawDown; // 是否为下拉操作
    private TextView totalCustomerView;
    private ImageView ivSendAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_marketing, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // tagIds is passed through unchanged to the list request and to SendAllMessageActivity; if
        // the extra is absent it stays null.
        tagIds  = getIntent().getStringExtra("tagIds");
        ((TextView) findViewById(R.id.tv_title)).setText("顾客名单");
        emptyView = LayoutInflater.from(this).inflate(R.layout.list_nodata, null);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        TextView msg = (TextView) findViewById(R.id.textNoneData);
        msg.setText("暂无符合条件的顾客");

        totalCustomerView = (TextView) findViewById(R.id.tv_info);
        //顾客列表item点击事件
        this.lv_datas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is indexed with the click position minus one, so a tap on list
                // position 1 opens the chat for adapter item 0.
                Customer customer = (Customer) CustomerNameListActivity.this.adapter.getItem(position-1);
                if(null != customer){
                    IMHelper.openChat(customer, CustomerNameListActivity.this);
                }
            }
        });

        TextView rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtn.setText("加入分组");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);

        ivSendAll = (ImageView) findViewById(R.id.iv_send_all);
        ivSendAll.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // The first load counts as a pull-down, so customers and the adapter start from an empty
        // state.
        getData(true);
    }

    @Override
    public void getData(final boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        // The page number is the base class's indexPage; the response is handled by callback
        // below.
        GuiderApi.getInstance().getCustomerListWithTagIds(GuiderAccount.getGuiderId(), tagIds, indexPage, PAGE_SIZE, callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_send_all:
                Intent intent = new Intent(this, SendAllMessageActivity.class);
                intent.putExtra("tagIds", tagIds);
                // customerNum is the number of customers loaded so far, not the server total
                // shown in the header.
                intent.putExtra("customerNum", customers.size());
                startActivity(intent);
                break;
            case R.id.tv_rightBtn: //加入分组
                // The analytics event is logged before the empty check, so taps with no customers
                // are counted too.
                MobclickAgent.onEvent(CustomerNameListActivity.this, "MyCustomersSeeCustomerListJoinGroupEvent");
                // Opening the group screen with an empty id string is prevented here; the user
                // sees a toast instead.
                if(customers.isEmpty()){
                    ToastUtil.show(CustomerNameListActivity.this, "当前没有顾客");
                    return;
                }
                Intent intent1 = new Intent(this, CustomerGroupActivity.class);
                intent1.putExtra("customerIds", formatCustomerIds(customers));
                // fromMark 0 is passed to CustomerGroupActivity as is; how it is read there is not
                // shown.
                intent1.putExtra("fromMark", 0);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Joins tag names with "、" and then cuts off the trailing separator. For tags A and B the
     * buffer holds "A、B、", which has length 4, so subSequence(0, 3) gives "A、B". A null or empty
     * list gives "".
     */
    private String formatLabels(List<CustomerTagModel> tagList){
        StringBuffer buffer = new StringBuffer();
        String customerLabels  = "";
        if (tagList == null || tagList.size() == 0) {
            customerLabels  = "";
        }else{
            for(CustomerTagModel model: tagList){
                buffer.append(model.getTagName());
                buffer.append("、");
            }
            customerLabels = buffer.subSequence(0, buffer.toString().trim().length() - 1).toString();
        }
        return customerLabels;
    }

    /**
     * Builds a comma-separated id list with no trailing comma, for example ids 3 and 7 give "3,7".
     * An empty list gives "".
     */
    private String formatCustomerIds(List<Customer> mList){
        StringBuffer buffer = new StringBuffer();
        for(int i = 0 ;i < mList.size();i++){
            if(i + 1 == mList.size()){
                buffer.append("" + mList.get(i).getCustomerId());
            }else{
                buffer.append(mList.get(i).getCustomerId() + ",");
            }
        }
        return buffer.toString();
    }

    /**
     * Row adapter for this screen; it shows the avatar, the display name and a tag summary for
     * each customer.
     */
    class CustomerMarketingListAdapter<T> extends U1CityAdapter {

        public CustomerMarketingListAdapter(Context context) {
            super(context);
        }

        public CustomerMarketingListAdapter(Context context, List<Customer> list) {
            super(context, list);
        }

        @Override
        protected View getRealView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_my_customer, null);
            }
            RoundedImageView ivPortrait = (RoundedImageView) ViewHolderUtil.get(view, R.id.iv_portrait);
            TextView tvLabel = (TextView) ViewHolderUtil.get(view, R.id.tv_label);
            TextView tvName = (TextView) ViewHolderUtil.get(view, R.id.tv_name);
            // Uses the same id as tvLabel, so tvLabel and tvLabelBg refer to one view and their
            // visibility and text changes all apply to it.
            TextView tvLabelBg = (TextView) ViewHolderUtil.get(view, R.id.tv_label);
            ImageView ivNoLabel = (ImageView) ViewHolderUtil.get(view, R.id.iv_no_label);
            ImageView ivLabel = (ImageView) ViewHolderUtil.get(view, R.id.iv_label);
            TextView tvNoLabel = (TextView) ViewHolderUtil.get(view, R.id.tv_no_label);

            Customer customer = (Customer) getItem(position);
            if (null != customer) {
                ImageLoader.getInstance().displayImage(customer.getPicUrl(), ivPortrait, imageOptions);
                // A non-empty remark is shown instead of the nickname.
                if (!StringUtils2.isEmpty(customer.getRemark())) {
                    tvName.setText(customer.getRemark());
                } else {
                    tvName.setText(customer.getNickName());
                }
                // With no tags, the row shows the grey "no tags" icon and text and hides the tag
                // view. Otherwise it shows the joined tag names in red and hides the no-tag views.
                if(customer.getTagList().size() == 0){
                    ivNoLabel.setVisibility(View.VISIBLE);
                    tvNoLabel.setVisibility(View.VISIBLE);
                    tvNoLabel.setText("暂无标签");
                    tvNoLabel.setTextColor(Color.parseColor("#707070"));
                    ivLabel.setVisibility(View.GONE);
                    tvLabelBg.setVisibility(View.GONE);
                }else{
                    List<CustomerTagModel> tagList = customer.getTagList();
                    tvLabel.setText(formatLabels(tagList).toString());
                    tvLabel.setTextColor(Color.parseColor("#f25d56"));
                    ivNoLabel.setVisibility(View.GONE);
                    tvNoLabel.setVisibility(View.GONE);
                    ivLabel.setVisibility(View.VISIBLE);
                    tvLabelBg.setVisibility(View.VISIBLE);
                }
            }
            return view;
        }
    }


    private ApiCallback callback = new ApiCallback(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            JsonParser<Customer> jsonParser = new JsonParser<>();
            // This adds the new page to customers, so "send all" and "join group" act on every
            // loaded page.
            List<Customer> pageCustomers = jsonParser.parseList(result.getResultString("guiderCustomerList"), Customer.class);
            // A pull-down drops the old pages before the new page is appended, so customers never
            // mixes results from two refreshes.
            if (isDrawDown) {
                customers.clear();
            }
            customers.addAll(pageCustomers);

            // The send-all button is shown only while at least one customer is loaded.
            if (customers.isEmpty()) {
                ivSendAll.setVisibility(View.GONE);
            }else {
                ivSendAll.setVisibility(View.VISIBLE);
            }

            // The adapter is created on the first response with that page. On later pull-downs it
            // is cleared before the page is passed to the base class with the server total.
            if (adapter == null) {
                adapter = new CustomerMarketingListAdapter<Customer>(CustomerNameListActivity.this, pageCustomers);
                lv_datas.setAdapter(adapter);
            } else {
                if (isDrawDown) {
                    adapter.clear();
                }
            }
            executeOnLoadDataSuccess(pageCustomers, result.getTotal(), isDrawDown);

            // The header shows the server's total, which can be larger than customers.size() when
            // more pages remain.
            totalCustomerView.setText("当前顾客数:" + result.getTotal());
            lv_datas.onRefreshComplete();
        }

        @Override
        public void onRequestFinished(int resultCode) {
            // The refresh indicator is stopped here as well as in onSuccess, so it also stops when
            // a request does not succeed.
            lv_datas.onRefreshComplete();
        }

    };
}
