/*
 * Butter Knife binder for CommentBlackListActivity: the constructor looks up the required recycler
 * view by id and stores it on the activity's field, and unbind clears that field and the held
 * target, throwing if called twice.
 */
package app.rensarex;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class CommentBlackListBinder<T extends CommentBlackListActivity> implements Unbinder {
  protected T target;

  public CommentBlackListBinder(T target, Finder finder, Object source) {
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
