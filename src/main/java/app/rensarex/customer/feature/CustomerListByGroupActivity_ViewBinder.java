/*
 * Supplies ButterKnife's binder for CustomerListByGroupActivity by returning a
 * CustomerListByGroupUnbinder built from the target, finder and source.
 */
package app.rensarex.customer.feature;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerListByGroupActivity_ViewBinder implements ViewBinder<CustomerListByGroupActivity> {
    @Override
    public Unbinder bind(Finder finder, CustomerListByGroupActivity target, Object source) {
        return new CustomerListByGroupUnbinder<>(target, finder, source);
    }
}
