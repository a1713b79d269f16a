/*
 * Shows the guider's withdrawable, withdrawn total and pending commission amounts, and routes taps
 * on this screen to rule dialogs, withdrawal records, commission lists and withdrawal. initData
 * requests the figures once from CommissionPresenterImpl; on success the model is stored and
 * written into three text views. The stored model also decides what the withdraw button does, so
 * until a load succeeds that button has no effect.
 */
package app.rensarex.guideInfo.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.WithdrawDepositLogActivity;
import app.rensarex.guideInfo.GuideInfoContract;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.dialog.CommentTipDialog;
import com.dialog.ConfirmDialog;
import com.models.PerformanceAndCommissionModel;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.StringUtil;
import com.util.IntentNavigator;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的佣金activity
 *
 */
public class MyCommissionActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @BindView(R.id.mTvCanWithdrawCommission)
    TextView mTvCanWithdrawCommission;
    @BindView(R.id.mTvCanWithdrawCommissionTips)
    TextView mTvCanWithdrawCommissionTips;
    @BindView(R.id.mTvTotalCommission)
    TextView mTvTotalCommission;
    @BindView(R.id.mLlytTotalWithdraw)
    LinearLayout mLlytTotalWithdraw;
    @BindView(R.id.mTvWaitSettleCommission)
    TextView mTvWaitSettleCommission;
    @BindView(R.id.mTvWaitSettleCommissionTips)
    TextView mTvWaitSettleCommissionTips;
    @BindView(R.id.mLlytWaitSettleCommission)
    LinearLayout mLlytWaitSettleCommission;
    @BindView(R.id.mBtnApplyWithdraw)
    TextView mBtnApplyWithdraw;

    /**
     * Formats amounts with exactly two decimals and at least one integer digit, so 12.5 shows as
     * "12.50" and 0.456 as "0.46".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Null until the first successful load; read by the withdraw button and passed on to the
     * bank-card and withdrawal screens.
     */
    private PerformanceAndCommissionModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_commission, R.layout.title_toolbar);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    public void initView() {
        setTitle("我的佣金");
        // The toolbar's right text opens the detail record; it is wired by hand rather than
        // through @OnClick.
        final TextView rightTvOp = getRightTvOp();
        rightTvOp.setText("明细记录");
        rightTvOp.setTextSize(16.0f);
        rightTvOp.setVisibility(View.VISIBLE);
        // Its clicks reach onClick below, which matches them against R.id.mRightTvOp.
        rightTvOp.setOnClickListener(this);
    }

    public void initData() {
        // Only the guider id is sent, turned into a string by concatenation.
        GuideInfoContract.CommisionPresenter presenter = new CommissionPresenterImpl(this);
        Map<String, String> params = new HashMap<>();
        params.put("GuiderId", AppConfig.GuiderSession.getGuiderId() + "");
        presenter.getGuiderCommssionfo(params, new BaseCallBack.LoadCallback<PerformanceAndCommissionModel>() {
            @Override
            public void onLoadedSuccess(PerformanceAndCommissionModel model) {
                applyCommissionData(model);
            }

            public void applyCommissionData(PerformanceAndCommissionModel model) {
                // Qualified with the outer class because the parameter has the same name as the
                // field.
                MyCommissionActivity.this.model = model;
                setMyCommissionData(model);
            }

            @Override
            public void onLoadedFail(PerformanceAndCommissionModel model) {
                handleLoadFailure(model);
            }

            // Nothing happens on failure: model stays as it was and the amounts keep their
            // previous text.
            public void handleLoadFailure(PerformanceAndCommissionModel model) {

            }
        });
    }

    /**
     * A null model leaves all three views untouched; each amount shown goes through df.
     */
    private void setMyCommissionData(PerformanceAndCommissionModel commission) {
        if (commission != null) {
            if (!StringUtil.isEmpty(commission.getEnableWithdrawCommission() + "")) {
                mTvCanWithdrawCommission.setText(df.format(commission.getEnableWithdrawCommission()));
            }
            if (!StringUtil.isEmpty(commission.getTotalWithdrawCommission() + "")) {
                mTvTotalCommission.setText(df.format(commission.getTotalWithdrawCommission()));
            }
            if (!StringUtil.isEmpty(commission.getFrozenWithdrawCommission() + "")) {
                mTvWaitSettleCommission.setText(df.format(commission.getFrozenWithdrawCommission()));
            }
        }
    }

    private void showAddCardDialog() {
        // The dialog width is five sixths of the screen width in integer math, e.g. 1080 pixels
        // gives 900.
        final ConfirmDialog dialog = new ConfirmDialog(this, DisplayUtil.getScreenWidth(this) * 5 / 6);
        dialog.getLeftButton().setText("取消");
        dialog.getRightButton().setText("添加储蓄卡");
        dialog.getTitleView().setText("使用提现功能需要添加一张支持提现的储蓄卡");
        dialog.show();

        dialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loaded model goes along to the bank-card screen, and the dialog closes
                // afterwards.
                IntentNavigator.openBindBankCard(MyCommissionActivity.this, model);
                dialog.dismiss();
            }
        });

        dialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showRuleDialog(String content) {
        final CommentTipDialog dialog = new CommentTipDialog(this, 1);
        dialog.setConfirmText("知道了");
        dialog.setTitle(content);
        dialog.showDialog();
        dialog.setOnCommonDialogClickListener(new CommentTipDialog.OnCommonDialogClickListener() {
            @Override
            public void commonDialogClick(View getView) {
                dialog.dismiss();
            }
        });
    }

    @Override
    @OnClick({R.id.mTvCanWithdrawCommissionTips, R.id.mLlytTotalWithdraw, R.id.mLlytWaitSettleCommission, R.id.mTvWaitSettleCommissionTips, R.id.mBtnApplyWithdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvCanWithdrawCommissionTips: {//规则说明
                com.umeng.analytics.c.a(this, "MyPerformanceCanWithdrawalsEvent");
                showRuleDialog("您的顾客在应用内购买商品后，您可获得相应的佣金，并可以提现至银行卡中。");
                break;
            }
            case R.id.mLlytTotalWithdraw: {//提现记录
                startActivity(new Intent(this, WithdrawDepositLogActivity.class), false);
                break;
            }
            case R.id.mLlytWaitSettleCommission: {//待结算佣金
                // Opens the same screen as the detail-record case below, differing only in the
                // last argument: 1 here, 0 there.
                IntentNavigator.openCommissionRecord(this, 1, 1);
                break;
            }
            case R.id.mTvWaitSettleCommissionTips: {//说明
                com.umeng.analytics.c.a(this, "MyPerformancePendingSettlementEvent");
                showRuleDialog("顾客订单未满足“发货后15天”的结算账期，订单佣金待结算，暂时无法提现");
                break;
            }
            case R.id.mBtnApplyWithdraw: {//申请提现
                // Needs a loaded model: 1 opens withdrawal with the model, 0 asks for a savings
                // card first, and any other value does nothing.
                if (model != null && !StringUtil.isEmpty(model.getIsBindBank() + "")) {
                    if (model.getIsBindBank() == 1) {
                        IntentNavigator.openWithdrawals(this, model);
                    } else if (model.getIsBindBank() == 0) {
                        showAddCardDialog();
                    }
                }
                break;
            }
            case R.id.mRightTvOp: {//明细记录
                IntentNavigator.openCommissionRecord(this, 1, 0);
                break;
            }
        }
    }
}
