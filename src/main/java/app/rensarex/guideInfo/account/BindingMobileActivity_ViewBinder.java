/*
 * Hands view binding for BindingMobileActivity to BindingMobileActivityViewBinding, and returns
 * that object as the Unbinder.
 */
package app.rensarex.guideInfo.account;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindingMobileActivity_ViewBinder implements ViewBinder<BindingMobileActivity> {
  @Override
  public Unbinder bind(Finder finder, BindingMobileActivity target, Object source) {
    return new BindingMobileActivityViewBinding<>(target, finder, source);
  }
}
