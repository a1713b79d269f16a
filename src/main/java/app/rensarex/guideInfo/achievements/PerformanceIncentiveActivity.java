/*
 * Shows the guide's commission tiers: a header with this month's performance, the reward earned
 * and the gap to the next level, above a list of levels drawn as a vertical step ladder. initView
 * inflates the header and attaches it to the list, and initData fetches the excitation data for
 * the current customer. The success callback fills the header and installs a LevelListAdapter.
 * currentLevelValue is written by that callback before the adapter is created, and the adapter
 * reads it to highlight the current level and to colour the steps already reached.
 */
package app.rensarex.guideInfo.achievements;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.DaogouBaseActivity;
import app.rensarex.HistoryPerformanceActivity;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.models.LevelModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.StringUtils2;
import com.widget.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 业绩提成过程
 */
public class PerformanceIncentiveActivity extends DaogouBaseActivity implements View.OnClickListener {

    private static final String TAG = PerformanceIncentiveActivity.class.getSimpleName();


    private TextView zeroMonthPerformanceView;               //0级别时显示的本月业绩
    private LinearLayout zeroLevelLayout;                    //0级别时显示的view
    private LinearLayout nozeroLeveLayout;                   //不是0级别时显示的view
    private TextView nozeroMonthPerformanceView;             //不为0级别时显示的本月业绩
    private TextView nextLevelView;                          //距离下一级别所差的业绩
    private TextView getRewardView;                          //获得的奖提
    private TextView nozeroNextLevelView;                    //不为0时显示的距离下一级别所差的业绩
    private ListView levelListView;                          //业绩等级列表
    /**
     * Formats the commission percent in list rows to two decimals; a parsed value of 8.5 prints as
     * 8.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    private RoundedImageView userHeaderView;
    /**
     * Filled from the server response before the adapter is built; each row compares its level
     * against it, and it stays 0 until a response arrives.
     */
    private int currentLevelValue;
    /**
     * Inflated without a parent and added as a list header, so it scrolls with the level rows; all
     * summary widgets are looked up inside it.
     */
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_performance_incentive, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        ((TextView) findViewById(R.id.tv_title)).setText("业绩提成");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_performance_level, null);
        zeroLevelLayout = (LinearLayout) headerView.findViewById(R.id.current_level_zero_ll);
        nozeroLeveLayout = (LinearLayout) headerView.findViewById(R.id.current_level_not_zero_ll);
        zeroMonthPerformanceView = (TextView) headerView.findViewById(R.id.zero_this_month_performance_tv);
        getRewardView = (TextView) headerView.findViewById(R.id.get_reward_tv);
        nextLevelView = (TextView) headerView.findViewById(R.id.performance_next_level_tv);
        nozeroMonthPerformanceView = (TextView) headerView.findViewById(R.id.nozero_this_month_performance_tv);
        nozeroNextLevelView = (TextView) headerView.findViewById(R.id.nozero_performance_next_level_tv);
        ((Button) findViewById(R.id.performance_history_btn)).setOnClickListener(this);
        userHeaderView = (RoundedImageView) headerView.findViewById(R.id.performance_guider_header_iv);
        // The avatar is loaded only when customer info exists; otherwise the header keeps the
        // image from its layout.
        if (AppConfig.customerInfo != null) {
            ImageLoader.getInstance().displayImage(AppConfig.customerInfo.getLogo(), userHeaderView);
        }
        levelListView = (ListView) findViewById(R.id.performance_level_lv);
        // The header takes ListView position 0 ahead of the adapter's rows, and it is added here
        // before initData sets the adapter.
        levelListView.addHeaderView(headerView);
    }

    @Override
    public void initData() {
        super.initData();
        // Requests the excitation data for the logged-in customer; every screen update happens in
        // onSuccess.
        GuiderApi.getInstance().getGuiderArchiveExcitation(AppConfig.customerInfo.getCustomerId(), new ApiCallback(this) {
            // Response values stay in fields of this anonymous callback; only currentLevelValue
            // goes to the activity, because the adapter needs it later.
            private List<LevelModel> levelList = new ArrayList<LevelModel>();
            private String levelPercentValue;//当前级别提成百分比
            private String monthArchiveValue;//本月业绩
            private String totalExcitationValue;//获得的奖励
            private String nextLevelExcitation;//距离下一等级奖提所差的业绩
            private String monthCommission;//本月返佣合计
            private String logo;//头像Pic

            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // The parsed level rows become the adapter's data; they are drawn after the extra
                // level-0 row the adapter adds itself.
                levelList = new JsonParser<LevelModel>().parseList(result.getResultString("levelList"), LevelModel.class);
                //返佣的合计金额
                monthCommission = result.getResultString("thisMothCommission");
                //头像logo
                logo = result.getResultString("logo");
                //距离下一级别差多少业绩
                nextLevelExcitation = result.getResultString("nextLevelExcitaion");
                //获得的奖励
                totalExcitationValue = result.getResultString("totalExcitationValue");
                //本月业绩
                monthArchiveValue = result.getResultString("thisMothArchiveValue");
                //提成百分比
                levelPercentValue = result.getResultString("levelExcitationPercentValue");
                //当前级别
                currentLevelValue = result.getResultInt("currentLevelValue");

                //设置本月业绩
                if (!StringUtils2.isEmpty(monthArchiveValue)) {
                    // Both month labels get the same text because only one of the two header
                    // layouts is visible at a time; an empty value leaves both at their layout
                    // text.
                    zeroMonthPerformanceView.setText("本月业绩:￥" + monthArchiveValue);
                    nozeroMonthPerformanceView.setText("本月业绩:￥" + monthArchiveValue);
                }

                //设置获得的奖励
                if (!StringUtils2.isEmpty(totalExcitationValue)) {
                    getRewardView.setText("获得奖励:￥" + totalExcitationValue);
                }

                //判断当前级别是不是0
                if (currentLevelValue == 0) {
                    // Level 0 shows the zero-level layout and hides the other one; any other level
                    // does the reverse.
                    zeroLevelLayout.setVisibility(View.VISIBLE);
                    nozeroLeveLayout.setVisibility(View.GONE);
                } else {
                    nozeroLeveLayout.setVisibility(View.VISIBLE);
                    zeroLevelLayout.setVisibility(View.GONE);
                }

                // An empty or zero gap means there is no higher level, so "0.00" parses to 0.0 and
                // shows the top-level message; a non-numeric string makes Double.valueOf throw,
                // and the exception propagates out of onSuccess before the adapter is set.
                if (StringUtils2.isEmpty(nextLevelExcitation) || Double.valueOf(nextLevelExcitation) == 0) {
                    nextLevelView.setText("恭喜你，已达到最高等级奖励");
                    nozeroNextLevelView.setText("恭喜你，已达到最高等级奖励");
                } else {
                    if (!StringUtils2.isEmpty(nextLevelExcitation)) {
                        //下一级别还差的业绩
                        nextLevelView.setText("距离" + (currentLevelValue + 1) + "级奖励还差:￥" + nextLevelExcitation);
                        // The next level is the current one plus one: at level 2 with a gap of 300
                        // the text reads 距离3级奖励还差:￥300, and the non-zero layout shows the same
                        // text in parentheses.
                        nozeroNextLevelView.setText("(距离" + (currentLevelValue + 1) + "级奖励还差:￥" + nextLevelExcitation + ")");
                    }
                }
                try {
                    // If building or setting the adapter throws, the stack trace is printed and
                    // the list shows only the header.
                    LevelListAdapter adapter = new LevelListAdapter(levelList);
                    levelListView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onRequestFinished(int statusCode) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.performance_history_btn://历史业绩
                startActivity(new Intent(this, HistoryPerformanceActivity.class), false);
                break;
            default:

                break;
        }
    }

    /**
     * Renders the ladder as one extra level-0 row at position 0 followed by one row per
     * LevelModel, with each row showing its text block on the right or on the left.
     */
    class LevelListAdapter extends BaseAdapter {
        private List<LevelModel> models;

        public LevelListAdapter(List<LevelModel> models) {
            this.models = models;
        }

        @Override
        public int getCount() {
            // One row more than the models, for the level-0 start: three levels give four rows,
            // positions 0 to 3.
            return models.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // getView does not call this; it reads the models itself at position minus one.
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the left and right layout visibility and the step colours are
            // set again on every call, and a reused row does not keep its old state for these.
            if (convertView == null) {
                convertView = LayoutInflater.from(PerformanceIncentiveActivity.this).inflate(R.layout.item_performance_level, null);
            }

            RelativeLayout leftLayout = ViewHolderUtil.get(convertView, R.id.left_rl);
            RelativeLayout rightLayout = ViewHolderUtil.get(convertView, R.id.right_rl);
            TextView leftLevelTipsTv = ViewHolderUtil.get(convertView, R.id.left_level_tips_tv);
            TextView leftLevelTv = ViewHolderUtil.get(convertView, R.id.left_level_tv);
            TextView rightLevelTipsTv = ViewHolderUtil.get(convertView, R.id.right_level_tips_tv);
            TextView rightLevelTv = ViewHolderUtil.get(convertView, R.id.right_level_tv);
            ImageView stepLevelIv = ViewHolderUtil.get(convertView, R.id.step_level_iv);
            View stepValueView = ViewHolderUtil.get(convertView, R.id.step_value_view);
            View stepValueBottomView = ViewHolderUtil.get(convertView, R.id.step_value_view_bottom);
            try {
                // Even positions show the right block and odd positions the left, so the level-0
                // row sits on the right, the first level on the left, and so on.
                if ((position % 2) == 0) {
                    leftLayout.setVisibility(View.INVISIBLE);
                    rightLayout.setVisibility(View.VISIBLE);
                } else {
                    leftLayout.setVisibility(View.VISIBLE);
                    rightLayout.setVisibility(View.INVISIBLE);
                }
                LevelModel model = null;
                // Position 0 gets an empty LevelModel as the level-0 entry; later positions map to
                // models[position - 1], so position 3 shows the third model.
                if (position == 0) {
                    model = new LevelModel();
                } else {
                    model = models.get(position - 1);
                }
                Logger.logInfo(TAG, "position == " + position + ",LevelModel == " + model.toString());
                // Computed on every row, though position 0 never displays it.
                String levelPercent = df.format(NumberUtil.parseDouble(model.getLevelExcitationPercentValueStr()));
                if (position == 0) {
                    // The level-0 row fills only the right side, which is the side visible at an
                    // even position.
                    rightLevelTv.setText("0");
                    rightLevelTipsTv.setText("业绩奖励就在前方加油获取吧！");
                } else {
                    // When a percent value exists the tip shows the threshold in yuan plus the
                    // commission rate, otherwise just the threshold text; both sides are filled
                    // and the row's visibility decides which one shows.
                    if (!StringUtils2.isEmpty(model.getLevelExcitationPercentValue())) {
                        rightLevelTipsTv.setText("业绩达到￥" + model.getLevelTips() + "\n(可获" + levelPercent + "%提成)");
                        leftLevelTipsTv.setText("业绩达到￥" + model.getLevelTips() + "\n(可获" + levelPercent + "%提成)");
                    } else {
                        rightLevelTipsTv.setText("业绩达到" + model.getLevelTips());
                        leftLevelTipsTv.setText("业绩达到" + model.getLevelTips());
                    }
                    // Joining the int level to "" turns it into text, because passing an int
                    // straight to setText would be read as a string resource id.
                    rightLevelTv.setText("" + model.getLevelValue());
                    leftLevelTv.setText("" + model.getLevelValue());
                }
                // The current level gets a solid white-text circle on a side picked by the level's
                // parity, which matches the row's visible side when a level's value equals its row
                // position, for example level 2 on row 2, both even.
                if (currentLevelValue == model.getLevelValue()) {
                    if ((currentLevelValue % 2) == 0) {
                        rightLevelTv.setBackgroundResource(R.drawable.circle_solid);
                        rightLevelTv.setTextColor(Color.WHITE);
                    } else {
                        leftLevelTv.setBackgroundResource(R.drawable.circle_solid);
                        leftLevelTv.setTextColor(Color.WHITE);
                    }
                } else {
                    // Every other row gets the outlined circle with red text on both sides.
                    rightLevelTv.setBackgroundResource(R.drawable.circle_border);
                    rightLevelTv.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                    leftLevelTv.setBackgroundResource(R.drawable.circle_border);
                    leftLevelTv.setTextColor(getResources().getColor(R.color.shape_rectangle_red));
                }
                // Levels above the current one get a grey step icon and grey connectors; levels at
                // or below it are red, so the ladder is red up to the level reached.
                if (model.getLevelValue() > currentLevelValue) {
                    stepLevelIv.setBackgroundResource(R.drawable.big_nor);
                    stepValueView.setBackgroundColor(Color.parseColor("#DEDEDE"));
                    stepValueBottomView.setBackgroundColor(Color.parseColor("#DEDEDE"));
                } else {
                    stepLevelIv.setBackgroundResource(R.drawable.big_red);
                    stepValueView.setBackgroundColor(Color.parseColor("#f25d56"));
                    stepValueBottomView.setBackgroundColor(Color.parseColor("#f25d56"));
                }
                // The last row, at position models.size() (3 when there are three levels), hides
                // its lower connector so the ladder ends at the final level.
                if (position == models.size()) {
                    stepValueBottomView.setVisibility(View.INVISIBLE);
                } else {
                    stepValueBottomView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Any binding failure is printed and the partly bound row is still returned.
                e.printStackTrace();
            }

            return convertView;
        }
    }
}
