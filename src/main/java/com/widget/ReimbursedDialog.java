/*
 * Shows a full-screen dialog with an image loaded from a string. Tapping the image, its container,
 * or the area outside dismisses it. Callers construct it, call setQRString to start loading, then
 * call show(), which attaches the click handlers after the content is displayed.
 */
package com.widget;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.txguide.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.widget.ScaleImageView;

public class ReimbursedDialog extends Dialog implements View.OnClickListener {
	private DisplayImageOptions photoOption = ImageOptionsUtil.getImageOptions(
			R.drawable.list_loading_goods2);

	public ReimbursedDialog(Activity paramActivity)
	{
		super(paramActivity, R.style.Dialog_reim);
		setContentView(R.layout.dialog_reimbursed);
		DisplayMetrics dm = paramActivity.getResources().getDisplayMetrics();

		WindowManager.LayoutParams localLayoutParams = getWindow()
				.getAttributes();
		// The window is sized to the whole screen so the dialog layout fills it.
		localLayoutParams.width = dm.widthPixels;
		localLayoutParams.height = dm.heightPixels;

		getWindow().setAttributes(localLayoutParams);
		getWindow().setGravity(Gravity.CENTER_VERTICAL);
		setCanceledOnTouchOutside(true);
	}

	public void initView() {
		findViewById(R.id.tv_qrcode_iv).setOnClickListener(this);
		findViewById(R.id.dialog_shopguide_rl).setOnClickListener(this);
	}

	public ReimbursedDialog setQRString(String qrStr) {

		// Loading runs asynchronously through the shared ImageLoader. The view is cast to
		// ScaleImageView, so the layout must use that type for this id or the cast throws.
		ImageLoader.getInstance().displayImage(qrStr, (ScaleImageView) findViewById(R.id.tv_qrcode_iv), photoOption);
		return this;
	}

	@Override
	public void show() {
		super.show();
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_qrcode_iv:

			dismiss();
			break;
		case R.id.dialog_shopguide_rl:

			dismiss();
			break;
		}
	}
}
