/*
 * Shows the guide's quick-reply messages in a pull-to-refresh, drag-sortable list, and lets them
 * be sent, edited, reordered, deleted or cleared through server calls. A row tap opens one of two
 * dialogs, chosen by isModifying. In normal mode the text is sent, either as an IM message to the
 * contact at index 0 or as a tag/group broadcast. In edit mode the text is saved through a
 * detached copy held in replyModel. Every successful server change ends in initData, so the list
 * is reloaded from the server rather than patched locally, and viewHandler then brings the
 * edit-mode buttons and notice text back in line.
 */
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.alibaba.fastjson.JSONObject;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.im.IMHelper;
import com.common.im.IMMessageSender;
import com.common.im.MessageConverter;
import com.dialog.ConfirmDialog;
import com.mobeta.android.dslv.DragSortListView;
import com.models.ContactInfo;
import com.models.FastReplyModel;
import com.models.IMMessageModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshDragSortListView;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.FastClickAvoider;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.InputContentFilter;

import java.util.List;

/**
 * The generic parameter ties the base class's pullToRefreshAdapterViewBase to a drag-sort list.
 * The base class supplies the adapter, the paging and the onGetView/onDataPrepare hooks used
 * below.
 */
public class FastReplyActivity extends BaseAbsActivity<PullToRefreshDragSortListView> implements
        View.OnClickListener {

    /**
     * Detached copy of the row being edited, filled by cloneFastReplyModel. The modify dialog
     * writes the new text here, so the list's own model keeps its old text until the server reload
     * replaces it.
     */
    private FastReplyModel replyModel;

    private TextView rightBtnTv;
    private TextView noticeTv;
    private LinearLayout cleanLl;
    private LinearLayout addLl;
    private Button addBtn;

    private EditText fastReplyEt;
    private EditText fastReplyModifyEt;

    private ConfirmDialog fastReplyDialog;
    private ConfirmDialog fastReplyModifyDialog;
    private ConfirmDialog cleanConfirmDialog;

    private LayoutInflater inflater;

    private FastClickAvoider fastClickAvoider = new FastClickAvoider();

    /**
     * Passed to deleteFastReply in place of a single record id when the clear-all confirmation is
     * accepted.
     */
    private static final String DELETE_ALL_FAST_REPLY = "0";

    /**
     * Edit-mode flag. It decides which dialog a row tap opens, whether row remove buttons are
     * shown, and whether drag-sorting is enabled.
     */
    private boolean isModifying = false;

    /**
     * Set from the launching intent: true only when the FASTREPLY_SENSINGLE extra is false. A
     * missing extra defaults to single-contact mode.
     */
    private boolean fromSendGroup = false;

    /**
     * Broadcast targets for group sending. sendFastReplyToGroup uses tagIds when it is non-null
     * and falls back to groupId otherwise.
     */
    private String tagIds;
    private String groupId;

    /**
     * True while a reorder request is in flight. Drops made meanwhile are ignored, so only one
     * reorder request runs at a time.
     */
    private boolean isReOrdering = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_fast_reply, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        pullToRefreshAdapterViewBase.getRefreshableView().setDropListener(new DragSortListView.DropListener() {
            @Override
            public void drop(int from, int to) {
                // Both rows are read before the adapter is changed, so t is the row that sat at
                // the target index before the move. Example: dragging index 0 to index 2 moves the
                // row locally, then sends position 3 and the record id of the row formerly at
                // index 2.
                final FastReplyModel f = (FastReplyModel) getModels().get(from);
                final FastReplyModel t = (FastReplyModel) getModels().get(to);
                if (!isReOrdering) {
                    adapter.removeItem(f);
                    adapter.addItem(to, f);
                    // The position sent to the server is one-based (to + 1), while the adapter
                    // indexes are zero-based.
                    reOrderFastReply(f.getRecordId(), to + 1, t.getRecordId());
                }
            }
        });
        pullToRefreshAdapterViewBase.setOnItemClickListener(this);
        initHeader();
        initAdapter();
        initOperationView();
        initDialog();
        setFooter(new View(this));
        // Read after the list setup; these extras only matter when a reply is sent from the
        // dialog.
        fromSendGroup = !getIntent().getBooleanExtra("FASTREPLY_SENSINGLE", true);
        tagIds = getIntent().getStringExtra("tagIds");
        groupId = getIntent().getStringExtra("groupId");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表前两项为头部，不对应消息
        if (position >= 2) {
            // Rows past the loaded data, such as the footer, get a position beyond getCount and
            // are ignored.
            if (position - 2 < getCount()) {
                final FastReplyModel replyModel = (FastReplyModel) getModels().get(position - 2);
                if (isModifying) {
                    // Editing works on a copy, so the tapped list model is not changed before the
                    // server confirms.
                    cloneFastReplyModel(replyModel);
                    fastReplyModifyEt.setText(this.replyModel.getFastReplyMessageContent());
                    fastReplyModifyEt.setSelection(fastReplyModifyEt.getText().length());
                    fastReplyModifyDialog.show();
                } else {
                    fastReplyEt.setText(replyModel.getFastReplyMessageContent());
                    fastReplyEt.setSelection(fastReplyEt.getText().length());
                    fastReplyDialog.show();
                }
            }
        }
    }

    /**
     * Shared callback for every reorder. Both hooks clear isReOrdering and reload the list, so the
     * row moved locally in drop is replaced by the server's order.
     */
    private ApiCallback reOrderCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            isReOrdering = false;
            initData();
        }

        @Override
        public void onRequestFinished(int mode) {
            isReOrdering = false;
            initData();
        }

    };

    private void reOrderFastReply(String recordId, int position, String targetRecordId) {
        // On this early return isReOrdering stays false, so a later drop is not blocked, but the
        // locally moved row is not sent.
        if (AppConfig.isCustomerIncomplete(FastReplyActivity.this)) {
            return;
        }
        isReOrdering = true;
        // Turns off server-message and toast output for reorder results.
        reOrderCallback.setUseServerMessage(false);
        reOrderCallback.setToastEnabled(false);
        GuiderApi.getInstance().reOrderFastReplyMessage(AppConfig.customerInfo.getGuiderId(), recordId, position, targetRecordId, reOrderCallback);
    }

    /**
     * 初始化弹出框
     */
    private void initDialog() {
        int btnHeight = DisplayUtil.dpToPx(this, 45.0f);
        cleanConfirmDialog = new ConfirmDialog(this);
        TextView titleTv = cleanConfirmDialog.getTitleView();
        titleTv.setText("确定要清空所有消息吗？");
        titleTv.setTextColor(getResources().getColor(R.color.dark_text_color));
        TextView leftBtn = cleanConfirmDialog.getLeftButton();
        TextView rightBtn = cleanConfirmDialog.getRightButton();
        leftBtn.setTextColor(getResources().getColor(R.color.dark_text_color));
        leftBtn.setText("确定");
        leftBtn.getLayoutParams().height = btnHeight;
        leftBtn.invalidate();
        rightBtn.setTextColor(getResources().getColor(R.color.dark_text_color));
        rightBtn.setText("取消");
        rightBtn.getLayoutParams().height = btnHeight;
        rightBtn.invalidate();
        cleanConfirmDialog.setLeftButtonListener(cleanClickListener);
        cleanConfirmDialog.setRightButtonListener(cleanClickListener);
        // Both text dialogs are five sixths of the screen width, in integer math; for example 1080
        // px gives 900 px.
        fastReplyDialog = new ConfirmDialog(this, DisplayUtil.getScreenWidth(this) * 5 / 6);
        View customView = fastReplyDialog.getCustomView();
        fastReplyEt = (EditText) customView.findViewById(R.id.confirm_dialog_et);
        // Input is capped at 140 characters, and the counter below shows how many remain.
        fastReplyEt.setFilters(new InputFilter[] { new InputContentFilter(), new InputFilter.LengthFilter(140) });
        fastReplyEt.setVisibility(View.VISIBLE);
        final TextView countTv = (TextView) customView.findViewById(R.id.confirm_dialog_count_tv);
        countTv.setVisibility(View.VISIBLE);
        fastReplyEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                // Remaining-character count; for example, 35 typed characters show 105.
                countTv.setText(140 - s.length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        fastReplyDialog.getTitleView().setVisibility(View.GONE);
        TextView leftBtn1 = fastReplyDialog.getLeftButton();
        TextView rightBtn1 = fastReplyDialog.getRightButton();
        leftBtn1.setTextColor(getResources().getColor(R.color.dark_text_color));
        leftBtn1.setText("取消");
        leftBtn1.getLayoutParams().height = btnHeight;
        leftBtn1.invalidate();
        rightBtn1.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
        rightBtn1.setText("发送");
        rightBtn1.getLayoutParams().height = btnHeight;
        rightBtn1.invalidate();
        fastReplyDialog.setLeftButtonListener(fastReplyClickListener);
        fastReplyDialog.setRightButtonListener(fastReplyClickListener);
        initFastReplyModifyDialog();
    }

    /**
     * 初始化快速回复修改界面
     *
     */
    private void initFastReplyModifyDialog() {
        int btnHeight = DisplayUtil.dpToPx(this, 45.0f);
        fastReplyModifyDialog = new ConfirmDialog(this, DisplayUtil.getScreenWidth(this) * 5 / 6);
        View customView = fastReplyModifyDialog.getCustomView();
        fastReplyModifyEt = (EditText) customView.findViewById(R.id.confirm_dialog_et);
        // Only InputContentFilter is set on this field, with no length filter. The counter still
        // counts down from 140.
        fastReplyModifyEt.setFilters(new InputFilter[] { new InputContentFilter() });
        fastReplyModifyEt.setVisibility(View.VISIBLE);
        final TextView countTv = (TextView) customView.findViewById(R.id.confirm_dialog_count_tv);
        countTv.setVisibility(View.VISIBLE);
        fastReplyModifyEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                countTv.setText(140 - s.length() + "");
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        fastReplyModifyDialog.getTitleView().setVisibility(View.GONE);
        TextView leftBtn = fastReplyModifyDialog.getLeftButton();
        TextView rightBtn = fastReplyModifyDialog.getRightButton();
        leftBtn.setTextColor(getResources().getColor(R.color.dark_text_color));
        leftBtn.setText("取消");
        leftBtn.getLayoutParams().height = btnHeight;
        leftBtn.invalidate();
        rightBtn.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
        rightBtn.setText("保存");
        rightBtn.getLayoutParams().height = btnHeight;
        rightBtn.invalidate();
        fastReplyModifyDialog.setLeftButtonListener(fastReplyModifyListener);
        fastReplyModifyDialog.setRightButtonListener(fastReplyModifyListener);
    }

    /**
     * 弹出框的点击事件
     */
    private View.OnClickListener fastReplyModifyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The btn_cancel case is the save path. Empty text shows a toast and keeps the
                // dialog open. Text equal to the copy's content closes the dialog without a
                // request.
                case R.id.btn_cancel:
                    // 判断是否跟原始内容一致
                    String fastReplyText = fastReplyModifyEt.getText().toString();
                    if (StringUtil.isEmpty(fastReplyText)) {
                        ToastUtil.showToast(FastReplyActivity.this, "修改内容不能为空");
                        break;
                    }
                    if (!fastReplyText.equals(replyModel.getFastReplyMessageContent())) {
                        // The new text goes into the copy, which is what modifyFastReply sends.
                        replyModel.setFastReplyMessageContent(fastReplyText);
                        // 修改消息
                        modifyFastReply();
                    }
                    fastReplyModifyDialog.dismiss();
                    break;
                case R.id.btn_ok:// 仅关闭弹窗
                    fastReplyModifyDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 弹出框的点击事件
     */
    private View.OnClickListener cleanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:// 仅关闭弹窗
                    cleanConfirmDialog.dismiss();
                    break;
                // Clearing also leaves edit mode. If the list comes back empty, viewHandler hides
                // the edit controls.
                case R.id.btn_ok:// 清空快速回复
                    deleteFastReply(DELETE_ALL_FAST_REPLY);
                    isModifying = false;
                    cleanConfirmDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 弹出框的点击事件
     */
    private View.OnClickListener fastReplyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The btn_cancel case is the send path. Empty text shows a toast and keeps the
                // dialog open.
                case R.id.btn_cancel:// 发送快速回复
                    String fastReplyText = fastReplyEt.getText().toString();
                    if (StringUtil.isEmpty(fastReplyText)) {
                        ToastUtil.showToast(FastReplyActivity.this, "发送的内容不能为空");
                        break;
                    }
                    if (fromSendGroup) {//群发过来的
                        sendFastReplyToGroup(fastReplyText);
                    } else {//发给当前客户
                        IMMessageModel message = MessageConverter.fromText(fastReplyText);
                        // The IM target is the contact at index 0. If there is none, nothing is
                        // sent, but the screen still closes.
                        ContactInfo info = IMHelper.getContactInfo(0);
                        if (info != null) {
                            IMMessageSender.sendMessage2(info.getUserId(), message);
                        }
                        finishAnimation();
                    }
                    // In group mode the screen stays open here and is closed only by the
                    // broadcast's success callback.
                    fastReplyDialog.dismiss();
                    break;
                case R.id.btn_ok:// 仅关闭弹窗
                    fastReplyDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Copies only the content, creation time and record id, which are the fields the edit flow
     * reads.
     */
    private void cloneFastReplyModel(FastReplyModel orignModel) {
        replyModel = new FastReplyModel();
        replyModel.setFastReplyMessageContent(orignModel.getFastReplyMessageContent());
        replyModel.setCreated(orignModel.getCreated());
        replyModel.setRecordId(orignModel.getRecordId());
    }

    private void sendFastReplyToGroup(String message) {
        if (AppConfig.isCustomerIncomplete(FastReplyActivity.this)) {
            return;
        }
        // The reply text is sent as the payload's title, with type 4 and empty url, pic and id.
        JSONObject obj = new JSONObject();
        obj.put("title", message);
        obj.put("url", "");
        obj.put("pic", "");
        obj.put("type", 4);
        obj.put("id", "");
        String ids = null;
        String type = null;
        // The type follows the target: tagIds gives "0", groupId gives "1". With neither set, both
        // ids and type stay null.
        if (tagIds != null) {
            ids = tagIds;
            type = "0";
        } else if (groupId != null) {
            ids = groupId;
            type = "1";
        }
        GuiderApi.getInstance().sendTagGroupMsg(AppConfig.customerInfo.getGuiderId(), "", "给你发送了一条新消息", "", obj.toJSONString(), 0, 0, ids,
                AppConfig.customerInfo.getBusinessId(), type, new ApiCallback(this, true, true) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        finishAnimation();
                        // On success this screen closes, along with the screen held in
                        // SendAllMessageActivity's static instance field.
                        SendAllMessageActivity.instance.finish();
                        ToastUtil.showLongToast(FastReplyActivity.this, "群发送成功!");
                    }

                    @Override
                    public void onRequestFinished(int mode) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The clear-all dialog is dismissed before the activity is torn down.
        cleanConfirmDialog.dismiss();
        super.onDestroy();
        // Binding this activity and then null leaves the API with no bound view.
        GuiderApi.getInstance().bindView(this);
        GuiderApi.getInstance().bindView(null);
    }

    private void initOperationView() {
        cleanLl = (LinearLayout) findViewById(R.id.fast_reply_clean_ll);
        cleanLl.setOnClickListener(this);
        addLl = (LinearLayout) findViewById(R.id.fast_reply_add_ll);
        addLl.setOnClickListener(this);
        addBtn = (Button) findViewById(R.id.empty_view_btn);
        addBtn.setOnClickListener(this);
    }

    /**
     * Deletes one record, or all records when given DELETE_ALL_FAST_REPLY. An empty id or
     * incomplete customer info returns without a request. On success it shows a toast and reloads
     * the list.
     */
    private void deleteFastReply(final String recordId) {
        if (StringUtil.isEmpty(recordId)) {
            return;
        }
        if (AppConfig.isCustomerIncomplete(FastReplyActivity.this)) {
            return;
        }
        GuiderApi.getInstance().deleteFastReplyMessage(AppConfig.customerInfo.getGuiderId(), recordId, new ApiCallback(this, true) {

            @Override
            public void onSuccess(JsonResult result) throws Exception {
                ToastUtil.showToast(FastReplyActivity.this, "删除成功");
                initData();
            }

            @Override
            public void onRequestFinished(int mode) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Customer info is reloaded when it is null, since every server call here reads the guider
        // id from it.
        if(AppConfig.customerInfo==null){
            AppConfig.loadCustomerInfo(this);
        }
    }

    /**
     * Sends the copy's record id and new text through the add-or-edit call, then reloads the list
     * on success.
     */
    private void modifyFastReply() {
        GuiderApi.getInstance().addOrEditFastReplyMessage(AppConfig.customerInfo.getGuiderId(), replyModel.getFastReplyMessageContent(), replyModel.getRecordId(),
                new ApiCallback(this, false, false) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        initData();

                    }

                    @Override
                    public void onRequestFinished(int mode) {
                    }
                });

    }

    private void initHeader() {
        inflater = LayoutInflater.from(this);
        // This notice header is one of the two leading rows that onItemClick skips. Its text is
        // set by toggleModifyStatus.
        View noticeView = inflater.inflate(R.layout.head_simple_text, null);
        noticeTv = (TextView) noticeView.findViewById(R.id.simple_text_tv);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(noticeView);
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText("快速回复");
        rightBtnTv = ((TextView) findViewById(R.id.tv_rightBtn));
        rightBtnTv.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    /**
     * Loads one page of replies using the base class's page index and size. The "messageList"
     * array is parsed into models and handed over with the server's total, so the base class can
     * append to or replace the list.
     */
    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        if (AppConfig.isCustomerIncomplete(FastReplyActivity.this)) {
            return;
        }
        GuiderApi.getInstance().getFastReplyMessageList(AppConfig.customerInfo.getGuiderId(), getIndexPage(), getPageSize(), new ApiCallback(this) {

            @Override
            public void onSuccess(JsonResult result) throws Exception {
                List<FastReplyModel> replyList = new JsonParser<FastReplyModel>().parseList(result.getResultString("messageList"), FastReplyModel.class);
                executeOnLoadDataSuccess(replyList, result.getTotal(), isRefresh);
            }

            @Override
            public void onRequestFinished(int mode) {
            }
        });
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // Recycled row views are reused; ViewHolderUtil looks up child views from the row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fast_reply, null);
        }
        FastReplyModel model = (FastReplyModel) getModels().get(position);
        StringUtil.setText((TextView) ViewHolderUtil.get(convertView, R.id.fast_reply_message_tv), model.getFastReplyMessageContent());
        ImageButton removeIbt = (ImageButton) ViewHolderUtil.get(convertView, R.id.fast_reply_remove_ibt);
        // Remove buttons show only in edit mode. The title button calls notifyDataSetChanged so
        // that visible rows pick up a mode change.
        if (isModifying) {
            removeIbt.setVisibility(View.VISIBLE);
        } else {
            removeIbt.setVisibility(View.GONE);
        }
        // The row's model is stored on the button, so onClick deletes the record of whichever row
        // the recycled view currently shows.
        removeIbt.setTag(R.id.tag_position, model);
        removeIbt.setOnClickListener(this);
        return convertView;
    }

    @Override
    protected void viewHandler() {
        super.viewHandler();
        // Runs after the base class handles a load. A non-empty total shows the controls for the
        // current mode; an empty list leaves edit mode and hides the title button and both bottom
        // controls.
        if (getTotalCount() > 0) {
            toggleModifyStatus();
        } else {
            isModifying = false;
            rightBtnTv.setVisibility(View.GONE);
            addLl.setVisibility(View.GONE);
            cleanLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 删除单个快速回复
            case R.id.fast_reply_remove_ibt:
                // Taps too close together are ignored by FastClickAvoider.
                if (!fastClickAvoider.isFastClick()) {
                    FastReplyModel replyModel = (FastReplyModel) v.getTag(R.id.tag_position);
                    deleteFastReply(replyModel.getRecordId());
                }
                break;
            // 清空所有快速回复
            case R.id.fast_reply_clean_ll:
                cleanConfirmDialog.show();
                break;
            case R.id.fast_reply_add_ll:
            case R.id.empty_view_btn:
                Intent fastReplyIntent = new Intent(FastReplyActivity.this, FastReplyAddActivity.class);
                // Request code 2 is matched in onActivityResult to reload after a reply is added.
                startActivityForResult(fastReplyIntent, 2, false);
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_rightBtn:
                // Flips edit mode, updates the controls, allows drag-sorting only while editing,
                // and redraws rows to show or hide their remove buttons.
                isModifying = !isModifying;
                toggleModifyStatus();
                pullToRefreshAdapterViewBase.getRefreshableView().setDragEnabled(isModifying);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Applies the current isModifying value without changing it. Edit mode shows "完成", the editing
     * notice and the clear control; normal mode shows "编辑", the send notice and the add control.
     */
    private void toggleModifyStatus() {
        rightBtnTv.setVisibility(View.VISIBLE);
        if (isModifying) {
            rightBtnTv.setText("完成");
            noticeTv.setText("你可以点击消息进行编辑，长按消息可上下移动进行排序");
            addLl.setVisibility(View.GONE);
            cleanLl.setVisibility(View.VISIBLE);
        } else {
            rightBtnTv.setText("编辑");
            noticeTv.setText("你可以点击消息进行快速回复顾客的操作");
            addLl.setVisibility(View.VISIBLE);
            cleanLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 is set by FastReplyAddActivity only after a successful save.
        if (requestCode == 2 && resultCode == 1) {
            initData();
        }
    }

}
