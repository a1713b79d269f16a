/*
 * Shows the shop's system messages in a pull-to-refresh list, one page of up to 20 rows per
 * request, using the paging logic of the base list activity. getData records whether the load is a
 * pull-down refresh and sends the request. The shared callback then parses the "shopMessages"
 * array and passes it to executeOnLoadDataSuccess, which either replaces or appends adapter rows.
 * The title bar's right button asks for confirmation, sends a delete request for the shop with id
 * 0 and reloads from the top. Tapping a row opens the detail screen with that message's id.
 */
package app.rensarex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.adapter.U1CityAdapter;
import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.GuiderSession;
import com.models.MySysmessageInfoModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统消息界面
 */
public class SystemMsgActivity extends U1CityListActivity implements View.OnClickListener {
    private static final String TAG = "SystemMsgActivity";

    private TextView clearUp;
    /**
     * Set by each getData call and read when a response arrives, so it always reflects the mode of
     * the most recent request.
     */
    private boolean isDrawDown;

    /**
     * One callback instance serves every list request from this screen, and onSuccess uses
     * isDrawDown to choose between replacing and appending rows.
     */
    private ApiCallback mStandardCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(JsonResult jsonResult) {
            try {
                JsonParser<MySysmessageInfoModel> parser = new JsonParser<>();
                // An empty result adds nothing to the list (a pull-down one clears it), and
                // viewHandler still runs so the empty-state layout stays in step with the adapter.
                if(!StringUtil.isEmpty(jsonResult.getResult())) {
                    // The response total becomes totalCount, which onLastItemVisible compares with
                    // indexPage * PAGE_SIZE to decide whether another page exists.
                    List<MySysmessageInfoModel> modelList = parser.parseList(jsonResult.getResultString("shopMessages"),
                            MySysmessageInfoModel.class);
                    executeOnLoadDataSuccess(modelList, jsonResult.getTotal(), isDrawDown);
                } else if (isDrawDown) {
                    executeOnLoadDataSuccess(new ArrayList<MySysmessageInfoModel>(), 0, true);
                }
                viewHandler();
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or adapter exception is sent down the failure path, so the empty view
                // is updated and a failure toast appears.
                onRequestFinished(1);
            }
        }

        @Override
        public void onRequestFinished(int s) {
            // Keeps the empty-state view matched to whatever rows the adapter still holds after a
            // failed request.
            viewHandler();
            ToastUtil.showRequestFailed(SystemMsgActivity.this);
        }
    };

    @Override
    protected void onCreate(Bundle arg0) {
        // Passes the shared list layout and the default title bar to the base activity, whose
        // initView looks up list_view, the footer and data_none.
        super.onCreate(arg0, R.layout.activity_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView)findViewById(R.id.tv_title)).setText("系统消息");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        
        // The title bar's right-hand text button is reused as the clear-all action.
        clearUp = (TextView) findViewById(R.id.tv_rightBtn);
        clearUp.setText("清空");
        clearUp.setTextSize(15);
        clearUp.setTextColor(Color.parseColor("#FFFFFF"));
        clearUp.setVisibility(View.VISIBLE);
        clearUp.setOnClickListener(this);
    }
    
    @Override
    public void initData() {
        // The adapter must exist before super.initData runs, because that call triggers the first
        // getData(true) and the results land in adapter.
        adapter = new MySysmessageInfoAdapter(this);
        lv_datas.setAdapter(adapter);
        super.initData();
        lv_datas.setOnItemClickListener(SysMsgItemClickListener);
    }

    @Override
    protected void getData(boolean isDrawDown) {
        this.isDrawDown = isDrawDown;
        if(!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showNoNetwork(this);
        } else {
            int shopId = GuiderSession.getShopId();
            // indexPage is managed by the base class: onRefresh sets it to 1, and
            // onLastItemVisible increments it before calling getData(false).
            GuiderApi.getInstance().getGuiderMessageList(shopId, 
                    indexPage, PAGE_SIZE, mStandardCallback);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // Hands RESULT_OK with an empty intent back to the caller before closing.
                setResult(RESULT_OK, new Intent());
                finishAnimation();
                break;
                
            case R.id.tv_rightBtn:
                // The analytics event is recorded on every tap, before the user confirms.
                MobclickAgent.onEvent(SystemMsgActivity.this, "GuiderSystemMessageEvent");
                showConfirmationDialog();
                break;
            default:
                break;
        }
    }
    
    private void showConfirmationDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // Clearing this flag lets the custom dialog content receive soft-keyboard input; the
        // content view is set on the window after show().
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setContentView(R.layout.dialog_modify_confirm);

        dialog.getWindow().findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int shopId = GuiderSession.getShopId();
                // Once the server accepts the delete, the list reloads from page one with replace
                // semantics and the dialog closes; on failure the dialog stays open.
                GuiderApi.getInstance().deleteGuiderMessage(shopId, 0, 
                        new ResponseHandler(SystemMsgActivity.this) {
                    
                    @Override
                    public void onSuccess(JSONObject response) {
                        getData(true);
                        dialog.dismiss();
                    }
                    
                    @Override
                    public void onFailure(VolleyError error) {}
                });
            }
        });
        dialog.getWindow().findViewById(R.id.keepBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    
    private AdapterView.OnItemClickListener SysMsgItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The list position is reduced by one before lookup, so the row at position 1 maps to
            // adapter item 0; a null item is ignored.
            MySysmessageInfoModel entity = (MySysmessageInfoModel) adapter.getItem(position - 1);
            if(entity != null) {
                goDetail(entity);
            }
        }

    };
    
    private void goDetail(MySysmessageInfoModel model) {

        Intent intent = new Intent();
        // The numeric message id is passed as a string extra.
        intent.putExtra("messageId", model.getMessageId() + "");
        intent.setClass(this, MymessageDetailActivity.class);
        startActivityForResult(intent, 1, false);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the detail screen only redraws the existing rows; no new request is sent.
        adapter.notifyDataSetChanged();
    }
    
    class MySysmessageInfoAdapter extends U1CityAdapter {
        
        public MySysmessageInfoAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getRealView(int position, View convertView, ViewGroup parent) {

            MySysmessageInfoModel model = (MySysmessageInfoModel) getItem(position);
            ViewHolder viewHolder;
            if(convertView == null) {
                // A new row view is inflated only when there is none to recycle; its child views
                // are cached in a ViewHolder tag so later calls skip findViewById.
                convertView = inflater.inflate(R.layout.list_mymessage, null);
                viewHolder = new ViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.imageMsgPic);
                viewHolder.title = (TextView) convertView.findViewById(R.id.textTitle);
                viewHolder.date = (TextView) convertView.findViewById(R.id.textDate);
                viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.llyt_message);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Type 1 shows a fixed reply-notice title, type 6 shows a different icon with the
            // model's title, and every other type uses the default icon with the model's title.
            if(model.getType() == 1) {
                viewHolder.icon.setImageResource(R.drawable.gysxx);
                viewHolder.title.setText("您反馈的消息有回复");
            } else if (model.getType() == 6) {
                viewHolder.icon.setImageResource(R.drawable.ic_quan);
                viewHolder.title.setText(model.getTitle());
            } else {
                viewHolder.icon.setImageResource(R.drawable.gysxx);
                viewHolder.title.setText(model.getTitle());
            }
            try {
                // Parsing and then formatting with the same yyyy-MM-dd pattern keeps only the date
                // part, because parse ignores any trailing time text.
                viewHolder.date.setText(dateFormat.format(dateFormat.parse(model.getCreated())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView title;
            TextView date;
            LinearLayout layout;
        }
    }
   
}
