/*
 * Binds the commission summary screen's views to the activity's fields and routes clicks on five
 * of them to the activity's single onClick, then clears all of it on unbind. Three views are
 * looked up by type only. The five clickable ones are first found as plain Views and kept in this
 * class's own fields, then cast for the activity's field. The constructor must run first, and
 * unbind may run only once because it throws once the target is cleared.
 */
package app.rensarex.guideInfo.commission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MyCommissionActivityBinding<T extends MyCommissionActivity> implements Unbinder {
  protected T target;

  /**
   * These are plain-View handles for the clickable views, kept so unbind can detach their
   * listeners after the activity's typed fields are nulled.
   */
  private View canWithdrawCommissionTipsView;

  private View totalWithdrawView;

  private View waitSettleCommissionTipsView;

  private View waitSettleCommissionView;

  private View applyWithdrawView;

  public MyCommissionActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The required lookups fail with an error naming the quoted field if the layout lacks the id,
    // so every id used here must exist in the bound layout.
    target.mTvCanWithdrawCommission = finder.findRequiredViewAsType(source, R.id.mTvCanWithdrawCommission, "field 'mTvCanWithdrawCommission'", TextView.class);
    canWithdrawCommissionTipsView = finder.findRequiredView(source, R.id.mTvCanWithdrawCommissionTips, "field 'mTvCanWithdrawCommissionTips' and method 'onClick'");
    target.mTvCanWithdrawCommissionTips = finder.castView(canWithdrawCommissionTipsView, R.id.mTvCanWithdrawCommissionTips, "field 'mTvCanWithdrawCommissionTips'", TextView.class);
    // Every listener forwards to the same target.onClick, so the activity must tell the five views
    // apart by id. The debouncing base drops rapid repeat clicks.
    canWithdrawCommissionTipsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvTotalCommission = finder.findRequiredViewAsType(source, R.id.mTvTotalCommission, "field 'mTvTotalCommission'", TextView.class);
    // The two clickable rows are cast to LinearLayout, so the layout must declare them as
    // LinearLayout or a subclass, or the cast fails.
    totalWithdrawView = finder.findRequiredView(source, R.id.mLlytTotalWithdraw, "field 'mLlytTotalWithdraw' and method 'onClick'");
    target.mLlytTotalWithdraw = finder.castView(totalWithdrawView, R.id.mLlytTotalWithdraw, "field 'mLlytTotalWithdraw'", LinearLayout.class);
    totalWithdrawView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    waitSettleCommissionTipsView = finder.findRequiredView(source, R.id.mTvWaitSettleCommissionTips, "field 'mTvWaitSettleCommissionTips' and method 'onClick'");
    target.mTvWaitSettleCommissionTips = finder.castView(waitSettleCommissionTipsView, R.id.mTvWaitSettleCommissionTips, "field 'mTvWaitSettleCommissionTips'", TextView.class);
    waitSettleCommissionTipsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvWaitSettleCommission = finder.findRequiredViewAsType(source, R.id.mTvWaitSettleCommission, "field 'mTvWaitSettleCommission'", TextView.class);
    waitSettleCommissionView = finder.findRequiredView(source, R.id.mLlytWaitSettleCommission, "field 'mLlytWaitSettleCommission' and method 'onClick'");
    target.mLlytWaitSettleCommission = finder.castView(waitSettleCommissionView, R.id.mLlytWaitSettleCommission, "field 'mLlytWaitSettleCommission'", LinearLayout.class);
    waitSettleCommissionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    applyWithdrawView = finder.findRequiredView(source, R.id.mBtnApplyWithdraw, "field 'mBtnApplyWithdraw' and method 'onClick'");
    target.mBtnApplyWithdraw = finder.castView(applyWithdrawView, R.id.mBtnApplyWithdraw, "field 'mBtnApplyWithdraw'", TextView.class);
    applyWithdrawView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches here with target already null and throws, so each binding must be
    // unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCanWithdrawCommission = null;
    target.mTvCanWithdrawCommissionTips = null;
    target.mTvTotalCommission = null;
    target.mLlytTotalWithdraw = null;
    target.mTvWaitSettleCommissionTips = null;
    target.mTvWaitSettleCommission = null;
    target.mLlytWaitSettleCommission = null;
    target.mBtnApplyWithdraw = null;

    // Each anonymous listener captures the final target, so detaching it stops the views from
    // keeping the activity reachable. Nulling the handle then drops this binding's own reference.
    canWithdrawCommissionTipsView.setOnClickListener(null);
    canWithdrawCommissionTipsView = null;
    totalWithdrawView.setOnClickListener(null);
    totalWithdrawView = null;
    waitSettleCommissionTipsView.setOnClickListener(null);
    waitSettleCommissionTipsView = null;
    waitSettleCommissionView.setOnClickListener(null);
    waitSettleCommissionView = null;
    applyWithdrawView.setOnClickListener(null);
    applyWithdrawView = null;

    this.target = null;
  }
}
