/*
 * Shows one customer's home page. onCreate reads customerId and nickName from the intent and then
 * asks CustomerFeaturePresenterImpl for a CustomerSummary for the current guider and that
 * customer. When it arrives, showCustomerInfo keeps the summary, fills the views and only then
 * wires the entry buttons, so those buttons do nothing until a load succeeds. Each entry opens a
 * page for result with request code 1, except chat, which goes through IMHelper. onActivityResult
 * treats RESULT_OK, the upgrade code or a returned labels extra as a change, passes RESULT_OK
 * upward and reloads the summary.
 */
package app.rensarex.customer.feature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.rensarex.CustExpenditureRecordActivity;
import app.rensarex.RemarkMoreActivity;
import app.rensarex.customer.model.Customer;
import app.rensarex.customer.model.CustomerSummary;
import app.rensarex.customer.model.CustomerTagModel;
import app.txguide.R;

import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.common.GuiderSession;
import com.common.im.IMHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.sylarix.module.util.ImageOptionsUtil;
import com.util.StringUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 顾客主页：顾客的头像、名字、标签、手机、距离和消费概况，以及备注、标签、消费记录、申请升级、
 * 顾客信息和发消息的入口。打开的页面报告有改动时重新加载，并把 RESULT_OK 交还给要结果的调用方。
 */
