/*
 * Shows a fixed-width prompt asking the user to bind an account, built from the shared
 * bank-binding layout with the other panel hidden. The constructor inflates and wires everything,
 * so callers only adjust texts and listeners before show(). The cancel button already has a
 * default handler that shows a toast and dismisses; the confirm button does nothing until
 * setConfirmListener is called.
 */
package com.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.BaseDialog;

/**
 * 只是绑定淘宝的功能
 */
public class BindTaoBaoDialog extends BaseDialog {
    private View customView;
    private TextView titleTv;
    private Button confirmBtn;
    private Button cancelBtn;
    public BindTaoBaoDialog(final Activity activity) {
		super(activity);
		setCancelable(true);

        // Inflated with a null parent, so the window size set at the end of the constructor, not
        // the layout root's own params, decides the dialog's width.
        customView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bind_bank, null);
        setContentView(customView);

        View bankLayout = customView.findViewById(R.id.bind_bank_layout_ll);
        // The layout holds two alternative panels; hiding the pay-split panel and showing the bind
        // panel leaves only the binding prompt visible.
        customView.findViewById(R.id.taobao_paysplit_ll).setVisibility(View.GONE);

        bankLayout.setVisibility(View.VISIBLE);
        titleTv = (TextView) customView.findViewById(R.id.dialog_bindbank_tv);
        confirmBtn = (Button) customView.findViewById(R.id.go_bind_bank_btn);
        cancelBtn = (Button) customView.findViewById(R.id.no_bind_bank_btn);

        // Default cancel behaviour; setCancelListener replaces this listener, so a custom one must
        // dismiss the dialog itself.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast(activity, "仍可以在我的资料中进行绑定");
                BindTaoBaoDialog.this.dismiss();
            }
        });

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 288 dp converted to pixels keeps the same physical width across screen densities, while
        // the height follows the content.
        lp.width = DisplayUtil.dpToPx(activity, 288.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
	}

    public String getText(){
        return titleTv.getText().toString();
    }

    /**
     * Writes the same title view as setCustomTitle.
     */
    public void setText(String text){
        titleTv.setText(text);
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomTitle(String title){
        titleTv.setText(title);
    }

    public void setConfirmText(String text){
        confirmBtn.setText(text);
    }

    public void setCancelText(String text){
        cancelBtn.setText(text);
    }

    public void setConfirmListener(View.OnClickListener listener){
        confirmBtn.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener){
        cancelBtn.setOnClickListener(listener);
    }

	@Override
	public void onClick(View v) {

	}

	@Override
	public void show() {
		super.show();

	}
}
