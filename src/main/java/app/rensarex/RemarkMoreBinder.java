/*
 * Butter Knife binder for RemarkMoreActivity that, in its constructor, fills the activity's
 * recycler view and add-image fields from required views looked up in source; unbind nulls both
 * fields and the target, and throws IllegalStateException if called again.
 */
package app.rensarex;

import android.widget.ImageView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class RemarkMoreBinder<T extends RemarkMoreActivity> implements Unbinder {
  protected T target;

  public RemarkMoreBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
    target.ivRemarkAdd = finder.findRequiredViewAsType(source, R.id.activity_remarkmore_newadd_iv, "field 'ivRemarkAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;
    target.ivRemarkAdd = null;

    this.target = null;
  }
}
