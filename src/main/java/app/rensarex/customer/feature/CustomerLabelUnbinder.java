/*
 * Attaches the header button, the title, three action images and two ExactlyGridView grids of the
 * label screen to a CustomerLabelActivity, and clears them on unbind. Each view is required and
 * typed, so a missing id or a wrong class stops construction with the quoted field name in the
 * error.
 */
package app.rensarex.customer.feature;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sylarix.module.widget.ExactlyGridView;

public class CustomerLabelUnbinder<T extends CustomerLabelActivity> implements Unbinder {
  protected T target;

  public CustomerLabelUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.back = finder.findRequiredViewAsType(source, R.id.ibt_back, "field 'back'", ImageButton.class);
    target.title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // Field add takes the view with id iv_share. Field names and ids need not match, and only the
    // id is used for the lookup.
    target.add = finder.findRequiredViewAsType(source, R.id.iv_share, "field 'add'", ImageView.class);
    target.sumbit = finder.findRequiredViewAsType(source, R.id.iv_sumbit, "field 'sumbit'", ImageView.class);
    target.edit = finder.findRequiredViewAsType(source, R.id.iv_edit, "field 'edit'", ImageView.class);
    target.labelForCustomerGrid = finder.findRequiredViewAsType(source, R.id.gv_label_for_customer, "field 'labelForCustomerGrid'", ExactlyGridView.class);
    target.addLabelGrid = finder.findRequiredViewAsType(source, R.id.gv_addLabelName, "field 'addLabelGrid'", ExactlyGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.title = null;
    target.add = null;
    target.sumbit = null;
    target.edit = null;
    target.labelForCustomerGrid = null;
    target.addLabelGrid = null;

    this.target = null;
  }
}
