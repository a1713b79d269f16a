/*
 * Lets the guide type a new quick reply of up to 140 characters, with a live count of remaining
 * characters. Saving sends the text to the server. On success the screen sets result code 1 and
 * closes, which the list screen takes as a signal to reload.
 */
package app.rensarex;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.FastClickAvoider;
import com.sylarix.module.util.ToastUtil;
import com.util.InputContentFilter;

public class FastReplyAddActivity extends DaogouBaseActivity implements View.OnClickListener {

    private EditText fastReplyEt;

    /**
     * Guards the save button so that quick repeated taps do not send the same reply more than
     * once.
     */
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_reply_add, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        fastReplyEt = (EditText) findViewById(R.id.add_reply_et);
        final TextView tv = (TextView) findViewById(R.id.add_reply_tv);
        // Same content filter and 140-character cap as the list screen's send dialog. The counter
        // starts at 140 and drops by one per character.
        fastReplyEt.setFilters(new InputFilter[] { new InputContentFilter(), new InputFilter.LengthFilter(140) });
        fastReplyEt.setHint("请输入快速回复的内容…");
        tv.setText("140");
        fastReplyEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                tv.setText(140 - s.length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        setFirstLoading(false);
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText("添加回复");
        TextView btn = (TextView) findViewById(R.id.tv_rightBtn);
        btn.setVisibility(View.VISIBLE);
        btn.setText("保存");
        btn.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                if (!fastClickAvoider.isFastClick()) {
                    addFastReply();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty text only shows a toast. Otherwise the reply goes through the add-or-edit call with
     * record id "0" rather than an existing record's id; the edit path in FastReplyActivity sends
     * the edited row's id instead.
     */
    private void addFastReply() {
        if (fastReplyEt.getText().toString().isEmpty()) {
            ToastUtil.showToast(this, "请输入您的回复内容！");
        } else {
            GuiderApi.getInstance().addOrEditFastReplyMessage(AppConfig.customerInfo.getGuiderId(), fastReplyEt.getText().toString(), "0", new ApiCallback(this, true) {
                @Override
                public void onSuccess(JsonResult result) throws Exception {
                    ToastUtil.showToast(FastReplyAddActivity.this, "保存成功");
                    // Result code 1, together with request code 2, is what makes FastReplyActivity
                    // reload its list.
                    setResult(1);
                    finishAnimation();
                }

                @Override
                public void onRequestFinished(int mode) {
                }
            });
        }
    }

}
