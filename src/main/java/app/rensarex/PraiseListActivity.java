/*
 * Shows the users who liked one dynamic post in a paged pull-to-refresh list, fetched from
 * GuiderApi using the dynamic id passed in the launching Intent. initView sets up the empty-state
 * view, title and list, reads that id and calls initAdapter; the base activity then drives
 * onDataPrepare, whose shared callback passes each parsed PraiseModel page to
 * executeOnLoadDataSuccess and ends the refresh. onGetView binds each row, marking customers and
 * guides differently, and onItemClick opens a customer profile for customer rows only.
 */
package app.rensarex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.feature.CustomerInfoActivity;

import com.api.GuiderApi;
import com.common.AppConfig.GuiderSession;
import com.models.PraiseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.umeng.analytics.MobclickAgent;
import com.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢列表
 */
public class PraiseListActivity extends BaseAbsActivity<PullToRefreshListView> {

    private static final String TAG = PraiseListActivity.class.getSimpleName();

    /**
     * Read from the "DynamicId" Intent extra in initView, defaulting to 0 when the extra is
     * absent, and sent with every page request.
     */
    private int DynamicId;
    private List<String> list = new ArrayList<String>();
    /**
     * Copied in onDataPrepare so the asynchronous callback can tell the base class whether the
     * arriving page is a first load or a further page.
     */
    private boolean isFirstLoading = true;
    private DisplayImageOptions options = ImageOptionsUtil.createOptions(R.drawable.ic_default_avatar_customer);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_praise_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.none_customer);
        TextView textView = (TextView) findViewById(R.id.textNoneData);
        textView.setText("目前还没有喜欢用户");
        textView.setTextSize(16f);
        textView.setTextColor(Color.parseColor("#999999"));

        findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("喜欢用户");
        // A missing extra yields 0, which is then sent to the server as the dynamic id.
        DynamicId = getIntent().getIntExtra("DynamicId", 0);
        pullToRefreshAdapterViewBase.getRefreshableView().setDivider(null);
        pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);
        // The activity itself is the item listener, so taps arrive at its onItemClick override.
        pullToRefreshAdapterViewBase.getRefreshableView().setOnItemClickListener(this);

        setFooterViewBgColor(R.color.background_color);

        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // The tapped position is mapped to data index position - 1, so position 3 reads item 2;
        // the count check keeps that index below the number of loaded items.
        if (adapter.getCount() > position - 1) {
            PraiseModel praiseModel = (PraiseModel) adapter.getData().get(position - 1);
            if (praiseModel == null) {
                return;
            }
            // Only type 0 rows, which onGetView renders as customers, open a profile; taps on
            // other rows do nothing.
            if (praiseModel.getPraiseType() == 0) {
                Intent intent = new Intent(this, CustomerInfoActivity.class);
                intent.putExtra("nickName", praiseModel.getPraiseName());
                // The praise id is narrowed to int before being stored as the "customerId" extra.
                intent.putExtra("customerId", (int) praiseModel.getPraiseId());
                startActivity(intent, false);
            }
        }
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {

        // Recycled row views are reused, and ViewHolderUtil.get looks up the child views on
        // whichever view is bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_praise, null);
        }

        TextView tvName = (TextView) ViewHolderUtil.get(convertView, R.id.tv_name);
        TextView tvDate = (TextView) ViewHolderUtil.get(convertView, R.id.tv_date);
        TextView tvLevel = (TextView) ViewHolderUtil.get(convertView, R.id.level);
        ImageView ivCustom = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_custom);
        RoundedImageView ivPortrait = (RoundedImageView) ViewHolderUtil.get(convertView, R.id.iv_portrait);
        ImageView ivGuider = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_guider);

        PraiseModel praiseModel = (PraiseModel) getModels().get(position);

        if (praiseModel != null) {
            String thumUrl = praiseModel.getPraiseLogo();

            ivPortrait.setTag(thumUrl);
            ImageLoader.getInstance().displayImage(thumUrl, ivPortrait, options);

            // Rows with an empty name show the fallback label "匿名" instead of a blank.
            if (StringUtil.isEmpty(praiseModel.getPraiseName())) {
                StringUtil.setText(tvName, "匿名");
            } else {
                StringUtil.setText(tvName, praiseModel.getPraiseName());
            }

            StringUtil.setText(tvDate, praiseModel.getPraiseTimeInfo());

            // Every branch sets the level label and both role icons explicitly, because a recycled
            // row would otherwise keep the visibility of the row it showed before.
            if (praiseModel.getPraiseType() == 0) {//顾客
                tvLevel.setVisibility(View.VISIBLE);
                // The level label appears only with a non-empty VIP level, e.g. "3" is shown as
                // "LV.3".
                if (StringUtil.isEmpty(praiseModel.getVipLevel())) {
                    tvLevel.setVisibility(View.GONE);
                } else {
                    tvLevel.setText("LV." + praiseModel.getVipLevel());
                }
                ivGuider.setVisibility(View.GONE);
                ivCustom.setVisibility(View.VISIBLE);

            } else {//导购
                tvLevel.setVisibility(View.GONE);
                ivGuider.setVisibility(View.VISIBLE);
                ivCustom.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    @Override
    protected void onDataPrepare(boolean isFirstLoading) {
        this.isFirstLoading = isFirstLoading;
        // Requests page indexPage, 20 items per page, for the current guider and this dynamic.
        GuiderApi.getInstance().getPraiseList(GuiderSession.getGuiderId(), DynamicId, indexPage, 20, callback);
    }

    /**
     * One callback is shared by all page requests; it acts only when result.isSuccess(), parsing
     * the "praiseList" array and passing the server total so the base class can tell whether more
     * pages remain.
     */
    private ApiCallback callback = new ApiCallback(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            JsonParser jsonParser = new JsonParser();
            if (result.isSuccess()) {
                List<PraiseModel> models = jsonParser
                        .parseList(result.getResultString("praiseList"), PraiseModel.class);
                PraiseListActivity.this.executeOnLoadDataSuccess(models, result.getTotal(), PraiseListActivity.this.isFirstLoading);
            }
        }

        @Override
        public void onRequestFinished(int statusCode) {
            // Stops the pull-to-refresh indicator once the request has finished.
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };

}
