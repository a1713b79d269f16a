/*
 * Shows the guider's comment-blacklisted customers in a four-column grid and lets them be taken
 * off the list. getData loads pages through CustomerFeaturePresenterImpl. The adapter keeps track
 * of the marked customers, and the "完成" button sends their ids with Type 0. On success it posts a
 * reload event and closes. Pressing back while customers are marked asks for confirmation before
 * leaving.
 */
package app.rensarex;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.feature.CustomerFeaturePresenterImpl;
import app.rensarex.event.EventPublisher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.BlackListCustomerAdapter;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.dialog.ConfirmDialog;
import com.models.BlackListCustomerModel;
import com.remote.RequestParams;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.ToastUtil;
import com.widget.irecyclerview.IRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package : app.rensarex
 * @描述 : 评论黑名单
 */
public class CommentBlackListActivity extends BaseRecyclerActivity<IRecyclerView> {

    /**
     * Filled by ButterKnife.bind in onCreate and handed to the base class by setRecyclerView.
     */
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    private BlackListCustomerAdapter mBAdapter;

    private TextView tvSubmit;
    private ConfirmDialog saveTipDialog;

    private CustomerFeaturePresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding comes before the presenter and initView because those read mIRecyclerView;
        // getData runs last, once the list is set up.
        super.onCreate(savedInstanceState, R.layout.activity_comment_blacklist, R.layout.title_toolbar);
        ButterKnife.bind(this);
        presenter = new CustomerFeaturePresenterImpl(this);
        initView();
        getData();
    }

    @Override
    public void initView() {
        // initTitle runs first so tvSubmit already exists when initAdapter passes it to the
        // adapter.
        initTitle();
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mBAdapter = new BlackListCustomerAdapter(this, tvSubmit);
        mIRecyclerView.setAdapter(mBAdapter);
    }

    @Override
    protected void initHeader() {

    }

    @Override
    protected void setLayoutManager() {
        // Four customers per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mIRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setEmptyView() {

    }

    @Override
    protected void getData() {
        RequestParams requestParams = new RequestParams();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("GuiderId", String.valueOf(AppConfig.GuiderSession.getGuiderId()));
        // pageIndex and pageSize are kept by the base class and change as pages load.
        paramsMap.put("PageIndex", String.valueOf(pageIndex));
        paramsMap.put("PageSize", String.valueOf(pageSize));
        requestParams.setParams(paramsMap);
        presenter.getCommentBlackList(requestParams, new BaseCallBack.LoadListCallback<BlackListCustomerModel>() {
            @Override
            public void onLoadedList(List<BlackListCustomerModel> list, int total) {
                executeOnLoadDataSuccess(list, total);
            }
        });
    }

    private void initTitle() {
        setTitle("评论黑名单");
        tvSubmit = getRightTvOp();
        tvSubmit.setText("完成");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBlackList();
            }
        });
    }

    private void removeBlackList() {
        // Manage mode is switched off before the selection is checked.
        mBAdapter.toggleManage(false);
        // With nothing marked, no request is made and the screen stays open.
        if (!mBAdapter.isBlackListEmpty()) {
            RequestParams requestParams = new RequestParams();
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("GuiderId", String.valueOf(AppConfig.GuiderSession.getGuiderId()));
            paramsMap.put("CustomerIds", mBAdapter.getBlackListIds());
            // Type 1 adds customers to the list (BlackListCustomerAddActivity); 0 takes them off.
            paramsMap.put("Type", "0");
            requestParams.setParams(paramsMap);
            presenter.submitCommentBlackListByCustomerId(requestParams, new BaseCallBack.SubmitCallback() {
                @Override
                public void onSuccess() {
                    // The reload event lets subscribers refresh their data before this screen
                    // closes.
                    EventPublisher.postReloadEvent();
                    ToastUtil.showToast(CommentBlackListActivity.this, "已保存");
                    finishAnimation();
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    private void showSaveTipDialog() {
        // The dialog is built once and reused on later back presses.
        if (saveTipDialog == null) {
            // Five sixths of the screen width, e.g. 1080 px gives 900 px.
            int dialogWidth = DisplayUtil.getScreenWidth(this) * 5 / 6;
            saveTipDialog = new ConfirmDialog(this, dialogWidth);
            saveTipDialog.getTitleView().setText("确定放弃修改直接返回吗？");
            saveTipDialog.getLeftButton().setText("确定");
            saveTipDialog.getRightButton().setText("取消");
            saveTipDialog.getRightButton().setTextColor(Color.parseColor("#ABABAB"));
            saveTipDialog.setLeftButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAnimation();
                }
            });
            saveTipDialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveTipDialog.dismiss();
                }
            });
        }
        saveTipDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Leaving with customers still marked asks first, because those marks are sent only by the
        // "完成" button.
        if (!mBAdapter.isBlackListEmpty()) {
            showSaveTipDialog();
        } else {
            super.onBackPressed();
        }
    }
}
