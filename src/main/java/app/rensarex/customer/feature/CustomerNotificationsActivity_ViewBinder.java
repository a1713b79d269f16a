/*
 * ButterKnife view binder that binds a CustomerNotificationsActivity by handing the target, finder
 * and source to a new CustomerNotificationsUnbinder, which it returns.
 */
package app.rensarex.customer.feature;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerNotificationsActivity_ViewBinder implements ViewBinder<CustomerNotificationsActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerNotificationsActivity target, Object source) {
    return new CustomerNotificationsUnbinder<>(target, finder, source);
  }
}
