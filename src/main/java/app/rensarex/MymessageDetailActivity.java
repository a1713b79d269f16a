/*
 * Shows the details of one message. A message id comes in as a string extra on the launching
 * intent. The views are looked up before the request is sent, because the response handler writes
 * into them. The server result is then laid out according to its type: a feedback reply, a voucher
 * block linking to the vouchers screen, or plain title and content. The back button and the
 * hardware back key both set result code 1 and finish with a slide-right animation.
 */
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.feature.VouchersActivity;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class MymessageDetailActivity extends DaogouBaseActivity {

    private static final String TAG ="MymessageDetailActivity";
    private TextView textTitle;
    private TextView textContent;
    private TextView textDate;
    private TextView textSource;
    private TextView textMyContent;
    private TextView textMyContentR;
    private LinearLayout llvouchercontent;
    private TextView voucherContentTv;
    private TextView sendVoucherTv;
    /**
     * Holds the id parsed in onCreate; getMessageDetail sends it back to the server as text.
     */
    private int messageId = 0;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.layout.activity_mymessagedetail,R.layout.title_default);
        // The id arrives as a string extra and is kept as an int here.
        messageId = NumberUtil.toInt(getIntent().getStringExtra("messageId"));

        textTitle = (TextView) findViewById(R.id.textTitle);
        textMyContentR = (TextView) findViewById(R.id.textMyContentR);
        textMyContent = (TextView) findViewById(R.id.textMyContent);
        textDate = (TextView) findViewById(R.id.textDate);
        textSource = (TextView) findViewById(R.id.textSource);
        textContent = (TextView) findViewById(R.id.textContent);
        llvouchercontent = (LinearLayout) findViewById(R.id.llyt_my_msg_detail_content);
        voucherContentTv = (TextView) findViewById(R.id.tv_mymsgdetailcontent);
        sendVoucherTv = (TextView) findViewById(R.id.tv_go);

        // Opens the vouchers screen; this link sits inside the voucher block, which is visible
        // only for type 6 messages.
        sendVoucherTv.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {

                startActivity(new Intent(MymessageDetailActivity.this, VouchersActivity.class), false);

            }
        });

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("消息详情");
        // 获取消息详情
        getMessageDetail();
        ImageButton leftImageButton = (ImageButton) findViewById(R.id.ibt_back);
        leftImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                // Uses the same result code and empty intent as onKeyDown, so the caller gets the
                // same result whichever back path the user takes.
                setResult(1, intent);
                finish();
                overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });
    }

    public void getMessageDetail() {
        // The int id is turned into a string for the call, so 42 is sent as "42".
        GuiderApi.getInstance().getGuiderMessageDetail(messageId+"", new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {

                BaseResponse baseResponse = new BaseResponse(response);
                // Only a response that BaseResponse reports as successful changes the screen;
                // anything else leaves the views as laid out.
                if (baseResponse.isSuccess()) {
                    Logger.logError(TAG, "getGuiderMessageDetail:" + response.toString());
                    try {
                        // The Result field is read as a string and parsed again as a JSON object.
                        JSONObject object = new JSONObject(response.getString("Result"));
                        int type = object.getInt("type");
                        // Type 1 is a reply to the user's feedback: adviseWord goes into
                        // textMyContentR, the message title goes into textContent, and the voucher
                        // block is hidden.
                        if (type == 1) {
                            textMyContent.setVisibility(View.VISIBLE);
                            textMyContentR.setVisibility(View.VISIBLE);
                            textTitle.setText("您反馈的消息有回复");
                            String adviseWord = object.getString("adviseWord");
                            textMyContentR.setText(adviseWord);
                            textContent.setText(object.getString("title"));
                            llvouchercontent.setVisibility(View.GONE);

                        } else if (type == 6) {
                            llvouchercontent.setVisibility(View.VISIBLE);
                            textMyContent.setVisibility(View.GONE);
                            textMyContentR.setVisibility(View.GONE);
                            textContent.setVisibility(View.GONE);

                            StringUtil.setText(textTitle, object.getString("title"));
                            StringUtil.setText(voucherContentTv, object.getString("content"));

                        } else {
                            llvouchercontent.setVisibility(View.GONE);
                            textMyContent.setVisibility(View.GONE);
                            textMyContentR.setVisibility(View.GONE);
                            // When the title is empty, the customer's display name from AppConfig
                            // is shown in its place.
                            if (StringUtils2.isEmpty(object.getString("title"))) {
                                textTitle.setText(AppConfig.customerInfo.getDisplayName());
                            } else {
                                textTitle.setText(object.getString("title"));
                            }
                            textSource.setText("");
                            textContent.setText(object.getString("content"));
                        }
                        // Every type reaches this step, so the date is filled whatever branch ran
                        // above.
                        String created = object.getString("created");
                        if (created.equals("")) {
                            created = "";
                        } else {
                            // A timestamp with a T between its date and time parts is shown with a
                            // space there instead.
                            created = created.replace("T", " ");
                        }
                        textDate.setText(created);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held back key finishes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            setResult(1, intent);
            finish();
            overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }

        // False is returned for every key, including a back press handled above.
        return false;
    }

}
