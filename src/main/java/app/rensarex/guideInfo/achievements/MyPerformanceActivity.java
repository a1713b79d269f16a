/*
 * Shows the guide's sales performance. On creation it may prompt the user to bind a Taobao
 * account, then asks PerformanceAndCommissionPresenter for the guider's record and fills one of
 * two layouts from the returned PerformanceAndCommissionModel. When incentives are switched on in
 * the model, the award layout with monthly sales, reward money and a next-level hint is shown;
 * otherwise the default layout with ranking and sales is shown. A ClearEvent on the event bus
 * re-runs the same load. Taps open rule dialogs or the ranking, incentive and detail screens, and
 * the bind dialog's confirm starts Taobao login, whose result returns through onActivityResult to
 * the SDK callback context.
 */
package app.rensarex.guideInfo.achievements;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.event.ClearEvent;
import app.rensarex.guideInfo.GuideInfoContract;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.BaseAppCompatActivity;
import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.common.Logger;
import com.dialog.BindTaoBaoDialog;
import com.dialog.CommentTipDialog;
import com.models.PerformanceAndCommissionModel;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.umeng.analytics.MobclickAgent;
import com.util.PrefsUtils;
import com.util.StringUtils2;
import com.util.TBaoAuthUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的业绩
 */
public class MyPerformanceActivity extends BaseAppCompatActivity implements TBaoAuthUtil.TAuthCallBack {
    @BindView(R.id.mTvTodayPerformance)
    TextView mTvTodayPerformance;
    @BindView(R.id.mTvMonthPerformanceHead)
    TextView mTvMonthPerformanceHead;
    @BindView(R.id.mTvMonthPerformance)
    TextView mTvMonthPerformance;
    @BindView(R.id.tv_month_performance_head2)
    TextView tvMonthPerformanceHead2;
    @BindView(R.id.mTvMonthPerformanceTwo)
    TextView mTvMonthPerformanceTwo;
    @BindView(R.id.mTvTodayPerformanceTwo)
    TextView mTvTodayPerformanceTwo;
    @BindView(R.id.mTvRanking)
    TextView mTvRanking;
    @BindView(R.id.mIvRankingTwo)
    ImageView mIvRankingTwo;
    @BindView(R.id.mTvRankingNo)
    TextView mTvRankingNo;
    @BindView(R.id.mTvPerformanceReward)
    TextView mTvPerformanceReward;
    @BindView(R.id.mTvPerformanceRewardMoney)
    TextView mTvPerformanceRewardMoney;
    @BindView(R.id.mTvPerformanceRewardLevelTips)
    TextView mTvPerformanceRewardLevelTips;
    @BindView(R.id.mRlytDefaultPerformance)
    RelativeLayout mRlytDefaultPerformance;
    @BindView(R.id.mLlytShowPerformanceAward)
    LinearLayout mLlytShowPerformanceAward;
    @BindView(R.id.tv_ranking_none)
    TextView tvRankingNone;

    @BindView(R.id.mRlytpPerformanceRewards)
    RelativeLayout mRlytpPerformanceRewards;

    /**
     * Last loaded record, replaced on every successful load and null until the first one arrives.
     */
    private PerformanceAndCommissionModel model;

    /**
     * Pads to two decimals, so 3.5 prints as "3.50" and 0 as "0.00".
     */
    private DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0

    /**
     * Created only when the bind prompt is needed; clickListener dismisses it, so that listener
     * can only run after initView has built the dialog.
     */
    private BindTaoBaoDialog taoBaoDialog;

