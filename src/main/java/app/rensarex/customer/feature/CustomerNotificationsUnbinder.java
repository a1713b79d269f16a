/*
 * Stores the required IRecyclerView with id mIRecyclerView into a CustomerNotificationsActivity
 * and clears it on unbind. unbind throws on a second call because the first call nulls target at
 * its end.
 */
package app.rensarex.customer.feature;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class CustomerNotificationsUnbinder<T extends CustomerNotificationsActivity> implements Unbinder {
  protected T target;

  public CustomerNotificationsUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;

    this.target = null;
  }
}
