/*
 * Binds the search box, the cancel text and the result list of a CustomerSearchActivity, and
 * routes clicks on the first two to the activity's onClick. It also keeps the two clicked views
 * itself, so unbind can detach their listeners before dropping the target. unbind therefore works
 * only once; a second call throws.
 */
package app.rensarex.customer.feature;

import android.view.View;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.sylarix.module.widget.ClearEditText;
import com.widget.irecyclerview.IRecyclerView;

public class CustomerSearchUnbinder<T extends CustomerSearchActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the listener installed below.
   */
  private View searchView;
  private View cancelView;

  public CustomerSearchUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener: the view is found untyped, then cast, and
    // the same instance gets the click handler.
    view = finder.findRequiredView(source, R.id.mCetSearch, "field 'mCetSearch' and method 'onClick'");
    target.mCetSearch = finder.castView(view, R.id.mCetSearch, "field 'mCetSearch'", ClearEditText.class);
    searchView = view;
    // Repeated clicks that arrive before the listener re-enables itself on the main thread are
    // dropped. The activity tells the two views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mTvCancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = finder.castView(view, R.id.mTvCancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCetSearch = null;
    target.mTvCancel = null;
    target.mIRecyclerView = null;

    // Detaching the listeners ends the anonymous classes' hold on target, which they captured as a
    // final parameter.
    searchView.setOnClickListener(null);
    searchView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
