/*
 * Lets the guider compose a text message and send it to customers chosen either by tags or by a
 * group, whose ids arrive as the "tagIds" or "groupId" intent extras. A counter under the input
 * shows how many of 300 characters remain. Sending wraps the text in a JSON payload and calls
 * sendTagGroupMsg. On success it closes this screen and the SendAllMessageActivity instance.
 */
package app.rensarex;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.txguide.R;

import com.alibaba.fastjson.JSONObject;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;

/**
 * 群发文字
 * 
 */
public class MassTexingActivity extends DaogouBaseActivity implements View.OnClickListener {
	private EditText etContent;
	private TextView tvNumber;
	/**
	 * Only one of these is expected to be set; sendAllMes checks tagIds first.
	 */
	private String tagIds,groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_mass_texting, R.layout.title_default);
	}

	public void initView() {
		super.initView();
		setFirstLoading(false);
		tagIds = getIntent().getStringExtra("tagIds");
		groupId = getIntent().getStringExtra("groupId");
		((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_title)).setText("群发文字");
		TextView tvAdd=(TextView)findViewById(R.id.tv_add);
		tvAdd.setOnClickListener(this);
		tvAdd.setText("发送");
		tvAdd.setVisibility(View.VISIBLE);
		tvNumber = (TextView) findViewById(R.id.tv_number);
		etContent = (EditText) findViewById(R.id.et_content);
		
		etContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// 剩余可输入字数
				int length = 300 - etContent.getText().toString().length();
				tvNumber.setText(length + "");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.tv_add:
			// Trimmed before the check, so whitespace-only input is rejected with a toast and no
			// request is sent.
			String plainText = etContent.getText().toString().trim();
			if (StringUtil.isEmpty(plainText)) {
				ToastUtil.show(this, "请输入发送内容！");
				return;
			}
			sendAllMes(plainText);
			break;
		}
	}
	
	private void sendAllMes(String plainText){
		// The loading indicator is started before the request is built.
		startLoading();
		JSONObject jsonObject = new JSONObject();
		// Only title carries the message text; the other keys are sent empty, with type fixed at
		// 4.
		jsonObject.put("title",plainText);
		jsonObject.put("url", "");
		jsonObject.put("pic", "");
		jsonObject.put("type", 4);
		jsonObject.put("id", "");
		jsonObject.put("price", "");
		jsonObject.put("itemType", "");
		
		String ids = null;
		String tagType = null;
		// Tag ids take precedence when both extras are present; with neither, ids and tagType stay
		// null.
		if(tagIds != null) { //标签群发
			tagType = "0";
			ids = tagIds;
		} else if(groupId != null) { //分组群发
			tagType = "1";
			ids = groupId;
		}
		// Guider and shop ids both come from AppConfig.customerInfo; the payload goes in as a JSON
		// string.
		GuiderApi.getInstance().sendTagGroupMsg(AppConfig.customerInfo.getGuiderId(), "",
				"给你发送了一条新消息", "", jsonObject.toJSONString(), 0, 0, ids, AppConfig.customerInfo.getShopId(),
				tagType, new ApiCallback(this,true) {
					@Override
					public void onRequestFinished(int type) {
					}
					@Override
					public void onSuccess(JsonResult jsonResult) throws Exception {
						// This screen and SendAllMessageActivity are closed before the toast is
						// shown.
						finishAnimation();
						//关闭SendAllMessageActivity
						SendAllMessageActivity.instance.finish();
						ToastUtil.show(MassTexingActivity.this, "群发送成功!");
					}
		});
	}
}
