/*
 * Collects a name for a new customer group, asks the server whether it is taken, and then branches
 * on the "type" extra. For "dynamic" it opens the requirement screen with the name and max VIP
 * level. For "staticByFeatureAnalysis" it creates a static group, adds the intent's customerIds to
 * it, then opens that group's customer list. Any other type opens the customer-add screen with the
 * name. The confirm button is disabled while a request runs and re-enabled in the branches that
 * finish or fail without leaving the screen.
 */
package app.rensarex.customer.feature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.RequirementActivity;
import app.rensarex.customer.model.CustomerGroupModel;

import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.common.GuiderSession;
import com.remote.RemoteResponse;
import com.remote.RequestParams;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 设置顾客分组名称的界面
 */
public class SetCustomerGroupNameActivity extends BaseAppCompatActivity implements View.OnClickListener {
    /**
     * Flow selector from the intent; a value other than the three checked leaves the default title
     * and button text but still follows the customer-add branch.
     */
    private String type;
    private TextView okBtn;
    private ClearEditText groupName;
    private CustomerFeaturePresenterImpl mPresenter;
    /**
     * Read from the name-check response and forwarded to the requirement screen.
     */
    private int maxVipLevel;
    public static final String EXTRA_MAX_VIP_LEVEL = "max_vip_level";
    public static final String EXTRA_GROUP_NAME = "group_name";
    /**
     * Id returned by addStaticGroup, used when adding customers to the new group.
     */
    private String groupId = "";

