/*
 * Lets ButterKnife bind the activity's annotated views by returning a CustomerLabelUnbinder built
 * from the target, finder and source.
 */
package app.rensarex.customer.feature;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustomerLabelActivity_ViewBinder implements ViewBinder<CustomerLabelActivity> {
    @Override
    public Unbinder bind(Finder finder, CustomerLabelActivity target, Object source) {
        return new CustomerLabelUnbinder<>(target, finder, source);
    }
}
