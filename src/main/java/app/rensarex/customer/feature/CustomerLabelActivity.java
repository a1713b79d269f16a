/*
 * Shows one customer's tags in an upper grid and the guide's remaining tags in a lower grid, and
 * lets the guide move, add and delete tags. onCreate binds the views, and initView builds both
 * adapters over the shared lists label and addLabel and reads the customer id. initData then asks
 * the presenter for both lists and wires the listeners. Tapping a lower tag moves it up, while an
 * upper tag's delete icon moves it back down. A lower tag's delete icon drops it and deletes it on
 * the server. Submit and finish both send the customer's tag ids and cache both lists in
 * SharedPreferences, and finish also returns the joined tag names.
 */
package app.rensarex.customer.feature;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.common.GuiderSession;
import com.models.LabelModel;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.ExactlyGridView;
import com.umeng.analytics.MobclickAgent;
import com.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

/**
 * 顾客详情页面标签
 */
public class CustomerLabelActivity extends BaseAppCompatActivity {

    @BindView(R.id.iv_share)
    ImageView add;
    @BindView(R.id.iv_edit)
    ImageView edit;
    @BindView(R.id.iv_sumbit)
    ImageView sumbit;
    @BindView(R.id.ibt_back)
    ImageButton back;
    @BindView(R.id.gv_label_for_customer)
    ExactlyGridView labelForCustomerGrid;
    @BindView(R.id.gv_addLabelName)
    ExactlyGridView addLabelGrid;
    @BindView(R.id.tv_title)
    TextView title;

    /**
     * Backs labelAdapter as the customer's current tags; the adapter holds this same list, so
     * mutating it and calling notifyDataSetChanged redraws the upper grid.
     */
    List<LabelModel> label = new ArrayList<LabelModel>();
    /**
     * Backs addLabelAdapter as the guide's tags the customer lacks; list changes here need
     * addLabelAdapter.notifyDataSetChanged to show.
     */
    List<LabelModel> addLabel = new ArrayList<LabelModel>();
    private LabelAdapter labelAdapter;

    private LabelAdapter addLabelAdapter;

    /**
     * Set true by either long press or the edit button and false by submit; only the lower grid's
     * item click reads it.
     */
    private Boolean isEditState = false;

    private int customerId;

    /**
     * Overwritten from the intent in initData, so 1 only acts as the default.
     */
    private int isBelongGuiderCustomer = 1;//是否是导购的顾客 ：1、是；0、不是

