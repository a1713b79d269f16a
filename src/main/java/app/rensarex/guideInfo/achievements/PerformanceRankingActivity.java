/*
 * Lists this month's sales ranking of guides under a summary of the signed-in guide's own rank,
 * sales and gap to the place above. The base activity drives loading through onDataPrepare, which
 * requests one page of 20 entries, fills the summary from the response and passes the ranking rows
 * to executeOnLoadDataSuccess for the inner Adapter. viewHandler runs after every response,
 * success or failure, and keeps the list footer hidden. Tapping the empty view reloads with
 * getData(true).
 */
package app.rensarex.guideInfo.achievements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.models.BaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydalor.GuiderRangeResponse;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.widget.RoundedImageView;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 本月业绩排名
 */
@SuppressLint("NewApi")
public class PerformanceRankingActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {
    private RoundedImageView guiderLogoRiv;
    /**
     * Formats money to two decimals, so 1234.5 shows as 1234.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Uses the default guider avatar while loading or on failure, for ranking rows only; the
     * guide's own logo in the summary is loaded without these options.
     */
    private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.ic_default_avatar_guider);
    private TextView currentRangeTv; // 我的排名
    private TextView performanceTv; // 业绩金额
    private TextView gapMoneyTv; // 距离排名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_performance_ranking, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("本月业绩排名");
        findViewById(R.id.ibt_back).setOnClickListener(this);
        findViewById(R.id.custom_empty_view).setOnClickListener(this);

        currentRangeTv = (TextView) findViewById(R.id.performace_ranking_current_range_tv);
        guiderLogoRiv = (RoundedImageView) findViewById(R.id.performance_ranking_guider_logo_riv);
        performanceTv = (TextView) findViewById(R.id.performace_ranking_current_performace_tv);
        gapMoneyTv = (TextView) findViewById(R.id.performace_ranking_gap_money_tv);
        initAdapter(new Adapter(this));
        // No pull gesture is offered on this screen; reloads here come from tapping the empty
        // view.
        pullToRefreshAdapterViewBase.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void viewHandler() {
        super.viewHandler();
        // Runs after every response, so the footer is hidden again each time.
        setFooterVisible(View.GONE);
    }

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // With incomplete customer info nothing is requested, so no callback runs and viewHandler
        // is not called for that load.
        if (!AppConfig.isCustomerIncomplete(this)) {
            int customerId = AppConfig.customerInfo.getCustomerId();
            // The company type is held as text and parsed to an int for the request.
            int companyType = NumberUtil.parseInt(AppConfig.customerInfo.getCompanyType());
            // Asks for page indexPage with 20 entries per page.
            GuiderApi.getInstance().getGuiderRangeList(customerId,companyType, indexPage, 20, new ResponseHandler(this) {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    Logger.logError(BaseActivity.TAG, "getSendCouponRecordList:" + jsonObject.toString());
                    GuiderRangeResponse response = new GuiderRangeResponse(jsonObject);
                    if (response.isSuccess()) {
                        int currentRange = response.getCurrentRange(); // 我的排名
                        // The place just above the guide: rank 5 gives 4, while rank 1 or anything
                        // below leaves 0, which later selects the first-place message.
                        int farFormerRange = 0;
                        if (currentRange > 1) {
                            farFormerRange = currentRange - 1;
                        }

                        // Zero sales means no ranking, so the gap line is hidden and the rank
                        // becomes grey text on white; otherwise the rank number is shown on the
                        // badge drawable.
                        if (response.getCurrentSaleMoney() == 0) {
                            gapMoneyTv.setVisibility(View.GONE);
                            currentRangeTv.setBackgroundColor(Color.parseColor("#ffffff"));
                            currentRangeTv.setTextColor(Color.parseColor("#999999"));
                            currentRangeTv.setText("暂无排名");
                        } else {
                            gapMoneyTv.setVisibility(View.VISIBLE); // 距离上一名的差距
                            currentRangeTv.setText("" + currentRange);
                            currentRangeTv.setBackgroundResource(R.drawable.ic_ranking_my);
                        }

                        // Sales of 1234.5 read 我的业绩：￥1234.50.
                        performanceTv.setText("我的业绩：￥" + df.format(response.getCurrentSaleMoney()));

                        // Rank 5 with a gap of 200 reads 距第4名还差￥200.00, and rank 1 shows the
                        // first-place message; the text is set even when the line was hidden
                        // above.
                        if (farFormerRange >= 1) {
                            gapMoneyTv.setText("距第" + farFormerRange + "名还差￥" + df.format(response.getFarFormerMoney()));
                        } else {
                            gapMoneyTv.setText("恭喜您，目前排名第一");
                        }

                        // The guide's own logo is requested only when the logo text is not empty.
                        if (!StringUtil.isEmpty(AppConfig.customerInfo.getLogo())) {
                            ImageLoader.getInstance().displayImage(AppConfig.customerInfo.getLogo(), guiderLogoRiv);
                        }
                        // Only a successful response hands rows and the total to the list; a
                        // failed one just refreshes the view state.
                        executeOnLoadDataSuccess(response.getRangeList(), response.getTotal(), isRefresh);
                    }
                    // Runs whether or not the response reported success, after any rows have been
                    // handed over.
                    viewHandler();
                }

                @Override
                public void onFailure(VolleyError error) {
                    viewHandler();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.custom_empty_view:
                // Retries the load as a refresh.
                getData(true);
                break;
            default:

                break;
        }
    }

    @Override
    public View onGetView(int i, View view, ViewGroup viewGroup) {
        // Rows come from the inner Adapter passed to initAdapter; this method returns null.
        return null;
    }

    /**
     * Builds ranking rows from BaseModel: content holds the sales amount, id the rank shown from
     * the fourth row on, title the name and picUrl the avatar.
     */
    class Adapter extends U1CityAdapter<BaseModel> {
        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BaseModel itemData = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_performance_ranking, null);
            }

            LinearLayout linearLayout = ViewHolderUtil.get(convertView, R.id.performent_ranking_ll);
            //设置距离上方的空行
            int topSpace = DisplayUtil.dip2px(PerformanceRankingActivity.this, 15);
            if (position == 0) {
                linearLayout.setPadding(0, topSpace, 0, 0);
            } else {
                linearLayout.setPadding(0, 0, 0, 0);
            }

            TextView rangeTv = ViewHolderUtil.get(convertView, R.id.performance_ranking_range_tv);
            double currentMoneny = NumberUtil.parseDouble(itemData.getContent());
            // Rows with zero or negative sales show "暂无排名" in grey on white instead of a medal or
            // number.
            if (currentMoneny <= 0) {
                rangeTv.setText("暂无排名");
                rangeTv.setTextColor(Color.parseColor("#999999"));
                rangeTv.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                // The first three positions get gold, silver and bronze medals with no text; later
                // rows show the item's id on a box, so position 3 shows its id rather than a
                // computed 4.
                if (position == 0) {
                    rangeTv.setText("");
                    rangeTv.setBackgroundResource(R.drawable.ic_ranking_gold_medal);
                } else if (position == 1) {
                    rangeTv.setText("");
                    rangeTv.setBackgroundResource(R.drawable.ic_ranking_silver_medal);
                } else if (position == 2) {
                    rangeTv.setText("");
                    rangeTv.setBackgroundResource(R.drawable.ic_ranking_bronze);
                } else if (position > 2) {
                    rangeTv.setText("" + itemData.getId());
                    rangeTv.setBackgroundResource(R.drawable.ic_ranking_box);
                } else {
                    rangeTv.setText("");
                }
            }

            RoundedImageView guiderLogoRiv = ViewHolderUtil.get(convertView, R.id.performance_ranking_logo_riv);
            // Uses the shared options so a row shows the default guider avatar until its picture
            // loads.
            ImageLoader.getInstance().displayImage(itemData.getPicUrl(), guiderLogoRiv, options);

            TextView name = ViewHolderUtil.get(convertView, R.id.performance_ranking_name_tv);
            name.setText(itemData.getTitle());

            TextView moneyTv = ViewHolderUtil.get(convertView, R.id.performance_ranking_money_tv);
            // The same parsed amount is shown to two decimals; 99 becomes ￥99.00.
            moneyTv.setText("￥" + df.format(currentMoneny));

            View view = ViewHolderUtil.get(convertView, R.id.view_line);
            View bottomView = ViewHolderUtil.get(convertView, R.id.view_bottom);
            // The last row (position 19 when there are 20 rows) hides the divider and shows the
            // bottom spacer, and every other row does the reverse.
            if (position + 1 == getCount()) {
                view.setVisibility(View.GONE);
                bottomView.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.VISIBLE); // 分割线
                bottomView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
