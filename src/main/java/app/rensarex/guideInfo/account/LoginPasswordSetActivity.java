/*
 * Lets a guide set, reset or change a login password for a mobile number, in one of three modes
 * chosen by the "isState" intent extra: "forget", "modification", or any other value for binding
 * the number to the current account. initView wires the views and the space-stripping password
 * filter, then initData reads the extras and adapts the title, hints and layout to the mode. The
 * next button checks input for the mode and sends one GuiderApi request; in forget mode a
 * successful password change chains into a mobile login. The success paths open MainActivity or
 * close the screen after posting a sync event, and leaving through Back outside modification mode
 * deletes the local customer record.
 */
package app.rensarex.guideInfo.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.CustomCaptureActivity;
import app.rensarex.customer.model.CustomerAccount;
import app.rensarex.event.EventPublisher;
import app.rensarex.main.MainActivity;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.base.BaseAppCompatActivity;
import com.common.AppConfig;
import com.common.Logger;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.CountTimer;
import com.sylarix.module.util.FastClickAvoider;
import com.sylarix.module.util.PasswordUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.AppDatabaseManager;
import com.util.GuiderLoginHandler;
import com.util.PrefsUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPasswordSetActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private EditText verificationCodeEt;//验证码的输入框
    private TextView verificationCodeTv;
    private EditText setingsPasswordEt;//设置密码
    private TextView enterTv;
    private ImageView blankPasswordIv;
    private ImageView showPasswordIv;
    private TextView topTv;
    /**
     * isState is read in onClick and Back, so it has to be set by initData first; verifyCode holds
     * the code returned by the server and stays null until a code request succeeds.
     */
    private String mobile, isState, verifyCode;
    /**
     * Guards the code button, so repeated taps in quick succession don't send several code
     * requests.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    private TextView registerPhoneTv;
    private View modificationLayout;
    private TextView tempTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes the content layout and the toolbar layout to the base activity; initView must run
        // before initData because initData changes views that initView looks up.
        super.onCreate(savedInstanceState, R.layout.activity_login_password_set, R.layout.title_toolbar);
        initView();
        initData();
    }

    public void initView() {
        initTitle();
        modificationLayout = findViewById(R.id.modification_layout);
        registerPhoneTv = (TextView) findViewById(R.id.activity_LoginNew_phone_tv);
        verificationCodeEt = (EditText) findViewById(R.id.activity_LoginNew_phone_et);
        setingsPasswordEt = (EditText) findViewById(R.id.activity_loginnew_verification_et);
        // Caps the password field at 16 characters and strips spaces as they are typed or pasted.
        inputFilterSpace(setingsPasswordEt);
        enterTv = (TextView) findViewById(R.id.activity_loginnew_next_tv);
        verificationCodeTv = (TextView) findViewById(R.id.activity_LoginNew_verification_code_tv);
        verificationCodeTv.setOnClickListener(this);
        tempTv = (TextView) findViewById(R.id.temp_tv);
        topTv = (TextView) findViewById(R.id.top_tv);
        enterTv.setOnClickListener(this);
        showPasswordIv = (ImageView) findViewById(R.id.show_password);
        showPasswordIv.setOnClickListener(this);
        blankPasswordIv = (ImageView) findViewById(R.id.blank_password);
        blankPasswordIv.setOnClickListener(this);
    }

    private void initTitle() {
        findViewById(R.id.mLlytBack).setOnClickListener(this);
        setTitle("设置登录密码");
    }

    public void initData() {
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        isState = intent.getStringExtra("isState");

        // Only "forget" and "modification" are named; any other value, including the binding flow,
        // falls into the last branch.
        if (isState.equals("forget")) {
            setingsPasswordEt.setHint("重新设置您的登录密码");
            setTitle("找回密码");
            topTv.setVisibility(View.GONE);
            tempTv.setVisibility(View.VISIBLE);
        } else if (isState.equals("modification")) {
            setTitle("修改密码");
            modificationLayout.setVisibility(View.VISIBLE);
            enterTv.setText("提交");
            String mobilePreffix = "";
            String mobileSuffix = "";
            if (!StringUtil.isEmpty(mobile)) {
                // Keeps characters 0 to 2 and 7 to 10, so the 11-digit 13812345678 shows as
                // 138****5678; an empty mobile shows as just the four stars.
                mobilePreffix = mobile.substring(0, 3);
                mobileSuffix = mobile.substring(7, 11);
            }
            topTv.setText("我们会向你发送一条验证码短信，输入验证码，可修改登录密码。");
            registerPhoneTv.setText("注册的手机号码:" + mobilePreffix + "****" + mobileSuffix);
            setingsPasswordEt.setHint("请输入6-16位密码");
        } else {
            topTv.setVisibility(View.VISIBLE);
            setTitle("设置登录密码");
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(final String mobile) {
        // On success the returned checkCode is kept in verifyCode, so onClick can compare it
        // locally, and a countdown starts on the code button.
        GuiderApi.getInstance().getGuiderVerifyCode(mobile, "0", "1", new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.logDebug(TAG, "getGuiderVerifyCode response received");
                JsonResult jsonResult = new JsonResult(response);
                if (jsonResult.isSuccess()) {
                    try {
                        verifyCode = jsonResult.getResultString("checkCode");
                        new CountTimer(verificationCodeTv).start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (jsonResult.isFailure()) {
                    ToastUtil.showToast(LoginPasswordSetActivity.this, jsonResult.getMessage());
                } else {
                    ToastUtil.showToast(LoginPasswordSetActivity.this, "获取验证码失败");
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ToastUtil.showNetworkError(LoginPasswordSetActivity.this);
            }
        });
    }

    /**
     * 设置登录密码
     */
    private void setModifyGuiderPwd(final String mobile, final String password) {
        // Rejects passwords under 6 characters before any request; a 6-character password passes.
        if (password.length() < 6) {
            ToastUtil.showToast(this, "密码必须大于6位");
            return;
        }
        // Only the encrypted form goes to the server; the plain password stays in scope for the
        // follow-up login.
        String encryptedPassword = PasswordUtil.encrypt(password);
        GuiderApi.getInstance().modifyGuiderPassword(encryptedPassword, mobile, new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                JsonResult result = new JsonResult(response);
                if (result.isSuccess()) {
                    // Modification mode ends here. The forget flow goes on to log in with the same
                    // mobile and the plain password, which getGuiderMobileLogin encrypts itself.
                    if (isState.equals("modification")) {
                        ToastUtil.showSuccessToast(LoginPasswordSetActivity.this, "修改成功");
                        EventPublisher.postSyncEvent();
                        finishAnimation();
                    } else {
                        ToastUtil.showSuccessToast(LoginPasswordSetActivity.this, result.getMessage());
                        getGuiderMobileLogin(mobile, password);
                    }
                } else {
                    ToastUtil.showSuccessToast(LoginPasswordSetActivity.this, result.getMessage());
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ToastUtil.showNetworkError(LoginPasswordSetActivity.this);
            }
        });
    }

    /**
     * 绑定导购手机号码并设置密码
     */
    private void setBindGuiderMobileAccount(final String mobile, String password) {
        // Same minimum as in setModifyGuiderPwd; in binding mode this is the only length check
        // before the request.
        if (password.length() < 6) {
            ToastUtil.showToast(this, "密码必须大于6位");
            return;
        }
        password = PasswordUtil.encrypt(password);
        final String finalPassword = password;
        // The guider id is read from AppConfig.customerInfo, so the account has to be loaded
        // before this call.
        GuiderApi.getInstance().bindGuiderMobileAccount(mobile, finalPassword, AppConfig.customerInfo.getGuiderId() + "", new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.logDebug(TAG, "getBindGuiderMobileAccount=" + response);
                JsonResult result = new JsonResult(response);
                if (result.isSuccess()) {
                    // Writes the new mobile to the stored record and reloads it, so AppConfig
                    // holds the bound number before MainActivity starts.
                    CustomerAccount customerAccount = AppConfig.customerInfo;
                    if (customerAccount != null) {
                        customerAccount.setMobile(mobile);
                        AppDatabaseManager.getInstance(LoginPasswordSetActivity.this).updateCustomerInfo(customerAccount);
                        AppConfig.loadCustomerInfo(LoginPasswordSetActivity.this);
                    }
                    ToastUtil.showToast(LoginPasswordSetActivity.this, result.getMessage());
                    // Records in preferences that this account now has a bound mobile.
                    PrefsUtils.putIntPref(LoginPasswordSetActivity.this, "isBindMobile", 1);
                    startActivity(new Intent(LoginPasswordSetActivity.this, MainActivity.class), true);
                    EventPublisher.postSyncEvent();
                    finishAnimation();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ToastUtil.showNetworkError(LoginPasswordSetActivity.this);
            }
        });
    }

    /**
     * 导购用户手机号登录
     */
    private void getGuiderMobileLogin(final String mobile, String password) {
        // Takes the plain password and encrypts it here, so callers must pass the unencrypted
        // value.
        password = PasswordUtil.encrypt(password);
        GuiderApi.getInstance().loginGuiderByMobile(mobile, password, new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.logDebug(TAG, "getGuiderMobileLogin=" + response);
                JsonResult result = new JsonResult(response);
                if (result.isSuccess()) {
                    // A missing URL key only prints the exception; the guide info is still saved
                    // and the login goes on.
                    try {
                        AppConfig.setDgH5Url(result.getResultString("html5Url"));
                        AppConfig.setLdyH5Url(result.getResultString("ldyHtml5Url"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    GuiderLoginHandler.saveGuiderInfo(LoginPasswordSetActivity.this, response, mobile);
                    startActivity(new Intent(LoginPasswordSetActivity.this, MainActivity.class), true);
                    // Sends the two close actions, so receivers registered for them can finish
                    // their screens as well.
                    sendBroadcast(new Intent().setAction("ACTION_CLOSE_BINDINGMOBILE"));
                    sendBroadcast(new Intent().setAction("ACTION_CLOSE_LOGIN"));
                    EventPublisher.postSyncEvent();
                    finishAnimation();
                } else if (result.isFailure()) {
                    ToastUtil.showToast(LoginPasswordSetActivity.this, "用户名或者密码错误");
                } else {
                    ToastUtil.showToast(LoginPasswordSetActivity.this, "登录失败！");
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ToastUtil.showNetworkError(LoginPasswordSetActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_LoginNew_verification_code_tv://获取验证码
                // Requests a code for the mobile from the intent extras, not for anything typed on
                // this screen.
                if (!fastClickAvoider.isFastClick()) {
                    getVerificationCode(mobile);
                }
                break;
            case R.id.show_password://显示密码
                // The two eye icons swap visibility so that only one shows at a time, matching
                // whether the password text is visible.
                setingsPasswordEt.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                blankPasswordIv.setVisibility(View.VISIBLE);
                showPasswordIv.setVisibility(View.GONE);
                break;
            case R.id.blank_password://隐藏密码
                setingsPasswordEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                showPasswordIv.setVisibility(View.VISIBLE);
                blankPasswordIv.setVisibility(View.GONE);
                break;

            case R.id.activity_loginnew_next_tv://下一步
                // Both inputs are trimmed; the password can't hold spaces anyway because of the
                // input filter.
                String pwd = setingsPasswordEt.getText().toString().trim();
                String verificationCode = verificationCodeEt.getText().toString().trim();
                // Forget mode needs only a password of 6 to 16 characters, so 5 is rejected and 16
                // accepted. Modification mode also needs the typed code to equal the one the
                // server returned. Any other mode sends the password straight to binding, which
                // checks only the minimum length.
                if (isState.equals("forget")) {
                    if (StringUtil.isEmpty(pwd)) {
                        ToastUtil.showToast(this, "请输入密码");
                    } else if (pwd.length() < 6 || pwd.length() > 16) {
                        ToastUtil.showToast(this, "密码应为6-16位");
                    } else {
                        setModifyGuiderPwd(mobile, pwd);
                    }

                } else if (isState.equals("modification")) {
                    if (StringUtil.isEmpty(verificationCode)) {
                        ToastUtil.showToast(this, "验证码不能为空");
                    } else if (StringUtil.isEmpty(verifyCode)) {
                        ToastUtil.showToast(this, "您输入的验证码有误，请重新输入");
                    } else if (!verifyCode.equals(verificationCode)) {
                        ToastUtil.showToast(this, "验证码错误");
                    } else if (StringUtil.isEmpty(pwd)) {
                        ToastUtil.showToast(this, "请输入密码");
                    } else if (pwd.length() < 6) {
                        ToastUtil.showToast(this, "密码必须不小于6位");
                    } else {
                        setModifyGuiderPwd(mobile, pwd);
                    }
                } else {
                    setBindGuiderMobileAccount(mobile, pwd);
                }
                break;
            case R.id.iv_share:
                Intent in = new Intent(this, CustomCaptureActivity.class);
                startActivityForResult(in, 0);
                break;
            case R.id.mLlytBack:
                Back();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key-down of a press, so holding the key
        // doesn't run Back again and again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Back();
        }
        return false;
    }

    /**
     * Shared by the toolbar back view and the hardware back key, so both clear the local record
     * the same way in forget and binding modes.
     */
    public void Back() {
        // 非修改密码流程退出时清除本地账号信息
        if (!isState.equals("modification")){
            AppDatabaseManager.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");
        }
        finish();
        // Plays the slide-out-to-the-right animation for the closing screen right after finish.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    private void inputFilterSpace(EditText mInputPassword) {
        // LengthFilter runs first and caps the field at 16 characters; the second filter then
        // removes spaces from each inserted chunk.
        mInputPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String inputString = "";
                // Returning null tells the framework to keep the inserted text as it is, which
                // covers deletions, where source is empty.
                if (source.length() < 1) {
                    inputString = null;
                } else {
                    // Non-space characters are packed to the front of dd, which leaves unused '\0'
                    // slots at the end; trim drops them because it removes characters at or below
                    // a space. For example, "a b" gives ['a','b','\0'] and becomes "ab".
                    char[] ddd = source.toString().toCharArray();
                    char[] dd = new char[ddd.length];
                    int de = 0;
                    for (int i = 0; i < ddd.length; i++) {
                        if (ddd[i] != ' ') {
                            dd[de] = ddd[i];
                            de++;
                        }
                    }
                    inputString = String.valueOf(dd).trim();
                }
                return inputString;
            }
        }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
