/*
 * Shows a withdrawal form for the commission data passed in the "model" extra, and submits the
 * entered amount for the current guider. initView reads the model, shows the available commission
 * to two decimals and attaches an input filter. Every onResume fetches the bound bank card into
 * bankInfoTxt. The label's text also acts as state: onClick compares it with the unbound prompt to
 * pick the bank screen to open and to block submission. Only a successful submit posts a clear
 * event and shows a dialog whose button closes the screen.
 */
package app.rensarex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.event.EventPublisher;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.PerformanceAndCommissionModel;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ImmediatelyWithdrawActivity extends DaogouBaseActivity implements View.OnClickListener {

	private EditText withdrawMoneyEdit;
	private TextView enableWithdrawCommissionEdit;
	private TextView bankInfoTxt;

	/**
	 * Read from the "model" intent extra and dereferenced in initView and onClick without a null
	 * check, so callers must always supply it.
	 */
	private PerformanceAndCommissionModel mModel;
	/**
	 * Captured when the withdraw button is tapped and later sent by immediatelyWithDraw.
	 */
	private String withdrawMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_immediately_withdraw, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		mModel = (PerformanceAndCommissionModel) getIntent().getSerializableExtra("model");
		initTopBar();
		findViewById(R.id.ll_withdraw_account).setOnClickListener(this);
		findViewById(R.id.btn_withdraw).setOnClickListener(this);
		withdrawMoneyEdit = (EditText) findViewById(R.id.tv_withdraw_money);
		if (!StringUtil.isEmpty(mModel.getWithdrawLimitTips())) {
			withdrawMoneyEdit.setHint(mModel.getWithdrawLimitTips());
		}
		withdrawMoneyEdit.addTextChangedListener(textWatcher);
		enableWithdrawCommissionEdit = (TextView) findViewById(R.id.tv_enableWithdrawCommission);
		if (!StringUtil.isEmpty("" + mModel.getEnableWithdrawCommission())) {
			DecimalFormat mDecimalFormat = new DecimalFormat("0.00");
			// For example, an available commission of 12.5 is shown as "￥12.50".
			enableWithdrawCommissionEdit.setText("￥" + mDecimalFormat.format(Double.valueOf(mModel.getEnableWithdrawCommission())));
		}
		bankInfoTxt = (TextView) findViewById(R.id.tv_bank_info);
	}

	private void initTopBar() {
		TextView topTitle = (TextView) findViewById(R.id.tv_title);
		topTitle.setText("申请提现");
		topTitle.setTextSize(20f);
		ImageButton back = (ImageButton) findViewById(R.id.ibt_back);
		back.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The fetch runs on every resume, so after the user returns from binding a card the label
		// reflects the new card.
		initGuiderBankInfo();
	}

	private void initGuiderBankInfo() {
		GuiderApi.getInstance().getGuiderBankInfo(AppConfig.customerInfo.getGuiderId(), new ResponseHandler(this) {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					// The "Result" field holds a JSON string, so it is parsed a second time into
					// an object.
					JSONObject obj = new JSONObject(response.optString("Result"));
					if (obj != null) {
						String bankName = obj.optString("bankName");
						String bankCardNo = obj.optString("bankCardNo");
						String bankRealName = obj.optString("bankRealName");
						if (!StringUtil.isEmpty(bankCardNo) && !StringUtil.isEmpty(bankName) && !StringUtil.isEmpty(bankRealName)) {
							// Only the last four characters of the card number are shown, so a
							// number ending in 1234 appears as "(1234)". The substring assumes the
							// number has at least four characters.
							bankInfoTxt.setText(bankName + " (" + bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length()) + ") " + bankRealName);
						} else {
							// onClick compares against this exact text in two places, so any
							// wording change must be made there too.
							bankInfoTxt.setText("您还没有绑定银行卡，点击去绑定");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(VolleyError error) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.ll_withdraw_account:
			// The destination is chosen from the label text: the unbound prompt opens card
			// binding, and anything else opens the bound-card screen.
			if (bankInfoTxt.getText().toString().trim().equals("您还没有绑定银行卡，点击去绑定")) {
				startActivity(new Intent(this, BindBankCardActivity.class));
			} else {
				startActivity(new Intent(this, MyBindBankActivity.class));
			}
			break;
		case R.id.btn_withdraw:
			// Checks run in order: empty amount, no bound card, then an amount within the
			// available commission and within min..max, which submits. For example, with 100
			// available, min 10 and max 50: 30 submits, 60 shows the max toast, and 5 shows the
			// generic error. With 20 available and max 50, an input of 30 fails the first range
			// check without exceeding max, so it falls through to the generic error.
			withdrawMoney = withdrawMoneyEdit.getText().toString().trim();
			String bankInfoText = bankInfoTxt.getText().toString().trim();
			if (StringUtil.isEmpty(withdrawMoney)) {
				ToastUtil.showToast(this, "提现金额不能为空");
			} else if (bankInfoText.equals("您还没有绑定银行卡，点击去绑定")) {
				ToastUtil.showToast(this, "银行卡号不能为空");
			} else if (!StringUtil.isEmpty("" + mModel.getEnableWithdrawCommission()) && NumberUtil.parseDouble(withdrawMoney) <= NumberUtil.parseDouble("" + mModel.getEnableWithdrawCommission())
					&& NumberUtil.parseDouble(withdrawMoney) >= mModel.getMinWithdrawAmount() && NumberUtil.parseDouble(withdrawMoney) <= mModel.getMaxWithdrawAmount()) {
				immediatelyWithDraw();
			}else if(!StringUtil.isEmpty("" + mModel.getEnableWithdrawCommission()) && NumberUtil.parseDouble(withdrawMoney) > mModel.getMaxWithdrawAmount()){
				// The maximum is truncated to an int for display, so 50.9 is shown as 50.
				ToastUtil.showToast(ImmediatelyWithdrawActivity.this, "提现金额不能大于" + (int)mModel.getMaxWithdrawAmount());
			}else {
				ToastUtil.showToast(ImmediatelyWithdrawActivity.this, "您提现的金额有误");
			}
			break;
		}
	}

	/**
	 * 禁止输错
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		// Each setText below re-enters this watcher with the corrected text, and the cursor is
		// moved explicitly because setText resets it. Extra decimals are dropped, so "12.345"
		// becomes "12.34".
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().contains(".")) {
				if (s.length() - 1 - s.toString().indexOf(".") > 2) {
					s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
					withdrawMoneyEdit.setText(s);
					withdrawMoneyEdit.setSelection(s.length());
				}
			}
			// trim().substring(0) is the whole trimmed text, so this branch fires only when the
			// text is exactly ".", which it turns into "0.".
			if (s.toString().trim().substring(0).equals(".")) {
				s = "0" + s;
				withdrawMoneyEdit.setText(s);
				withdrawMoneyEdit.setSelection(2);
			}

			// A leading zero followed by anything but a dot collapses to "0", so "07" becomes "0",
			// while "0.5" is left alone.
			if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					withdrawMoneyEdit.setText(s.subSequence(0, 1));
					withdrawMoneyEdit.setSelection(1);
					return;
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	private void immediatelyWithDraw() {
		// The guider id is sent as a string together with the amount captured at click time.
		GuiderApi.getInstance().submitWithdrawCommission("" + AppConfig.customerInfo.getGuiderId(), withdrawMoney, new ResponseHandler(this) {
			@Override
			public void onSuccess(JSONObject response) {
				JsonResult result = new JsonResult(response);
				// Any response other than a success does nothing visible, and network failures are
				// ignored too.
				if (result.isSuccess()) {
					EventPublisher.postClearEvent();
					withDrawSuccessDialog();
				}

			}

			@Override
			public void onFailure(VolleyError error) {

			}
		});
	}

	private void withDrawSuccessDialog() {
		// The dialog is shown before its window content is replaced, so the custom layout takes
		// the place of the default AlertDialog body.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();

		dialog.getWindow().setContentView(R.layout.dialog_withdraw_success);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		Button KnowTxt = (Button) dialog.getWindow().findViewById(R.id.btn_ok);
		KnowTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing the dialog also finishes this screen, which returns the user to the
				// previous one after a successful withdrawal.
				dialog.dismiss();
				finishAnimation();
			}
		});
	}
}