    /**
     * Set in onCreate, so it points to the most recently created instance.
     */
    public static SetCustomerGroupNameActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_set_customer_group_name, R.layout.title_toolbar);
        mPresenter = new CustomerFeaturePresenterImpl(this);
        instance = this;
        initView();
    }

    public void initView() {
        type = getIntent().getStringExtra("type");
        // The toolbar's right text view acts as the confirm button; its id mRightTvOp is what
        // onClick matches.
        okBtn = getRightTvOp();
        if ("dynamic".equals(type)) {
            setTitle("创建智能分组");
            okBtn.setText("下一步");
        } else if ("static".equals(type)) {
            setTitle("创建自定义分组");
            okBtn.setText("下一步");
        } else if ("staticByFeatureAnalysis".equals(type)) {
            MobclickAgent.onEvent(this, "MyCustomersGroupConditionFinishEvent");
            setTitle("创建自定义分组");
            okBtn.setText("完成");
            // The hint is shown only in the feature-analysis flow, where customers are added
            // automatically.
            findViewById(R.id.layout_mind).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_mind_default)).setText("创建完分组后，顾客将自动添加到新的分组当中");
        }
        okBtn.setVisibility(View.VISIBLE);
        groupName = (ClearEditText) findViewById(R.id.et_groupName);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRightTvOp: //下一步
                //检查分组名
                String groupNameStr = groupName.getText().toString().trim();
                // Trimmed first, so input of only spaces counts as empty.
                if (groupNameStr.length() == 0) {
                    ToastUtil.show(this, "请输入分组名");
                } else {
                    // Blocks repeat taps while the name check is pending.
                    okBtn.setEnabled(false);
                    isExistGoupName(groupNameStr);
                }
                break;
        }
    }

    private void isExistGoupName(String name) {
        final String groupNameStr = name;
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("GuiderId", String.valueOf(GuiderSession.getGuiderId()));
        map.put("GroupName", groupNameStr);
        requestParams.setParams(map);
        mPresenter.isExistGoupName(requestParams, new BaseCallBack.LoadCallback<RemoteResponse>() {
            @Override
            public void onLoadedFail(RemoteResponse remoteResponse) {
                handleExistFail(remoteResponse);
            }

            @Override
            public void onLoadedSuccess(RemoteResponse remoteResponse) {
                handleExistResult(remoteResponse);
            }

            public void handleExistResult(RemoteResponse remoteResponse) {
                try {
                    // A missing key throws JSONException, which is caught and printed, and no
                    // branch runs.
                    int isExist = remoteResponse.getInt("isExist");
                    maxVipLevel = remoteResponse.getInt("maxVIPLevel");
                    // 0 means the name is free; anything else shows the duplicate-name toast and
                    // re-enables the button.
                    if (isExist == 0) {
                        if ("dynamic".equals(type)) {
                            Intent intent = new Intent(SetCustomerGroupNameActivity.this, RequirementActivity.class);
                            intent.putExtra(EXTRA_MAX_VIP_LEVEL, maxVipLevel);
                            intent.putExtra(EXTRA_GROUP_NAME, groupNameStr);
                            SetCustomerGroupNameActivity.this.startActivity(intent,false);
                            okBtn.setEnabled(true);
                        } else if ("staticByFeatureAnalysis".equals(type)) {
                            // No re-enable here: the button stays disabled until the add-customers
                            // step fails, or until the screen finishes on success.
                            addStaticGroup(groupNameStr);
                        } else {
                            Intent intent = new Intent(SetCustomerGroupNameActivity.this, CustomersAddActivity.class);
                            intent.putExtra(EXTRA_GROUP_NAME, groupNameStr);
                            SetCustomerGroupNameActivity.this.startActivity(intent,false);
                            okBtn.setEnabled(true);
                        }
                    } else {
                        okBtn.setEnabled(true);
                        ToastUtil.show(SetCustomerGroupNameActivity.this, "分组名已经存在！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void handleExistFail(RemoteResponse remoteResponse) {
            }
        });
    }

    private void addStaticGroup(String name) {
        final String groupNameStr = name;
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("GuiderId", String.valueOf(GuiderSession.getGuiderId()));
        map.put("GroupName", groupNameStr);
        requestParams.setParams(map);
        mPresenter.addStaticGroup(requestParams, new BaseCallBack.LoadCallback<String>() {
            @Override
            public void onLoadedFail(String s) {
                handleGroupFail(s);
            }

            @Override
            public void onLoadedSuccess(String s) {
                handleGroupId(s);
            }

            public void handleGroupFail(String s) {

            }

            public void handleGroupId(String s) {
                groupId = s;
                //跳转界面
                if ("staticByFeatureAnalysis".equals(type)) {
                    // The ids string from the intent is sent unchanged as CustomerIds.
                    String customerIds = getIntent().getStringExtra("customerIds");
                    addCustomerToStaticGroup(groupId, customerIds);
                } else {
                    Intent intent = new Intent(SetCustomerGroupNameActivity.this, CustomersAddActivity.class);
                    intent.putExtra("groupId", groupId);
                    SetCustomerGroupNameActivity.this.startActivity(intent, false);
                    okBtn.setEnabled(true);
                }
            }
        });
    }

    /**
     * 添加顾客到静态分组
     *
     * @param groupId     分组id
     * @param customerIds 顾客们的id
     */
    public void addCustomerToStaticGroup(final String groupId, String customerIds) {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("GuiderId", String.valueOf(GuiderSession.getGuiderId()));
        map.put("GroupId", groupId);
        map.put("CustomerIds", customerIds);
        params.setParams(map);
        mPresenter.addCustomerToStaticGroup(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.show(SetCustomerGroupNameActivity.this, "加入成功");
                // Finishes the group screen through its static instance, so it is no longer behind
                // the new list.
                CustomerGroupActivity.instance.finish();
                Intent intent = new Intent();
                int groupType = 2;//群组类型
                intent.putExtra("GroupType", groupType);
                // The model carries only the new group id to the list screen.
                CustomerGroupModel customerGroupModel = new CustomerGroupModel();
                customerGroupModel.setGroupId(groupId);
                intent.putExtra("CustomerGroupModel", customerGroupModel);
                intent.setClass(SetCustomerGroupNameActivity.this, CustomerListByGroupActivity.class);
                SetCustomerGroupNameActivity.this.finishAnimation();
                SetCustomerGroupNameActivity.this.startActivityForResult(intent, 0,false);
            }

            @Override
            public void onFail() {
                // Re-enabling lets the user retry the whole flow, which checks the name again.
                ToastUtil.show(SetCustomerGroupNameActivity.this, "加入失败，请重新加入");
                okBtn.setEnabled(true);
            }
        });
    }
}
