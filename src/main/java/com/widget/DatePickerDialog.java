// Date choosing dialog (birthday): a DatePicker with cancel and OK (btn_ok); the chosen date is read with getDate() as yyyy-MM-dd.
package com.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import app.txguide.R;

import java.util.Locale;

public class DatePickerDialog extends Dialog implements View.OnClickListener {

    /** The date last confirmed with OK, yyyy-MM-dd. */
    private static String sDate = "";

    private final DatePickerDialogClickListener mListener;

    private final DatePicker mDatePicker;

    public DatePickerDialog(Context context, DatePickerDialogClickListener listener) {
        super(context);
        mListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_date_picker_dialog);
        mDatePicker = (DatePicker) findViewById(R.id.widget_date_picker);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    /** The date confirmed last, e.g. "1990-03-08"; "" before any. */
    public static String getDate() {
        return sDate;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            // Clearing focus takes in a value still being edited in the picker before it is read.
            mDatePicker.clearFocus();
            // getMonth() counts from 0, hence + 1: year 1990, month 2, day 8 gives "1990-03-08".
            // Locale.US keeps the digits ASCII.
            sDate = String.format(Locale.US, "%04d-%02d-%02d", mDatePicker.getYear(), mDatePicker.getMonth() + 1,
                    mDatePicker.getDayOfMonth());
        }
        // Dismissed before the listener runs, for either button. Cancel leaves sDate unchanged.
        dismiss();
        if (mListener != null) {
            mListener.onClick(v);
        }
    }

    /** Told which button (btn_ok or btn_cancel) closed the dialog. */
    public interface DatePickerDialogClickListener {

        void onClick(View v);
    }
}
