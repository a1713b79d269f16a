/*
 * Drives the verify-by-SMS step for two flows, chosen by the "isTaoBao" extra: password recovery
 * ("forget") and binding a phone to a Taobao login (any other value). The user requests a code,
 * the code the server returns is kept in memory, and "next" checks the typed code and phone
 * against it before opening LoginPasswordSetActivity. The screen closes on an
 * "ACTION_CLOSE_BINDINGMOBILE" broadcast or a SyncEvent. Back always broadcasts an exit action,
 * and in binding mode it also wipes the customerinfo table.
 */
package app.rensarex.guideInfo.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.event.SyncEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.remote.RequestParams;
import com.sylarix.module.util.CountTimer;
import com.sylarix.module.util.FastClickAvoider;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.AppDatabaseManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机账号
 */
public class BindingMobileActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @BindView(R.id.activity_bindingmobilelogin_phone_et)
    EditText phoneEt;
    @BindView(R.id.activity_bindingmobilelogin_verification_et)
    EditText verificationEt;
    @BindView(R.id.activity_bindingmobilelogin_verification_code_tv)
    TextView verificationCodeTv;
    @BindView(R.id.Prompt_tv)
    TextView promptTv;
    @BindView(R.id.mLlytBack)
    LinearLayout mLlytBack;
    @BindView(R.id.activity_bindingmobilelogin_next_tv)
    TextView loginNextTv;
    /**
     * Filled only by a successful code request; next() compares the typed code against it.
     */
    private String verifyCode = "";//验证码
    /**
     * "forget" selects recovery mode; any other value selects binding mode, and it is forwarded to
     * the next screen as "isState".
     */
    private String isTaoBao = "";
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    private RequestParams mParams;
    private AccountPresenterImpl mPresenter;
    /**
     * Set only in binding mode, so that Back() deletes the stored customer info.
     */
    private boolean isDelete;
    private String mobile = "";//忘记密码-默认显示手机号码
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class inflates the binding layout together with the toolbar title layout.
        super.onCreate(savedInstanceState, R.layout.activity_bindingmobile, R.layout.title_toolbar);
        ButterKnife.bind(this);
        // Needed for loginSuccessEvent to receive SyncEvent.
        registerEventBus();
        mPresenter = new AccountPresenterImpl(this);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        setTitle("找回密码");
        initListener();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        verificationCodeTv.setOnClickListener(this);
        loginNextTv.setOnClickListener(this);
        mLlytBack.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        // Pairs with registerReceiver in onResume, so the receiver is registered only while the
        // screen is in the foreground.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onPause();
    }

    /**
     * 初始化数据
     */
    public void initData() {

        Intent intent = getIntent();
        isTaoBao = intent.getStringExtra("isTaoBao");
        // The mobile number prefills the phone field when the user arrives from "forgot password"
        // on the login screen.
        mobile = intent.getStringExtra("mobile");
        if (!StringUtil.isEmpty(mobile)) {
            phoneEt.setText(mobile);
        }
        if (isTaoBao.equals("forget")) {
            promptTv.setVisibility(View.GONE);
            setTitle("找回密码");
        } else {
            isDelete = true;
            setTitle("绑定手机账号");
            promptTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Accepts 11 characters that all match [0-9] and begin with "1": "12345678901" passes, while
     * "22345678901" and "1234567890" fail.
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("[0-9]*");
        return (mobiles.length() == 11 && "1".equals(mobiles.substring(0, 1)) && p.matcher(mobiles).matches());
    }

    private String phones;

    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // Kept in a field so next() can confirm the phone was not edited after the code was sent.
        phones = phoneEt.getText().toString().trim();
        if (StringUtil.isEmpty(phones)) {
            ToastUtil.showToast(this, "请输入手机号码");
        } else {
            if (isMobileNO(phones)) {
                getVerifyCode(phones);
            } else {
                ToastUtil.showToast(this, "您输入的手机号码有误");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binding mode reads the guider id from AppConfig.customerInfo in getVerifyCode, so it is
        // reloaded here if it was cleared.
        if (AppConfig.customerInfo == null) {
            AppConfig.loadCustomerInfo(this);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLOSE_BINDINGMOBILE");
        registerReceiver(broadcastReceiver, filter);
    }

    /**
     * Assigned at construction, before onCreate, so it is already set when onResume registers it.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("ACTION_CLOSE_BINDINGMOBILE")) {
                finishAnimation();
            }
        }
    };

    private RequestParams getParams(String mobile, String guiderId, String type) {
        mParams = new RequestParams();
        Map<String, String> params = new HashMap<>();
        params.put("Mobile", mobile);
        params.put("GuiderId", guiderId);
        params.put("Type", type);
        mParams.addParams(params);
        return mParams;
    }

    private void getVerifyCode(String mobile) {
        String type;
        String guiderId;

        // Recovery sends Type "1" with GuiderId "0"; binding sends Type "0" with the logged-in
        // guider's id.
        if (isTaoBao.equals("forget")) {
            type = "1";
            guiderId = "0";
        } else {
            type = "0";
            guiderId = AppConfig.customerInfo.getGuiderId() + "";
        }

        mPresenter.getVerifyCode(getParams(mobile, guiderId, type), new BaseCallBack.LoadCallback<String>() {
            @Override
            public void onLoadedSuccess(String data) {
                setVerifyCode(data);
            }

            @Override
            public void onLoadedFail(String data) {
                showFailMessage(data);
            }

            public void setVerifyCode(String data) {
                verifyCode = data;
                // Starts a countdown on the code button once a code has been issued.
                CountTimer countTimer = new CountTimer(verificationCodeTv);//倒计时
                countTimer.start();
            }

            public void showFailMessage(String data) {
                ToastUtil.showToast(BindingMobileActivity.this, data);
            }
        });
    }


    /**
     * 下一步
     */
    private void next() {
        //手机号
        String phone = phoneEt.getText().toString().trim();

        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号码");
            return;
        }

        if (!StringUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(this, "您输入的手机号码有误");
            return;
        }

        // Checked before the phone comparison because verifyCode is non-empty only after
        // getVerificationCode has set phones, so phones cannot be null on the next check.
        if (StringUtil.isEmpty(verifyCode)) {
            ToastUtil.showToast(this, "您输入的验证码有误，请重新输入");
            return;
        }

        if (!phones.equals(phone)) {
            ToastUtil.showToast(this, "手机号码与验证码不匹配");
            return;
        }

        if (StringUtil.isBlank(verificationEt.getText().toString().trim())) {
            ToastUtil.showToast(this, "验证码不能为空");
            return;
        }

        // The code is checked on the device against the value returned by the server, not sent
        // back to it.
        if (!verifyCode.equals(verificationEt.getText().toString().trim())) {
            ToastUtil.showToast(this, "验证码错误");
            return;
        }

        Intent intent = new Intent(BindingMobileActivity.this, LoginPasswordSetActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("isState", isTaoBao);
        startActivity(intent, false);
    }

    /**
     * 用户点击返回键时回调方法
     */
    public void Back() {
        // The same intent carries the cancelled result and is then broadcast as the exit
        // notification.
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        intent.setAction("com.android.u1city.shop.exit.notification");
        intent.putExtra("exit", true);
        sendBroadcast(intent);
        if (isDelete) {
            AppDatabaseManager.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");
        }
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 捕捉返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first key-down event acts, so holding Back does not run Back()
                // repeatedly.
                if (event.getRepeatCount() == 0) {
                    Back();
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bindingmobilelogin_verification_code_tv:
                // A click throttled by FastClickAvoider is ignored, so rapid taps send at most one
                // code request.
                if (!fastClickAvoider.isFastClick()) {
                    getVerificationCode();
                }
                break;
            case R.id.activity_bindingmobilelogin_next_tv:
                next();
                break;
            case R.id.mLlytBack:
                Back();
                break;
        }
    }

    /**
     * A SyncEvent posted elsewhere closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(SyncEvent event) {
        finishAnimation();
    }
}
