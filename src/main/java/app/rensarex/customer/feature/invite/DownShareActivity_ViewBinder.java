/*
 * Entry point ButterKnife uses for DownShareActivity. bind casts the untyped target and passes it,
 * with the finder and source, to createBinding, which returns a new DownShareBinder.
 */
package app.rensarex.customer.feature.invite;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownShareActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (DownShareActivity) target, source);
  }

  public Unbinder createBinding(Finder finder, DownShareActivity target, Object source) {
    return new DownShareBinder<>(target, finder, source);
  }
}
