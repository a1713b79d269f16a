/*
 * Screen for picking one filter condition for a customer group, holding the choices in a
 * RequirementModel that uses -1 for any condition not yet set. The model comes from the launching
 * intent, or starts fresh with a max VIP level and group name when none is passed. initContent
 * shows one row per unset condition; tapping a row opens a lazily built dialog. Each valid confirm
 * writes the value into the model, hides the row and calls startSelectorActivity, which closes
 * this screen and opens RequirementSelectorActivity with the updated model. The "trade" and "no
 * trade" day conditions are mutually exclusive: setting either one greys out and disables the
 * other row.
 */
package app.rensarex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.txguide.R;

import com.dialog.DoubleEditDialog;
import com.dialog.EditDialog;
import com.dialog.VipLevelDialog;
import com.models.RequirementModel;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.ToastUtil;

public class RequirementActivity extends DaogouBaseActivity implements View.OnClickListener {


	/**
	 * Replaced in getIntentValue when the intent carries a model, so it must be read only after
	 * that call.
	 */
	private RequirementModel requirementModel = new RequirementModel();
	/**
	 * Each dialog is created on first use and then reused, so its confirm listener and limits are
	 * set only once.
	 */
	private EditDialog noTradeDialog;
	private EditDialog tradeDialog;
	private VipLevelDialog vipLevelDialog;
	private DoubleEditDialog timesDialog;
	private DoubleEditDialog paymentDialog;
	private View levelView, timesView, paymenView, noTradeView, tradeView;
	/**
	 * True only when no model was passed in, and then back navigation just finishes instead of
	 * reopening the selector.
	 */
	private boolean isFromSetCustomer = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_requirement, R.layout.title_default);
	}

	@Override
	public void initView() {
		// Must run before initContent, which reads requirementModel to decide which rows to show.
		getIntentValue();
		setFirstLoading(false);
		initTitle();
		initContent();
	}

	/**
	 * 描述：初始化内容
	 */
	private void initContent() {
		levelView = findViewById(R.id.activity_requirement_level_rl);
		timesView = findViewById(R.id.activity_requirement_times_rl);
		paymenView = findViewById(R.id.activity_requirement_payment_rl);
		noTradeView = findViewById(R.id.activity_requirement_no_trade_rl);
		tradeView = findViewById(R.id.activity_requirement_trade_rl);
		levelView.setOnClickListener(this);
		timesView.setOnClickListener(this);
		paymenView.setOnClickListener(this);
		noTradeView.setOnClickListener(this);
		tradeView.setOnClickListener(this);
		// A row stays visible only while its condition is still -1, so conditions already in the
		// model cannot be added twice.
		setVisible(levelView, requirementModel.getLevel());
		setVisible(timesView, requirementModel.getStartTimes(), requirementModel.getEndTimes());
		setVisible(paymenView, requirementModel.getStartPayment(), requirementModel.getEndPayment());
		setVisible(noTradeView, requirementModel.getNoTradeTimes());
		setVisible(tradeView, requirementModel.getTradeTimes());
		// A set trade-days value blocks the no-trade row on reload, mirroring what showTradeDialog
		// does when that value is first entered.
		if (requirementModel.getTradeTimes() != -1) {
			setComplicatedVisition(R.id.activity_requirement_no_trade_rl, R.id.activity_requirement_no_trade_iv,
					R.id.activity_requirement_no_trade_tv, R.id.activity_requirement_no_trade_notice_tv);
			noTradeView.setEnabled(false);
		}
		if (requirementModel.getNoTradeTimes() != -1) {
			setComplicatedVisition(R.id.activity_requirement_trade_rl, R.id.activity_requirement_trade_iv,
					R.id.activity_requirement_trade_tv, R.id.activity_requirement_trade_notice_tv);
			tradeView.setEnabled(false);
		}
	}

	/**
	 * 描述：设置状态为点击不可用的状态
	 */
	private void setComplicatedVisition(int rl, int iv, int tv, int noticeTv) {
		// Restyles the row as unavailable: dashed background, height forced to 90dp, grey icon
		// backing and light text. The conflict notice names the other condition, chosen by which
		// notice id was passed.
		View rlview = findViewById(rl);
		rlview.setBackgroundResource(R.drawable.bg_requirement_dash_item);
		ViewGroup.LayoutParams mLayoutparam = rlview.getLayoutParams();
		mLayoutparam.height = DisplayUtil.dpToPx(this, 90.0F);
		rlview.setLayoutParams(mLayoutparam);
		findViewById(iv).setBackgroundColor(Color.parseColor("#f4f4f4"));
		((TextView) findViewById(tv)).setTextColor(getResources().getColor(R.color.light_text_color));
		TextView noTradeTv = ((TextView) findViewById(noticeTv));
		// The trade notice is filled when the trade row is the one being blocked, so its text
		// points to the no-trade condition, and the reverse in the else branch.
		if (noticeTv == R.id.activity_requirement_trade_notice_tv) {
			noTradeTv.setText("该条件跟'一段时间没购买'产生冲突，同一个分组只能添加其中一个条件。");
		} else {
			noTradeTv.setText("该条件跟'一段时间有购买'产生冲突，同一个分组只能添加其中一个条件。");
		}
	}


	/**
	 * 描述：获取传递参数
	 */
	private void getIntentValue() {
		RequirementModel model = getIntent().getParcelableExtra("requirement");
		if (model != null) requirementModel = model;
		else {
			isFromSetCustomer = true;
			// Defaults to 1 when the extra is missing; the VIP dialog later reads this as its
			// upper bound.
			int maxLevel = getIntent().getIntExtra("max_vip_level", 1);
			String groupName = getIntent().getStringExtra("group_name");
			requirementModel.setMaxLevel(maxLevel);
			requirementModel.setGroupName(groupName);
		}
	}

	/**
	 * 描述：是否可见
	 */
	private void setVisible(View view, int value) {
		if (value == -1) view.setVisibility(View.VISIBLE);
		else view.setVisibility(View.GONE);
	}


	/**
	 * 描述：是否可见
	 */
	private void setVisible(View view, double startValue, double endValue) {
		// Both ends must be unset for the range row to show; a half-filled range still hides it.
		if (startValue == -1 && -1 == endValue) view.setVisibility(View.VISIBLE);
		else view.setVisibility(View.GONE);
	}


	/**
	 * 描述：初始化标题
	 */
	private void initTitle() {
		((TextView) findViewById(R.id.tv_title)).setText("选择筛选条件");
		findViewById(R.id.ibt_back).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibt_back:
				// Same branching as onBackPressed, so the title back button and the system back
				// key behave alike.
				if (isFromSetCustomer) finishAnimation();
				else startSelectorActivity();
				break;
			case R.id.activity_requirement_level_rl:
				showVipLevelDialog();
				break;
			case R.id.activity_requirement_times_rl:
				showTimesDialog();
				break;
			case R.id.activity_requirement_payment_rl:
				showPaymentDialog();
				break;
			case R.id.activity_requirement_no_trade_rl:
				showNoTradeDialog();
				break;
			case R.id.activity_requirement_trade_rl:
				showTradeDialog();
				break;
		}
	}


	/**
	 * 描述：显示交易消费金额的弹框
	 */
	private void showPaymentDialog() {
		// The confirm check runs on every tap: empty fields, a lower bound of exactly 0 and end
		// below start each show a toast and keep the dialog open. For example, 5 and 3 is
		// rejected, while 5 and 5 is accepted.
		if (paymentDialog == null) {
			paymentDialog = new DoubleEditDialog(this);
			paymentDialog.setCustomTitle("交易消费金额区间");
			paymentDialog.setStartTextLimit(10);
			paymentDialog.setEndTextLimit(10);
			paymentDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (paymentDialog.getEndText().isEmpty() || paymentDialog.getStartText().isEmpty())
						ToastUtil.showToast(RequirementActivity.this, "请输入交易消费金额区间");
					else {
						double start = NumberUtil.toDouble(paymentDialog.getStartText());
						double end = NumberUtil.toDouble(paymentDialog.getEndText());
						if (start == 0) ToastUtil.showToast(RequirementActivity.this, "请输入大于0的最低值");
						else if (end < start) ToastUtil.showToast(RequirementActivity.this, "最高值不能低于最低值");
						else {
							requirementModel.setStartPayment(NumberUtil.toDouble(paymentDialog.getStartText()));
							requirementModel.setEndPayment(NumberUtil.toDouble(paymentDialog.getEndText()));
							setVisible(paymenView, requirementModel.getStartPayment(), requirementModel.getEndPayment());
							paymentDialog.dismiss();
							startSelectorActivity();
						}
					}
				}
			});
			// The two-decimal limit is attached only here, so the times dialog keeps whole-number
			// input with no decimal trimming.
			paymentDialog.setEditTextInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			View v = paymentDialog.getCustomView();
			EditText startEdit = (EditText) v.findViewById(R.id.dialog_double_edit_start_et);
			EditText endEdit = (EditText) v.findViewById(R.id.dialog_double_edit_end_et);
			addTextChangedListener(startEdit);
			addTextChangedListener(endEdit);
		}
		paymentDialog.show();
	}

	/**
	 * 描述：控制小数点后面几位的函数
	 */

	private void addTextChangedListener(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence text, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
				// Up to two digits are allowed after the dot. For "12.345" the substring from the
				// dot is ".345", length 4 > 3, so the last character is dropped to give "12.34".
				int point = 2;
				int posDot = text.toString().indexOf(".");
				if (posDot != -1) {
					if (text.toString().substring(posDot).length() > point + 1) {
						CharSequence ss = text.subSequence(0, text.length() - 1);
						// setText fires onTextChanged again, but the trimmed text passes the
						// length check, so the recursion stops after one pass; the cursor is then
						// moved to the end.
						editText.setText(ss.toString());
						editText.setSelection(ss.length());
					}
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
	}


	/**
	 * 描述：显示交易次数的弹框
	 */
	private void showTimesDialog() {
		if (timesDialog == null) {
			timesDialog = new DoubleEditDialog(this);
			timesDialog.setCustomTitle("交易次数区间");
			timesDialog.setStartTextLimit(10);
			timesDialog.setEndTextLimit(10);
			timesDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same checks as the payment dialog but parsed as int. A lower bound of 0 is
					// rejected, and equal bounds such as 2 and 2 pass.
					if (timesDialog.getEndText().isEmpty() || timesDialog.getStartText().isEmpty())
						ToastUtil.showToast(RequirementActivity.this, "请输入交易次数区间");
					else {
						int start = NumberUtil.toInt(timesDialog.getStartText());
						int end = NumberUtil.toInt(timesDialog.getEndText());
						if (start == 0) ToastUtil.showToast(RequirementActivity.this, "请输入大于0的最低值");
						else if (end < start) ToastUtil.showToast(RequirementActivity.this, "最高值不能低于最低值");
						else {
							requirementModel.setStartTimes(NumberUtil.toInt(timesDialog.getStartText()));
							requirementModel.setEndTimes(NumberUtil.toInt(timesDialog.getEndText()));
							setVisible(timesView, requirementModel.getStartTimes(), requirementModel.getEndTimes());
							timesDialog.dismiss();
							startSelectorActivity();
						}
					}
				}
			});
		}
		timesDialog.show();
	}

	/**
	 * 描述：跟一段时间有购买
	 */
	private void showTradeDialog() {
		if (tradeDialog == null) {
			tradeDialog = new EditDialog(this);
			tradeDialog.setCustomTitle("输入这段时间的天数");
			tradeDialog.setTextLimit(5);
			tradeDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the exact text "0" is rejected as zero. Any other non-empty text goes
					// through NumberUtil.toInt.
					if (tradeDialog.getText().isEmpty())
						ToastUtil.showToast(RequirementActivity.this, "请输入这段时间的天数");
					else if (tradeDialog.getText().equals("0"))
						ToastUtil.showToast(RequirementActivity.this, "请输入大于0的值");
					else {
						requirementModel.setTradeTimes(NumberUtil.toInt(tradeDialog.getText()));
						setVisible(tradeView, requirementModel.getTradeTimes());
						// Blocks the opposite condition right away, although the screen is then
						// closed by startSelectorActivity below.
						setComplicatedVisition(R.id.activity_requirement_no_trade_rl, R.id.activity_requirement_no_trade_iv,
								R.id.activity_requirement_no_trade_tv, R.id.activity_requirement_no_trade_notice_tv);
						noTradeView.setEnabled(false);
						tradeDialog.dismiss();
						startSelectorActivity();
					}
				}
			});
		}
		tradeDialog.show();
	}

	/**
	 * 描述：跟一段时间没购买
	 */
	private void showNoTradeDialog() {
		if (noTradeDialog == null) {
			noTradeDialog = new EditDialog(this);
			noTradeDialog.setCustomTitle("输入这段时间的天数");
			noTradeDialog.setTextLimit(5);
			noTradeDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (noTradeDialog.getText().isEmpty()) {
						ToastUtil.showToast(RequirementActivity.this, "请输入这段时间的天数");
					} else if (noTradeDialog.getText().equals("0"))
						ToastUtil.showToast(RequirementActivity.this, "请输入大于0的值");
					else {
						// Mirror of the trade dialog with the roles of the two rows swapped.
						requirementModel.setNoTradeTimes(NumberUtil.toInt(noTradeDialog.getText()));
						setVisible(noTradeView, requirementModel.getNoTradeTimes());
						setComplicatedVisition(R.id.activity_requirement_trade_rl, R.id.activity_requirement_trade_iv,
								R.id.activity_requirement_trade_tv, R.id.activity_requirement_trade_notice_tv);
						tradeView.setEnabled(false);
						noTradeDialog.dismiss();
						startSelectorActivity();
					}
				}
			});
		}
		noTradeDialog.show();
	}

	/**
	 * 描述：显示vip等级的弹框
	 */
	private void showVipLevelDialog() {
		if (vipLevelDialog == null) {
			vipLevelDialog = new VipLevelDialog(this, new VipLevelDialog.OnConfirmListener() {
				@Override
				public void onConfirm(int checkId) {
					// checkId goes into the model as given, and the level row is then hidden
					// unless it equals -1.
					requirementModel.setLevel(checkId);
					setVisible(levelView, requirementModel.getLevel());
					vipLevelDialog.dismiss();
					startSelectorActivity();
				}
			});
			// The max level is read only when the dialog is first built, while the selected id
			// below is refreshed on every show.
			vipLevelDialog.setMaxLevel(requirementModel.getMaxLevel());
		}
		vipLevelDialog.setSelectedId(requirementModel.getLevel());
		vipLevelDialog.show();
	}

	@Override
	public void onBackPressed() {
		// A screen opened with a model returns to the selector with that model, so the condition
		// list is not lost.
		if (isFromSetCustomer) finishAnimation();
		else startSelectorActivity();
	}

	/**
	 * 描述：跳转到选择条件页面
	 */
	private void startSelectorActivity() {
		// Finishing first and overriding the transition gives the exit animation, and the selector
		// is then started with the current model, including any value just confirmed.
		this.finish();
		overridePendingTransition(R.anim.enter_stay, R.anim.push_out_style);
		Intent intent = new Intent(this, RequirementSelectorActivity.class);
		intent.putExtra("requirement", requirementModel);
		startActivity(intent);
	}
}
