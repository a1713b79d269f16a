/*
 * Wires MyPerformanceActivity's view fields to views found through a Finder in a source object,
 * and sends clicks on six of those views to the activity's onClick. The constructor must run
 * first: it fills sixteen fields on the target and keeps the six clickable views in private fields
 * of its own. unbind then clears those sixteen target fields, removes the six click listeners and
 * finally drops the target, so a second unbind call raises IllegalStateException.
 */
package app.rensarex.guideInfo.achievements;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * 绑定 {@link MyPerformanceActivity} 的视图和点击事件，unbind 时全部清除。
 */
public class MyPerformanceActivityUnbinder<T extends MyPerformanceActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * This and the five View fields below keep the clickable views, so unbind can detach their
   * listeners without looking the views up again.
   */
  private View viewMonthPerformanceHead;

  private View viewRanking;

  private View viewPerformanceReward;

  private View viewPerformanceRewards;

  private View viewRankingTwo;

  private View viewRightTvOp;

  /**
   * Every lookup here is required, so a layout lacking any of these ids fails while this object is
   * built instead of leaving a null field on the activity.
   */
  public MyPerformanceActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView raises IllegalStateException when the id is absent, and the description
    // string, naming the field and the onClick method that rely on the view, is put into that
    // error.
    view = finder.findRequiredView(source, R.id.mTvMonthPerformanceHead, "field 'mTvMonthPerformanceHead' and method 'onClick'");
    // castView checks the found view against TextView before it is stored, so a layout using
    // another widget type for this id fails here.
    target.mTvMonthPerformanceHead = finder.castView(view, R.id.mTvMonthPerformanceHead, "field 'mTvMonthPerformanceHead'", TextView.class);
    viewMonthPerformanceHead = view;
    // The debouncing listener drops clicks that follow an accepted one until that one has been
    // handled, then passes the clicked view to target.onClick, which tells the six views apart by
    // id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.mTvMonthPerformance = finder.findRequiredViewAsType(source, R.id.mTvMonthPerformance, "field 'mTvMonthPerformance'", TextView.class);
    target.mTvTodayPerformance = finder.findRequiredViewAsType(source, R.id.mTvTodayPerformance, "field 'mTvTodayPerformance'", TextView.class);
    view = finder.findRequiredView(source, R.id.mTvRanking, "field 'mTvRanking' and method 'onClick'");
    target.mTvRanking = finder.castView(view, R.id.mTvRanking, "field 'mTvRanking'", TextView.class);
    viewRanking = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvPerformanceReward, "field 'mTvPerformanceReward' and method 'onClick'");
    target.mTvPerformanceReward = finder.castView(view, R.id.mTvPerformanceReward, "field 'mTvPerformanceReward'", TextView.class);
    viewPerformanceReward = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPerformanceRewardMoney = finder.findRequiredViewAsType(source, R.id.mTvPerformanceRewardMoney, "field 'mTvPerformanceRewardMoney'", TextView.class);
    target.mTvPerformanceRewardLevelTips = finder.findRequiredViewAsType(source, R.id.mTvPerformanceRewardLevelTips, "field 'mTvPerformanceRewardLevelTips'", TextView.class);
    view = finder.findRequiredView(source, R.id.mRlytpPerformanceRewards, "field 'mRlytpPerformanceRewards' and method 'onClick'");
    target.mRlytpPerformanceRewards = finder.castView(view, R.id.mRlytpPerformanceRewards, "field 'mRlytpPerformanceRewards'", RelativeLayout.class);
    viewPerformanceRewards = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlytShowPerformanceAward = finder.findRequiredViewAsType(source, R.id.mLlytShowPerformanceAward, "field 'mLlytShowPerformanceAward'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.mIvRankingTwo, "field 'mIvRankingTwo' and method 'onClick'");
    target.mIvRankingTwo = finder.castView(view, R.id.mIvRankingTwo, "field 'mIvRankingTwo'", ImageView.class);
    viewRankingTwo = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvRankingNo = finder.findRequiredViewAsType(source, R.id.mTvRankingNo, "field 'mTvRankingNo'", TextView.class);
    target.tvRankingNone = finder.findRequiredViewAsType(source, R.id.tv_ranking_none, "field 'tvRankingNone'", TextView.class);
    target.tvMonthPerformanceHead2 = finder.findRequiredViewAsType(source, R.id.tv_month_performance_head2, "field 'tvMonthPerformanceHead2'", TextView.class);
    target.mTvMonthPerformanceTwo = finder.findRequiredViewAsType(source, R.id.mTvMonthPerformanceTwo, "field 'mTvMonthPerformanceTwo'", TextView.class);
    target.mTvTodayPerformanceTwo = finder.findRequiredViewAsType(source, R.id.mTvTodayPerformanceTwo, "field 'mTvTodayPerformanceTwo'", TextView.class);
    target.mRlytDefaultPerformance = finder.findRequiredViewAsType(source, R.id.mRlytDefaultPerformance, "field 'mRlytDefaultPerformance'", RelativeLayout.class);
    // This view is bound only for its click, so no target field is set and unbind has only its
    // listener to clear.
    view = finder.findRequiredView(source, R.id.mRightTvOp, "method 'onClick'");
    viewRightTvOp = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from referencing the views once the bindings are
    // released.
    target.mTvMonthPerformanceHead = null;
    target.mTvMonthPerformance = null;
    target.mTvTodayPerformance = null;
    target.mTvRanking = null;
    target.mTvPerformanceReward = null;
    target.mTvPerformanceRewardMoney = null;
    target.mTvPerformanceRewardLevelTips = null;
    target.mRlytpPerformanceRewards = null;
    target.mLlytShowPerformanceAward = null;
    target.mIvRankingTwo = null;
    target.mTvRankingNo = null;
    target.tvRankingNone = null;
    target.tvMonthPerformanceHead2 = null;
    target.mTvMonthPerformanceTwo = null;
    target.mTvTodayPerformanceTwo = null;
    target.mRlytDefaultPerformance = null;

    // Each anonymous listener holds target, so removing it ends the view's reference to the
    // activity.
    viewMonthPerformanceHead.setOnClickListener(null);
    viewMonthPerformanceHead = null;
    viewRanking.setOnClickListener(null);
    viewRanking = null;
    viewPerformanceReward.setOnClickListener(null);
    viewPerformanceReward = null;
    viewPerformanceRewards.setOnClickListener(null);
    viewPerformanceRewards = null;
    viewRankingTwo.setOnClickListener(null);
    viewRankingTwo = null;
    viewRightTvOp.setOnClickListener(null);
    viewRightTvOp = null;

    // Cleared last so the guard above rejects any later call.
    this.target = null;
  }
}
