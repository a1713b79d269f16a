/*
 * Lets the session's guider request a commission withdrawal to the bound bank card. Limits
 * (withdrawable commission, minimum, maximum) come first from the model passed in the intent.
 * initPage caches them in fields, and the text watcher reads them to enable or disable the submit
 * button while the amount is typed. Pressing submit refetches the limits: if the commission or
 * minimum changed, the page is rebuilt instead of submitting; otherwise the amount is checked
 * against fixed bounds and sent. A successful send shows a dialog whose button finishes the page
 * with isUpdate set to 1.
 */
package app.rensarex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.PerformanceAndCommissionModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.BaseDialog;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请提现
 */
public class WithdrawalsActivity extends DaogouBaseActivity implements View.OnClickListener {

    private TextView bankInfoView, bankUserNameView, totalWithdrawMoneyView, withdrawAllView, tipsView;
    private EditText withdrawMoneyView;
    private LinearLayout withdrawMoneyLayout;
    private Button withdrawBtn;

    private BaseDialog submitDialog;

    /**
     * Cached limits from the last initPage call; they stay 0 until a model is applied, and both
     * the text watcher and the withdraw-all click read them.
     */
    private double commission = 0;
    private double minAmount = 0, maxAmount = 0;
    /**
     * Stays true until initData runs; while it is true, the refetch on submit neither compares
     * limits nor submits.
     */
    private boolean isFirstLoad = true;

    private PerformanceAndCommissionModel model;
    /**
     * Formats amounts with exactly two decimals, so 5 is shown as 5.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Handed back to the caller by pageFinish; set to 1 only after the server accepts a
     * withdrawal, otherwise it stays 0.
     */
    private int isUpdate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_withdrawals, R.layout.title_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bank info is refetched on every resume, so the card shown updates after returning from
        // MyBindBankActivity, which the bank rows open.
        getBankCardInfo();
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("申请提现");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        stopLoading();

        bankInfoView = (TextView) findViewById(R.id.bankcard_info_tv);
        bankUserNameView = (TextView) findViewById(R.id.bankcard_username_tv);
        withdrawMoneyView = (EditText) findViewById(R.id.cash_money_et);
        totalWithdrawMoneyView = (TextView) findViewById(R.id.total_withdraw_monty_tv);
        withdrawAllView = (TextView) findViewById(R.id.withdrawals_all_tv);
        tipsView = (TextView) findViewById(R.id.tips_tv);
        withdrawMoneyLayout = (LinearLayout) findViewById(R.id.withdrawals_money_ll);
        withdrawBtn = (Button) findViewById(R.id.withdrawals_btn);

