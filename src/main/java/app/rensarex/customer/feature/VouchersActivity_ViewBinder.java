/*
 * Entry point for binding a VouchersActivity: bind wraps target, finder and source in a new
 * VouchersActivityBinding and returns it as the Unbinder.
 */
package app.rensarex.customer.feature;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class VouchersActivity_ViewBinder implements ViewBinder<VouchersActivity> {
  @Override
  public Unbinder bind(Finder finder, VouchersActivity target, Object source) {
    return new VouchersActivityBinding<>(target, finder, source);
  }
}
