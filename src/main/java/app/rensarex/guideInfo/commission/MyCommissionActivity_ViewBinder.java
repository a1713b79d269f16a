/*
 * Gives Butter Knife the binder for MyCommissionActivity: bind forwards to bindActivity, which
 * builds a MyCommissionActivityBinding over the target, finder and source and returns it as the
 * Unbinder.
 */
package app.rensarex.guideInfo.commission;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommissionActivity_ViewBinder implements ViewBinder<MyCommissionActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCommissionActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  /**
   * 生成负责绑定 target 视图的 {@link MyCommissionActivityUnbinder}
   */
  public Unbinder bindActivity(Finder finder, MyCommissionActivity target, Object source) {
    return new MyCommissionActivityBinding<>(target, finder, source);
  }
}
