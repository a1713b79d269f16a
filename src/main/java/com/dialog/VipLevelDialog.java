/*
 * Shows a bottom sheet with a level picker and a confirm text, spanning the window width.
 * setMaxLevel fills the picker with one entry per level and selects level 1; picking an entry or
 * calling setSelectedId updates selectedId, and tapping confirm passes it to the OnConfirmListener
 * given in the constructor. The dialog does not dismiss itself on confirm.
 */
package com.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public class VipLevelDialog extends Dialog
        implements
            View.OnClickListener {

    private View customView;
    private PickerView levelPv;
    /**
     * Level 1, the picker's first row, once setMaxLevel has run; then the level selected or set.
     */
    private int selectedId;
    /**
     * Fixed at construction and may be null, in which case confirm taps do nothing.
     */
    private final OnConfirmListener onConfirmListener;

    public VipLevelDialog(Context context, OnConfirmListener onConfirmListener) {
        super(context, R.style.Achievement_Dialog);

        this.onConfirmListener = onConfirmListener;

        customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_vip_level, null);
        setContentView(customView);
        setCanceledOnTouchOutside(true);
        // Back key and outside taps both close the sheet.
        setCancelable(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        levelPv = (PickerView) customView.findViewById(R.id.level_picker_view);
        TextView confirmTv = (TextView) customView.findViewById(R.id.dialog_vip_level_confirm_tv);
        confirmTv.setOnClickListener(this);
    }

    public void setMaxLevel(int maxLevel) {
        List<String> levels = new ArrayList<String>();
        // Builds labels from 1 up to maxLevel; 3 gives three entries, and 0 or less gives an empty
        // list.
        for (int i = 1; i <= maxLevel; i++) {
            levels.add(i + "级");
        }
        levelPv.setData(levels);
        levelPv.setOnSelectListener(onSelectListener);
        // Index 0 (level 1) is selected in the picker and kept as the level confirmed by default.
        setSelectedId(1);
    }

    private PickerView.onSelectListener onSelectListener = new PickerView.onSelectListener() {

        @Override
        public void onSelect(String text) {
            try {
                // Empty labels leave selectedId unchanged; if parsing throws NumberFormatException
                // it is caught and logged, also keeping the previous value.
                if (StringUtil.isEmpty(text)) {
                    return;
                }
                if (text.length() > 0) {
                    // The "级" suffix is dropped and the remaining digits are parsed, so "12级" gives 12.
                    selectedId = NumberUtil.toInt(text.replace("级", ""));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
    };

    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int selectedId) {
        // Levels below 1 are ignored; a valid level becomes the picker's zero-based index, so
        // level 4 selects row 3.
        if (selectedId >= 1) {
            this.selectedId = selectedId;
            levelPv.setSelected(this.selectedId - 1);
        }
    }

    /**
     * 获取自定义的View
     */
    public View getCustomView() {
        return customView;
    }

    @Override
    public void onClick(View v) {
        // Sends the current selectedId; closing the sheet is left to the listener.
        if (onConfirmListener != null) {
            onConfirmListener.onConfirm(selectedId);
        }
    }

    public interface OnConfirmListener {
        void onConfirm(int selectedId);
    }
}
