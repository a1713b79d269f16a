/*
 * Edits the signed-in guider's profile and saves it to the server and the local account store. The
 * fields are real name, nickname, phone, gender, location, address and avatar. On create the page
 * either fetches it with GuiderApi.getGuiderInfo or, without network, reads it straight from
 * AppConfig.customerInfo; setPageData then copies it into the widgets. The save button reads the
 * widgets back into customer and sends them. On success the account is written to the local
 * database and reloaded, and the page closes. An avatar picked through PictureTaker uploads at
 * once in saveData, and isUploading holds back saving until that upload reports back.
 */
package app.rensarex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.base.BaseAppCompatActivity;
import com.common.AppConfig;
import com.common.Logger;
import com.common.im.ContactManager;
import com.models.MyInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.PreferencesUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.LoadingDialog;
import com.sylarix.module.widget.wheelview.CityChoose;
import com.umeng.analytics.MobclickAgent;
import com.util.AppDatabaseManager;
import com.util.ImageUtils;
import com.util.TBaoAuthUtil;
import com.utils.ParseUtil;
import com.widget.RoundedImageView;
import com.widget.picturetaker.PictureTakeDialog;
import com.widget.picturetaker.PictureTaker;
import app.rensarex.customer.model.CustomerAccount;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseAppCompatActivity implements
		View.OnClickListener, TBaoAuthUtil.TAuthCallBack {

	public static final int REQUEST_CODE_SHARE_EXPERIENCE = 1;// 1分享经验
	public static final int REQUEST_CODE_DESCRIBLE_PHOTO = 2;// 2描述图片
	public static final int REQUEST_CODE_SHARED_EXPERIENCE = 8;// 8分享的体验
	public static final int REQUEST_CODE_GETIMAGE_BYCROP = 6;

	private RoundedImageView myInfoImage;
	private ImageView ivGuiderLogo;
	private EditText etName, etPhone, etNickname;
	private TextView tvUsernick, tvGender, tvCity, tvMobile;
	private EditText etAddress;
	protected static final String TAG = "MyInfoActivity";
	private TextView tvGuiderRealName;// 身份认证姓名
	private PictureTakeDialog pictureTakeDialog;
	/**
	 * Avatar URL sent on save. It is seeded from the loaded account and replaced by the "half" URL
	 * from a successful upload.
	 */
	private String logoImgUrl = "";
	private String backImgUrl = "";
	private boolean isUploading = false;
	private DisplayImageOptions imageOptions = ImageOptionsUtil
			.getOptions(R.drawable.none_customer);
	private PopupWindow popup;
	private CityChoose cityChoose;
	private RelativeLayout showCity;
	private RelativeLayout showGender;
	private TextView tvTaobaoLogin;
	private PictureTaker pictureTaker;

	/**
	 * Only copied from the fetched profile and sent back unchanged on save; this page never shows
	 * or edits it.
	 */
	private String guiderSignature; // 导购签名

	/**
	 * Replaced in initData by the AppConfig.customerInfo object itself, so every later setter
	 * changes the shared account in memory.
	 */
	private CustomerAccount customer = new CustomerAccount();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_my_info,R.layout.title_toolbar);
		// initView must run first, because setPageData writes into the widgets it assigns.
		initView();
		initData();
	}

	public void initView() {
		initTitle();
		// Loads the account before any code below reads AppConfig.customerInfo.
		AppConfig.loadCustomerInfo(this);
		tvGuiderRealName = (TextView) findViewById(R.id.tv_guiderRealName);// 身份认证姓名
		tvUsernick = (TextView) findViewById(R.id.tv_usernick);// 淘宝帐号
		tvMobile = (TextView) findViewById(R.id.tv_mobile);// 绑定手机
		tvTaobaoLogin = (TextView) findViewById(R.id.tv_taobao_login);
		tvTaobaoLogin.setOnClickListener(this);
		// A stored flag of 1 means Taobao is already bound, so the nickname line shows instead of
		// the login link.
		if (PreferencesUtil.getInt(this, "isBindTaoBao") == 1) {
			tvTaobaoLogin.setVisibility(View.GONE);
			tvUsernick.setVisibility(View.VISIBLE);
		} else {
			tvTaobaoLogin.setVisibility(View.VISIBLE);
			tvUsernick.setVisibility(View.GONE);
		}
		myInfoImage = (RoundedImageView) findViewById(R.id.my_info_image);
		myInfoImage.setOnClickListener(this);
		ivGuiderLogo = (ImageView) findViewById(R.id.iv_guiderLogo);
		ivGuiderLogo.setOnClickListener(this);
		etName = (EditText) findViewById(R.id.et_name);
		etNickname = (EditText) findViewById(R.id.et_nickname);
		// Caps the nickname at 15 characters. Example: typing a 16th character with the cursor at
		// 16 gives textLength 1. delete(15, 16) removes that character, and the cursor moves to 16
		// - 1 = 15. The setText that follows re-enters this watcher at length 15, which does
		// nothing.
		etNickname.addTextChangedListener(new TextWatcher() {
			private int selectionStart = 0;
			private int selectionEnd = 0;
			private int maxLength = 15;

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
				int textLength = s.length() - maxLength;
				selectionStart = Selection.getSelectionStart(s);
				selectionEnd = Selection.getSelectionEnd(s);
				if (s.length() > maxLength) {
					ToastUtil.showToast(MyInfoActivity.this, "昵称字数已满");
					int tempSelection = selectionStart;
					s.delete(selectionStart - 1, selectionEnd);
					etNickname.setText(s);
					etNickname.setSelection(tempSelection - textLength);
				}
			}
		});
		tvGender = (TextView) findViewById(R.id.tv_gender);
		etPhone = (EditText) findViewById(R.id.et_phone);
		tvCity = (TextView) findViewById(R.id.et_city);
		etAddress = (EditText) findViewById(R.id.et_address);

		
		showGender = (RelativeLayout) findViewById(R.id.rtlt_gender);
		showGender.setOnClickListener(MyInfoActivity.this);
		showCity = (RelativeLayout) findViewById(R.id.rtlt_city);
		showCity.setOnClickListener(MyInfoActivity.this);
		registerForContextMenu(showGender);
		myInfoImage.setOnClickListener(this);

		// Pictures go under the "/DAOGOU" path and are cropped before being passed to the
		// listener.
		pictureTaker = new PictureTaker(MyInfoActivity.this, "/DAOGOU");
		pictureTaker.setNeedCrop(true);
		pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
			@Override
			public void onPictureTaked(Bitmap photo) {
				// No picture restores the current avatar. businessAddress holds the logo URL, as
				// filled in onSuccess.
				if (photo == null) {
					com.nostra13.universalimageloader.core.ImageLoader.getInstance()
							.displayImage(AppConfig.customerInfo.getBusinessAddress(),
									myInfoImage, imageOptions);
				} else {
					myInfoImage.setImageBitmap(photo);

					// The upload starts as soon as a picture is chosen, not when the profile is
					// saved. The bitmap is Base64-encoded at quality 75.
					String encodeString = ImageUtils.bitmapToBase64(photo, 75);
					saveData("myInfoLogo", encodeString);
				}
			}
		});
	}

	private void initTitle() {
		setTitle("我的资料");
		TextView rightTevTextView = getRightTvOp();
		rightTevTextView.setText("保存");
		rightTevTextView.setVisibility(View.VISIBLE);
		rightTevTextView.setOnClickListener(this);
	}

	public void initData() {
		if (NetworkUtil.isNetworkAvailable(MyInfoActivity.this)) {
			getUserInfoFromNet();
		} else {
			getUserInfoFromLocal();
			ToastUtil.showNetworkError(this);
		}
	}

	private void getUserInfoFromLocal() {
		customer = AppConfig.customerInfo;

		setPageData(customer);
	}

	public void getUserInfoFromNet() {
		customer = AppConfig.customerInfo;
		GuiderApi.getInstance().getGuiderInfo(
				AppConfig.customerInfo.getGuiderId(), mStandardCallback);
	}

	/**
	 * Maps the fetched profile onto the account with some shifted names: guiderNick goes to
	 * businessPhone (shown as the nickname), guiderLogo to businessAddress, and guiderBack to
	 * guiderShopBack.
	 */
	ApiCallback mStandardCallback = new ApiCallback(this) {

		@Override
		public void onRequestFinished(int code) {
			// Called when the request fails: the page shows the locally cached account.
			getUserInfoFromLocal();
		}

		@Override
		public void onSuccess(JsonResult result) throws Exception {
			try {
				JsonParser<MyInfoModel> parser = new JsonParser<MyInfoModel>();
				// An empty result leaves both the account and the page untouched.
				if (!StringUtil.isEmpty(result.getResult())) {
					AppConfig.setDgH5Url(result.getResultString("html5Url"));
					AppConfig.setLdyH5Url(result.getResultString("ldyHtml5Url"));

					MyInfoModel model = parser.parse(result.getResult(),
							MyInfoModel.class);
					customer.setName(model.getName());
					customer.setUserNick(model.getNick());
					customer.setBusinessPhone(model.getGuiderNick());
					customer.setMobile(model.getMobilePhone());
					customer.setGender(model.getSex());
					customer.setGuiderShopBack(model.getGuiderBack());
					customer.setProvince(model.getProvince());
					customer.setCity(model.getCity());
					customer.setDistrict(model.getDistrict());
					customer.setAddress(model.getAddress());
					customer.setBusinessAddress(model.getGuiderLogo());
					guiderSignature = model.getGuiderSignature();
					setPageData(customer);
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				// A parse failure falls back to showing the locally held account.
				onRequestFinished(1);
			}
		}
	};

	private void setPageData(CustomerAccount customer) {
		// Each text is written only when the value is non-empty, so blank server fields never
		// clear what is already displayed.
		if (!StringUtil.isEmpty(customer.getName())) {
			tvGuiderRealName.setText(customer.getName());
		}
		if (!StringUtil.isEmpty(customer.getUserNick())) {
			tvUsernick.setText("淘宝账号：" + customer.getUserNick());
		}
		if (!StringUtil.isEmpty(customer.getMobile())) {
			tvMobile.setText("绑定手机：" + customer.getMobile());
		}
		if (!StringUtil.isEmpty(customer.getBusinessPhone())){
			etNickname.setText(customer.getBusinessPhone());
		}
		if (!StringUtil.isEmpty(customer.getAddress())) {
			etAddress.setText(customer.getAddress());
		}
		if (StringUtil.isEmpty(customer.getName())) {
			etName.setFocusable(true);
			etName.setHint("请输入您的姓名");
		} else {
			etName.setText(customer.getName().trim());
			// A known real name is locked against editing. Only an empty name stays editable, with
			// a hint.
			etName.setFocusable(false);
		}
		if (StringUtil.isEmpty(customer.getMobile())) {
			etPhone.setHint("请输入手机号码");
		} else {
			etPhone.setText(customer.getMobile());
		}
		// Gender codes are "y" for male and "x" for female, compared without regard to case. Any
		// other value, or none, leaves the text unchanged.
		if ("Y".equalsIgnoreCase(customer.getGender())) {
			tvGender.setText("男");
		} else if ("X".equalsIgnoreCase(customer.getGender())) {
			tvGender.setText("女");
		}

			// Both province and city must be present. A missing district shows as empty through
			// nullToEmpty. For example, province A and city B display as "A B " with a trailing
			// space, which the save step splits back into an empty district.
			if (StringUtil.isEmpty(customer.getProvince()) || StringUtil.isEmpty(customer.getCity())
					|| StringUtil.isEmpty(customer.getProvince()) || StringUtil.isEmpty(customer.getCity())
					){
			tvCity.setHint("请输入您所在的省市");
			}else
			{
				tvCity.setText(customer.getProvince() + " " + customer.getCity()+ " " + StringUtil.nullToEmpty(customer.getDistrict()));
			}
		if (StringUtil.isEmpty(customer.getAddress())) {
			etAddress.setHint("请填写您的详细地址");
		} else {
			etAddress.setText(customer.getAddress());
		}
		if (!StringUtil.isEmpty(customer.getBusinessAddress())) {
			// Seeding logoImgUrl here means a save without a new upload resends the current logo.
			logoImgUrl = customer.getBusinessAddress();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
					customer.getBusinessAddress(), myInfoImage);
		}
		if (!StringUtil.isEmpty(customer.getGuiderShopBack())) {
			backImgUrl = customer.getGuiderShopBack();
		}
	}

	/**
	 * Builds a new popup only when none is showing, while CityChoose is created once and reused.
	 * The popup is focusable, so it takes the touch and back events while open.
	 */
	public void showCityChoosePopWindow() {
		if (popup == null || popup.isShowing() == false) {
			if (cityChoose == null) {
				cityChoose = new CityChoose(this);
				cityChoose.setCityChooseListener(new CityChoose.CityChooseListener() {
					@Override
					public void onConfirm(String province, String city,
							String district, String town) {
						// The chosen town is dropped; only province, city and district are kept,
						// separated by spaces.
						tvCity.setText(province + " " + city
								+ " " + district);
						popupWinDismiss();
					}

					@Override
					public void onCancel() {
						popupWinDismiss();
					}
				});
			}
			popup = new PopupWindow(cityChoose.getView(),
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
			popup.setOutsideTouchable(true);
			Drawable drawable = getResources().getDrawable(
					R.color.viewfinder_mask);
			popup.setBackgroundDrawable(drawable);
			popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popup.setAnimationStyle(R.style.PopupAnimation);
			popup.showAtLocation((View) findViewById(R.id.my_info_root),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item ids 1 and 2 must match those added in onCreateContextMenu. The method returns true
		// for every item, so selections are always consumed.
		switch (item.getItemId()) {
		case 1:
			tvGender.setText("女");
			break;
		case 2:
			tvGender.setText("男");
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.add(0, 1, 0, "女");
		menu.add(0, 2, 0, "男");
	}

	private void saveUserInfoDetail() {
		String nickname = etNickname.getText().toString().trim();
		String name = etName.getText().toString().trim();
		String phone = etPhone.getText().toString().trim();
		// Any gender text other than 男 saves as "x", including the initial text when no gender was
		// ever set.
		String sex = tvGender.getText().toString().trim().equals("男") ? "y" : "x";// y:男;x:女
		// An empty nickname is allowed. Otherwise a nickname that fails the character check stops
		// the save before any account field changes.
		if (!nickname.equals("") && !StringUtil.isChineseLetterOrDigit(nickname)) {
			ToastUtil.showLongToast(MyInfoActivity.this, "昵称仅支持中文、数字、大小写字母");
			return;
		}
		customer.setMobile(phone);
		customer.setGender(sex);
		customer.setName(name);
		customer.setBusinessPhone(nickname);
		// When only the hint shows, the text is empty, so the province, city and district keep
		// their loaded values.
		if (!StringUtil.isEmpty(tvCity.getText().toString().trim())) {
			// Expects "province city district" separated by single spaces; the district may be
			// empty, so the trailing empty part is kept.
			String city[] = tvCity.getText().toString().split(" ", -1);
			customer.setProvince(city[0]);
			customer.setCity(city[1]);
			customer.setDistrict(city[2]);
			Logger.logInfo(TAG, city[0] + city[1] + city[2]);
		}
		String address = etAddress.getText().toString().trim();
		// A blank address keeps the previous address instead of clearing it.
		if (!StringUtil.isEmpty(address)) {
			customer.setAddress(address);
		}
		customer.setBusinessAddress(logoImgUrl);
		customer.setGuiderShopBack(backImgUrl);

		updateBeeAgentInfo(customer);
	}

	public void updateBeeAgentInfo(CustomerAccount customers) {
		// While the avatar upload is running, saving is refused, because logoImgUrl may not hold
		// the new URL yet.
		if (isUploading) {
			ToastUtil.showLongToast(MyInfoActivity.this, "头像还在上传请稍候再保存！");
		} else {
			// The generic toast is turned off because onFailure shows the server message itself.
			mUpdateInfoStandardCallback.setToastEnabled(false);
			GuiderApi.getInstance().updateGuiderInfo(
					AppConfig.customerInfo.getGuiderId(),
					customers.getBusinessAddress(),
					AppConfig.customerInfo.getName(),
					customers.getGender(),
					customers.getMobile(), customers.getProvince(),
					customers.getCity(), customers.getDistrict(),
					customers.getAddress(), customers.getGuiderShopBack(),
					customers.getBusinessPhone(), guiderSignature,
					mUpdateInfoStandardCallback);
		}
	}

	ApiCallback mUpdateInfoStandardCallback = new ApiCallback(
			MyInfoActivity.this, false) {

		@Override
		public void onRequestFinished(int code) {

		}

		@Override
		public void onFailure(JsonResult result) {
			// A failure carrying code "000" stays silent.
			if (!result.getCode().equals("000")) {
				ToastUtil.showToast(MyInfoActivity.this, result.getMessage());
			}

		}

		@Override
		public void onSuccess(JsonResult result) throws Exception {
			try {
				// Success requires a non-empty result. The page then reports RESULT_OK to its
				// caller, stores the account locally and closes.
				if (!StringUtil.isEmpty(result.getResult())) {
					ToastUtil.showToast(MyInfoActivity.this, "保存成功!");
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
					uploadGuiderLogoToLocal();
					finishAnimation();
				}
			} catch (Exception exception) {
				exception.printStackTrace();
				onRequestFinished(1);
			}
		}
	};

	private void uploadGuiderLogoToLocal() {
		if (customer != null) {
			// Persists the edited account, then reloads AppConfig so other screens read the new
			// values. Finally it refreshes the contact entry.
			AppDatabaseManager.getInstance(this).updateCustomerInfo(customer);
			AppConfig.loadCustomerInfo(this);
			ContactManager.getInstance().updateDgContact();
		}
	}

	@Override
	public void onClick(View view) {
		InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		switch (view.getId()) {
		case R.id.my_info_image:
		case R.id.iv_guiderLogo:
			updateLogo(m);
			break;
		case R.id.rtlt_gender:
			popupWinDismiss();
			m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			view.showContextMenu();
			break;
		case R.id.rtlt_city:
			m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			showCityChoosePopWindow();
			break;
		case R.id.tv_taobao_login:
			// The login result comes back through onLoginTaobaoSucess or onLoginTaobaoFailure on
			// this activity.
			final int guiderId = AppConfig.customerInfo.getGuiderId();
			TBaoAuthUtil.loginTaobaoAndBind(MyInfoActivity.this, guiderId,
					MyInfoActivity.this);
			break;
		// mRightTvOp is the "保存" text set up in initTitle.
		case R.id.mRightTvOp: {
			saveUserInfoDetail();
			break;
		}

		default:
			break;
		}
	}

	public void updateLogo(InputMethodManager m) {
		// 友盟统计：个人资料——修改头像
		MobclickAgent.onEvent(this, "MyInfoEditViewEvent");

		popupWinDismiss();
		m.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		showPicturePickDialog();
	}

	public void showPicturePickDialog() {
		if (pictureTakeDialog == null) {
			pictureTakeDialog = new PictureTakeDialog(MyInfoActivity.this,
					pictureTaker);
		}
		pictureTakeDialog.show();
	}

	@Override
	public void onLoginTaobaoSucess(int taobaoLoginFlag, int errorflag,
			String nick) {
		// Only a flag of 1 updates the page and the stored nickname; any other flag changes
		// nothing.
		if (taobaoLoginFlag == 1) {
			tvTaobaoLogin.setVisibility(View.GONE);
			tvUsernick.setText("淘宝账号：" + nick);
			tvUsernick.setVisibility(View.VISIBLE);

			CustomerAccount account = AppConfig.customerInfo;
			if (account != null) {
				account.setUserNick(nick);
				AppDatabaseManager.getInstance(this)
						.updateCustomerInfo(account);
				AppConfig.loadCustomerInfo(this);
			}
		}
	}

	@Override
	public void onLoginTaobaoFailure() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open city popup first and leaves the page only when none is showing.
		// Every key returns true, so no key reaches the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			} else {
				finishAnimation();
			}
			break;
		default:
			break;
		}
		return true;
	}

	public void popupWinDismiss() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			// Clearing popup makes the next showCityChoosePopWindow call build a fresh window.
			popup = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Every result, whatever its request code, is handed to pictureTaker, which delivers the
		// picture to its listener.
		switch (requestCode) {
		default:
			pictureTaker.handleResult(intent, requestCode);
			break;
		}
	}

	/**
	 * 上传头像
	 */
	private void saveData(final String key, final String value) {
		// Set before the request and cleared when it succeeds or fails.
		isUploading = true;
		GuiderApi.getInstance().postGuiderImage(
				(new ResponseHandler(
						new LoadingDialog(this)) {

					@Override
					public void onSuccess(JSONObject json) {
						isUploading = false;
						Logger.logError(TAG, "-------上传图片---------->"
								+ json.toString());
						try {
							// Code 0 means the upload succeeded. Only the "half" URL is kept, as
							// the logo sent on the next save.
							if (ParseUtil.toInt(json.getString("Code")) == 0) {
								ToastUtil.showLongToast(MyInfoActivity.this, "头像上传成功！");
								JSONObject result = new JSONObject(
										json.getString("Result"));
								String half = result.getString("half");
								String all = result.getString("all");
								logoImgUrl = half;
							} else {
								// 上传图片失败
								ToastUtil.showLongToast(MyInfoActivity.this, "上传失败,"
										+ json.getString("Message"));
							}
						} catch (JSONException e) {
							// A malformed response is printed and leaves logoImgUrl unchanged, so
							// a later save sends the previous logo.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(VolleyError error) {
						// Clearing the flag lets the user save again, and the old logo URL is
						// kept.
						isUploading = false;
						ToastUtil.showToast(MyInfoActivity.this, "上传失败，请检查网络");
					}
				}),key, value, "0");
	}
}
