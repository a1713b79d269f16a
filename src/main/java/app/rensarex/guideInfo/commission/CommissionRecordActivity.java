/*
 * Shows a guider's commission records as a paged list with sticky section headers, a summary
 * header with the total, and a month filter. getData sends the guider id, month, year, page, page
 * size and type to CommissionPresenterImpl and hands the returned orders and total to
 * executeOnLoadDataSuccess. mCommissionType picks the texts: 0 is the full record with the month
 * button shown, 1 is the pending list with it hidden. Choosing a month in the picker rewrites
 * mCurrentMonth and mCurrentYear and calls getData again.
 */
package app.rensarex.guideInfo.commission;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.guideInfo.commission.adapter.CommissionRecordSectionAdapter;
import app.rensarex.guideInfo.commission.model.CommissionModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.dialog.CommentTipDialog;
import com.util.MonthPicker;
import com.utils.ArrayUtil;
import com.utils.DensityUtil;
import com.utils.StringUtil;
import com.widget.irecyclerview.IRecyclerView;
import com.widget.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 佣金记录列表activity
 */
public class CommissionRecordActivity extends BaseRecyclerActivity<IRecyclerView> {

    /**
     * The list view; setRecyclerView also assigns it to the base class's mRecyclerView.
     */
    @BindView(R.id.mIRecyclerView)
    IRecyclerView mIRecyclerView;

    /**
     * Created in initAdapter after the adapter exists; the adapter observer clears its cached
     * headers.
     */
    private StickyRecyclerHeadersDecoration mHeadersDecor;
    private LinearLayout mCommissionDetailHeadLl;
    private TextView mTotalCommissionTv;
    /**
     * Selects between the 0 and 1 branches for header, empty texts and rule tap; any other value
     * gets neither branch.
     */
    private int mCommissionType;
    private TextView mTvNoneData;
    private TextView mTvRightOp;
    private TextView mTvCanWithdrawCommissionRule;

    private MonthPicker monthPicker;
    /**
     * Month number from 1 to 12, handed to the picker when it is first built.
     */
    private int mPickerStartMonth;

