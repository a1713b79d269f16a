/*
 * Butter Knife view binder for the analysis activity: bind passes the target, finder and source to
 * a new CustomerFeatureAnalysisUnbinder and returns it.
 */
package app.rensarex.customer.feature;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class CustomerFeatureAnalysisActivity_ViewBinder implements ViewBinder<CustomerFeatureAnalysisActivity> {
  @Override
  public Unbinder bind(Finder finder, CustomerFeatureAnalysisActivity target, Object source) {
    return new CustomerFeatureAnalysisUnbinder<>(target, finder, source);
  }
}
