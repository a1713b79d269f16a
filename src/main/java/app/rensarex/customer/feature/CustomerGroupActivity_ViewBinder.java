/*
 * Ties ButterKnife's generic bind call to this activity: bind passes the finder, target and source
 * to a new unbinder and returns it.
 */
package app.rensarex.customer.feature;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the CustomerGroupUnbinder that ButterKnife.bind(this) uses to fill mIRecyclerView.
 */
public final class CustomerGroupActivity_ViewBinder implements ViewBinder<CustomerGroupActivity> {
  @Override public Unbinder bind(Finder finder, CustomerGroupActivity target, Object source) {
    return new CustomerGroupUnbinder<>(target, finder, source);
  }
}
