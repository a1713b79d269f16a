/*
 * Lets a user bind a bank card. It loads the bank list together with province and city data from
 * GuiderApi, and lets the user pick a bank and a region from wheel dialogs at the bottom of the
 * screen. It formats and checks the typed card number and holder name, then submits them. initData
 * starts the fetch, and its callback fills the shared list and province/city fields; the bank
 * wheel adapter, the address dialog and submitBindBank all read those fields later, so picking
 * works only once that fetch has succeeded. A successful submit shows a dialog whose button opens
 * WithdrawalsActivity with the model received in the launching intent.
 */
package app.rensarex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.GuiderSession;
import com.models.BankModel;
import com.models.PerformanceAndCommissionModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydalor.BankListData;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.ListUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.BaseDialog;
import com.sylarix.module.widget.wheelview.AbstractWheelTextAdapter;
import com.sylarix.module.widget.wheelview.OnWheelChangedListener;
import com.sylarix.module.widget.wheelview.WheelView;
import com.umeng.analytics.MobclickAgent;
import com.util.StringCheckUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 绑定银行卡
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Log tag used by the debug calls in the address dialog and in the submit handler.
	 */
	private static final String TAG = BindBankCardActivity.class.getSimpleName();
	/**
	 * Used as the context of the area wheel adapters built in the address dialog.
	 */
	private Context mContext;

	private TextView bankAddressView;
	private ImageView bankLogoView;
	private TextView bankNameView;
	private EditText bankCardNoText, bankCardUserNameText;
	/**
	 * The bank wheel in the bank dialog. Its current position indexes list both when a bank is
	 * confirmed and when the form is submitted, so submitBindBank reads the wheel position at
	 * submit time rather than a stored choice.
	 */
	private WheelView wheelView;
	private WheelView cityView, provinceView;
	private BaseDialog dialog, addressDialog, bindSuccessDialog;
	private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.img_default02);// 缺省图片

	private List<String> provinceNameList;// 存储所有省份名字

	private List<String> provinceCodeList;// 存储所有省份索引

	/**
	 * Keyed by province name, which is how the address dialog looks cities up.
	 */
	private Map<String, List<String>> provinceCityNameMap;// 存储各省份的所有城市名字

	private Map<String, List<String>> provinceCityCodeMap;// 存储各省份的所有城市索引
	/**
	 * Banks from the list response. It is null until bankCallback succeeds, and BankWheelAdapter
	 * reads it live.
	 */
	private List<BankModel> list;
	/**
	 * Set when the region dialog is confirmed and sent with the bind request. Both stay null until
	 * a region is confirmed, and cityCode keeps its last value when the chosen province has no
	 * city codes.
	 */
	private String provinceCode, cityCode;
	/**
	 * Taken from the launching intent in initData and handed on unchanged to WithdrawalsActivity
	 * after a successful bind; it is null if the extra was absent.
	 */
	private PerformanceAndCommissionModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate, so it is already set during anything that call runs.
		mContext = this;
		super.onCreate(savedInstanceState, R.layout.activity_bind_bank_info, R.layout.title_default);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	public void initView() {
		super.initView();
		setFirstLoading(false);
		initTitleView();
		initContentView();
		// Both of these dialogs are built once, here. The address dialog is instead rebuilt on
		// each click, because its wheels need province data that arrives later.
		initSelectBankDialog();
		initSuccessDialog();
	}

	@Override
	public void initData() {
		super.initData();
		model = (PerformanceAndCommissionModel) getIntent().getSerializableExtra("PerformanceAndCommissionModel");
		// The request is asynchronous. Until bankCallback stores the response, the bank wheel is
		// empty and its confirm button does nothing.
		GuiderApi.getInstance().getAllBankList(GuiderSession.getGuiderId(), bankCallback);

	}

	/**
	 * 初始化标题
	 */
	private void initTitleView() {
		findViewById(R.id.ibt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_rightBtn)).setText("提交绑定");
		((TextView) findViewById(R.id.tv_rightBtn)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_rightBtn)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText("银行卡信息");
	}

	/**
	 * 初始化内容视图
	 */
	private void initContentView() {
		findViewById(R.id.check_bank_rl).setOnClickListener(this);
		bankLogoView = (ImageView) findViewById(R.id.bank_logo_iv);
		bankNameView = (TextView) findViewById(R.id.bank_name_tv);
		bankCardNoText = (EditText) findViewById(R.id.bank_card_no_et);
		bankCardUserNameText = (EditText) findViewById(R.id.bank_card_username_et);
		bankAddressView = (TextView) findViewById(R.id.bank_card_address_tv);
		bankAddressView.setOnClickListener(this);


		// 银行卡号每4位插入一个空格
		bankCardNoText.addTextChangedListener(new TextWatcher() {

			// State shared by the three callbacks of one edit. beforeTextChanged records the old
			// length and space count, onTextChanged copies the new text into buffer and decides
			// whether to format, and afterTextChanged rewrites the field.
			int previousLength = 0, currentLength = 0;
			boolean formatPending = false;
			int selectionPos = 0;

			private char[] chars;
			private StringBuffer buffer = new StringBuffer();
			int spaceCount = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				currentLength = s.length();
				buffer.append(s.toString());

				// Formatting runs only when the length changed and is above three, so a
				// same-length replacement or a short number is left alone. The !formatPending test
				// stops re-entry: the setText in afterTextChanged fires this watcher again while
				// the flag is still true, which clears it, so the nested afterTextChanged does not
				// format a second time.
				if (currentLength != previousLength && currentLength > 3 && !formatPending) {
					formatPending = true;
				} else {
					formatPending = false;
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				previousLength = s.length();
				// Cleared here so that buffer holds only the new text appended in onTextChanged.
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				spaceCount = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						spaceCount++;
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

				if (formatPending) {
					selectionPos = bankCardNoText.getSelectionEnd();

					int pos = 0;
					// Strips every space so that grouping restarts from the bare digits.
					while (pos < buffer.length()) {
						if (buffer.charAt(pos) == ' ') {
							buffer.deleteCharAt(pos);
						} else {
							pos++;
						}
					}

					int k = 0;
					// buffer grows as spaces go in, so i walks the grouped text and every fifth
					// slot becomes a space. For 123456789 a space goes in at index 4, giving 1234
					// 56789, then at index 9, giving 1234 5678 9.
					for (int i = 0; i < buffer.length(); i++) {
						if (i % 5 == 4) {
							buffer.insert(i, ' ');
							k++;
						}

					}

					// Moves the cursor right by the number of added spaces. Typing the fifth digit
					// of 12345 gives 1234 5, with one space against none before, so a cursor at 5
					// moves to 6; a drop in spaces does not move it left.
					if (k > spaceCount) {
						selectionPos += k - spaceCount;
					}
					chars = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), chars, 0);
					String str = buffer.toString();

					// Keeps the cursor within the rewritten text, since the selection must lie
					// between 0 and its length.
					if (selectionPos > str.length()) {
						selectionPos = str.length();
					} else if (selectionPos < 0) {
						selectionPos = 0;
					}

					bankCardNoText.setText(str);
					Selection.setSelection(bankCardNoText.getText(), selectionPos);
					formatPending = false;
				}

			}
		});

		bankCardUserNameText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!StringCheckUtil.isLetterOrChinese(s)) {
				}
				// Only the count characters just entered at start are checked, spaces passing as
				// before. Offending characters are dropped with a toast, the cursor goes after the
				// kept ones, and this watcher then runs again on the shortened text.
				StringBuilder kept = new StringBuilder(s.subSequence(0, start));
				for (int i = start; i < start + count; i++) {
					String entered = s.subSequence(i, i + 1).toString().trim();
					if (entered.length() == 0 || StringCheckUtil.isLetterOrChinese(entered)) {
						kept.append(s.charAt(i));
					}
				}
				// Example: with ab in the field, typing 3 gives start 2 and count 1. kept stays
				// ab, shorter than 3, so the field becomes ab with the cursor at 2. The nested run
				// then sees only letters and changes nothing.
				if (kept.length() < start + count) {
					ToastUtil.showToast(BindBankCardActivity.this, "开户名不能含有其它字符");
					int cursor = kept.length();
					kept.append(s.subSequence(start + count, s.length()));
					bankCardUserNameText.setText(kept);
					bankCardUserNameText.setSelection(cursor);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 获取银行及省市列表回调
	 */
	private ApiCallback bankCallback = new ApiCallback(this) {
		@Override
		public void onSuccess(JsonResult dataJson) throws Exception {
			// Province names and codes come from getBankNames and getBankCodes of the same
			// response. The two lists are read in parallel by index, and the city maps are keyed
			// by province name.
			BankListData data = new BankListData(dataJson);
			if (dataJson.isSuccess()) {
				list = data.getBanks();
				provinceNameList = data.getBankNames();
				provinceCodeList = data.getBankCodes();
				provinceCityNameMap = data.getCityNames();
				provinceCityCodeMap = data.getCityCodes();
				LogUtil.debug("省份", provinceNameList.toString() + " " + provinceNameList.size());
				LogUtil.debug("城市", provinceCityNameMap.size() + " " + provinceCityNameMap.toString());

			} else {
				ToastUtil.showRequestFailed(BindBankCardActivity.this);
			}
		}

		@Override
		public void onRequestFinished(int resultCode) {
			ToastUtil.showRequestFailed(BindBankCardActivity.this);
		}
	};

	/**
	 * 初始化选择银行弹出框
	 */
	private void initSelectBankDialog() {
		dialog = new BaseDialog(this, R.layout.dialog_bank_list_check) {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.dialog_confirm_select_tv:
						// 银行列表尚未加载
						if (list == null || list.isEmpty()) {
							break;
						}
						// The wheel position indexes list directly, since BankWheelAdapter draws
						// list in the same order.
						ImageLoader.getInstance().displayImage(list.get(wheelView.getCurrentItem()).getBankPic(), bankLogoView,
								options);// 加载银行图标

						bankNameView.setText(list.get(wheelView.getCurrentItem()).getBankName());
						dialog.dismiss();
						break;
					default:
						break;
				}
			}

			@Override
			public void initView() {
				super.initView();
				findViewById(R.id.dialog_confirm_select_tv).setOnClickListener(this);

				wheelView = (WheelView) findViewById(R.id.bank_wlv);
				wheelView.setBackgroundColor(getResources().getColor(R.color.white));
				wheelView.setDrawShadows(false);
				wheelView.setVisibleItems(5);
				wheelView.setCurrentItem(3);
				// The adapter reads the activity's list field on each call, so banks that arrive
				// after this dialog is built still appear.
				wheelView.setViewAdapter(new BankWheelAdapter(BindBankCardActivity.this));
			}
		};
		dialog.init();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * 初始化绑定成功弹出框
	 */
	private void initSuccessDialog() {
		bindSuccessDialog = new BaseDialog(this, R.layout.dialog_bind_bank_success) {


			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.dialog_bind_success_btn:
						bindSuccessDialog.dismiss();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("PerformanceAndCommissionModel", model);
						intent.putExtras(bundle);
						intent.setClass(BindBankCardActivity.this, WithdrawalsActivity.class);
						// Request code 1; the model received at launch is passed on in the bundle.
						startActivityForResult(intent, 1, false);
						break;
					default:
						break;
				}
			}

			@Override
			public void initView() {
				super.initView();
				findViewById(R.id.dialog_bind_success_btn).setOnClickListener(this);
			}
		};
		bindSuccessDialog.init();
		// The dialog can then be left only through its button, which opens the withdrawal screen.
		bindSuccessDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 选择开户行所在地区
	 */
	public void showCityChoosePopWindow() {
		// A new dialog is built on every call, so the wheels start again at the first province and
		// its first city each time.
		addressDialog = new BaseDialog(this, R.layout.dialog_bind_bank_address) {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.dialog_bank_address_btn:
						int pCurrent = provinceView.getCurrentItem();
						int cCurrent = cityView.getCurrentItem();

						if (ListUtil.isEmpty(provinceCodeList) || ListUtil.isEmpty(provinceNameList))
							return;
						// Code and name share the province wheel's index, so both lists must hold
						// provinces in the same order. The city code and name are then taken at
						// the city wheel's index from the lists stored under that province's name.
						provinceCode = provinceCodeList.get(pCurrent);
						String provinceName = provinceNameList.get(pCurrent);

						if (provinceCityCodeMap != null && provinceCityCodeMap.get(provinceName) != null) {
							cityCode = provinceCityCodeMap.get(provinceName).get(cCurrent);

						}
						LogUtil.debug(TAG, "provinceCode == " + provinceCode + ",CityCode == " + cityCode);

						String cityName = null;
						if (provinceCityNameMap != null && provinceCityNameMap.get(provinceName) != null) {
							cityName = provinceCityNameMap.get(provinceName).get(cCurrent);

						}
						// If no city name is found, only the province name and a trailing space
						// are shown.
						bankAddressView.setText(provinceName + " " + StringUtil.nullToEmpty(cityName));

						addressDialog.dismiss();
						break;
					default:
						break;
				}
			}

			@Override
			public void initView() {
				super.initView();
				findViewById(R.id.dialog_bank_address_btn).setOnClickListener(this);
				provinceView = (WheelView) findViewById(R.id.bank_address_province_pv);
				provinceView.setBackgroundColor(getResources().getColor(R.color.white));
				provinceView.setWheelForeground(R.color.white);
				provinceView.setWheelBackground(R.color.white);
				provinceView.setVisibleItems(5);

				cityView = (WheelView) findViewById(R.id.bank_address_city_pv);
				cityView.setBackgroundColor(getResources().getColor(R.color.white));
				cityView.setWheelBackground(R.color.white);
				cityView.setWheelForeground(R.color.white);
				cityView.setVisibleItems(5);

				// AreaWheelAdapter reports zero items for a null list, so the province wheel is
				// empty when the data has not arrived.
				provinceView.setViewAdapter(new AreaWheelAdapter(mContext, provinceNameList));
				provinceView.setCurrentItem(0);

				if (provinceCityNameMap != null) {
					cityView.setViewAdapter(new AreaWheelAdapter(mContext, provinceCityNameMap.get(provinceNameList.get(0))));
					cityView.setCurrentItem(0);
				}

				provinceView.addChangingListener(new OnWheelChangedListener() {
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						if (provinceCityNameMap != null) {
							// On each province change, the city wheel is rebuilt for the new
							// province and reset to its first city. A province with no map entry
							// gets an empty list.
							List<String> setcityNames = provinceCityNameMap.get(provinceNameList.get(provinceView.getCurrentItem()));
							if (setcityNames == null) {
								setcityNames = new ArrayList<String>();
							}
							cityView.setViewAdapter(new AreaWheelAdapter(mContext, setcityNames));
							cityView.setCurrentItem(0);
						}
					}
				});
			}
		};
		addressDialog.init();
		Window window = addressDialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
	}

	/**
	 * Requires showCityChoosePopWindow to have run, since addressDialog is null before that.
	 */
	public void popupWinDismiss() {
		addressDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.check_bank_rl:
				dialog.show();
				break;
			case R.id.bank_card_address_tv:
				// The code treats the label text 所属银行 as meaning no bank has been chosen;
				// confirming in the bank dialog replaces that text.
				if (bankNameView.getText().toString().trim().equals("所属银行")) {
					ToastUtil.showToast(BindBankCardActivity.this, "请先选择开户银行");
					return;
				}
				showCityChoosePopWindow();
				// showCityChoosePopWindow only builds the dialog; it is shown here.
				addressDialog.show();
				break;
			case R.id.ibt_back:
				finishAnimation();
				break;
			case R.id.tv_rightBtn:// right button
				String bankCardNo = bankCardNoText.getText().toString().trim();
				String bankCardUserName = bankCardUserNameText.getText().toString().trim();

				// Checks run in this order, each showing one message and stopping: bank chosen,
				// card number present, holder name present, 16 to 19 digits once spaces are
				// removed, and region chosen. For example, 1234 5678 9012 3456 has 16 digits and
				// passes.
				if (bankNameView.getText().toString().trim().equals("所属银行")) {
					ToastUtil.showToast(BindBankCardActivity.this, "请选择开户银行");
					return;
				}
				if (StringUtil.isEmpty(bankCardNo)) {
					ToastUtil.showMessage(BindBankCardActivity.this, "银行卡号不能为空~");
				} else if (StringUtil.isEmpty(bankCardUserName)) {
					ToastUtil.showMessage(BindBankCardActivity.this, "开户人姓名不能为空~");
				} else if (bankCardNo.replace(" ", "").length() >= 16 && bankCardNo.replace(" ", "").length() <= 19) {
					if (bankAddressView.getText().equals("点击选择所属地区")) {
						ToastUtil.showMessage(BindBankCardActivity.this, "请选择开户行所属地区");
					} else {
						// The card number is passed as shown, with its grouping spaces still in
						// it.
						submitBindBank(bankCardNo, bankCardUserName);
					}
				} else {
					ToastUtil.showMessage(BindBankCardActivity.this, "请填写正确的银行卡号");
				}

				break;
			default:
				break;
		}
	}

	/**
	 * 提交绑定银行卡
	 */
	private void submitBindBank(String bankCardNo, String bankCardUserName) {
		GuiderApi.getInstance().submitBindBank(GuiderSession.getGuiderId(), list.get(wheelView.getCurrentItem()).getBankId(), bankCardNo,
				bankCardUserName, provinceCode, cityCode, 0, new ResponseHandler(this) {

				@Override
				public void onSuccess(JSONObject jsonObject) {
					LogUtil.debug(TAG, jsonObject.toString());
					BaseResponse response = new BaseResponse(jsonObject);
					if (response.isSuccess()) {
						// Success shows the dialog that leads on to WithdrawalsActivity. A
						// non-success response only shows a message and leaves the form filled.
						bindSuccessDialog.show();
					} else {
						ToastUtil.showMessage(BindBankCardActivity.this, "提交绑定失败,请稍后重试");
					}
				}

				@Override
				public void onFailure(VolleyError volleyError) {
					// Volley request failures get the generic network error message.
					ToastUtil.showNetworkError(BindBankCardActivity.this);
				}
			});
	}

	/**
	 * 省、市 adapter
	 */
	class AreaWheelAdapter extends AbstractWheelTextAdapter {
		/**
		 * May be null, in which case getItemsCount reports zero.
		 */
		private List<String> items;

		public AreaWheelAdapter(Context context, List<String> items) {
			super(context, R.layout.item_dialog_bank_address, 0);
			this.items = items;
			setItemTextResource(R.id.bank_address_tv);
		}

		@Override
		public int getItemsCount() {
			return items != null ? items.size() : 0;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Returns null for an empty list rather than indexing into it.
			return items.size() == 0 ? null : items.get(index);
		}
	}

	/**
	 * Draws the activity's list field directly, so its count and rows follow whatever bankCallback
	 * last stored.
	 */
	class BankWheelAdapter extends AbstractWheelTextAdapter {
		public BankWheelAdapter(Context context) {
			super(context, R.layout.item_dialog_bank, 0);
			setItemTextResource(R.id.bank_name_tv);
		}

		@Override
		public int getItemsCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			ImageView iv = (ImageView) view.findViewById(R.id.bank_logo_iv);
			// Each row loads its bank's logo into its own image view, using options for the
			// default picture.
			ImageLoader.getInstance().displayImage(list.get(index).getBankPic(), iv, options);// 加载银行图标
			return view;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return list.get(index).getBankName();
		}
	}
}
