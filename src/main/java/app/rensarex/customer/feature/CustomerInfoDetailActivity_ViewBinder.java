/*
 * Connects ButterKnife to CustomerInfoDetailActivity: bind passes the target, finder and source to
 * a new CustomerInfoDetailUnbinder and returns it.
 */
package app.rensarex.customer.feature;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerInfoDetailActivity_ViewBinder implements ViewBinder<CustomerInfoDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerInfoDetailActivity target, Object source) {
    return new CustomerInfoDetailUnbinder<>(target, finder, source);
  }
}
