/*
 * Lists a guide's customer groups page by page, in one of two modes chosen by the fromMark intent
 * extra. In management mode (any value but 0), rows can be swiped to rename or delete, tapping a
 * row opens that group's customers, and the add icon or empty-view button opens a popup for
 * creating a custom or smart group. In feature-analysis mode (0), a header tip shows, swiping is
 * off, and tapping a row adds the intent's customer ids to that group. Every change, and every
 * DismissEvent, resets pageIndex to 1 and calls getData.
 */
package app.rensarex.customer.feature;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.CustomerGroupModel;
import app.rensarex.event.DismissEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.common.account.GuiderAccount;
import com.dialog.GroupCustomerDailog;
import com.remote.RequestParams;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分组
 */
public class CustomerGroupActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener{

    /**
     * Holds the most recently created activity; onCreate assigns it.
     */
    public static CustomerGroupActivity instance = null;

    /**
     * Only the rename and delete success paths touch this list; the adapter's rows are a separate
     * collection.
     */
    private List<CustomerGroupModel> customerGroupModels = new ArrayList<>();
    /**
     * Non-null only while the create-group popup is showing; the show paths check for null so that
     * a second popup is never stacked on the first.
     */
    private PopupWindow popup;

    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    private CustomerFeaturePresenterImpl mPresenter;

    /**
     * Read from the intent in initView. It is -1 when the extra is absent, so a missing extra
     * means management mode.
     */
    private int fromMark;

