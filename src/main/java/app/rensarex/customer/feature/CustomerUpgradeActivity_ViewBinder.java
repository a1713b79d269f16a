/*
 * Binding for CustomerUpgradeActivity: bind hands off to bindActivity, so both entry points
 * produce the same kind of Unbinder for a given target, finder and source.
 */
package app.rensarex.customer.feature;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerUpgradeActivity_ViewBinder implements ViewBinder<CustomerUpgradeActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerUpgradeActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, CustomerUpgradeActivity target, Object source) {
    // Binding is passed to CustomerUpgradeActivityBinding, which keeps the target, finder and source.
    return new CustomerUpgradeActivityBinding<>(target, finder, source);
  }
}
