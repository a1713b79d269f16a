/*
 * Binds the fragment's mIRecyclerView field to the required view in the source layout when
 * constructed; unbind clears that field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.quarevex;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class ConsumeOnLineRecordFragmentBinder<T extends ConsumeOnLineRecordFragment> implements Unbinder{
  protected T target;

  public ConsumeOnLineRecordFragmentBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.mIRecyclerView = null;

    this.target = null;
  }
}
