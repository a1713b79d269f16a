/*
 * Binds five header and list views of a MyCustomerFragment target, and later releases them. The
 * constructor looks up each view by resource id through the given Finder and stores it in the
 * matching field on the target. unbind clears those same fields. Each instance covers one binding,
 * and unbind can succeed only once.
 */
package app.rensarex.customer.feature;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class CustomerFragmentUnbinder<T extends MyCustomerFragment> implements Unbinder {
  protected T target;

  public CustomerFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIbBack = finder.findRequiredViewAsType(source, R.id.ibt_back, "field 'mIbBack'", ImageButton.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
    target.mIvRight = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvRight'", ImageView.class);
    target.mTvNotiNum = finder.findRequiredViewAsType(source, R.id.tv_notifications_count, "field 'mTvNotiNum'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws here, so callers must unbind exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIbBack = null;
    target.mTvTitle = null;
    target.mIRecyclerView = null;
    target.mIvRight = null;
    target.mTvNotiNum = null;

    this.target = null;
  }
}
