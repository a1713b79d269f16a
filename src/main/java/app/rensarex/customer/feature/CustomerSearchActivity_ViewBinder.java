/*
 * Binding for CustomerSearchActivity: bind forwards to bindActivity, which returns a new
 * CustomerSearchUnbinder built from the target, finder and source.
 */
package app.rensarex.customer.feature;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerSearchActivity_ViewBinder implements ViewBinder<CustomerSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerSearchActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CustomerSearchActivity target, Object source) {
    return new app.rensarex.customer.feature.CustomerSearchUnbinder<>(target, finder, source);
  }
}
