/*
 * Connects views to MyPerformanceActivity by passing the target, finder and source to a new
 * MyPerformanceActivityUnbinder, which it returns.
 */
package app.rensarex.guideInfo.achievements;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPerformanceActivity_ViewBinder implements ViewBinder<MyPerformanceActivity> {
  @Override public Unbinder bind(Finder finder, MyPerformanceActivity target, Object source) {
    return new MyPerformanceActivityUnbinder<>(target, finder, source);
  }
}
