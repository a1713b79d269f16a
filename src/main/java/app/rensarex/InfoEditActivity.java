/*
 * Edits either the guider's nickname or signature, depending on the "valueType" extra ("nick" or
 * "signature"), using one layout that holds both editors and shows only one of them. For a
 * nickname, saving checks that it is non-empty and contains only Chinese characters, letters or
 * digits, then sends it to the server with the logo, background and signature extras. On success
 * it may also update the locally cached customer. A signature is not sent to the server here; it
 * is returned directly. Both paths finish with result code 1 and a "resultValue" extra. A text
 * watcher caps the input length and shows the remaining count.
 */
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.CustomerAccount;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.common.im.ContactManager;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.AppDatabaseManager;

import org.json.JSONObject;

public class InfoEditActivity extends DaogouBaseActivity implements View.OnClickListener {

	private EditText nameEt = null;

	private TextView titleTv;
	private EditText signatureEt;
	private View nickView;
	private View signatureView;
	private EditText allEt = null;

	private String valueType;
	private String value;
	private String logoImg;
	private String backImg;
	private String guiderSignature;

	/**
	 * Kept so that initMainView can read the image and signature extras after initView has fetched
	 * the intent.
	 */
	private Intent intent;
	/**
	 * Holds the text as it was before the latest edit, written by beforeTextChanged and read in
	 * afterTextChanged.
	 */
	private CharSequence temp = "";
	private int limitWord;
	/**
	 * These flags mark the first afterTextChanged call, which comes from setValue writing the
	 * initial value, one flag for each editor type.
	 */
	private boolean first = true;
	private boolean firstNike = true;
	private TextView numberTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_infoedit, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();

		intent = getIntent();
		valueType = intent.getStringExtra("valueType");
		value = intent.getStringExtra("value");

