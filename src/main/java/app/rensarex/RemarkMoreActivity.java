/*
 * Shows a paged list of remarks for one customer and lets the user add, edit and delete them.
 * onCreate binds the views and builds the presenter, then initView sets up the title, adapter and
 * base list before initData reads the Intent extras and sends the first getData request. Each row
 * is bound in the adapter, which tags its edit text with the row model and its delete icon with
 * the remark id, so the shared onClick can route the action. isEditing and isBelongGuiderCustomer
 * are read on every bind, so a change to them shows only after notifyDataSetChanged. Adding and
 * editing share one LimitEditDialog whose confirm listener is swapped per action, and a successful
 * save or delete reloads the list through getData.
 */
package app.rensarex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.feature.CustomerFeaturePresenterImpl;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.api.GuiderApi;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.dialog.LimitEditDialog;
import com.models.RemarkMoreModel;
import com.remote.RequestParams;
import com.sylarix.module.util.FastClickAvoider;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemarkMoreActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener {
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;
    @BindView(R.id.activity_remarkmore_newadd_iv)
    ImageView ivRemarkAdd;
    private TextView accomplishTv;
    /**
     * Toggled by the title button; while true, each bound row shows its delete icon.
     */
    private boolean isEditing;
    private LimitEditDialog limitEditDialog = null;
    /**
     * Row last picked for editing; deleterClickListener reads its remark id when the dialog is
     * confirmed.
     */
    private RemarkMoreModel remark = null;
    private String RemarkcustomerId;
    /**
     * Defaults to 1, which keeps editing on; a 0 from the Intent hides the add button, the edit
     * title button and every row's edit text.
     */
    private int isBelongGuiderCustomer = 1;
    private CustomerFeaturePresenterImpl mPresenter;
    private FastClickAvoider fastClickAvoider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int layoutResId = R.layout.layout_recyclerview_add;
        super.onCreate(savedInstanceState, layoutResId, R.layout.title_toolbar);
        ButterKnife.bind(this);
        // The presenter must exist before initData, because initData calls getData, which sends
        // its request through it.
        mPresenter = new CustomerFeaturePresenterImpl(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        initTitle();
        initAdapter();
        fastClickAvoider = new FastClickAvoider();
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        // Hands the ButterKnife-bound view to the base class field, so it relies on
        // ButterKnife.bind having run in onCreate.
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RecycleBaseAdapter<RemarkMoreModel>(RemarkMoreActivity.this, R.layout.item_remarkmore) {
            @Override
            public void convertViewHolder(BaseViewHolder holder, RemarkMoreModel model) {
                TextView tvTime = holder.getView(R.id.item_remarkmore_time_tv);
                TextView tvModification = holder.getView(R.id.item_remarkmore_modification_tv);

                // The row model is stored as the tag so onClick can recover the remark to edit
                // without looking up a position.
                tvModification.setTag(model);
                tvModification.setOnClickListener(RemarkMoreActivity.this);

                TextView tvContent = holder.getView(R.id.item_remarkmore_content_tv);
                ImageView ivAdd = holder.getView(R.id.item_remarkmore_newadd_iv);
                // Rows are bound with the edit action hidden when the customer does not belong to
                // the guider.
                if (isBelongGuiderCustomer == 0) {
                    tvModification.setVisibility(View.GONE);
                } else {
                    tvModification.setVisibility(View.VISIBLE);
                }
                if (isEditing) {
                    // The tag is the remark id string; onClick casts it back to String before
                    // deleting.
                    ivAdd.setTag(model.getRemarkId());
                    ivAdd.setVisibility(View.VISIBLE);
                    ivAdd.setOnClickListener(RemarkMoreActivity.this);
                } else {
                    // When not editing, the icon is hidden, so a tag or listener left over from an
                    // earlier bind cannot be clicked.
                    ivAdd.setVisibility(View.GONE);
                }

                StringUtil.setText(tvContent, model.getCustomerRemark());
                StringUtil.setText(tvTime, model.getCreated());
            }
        };
        mIRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        // Inflated with the content view as parent only for layout params and not attached
        // (false); the recycler view takes it as its empty view.
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_emptyview,
                (ViewGroup) findViewById(android.R.id.content), false);
        TextView mTvEmptyTip = (TextView) mEmptyView.findViewById(R.id.mTvEmptyTip);
        mTvEmptyTip.setText("暂无备注");
        mIRecyclerView.setEmptyView(mEmptyView);
    }

    @Override
    protected void getData() {
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<>();
        // AppConfig.customerInfo is static and can be null after the process is recreated; getData
        // is first called from onCreate, before onResume, so it is reloaded here as well.
        if (AppConfig.customerInfo == null) {
            AppConfig.loadCustomerInfo(this);
        }
        // GuiderId comes from the cached customer info, CustomerId from the Intent, and pageIndex
        // and pageSize from the base class paging fields.
        map.put("GuiderId", String.valueOf(AppConfig.customerInfo.getGuiderId()));
        map.put("CustomerId", RemarkcustomerId);
        map.put("PageIndex", String.valueOf(pageIndex));
        map.put("PageSize", String.valueOf(pageSize));
        requestParams.setParams(map);
        mPresenter.getCustomerRemakList(requestParams, new BaseCallBack.LoadListCallback<RemarkMoreModel>() {
            @Override
            public void onLoadedList(List<RemarkMoreModel> results, int totalCount) {
                // The page and the server's total count are handed to the base class handler.
                executeOnLoadDataSuccess(results, totalCount);
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initTitle() {
        setTitle("顾客备注");
        // The toolbar's right text view doubles as the edit/done toggle; its id mRightTvOp is the
        // case handled in onClick.
        accomplishTv = getRightTvOp();
        accomplishTv.setText("编辑");
        accomplishTv.setVisibility(View.VISIBLE);
        accomplishTv.setOnClickListener(this);
        ivRemarkAdd.setOnClickListener(this);

    }

    // 初始化Intent数据
    public void initData() {
        Intent it = getIntent();
        // May be null if the extra is missing; newAddRemark then sends CustomerId "0".
        RemarkcustomerId = it.getStringExtra("customerId");
        isBelongGuiderCustomer = it.getIntExtra("isBelongGuiderCustomer", 1);
        // Must run after the extras are read, because it tests isBelongGuiderCustomer.
        setViewVisible();
        getData();

    }

    // 是否隐藏所有编辑项
    private void setViewVisible() {
        // Only hides; both views start visible from initTitle, so no branch needs to show them.
        if (isBelongGuiderCustomer == 0) {
            ivRemarkAdd.setVisibility(View.GONE);
            accomplishTv.setVisibility(View.GONE);
        }

    }

    // 删除备注
    private void deterRemark(String remarkId) {
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", RemarkcustomerId);
        map.put("RemarkId", remarkId);
        requestParams.setParams(map);
        mPresenter.deleteCustomerRemak(requestParams, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                // The list is reloaded so it matches the server after the delete; pageIndex is
                // left as it is.
                getData();
                ToastUtil.showToast(RemarkMoreActivity.this, "删除成功！");
            }

            @Override
            public void onFail() {
            }
        });
    }

    // 保存备注，id 为 "0" 时新增，否则修改对应备注
    private void newAddRemark(String id, String conStr) {
        // Example: "42" is parsed to 42 and sent as "42"; a null or empty id sends "0".
        // Non-numeric text makes Integer.valueOf throw NumberFormatException.
        int customerid = 0;
        if (!StringUtil.isEmpty(RemarkcustomerId)) {
            customerid = Integer.valueOf(RemarkcustomerId);
        }
        RequestParams requestParams = new RequestParams();
        Map<String, String> map = new HashMap<>();
        map.put("CustomerId", String.valueOf(customerid));
        map.put("CustomerRemark", conStr);
        map.put("RemarkId", id);
        requestParams.setParams(map);
        mPresenter.submitCustomerRemark(requestParams, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                // Clears the dialog on success so the next add starts empty.
                limitEditDialog.setText("");
                getData();
                ToastUtil.showToast(RemarkMoreActivity.this, "保存成功！");
            }

            @Override
            public void onFail() {

            }
        });
    }

    View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Add-mode confirm: empty text shows a toast and keeps the dialog open; otherwise it
            // submits with id "0" and closes.
            String str = limitEditDialog.getText();
            if (StringUtil.isEmpty(str)) {
                ToastUtil.showToast(RemarkMoreActivity.this, "请输入内容");
                return;
            }
            newAddRemark("0", str);
            limitEditDialog.dismiss();
        }
    };
    View.OnClickListener deleterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String str = limitEditDialog.getText();
            if (StringUtil.isEmpty(str)) {
                ToastUtil.showToast(RemarkMoreActivity.this, "请输入内容");
                return;
            }
            // Edit-mode confirm uses the remark captured in onClick, so that remark is updated
            // instead of a new one being created.
            newAddRemark(remark.getRemarkId(), str);
            limitEditDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called with this activity when it is destroyed, then released.
        GuiderApi.getInstance().bindView(this);
        GuiderApi.getInstance().bindView(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads the static customer info on resume, because getData reads its guider id.
        if (AppConfig.customerInfo == null) {
            AppConfig.loadCustomerInfo(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_remarkmore_modification_tv:
                // The tag was set to the row model in convertViewHolder.
                remark = (RemarkMoreModel) v.getTag();
                if (remark != null) {
                    if (limitEditDialog == null)
                        limitEditDialog = new LimitEditDialog(RemarkMoreActivity.this);
                    // The listener and the current remark text are set before the dialog is shown,
                    // so it opens prefilled in edit mode.
                    limitEditDialog.setConfirmListener(deleterClickListener);
                    limitEditDialog.setText(remark.getCustomerRemark());
                    limitEditDialog.setCursor();
                    limitEditDialog.show();
                }
                break;
            case R.id.item_remarkmore_newadd_iv:// 删除备注
                String id = (String) v.getTag();
                // An empty or null id is skipped, so no delete request is sent.
                if (!StringUtil.isEmpty(id)) {
                    deterRemark(id);
                }
                break;
            case R.id.activity_remarkmore_newadd_iv:// 增加备注
                if (limitEditDialog == null)
                    limitEditDialog = new LimitEditDialog(RemarkMoreActivity.this);
                // Text is cleared so content from an earlier edit does not show, and the confirm
                // listener is switched to add mode.
                limitEditDialog.setText("");

                limitEditDialog.show();
                limitEditDialog.setConfirmListener(addClickListener);
                break;
            case R.id.mRightTvOp://编辑
                // Fast repeated taps are ignored, so isEditing and the label flip once per
                // deliberate tap.
                if (!fastClickAvoider.isFastClick()) {
                    if (!isEditing) {
                        accomplishTv.setText("完成");
                        isEditing = true;
                        // Rebinds every row so each shows or hides its delete icon.
                        mAdapter.notifyDataSetChanged();
                    } else {
                        accomplishTv.setText("编辑");
                        isEditing = false;
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

}
