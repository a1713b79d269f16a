/*
 * Hands ButterKnife binding of MyCustomerFragment to a CustomerFragmentUnbinder built from the
 * target, finder and source; bind simply delegates to bindFragment.
 */
package app.rensarex.customer.feature;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class MyCustomerFragment_ViewBinder implements ViewBinder<MyCustomerFragment> {
  @Override
  public Unbinder bind(Finder finder, MyCustomerFragment target, Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder, MyCustomerFragment target, Object source) {
    return new CustomerFragmentUnbinder<>(target,finder,source);
  }
}