    private int type;//佣金过滤条件
    /**
     * Month 0 and year "0" are sent until the user picks a month, so the first request
     * carries no chosen month.
     */
    public int mCurrentMonth = 0;
    public String mCurrentYear = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bind runs before initView and getData so mIRecyclerView is set by the time the list
        // hooks use it.
        super.onCreate(savedInstanceState, R.layout.layout_recyclerview, R.layout.title_toolbar);
        ButterKnife.bind(this);
        initView();
        getData();
    }

    @Override
    protected void initView() {
        // initHeader reads mTvRightOp, so it is fetched here ahead of super.initView.
        mTvRightOp = getRightTvOp();
        setTitle("明细记录");
        mTvRightOp.setText("选择月份");
        mTvRightOp.setVisibility(View.VISIBLE);
        super.initView();
    }

    @Override
    protected void setRecyclerView() {
        mRecyclerView = mIRecyclerView;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new CommissionRecordSectionAdapter(this);
        mIRecyclerView.setAdapter(mAdapter);

        // Only full data-set changes trigger this; the sticky decoration caches header views, so
        // without invalidation old section titles would remain after a reload.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mHeadersDecor.invalidateHeaders();
            }
        });

        // The decoration takes the adapter in its concrete CommissionRecordSectionAdapter type,
        // hence the cast of mAdapter.
        mHeadersDecor = new StickyRecyclerHeadersDecoration((CommissionRecordSectionAdapter) mAdapter);
        mIRecyclerView.addItemDecoration(mHeadersDecor);
    }

    @Override
    protected void initHeader() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_commission_detail_head, ((ViewGroup) this.findViewById(android.R.id.content)), false);
        mCommissionDetailHeadLl = (LinearLayout) headView.findViewById(R.id.commission_detail_head_ll);
        // The header row is fixed at 135 dp, converted to pixels for the screen density.
        mCommissionDetailHeadLl.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 135.0F)));
        mTotalCommissionTv = (TextView) headView.findViewById(R.id.total_commission_tv);
        mTvCanWithdrawCommissionRule = (TextView) headView.findViewById(R.id.can_withdraw_commission_rule);
        // Only type 0 shows a rule dialog; a tap in type 1 does nothing.
        mTvCanWithdrawCommissionRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //规则说明
                if (mCommissionType == 0) {
                    showRuleDialog("该佣金为以下已结算佣金和待结算佣金的总和");
                }
            }
        });
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with unset bounds the icon would not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_question_mark);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Type 0 keeps the question-mark icon and month button; type 1 swaps the label, hides the
        // button and removes the icon.
        if (mCommissionType == 0) {
            setTitle("明细记录");
            mTvRightOp.setVisibility(View.VISIBLE);
            mTvCanWithdrawCommissionRule.setCompoundDrawables(null, null, drawable, null);
        } else if (mCommissionType == 1) {
            setTitle("待结算佣金");
            mTvRightOp.setVisibility(View.GONE);
            mTvCanWithdrawCommissionRule.setText("待结算佣金");
            mTvCanWithdrawCommissionRule.setCompoundDrawables(null, null, null, null);
        }
        mIRecyclerView.addHeaderView(headView);
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mIRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    protected void setEmptyView() {
        mEmptyView = LayoutInflater.from(this).inflate(R.layout.list_none, ((ViewGroup) this.findViewById(android.R.id.content)), false);
        mTvNoneData = (TextView) mEmptyView.findViewById(R.id.textNoneData);
        mTvNoneData.setText("暂无佣金记录");
    }

    @Override
    protected void getData() {
        // A new presenter is made for every request; success goes through displayCommissions, and
        // failure reaches an empty handler, so nothing changes on screen.
        new CommissionPresenterImpl(this).getGuiderCommissionList(getRequestParams(), new BaseCallBack.LoadCallback<CommissionModel>() {
            @Override
            public void onLoadedSuccess(CommissionModel commission) {
                displayCommissions(commission);
            }

            public void displayCommissions(CommissionModel commission) {
                StringUtil.setTextSafe(mTotalCommissionTv, commission.getTotalCommission());
                if (mCommissionType == 0) {
                    // Page 1 uses the general empty text; later pages name the month, e.g.
                    // pageIndex 2 with mCurrentMonth 5 gives "5月份无佣金记录".
                    mTvNoneData.setText(pageIndex == 1 ? "暂无佣金记录" : mCurrentMonth + "月份无佣金记录");
                } else if (mCommissionType == 1) {
                    mTvNoneData.setText(pageIndex == 1 ? "暂无待结算佣金记录" : mCurrentMonth + "月份无待结算佣金记录");
                }
                // The order array is converted to a List and passed with the server's total count
                // to the base class's success handling.
                executeOnLoadDataSuccess(ArrayUtil.toList(commission.getOrderList()), commission.getTotal());
            }

            @Override
            public void onLoadedFail(CommissionModel commission) {
                handleLoadFailure(commission);
            }

            public void handleLoadFailure(CommissionModel commission) {

            }
        });
    }

    /**
     * Every value goes in as a string: numbers are concatenated with "" so month 0 becomes "0",
     * and YearIndex is already a string.
     */
    private Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        params.put("GuiderId", "" + AppConfig.GuiderSession.getGuiderId());
        params.put("DateIndex", "" + mCurrentMonth);
        params.put("PageIndex", "" + pageIndex);
        params.put("PageSize", "" + pageSize);
        params.put("Type", "" + type);
        params.put("YearIndex", mCurrentYear);
        return params;
    }

    @OnClick({R.id.mRightTvOp})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.mRightTvOp: {//选择月份
                initMonthPicker();
                showMonthPicker();
                break;
            }
        }
    }

    /**
     * 初始化日期选择
     */
    private void initMonthPicker() {
        // The picker starts from the current month rather than from the last choice; the filter
        // itself changes only when a month is selected.
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; March is 2 + 1 = 3.
        mPickerStartMonth = calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 显示月份选择
     */
    private void showMonthPicker() {
        // The picker is built only once; later opens reuse it and its initial month, and only
        // a selected month updates the fields.
        if (monthPicker == null) {
            monthPicker = new MonthPicker(this, mPickerStartMonth);
            monthPicker.setOnMonthSelectedListener(new MonthPicker.OnMonthSeletedListener() {

                @Override
                public void onMonthSelected(String month, String t) {
                    mTvRightOp.setText(t);
                    // The label length decides how many leading characters form the month: a
                    // two-character label such as "5月" yields 5, a three-character one such as
                    // "12月" yields 12. Any other length returns after the label has already been
                    // changed, so the filter and list stay as they were.
                    if (t.length() == 2) {
                        mCurrentMonth = com.utils.NumberUtil.toInt(t.substring(0, 1));
                    } else if (t.length() == 3) {
                        mCurrentMonth = com.utils.NumberUtil.toInt(t.substring(0, 2));
                    } else {
                        return;
                    }
                    // The first four characters of month are taken as the year and sent as
                    // YearIndex.
                    mCurrentYear = month.substring(0, 4);
                    // Reloads with the new month and year; pageIndex is sent as it currently
                    // stands.
                    getData();
                }
            });
        }
        monthPicker.showPicker();
    }

    private void showRuleDialog(String content) {
        final CommentTipDialog dialog = new CommentTipDialog(this, 1);
        dialog.setConfirmText("知道了");
        dialog.setTitle(content);
        dialog.showDialog();
        // The listener is attached after showDialog and only closes the dialog.
        dialog.setOnCommonDialogClickListener(new CommentTipDialog.OnCommonDialogClickListener() {
            @Override
            public void commonDialogClick(View getView) {
                dialog.dismiss();
            }
        });
    }
}
