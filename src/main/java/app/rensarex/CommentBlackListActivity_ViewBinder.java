/*
 * Butter Knife binder for CommentBlackListActivity; bind delegates to createUnbinder, which
 * returns a CommentBlackListBinder built from the target, finder and source.
 */
package app.rensarex;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentBlackListActivity_ViewBinder implements ViewBinder<CommentBlackListActivity> {
  @Override
  public Unbinder bind(Finder finder, CommentBlackListActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, CommentBlackListActivity target, Object source) {
    return new CommentBlackListBinder<>(target, finder, source);
  }
}
