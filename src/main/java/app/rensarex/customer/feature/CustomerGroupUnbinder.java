/*
 * Finds the IRecyclerView with id mIRecyclerView in source and stores it in a
 * CustomerGroupActivity, throwing at construction if the view is missing or of another class.
 * unbind clears that field and the target, and throws if it is called a second time.
 */
package app.rensarex.customer.feature;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class CustomerGroupUnbinder<T extends CustomerGroupActivity> implements Unbinder {
  protected T target;

  public CustomerGroupUnbinder(T target, Finder finder, Object source) {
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
