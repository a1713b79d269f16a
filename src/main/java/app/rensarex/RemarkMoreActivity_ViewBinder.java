/*
 * Connects ButterKnife binding to RemarkMoreActivity: bind casts the target, and bindActivity
 * returns a RemarkMoreBinder built from the target, finder and source.
 */
package app.rensarex;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RemarkMoreActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (RemarkMoreActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, RemarkMoreActivity target, Object source) {
    return new RemarkMoreBinder<>(target, finder, source);
  }
}
