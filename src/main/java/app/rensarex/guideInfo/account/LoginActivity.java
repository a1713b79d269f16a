/*
 * Provides the phone-and-password login and the Taobao login entry point. Input is validated
 * locally, the password is encrypted and sent through AccountPresenterImpl.login, and on success
 * MainActivity opens. A Taobao login either opens MainActivity or sends the user to
 * BindingMobileActivity in binding mode. Opened with isState "logout", the screen first clears the
 * stored customer info. It closes on an "ACTION_CLOSE_LOGIN" broadcast or a SyncEvent.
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
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.event.SyncEvent;
import app.rensarex.main.MainActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.remote.RequestParams;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.sylarix.module.util.EncryptUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.LoadingDialog;
import com.util.AppDatabaseManager;
import com.util.TBaoAuthUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseAppCompatActivity implements View.OnClickListener, TBaoAuthUtil.TAuthCallBack {
    @BindView(R.id.activity_taobaologin_login_tv)
    TextView mTvLogin;
    @BindView(R.id.activity_taobaologin_forget_tv)
    TextView mTvLoginForget;
    @BindView(R.id.activity_taobaologin_taobao_login_tv)
    TextView mTvLoginTaobao;
    @BindView(R.id.activity_taobaologin_phone_et)
    EditText phoneEt;
    @BindView(R.id.activity_taobaologin_password_et)
    EditText passwordEt;
    /**
     * Shown just before the login request and dismissed in both the success and failure callbacks.
     */
    private LoadingDialog loadingDialog;

    private RequestParams mParams;

    private AccountPresenterImpl mPresenter;

    /**
     * Only the value "logout" triggers the cleanup in initData.
     */
    private String isState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_login, 0);
        ButterKnife.bind(this);
        registerEventBus();
        mPresenter = new AccountPresenterImpl(this);
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        mTvLoginTaobao.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvLoginForget.setOnClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        Intent intent = getIntent();
        isState = intent.getStringExtra("isState");
        //用户退出登录时将之前的customerinfo表删除，并发送广播关闭MainActivity
        if (!StringUtil.isEmpty(isState) && isState.equals("logout")) {
            // Clears both the database row and the in-memory copy, so that later screens reloading
            // customer info find nothing stale.
            AppDatabaseManager.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");
            AppConfig.customerInfo = null;
            // Tells MainActivity to close, so the user cannot return to it from this screen.
            sendBroadcast(new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN"));
        }
    }

    /**
     * 登录
     */
    private void login() {
        String phone = phoneEt.getText().toString().trim();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showToast(this, "请输入手机号码");
            return;
        }

        if (!isMobileNO(phone)) {
            ToastUtil.showToast(this, "您输入的手机号码格式有误");
            return;
        }

        String password = passwordEt.getText().toString().trim();

        if (StringUtil.isEmpty(password)) {
            ToastUtil.showToast(this, "密码不能为空");
            return;
        }

        // Passwords shorter than six characters are rejected: "12345" fails, while "123456"
        // passes.
        if (password.length() < 6) {
            ToastUtil.showToast(this, "密码必须大于6位");
            return;
        }

        loadingDialog.show();

        getGuiderMobileLogin(phone, password);
    }

    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("[0-9]*");
        return (mobiles.length() == 11 && "1".equals(mobiles.substring(0, 1)) && p.matcher(mobiles).matches());
    }

    private RequestParams getParams(String mobile, String password) {
        mParams = new RequestParams();
        Map<String, String> params = new HashMap<>();
        params.put("Mobile", mobile);
        params.put("Password", password);
        mParams.addParams(params);
        return mParams;
    }

    private void getGuiderMobileLogin(final String mobile, String password) {
        // The mobile number serves both as the presenter's tag and as the "Mobile" parameter; only
        // the password is encrypted.
        mPresenter.login(mobile, getParams(mobile, EncryptUtil.encrypt(password)), new BaseCallBack.LoadCallback<String>() {
            @Override
            public void onLoadedSuccess(String data) {
                onLoginSuccess(data);
            }

            @Override
            public void onLoadedFail(String data) {
                onLoginFail(data);
            }

            public void onLoginSuccess(String data) {
                loadingDialog.dismiss();
                startActivity(new Intent(LoginActivity.this, MainActivity.class), true);
            }

            public void onLoginFail(String data) {
                loadingDialog.dismiss();
                ToastUtil.showToast(LoginActivity.this, data);
            }

        });
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        Intent intent = new Intent(LoginActivity.this, BindingMobileActivity.class);
        intent.putExtra("isTaoBao", "forget");
        // Passes the current phone text so BindingMobileActivity can prefill it; it also sets
        // recovery mode.
        intent.putExtra("mobile", phoneEt.getText().toString());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_taobaologin_login_tv:
                login();
                break;
            case R.id.activity_taobaologin_forget_tv:
                forgetPassword();
                break;
            case R.id.activity_taobaologin_taobao_login_tv:
                TBaoAuthUtil.loginTaobao(this, this);
                break;
        }
    }

    @Override
    public void onLoginTaobaoSucess(int successTag, int status, String content) {
        // successTag 1 means the Taobao login worked; status 1 then opens the main screen, and any
        // other status asks the user to bind a phone first. Both paths close this screen.
        if (successTag == 1) {
            if (status == 1) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                Intent intent = new Intent(this, BindingMobileActivity.class);
                intent.putExtra("isTaoBao", "binding");
                startActivity(intent);
            }
            finishAnimation();
        } else {
            ToastUtil.showLongToast(this, "亲，您还未绑定淘宝帐号，请使用手机账号登录！");
        }
    }

    @Override
    public void onLoginTaobaoFailure() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to the Taobao SDK, which it needs to finish the authorisation
        // started in TBaoAuthUtil.loginTaobao.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 捕捉返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On the first Back press it broadcasts the exit notification and finishes with a
                // slide animation.
                if (event.getRepeatCount() == 0) {
                    Intent intent = new Intent();
                    intent.setAction("com.android.u1city.shop.exit.notification");
                    intent.putExtra("exit", true);
                    sendBroadcast(intent);
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Pairs with registration in onResume, so the close broadcast is only received while this
        // screen is resumed.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_CLOSE_LOGIN");
        registerReceiver(broadcastReceiver, filter);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("ACTION_CLOSE_LOGIN")) {
                finishAnimation();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEvent(SyncEvent event) {
        finishAnimation();
    }
}
