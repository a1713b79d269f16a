/*
 * Feedback screen. initView wires the back and submit buttons, a character counter under the
 * feedback box, and the phone field. Submitting validates the text, collects the device model, OS
 * release and app version, and posts them through GuiderApi. The counter and the validation share
 * a 250-character limit: the counter measures the raw text and the check measures the trimmed
 * text. A success response closes the screen, while any failure only shows a toast.
 */
package app.rensarex;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.txguide.R;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 意见反馈
 * 
 */
public class OpinionActivity extends DaogouBaseActivity {

	private TextView title;// 标题
	private TextView submit;// 提交
	private EditText content;// 意见内容
	private EditText phone;// 手机号码
	/**
	 * Shows how many characters remain once the text passes 240; it is left empty below that.
	 */
	private TextView etOutOfBound;

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			case R.id.ibt_back:
				finishAnimation();
				break;

			case R.id.tv_rightBtn:

				if (!submit.isClickable()) {
					ToastUtil.showToast(OpinionActivity.this,
							"正在提交数据,请稍后重试.");
				}
				saveData();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_opinion,
				R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		title = ((TextView) findViewById(R.id.tv_title));
		title.setText("意见反馈");

		findViewById(R.id.ibt_back).setOnClickListener(onClickListener);
		submit = ((TextView) findViewById(R.id.tv_rightBtn));
		submit.setVisibility(View.VISIBLE);
		submit.setText("提交");
		submit.setTextSize(15);
		submit.setTextColor(Color.parseColor("#FFFFFF"));

		submit.setOnClickListener(onClickListener);
		etOutOfBound = (TextView) findViewById(R.id.tv_etoutofbound);
		content = (EditText) findViewById(R.id.et_opinion_content);
		content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Remaining count is 250 minus the current length, so 245 characters show "5" and
				// 255 show "-5".
				if (content.getText().length() > 240) {
					int num = 250 - content.getText().length();
					etOutOfBound.setText(String.valueOf(num));
				} else {
					etOutOfBound.setText("");
				}
				// Red marks only lengths strictly above 250, so exactly 250 shows "0" in gray,
				// matching saveData, which accepts 250 and rejects 251.
				if (content.getText().length() > 250) {
					etOutOfBound.setTextColor(Color.RED);
				} else {
					etOutOfBound.setTextColor(Color.GRAY);
				}
			}
		});
		phone = (EditText) findViewById(R.id.et_phone_num);

		setFirstLoading(false);
	}

	private void saveData() {

		// Both inputs are trimmed, so whitespace-only feedback counts as empty and leading or
		// trailing spaces do not count toward the 250 limit.
		final String message = content.getText().toString().trim();
		final String tel = phone.getText().toString().trim();

		final int customerId = AppConfig.customerInfo.getCustomerId();

		/*--------以下为判空检查-------*/
		if (StringUtil.isEmpty(message)) {

			ToastUtil.showToast(OpinionActivity.this, "请输入您的宝贵意见.");
			return;

		} else if(message.length() > 250){
			
			ToastUtil.showLongToast(OpinionActivity.this, "意见描述已超过250字");
			return;
		}

		// 手机型号
		final String model = android.os.Build.MODEL;
		// 获取系统版本号
		final String targetSdkVersion = Build.VERSION.RELEASE;
		// 当前应用版本号
		String appVersion = null;

		// If the lookup throws, the stack trace is printed and appVersion stays null, and null is
		// what gets submitted.
		try {
			appVersion = getPackageManager().getPackageInfo(
					getPackageName(), 1).versionName;
		} catch (Exception e) {

			e.printStackTrace();
		}
		final String channel="";

		// Connectivity is checked before the loading indicator starts; offline, no request is made
		// and only the no-network tip appears.
		if (NetworkUtil.isNetworkAvailable(OpinionActivity.this)) {
			startLoading();
			
			GuiderApi.getInstance().submitGuiderAdvise(customerId, message,
					AppConfig.customerInfo.getMobile(), channel, model,
					"android", targetSdkVersion, appVersion,
					new ResponseHandler(OpinionActivity.this) {

						@Override
						public void onSuccess(JSONObject response) {
							BaseResponse baseResponse = new BaseResponse(
									response);

							// The HTTP call succeeding is not enough; BaseResponse decides from
							// the JSON body whether the server accepted the feedback, and only
							// then does the screen close.
							if (baseResponse.isSuccess()) {
								ToastUtil.showToast(OpinionActivity.this,"提交成功！");
								finishAnimation();
							} else {
								ToastUtil.showToast(OpinionActivity.this,"提交失败！");
							}
						}

						@Override
						public void onFailure(VolleyError error) {
							// Connectivity is re-checked at failure time so a lost connection gets
							// a network hint instead of a generic failure message.
							if(NetworkUtil.isNetworkAvailable(OpinionActivity.this)){
								
								ToastUtil.showToast(OpinionActivity.this,"提交失败！");
								
							}else{
								
								ToastUtil.showToast(OpinionActivity.this,"请检查网络");
							}
							
						}

					});
		} else {
			ToastUtil.showNoNetworkTip(OpinionActivity.this);
		}

	}

	/*
	 * 正则判断是否为手机号码
	 */
	public static boolean isMobileNO(String mobiles) {
		
		// Accepts only strings of exactly 11 characters that start with "1" and are all digits,
		// for example "12345678901" passes and "1234567890a" fails. The length and first-digit
		// test runs first, so an empty string returns false without matching. A null argument
		// throws NullPointerException at length().
		Pattern p = Pattern.compile("[0-9]*");
		String f = "1";
		if (!(mobiles.length()==11) || !f.equals(mobiles.substring(0, 1))) {
			return false;
		}
		Matcher m = p.matcher(mobiles);
		
		return m.matches();

	}

}