    private CustomerFeaturePresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_customerlabel, 0);
        ButterKnife.bind(this);
        // Created before initData because initData and the submit helpers all call it.
        mPresenter = new CustomerFeaturePresenterImpl(this);

        // initView must run first: it creates the adapters and reads customerId, both of which
        // initData and its callback use.
        initView();
        initData();
    }

    public void initView() {
        add.setVisibility(View.VISIBLE);
        add.setImageResource(R.drawable.label_add);
        edit.setVisibility(View.VISIBLE);
        edit.setImageResource(R.drawable.label_edit);

        sumbit.setImageResource(R.drawable.label_submit);

        // A transparent selector hides the grid's pressed highlight behind each tag.
        labelForCustomerGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The flag "customer" or "add" picks the delete behaviour and icon visibility rule inside
        // LabelAdapter.
        labelAdapter = new LabelAdapter(this, R.layout.item_customerlabel, label, "customer");
        labelForCustomerGrid.setAdapter(labelAdapter);

        addLabelGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        addLabelAdapter = new LabelAdapter(this, R.layout.item_customerlabel, addLabel, "add");
        addLabelGrid.setAdapter(addLabelAdapter);

        //customerId
        Intent intent = getIntent();
        String nickName = intent.getStringExtra("nickName");
        // Appending "" turns an absent nickName extra into the literal text "null" instead of
        // passing null.
        title.setText(nickName + "");

        // Falls back to 0 when the caller sends no customerId, and that 0 is then used in requests
        // and preference names.
        customerId = intent.getIntExtra("customerId", 0);

        back = (ImageButton) findViewById(R.id.ibt_back);
    }

    public void initData() {
        Intent intent = getIntent();
        isBelongGuiderCustomer = intent.getIntExtra("isBelongGuiderCustomer", 1);
        // Runs before the request so a read-only screen hides its controls at once, not after the
        // response.
        setViewVisible();

        //获取顾客已有的标签和导购可添加的标签
        RequestParams params = new RequestParams();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The request is keyed by the logged-in guide from the session plus this customer.
        hashMap.put("GuiderId", String.valueOf(GuiderSession.getGuiderId()));
        hashMap.put("CustomerId", String.valueOf(customerId));
        params.setParams(hashMap);

        mPresenter.getGuiderTagInfo(params, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedSuccess(Object response) {
                onLabelsLoaded((RemoteResponse) response);
            }

            @Override
            public void onLoadedFail(Object response) {
                onLabelsLoadFailed((RemoteResponse) response);
            }

            //获取标签信息成功的响应数据
            public void onLabelsLoaded(final RemoteResponse remoteResponse) {
                JsonParser<LabelModel> labelJsonParser = new JsonParser();
                //网络获取顾客已拥有的标签
                try {
                    // Clearing first stops a reload from duplicating tags; if getString throws,
                    // the list stays cleared and the grid shows empty.
                    label.clear();
                    List<LabelModel> hasTagList = labelJsonParser.parseList(remoteResponse.getString("hasTagList"), LabelModel.class);
                    // A null parse result leaves the list empty rather than failing on addAll.
                    if (hasTagList != null) {
                        label.addAll(hasTagList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                labelAdapter.notifyDataSetChanged();

                //网络获取导购没有和顾客共同拥有的标签
                try {
                    addLabel.clear();
                    List<LabelModel> noHasTagList = labelJsonParser.parseList(remoteResponse.getString("noHasTagList"), LabelModel.class);
                    if (noHasTagList != null) {
                        addLabel.addAll(noHasTagList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                addLabelAdapter.notifyDataSetChanged();

            }

            // Failure is ignored, so both grids keep whatever they held, which is empty on first
            // load.
            public void onLabelsLoadFailed(final RemoteResponse remoteResponse) {
            }

        });

        // Listeners are attached right after the request is sent, not when it returns, so taps can
        // arrive while both lists are still empty.
        setListener();

    }

    /**
     * 根据是否属于该导购顾客来设置控件的初始显示
     */
    private void setViewVisible() {
        // A value of 0 makes the screen read-only: add and edit controls and the whole lower
        // section are hidden and the customer grid is disabled.
        if (isBelongGuiderCustomer == 0) {
            add.setVisibility(View.GONE);
            edit.setVisibility(View.GONE);
            findViewById(R.id.tv_customer_tips).setVisibility(View.GONE);

            findViewById(R.id.add_label).setVisibility(View.GONE);
            findViewById(R.id.add_label_tips).setVisibility(View.GONE);

            addLabelGrid.setVisibility(View.GONE);
            labelForCustomerGrid.setEnabled(false);

        }
    }

    //交互监听
    public void setListener() {
        //添加标签[监听事件]
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddLabelAlert();
            }
        });

        //顾客标签条目长按监听
        labelForCustomerGrid.setOnItemLongClickListener(new OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // Entering edit mode swaps add and edit for submit and turns on delete icons in
                // both grids; the edit button and the lower grid's long press do the same.
                isEditState = true;

                add.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                sumbit.setVisibility(View.VISIBLE);
                labelAdapter.setIsShowDelete(true);
                labelAdapter.notifyDataSetChanged();

                addLabelAdapter.setIsShowDelete(true);
                addLabelAdapter.notifyDataSetChanged();

                // Returning true consumes the long press so no item click follows it.
                return true;
            }
        });

        //导购标签条目长按监听
        addLabelGrid.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {

                isEditState = true;
                add.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                sumbit.setVisibility(View.VISIBLE);
                addLabelAdapter.setIsShowDelete(true);
                addLabelAdapter.notifyDataSetChanged();

                labelAdapter.setIsShowDelete(true);
                labelAdapter.notifyDataSetChanged();
                return true;
            }
        });

        //条目点击监听
        addLabelGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                //编辑状态下，该标签点击事件无效
                if (!isEditState) {
                    LabelModel addGuiderLabel = addLabelAdapter.getItem(position);

                    // The duplicate check relies on LabelModel's equality, not on tag id or name
                    // directly.
                    if (!label.contains(addGuiderLabel)) {
                        //添加选择的导购自定义标签到labels中
                        label.add(addGuiderLabel);
                        labelAdapter.notifyDataSetChanged();

                        // Removing it here as well means the tag appears in only one grid after
                        // the move.
                        addLabel.remove(addGuiderLabel);
                        addLabelAdapter.notifyDataSetChanged();
                    }

                }

            }
        });

        //编辑[监听事件]
        edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditState = true;

                add.setVisibility(View.GONE);
                edit.setVisibility(View.GONE);
                sumbit.setVisibility(View.VISIBLE);

                labelAdapter.setIsShowDelete(true);
                labelAdapter.notifyDataSetChanged();

                addLabelAdapter.setIsShowDelete(true);
                addLabelAdapter.notifyDataSetChanged();
            }
        });

        //提交[监听事件]
        sumbit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves edit mode and hides the delete icons before sending. Local caching then
                // uses the in-memory lists whatever the server later answers.
                isEditState = false;

                add.setVisibility(View.VISIBLE);
                edit.setVisibility(View.VISIBLE);
                sumbit.setVisibility(View.GONE);

                labelAdapter.setIsShowDelete(false);
                labelAdapter.notifyDataSetChanged();

                addLabelAdapter.setIsShowDelete(false);
                addLabelAdapter.notifyDataSetChanged();

                //提交选择的顾客标签
                submitCustomerTag(customerId, label);
                //保存顾客标签
                saveLabelToLocal();

            }
        });

        // Back goes through the overridden finish, so it also submits and caches the tags.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    //点击新加标签事件
    private void showAddLabelAlert() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        final Window window = dialog.getWindow();
        // The dialog is shown before setContentView is called on its window, and the buttons below
        // are looked up in that window afterwards.
        dialog.show();
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText inside the AlertDialog raise the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_customer_label_add);

        View btn_cancel = window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        final EditText et_label = (EditText)
                dialog.getWindow().findViewById(R.id.et_label);
        et_label.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Forces the keyboard open whenever the tag field gains focus.
                    window.setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        View btn_ok = window.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged before validation, so rejected input is counted
                // too.
                MobclickAgent.onEvent(CustomerLabelActivity.this, "MyCustomersDetailSureAddTagEvent");
                //遍历导购标签
                for (LabelModel entry : addLabel) {
                    if (entry.getTagName().equals(et_label.getText().toString())) {
                        ToastUtil.show(CustomerLabelActivity.this, "\u81ea\u5b9a\u4e49\u6807\u7b7e\u5df2\u7ecf\u5b58\u5728");
                        return;
                    }

                }

                //遍历当前顾客的标签
                for (LabelModel entry : label) {
                    if (entry.getTagName().equals(et_label.getText().toString())) {
                        ToastUtil.show(CustomerLabelActivity.this, "\u987e\u5ba2\u6807\u7b7e\u5df2\u7ecf\u5b58\u5728");
                        return;
                    }

                }

                // The emptiness check comes after both duplicate scans and also keeps the dialog
                // open.
                if (StringUtils2.isEmpty(et_label.getText().toString())) {
                    ToastUtil.show(CustomerLabelActivity.this, "\u6807\u7b7e\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }

                // The dialog closes immediately; the new tag only shows in the lower grid once the
                // server replies.
                submitGuiderTag(et_label.getText().toString());
                dialog.dismiss();

            }
        });
    }

    //添加导购的自定义标签
    private void submitGuiderTag(final String tagName) {
        RequestParams params = new RequestParams();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("GuiderId", String.valueOf(GuiderSession.getGuiderId()));
        hashMap.put("TagName", tagName);
        params.setParams(hashMap);

        mPresenter.submitGuiderTag(params, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedSuccess(Object response) {
                onTagSubmitted((RemoteResponse) response);
            }

            @Override
            public void onLoadedFail(Object response) {
                onTagSubmitFailed((RemoteResponse) response);
            }

            //标签新增成功响应数据
            public void onTagSubmitted(final RemoteResponse remoteResponse) {
                // This local label shadows the field; the new tag goes to addLabel with the
                // server's tagId and no tag type set.
                LabelModel label = new LabelModel();
                try {
                    // If the response has no tagId, the JSONException skips the add, so nothing
                    // appears.
                    label.setTagId(remoteResponse.getInt("tagId"));
                    label.setTagName(tagName);
                    addLabel.add(label);
                    addLabelAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failure is ignored, so the user gets no feedback that the tag wasn't created.
            public void onTagSubmitFailed(final RemoteResponse remoteResponse) {
            }
        });
    }

    //保存顾客标签
    private void submitCustomerTag(int customerId, List<LabelModel> label) {

        // Builds a comma-separated id list, e.g. ids 3, 7, 12 give "3,7,12". An empty list sends
        // "0", and an entry counts as last when indexOf returns size minus one.
        StringBuffer sBuffer = new StringBuffer();
        if (label.isEmpty()) {
            sBuffer.append("0");
        } else {
            for (LabelModel entry : label) {
                if (label.indexOf(entry) == label.size() - 1) {
                    sBuffer.append(entry.getTagId());
                } else {
                    sBuffer.append(entry.getTagId() + ",");

                }

            }

        }

        RequestParams params = new RequestParams();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("CustomerId", String.valueOf(customerId));
        hashMap.put("TagId", sBuffer.toString());
        params.setParams(hashMap);

        // Both callbacks are empty, so the result of saving customer tags is never reported.
        mPresenter.submitCustomerTag(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });
    }

    //删除导购的自定义标签
    private void deleteGuiderTag(int guiderId, LabelModel label) {
        // guiderId is passed in by the caller, and TagId is the tag's id as a decimal string.
        RequestParams params = new RequestParams();
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("GuiderId", String.valueOf(guiderId));
        hashMap.put("TagId", Integer.toString(label.getTagId()));
        params.setParams(hashMap);

        mPresenter.deleteGuiderTag(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail() {

            }
        });

    }

    //自定义LabelAdapter
    public class LabelAdapter extends ArrayAdapter<LabelModel> {

        /**
         * Layout inflated for each tag cell.
         */
        private int resourceId;
        // 判断该标签删除按钮是否可见
        private Boolean isShowDelete = false;
        /**
         * Either "add" or "customer", set by the activity, and matched by string in getView.
         */
        private String flag;

        public LabelAdapter(Context context, int resource, List<LabelModel> objects, String flag) {
            super(context, resource, objects);
            resourceId = resource;
            this.flag = flag;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LabelModel label = getItem(position);
            LayoutInflater labelInflater = LayoutInflater.from(getContext());
            // A fresh row is inflated on every call, ignoring convertView. So the icon visibility
            // set below starts from the layout default each time.
            View view = labelInflater.inflate(resourceId, null);

            TextView tv = (TextView) view.findViewById(R.id.tv_label);
            tv.setText(label.getTagName());
            final ImageView iv = (ImageView) view.findViewById(R.id.iv_delete);
            // The model is stored on the icon so its click handler removes exactly this row's tag.
            iv.setTag(label);
            iv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    LabelModel tempLable = (LabelModel) iv.getTag();
                    // In the lower grid a delete removes the tag locally and on the server. In the
                    // upper grid it only moves the tag back into addLabel, and only labelAdapter
                    // is notified here.
                    if ("add".equals(flag)) {
                        addLabel.remove(tempLable);
                        addLabelAdapter.notifyDataSetChanged();
                        deleteGuiderTag(GuiderSession.getGuiderId(), tempLable);
                    } else if ("customer".equals(flag)) {
                        CustomerLabelActivity.this.label.remove(tempLable);
                        addLabel.add(tempLable);
                        labelAdapter.notifyDataSetChanged();
                    }

                }
            });

            // When delete mode is off, visibility isn't touched and the icon keeps the layout's
            // default. In the lower grid, tags with tag type 1 never get a delete icon.
            if (isShowDelete) {
                if ("add".equals(flag) && label.getTagType() == 1) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
            }

            return view;
        }

        /**
         * Only stores the flag; callers must call notifyDataSetChanged for the icons to change.
         */
        public void setIsShowDelete(Boolean isDelete) {
            this.isShowDelete = isDelete;
        }

    }

    @Override
    public void finish() {

        //逻辑：保存标签之后，点击返回需更新标签到本地SharePrefence
        submitCustomerTag(customerId, label);
        saveLabelToLocal();

        Intent intent = new Intent();
        StringBuffer sBuffer = new StringBuffer();
        // Tag names are joined with a separator between items and none after the last; an empty
        // list yields an empty string.
        for (int i = 0; i < label.size(); i++) {
            if (i == label.size() - 1) {
                sBuffer.append(label.get(i).getTagName());
            } else {
                sBuffer.append(label.get(i).getTagName() + "\u3001");
            }

        }
        intent.putExtra("labels", new String(sBuffer));
        // The labels are returned under RESULT_CANCELED, so the caller has to read the extra
        // regardless of the result code.
        setResult(RESULT_CANCELED, intent);

        // A broadcast with this action lets a registered receiver refresh its customer list.
        Intent intengt1 = new Intent("app.rensarex.customer.deployment.MyCustomerFragment");
        this.sendBroadcast(intengt1);

        super.finish();
    }

    /**
     * 将当前顾客标签信息保存到本地
     */
    private void saveLabelToLocal() {
        // Customer tags go to a file per customer; all the guide's tags go to one shared file.
        SharedPreferences.Editor editor = this.getSharedPreferences("customerLabeldata" + customerId, MODE_PRIVATE).edit();
        SharedPreferences.Editor editor1 = this.getSharedPreferences("guiderLabeldata", MODE_PRIVATE).edit();

        //set集合只存储顾客标签集合名
        Set<String> customerList = new HashSet<String>();
        //set集合只存储导购的所有标签集合名
        Set<String> guiderList = new HashSet<String>();

        // With guide 5 and customer 9 the set key is "5,9customerLabel" and tag VIP's id is stored
        // under "5,9customerLabelVIP".
        String customkey = Integer.toString(GuiderSession.getGuiderId()) + "," + customerId + "customerLabel";
        String guiderkey = Integer.toString(GuiderSession.getGuiderId()) + "guiderLabel";

        if (!label.isEmpty()) {
            for (LabelModel entry : label) {
                editor.putInt(customkey + entry.getTagName(), entry.getTagId());
                customerList.add(entry.getTagName());

                // Customer tags are also written into the guide file, because the customer set is
                // merged into the guide set below.
                editor1.putInt(guiderkey + entry.getTagName(), entry.getTagId());
            }
            editor.putStringSet(customkey, customerList);
        } else {
            // With no customer tags the whole customer file is cleared so no stale name set
            // remains.
            editor.clear();
        }
        editor.commit();

        // Guide id entries are only added or overwritten, never removed, while the guide name set
        // is rewritten in full each time.
        if (!addLabel.isEmpty()) {
            for (LabelModel entry : addLabel) {
                editor1.putInt(guiderkey + entry.getTagName(), entry.getTagId());
                guiderList.add(entry.getTagName());

            }
        }
        guiderList.addAll(customerList);
        editor1.putStringSet(guiderkey, guiderList);
        editor1.commit();
    }

    /**
     * 从本地中获取当前顾客标签信息
     */
    private boolean getLabelFromLocal() {

        // Returns true when no customer set is cached, meaning the tags must come from the server.
        boolean isNeedUpdate = false;
        Set<String> customerList;
        Set<String> guiderList;

        SharedPreferences sharedPreferences = this.getSharedPreferences("customerLabeldata" + customerId, MODE_PRIVATE);
        SharedPreferences sharedPreferences1 = this.getSharedPreferences("guiderLabeldata", MODE_PRIVATE);

        String customkey = Integer.toString(GuiderSession.getGuiderId()) + "," + customerId + "customerLabel";
        String guiderkey = Integer.toString(GuiderSession.getGuiderId()) + "guiderLabel";
        //本地标签
        customerList = sharedPreferences.getStringSet(customkey, null);
        if (customerList == null) {

            isNeedUpdate = true;
        } else {
            guiderList = sharedPreferences1.getStringSet(guiderkey, null);
            //获取导购和顾客的相同标签
            customerList = deleteInexistenceCustLabel(customkey, customerList, guiderList);
            if (customerList != null) {
                //组装数据(除去对表中存在无效标签的处理)
                for (String tagName : customerList) {
                    LabelModel model = new LabelModel();
                    // An id key missing from the file gives tagId 0.
                    model.setTagId(sharedPreferences.getInt(customkey + tagName, 0));
                    model.setTagName(tagName);
                    label.add(model);
                    labelAdapter.notifyDataSetChanged();
                }
            }

            if (guiderList != null) {
                List<LabelModel> tempModels = new ArrayList<LabelModel>();
                for (String tagName : guiderList) {
                    LabelModel model = new LabelModel();
                    model.setTagId(sharedPreferences1.getInt(guiderkey + tagName, 0));
                    model.setTagName(tagName);
                    tempModels.add(model);

                }
                //导购的标签筛选
                filterGuiderLabel(tempModels);

            }
        }

        return isNeedUpdate;
    }

    private Set<String> deleteInexistenceCustLabel(String key, Set<String> customerCave, Set<String> guiderCave) {
        //除去本地缓存存在但导购标签中已经不存在的无效标签
        SharedPreferences.Editor editor = this.getSharedPreferences("customerLabeldata" + customerId, MODE_PRIVATE).edit();
        // With no guide set cached, every customer tag is treated as invalid and the returned set
        // is emptied.
        if (guiderCave == null) {
            editor.clear();
            customerCave.clear();
        } else {

            // Names to drop are collected first and removed after the loop, so the set isn't
            // changed while it is being iterated.
            Set<String> tempSet = new HashSet<String>();
            for (String tagName : customerCave) {
                if (!guiderCave.contains(tagName)) {
                    editor.remove(key + tagName);
                    tempSet.add(tagName);
                }
                editor.commit();
            }

            customerCave.removeAll(tempSet);
        }

        return customerCave;

    }

    //导购标签筛选(导购的标签＝‘导购所有的标签’－‘导购和顾客共同的标签’)
    private void filterGuiderLabel(List<LabelModel> guiderModels) {
        // With no customer tags every guide tag is addable and is copied over unfiltered.
        if (label.isEmpty()) {
            addLabel.addAll(guiderModels);
        } else {
            List<LabelModel> tempModels = new ArrayList<LabelModel>() {
            };
            for (LabelModel entry : label) {
                // Matching uses LabelModel's equality, so the shared tags are found by that rule,
                // not by name strings.
                if (guiderModels.contains(entry)) {
                    tempModels.add(entry);
                }
            }

            guiderModels.removeAll(tempModels);
            addLabel.addAll(guiderModels);
            addLabelAdapter.notifyDataSetChanged();
        }
    }

}
