/*
 * Collects mobile numbers and sends each one an invitation SMS through the device's SmsManager.
 * Numbers come from the contact picker screen or are typed into a dialog, and they are shown in a
 * pull-to-refresh list. A typed number is first checked with the server and is refused if it is
 * already registered. telphoneMap holds the numbers already in the list so the same number is not
 * added twice. Sent-status broadcasts feed sendShow, which counts the results against the expected
 * total and then opens a success dialog or a retry dialog. Numbers that were sent are uploaded to
 * the server, and after a failed upload with code 001 they are kept in preferences so initData can
 * upload them again on the next start.
 */
package app.rensarex.customer.feature.invite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.ContactAddActivity;
import app.rensarex.DaogouBaseActivity;
import app.rensarex.SMSendListActivity;
import app.rensarex.customer.model.Customer;
import app.rensarex.event.EventPublisher;

import com.api.GuiderApi;
import com.android.volley.VolleyError;
import com.common.App;
import com.common.AppConfig;
import com.common.Logger;
import com.dialog.ConfirmDialog;
import com.models.BaseModel;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.PreferencesUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信邀请Activity
 */
public class CustomerInvitationActivity extends DaogouBaseActivity implements OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = CustomerInvitationActivity.class.getSimpleName();
    /**
     * Input dialog for adding or editing a number; it is kept in a field so the server check
     * callback can dismiss it once a number is accepted.
     */
    private AlertDialog alertDialog;
    private TextView tvInvitationContacts;
    private TextView tvInvitationTel;
    private PullToRefreshListView listView;

    private TextView tvAdd;
    private ImageView ivNoGoods;
    private TextView textNoneData;
    private LinearLayout llytSendMsg;
    private TextView tvSendMsg;

    /**
     * Backs the adapter directly. Each entry's content is a phone number. Type 1 marks a number
     * that was typed in or re-added for a resend, and type 0 marks one taken from the contact
     * picker.
     */
    private List<BaseModel> listData = java.util.Collections.synchronizedList(new ArrayList<BaseModel>());
    private DataAdapter adapter;
    /**
     * Guards AddNoneDate so the empty-state header is added to the list only once.
     */
    private int isAddNoneDate = 0;
    private PendingIntent sendIntent;
    private PendingIntent backIntent;
    private int guiderId = 0;// 导购ID
    /**
     * The list entries that came from the last contact picker result, so that a new result can
     * replace them without touching typed numbers.
     */
    private ArrayList<BaseModel> selectedModels = new ArrayList<BaseModel>();
    private String keyWord = "";
    private boolean isSendMsg = false;// 是否正在处理短信发送
    /**
     * Keys are the numbers currently in the list, and each value repeats its key. While an entry
     * is being edited its number is taken out and is put back when the dialog closes without a
     * change.
     */
    private Map<String, String> telphoneMap = new HashMap<String, String>();// 用于判断手机号重复
    /**
     * Holds the number of the entry being edited. The dialog's cancel and dismiss handlers restore
     * it into telphoneMap, and it is set back to null once a new number is accepted.
     */
    private String editPhoneNum = null;// 为编辑手机号时使用
    /**
     * True while a registration check is in flight, so that repeated OK taps do not start a second
     * request.
     */
    private boolean isDoCheckPhone = false;
    /**
     * Set when the message is longer than 70 characters. From then on, completion needs one
     * broadcast per part for each number instead of one per number.
     */
    public boolean isSubsection = false;// 判断信息是否分条
    /**
     * Recipient count, parts per message and broadcasts received so far. For example, 3 numbers
     * with a 2-part message finish when sendCount reaches 3 * 2 = 6.
     */
    public int mobileCount = 0;
    public int sendCount = 0;
    public int msgCount = 0;
    /**
     * Comma-joined number lists built up by sendShow as sent broadcasts arrive.
     */
    public String sendSucceedMobiles = "";// 发送成功的手机号码组
    public String sendFailureMobiles = "";// 发送失败的手机号码组
    public String currentSendMobile = "";// 当前发送短信的手机号码
    /**
     * Number of distinct failed numbers, recomputed from sendFailureMobiles on every failure.
     */
    public int failureCount = 0;
    /**
     * Stays true until the startup upload of saved numbers finishes. It is set to false straight
     * away when nothing was saved.
     */
    private boolean isFirstLoading = true;

    /**
     * 创建Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customer_invitation, R.layout.title_default);
    }

    /**
     * 初始化视图并注册短信广播
     */
    @Override
    public void initView() {
        // The list view must be looked up before addHeaderView and AddNoneDate, which both add
        // headers to it. Adding the tip header first puts it above the empty-state header. The
        // sent-status receivers are registered here, before any send can happen.
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("短信邀请");
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
        tvAdd = (TextView) findViewById(R.id.tv_add);
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setText("发送记录");
        tvAdd.setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        llytSendMsg = (LinearLayout) findViewById(R.id.llyt_send_msg);
        tvSendMsg = (TextView) findViewById(R.id.tv_send_msg);
        tvSendMsg.setOnClickListener(this);
        addHeaderView();
        AddNoneDate();
        infilterReceive();
        infilterBackReceive();
    }

    @Override
    public void initData() {
        super.initData();
        // Read before any request, since every server call below passes it.
        guiderId = AppConfig.GuiderSession.getGuiderId();
        adapter = new DataAdapter(this, listData);
        listView.setAdapter(adapter);
        viewHandler();
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
        // This local variable shadows the field of the same name. It holds numbers from an earlier
        // session whose upload failed.
        String sendSucceedMobiles = PreferencesUtil.getString(this, "EXTRA_SEND_SUCCEED_MOBILES");
        // When saved numbers exist, isFirstLoading stays true until the upload callback clears it.
        // This lets submitMobilesToRegister tell the startup upload apart and avoid saving the
        // same numbers a second time.
        if (StringUtil.isEmpty(sendSucceedMobiles))// 校验是否有未注册的手机号码
        {
            isFirstLoading = false;
        } else {
            submitMobilesToRegister(sendSucceedMobiles);
        }
    }

    /**
     * editModel is null when adding a number and holds the list entry when editing one. The dialog
     * is shown before its content view is set, and clearing FLAG_ALT_FOCUSABLE_IM lets the
     * EditText bring up the soft keyboard inside the AlertDialog.
     */
    private void showAddMobilesDialog(final BaseModel editModel) {
        alertDialog = new AlertDialog.Builder(this).create();
        final Window window = alertDialog.getWindow();
        alertDialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_add_tel);
        final EditText text = (EditText) window.findViewById(R.id.et_tel);
        text.setInputType(InputType.TYPE_CLASS_PHONE);
        if (editModel != null) {
            text.setText(editModel.getContent());
            // Without this removal, saving an edit that keeps the same number would be refused as
            // a duplicate.
            telphoneMap.remove(editModel.getContent());// 判断手机号重复必须移除
        }
        // 获得焦点时显示软键盘
        text.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        window.findViewById(R.id.btn_cancel).setOnClickListener(new OnClickListener() {
            /**
             * 取消按钮
             */
            @Override
            public void onClick(View v) {
                // Puts the edited entry's original number back so it counts as taken again.
                if (!StringUtil.isEmpty(editPhoneNum)) {
                    telphoneMap.put(editPhoneNum, editPhoneNum);
                }
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            /**
             * 确定按钮
             */
            @Override
            public void onClick(View v) {
                // Spaces are removed so a number typed with spaces matches entries that were
                // stored without them.
                String mobile = text.getText().toString().trim().replace(" ", "");
                if (mobile.length() == 0) {
                    ToastUtil.showShortToast(CustomerInvitationActivity.this, "请输入手机号！");
                } else {
                    if (StringUtil.isMobile(mobile)) {
                        // The checks run in order: empty input, then number format, then
                        // duplicate, and only then the server check, which is skipped while
                        // another check is still pending.
                        if (!telphoneMap.containsKey(mobile)) {
                            // 校验是否已注册
                            if (!isDoCheckPhone) {
                                IsExistEasyAgentByMobile(mobile, editModel);
                            }
                        } else {
                            ToastUtil.showShortToast(CustomerInvitationActivity.this, "您已添加该手机号,请误重复添加");
                        }
                    } else {
                        ToastUtil.showShortToast(CustomerInvitationActivity.this, "手机号码格式不正确！");
                    }
                }
            }
        });
        // This also fires after a successful OK. By then editPhoneNum is null, so nothing is
        // restored and the new number is already in the map.
        alertDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (!StringUtil.isEmpty(editPhoneNum)) {
                    telphoneMap.put(editPhoneNum, editPhoneNum);
                }
            }
        });
    }

    /**
     * Asks the server whether the number is registered. When isExist is 1 it only shows a toast
     * and leaves the dialog open. Otherwise it updates the edited entry in place or appends a new
     * one, records the number, refreshes the list and closes the dialog.
     */
    public void IsExistEasyAgentByMobile(final String mobile, final BaseModel editModel) {
        isDoCheckPhone = true;
        GuiderApi.getInstance().isExistEasyAgentByMobile(guiderId, mobile, (ResponseHandler) new ApiCallback(this, false, false) {
            @Override
            public void onSuccess(JsonResult rs) {
                if (rs.isSuccess()) {
                    try {
                        if (NumberUtil.parseInt(rs.getResultString("isExist")) == 1) {
                            ToastUtil.showShortToast(CustomerInvitationActivity.this, "该手机号码已注册！");
                        } else {
                            if (editModel != null) {
                                editModel.setType(1);
                                editModel.setContent(mobile);
                                // The edited model is already in the list and was changed above,
                                // so this set puts it back at its own index.
                                int index = listData.indexOf(editModel);
                                if (index != -1) {
                                    listData.set(index, editModel);
                                }
                            } else {
                                BaseModel model = new BaseModel();
                                // The placeholder records the entry's index at the moment it is
                                // appended.
                                model.setPlaceholder(listData.size());
                                model.setType(1);
                                model.setContent(mobile);
                                listData.add(model);
                            }
                            // Cleared before the dismiss below so the dismiss listener does not
                            // put the old number back into telphoneMap.
                            editPhoneNum = null;
                            telphoneMap.put(mobile, mobile);
                            viewHandler();
                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            alertDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Also reached when the result is not a success or when JSON parsing throws, so
                // the busy flag never stays set after a success callback.
                isDoCheckPhone = false;
            }

            @Override
            public void onRequestFinished(int errCode) {
                // Clearing the flag lets the user tap OK again to retry.
                ToastUtil.showShortToast(CustomerInvitationActivity.this, "操作失败，请稍候再试！");
                isDoCheckPhone = false;
            }

            @Override
            public void onFailure(JsonResult rs) {
                isDoCheckPhone = false;
                // Code 001 gets a generic retry message, and any other code shows the server's own
                // message.
                if ("001".equals(rs.getCode()))
                {
                    ToastUtil.showShortToast(CustomerInvitationActivity.this, "操作失败，请稍候再试！");
                } else {
                    ToastUtil.showShortToast(CustomerInvitationActivity.this, rs.getMessage());
                }
            }
        });
    }

    /**
     * Acts as a toggle. A tap while a send is in progress only resets the button state; it does
     * not recall messages already handed to SmsManager.
     */
    public void sendMessage(final String mobiles) {
        if (!isSendMsg) {
            setSendState(true);
            sendMsgBySIM(mobiles);
        } else {
            setSendState(false);
        }
    }

    /**
     * SIM发送短信
     */
    public void sendMsgBySIM(final String mobiles) {
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = mgr.getSimState();
        if (simState != TelephonyManager.SIM_STATE_READY) {
            ToastUtil.showShortToast(CustomerInvitationActivity.this, "SIM异常，无法发送短信");
            setSendState(false);
            return;
        }
        // 加入邀请者用户信息
        String shopGuiderName = AppConfig.GuiderSession.getShopGuiderName();
        String shopGuiderShortName = AppConfig.GuiderSession.getShopGuiderShortName();
        // A non-empty short name takes the place of the shop name in the message.
        String shopName = StringUtil.isEmpty(shopGuiderShortName) ? AppConfig.GuiderSession.getShopName() : shopGuiderShortName;
        final String content = "亲，我是" + shopGuiderName + PreferencesUtil.getString(this, "storeName") + "的导购" + shopName + "，给您推荐我们品牌应用，下载使用即可享受品牌特惠。点击链接下载" + PreferencesUtil.getString(this, "appName") + "：" + PreferencesUtil.getString(this, "appDownloadUrl");
        final String[] mobilesArr = mobiles.split(",");
        // mobileCount is set before any broadcast can arrive, so sendShow has its completion
        // target in place.
        mobileCount = mobilesArr.length;
        final SmsManager smsManager = SmsManager.getDefault();
        int requestCode = 0;
        for (final String mobile : mobilesArr) {
            currentSendMobile = mobile;
            // Intents that differ only in their extras count as the same PendingIntent. The rising
            // request code (0, 1, 2 …) therefore keeps each number's extra from being overwritten
            // by the next one under FLAG_UPDATE_CURRENT.
            final PendingIntent mobileSendIntent = PendingIntent.getBroadcast(this, requestCode++, new Intent("SENT_SMS_ACTION").putExtra("mobile", mobile), PendingIntent.FLAG_UPDATE_CURRENT);
            // 70 characters is the single-part limit for UCS-2 text. Longer content is split with
            // divideMessage, and msgCount is set inside the delayed task. Every part carries the
            // same sent intent, so each part adds one to sendCount.
            if (content.length() > 70) {
                isSubsection = true;
                // 延时100毫秒后分条发送
                tvAdd.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 传人短信内容的长度超过70个字符， 将被自动分为多条短信
                        ArrayList<String> smsList = smsManager.divideMessage(content);
                        msgCount = smsList.size();
                        ArrayList<PendingIntent> sentIntentList = new ArrayList<PendingIntent>();
                        for (int s = 0; s < smsList.size(); s++) {
                            sentIntentList.add(mobileSendIntent);
                        }
                        smsManager.sendMultipartTextMessage(mobile, null, smsList, sentIntentList, null);
                    }
                }, 100L);
            } else {
                // Single-part path. It passes backIntent as the delivery report intent.
                smsManager.sendTextMessage(mobile, null, content, mobileSendIntent, backIntent);
            }
        }
    }

    /**
     * 通过服务端发送短信
     */
    public void SendMsgByService(String mobiles) {
        GuiderApi.getInstance().sendMsgByMobiles(guiderId, mobiles, new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.logSeedError("-------Dy-response-----" + response.toString());
                BaseResponse baseResponse = new BaseResponse(response);
                if (baseResponse.isSuccess()) {
                    String Mobiles = baseResponse.getResultString("mobiles");
                    // A non-empty mobiles result gets the message variant saying that registered
                    // users were filtered out.
                    if (StringUtil.isEmpty(Mobiles.toString().trim())) {
                        sendSucceed("短信发送成功!", "");
                    } else {
                        sendSucceed("短信发送成功,已过滤注册用户!", "");
                    }
                }
                setSendState(false);
            }

            @Override
            public void onFailure(VolleyError error) {
                listView.onRefreshComplete();// 取消下拉刷新
                setSendState(false);
                ToastUtil.showToast(CustomerInvitationActivity.this, "短信发送处理异常,请重试!");
            }
        });
    }

    /**
     * 发送短信状态显示 0:失败 1:成功
     */
    public void sendShow(int status) {
        sendCount++;
        if (status == 1) {
            // Each sent broadcast is credited to currentSendMobile, which the receiver sets from
            // the number carried by that broadcast. The contains check on the joined string keeps a number from being added
            // twice when it gets several broadcasts.
            if (!sendSucceedMobiles.contains(currentSendMobile)) {
                if (!StringUtil.isEmpty(sendSucceedMobiles)) {
                    sendSucceedMobiles += ",";
                }
                sendSucceedMobiles += currentSendMobile;
            }
        } else {
            if (!sendFailureMobiles.contains(currentSendMobile)) {
                if (!StringUtil.isEmpty(sendFailureMobiles)) {
                    sendFailureMobiles += ",";
                }
                sendFailureMobiles += currentSendMobile;
            }
            // This counts numbers, not parts. A failure list of "a,b" gives 2 however many parts
            // failed.
            failureCount = sendFailureMobiles.split(",").length;
        }
        // sendFailure also gets the successful numbers, so a partly failed batch still uploads the
        // ones that went out.
        if (isSubsection) {
            if (sendCount >= (mobileCount * msgCount)) {
                if (failureCount > 0) {
                    sendFailure("此次有" + failureCount + "条短信发送失败，是否重新发送？", sendSucceedMobiles);
                } else {
                    sendSucceed("短信发送成功！", sendSucceedMobiles);
                }
            }
        } else {
            if (sendCount >= mobileCount) {
                if (failureCount > 0) {
                    sendFailure("此次有" + failureCount + "条短信发送失败，是否重新发送？", sendSucceedMobiles);
                } else {
                    sendSucceed("短信发送成功！", sendSucceedMobiles);
                }
            }
        }
    }

    /**
     * 发送短信成功弹出窗
     */
    private void sendSucceed(String title, final String sendSucceedMobiles) {
        if (!StringUtil.isEmpty(sendSucceedMobiles)) {
            submitMobilesToRegister(sendSucceedMobiles);
        }
        setSendState(false);
        // The dialog is four fifths of the screen width, for example 864 pixels on a
        // 1080-pixel-wide screen.
        final ConfirmDialog dialog = new ConfirmDialog(CustomerInvitationActivity.this, DisplayUtil.getScreenWidth(this) * 4 / 5);
        dialog.getTitleView().setText(title);
        TextView tvLeft = dialog.getLeftButton();
        tvLeft.setText("返回首页");
        tvLeft.setTextColor(Color.parseColor("#ABABAB"));
        TextView tvRight = dialog.getRightButton();
        tvRight.setText("继续添加");
        tvRight.setTextColor(Color.parseColor("#ABABAB"));
        dialog.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Posts an update event before finishing, so other screens can refresh.
                EventPublisher.postUpdateEvent();
                finishAnimation();
            }
        });
        dialog.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                clearData();
            }
        });
        dialog.show();
    }

    /**
     * 发送短信失败弹出窗
     */
    private void sendFailure(String title, final String sendSucceedMobiles) {
        if (!StringUtil.isEmpty(sendSucceedMobiles)) {
            submitMobilesToRegister(sendSucceedMobiles);
        }
        setSendState(false);
        final ConfirmDialog dialog = new ConfirmDialog(CustomerInvitationActivity.this, DisplayUtil.getScreenWidth(this) * 4 / 5);
        dialog.getTitleView().setText(title);
        TextView tvLeft = dialog.getLeftButton();
        tvLeft.setText("取消");
        tvLeft.setTextColor(Color.parseColor("#ABABAB"));
        TextView tvRight = dialog.getRightButton();
        tvRight.setText("重新发送");
        tvRight.setTextColor(Color.parseColor("#ABABAB"));
        dialog.setLeftButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearData();
            }
        });
        dialog.setRightButtonListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the counters and success list so the retry is counted from zero, then
                // rebuilds the list from the failed numbers as editable type 1 entries.
                dialog.dismiss();
                listData.clear();
                isSubsection = false;
                mobileCount = 0;
                sendCount = 0;
                failureCount = 0;
                msgCount = 0;
                CustomerInvitationActivity.this.sendSucceedMobiles = "";
                currentSendMobile = "";
                String[] mobilArry = sendFailureMobiles.split(",");
                for (int i = 0; i < mobilArry.length; i++) {
                    BaseModel model = new BaseModel();
                    model.setPlaceholder(listData.size());
                    model.setType(1);
                    model.setContent(mobilArry[i]);
                    listData.add(model);
                }
                // The failure string is passed as a value before the field is cleared below, so
                // the retry's own broadcasts start a new failure list.
                sendMessage(sendFailureMobiles);
                adapter.notifyDataSetChanged();
                viewHandler();
                listView.onRefreshComplete();
                sendFailureMobiles = "";
            }
        });
        dialog.show();
    }

    /**
     * 发送后注册的手机号码上传服务校验
     */
    public void submitMobilesToRegister(final String sendSucceedMobiles) {
        final boolean startupUpload = isFirstLoading;
        GuiderApi.getInstance().submitMobilesToRegister(
                guiderId,
                sendSucceedMobiles,
                new ApiCallback(this, false, false) {
                    @Override
                    public void onSuccess(JsonResult rs) {
                        if (rs.isSuccess()) {
                            if (isFirstLoading) {
                                isFirstLoading = false;
                            }
                            // On success the field is cleared and the uploaded numbers leave the
                            // saved pending numbers; any others stay for the next start.
                            CustomerInvitationActivity.this.sendSucceedMobiles = "";
                            List<String> pending = new ArrayList<String>(Arrays.asList(PreferencesUtil.getString(CustomerInvitationActivity.this, "EXTRA_SEND_SUCCEED_MOBILES").split(",")));
                            pending.removeAll(Arrays.asList(sendSucceedMobiles.split(",")));
                            PreferencesUtil.putString(CustomerInvitationActivity.this, "EXTRA_SEND_SUCCEED_MOBILES", TextUtils.join(",", pending));
                        }
                    }

                    @Override
                    public void onRequestFinished(int errCode) {
                        if (isFirstLoading) {
                            isFirstLoading = false;
                        }
                    }

                    @Override
                    public void onFailure(JsonResult rs) {
                        if (isFirstLoading) {
                            isFirstLoading = false;
                        }
                        isDoCheckPhone = false;
                        if ("001".equals(rs.getCode()))
                        {
                            // After the first load, failed uploads with code 001 are appended to
                            // the saved list so that a later start can retry them; the startup
                            // upload's numbers are saved already.
                            if (!startupUpload) {
                                String sms = PreferencesUtil.getString(CustomerInvitationActivity.this, "EXTRA_SEND_SUCCEED_MOBILES");
                                if (!StringUtil.isEmpty(sms)) {
                                    sms = sms + "," + sendSucceedMobiles;
                                } else {
                                    sms = sendSucceedMobiles;
                                }
                                PreferencesUtil.putString(CustomerInvitationActivity.this, "EXTRA_SEND_SUCCEED_MOBILES", sms);
                            }
                        }
                    }
                });
    }

    // 广播接收发送信息是否成功
    private void infilterReceive() {
        // Each number is sent with its own PendingIntent carrying it. The sent receiver reads
        // getResultCode to tell success from the listed error codes. Any other code is counted as
        // a failure.
        sendIntent = PendingIntent.getBroadcast(this, 0, new Intent("SENT_SMS_ACTION"), 0);
        // Called on the main thread, so it runs between other UI events and never at the same time
        // as the send loop or the dialog handlers.
        BroadcastReceiver mReceive = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The startup intent and the delivery intent carry no mobile extra, and in that
                // case the last current number is kept.
                String mobile = intent.getStringExtra("mobile");
                if (mobile != null) {
                    currentSendMobile = mobile;
                }
                // Only RESULT_OK counts as a success. Every listed error code and any unknown code
                // are counted the same way as failures.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:// 短信成功
                        sendShow(1);
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:// 短信广播错误
                        sendShow(0);
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:// 短信广播错误
                        sendShow(0);
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:// 短信广播错误
                        sendShow(0);
                        break;
                    default:
                        sendShow(0);
                        break;
                }
            }
        };
        // Per-number intents use the same action, so their broadcasts all reach this receiver.
        registerReceiver(mReceive, new IntentFilter("SENT_SMS_ACTION"));
    }

    // 广播接收收件人是否成功
    private void infilterBackReceive() {
        // This intent is the delivery report for single-part sends. The receiver's body is empty,
        // so delivery reports do not affect any counts.
        backIntent = PendingIntent.getBroadcast(this, 0, new Intent("DELIVERED_SMS_ACTION"), 0);
        BroadcastReceiver mBackRec = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        registerReceiver(mBackRec, new IntentFilter("DELIVERED_SMS_ACTION"));
    }

    /**
     * Empties the list, the picker selections and the app-wide selected customers so that the
     * contact picker starts fresh, and resets the per-send counters.
     */
    public void clearData() {
        listData.clear();
        selectedModels.clear();
        App.getContext().selectedCustomers.clear();
        adapter.notifyDataSetChanged();
        viewHandler();
        listView.onRefreshComplete();
        isSubsection = false;
        mobileCount = 0;
        sendCount = 0;
        failureCount = 0;
        msgCount = 0;
        currentSendMobile = "";
    }

    /**
     * 添加头部信息
     */
    private void addHeaderView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View topView = layoutInflater.inflate(R.layout.item_customer_invitation_top, null);
        // A non-zero appType replaces the layout's default tip with one that names the app from
        // preferences.
        if (PreferencesUtil.getInt(this, "appType", 0) != 0) {
            String appName = PreferencesUtil.getString(CustomerInvitationActivity.this, "appName");
            ((TextView) topView.findViewById(R.id.tv_title)).setText("温馨提示：您可以添加顾客的手机号码，发送短信邀请顾客下载" + appName + ",成为门店会员");
        }
        tvInvitationContacts = (TextView) topView.findViewById(R.id.tv_invitation_contacts);
        tvInvitationContacts.setOnClickListener(this);
        tvInvitationTel = (TextView) topView.findViewById(R.id.tv_invitation_tel);
        tvInvitationTel.setOnClickListener(this);
        listView.getRefreshableView().addHeaderView(topView);
    }

    /**
     * 添加本地无数据界面
     */
    private void AddNoneDate() {
        if (isAddNoneDate == 0) {
            isAddNoneDate = 1;
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View nodateview = layoutInflater.inflate(R.layout.list_none, null);
            ivNoGoods = (ImageView) nodateview.findViewById(R.id.image_nogoods);
            ivNoGoods.setImageDrawable(getResources().getDrawable(R.drawable.img_none_mobile));
            textNoneData = (TextView) nodateview.findViewById(R.id.textNoneData);
            textNoneData.setTextSize(15);
            textNoneData.setText("您还没有添加手机号码");
            RelativeLayout rlNoData = (RelativeLayout) nodateview.findViewById(R.id.rlyt_nodata);
            rlNoData.setBackgroundColor(Color.parseColor("#ffffff"));
            listView.getRefreshableView().addHeaderView(nodateview);
        }

    }

    /**
     * 无数据的处理
     */
    protected void viewHandler() {
        if (listData != null && listData.size() > 0) {
            ivNoGoods.setVisibility(View.GONE);
            textNoneData.setVisibility(View.GONE);
            llytSendMsg.setVisibility(View.VISIBLE);
        } else {
            ivNoGoods.setVisibility(View.VISIBLE);
            textNoneData.setVisibility(View.VISIBLE);
            llytSendMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_msg:
                if (listData != null && listData.size() > 0) {
                    String mobiles = "";
                    for (int i = 0; i < listData.size(); i++) {
                        BaseModel model = listData.get(i);
                        if (!StringUtil.isEmpty(mobiles)) {
                            mobiles += "," + model.getContent();
                        } else {
                            mobiles += model.getContent();
                        }
                    }
                    sendMessage(mobiles);
                } else {
                    ToastUtil.showToast(this, "请添加联系人！");
                }
                break;
            case R.id.ibt_back:// 返回
                finishAnimation();
                break;
            case R.id.tv_invitation_contacts:
                com.umeng.analytics.c.a(this, "SMSInvitePhoneContactsEvent");// 添加友盟统计
                Intent i = new Intent(this, ContactAddActivity.class);
                // The last search keyword goes to the picker and comes back in the result, so the
                // picker can restore it.
                i.putExtra("key_word", keyWord);
                startActivityForResult(i, 9, false);
                break;
            case R.id.tv_invitation_tel:
                com.umeng.analytics.c.a(this, "SMSInviteInputPhoneEvent");// 添加友盟统计
                showAddMobilesDialog(null);
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, SMSendListActivity.class), false);// 短信发送记录
                break;
        }
    }

    /**
     * 设置发送状态
     */
    public void setSendState(boolean isSend) {
        if (isSend) {
            isSendMsg = true;// 正在发送
            tvSendMsg.setText("发送短信邀请处理中...");
        } else {
            isSendMsg = false;// 没有发送
            tvSendMsg.setText("发送短信");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 9) {
            if (data != null) {
                keyWord = data.getStringExtra("key_word");
            }
            HashMap<String, Customer> mCustomers = App.getContext().getSelectedCustomers();
            Set<Entry<String, Customer>> selectEntrys = mCustomers.entrySet();
            listData.removeAll(selectedModels);
            selectedModels.clear();
            telphoneMap.clear();
            for (Entry<String, Customer> entry : selectEntrys) {
                Customer tempCus = entry.getValue();
                // Spaces are stripped the same way as in the add dialog, so duplicates among the
                // picked contacts are added only once.
                String tel = tempCus.getPhone().trim().replace(" ", "");
                if (!telphoneMap.containsKey(tel)) {
                    BaseModel model = new BaseModel();
                    model.setPlaceholder(listData.size());
                    model.setName(tempCus.getNickName());
                    model.setContent(tel);
                    // A non-zero contact id is what the delete handler uses to recognise an entry
                    // that came from the picker.
                    model.setId(tempCus.getContactId());
                    model.setType(0);
                    listData.add(model);
                    selectedModels.add(model);
                    telphoneMap.put(tel, tel);
                }
            }
            viewHandler();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the activity's listData itself, and uses each row's position as its id.
     */
    class DataAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<BaseModel> datas;

        public DataAdapter(Context ctx, List<BaseModel> datas) {
            inflater = LayoutInflater.from(ctx);
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public BaseModel getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"NewApi", "SimpleDateFormat"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BaseModel model = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_customer_invitation, null);
            }
            TextView tvMobile = (TextView) ViewHolderUtil.get(convertView, R.id.tv_mobile);
            ImageView ivEdit = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_mobile_edit);
            ImageView ivDel = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_mobile_del);
            if (StringUtil.isEmpty(model.getName())) {
                tvMobile.setText(model.getContent());
            } else {
                tvMobile.setText(model.getContent() + "（" + model.getName() + "）");
            }
            if (model.getType() == 1) {
                ivEdit.setVisibility(View.VISIBLE);
            } else {
                ivEdit.setVisibility(View.GONE);
            }
            // The tags carry the model so the shared listener knows which entry was tapped.
            ivEdit.setTag(model);
            ivEdit.setOnClickListener(itemClickListener);
            ivDel.setTag(model);
            ivDel.setOnClickListener(itemClickListener);
            return convertView;
        }
    }

    // 列表项的编辑、删除点击事件
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            BaseModel model = (BaseModel) v.getTag();
            if (model != null) {
                switch (v.getId()) {
                    case R.id.iv_mobile_edit:
                        editPhoneNum = model.getContent();
                        showAddMobilesDialog(model);
                        break;
                    case R.id.iv_mobile_del:
                        if (model.getId() != 0) {
                            if (selectedModels.indexOf(model) != -1) {
                                selectedModels.remove(model);
                                telphoneMap.remove(model.getContent());
                            }
                            HashMap<String, Customer> mCustomers = App.getContext().getSelectedCustomers();
                            if (mCustomers.get(model.getContent()) != null) {
                                mCustomers.remove(model.getContent());
                            }
                        }
                        // Removes the number from telphoneMap so the same number can be added
                        // again later.
                        telphoneMap.remove(model.getContent());
                        listData.remove(model);
                        viewHandler();
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getContext().getSelectedCustomers().clear();
    }
}