    /**
     * Read from preferences in initView; together with an unbound Taobao account, a value of 0
     * makes the bind prompt appear.
     */
    private int isSelfOrderTrade = 0;
    /**
     * Sent to the incentive screen as the "maxLevel" extra.
     */
    private int maxLevel = 0;//最高奖励等级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_performance, R.layout.title_toolbar);
        // Views must be bound before initData, because its callback writes into them; registering
        // for events comes last, so a ClearEvent reload can only follow the first load.
        ButterKnife.bind(this);
        initView();
        initData();
        registerEventBus();
    }

    // 初始化视图
    public void initView() {
        int isBindTaoBao = PrefsUtils.getIntPref(this, "isBindTaoBao");//是否绑定了淘宝账号
        isSelfOrderTrade = PrefsUtils.getIntPref(this, "isSelfOrderTrade");

        // The prompt appears only when no Taobao account is bound and isSelfOrderTrade is 0; with
        // either flag set, the page opens without the dialog.
        if (isBindTaoBao == 0 && isSelfOrderTrade == 0) {
            taoBaoDialog = new BindTaoBaoDialog(this);
            taoBaoDialog.setConfirmListener(clickListener);
            taoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            taoBaoDialog.show();

        }
        setTitle("我的业绩");
        // This right-hand toolbar text opens the detail page through the mRightTvOp case in
        // onClick.
        TextView rightTv = getRightTvOp();
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("业绩明细");
    }


    // 初始化数据
    public void initData() {
        // The indicator is hidden by hideLoding on both the success path and the failure path of
        // the callback.
        showLoading();
        // A new presenter is made for each load, including reloads from refreshCommission.
        GuideInfoContract.AchievementsPresenter presenter = new PerformanceAndCommissionPresenter(this);
        // 条件查询业绩及提成
        Map<String, String> params = new HashMap<>();
        // The guider id is sent as a string, for example 1024 becomes "1024".
        params.put("GuiderId", AppConfig.customerInfo.getGuiderId() + "");
        presenter.getNewGuiderArchiveInfo(params, new BaseCallBack.LoadCallback() {
            @Override
            public void onLoadedSuccess(Object dataModel) {
                showPerformance((PerformanceAndCommissionModel) dataModel);
            }

            @Override
            public void onLoadedFail(Object errorMessage) {
                hideLoadingOnFail((PerformanceAndCommissionModel) errorMessage);
            }

            public void showPerformance(PerformanceAndCommissionModel dataModel) {
                model = dataModel;
                // A value of 1 selects the incentive layout; any other value, including 0, selects
                // the default layout, and each branch hides the other layout.
                if (model.getIsOpenExcitation() == 1) {//开启激励时显示奖励，否则显示默认业绩
                    mRlytDefaultPerformance.setVisibility(View.GONE);
                    mLlytShowPerformanceAward.setVisibility(View.VISIBLE);
                    mTvMonthPerformance.setText(df.format(model.getMonthSale()) + "");
                    mTvTodayPerformance.setText("今日业绩：￥" + df.format(model.getDaySale()));

                    mTvPerformanceRewardMoney.setText(df.format(model.getTotalExcitationValue()) + "");


                    // Example: current level 2 with a max of 5 gives "距离3级奖励还差￥" plus the
                    // formatted next-level amount; at level 5 the congratulation text is shown
                    // instead.
                    String msg = model.getCurrentLevelValue() < model.getMaxVIPLevel() ? ("距离" + (model.getCurrentLevelValue() + 1) + "级奖励还差￥" + df.format(model.getNextLevelExcitaion())) : "恭喜你！已达到最高等级";
                    mTvPerformanceRewardLevelTips.setText(msg);
                } else {
                    mRlytDefaultPerformance.setVisibility(View.VISIBLE);
                    mLlytShowPerformanceAward.setVisibility(View.GONE);
                    // Only positive monthly sales show a ranking number at size 30; zero or
                    // negative sales, which refunds can cause, show "暂无" at size 15.
                    if (model.getMonthSale() > 0.0) {
                        mTvRankingNo.setTextSize(30);
                        mTvRankingNo.setText(model.getRanking() + "");
                    } else {
                        mTvRankingNo.setTextSize(15);
                        mTvRankingNo.setText("暂无");
                    }
                    mTvMonthPerformanceTwo.setText("￥" + df.format(model.getMonthSale()));
                    mTvTodayPerformanceTwo.setText("今日业绩：￥" + df.format(model.getDaySale()));
                }
                hideLoding();
            }

            // Failure only clears the loading indicator, so the views keep whatever an earlier
            // load put in them.
            public void hideLoadingOnFail(PerformanceAndCommissionModel errorMessage) {
                hideLoding();
            }
        });
    }

    /**
     * Runs on the main thread so the reload can touch views; each ClearEvent starts a full reload
     * together with its loading indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommission(ClearEvent event) {
        initData();
    }


    /**
     * A single-button tip dialog that closes itself when clicked.
     */
    private void showRuleDialog(String content) {
        final CommentTipDialog dialog = new CommentTipDialog(MyPerformanceActivity.this, 1);
        dialog.setConfirmText("知道了");
        dialog.setTitle(content);
        dialog.showDialog();
        dialog.setOnCommonDialogClickListener(new CommentTipDialog.OnCommonDialogClickListener() {
            @Override
            public void commonDialogClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * @param keyCode        请求码
     * @param resultcode     结果码
     * @param data：所携带的返回数据
     */
    @Override
    protected void onActivityResult(int keyCode, int resultcode, Intent data) {
        // Forwards every activity result to the Taobao SDK callback context, so the login started
        // from the bind dialog can report back through the TAuthCallBack methods.
        CallbackContext.onActivityResult(keyCode, resultcode, data);
    }

    @Override
    public void onLoginTaobaoSucess(int resultCode, int requestCode, String mTaobaoNickName) {
        Logger.logDebug(TAG, "nick=" + mTaobaoNickName);
        if (!StringUtils2.isEmpty(mTaobaoNickName)) {
        }
    }

    @Override
    public void onLoginTaobaoFailure() {

    }

    /**
     * Confirm handler of the bind dialog: it closes the prompt and starts Taobao login and binding
     * for the current guider, with this activity receiving the result.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            taoBaoDialog.dismiss();
            TBaoAuthUtil.loginTaobaoAndBind(MyPerformanceActivity.this, AppConfig.customerInfo.getGuiderId(),
                    MyPerformanceActivity.this);
        }
    };

    /**
     * mTvRanking and mIvRankingTwo open the same ranking screen with the same analytics event;
     * mTvPerformanceReward logs its own event before showing the incentive rule.
     */
    @OnClick({R.id.mTvMonthPerformanceHead, R.id.mTvRanking, R.id.mTvPerformanceReward,R.id.mRlytpPerformanceRewards, R.id.mIvRankingTwo, R.id.mRightTvOp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mTvMonthPerformanceHead:
                showRuleDialog("顾客付款即可获得业绩，退款成功将会在当月进行业绩的扣减，如果扣减业绩大于获得业绩，则业绩会为负数。");
                break;
            case R.id.mTvRanking:
                MobclickAgent.onEvent(MyPerformanceActivity.this, "MyPerformanceEvent");
                startActivity(new Intent(this, PerformanceRankingActivity.class), false);
                break;
            case R.id.mIvRankingTwo:
                MobclickAgent.onEvent(MyPerformanceActivity.this, "MyPerformanceEvent");
                startActivity(new Intent(this, PerformanceRankingActivity.class), false);
                break;
            case R.id.mTvPerformanceReward:
                MobclickAgent.onEvent(MyPerformanceActivity.this, "MyPerformancePerformanceIncentivesEvent");
                showRuleDialog("本月业绩达到一定的金额可获得相应比例的提成");
                break;
            case R.id.mRlytpPerformanceRewards:
                startActivity(new Intent(this, PerformanceIncentiveActivity.class).putExtra("maxLevel", maxLevel), false);
                break;
            case R.id.mRightTvOp:
                startActivity(new Intent(this, MyPerformanceDetailActivity.class), false);
                break;
        }
    }


}