public class CustomerInfoActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /** CustomerUpgradeActivity 提交成功时的结果码 */
    private static final int RESULT_UPGRADE_APPLIED = 4;

    /**
     * 0 when the intent has no customerId extra; it is sent to the server as the string "0".
     */
    private int customerId;
    private String nickName;
    /**
     * Null until the first successful load. onClick reads it without a check, which works because
     * the listeners are only set once it is assigned.
     */
    private CustomerSummary summary;
    private CustomerFeaturePresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_info, R.layout.title_toolbar);
        mPresenter = new CustomerFeaturePresenterImpl(this);
        // Called directly here, before the request, so the name from the intent shows while the
        // summary loads.
        initView();
        getCustomerInfo();
    }

    public void initView() {
        setTitle("顾客主页");
        Intent intent = getIntent();
        customerId = intent.getIntExtra("customerId", 0);
        nickName = intent.getStringExtra("nickName");
        ((TextView) findViewById(R.id.tv_name)).setText(nickName);
    }

    /**
     * 从网络获取顾客概况，并显示
     */
    private void getCustomerInfo() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        // Both ids are sent as strings under the keys GuiderId and CustomerId.
        map.put("GuiderId", String.valueOf(GuiderSession.getGuiderId()));
        map.put("CustomerId", String.valueOf(customerId));
        params.setParams(map);
        mPresenter.getCustomerInfo(params, new BaseCallBack.LoadCallback<CustomerSummary>() {
            @Override
            public void onLoadedSuccess(CustomerSummary data) {
                showCustomerInfo(data);
            }

            @Override
            public void onLoadedFail(CustomerSummary data) {
            }
        });
    }

    private void showCustomerInfo(CustomerSummary data) {
        summary = data;
        if (!StringUtils2.isEmpty(data.getNickName())) {
            // The server nickname replaces the intent one only when it is not empty. This is the
            // value later pages and chat receive.
            nickName = data.getNickName();
        }
        ImageLoader.getInstance().displayImage(data.getPortrait(), (ImageView) findViewById(R.id.iv_portrait),
                ImageOptionsUtil.getImageOptions(R.drawable.ic_default_avatar_customer));
        // 有备注时显示备注，否则显示昵称
        setText(R.id.tv_name, StringUtils2.isEmpty(data.getRemark()) ? nickName : data.getRemark());
        setText(R.id.tv_nick, "昵称：" + nickName);
        // The phone line is blank rather than hidden when there is no phone.
        setText(R.id.tv_phone, StringUtils2.isEmpty(data.getPhone()) ? "" : "手机：" + data.getPhone());
        TextView distance = (TextView) findViewById(R.id.tv_distance);
        // Hidden when the distance is 0 or less, but the text is still set. Example: 2.34 is shown
        // as "2.3km".
        distance.setVisibility(data.getDistance() > 0 ? View.VISIBLE : View.GONE);
        distance.setText(String.format("%.1fkm", data.getDistance()));
        StringBuilder labels = new StringBuilder();
        if (data.getTagList() != null) {
            for (CustomerTagModel tag : data.getTagList()) {
                // The separator is added before every tag except the first, e.g. tags A, B, C give
                // "A、B、C".
                labels.append(labels.length() == 0 ? "" : "\u3001").append(tag.getTagName());
            }
        }
        setText(R.id.tv_label, labels.length() == 0 ? "暂无标签" : labels.toString());
        setText(R.id.tv_month_expenditure, "本月消费\n" + data.getFormattedMonthExpenditure());
        setText(R.id.tv_total_expenditure, "累计消费\n" + data.getFormattedTotalExpenditure());
        setText(R.id.tv_order_num, "订单数\n" + data.getOrderNum());

        // Listeners are wired only after a summary exists. Reloads set them again on the same
        // views.
        findViewById(R.id.tv_customer_remark).setOnClickListener(this);
        findViewById(R.id.tv_customer_label).setOnClickListener(this);
        findViewById(R.id.tv_customer_expenditure).setOnClickListener(this);
        findViewById(R.id.tv_customer_upgrade).setOnClickListener(this);
        findViewById(R.id.tv_customer_detail).setOnClickListener(this);
        findViewById(R.id.tv_chat).setOnClickListener(this);
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        // 0:非导购员的顾客 1:导购员的顾客
        int isBelongGuiderCustomer = summary.isCanModify() ? 1 : 0;
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_customer_remark:
                intent = new Intent(this, RemarkMoreActivity.class);
                // This page gets customerId as a String; the other pages get an int.
                intent.putExtra("customerId", String.valueOf(customerId));
                intent.putExtra("isBelongGuiderCustomer", isBelongGuiderCustomer);
                break;
            case R.id.tv_customer_label:
                intent = new Intent(this, CustomerLabelActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("nickName", nickName);
                intent.putExtra("isBelongGuiderCustomer", isBelongGuiderCustomer);
                break;
            case R.id.tv_customer_expenditure:
                intent = new Intent(this, CustExpenditureRecordActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("nickName", nickName);
                intent.putExtra("remark", summary.getRemark());
                intent.putExtra("mobile", summary.getPhone());
                intent.putExtra("picUrl", summary.getPortrait());
                intent.putExtra("distance", summary.getDistance());
                break;
            case R.id.tv_customer_upgrade:
                intent = new Intent(this, CustomerUpgradeActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("nickName", nickName);
                intent.putExtra("customerName", summary.getCustomerName());
                intent.putExtra("mobile", summary.getPhone());
                intent.putExtra("currentLevel", summary.getVipLevel());
                intent.putExtra("maxLevel", summary.getMaxVIPLevel());
                break;
            case R.id.tv_customer_detail:
                intent = new Intent(this, CustomerInfoDetailActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("isBelongGuiderCustomer", isBelongGuiderCustomer);
                break;
            case R.id.tv_chat:
                Customer customer = new Customer();
                customer.setId(customerId);
                customer.setCustomerId(String.valueOf(customerId));
                customer.setPortrait(summary.getPortrait());
                customer.setNickName(nickName);
                customer.setRemark(summary.getRemark());
                customer.setMobile(summary.getPhone());
                customer.setDistance(summary.getDistance());
                // Chat is not opened for a result, so coming back from it triggers no reload.
                IMHelper.openChat(customer, this, true);
                return;
            default:
                return;
        }
        // Every page shares request code 1, and onActivityResult does not check the code.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 顾客信息保存(RESULT_OK)、申请升级(4)、标签页返回(带 labels)都表示顾客有改动
        if (resultCode == RESULT_OK || resultCode == RESULT_UPGRADE_APPLIED
                || (data != null && data.hasExtra("labels"))) {
            // Reports the change to this page's own caller, so a list that opened it can refresh
            // too.
            setResult(RESULT_OK);
            getCustomerInfo();
        }
    }
}
