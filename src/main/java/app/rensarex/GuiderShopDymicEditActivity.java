/*
 * Edits a shop notice of up to 30 characters and returns it to the caller. A text watcher keeps a
 * remaining-characters label current, and the save button returns the trimmed text under "dynamic"
 * with result code 3.
 */
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;

public class GuiderShopDymicEditActivity extends DaogouBaseActivity  implements View.OnClickListener{
	
	private EditText dymicEdit;
	
	private TextView dymicLength;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_guider_shop_dymic_edit, R.layout.title_default);
	}
	
	@Override
	public void initView() {
		super.initView();
		((TextView)findViewById(R.id.tv_title)).setText("店铺公告");
		TextView tvSeclet = (TextView) findViewById(R.id.tv_rightBtn);
		tvSeclet.setText("保存");
		tvSeclet.setVisibility(View.VISIBLE);
		dymicEdit = (EditText)findViewById(R.id.shop_dymic_et);
		dymicLength = (TextView)findViewById(R.id.shop_dymic_length_tv);
		initListener();
	}
	
	private void initListener(){
		findViewById(R.id.ibt_back).setOnClickListener(this);
		findViewById(R.id.tv_rightBtn).setOnClickListener(this);
		dymicEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String inspectString = dymicEdit.getText().toString().trim();
				// Only the trimmed text is counted, so leading and trailing spaces are free. 25
				// characters show 5; past 30 the label keeps its last value.
				if(inspectString.length() <= 30){
					dymicLength.setText((30 - inspectString.length()) +  "");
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

	@Override
	public void initData() {
		super.initData();
		// stopLoading is called straight after the base setup, since this screen requests nothing.
		stopLoading();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ibt_back:
				finishAnimation();
				break;
			case R.id.tv_rightBtn:
				String dymicString = dymicEdit.getText().toString().trim();
				// Blank or whitespace-only text is not returned; a toast shows and the screen
				// stays open.
				if(StringUtil.isEmpty(dymicString)){
					ToastUtil.show(this, "");
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("dynamic", dymicString);
				// The caller tells this result apart by code 3 and reads the notice from
				// "dynamic".
				setResult(3, intent);
				finishAnimation();
				break;
		}
	}
}
