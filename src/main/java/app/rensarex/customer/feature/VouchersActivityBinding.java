/*
 * Connects a VouchersActivity target's two tab radio buttons and its detail ViewPager to views
 * found by id through a Finder, and releases them in unbind.
 */
package app.rensarex.customer.feature;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class VouchersActivityBinding<T extends VouchersActivity> implements Unbinder {
  protected T target;

  public VouchersActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btnNow = finder.findRequiredViewAsType(source, R.id.vouchers_now_button, "field 'btnNow'", RadioButton.class);
    target.btnHistory = finder.findRequiredViewAsType(source, R.id.vouchers_history_button, "field 'btnHistory'", RadioButton.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.vouchers_detail_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Clearing this.target last means a repeated unbind hits this check and throws instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnNow = null;
    target.btnHistory = null;
    target.viewPager = null;

    this.target = null;
  }
}
