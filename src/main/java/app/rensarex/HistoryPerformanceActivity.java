/*
 * Shows the guider's past monthly performance as a pull-to-refresh list, requested page by page.
 * Both the first load in initData and each refresh or page request from the base class go through
 * getPerformanceData. getPerformanceData stores the refresh flag before the request so the shared
 * callback can pass it on with the parsed list and total. Each row shows year, month, reward and
 * performance, and its detail icon opens one reused dialog filled with that month's level,
 * performance and commission percentage.
 */
package app.rensarex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.HistoryArchiveModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;
import com.util.StringUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史业绩
 * 
 * 
 */
public class HistoryPerformanceActivity extends
		BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

	/** 详情 */
	private BaseDialog dialog;
	/**
	 * Found in the dialog's initView, so they stay null until dialog.init() has run in initView.
	 */
	private TextView dialogLevelView;
	private TextView dialogAchieveView;
	private TextView dialogCommissionView;
	private ImageView dialogCloseView;

	/** 是否下拉刷新 */
	private boolean isDrawDown;
	/** 业绩 */
	private ApiCallback callback = new ApiCallback(this) {
		@Override
		public void onSuccess(JsonResult result) throws Exception {
			JsonParser<HistoryArchiveModel> parser = new JsonParser<HistoryArchiveModel>();
			/** 历史业绩列表对象 */
			List<HistoryArchiveModel> historyArchiveList = new ArrayList<HistoryArchiveModel>();

			/** 历史业绩列表 */
			historyArchiveList = parser.parseList(
					result.getResultString("guiderHistoryArchiveList"),
					HistoryArchiveModel.class);
			// The list is parsed before this check, but it is handed to the base class only on
			// success; on failure the refresh indicator is just stopped.
			if (result.isSuccess()) {
				executeOnLoadDataSuccess(historyArchiveList,
						result.getTotal(), isDrawDown);
			} else {
				pullToRefreshAdapterViewBase.onRefreshComplete();
			}
		}

		@Override
		public void onRequestFinished(int statusCode) {
			// Runs whatever the outcome, so the refresh indicator stops on network errors too.
			pullToRefreshAdapterViewBase.onRefreshComplete();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_history_preformater, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		initTitle();

		dialog = new BaseDialog(HistoryPerformanceActivity.this,R.layout.dialog_history_preformance, R.style.dialog_common) {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_close_iv:
					dialog.dismiss();
					break;
				}
			}
			
			@Override
			public void initView() {
				super.initView();
				dialogLevelView = (TextView) findViewById(R.id.dialog_level_tv);
				dialogAchieveView = (TextView) findViewById(R.id.dialog_level_tips_tv);
				dialogCommissionView = (TextView) findViewById(R.id.dialog_level_tips_info_tv);
				dialogCloseView = (ImageView) findViewById(R.id.dialog_close_iv);
				
				dialogCloseView.setOnClickListener(this);
			}
		};
		// init() builds the dialog views before it is first shown; showDialog relies on the
		// dialog's TextViews being found by then.
		dialog.init();

		// The dialog cannot be dismissed by touching outside it; the close icon dismisses it.
		dialog.setCanceledOnTouchOutside(false);

		// The adapter must exist before initData loads the first page.
		initAdapter();
	}

	/** 初始化标题栏 */
	private void initTitle() {
		ImageButton ibt_back = (ImageButton) findViewById(R.id.ibt_back);
		ibt_back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText("历史业绩");
	}

	@Override
	public void initData() {
		super.initData();
		// 获取数据
		getPerformanceData(true);
		// 设置间距
		pullToRefreshAdapterViewBase.getRefreshableView()
				.setDividerHeight(10);
	}

	private void showDialog(HistoryArchiveModel history) {
		// Appending "" turns the level value into a string however it is typed.
		dialogLevelView.setText(history.getLevelValue() + "");
		// The stored fraction is multiplied by 100 and formatted with df. For example, 0.05
		// becomes 5.00 and shows as "(可获得5.00%提成)".
		dialogCommissionView.setText("(可获得"
				+ df.format(Double.valueOf(history
						.getLevelExcitationPercentValue()) * 100) + "%提成)");
		dialogAchieveView.setText("业绩达到:￥"
				+ history.getThisMothArchiveValue());
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ibt_back:
			finishAnimation();
			break;
		}
	}

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated only when there is no recycled view; otherwise the recycled view
			// is filled again below.
			convertView = LayoutInflater.from(this).inflate(
					R.layout.item_history_preformater, null);
		}

		final HistoryArchiveModel history = (HistoryArchiveModel) adapter
				.getModels().get(position);

		// A null model leaves the row as it was inflated or recycled, with no text changed.
		if (history != null) {
			// 年份
			TextView yearView = ViewHolderUtil.getView(convertView,
					R.id.history_year_tv);
			// Empty values still show the unit or label, for example just "年", so a recycled row
			// never keeps the previous item's text.
			if (!StringUtils2.isEmpty(history.getArchiveYear())) {
				yearView.setText(history.getArchiveYear() + "年");
			} else {
				yearView.setText("年");
			}

			// 月份
			TextView monthView = ViewHolderUtil.getView(convertView,
					R.id.history_month_tv);
			if (!StringUtils2.isEmpty(history.getArchiveMoth())) {
				monthView.setText(history.getArchiveMoth() + "月");
			} else {
				monthView.setText("月");
			}

			// 业绩奖励
			TextView rewardsView = ViewHolderUtil.getView(convertView,
					R.id.history_performance_rewards_tv);
			if (!StringUtils2.isEmpty(history.getThisMothExcitationValue())) {
				rewardsView.setText("业绩奖励: "
						+ history.getThisMothExcitationValue());
			} else {
				rewardsView.setText("业绩奖励: ");
			}
			// 我的业绩
			TextView myMoneyView = ViewHolderUtil.getView(convertView,
					R.id.history_my_performance_tv);

			if (!StringUtils2.isEmpty(history.getThisMothArchiveValue())) {
				myMoneyView.setText("我的业绩: "
						+ history.getThisMothArchiveValue());
			} else {
				myMoneyView.setText("我的业绩: ");
			}

			// 等级详情
			ImageView historyDetailView = ViewHolderUtil.getView(convertView,
					R.id.history_detail_iv);
			// A new listener is set on every bind, so a recycled row opens the dialog for the item
			// it shows now.
			historyDetailView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showDialog(history);
				}
			});
		}

		return convertView;
	}

	@Override
	protected void onDataPrepare(boolean isDrawDown) {
		// 获取业绩数据
		getPerformanceData(isDrawDown);
	}

	/** 获取业绩数据 */
	private void getPerformanceData(boolean isDrawDown) {
		// 刷新
		this.isDrawDown = isDrawDown;
		GuiderApi.getInstance().getGuiderHistoryArchive(
				AppConfig.customerInfo.getGuiderId(), indexPage, getPageSize(),
				callback);
	}

	/**
	 * Always two decimal places, for example 12.5 becomes "12.50"; used only for the commission
	 * percentage.
	 */
	DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onResume() {
		super.onResume();
		// The Umeng analytics calls in onResume and onPause go in pairs, so session time is
		// counted only while the screen is in front.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
