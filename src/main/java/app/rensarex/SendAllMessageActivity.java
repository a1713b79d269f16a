/*
 * Screen for sending one message to many customers at once. It reads the customer count, a tag id
 * string and a group id from the launching intent, shows the count, and passes the tag and group
 * ids to whichever sending screen the user taps: text, coupon, article, quick reply, product or
 * picture. The picture path opens PicActivity for a result and shows a progress dialog, which
 * onActivityResult closes when request code ADD_ICON comes back. onCreate stores the activity in a
 * static field, and onDestroy unbinds the view from the GuiderApi singleton.
 */
package app.rensarex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 类描述:群发消息
 */
public class SendAllMessageActivity extends DaogouBaseActivity implements
        View.OnClickListener {

    private TextView tvCustNum;
    public Bitmap bitmap;
    private ProgressDialog progressDialog;
    private ArrayList<String> picUrlList = new ArrayList<String>();
    /**
     * Assigned in onCreate, so it points to the most recently created instance of this screen.
     */
    public static SendAllMessageActivity instance = null;
    private String tagIds;
    private String groupId;
    private int customerNum;
    /**
     * Request code for the picture chooser; onActivityResult matches on it to close the loading
     * dialog.
     */
    public static final int ADD_ICON = 3;
    public static final int SENDPIC_TYPE_TAG = 0;
    public static final int SENDPIC_TYPE_GROUP = 1;
    private int photoNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_send_all_message, R.layout.title_default);
        instance = this;
    }

    @Override
    public void initView() {
        // Defaults to 0 when the extra is absent. It is shown in the header and forwarded only to
        // the coupon chooser.
        customerNum = getIntent().getIntExtra("customerNum", 0);
        // May be null if the caller did not set it; it is forwarded unchanged to every target
        // screen, as is groupId.
        tagIds = getIntent().getStringExtra("tagIds");// 标签id串
        groupId = getIntent().getStringExtra("groupId");// 分组id
        tvCustNum = (TextView) findViewById(R.id.tv_cust_num);
        tvCustNum.setText("当前群发人数：" + customerNum);
        setFirstLoading(false);
        ((TextView) findViewById(R.id.tv_title)).setText("群发消息");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.iv_send_text).setOnClickListener(this);
        findViewById(R.id.iv_send_coupon).setOnClickListener(this);
        findViewById(R.id.iv_send_knowledge).setOnClickListener(this);
        findViewById(R.id.iv_send_reply).setOnClickListener(this);
        findViewById(R.id.iv_send_goods).setOnClickListener(this);
        findViewById(R.id.iv_send_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_send_text:// 群发文字
                MobclickAgent.onEvent(this,
                        "MyCustomersSeeCustomerListBulkSendTextEvent");
                startActivity(MassTexingActivity.class, 0);
                break;
            case R.id.iv_send_coupon:// 群发优惠券
                MobclickAgent.onEvent(this,
                        "MyCustomersSeeCustomerListBulkSendCouponsEvent");
                startActivity(VouhersChooseActivity.class, 0);
                break;
            case R.id.iv_send_knowledge:// 群发微知识
                MobclickAgent.onEvent(this,
                        "MyCustomersSeeCustomerListBulkSendKnowHowEvent");
                startActivity(ArticleChooseActivity.class, 1);
                break;
            case R.id.iv_send_reply:// 群发快捷回复
                // Quick reply builds its own intent: it sets FASTREPLY_SENSINGLE to false and,
                // unlike the other targets, adds no fromMark.
                Intent i2 = new Intent(this, FastReplyActivity.class);
                i2.putExtra("FASTREPLY_SENSINGLE", false);
                i2.putExtra("tagIds", tagIds);
                i2.putExtra("groupId", groupId);
                startActivity(i2, false);
                MobclickAgent.onEvent(this, "MyCustomersIMChatSendAllFastReplyEvent");
                break;
            case R.id.iv_send_goods:// 群发商品
                MobclickAgent.onEvent(this,
                        "MyCustomersSeeCustomerListBulkSendProductEvent");
                startActivity(ChooseProductActivity.class, 0);
                break;
            case R.id.iv_send_photo:// 群发图片
                // The dialog stays up until onActivityResult receives ADD_ICON, whatever
                // resultCode the picker returns.
                progressDialog = ProgressDialog.show(this, null, "正在加载图片...");
                Intent i = new Intent(this, PicActivity.class);
                i.putExtra("tagIds", tagIds);
                i.putExtra("groupId", groupId);
                i.putExtra("photo", "sendAllPhoto");
                startActivityForResult(i, ADD_ICON, false);
                break;
            default:
                break;
        }

    }

    /**
     * Every target gets tagIds, groupId and fromMark 1. Coupons also get customerNum, and articles
     * get the type argument, which all other classes ignore. For example, tapping knowledge sends
     * type 1 to ArticleChooseActivity, while text sends type 0 that is never used.
     */
    private void startActivity(Class clz, int type) {
        Intent intent = new Intent(this, clz);
        intent.putExtra("tagIds", tagIds);
        intent.putExtra("groupId", groupId);
        intent.putExtra("fromMark", 1);// 1为群发
        if (clz.equals(VouhersChooseActivity.class)) {
            intent.putExtra("customerNum", customerNum);
        } else if (clz.equals(ArticleChooseActivity.class)) {
            intent.putExtra("type", type);
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        Logger.logError(TAG, "--------requestCode=" + requestCode + ";resultCode=" + resultCode);
        switch (requestCode) {
            case ADD_ICON:// 群发图片
                // The dialog exists only after the picture button has been tapped, so a result
                // that arrives without that tap must not dereference it.
                if (progressDialog != null)
                    progressDialog.dismiss();
                break;
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy to release the bound view.
        GuiderApi.getInstance().bindView(null);
    };
}