		Handler handler = new Handler();
		// Hides the loading indicator 400 ms after the views are set up.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				stopLoading();
			}
		}, 400);

		// initTitle must run before setValue because setValue writes into titleTv. initMainView
		// attaches the watcher before setValue calls setText, so the initial value goes through
		// the watcher.
		initTitle(); // 初始化头部
		initMainView();
		setValue();
	}

	private void initMainView() {
		nameEt = (EditText) findViewById(R.id.et_name);
		signatureEt = (EditText) findViewById(R.id.signature_edit_et);
		findViewById(R.id.iv_close).setOnClickListener(this);
		nickView = findViewById(R.id.ll_name_edit);
		signatureView = findViewById(R.id.ll_signature_edit);
		numberTv = (TextView) findViewById(R.id.signature_number_tv);
		// allEt and limitWord are assigned only for "nick" and "signature", so any other valueType
		// leaves allEt null when the listener is attached.
		if (valueType.equals("nick")) {
			logoImg = intent.getStringExtra("logoImg");
			backImg = intent.getStringExtra("backImg");
			guiderSignature = intent.getStringExtra("guiderSignature");
			allEt = nameEt;
			limitWord = 15;
		} else if (valueType.equals("signature")) {
			allEt = signatureEt;
			limitWord = 30;
		}
		allEt.addTextChangedListener(textWatcher);
	}

	// 初始化获得的内容
	private void setValue() {
		if (valueType.equals("nick")) {
			nickView.setVisibility(View.VISIBLE);
			signatureView.setVisibility(View.GONE);
			StringUtil.setText(titleTv, "昵称");
			nameEt.setText(value);
		} else if (valueType.equals("signature")) {
			nickView.setVisibility(View.GONE);
			signatureView.setVisibility(View.VISIBLE);
			StringUtil.setText(titleTv, "签名");
			signatureEt.setText(value);
		}
	}

	private void initTitle() {
		findViewById(R.id.ibt_back).setOnClickListener(this);
		titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("");
		TextView rightTv = (TextView) findViewById(R.id.tv_rightBtn);
		rightTv.setOnClickListener(this);
		rightTv.setVisibility(View.VISIBLE);
		rightTv.setText("保存");
	}

	private void setDone() {
		if (valueType.equals("nick")) {
			final String nickText = nameEt.getText().toString().trim();
			if (StringUtil.isEmpty(nickText)) {
				// The toast is posted through the view's message queue rather than shown inline.
				nameEt.post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(InfoEditActivity.this, "请输入新的导购昵称");
					}
				});
			} else if (!StringUtil.isChineseOrAlphanumeric(nickText)) {
				ToastUtil.showToast(InfoEditActivity.this, "昵称仅支持中文、数字、字母");
			} else {
				// The signature from the intent is passed through unchanged, so a nickname save
				// keeps the existing signature.
				upLoading(nickText, guiderSignature);
			}
		} else if (valueType.equals("signature")) {
			String signatureText = signatureEt.getText().toString().trim();
			if (StringUtil.isEmpty(signatureText)) {
				ToastUtil.showToast(InfoEditActivity.this, "请输入新的导购签名");
			} else {
				toActivity(signatureText);
			}
		}
	}

	private void upLoading(final String nickName, String signature) {
		Logger.logError(TAG, "logo=" + logoImg + ";backImg=" + backImg);
		GuiderApi.getInstance().updateGuiderStation(AppConfig.customerInfo.getGuiderId(), logoImg, backImg, nickName, signature, new ResponseHandler(this) {
			@Override
			public void onSuccess(JSONObject response) {
				final BaseResponse baseResponse = new BaseResponse(response);
				if (baseResponse.isSuccess()) {
					// The local record is refreshed only when a logo image was passed in; the
					// caller receives the new nickname either way.
					if (!StringUtil.isEmpty(logoImg)) {
						uploadGuiderLogoToLocal(nickName);
					}
					ToastUtil.showMessage(InfoEditActivity.this, "保存成功");
					toActivity(nickName);

				} else if (baseResponse.isStatus001()) {
					ToastUtil.showToast(getApplicationContext(), baseResponse.getMessage());
				}

			}

			@Override
			public void onFailure(VolleyError error) {

			}
		});
	}

	private void toActivity(String resultValue) {
		Intent intent = new Intent();
		intent.putExtra("resultValue", resultValue);
		// Result code 1 with the "resultValue" extra is what the calling screen receives for both
		// editors.
		setResult(1, intent);
		finishAnimation();
	}

	// 更新本地的导购Logo
	private void uploadGuiderLogoToLocal(String nickName) {
		// Writes the nickname and logoImg into the cached customer through setBusinessPhone and
		// setBusinessAddress. It then persists the customer to the database, reloads AppConfig's
		// customer info and refreshes the contact entry, in that order. A null cached customer
		// skips all of this.
		CustomerAccount customer = AppConfig.customerInfo;
		if (customer != null) {
			customer.setBusinessPhone(nickName);
			customer.setBusinessAddress(logoImg);
			AppDatabaseManager.getInstance(InfoEditActivity.this).updateCustomerInfo(customer);
			AppConfig.loadCustomerInfo(InfoEditActivity.this);
			ContactManager.getInstance().updateDgContact();
		}
	}

	// 限制最大长度
	TextWatcher textWatcher = new TextWatcher() {
		private int selectionStart = 0;
		private int selectionEnd = 0;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			return;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (valueType.equals("nick")) {
				allEt = nameEt;
				if (firstNike) {
					// On the first call the limit is reduced by the initial value's length. For
					// example, with the value "abc" the limit is 12. Every later edit uses the
					// full 15.
					limitWord = 15 - value.length();
					firstNike = false;
				} else {
					limitWord = 15;
				}
			} else if (valueType.equals("signature")) {
				allEt = signatureEt;
				if (first) {
					limitWord = 30 - value.length();
					first = false;
				} else {
					limitWord = 30;
				}
			}
			selectionStart = allEt.getSelectionStart();
			selectionEnd = allEt.getSelectionEnd();
			LogUtil.logInfo("main", "selectionStart" + selectionStart);
			// The check uses the length before this edit, not the current one. When it is
			// exceeded, the character before the cursor is deleted, the text is written back and
			// the cursor is restored to its earlier position.
			if (temp.length() > limitWord) {
				ToastUtil.showMessage(InfoEditActivity.this, "只能输入" + limitWord + "个字哦");
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionStart;
				allEt.setText(s);
				allEt.setSelection(tempSelection);
			}
			// The counter shows the limit minus the pre-edit length. For example, with a limit of
			// 30 and 10 characters before the edit, it shows 20.
			numberTv.setText(limitWord - temp.length() + "");
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			// Clears the nickname field only; the signature editor has no clear action here.
			nameEt.setText("");
			break;
		case R.id.tv_rightBtn:
			setDone();
			break;
		case R.id.ibt_back:
			finishAnimation();
			break;
		}
	}
}