        // Because the watcher is attached here, the withdraw-all click that fills the field in
        // code is also revalidated.
        withdrawMoneyView.addTextChangedListener(textWatcher);
        withdrawAllView.setOnClickListener(this);
        withdrawBtn.setOnClickListener(this);
        bankInfoView.setOnClickListener(this);
        bankUserNameView.setOnClickListener(this);
        // The success dialog is built once here and only shown after the server accepts a
        // withdrawal.
        initDialog();
    }

    @Override
    public void initData() {
        isFirstLoad = false;
        // The extra may be absent; initPage then does nothing and every limit stays 0.
        model = (PerformanceAndCommissionModel) getIntent().getSerializableExtra(
                "PerformanceAndCommissionModel");
        initPage(model);
        // The button starts disabled; only the text watcher re-enables it once a valid amount is
        // typed.
        setSubmitState(true);
    }

    /**
     * 获取银行卡信息
     */
    private void getBankCardInfo() {
        GuiderApi.getInstance().getBankCardInfo(AppConfig.GuiderSession.getGuiderId(), new ApiCallback(this) {
            @Override
            public void onRequestFinished(int statusCode) {
            }

            @Override
            public void onSuccess(JsonResult result) throws Exception {
                if (result.isSuccess()) {
                    try {
                        String s = result.getResult();
                        JSONObject jb = new JSONObject(s);
                        String user = jb.optString("bankRealName");
                        String bankno = jb.optString("bankCardNo");
                        String bankname = jb.optString("bankName");

                        // Spaces are stripped and only the last four characters kept, e.g. "1234
                        // 5678 9012 3456" becomes "3456" and the label reads bankName(3456);
                        // numbers of four or fewer characters are shown whole.
                        bankno = bankno.replace(" ", "");
                        if (bankno.length() > 4) {
                            bankno = bankno.substring(bankno.length() - 4, bankno.length());
                        }
                        bankInfoView.setText(bankname + "(" + bankno + ")");
                        bankUserNameView.setText(user);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(JsonResult result) {
                super.onFailure(result);
            }
        });
    }

    /**
     * 获取提现信息
     */
    private void getStoreCommssionfo() {
        GuiderApi.getInstance().getStoreCommissionInfo(AppConfig.GuiderSession.getGuiderId(), new ApiCallback(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                LogUtil.log(result.getResult().toString());
                JsonParser<PerformanceAndCommissionModel> parser = new JsonParser<>();
                if (result.isSuccess()) {
                    model = parser.parse(result.getResult(),
                            PerformanceAndCommissionModel.class);
                    // Fresh values are compared with the cached ones by exact double equality; the
                    // maximum amount is not part of this comparison.
                    double tmpCommission = model.getEnableWithdrawCommission();
                    double tmpMinAmount = model.getMinWithdrawAmount();

                    // A change in either value rebuilds the page and skips the submit, so the user
                    // sees the new limits before sending again.
                    if (!isFirstLoad) {
                        boolean flag = false;
                        if (tmpCommission != commission) {
                            flag = true;
                            ToastUtil.show(WithdrawalsActivity.this, "可提现金额已变更");
                        }
                        if (tmpMinAmount != minAmount) {
                            flag = true;
                            ToastUtil.show(WithdrawalsActivity.this, "最低提现额已变更");

                        }
                        if (flag) {
                            // initPage also leaves the button disabled, so the user must retype or
                            // re-confirm an amount.
                            initPage(model);
                        } else {
                            submitStoreWithdrawCommission();
                        }
                    }
                }
            }

            @Override
            public void onRequestFinished(int statusCode) {

            }

        });
    }

    /**
     * 提交提现请求
     */
    private void submitStoreWithdrawCommission() {
        String tmpwithdrawMoneyStr = withdrawMoneyView.getText().toString();
        if (StringUtil.isEmpty(tmpwithdrawMoneyStr)) {
            ToastUtil.show(this, "提现金额不能为空!");
        } else {
            // These fixed bounds of 100 and 10000 are checked here, separately from minAmount and
            // maxAmount used by the text watcher; e.g. 99.99 is rejected and 10000 is accepted.
            double tmpwithdrawMoney = Double.parseDouble(tmpwithdrawMoneyStr);
            if (tmpwithdrawMoney < 100) {
                ToastUtil.show(this, "提现金额不能小于100");
            } else if (tmpwithdrawMoney > 10000) {
                ToastUtil.show(this, "提现金额不能大于10000");
            } else {
                submitWithdrawCommission(tmpwithdrawMoneyStr);
            }
        }
    }

    /**
     * 提交提现信息
     */
    private void submitWithdrawCommission(String tmpwithdrawMoneyStr) {
        // The guider id is turned into a string by concatenation; the amount is sent as the text
        // the user typed.
        GuiderApi.getInstance().submitWithdrawCommission(AppConfig.GuiderSession.getGuiderId() + "", tmpwithdrawMoneyStr,
                new ApiCallback(this) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        if (result.isSuccess()) {
                            // Marked before showing the dialog, because the dialog's button calls
                            // pageFinish, which reports this value.
                            isUpdate = 1;
                            submitDialog.show();
                        } else {
                            // A refusal from the server shows its message and leaves the page open
                            // for another try.
                            ToastUtil.show(WithdrawalsActivity.this, result.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(JsonResult result) {
                        super.onFailure(result);
                        ToastUtil.show(WithdrawalsActivity.this, result.getMessage());
                    }

                    @Override
                    public void onRequestFinished(int statusCode) {
                    }
                });
    }

    /**
     * Copies the three limits into fields, shows the available balance, and picks one of three
     * layouts. A balance below the minimum hides the input and withdraw-all and shows the
     * shortfall tip. A balance above the maximum labels withdraw-all with the cap and focuses the
     * input. Otherwise it uses a plain withdraw-all label. Every branch leaves the button
     * disabled.
     */
    private void initPage(PerformanceAndCommissionModel model) {
        if (model != null) {
            commission = model.getEnableWithdrawCommission();
            minAmount = model.getMinWithdrawAmount();
            maxAmount = model.getMaxWithdrawAmount();

            totalWithdrawMoneyView.setText(("可提现金额￥" + df.format(commission) + ","));

            // Example: with commission 50 and minAmount 100, the tip reads 金额不足￥100.00无法提现 and no
            // amount can be entered.
            if (commission < minAmount) {
                withdrawMoneyLayout.setVisibility(View.GONE);
                withdrawAllView.setVisibility(View.GONE);
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText("金额不足￥" + df.format(minAmount) + "无法提现");
                hideInputMethod(withdrawMoneyView);
                setSubmitState(true);
            } else if (commission > maxAmount) {
                // A maximum of 10000 or more gets the fixed single-transfer label; a maximum of
                // 5000 gives 全部提现(上限5000.00元).
                if (maxAmount >= 10000) {
                    withdrawAllView.setText("全部提现(单笔上限1万)");
                } else {
                    withdrawAllView.setText("全部提现(上限" + df.format(maxAmount) + "元)");
                }
                withdrawMoneyView.setFocusableInTouchMode(true);
                withdrawMoneyView.requestFocus();
                showInputMethod();
                setSubmitState(true);
            } else {
                withdrawAllView.setText("全部提现");
                showInputMethod();
                setSubmitState(true);
            }
        }
    }

    /**
     * Revalidates on every edit in onTextChanged. Checks run in order: minimum, then maximum, then
     * balance. With min 100, max 10000 and balance 300, typing 500 shows the balance tip, while
     * 200 enables the button.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String tmpwithdrawMoneyStr = withdrawMoneyView.getText().toString();
            if (StringUtil.isEmpty(tmpwithdrawMoneyStr)) {
                setSubmitState(true);
                setViewState(false);
            } else {
                // Text that does not parse as a number, such as "." on its own, counts as 0.
                double tmpwithdrawMoney;
                try {
                    tmpwithdrawMoney = Double.parseDouble(tmpwithdrawMoneyStr);
                } catch (NumberFormatException e) {
                    tmpwithdrawMoney = 0;
                }
                // Empty or zero input disables the button but restores the normal balance line
                // instead of showing an error tip.
                if (tmpwithdrawMoney == 0) {
                    setSubmitState(true);
                    setViewState(false);
                } else {
                    if (tmpwithdrawMoney < minAmount) {
                        tipsView.setText("单次提现不能少于￥" + df.format(minAmount));
                        setSubmitState(true);
                        setViewState(true);
                    } else if (tmpwithdrawMoney > maxAmount) {
                        tipsView.setText("单次提现不能超过￥" + df.format(maxAmount));
                        setSubmitState(true);
                        setViewState(true);
                    } else if (tmpwithdrawMoney > commission) {
                        tipsView.setText("输入金额超过可提现余额");
                        setSubmitState(true);
                        setViewState(true);
                    } else {
                        // The only path that enables the submit button.
                        setSubmitState(false);
                        setViewState(false);
                    }
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 初始化提现成功对话框
     */
    private void initDialog() {
        // The anonymous dialog is its own click listener for the confirm button; it is dismissed
        // before pageFinish so it does not outlive the finishing activity.
        submitDialog = new BaseDialog(this, R.layout.dialog_withdraw, R.style.dialog_common) {

            @Override
            public void initView() {
                super.initView();
                findViewById(R.id.dialog_withdraw_submit_btn).setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_withdraw_submit_btn:
                        submitDialog.dismiss();
                        pageFinish();
                        break;
                    default:
                        break;
                }
            }
        };
        submitDialog.init();
    }

    /**
     * True disables the button and swaps in the disabled background; false enables it with the
     * normal background.
     */
    private void setSubmitState(boolean isGray) {
        if (isGray) {
            withdrawBtn.setEnabled(false);
            withdrawBtn.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.withdrawals_disabled_btn));
        } else {
            withdrawBtn.setEnabled(true);
            withdrawBtn.setBackgroundDrawable(getResources()
                    .getDrawable(R.drawable.withdrawals_btn));
        }
    }

    /**
     * True replaces the balance line and withdraw-all link with the tips view; false restores them
     * and hides the tips.
     */
    public void setViewState(boolean visibility) {
        if (visibility) {
            totalWithdrawMoneyView.setVisibility(View.GONE);
            withdrawAllView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            totalWithdrawMoneyView.setVisibility(View.VISIBLE);
            withdrawAllView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                pageFinish();
                break;
            case R.id.bankcard_username_tv:
            case R.id.bankcard_info_tv:
                startActivity(new Intent(this, MyBindBankActivity.class));
                break;
            case R.id.withdrawals_all_tv:
                hideInputMethod(v);
                // Fills the field with the smaller of balance and maximum in Double.toString form;
                // balance 12000 and max 10000 give "10000.0". Setting the text fires the watcher,
                // which then validates it.
                if (commission > maxAmount) {
                    withdrawMoneyView.setText(maxAmount + "");
                } else {
                    withdrawMoneyView.setText(commission + "");
                }
                break;
            case R.id.withdrawals_btn:
                hideInputMethod(v);
                // Submission never sends directly: it refetches the limits first and submits only
                // if they are unchanged.
                getStoreCommssionfo();
                break;
            default:
                break;
        }
    }

    public void pageFinish() {
        Intent result = new Intent();
        result.putExtra("EXTRA_WITHDRAW_COMMISSION_IS_UPDATE", isUpdate);
        // Result code 1 carries isUpdate under EXTRA_WITHDRAW_COMMISSION_IS_UPDATE, so the caller
        // can tell whether a withdrawal went through.
        setResult(1, result);
        finishAnimation();
    }

    /**
     * 隐藏输入法
     */
    private void hideInputMethod(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void showInputMethod() {
        // new Handler() binds to the calling thread's looper, so the keyboard request runs on that
        // thread 500 ms later, after any focus request made just before it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(withdrawMoneyView, 0);
            }
        }, 500);
    }
}
