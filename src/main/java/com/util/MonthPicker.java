// Month choosing popup: the latest months up to this one, newest first; reports the month chosen as ("2024年3月", "3月").
package com.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.txguide.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MonthPicker {

    private final Dialog mDialog;

    /** Year and month of each row, e.g. "2024年3月". */
    private final List<String> mYearMonths = new ArrayList<String>();

    /** Month of each row, e.g. "3月". */
    private final List<String> mMonths = new ArrayList<String>();

    private OnMonthSeletedListener mListener;

    /**
     * @param monthCount how many months to offer, counting back from the current one (the current
     *                   month number offers January to now; 12 offers the last twelve months)
     */
    public MonthPicker(Context context, int monthCount) {
        Calendar calendar = Calendar.getInstance();
        // At least one row, even for a zero or negative count.
        for (int i = 0; i < Math.max(1, monthCount); i++) {
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0.
            int month = calendar.get(Calendar.MONTH) + 1;
            mYearMonths.add(year + "年" + month + "月");
            mMonths.add(month + "月");
            // Stepping back from January rolls to December of the year before.
            calendar.add(Calendar.MONTH, -1);
        }
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.widget_month_picker);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The layout must hold a ListView with this id, or setAdapter fails on null.
        ListView list = (ListView) mDialog.findViewById(R.id.widget_month_list);
        list.setAdapter(new ArrayAdapter<String>(context, R.layout.widget_month_item, mYearMonths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both strings come from the same row, so they always name the same month.
                mDialog.dismiss();
                if (mListener != null) {
                    mListener.onMonthSelected(mYearMonths.get(position), mMonths.get(position));
                }
            }
        });
    }

    public void setOnMonthSelectedListener(OnMonthSeletedListener listener) {
        mListener = listener;
    }

    public void showPicker() {
        mDialog.show();
    }

    /**
     * Same as showPicker.
     */
    public void show() {
        showPicker();
    }

    /** Told the month chosen: year and month ("2024年3月"), and month alone ("3月"). */
    public interface OnMonthSeletedListener {

        void onMonthSelected(String yearMonth, String month);
    }
}
