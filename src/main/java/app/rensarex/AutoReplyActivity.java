// 消息自动回复设置: 开关和回复内容, 从服务端读取, 保存时提交到服务端
package app.rensarex;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;

import org.json.JSONObject;

/**
 * 自动回复设置。服务端字段: isAutoReply(0 关 / 1 开)、autoReplyDuration、autoReplyContent;
 * 本页不改 autoReplyDuration, 保存时原样提交。
 */
public class AutoReplyActivity extends DaogouBaseActivity implements View.OnClickListener {

    /**
     * TURNOFF and TURNON equal the server's isAutoReply values 0 and 1. The toggle in onClick
     * flips the state with 1 - value, so these two constants must stay exactly 0 and 1.
     */
    private static final int TURNOFF = 0;
    private static final int TURNON = 1;

    private TextView rightBtnTv;
    private ImageView autoReplyIv;
    private EditText contentEt;

    /**
     * Holds the local switch state that save() submits. A successful load replaces it with the
     * server value; until then it stays off.
     */
    private int isAutoReply = TURNOFF;
    /**
     * Only sent back unchanged on save. It stays an empty string when the server returns an empty
     * result.
     */
    private String duration = "";
    /** 读到服务端设置后才允许保存, 免得默认值覆盖已有设置 */
    private boolean isGetdata = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_auto_reply, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("自动回复");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        rightBtnTv = (TextView) findViewById(R.id.tv_rightBtn);
        rightBtnTv.setVisibility(View.VISIBLE);
        rightBtnTv.setText("保存");
        rightBtnTv.setOnClickListener(this);
        autoReplyIv = (ImageView) findViewById(R.id.iv_auto_reply);
        autoReplyIv.setOnClickListener(this);
        contentEt = (EditText) findViewById(R.id.et_auto_reply_content);
        // Draws the switch from the field's current value, which is the off default until the
        // server reply arrives.
        turnOnOrOff(isAutoReply);
    }

    @Override
    public void initData() {
        startLoading();
        // Loads the current settings for the logged-in guider. The settings fields and the switch
        // are only filled in onSuccess.
        GuiderApi.getInstance().getAutoReplyMessage(AppConfig.customerInfo.getGuiderId(), new ApiCallback(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // Set even when the result body is empty, so saving is then allowed with the
                // defaults: off, empty duration and whatever text is in the box.
                isGetdata = true;
                if (!StringUtil.isEmpty(result.getResult())) {
                    JSONObject json = new JSONObject(result.getResult());
                    // Any value other than 1 counts as off, including a missing key, for which
                    // optInt gives 0.
                    isAutoReply = json.optInt("isAutoReply") == TURNON ? TURNON : TURNOFF;
                    duration = json.optString("autoReplyDuration");
                    String content = json.optString("autoReplyContent");
                    contentEt.setText(content);
                    // Moves the cursor to the end of the loaded text. optString gives "" for a
                    // missing key, so the selection is then 0.
                    contentEt.setSelection(content.length());
                }
                // Called outside the if, so the switch is redrawn even when the result was empty.
                turnOnOrOff(isAutoReply);
            }

            @Override
            public void onRequestFinished(int statusCode) {
            }
        });
    }

    private void turnOnOrOff(int value) {
        autoReplyIv.setImageResource(value == TURNON ? R.drawable.btn_on : R.drawable.btn_off);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_auto_reply:
                // Flips 0 to 1 and 1 to 0.
                isAutoReply = 1 - isAutoReply;
                turnOnOrOff(isAutoReply);
                break;
            case R.id.tv_rightBtn:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // If the load never succeeds, isGetdata stays false and every tap on save only shows this
        // toast.
        if (!isGetdata) {
            ToastUtil.showToast(this, "正在加载设置，请稍后");
            return;
        }
        String content = contentEt.getText().toString().trim();
        // Empty content is rejected only when auto reply is on, so turning it off can save an
        // empty text. trim() makes whitespace-only text count as empty, and the trimmed text is
        // what gets submitted.
        if (isAutoReply == TURNON && StringUtil.isEmpty(content)) {
            ToastUtil.showToast(this, "请输入自动回复内容");
            return;
        }
        startLoading();
        // duration goes out exactly as it was read, so this page never changes the server's
        // duration.
        GuiderApi.getInstance().submitAutoReplyMessage(AppConfig.customerInfo.getGuiderId(), isAutoReply,
                duration, content, new ApiCallback(this, true) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        ToastUtil.showToast(AutoReplyActivity.this, "保存成功");
                        // The page closes only on success; on failure it stays open with the
                        // user's edits.
                        finishAnimation();
                    }

                    @Override
                    public void onRequestFinished(int statusCode) {
                    }
                }.bindSafeBtn(rightBtnTv));
    }
}
