/*
 * Edits notification settings: four on/off switches and an optional do-not-disturb window with
 * start and end times. initData loads the current settings while a shade covers the page; the
 * callback applies them, then turns the shade into the backdrop for a time-picker popup. The popup
 * holds two NumberPickers and writes the chosen value back as "HH:mm" into startTime or endTime,
 * depending on isStartTime. finish sends every setting back to the server, but only after a
 * successful load, so defaults are never saved over unloaded data.
 */
package app.rensarex;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.models.MySysmessageInfoModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;

import org.json.JSONObject;

/**
 * 消息提醒设置
 */
public class MessageRemindActivity extends DaogouBaseActivity implements View.OnClickListener, NumberPicker.Formatter,
		NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener {

	/**
	 * The switch state fields hold these 0/1 values, which lets onClick toggle them as 1 - value.
	 */
	private static final int TURNOFF = 0;
	private static final int TURNON = 1;

	private ImageView ivNewMemberMassage,ivUpgradeMassage,ivBirthdayMassage, ivNewOrderMassage;
	private ImageView ivMassage;

	private TextView tvTitle;
	private LinearLayout llMessageTime;
	private RelativeLayout rlStartTime, rlEndTime;
	/**
	 * Set by the two time rows before the popup opens; both the popup title and the OK handler
	 * read it.
	 */
	private boolean isStartTime;
	private View layoutShade;
	/**
	 * Root of the popup content, reassigned on each showTimeChoosePopWindow call.
	 */
	private ViewGroup view;
	private TextView tvStartTime, tvEndTime;

	/**
	 * Each holds TURNOFF or TURNON; the first four come from the server, noDisturbIsTurnOn is
	 * derived from whether times were returned.
	 */
	private int freshMemberIsTurnOn, memberUpdateIsTurnOn, memberBirthdayIsTurnOn, freshOrderIsTurnOn, noDisturbIsTurnOn;
	
	//时间格式 HH:mm
	private String endTime;
	/**
	 * Parsed by showTimeChoosePopWindow, so it must hold "HH:mm" before the popup is first opened;
	 * finish clears both to "" when do-not-disturb is off.
	 */
	private String startTime;

	private PopupWindow popup;
	private NumberPicker hours, minutes;
	private TextView okBtn;
	/**
	 * Becomes true once the settings response arrives; setBusinessMsgTips saves nothing while it
	 * is false.
	 */
	private boolean isGetdata = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_message_remind, R.layout.title_default);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
	}

	@Override
	public void initView() {
		tvTitle = ((TextView) findViewById(R.id.tv_title));
		findViewById(R.id.ibt_back).setOnClickListener(this);
		ivNewMemberMassage = (ImageView) findViewById(R.id.iv_new_member_massage);
		ivNewMemberMassage.setOnClickListener(this);
		ivUpgradeMassage = (ImageView) findViewById(R.id.iv_upgrade_massage);
		ivUpgradeMassage.setOnClickListener(this);
		ivBirthdayMassage = (ImageView) findViewById(R.id.iv_birthday_massage);
		ivBirthdayMassage.setOnClickListener(this);
		ivNewOrderMassage = (ImageView) findViewById(R.id.iv_new_order_massage);
		ivNewOrderMassage.setOnClickListener(this);
		ivMassage = (ImageView) findViewById(R.id.iv_massage);
		ivMassage.setOnClickListener(this);
		llMessageTime = (LinearLayout) findViewById(R.id.ll_message_time);
		rlStartTime = (RelativeLayout) findViewById(R.id.rl_start_time);
		rlStartTime.setOnClickListener(this);
		rlEndTime = (RelativeLayout) findViewById(R.id.rl_end_time);
		rlEndTime.setOnClickListener(this);
		tvStartTime = (TextView) findViewById(R.id.tv_start_time);
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		layoutShade = findViewById(R.id.layout_shade);
	}

	@Override
	public void initData() {
		// The shade is filled with an opaque colour so the switches stay covered until the loaded
		// settings are applied.
		startLoading();
		tvTitle.setText("正在加载网络配置信息");
		layoutShade.setBackgroundColor(0xffffffff);
		// view.VISIBLE resolves to the static View.VISIBLE, so the view field, still null here, is
		// not dereferenced.
		layoutShade.setVisibility(view.VISIBLE);
		//恢复原来的的消息提醒信息
		getBusinessMsgTips(String.valueOf(AppConfig.customerInfo.getGuiderId()));
	}
	
	
	
	//获取从服务端的数据
		private ApiCallback callback=new ApiCallback(this) {

			// Applies the loaded settings and returns the page to its normal state.
			@Override
			public void onSuccess(JsonResult jsonResult) throws Exception {
				// Enables the save that finish performs.
				isGetdata=true;
				JsonParser<MySysmessageInfoModel> parser=new JsonParser<MySysmessageInfoModel>();
				MySysmessageInfoModel logistics=parser.parse(jsonResult.getResult(), MySysmessageInfoModel.class);
				applySettings(logistics);
				tvTitle.setText("消息提醒设置");
				// The shade is hidden again and recoloured for its later role behind the popup.
				layoutShade.setVisibility(view.INVISIBLE);
				layoutShade.setBackgroundColor(Color.parseColor("#50000000"));
				// The click listener is attached only after loading, so tapping the shade can
				// first dismiss a popup once one exists.
				layoutShade.setOnClickListener(MessageRemindActivity.this);
			}


			@Override
			public void onRequestFinished(int type) {
				
			}
			
		    // Mirrors each server flag into both its switch image and its state field, so later
		    // toggles start from the loaded value.
		    private void applySettings(MySysmessageInfoModel data){
		    	 Log.i(BaseActivity.TAG, data.toString());
		    	turnOnOrOff(data.getFreshMember(), ivNewMemberMassage);
		    	freshMemberIsTurnOn=data.getFreshMember();
		    	turnOnOrOff(data.getMemberUpdate(), ivUpgradeMassage);
		    	memberUpdateIsTurnOn=data.getMemberUpdate();
		    	turnOnOrOff(data.getMemberBirthday(), ivBirthdayMassage);
		    	memberBirthdayIsTurnOn=data.getMemberBirthday();
		    	turnOnOrOff(data.getFreshOrder(),ivNewOrderMassage);
		    	freshOrderIsTurnOn=data.getFreshOrder();
		    	// Do-not-disturb counts as off only when both times are null; then 08:00 and 12:00
		    	// are filled in so the picker still has values to parse if the user turns it on.
		    	if(data.getStartTime()==null&&data.getEndTime()==null){
		    		llMessageTime.setVisibility(View.GONE);
					ivMassage.setImageResource(R.drawable.btn_off);
					setTime("08:00","12:00");
					noDisturbIsTurnOn=0;
		    	}else {
		    		ivMassage.setImageResource(R.drawable.btn_on);
					setTime(data.getStartTime(),data.getEndTime());
					noDisturbIsTurnOn=1;
				}
		    	
		    }
			
		};
		
		
		//获取配置信息
		private void getBusinessMsgTips(String guiderId){
			GuiderApi.getInstance().getBusinessMsgTips(guiderId, callback);
		}

	/**
	 * Keeps the two labels and the two fields in step; every time change goes through here.
	 */
	private void setTime(String startTime,String endTime){
		tvStartTime.setText(startTime);
		tvEndTime.setText(endTime);
		this.startTime=startTime;
		this.endTime=endTime;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_shade:
			// Tapping the backdrop closes the popup without changing either time.
			popup.dismiss();
			layoutShade.setVisibility(view.GONE);
			break;
		case R.id.ibt_back:
			finishAnimation();
			break;

		case R.id.iv_new_member_massage:
			// 0 becomes 1 and 1 becomes 0, and the image follows the new value.
			freshMemberIsTurnOn = 1-freshMemberIsTurnOn;
			turnOnOrOff(freshMemberIsTurnOn, ivNewMemberMassage);
			break;
			
		case R.id.iv_upgrade_massage:
			memberUpdateIsTurnOn = 1-memberUpdateIsTurnOn;
			turnOnOrOff(memberUpdateIsTurnOn, ivUpgradeMassage);
			break;
			
		case R.id.iv_birthday_massage:
			memberBirthdayIsTurnOn = 1-memberBirthdayIsTurnOn;
			turnOnOrOff(memberBirthdayIsTurnOn, ivBirthdayMassage);
			break;
			
		case R.id.iv_new_order_massage:
			freshOrderIsTurnOn = 1-freshOrderIsTurnOn;
			turnOnOrOff(freshOrderIsTurnOn, ivNewOrderMassage);
			break;
		case R.id.iv_massage:
			// Turning it on reveals the time rows and closes any open popup; turning it off only
			// hides the rows, and the times are cleared later in finish.
			noDisturbIsTurnOn = 1 - noDisturbIsTurnOn;
			if (TURNON == noDisturbIsTurnOn) {
				ivMassage.setImageResource(R.drawable.btn_on);
				llMessageTime.setVisibility(View.VISIBLE);
				if (null != popup) {
					popup.dismiss();
					layoutShade.setVisibility(view.GONE);
				}
			} else {
				ivMassage.setImageResource(R.drawable.btn_off);
				llMessageTime.setVisibility(View.GONE);
			}
			break;
		case R.id.rl_start_time:
			isStartTime = true;
			// The shade is shown first so it sits behind the popup as a backdrop.
			layoutShade.setVisibility(view.VISIBLE);
			showTimeChoosePopWindow();
			break;
		case R.id.rl_end_time:
			isStartTime = false;
			layoutShade.setVisibility(view.VISIBLE);
			showTimeChoosePopWindow();
			break;
		// The OK button inside the popup is routed here by setUpViews.
		case R.id.ok:
			
			
			String tempStart="";
			String tempEnd="";
			// tempStart receives the hour and tempEnd the minute, each zero-padded: hour 7 and
			// minute 5 give "07" and "05", so "07:05".
			if(hours.getValue()<10){
				tempStart="0"+hours.getValue();
			}else {
				tempStart=hours.getValue()+"";
			}
			
			if(minutes.getValue()<10){
				tempEnd="0"+minutes.getValue();
			}else {
				tempEnd=minutes.getValue()+""; 
			}
			
			
			// Only the time being edited is replaced; setTime then rewrites both labels and
			// fields.
			if(isStartTime){
				startTime=tempStart+":"+tempEnd;
			}else {
				endTime=tempStart+":"+tempEnd;
			}
			setTime(startTime, endTime);
			popup.dismiss();
			layoutShade.setVisibility(view.GONE);
			break;
			
		default:
			break;
		}
	}

	/**
	 * Any value other than TURNON shows the off image.
	 */
	public void turnOnOrOff(int ison, ImageView iv) {
		if (TURNON == ison)
			iv.setImageResource(R.drawable.btn_on);
		else
			iv.setImageResource(R.drawable.btn_off);
	}

	/**
	 * Opens the picker preset to the time being edited; "08:00" splits into hour 8 and minute 0.
	 */
	public void showTimeChoosePopWindow() {
		view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.pop_choose_time, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		int hour, minute;
		if (isStartTime) {
			tvTitle.setText("开始时间");
			String[] start = startTime.split(":");
			hour = Integer.valueOf(start[0]);
			minute = Integer.valueOf(start[1]);
		} else {
			tvTitle.setText("结束时间");
			String[] end = endTime.split(":");
			hour = Integer.valueOf(end[0]);
			minute = Integer.valueOf(end[1]);
		}
		setUpViews();
		setUpData(hour, minute);
	}

	private void setUpViews() {
		// A new popup and pickers are built only when none is showing; while one is open it is
		// reused, so setUpData resets its pickers.
		if (popup == null || !popup.isShowing()) {
			popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popup.setAnimationStyle(R.style.PopupAnimation);
			// Anchored to drop down below the time section.
			popup.showAsDropDown(findViewById(R.id.rl_message_time));

			hours = (NumberPicker) view.findViewById(R.id.id_hours);
			minutes = (NumberPicker) view.findViewById(R.id.id_minutes);
			okBtn = (TextView) view.findViewById(R.id.ok);
			// The OK button shares this activity's onClick with the page controls.
			okBtn.setOnClickListener(this);
		}

	}

	/**
	 * Ranges are set before setValue so the preset hour and minute fall inside 0–23 and 0–59.
	 */
	private void setUpData(int hour, int minute) {
		// The formatter pads the displayed values, so 5 shows as "05".
		hours.setFormatter(this);
		hours.setOnValueChangedListener(this);
		hours.setOnScrollListener(this);
		hours.setMaxValue(23);
		hours.setMinValue(0);
		hours.setValue(hour);
		minutes.setFormatter(this);
		minutes.setOnValueChangedListener(this);
		minutes.setOnScrollListener(this);
		minutes.setMaxValue(59);
		minutes.setMinValue(0);
		minutes.setValue(minute);
	}

	@Override
	public String format(int value) {
		String tmpStr = String.valueOf(value);
		if (value < 10) {
			tmpStr = "0" + tmpStr;
		}

		return tmpStr;
	}

	/**
	 * Required by NumberPicker.OnScrollListener; scroll changes need no handling.
	 */
	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {

	}

	/**
	 * Required by the value-change listener; the chosen value is read from the pickers when OK is
	 * pressed.
	 */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

	}
	
	/**
	 * Saving happens on every finish call, before the activity closes.
	 */
	@Override
	public void finish() {
		// With do-not-disturb off, both times are sent as "", which is how the server is told no
		// window is set.
		if(noDisturbIsTurnOn!=1){
			startTime="";
			endTime="";
		}
		setBusinessMsgTips();
		super.finish();
	}
	
	
	
	private void setBusinessMsgTips(){
		if(isGetdata){
			Log.i(TAG,
					freshMemberIsTurnOn+"--"+memberUpdateIsTurnOn+"--"+memberBirthdayIsTurnOn+"--"+freshOrderIsTurnOn+"--"+
					startTime+"--"+endTime);
			// Sends all four flags and both times in one request; the result is only logged, so a
			// failed save is not shown to the user.
			GuiderApi.getInstance().setBusinessMsgTips(String.valueOf(AppConfig.customerInfo.getGuiderId()),freshMemberIsTurnOn, memberUpdateIsTurnOn, memberBirthdayIsTurnOn, freshOrderIsTurnOn, startTime, endTime, new ResponseHandler(this) {
				
				@Override
				public void onSuccess(JSONObject json) {
					Logger.logDebug("MessageRemindActivity", json.toString());
				}
				
				@Override
				public void onFailure(VolleyError error) {
					Logger.logDebug("MessageRemindActivity", error.toString());
				}
			});
		}
	}
}
