/*
 * Wires a commission record activity's list view and right-hand title action to its fields and
 * click handler, and undoes that wiring on unbind. The constructor must run before unbind, and
 * unbind may run only once.
 */
package app.rensarex.guideInfo.commission;

import android.view.View;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class CommissionRecordActivityBinding<T extends CommissionRecordActivity> implements Unbinder {
  protected T target;

  private View rightTvOpView;

  public CommissionRecordActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
    rightTvOpView = finder.findRequiredView(source, R.id.mRightTvOp, "method 'onClick'");
    rightTvOpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;

    // The anonymous listener holds the target, so detaching it lets the activity be released even
    // if the view lives on. A second unbind throws at the null check above.
    rightTvOpView.setOnClickListener(null);
    rightTvOpView = null;

    this.target = null;
  }
}
