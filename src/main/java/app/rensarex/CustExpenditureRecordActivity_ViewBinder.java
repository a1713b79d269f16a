/*
 * Butter Knife view binder for CustExpenditureRecordActivity. bind casts the target to that
 * activity and delegates to bindActivity, which returns a new CustExpenditureRecordBinder holding
 * the target, finder and source as the Unbinder.
 */
package app.rensarex;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CustExpenditureRecordActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, final Object source) {
    return bindActivity(finder, (CustExpenditureRecordActivity)target, source);
  }

  public Unbinder bindActivity(final Finder finder, final CustExpenditureRecordActivity target,
      final Object source) {
    return new CustExpenditureRecordBinder<>(target, finder, source);
  }
}
