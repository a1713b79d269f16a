/*
 * ButterKnife binder that hands a ConsumeOnLineRecordFragment to
 * ConsumeOnLineRecordFragmentBinder, whose constructor does the actual view binding.
 */
package com.quarevex;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsumeOnLineRecordFragment_ViewBinder implements ViewBinder<ConsumeOnLineRecordFragment> {
  @Override
  public Unbinder bind(Finder finder, ConsumeOnLineRecordFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      ConsumeOnLineRecordFragment target, Object source) {
    // Each bind call builds a new binder object, and that object serves as the Unbinder.
    return new ConsumeOnLineRecordFragmentBinder<>(target, finder, source);
  }
}
