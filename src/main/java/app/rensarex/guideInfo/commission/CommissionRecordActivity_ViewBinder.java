/*
 * Gives Butter Knife the binder for CommissionRecordActivity: bind forwards to bindActivity, which
 * builds a CommissionRecordActivityBinding over the target, finder and source and returns it as
 * the Unbinder.
 */
package app.rensarex.guideInfo.commission;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommissionRecordActivity_ViewBinder implements ViewBinder<CommissionRecordActivity> {
  @Override
  public Unbinder bind(Finder finder, CommissionRecordActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  /**
   * 生成负责绑定 target 视图的 {@link CommissionRecordActivityUnbinder}
   */
  public Unbinder bindActivity(Finder finder, CommissionRecordActivity target, Object source) {
    return new CommissionRecordActivityBinding<>(target, finder, source);
  }
}
