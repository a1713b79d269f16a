/*
 * Lets the user pick a daily time range from a bottom dialog with two pickers over the same 48
 * half-hour slots, 00:00 to 23:30. The picker named yearPicker sets the start and monthPicker sets
 * the end. updateTime stores the times and rebuilds the slots, which also finds each time's index.
 * show builds the dialog once, selects those indices and refreshes the title. The OK button hands
 * the current start, end and unchanged selectedFlag to the listener.
 */
package com.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public class TimePicker {

	private Context context;
	private Dialog dialog;
	private PickerView monthPicker;//月份选择器
	private PickerView yearPicker;//年选择器

	private OnTimeSeletedListener listener;

	private List<String> startSlots = new ArrayList<>();
	private List<String> endSlots = new ArrayList<>();
	private List<String> spareSlots = new ArrayList<>();
	private List<String> timeSlots = new ArrayList<>();

	private TextView titleView;
	
	/**
	 * These hold the live selection in HH:mm form. Whenever the title is refreshed, both must
	 * begin with a numeric hour before ':', or parseInt throws.
	 */
	public String startTime = "";
	public String endTime = "";
	public int selectedFlag = 0;
	public int startIndex = 0;
	public int endIndex = 0;

	public interface OnTimeSeletedListener {
		/**
		 * 返回起始时间和终点时间，并携带标识
		 * @param startDate 起始时间，格式：HH:mm
		 * @param endDate 终点时间，格式：HH:mm
		 * @param selectedFlag 标识
		 */
		void onSelected(String startDate, String endDate, int selectedFlag);
	}

	public TimePicker(Context context, String startTime, String endTime, int selectedFlag) {
		super();
		this.context = context;
		this.updateTime(startTime, endTime, selectedFlag);
	}

	public void setTime(String startTime, String endTime, int selectedFlag) {
		this.updateTime(startTime, endTime, selectedFlag);
	}

	public void updateTime(String startTime, String endTime, int selectedFlag) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.selectedFlag = selectedFlag;
		this.buildTimeSlots();
	}

	public void setOnTimeSelectedListener(OnTimeSeletedListener listener) {
		this.listener = listener;
	}

	public void show() {
		// The dialog and its views are created on the first show only, and later calls reuse them.
		// titleView is null until then, so onTimeChanged must not run before the first show.
		if (dialog == null) {
			dialog = new Dialog(context, R.style.Achievement_Dialog);
			View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_month_picker, null);
			dialog.setContentView(contentView);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			titleView = (TextView) contentView.findViewById(R.id.tv_select_title);
			yearPicker = (PickerView) contentView.findViewById(R.id.years_picker_view);
			yearPicker.setVisibility(View.VISIBLE);
			yearPicker.setData(timeSlots);
			yearPicker.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String month) {
					onTimeChanged(month.trim(), 0);
				}
			});

			monthPicker = (PickerView) contentView.findViewById(R.id.month_picker_view);
			monthPicker.setData(timeSlots);
			monthPicker.setOnSelectListener(new PickerView.onSelectListener() {
				@Override
				public void onSelect(String month) {
					onTimeChanged(month.trim(), 1);
				}
			});

			Button monthDialogOKBtn = (Button) contentView.findViewById(R.id.month_dialog_OK_btn);
			monthDialogOKBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onSelected(startTime, endTime, selectedFlag);
					}
					dialog.dismiss();
				}
			});
		}
		yearPicker.setSelected(startIndex);
		monthPicker.setSelected(endIndex);
		// Passing -1 changes neither time; it only redraws the title from the current values.
		onTimeChanged("", -1);
		dialog.show();
	}

	public void buildTimeSlots() {
		timeSlots.clear();
		String time;
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				time = "0" + i;
			} else {
				time = "" + i;
			}
			String prevTime = time + ":00";
			String nextTime = time + ":30";
			// Slot i*2 is HH:00 and slot i*2+1 is HH:30, so 09:30 gives index 19. A time that
			// matches no slot leaves the index at its earlier value, which is 0 on a new picker.
			if (startTime.equals(prevTime)) {
				startIndex = i * 2;
			} else if (startTime.equals(nextTime)) {
				startIndex = i * 2 + 1;
			}
			if (endTime.equals(prevTime)) {
				endIndex = i * 2;
			} else if (endTime.equals(nextTime)) {
				endIndex = i * 2 + 1;
			}
			timeSlots.add(prevTime);
			timeSlots.add(nextTime);
		}
	}

	public void onTimeChanged(String Time, int Value) {
		if (Value == 0) {
			startTime = Time;
		} else if (Value == 1) {
			endTime = Time;
		}
		String hourAndMinuteSt[] = startTime.split(":");
		String hourAndMinuteESt[] = endTime.split(":");
		String timeFlag = "每日";
		// Only hours are compared. Start 22:00 and end 06:30 give 每日22:00-次日06:30, while 10:30 to
		// 10:00 keeps 每日 on both sides.
		if (Integer.parseInt(hourAndMinuteSt[0]) > Integer.parseInt(hourAndMinuteESt[0])) {
			timeFlag = "次日";
		}
		String selectedTimeScope = "每日" + startTime + "-" + timeFlag + endTime;
		titleView.setText(selectedTimeScope);
	}
}