    /**
     * A mutable static rather than a constant; fromMark is compared with it to choose the mode.
     */
    public static int CUSTOMER_FEATURE_ANALYSIS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.layout_recyclerview, R.layout.title_toolbar);
        // The overrides below dereference mIRecyclerView, so binding has to happen before initView
        // runs.
        ButterKnife.bind(this);
        registerEventBus();
        mPresenter = new CustomerFeaturePresenterImpl(CustomerGroupActivity.this);
        // The presenter exists before initView and getData run, because getData calls it straight
        // away.
        instance = this;
        initView();
        getData();
    }

    @Override
    public void initView() {
        setTitle("顾客分组");
        ImageView mImageView = getRightIvOp();
        mImageView.setImageResource(R.drawable.label_add);
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setOnClickListener(this);

        // This must be set before the base initView runs. Until then the field holds 0, which
        // equals CUSTOMER_FEATURE_ANALYSIS and would make any mode check see analysis mode.
        fromMark = getIntent().getIntExtra("fromMark", -1);
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRecyclerView;
    }
    /**
     * Used only by the add-to-group flow, so that the submit callback in addCustomerToStaticGroup
     * can dismiss the dialog.
     */
    private AlertDialog alertDialog;

    @Override
    protected void initAdapter() {
        // Only management mode uses the constructor that takes the recycler view, and only that
        // mode gets the rename and delete swipe callbacks.
        if (fromMark != CUSTOMER_FEATURE_ANALYSIS){
            mAdapter = new Adatper(this, R.layout.item_customer_group, mIRecyclerView);
            mAdapter.setSlideCallBack(mCallBackOne, mCallBackTwo);
        }else {
            mAdapter = new Adatper(this, R.layout.item_customer_group);
        }
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {
        if (fromMark == CUSTOMER_FEATURE_ANALYSIS) {
            View view = getLayoutInflater().inflate(R.layout.layout_mind_default, null);
            TextView tip = (TextView) view.findViewById(R.id.tv_mind_default);
            tip.setText("可以把顾客添加到已有分组，或者添加到新建分组中");
            mIRecyclerView.addHeaderView(view);
        }
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(mContext);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(linearLayout);
    }

    @Override
    protected void setEmptyView() {
        // The empty view is inflated against the content frame without attaching to it, so its
        // layout params resolve before the recycler view takes it.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_none,(ViewGroup) findViewById(android.R.id.content), false);
        ImageView imageView = (ImageView) mEmptyView.findViewById(R.id.image_nogoods);
        imageView.setImageResource(R.drawable.img_none_customer_group);
        TextView textView = (TextView) mEmptyView.findViewById(R.id.textNoneData);
        textView.setText("您还没有创建分组");
        // Only management mode offers a create button on the empty view; analysis mode shows the
        // message alone.
        if (fromMark != CUSTOMER_FEATURE_ANALYSIS){
            final Button addButton = (Button) mEmptyView.findViewById(R.id.btnCustomOper);
            addButton.setVisibility(View.VISIBLE);
            addButton.setText("创建分组");
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(popup==null){
                        showLabelPopWindow(addButton);
                    }
                }
            });
        }
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        int type;
        // The server's Type is 1 in analysis mode and 0 otherwise; pageIndex and pageSize come
        // from the base class's paging state.
        if (fromMark == CUSTOMER_FEATURE_ANALYSIS) {
            type = 1;
        }else {
            type = 0;
        }

        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("GuiderId", GuiderAccount.getGuiderId() + "");
        map.put("PageIndex", pageIndex + "");
        map.put("PageSize", pageSize + "");
        map.put("Type", type + "");
        params.addParams(map);
        // The loaded page and the server's total are passed to the base class, which decides how
        // to show them.
        mPresenter.getGuiderGroupList(params, new BaseCallBack.LoadListCallback<CustomerGroupModel>() {
            @Override
            public void onLoadedList(List<CustomerGroupModel> resultMode, int totalSize) {
                executeOnLoadDataSuccess(resultMode, totalSize);
            }
        });

    }

    /**
     * First swipe action: rename. The group is the adapter's row at the given position, which
     * holds every page loaded so far. When a header view is added in analysis mode, that position
     * may need adjusting; this code does not show how positions are counted.
     */
    RecycleBaseAdapter.SlideCallBack mCallBackOne = new RecycleBaseAdapter.SlideCallBack() {
        @Override
        public void onSlideClick(int position) {
            final CustomerGroupModel customerGroupModel = (CustomerGroupModel) mAdapter.get(position);
            showModifGroupDialog(customerGroupModel);


        }
    };
    /**
     * Second swipe action: delete. It looks up the same adapter row as the rename action.
     */
    RecycleBaseAdapter.SlideCallBack mCallBackTwo = new RecycleBaseAdapter.SlideCallBack() {
        @Override
        public void onSlideClick(int position) {
            final CustomerGroupModel customerGroupModel = (CustomerGroupModel) mAdapter.get(position);
            showDeleteGroupDialog(customerGroupModel);
        }
    };

    public class Adatper extends RecycleBaseAdapter<CustomerGroupModel> {
        public Adatper(Context context, int resId) {
            super(context, resId);
        }
        public Adatper(Context context, int resId,IRecyclerView mIRecyclerView) {
            super(context, resId,mIRecyclerView);
        }
        @Override
        public void convertViewHolder(BaseViewHolder holder, final CustomerGroupModel groupModel) {
            final TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvCustomerNum = (TextView) holder.getView(R.id.tv_customer_num);
            TextView tvType = (TextView) holder.getView(R.id.tv_type);
            ImageView ivDynamicDialog = (ImageView) holder.getView(R.id.iv_dynamic_dialog);
            // GroupType 0 is a custom group, with no conditions icon; any other value is treated
            // as a smart group and shows the icon.
            if(groupModel.getGroupType()==0){//自定义分组
                tvType.setText("自定义分组");
                ivDynamicDialog.setVisibility(View.GONE);
            }else {//智能分组
                tvType.setText("智能分组");
                ivDynamicDialog.setVisibility(View.VISIBLE);
            }
            tvName.setText(groupModel.getGroupName());
            tvCustomerNum.setText(groupModel.getGroupCustomerNum()+"位顾客");
            holder.setOnClickListener(R.id.mRlItem, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In analysis mode a tap asks for confirmation before adding customers;
                    // otherwise it opens CustomerListByGroupActivity with the group and its type.
                    if (fromMark == CUSTOMER_FEATURE_ANALYSIS){
                        showAddGroupDialog(groupModel);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("GroupType", NumberUtil.toInt("" + groupModel.getGroupType()));
                        intent.putExtra("CustomerGroupModel", groupModel);
                        intent.setClass(CustomerGroupActivity.this, CustomerListByGroupActivity.class);
                        startActivityForResult(intent, 0, false);
                    }
                }
            });
            //智能标签查看框
            ivDynamicDialog.setTag(groupModel);
            // The model travels on the view's tag, so one shared listener serves every row.
            ivDynamicDialog.setOnClickListener(onclick);
        }
    }

    /**智能分组框*/
    private View.OnClickListener onclick= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CustomerGroupModel mModel = (CustomerGroupModel) view.getTag();
            // The conditions dialog opens only when the group has at least one condition; a null
            // or empty list makes the tap do nothing.
            if (mModel.getGroupConditionList() != null && mModel.getGroupConditionList().size() > 0) {
                new GroupCustomerDailog(CustomerGroupActivity.this, mModel.getGroupConditionList()).show();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_static_group:
                // Each choice in the popup logs an analytics event, opens
                // SetCustomerGroupNameActivity with a type of "static" or "dynamic", then closes
                // the popup and clears the field.
                MobclickAgent.onEvent(this, "MyClientAddCustomGroupEvent");

                Intent intent = new Intent(this, SetCustomerGroupNameActivity.class);
                intent.putExtra("type", "static");
                startActivity(intent, false);
                popup.dismiss();
                popup = null;
                break;
            case R.id.rl_dynamic_group:
                MobclickAgent.onEvent(this, "MyClientAddIntelligentGroupEvent");

                Intent intent1 = new Intent(this, SetCustomerGroupNameActivity.class);
                intent1.putExtra("type", "dynamic");
                startActivity(intent1, false);
                popup.dismiss();
                popup = null;
                break;
            case R.id.mRightIvOp:
                // In analysis mode the add icon skips the popup and opens the name screen
                // directly, forwarding the customerIds extra so the new group can be filled with
                // them.
                if (fromMark == CUSTOMER_FEATURE_ANALYSIS) {
                    Intent staticIntent = new Intent(this, SetCustomerGroupNameActivity.class);
                    staticIntent.putExtra("type", "staticByFeatureAnalysis");
                    staticIntent.putExtra("customerIds", getIntent().getStringExtra("customerIds"));
                    startActivity(staticIntent, false);
                }else {
                    if(popup==null){
                        showLabelPopWindow(view);
                    }
                }
                break;
        }

    }

    public void showLabelPopWindow(View view){
        //上下文view，即调用方法的对象
        ViewGroup layout = (ViewGroup) LayoutInflater.from(this).inflate(
                R.layout.item_popupwindow_customer_group, null);
        // 0x50000000 is black with partial alpha, so the full-screen popup dims the screen behind
        // it.
        layout.setBackgroundColor(0x50000000);
        RelativeLayout mRlStatic = (RelativeLayout) layout.findViewById(R.id.rl_static_group);
        mRlStatic.setOnClickListener(this);
        RelativeLayout mRlDynamic = (RelativeLayout) layout.findViewById(R.id.rl_dynamic_group);
        mRlDynamic.setOnClickListener(this);
        ImageView mIvCancel = (ImageView) layout.findViewById(R.id.iv_cancel);
        mIvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                popup = null;
            }
        });
        // A width and height of -1 (MATCH_PARENT) make the popup cover the whole window; it starts
        // non-focusable and is made focusable below.
        popup = new PopupWindow(layout,
                -1, -1, false);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Dismissal by an outside touch goes through here, so popup returns to null whichever way
        // the popup closes.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popup = null;
            }
        });
        // The popup must be focusable for the back-key listener on the layout to receive key
        // events.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // 显示PopupWindow，其中：这个view是基准
        popup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popup.dismiss();
                    popup = null;
                }
                // Returning false leaves the back event unconsumed, so other handlers may still
                // see it after the popup closes.
                return false;
            }
        });

    }

    /**
     * 删除分组
     */
    private void showDeleteGroupDialog(final CustomerGroupModel customerGroupModel){
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown; setting the layout afterwards replaces it.
        final AlertDialog  alertDialog = new AlertDialog.Builder(this).create();
        Window window = alertDialog.getWindow();
        alertDialog.show();
        window.setContentView(R.layout.dialog_delete_group);
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete sends OperateType 0 and an empty GroupName.
                delModifyGroup(customerGroupModel,alertDialog,0,"");
            }
        });
    }
    private void showModifGroupDialog(final CustomerGroupModel customerGroupModel){
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        final Window window = alertDialog.getWindow();
        alertDialog.show();
        // An AlertDialog's window blocks the soft keyboard by default; clearing this flag lets the
        // EditText bring it up.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_modify_group);
        final EditText etNewName = (EditText) window.findViewById(R.id.et_new_group_name);
        etNewName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        etNewName.setText(customerGroupModel.getGroupName());
        // The caret is placed at the end and then the whole name is selected, so typing replaces
        // the old name.
        etNewName.setSelection(customerGroupModel.getGroupName().length());
        etNewName.selectAll();
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed before each check. An empty result shows a prompt, and one
                // equal to the current name shows the "already exists" toast. For example, " VIP "
                // on a group named "VIP" trims to "VIP" and is rejected.
                if (etNewName.getText().toString().trim().length() == 0){
                    ToastUtil.showToast(CustomerGroupActivity.this, "请输入分组名");
                } else if (etNewName.getText().toString().trim().equals(customerGroupModel.getGroupName())){
                    ToastUtil.showToast(CustomerGroupActivity.this, "分组名已经存在！");
                } else {
                    delModifyGroup(customerGroupModel,alertDialog,1, etNewName.getText().toString().trim());
                }
            }
        });

    }

    /**
     * 删除修改分组
     * @param operateType 0 删除，1 修改
     */
    private void delModifyGroup(final CustomerGroupModel customerGroupModel, final android.app.AlertDialog alertDialog, final int operateType, final String newGroupName) {
        // One request serves both operations; GroupType and GroupId come from the model, and
        // OperateType selects rename (1) or delete (0).
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("GuiderId", GuiderAccount.getGuiderId() + "");
        map.put("GroupType", customerGroupModel.getGroupType()+"");
        map.put("OperateType", operateType + "");
        map.put("GroupId", customerGroupModel.getGroupId());
        map.put("GroupName", newGroupName);
        params.addParams(map);
        // On failure nothing happens, so the dialog stays open and the user can retry or cancel.
        mPresenter.delModifyGroup(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(CustomerGroupActivity.this, "操作成功！");
                // A rename moves the group to the front of the local list. A delete removes it.
                // getData then reloads the list from page 1.
                if (operateType == 1 ){
                    customerGroupModels.remove(customerGroupModel);
                    customerGroupModel.setGroupName(newGroupName);
                    customerGroupModels.add(0, customerGroupModel);
                }else if (operateType == 0){
                    customerGroupModels.remove(customerGroupModel);
                }
                pageIndex = 1;
                getData();
                alertDialog.dismiss();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 加入分组
     */
    private void showAddGroupDialog(final CustomerGroupModel customerGroupModel){
        // The dialog is kept in the field rather than a local, because the add request's success
        // callback dismisses it from a different method.
        alertDialog = new AlertDialog.Builder(this).create();
        Window window = alertDialog.getWindow();
        alertDialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Reuses the delete dialog's layout and only retitles it as a join confirmation.
        window.setContentView(R.layout.dialog_delete_group);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("确定加入该分组？");
        window.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        window.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // customerIds is passed through unchanged from the intent that opened this
                // activity.
                String customerIds = getIntent().getStringExtra("customerIds");
                addCustomerToStaticGroup(customerGroupModel,customerIds);
            }
        });
    }

    /**
     * 加入静态分组
     */
    public void addCustomerToStaticGroup(final CustomerGroupModel customerGroupModel,String customerIds){
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("GuiderId", GuiderAccount.getGuiderId() + "");
        map.put("GroupId",customerGroupModel.getGroupId()+"");
        map.put("CustomerIds",customerIds);
        params.addParams(map);
        mPresenter.addCustomerToStaticGroup(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                // The toast depends on the group's count from before the add: a group that already
                // had customers gets the message saying repeated customers were filtered.
                if (customerGroupModel.getGroupCustomerNum()>0){
                    ToastUtil.showToast(CustomerGroupActivity.this, "加入成功，已过滤重复顾客");
                }else {
                    ToastUtil.showToast(CustomerGroupActivity.this, "加入成功");
                }
                alertDialog.dismiss();
                pageIndex = 1;
                // The list is refreshed and CustomerListByGroupActivity is opened with a fixed
                // GroupType of 2, unlike the row click, which passes the model's own type.
                getData();
                //跳转
                Intent intent = new Intent();
                intent.putExtra("GroupType", 2);
                intent.putExtra("CustomerGroupModel", customerGroupModel);
                intent.setClass(CustomerGroupActivity.this, CustomerListByGroupActivity.class);
                startActivityForResult(intent, 0, false);
            }
            @Override
            public void onFail() {

            }
        });
    }
    /**
     * Runs on the main thread because it touches the popup and starts a reload; registerEventBus
     * in onCreate subscribes it to DismissEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshGroupEvent(DismissEvent dismissEvent){
        // Closes the create popup if it is still open, then reloads from the first page so the
        // list reflects the change.
        if (popup != null){
            popup.dismiss();
            popup = null;
        }
        pageIndex = 1;
        getData();
    }
    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class's teardown.
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes are not handled here; the call passes straight to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
