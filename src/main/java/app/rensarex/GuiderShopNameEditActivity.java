/*
 * Edits the shop name, starting from the "shopName" extra. A text watcher limits the name to 30
 * bytes and keeps only letters, Chinese characters and digits, rewriting the text when a check
 * fails. On Save the trimmed name is checked: an empty name is refused, an unchanged name closes
 * the screen with no result, and any other name is returned under "shopName" with result code 3.
 */
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.ClearEditText;
import com.util.StringCheckUtil;

public class GuiderShopNameEditActivity extends DaogouBaseActivity implements View.OnClickListener{

	private TextView titleTv;
	private ImageButton backIb;

	private ClearEditText shopNameEdit;
	private TextView rightBtnTv;
	
	/**
	 * This holds the original name, which is compared on Save to tell whether anything changed.
	 */
	private String shopName = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_guider_shop_name_edit, R.layout.title_default);
		stopLoading();
	}

	@Override
	public void initView() {
		super.initView();
		titleTv = (TextView) findViewById(R.id.tv_title);
		backIb = (ImageButton) findViewById(R.id.ibt_back);
		rightBtnTv = (TextView) findViewById(R.id.tv_rightBtn);
		rightBtnTv.setVisibility(View.VISIBLE);
		rightBtnTv.setText("保存");
		titleTv.setText("店铺名称");
		
		Intent intent = getIntent();
		shopName = intent.getStringExtra("shopName");
		shopNameEdit = (ClearEditText) findViewById(R.id.shop_name_cet);
		shopNameEdit.setClearDrawableRes(R.drawable.ic_edit_close);
		shopNameEdit.setText(shopName);
		// The cursor is placed after the prefilled name so that typing continues at its end.
		if(!StringUtil.isEmpty(shopName)){
			shopNameEdit.setSelection(shopName.length());
		}
		
		initListener();
	}

	private void initListener() {
		backIb.setOnClickListener(this);
		rightBtnTv.setOnClickListener(this);
		
		shopNameEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The limit is 30 by StringCheckUtil's byte length, not 30 characters. On
				// overflow, the count characters just entered at start are removed.
				if (StringCheckUtil.getByteLength(s.toString()) > 30) {
					ToastUtil.showToast(GuiderShopNameEditActivity.this, "名称长度已达上限~");
					// For example, if "de" is entered at position 1 in "abc", s is "adebc" with
					// start 1 and count 2; if that exceeds the limit, the text goes back to "abc"
					// with the cursor at 1.
					String kept = s.subSequence(0, start).toString()
							+ s.subSequence(start + count, s.length());
					shopNameEdit.setText(kept);
					shopNameEdit.setSelection(start);
				} else if (count > 0
						&& !isLetterChineseOrDigitsOnly(s.subSequence(start, start + count))) {
					// Only freshly entered characters are checked (count > 0), so deleting text
					// never triggers this branch.
					ToastUtil.showToast(GuiderShopNameEditActivity.this, "名称仅支持中文、数字、字母");
					// Of the characters just entered, only the allowed ones are kept, and the cursor
					// is placed after them.
					StringBuilder kept = new StringBuilder(s.subSequence(0, start));
					// For example, pasting "a!b" at the end of "xy" gives s = "xya!b" with start 2
					// and count 3; the result is "xyab" with the cursor at 4, if StringCheckUtil
					// rejects "!".
					for (int i = start; i < start + count; i++) {
						if (isLetterChineseOrDigitsOnly(s.subSequence(i, i + 1))) {
							kept.append(s.charAt(i));
						}
					}
					int cursor = kept.length();
					kept.append(s.subSequence(start + count, s.length()));
					shopNameEdit.setText(kept);
					shopNameEdit.setSelection(cursor);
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
	 * The text is trimmed first, and empty text returns true, so a single space checked on its own
	 * counts as allowed and is kept by the filter loop.
	 */
	private boolean isLetterChineseOrDigitsOnly(CharSequence text) {
		String str = text.toString().trim();
		for (int i = 0; i < str.length(); i++) {
			if (!StringCheckUtil.isLetterChineseOrDigits(str.subSequence(i, i + 1))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.tv_rightBtn:
			// The name is trimmed before the empty and unchanged checks. An unchanged name
			// finishes without a result, so the caller gets no code 3 and does not submit.
			String edtStr = shopNameEdit.getText().toString().trim();
			if (StringUtil.isEmpty(edtStr)) {
				ToastUtil.showToast(this, "店铺名不能为空~");
				return;
			}
			if(edtStr.equals(shopName)){
				finishAnimation();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("shopName", edtStr);
			// Result code 3 is the value the calling screen checks for before it reads "shopName".
			setResult(3,intent);
			finishAnimation();
			break;
		default:
			break;
		}
	}
}
