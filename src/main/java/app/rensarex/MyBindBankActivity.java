/*
 * Shows the guider's bound bank card, or a prompt to bind one, and opens the bind and withdrawal
 * screens. Each onResume asks GuiderApi for the card record of the guider id in
 * AppConfig.customerInfo. The shared callback then shows one of the two layouts, depending on
 * whether recordId is empty. For a bound card it fills in the holder name, the masked card number,
 * the bank name, the logo and the background image. Because the fetch runs on every resume,
 * returning from the bind screen shows fresh data without any extra wiring.
 */
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBindBankActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MyBindBankActivity.class.getSimpleName();
    private LinearLayout noBindBankLayout;
    private LinearLayout hasBankBindLayout;

    private ImageView bankCardBgView;
    private ImageView bankLogoView;
    private TextView bankRealNameView;
    private TextView bankNameView;
    private TextView bankNoView;

    /**
     * 图标
     */
    private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.img_default02);
    /**
     * 背景图
     */
    private DisplayImageOptions options2 = ImageOptionsUtil.getOptions(R.drawable.img_background_0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_bankcard_list, R.layout.title_default);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so that Umeng analytics can time this
        // page's session.
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        super.initView();

        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.change_bank_card_btn).setOnClickListener(this);
        findViewById(R.id.go_to_bind_btn).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("绑定银行卡");

        noBindBankLayout = (LinearLayout)findViewById(R.id.no_bankcard_bind_ll);
        hasBankBindLayout = (LinearLayout)findViewById(R.id.has_bank_bind_ll);
        bankCardBgView = (ImageView)findViewById(R.id.bank_card_bg_iv);
        bankLogoView = (ImageView)findViewById(R.id.bank_logo_iv);
        bankRealNameView = (TextView)findViewById(R.id.bank_username_tv);
        bankNameView = (TextView)findViewById(R.id.bank_name_tv);
        bankNoView = (TextView)findViewById(R.id.bank_no_tv);
    }

    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 获取绑定银行卡信息
     */
    private void getBindBankInfo() {
        // The response arrives later through callback, so nothing here touches the views.
        GuiderApi.getInstance().getBindBankInfo(AppConfig.customerInfo.getGuiderId(), callback);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        case R.id.ibt_back:
            finishAnimation();
            break;
        case R.id.go_to_bind_btn:
            // Binding goes to WithdrawalsActivity and changing the card goes to
            // BindBankCardActivity; each passes its own flag to the base class startActivity
            // overload.
            startActivity(new Intent(this, WithdrawalsActivity.class), true);
            break;
        case R.id.change_bank_card_btn:
            intent = new Intent(this, BindBankCardActivity.class);
            startActivity(intent, false);
            break;
        default:
            break;
        }
    }

    /**
     * Only a successful result is parsed. A JSONException is printed and leaves both layouts as
     * they were.
     */
    ApiCallback callback = new ApiCallback(this) {

        @Override
        public void onRequestFinished(int code) {
        }

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            if (result.isSuccess()) {
                try {
                    String json = result.getResult();
                    JSONObject jObject = new JSONObject(json);
                    // optString returns an empty string for a missing key, so a response with no
                    // recordId counts as "no bound card".
                    if (StringUtil.isEmpty(jObject.optString("recordId"))) {
                        noBindBankLayout.setVisibility(View.VISIBLE);
                        hasBankBindLayout.setVisibility(View.GONE);
                    } else {
                        hasBankBindLayout.setVisibility(View.VISIBLE);
                        noBindBankLayout.setVisibility(View.GONE);

                    	bankRealNameView.setText(jObject.optString("bankRealName"));
                    	// Shows only the masked form of the card number, never the full number.
                    	bankNoView.setText(bankCardNoReplace(jObject.optString("bankCardNo")) + "");
                    	bankNameView.setText(jObject.optString("bankName"));

                    	// The logo uses the img_default02 placeholder options and the background
                    	// uses the img_background_0 options.
                    	com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(jObject.optString("bankPic"),bankLogoView, options);
                    	com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(jObject.optString("bankBackPic"),bankCardBgView,options2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Fetching here rather than in initData refreshes the card each time the page comes back
        // to the front.
        getBindBankInfo();
    }

    /**
     *账户信息中银行卡显示规则
     *银行卡号长度为19：**** **** **** **** 123（显示银行卡后三位）
     *银行卡号长度为16：**** **** **** 1234（显示银行卡后四位）
     *其他不符合规则的长度返回null
     */
    private String bankCardNoReplace(String bankChardNo) {
        // bankChardNo must be non-null, because replace is called on it; optString never supplies
        // null here. Example: "6222 0000 1111 2222" loses its spaces and becomes 16 characters,
        // giving "**** **** **** 2222".
        String cardNo = null;
        // 处理银行卡中间空格
        String trimmedNo = bankChardNo.replace(" ", "");
        // A number that is empty after removing spaces returns null.
        if (!StringUtil.isEmpty(trimmedNo)) {
            if (trimmedNo.length() == 19) {
                cardNo = "**** **** **** **** "
                        + trimmedNo.substring(trimmedNo.length() - 3, trimmedNo.length());
            } else if (trimmedNo.length() == 16) {
                cardNo = "**** **** **** "
                        + trimmedNo.substring(trimmedNo.length() - 4, trimmedNo.length());
            } else if (trimmedNo.length() > 14) {
                cardNo = "**** **** **** "
                        + trimmedNo.substring(trimmedNo.length() - 3, trimmedNo.length());
            }
        }
        return cardNo;
    }
}
