/*
 * Looks up the views of a CustomerFeatureAnalysisActivity layout by resource id, stores them in
 * the activity's fields, and later releases them. The constructor does every lookup at once, so
 * the views must already be present in source when it runs. unbind clears each field the
 * constructor set and then drops its own reference to the target, so it can succeed only once.
 */
package app.rensarex.customer.feature;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CustomerFeatureAnalysisUnbinder<T extends CustomerFeatureAnalysisActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the quoted field if the id is absent from source or the
   * view is not of the requested class. A layout change that drops or retypes one of these views
   * therefore fails at construction, not later.
   */
  public CustomerFeatureAnalysisUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvLabelNum = finder.findRequiredViewAsType(source, R.id.tv_label_num, "field 'tvLabelNum'", TextView.class);
    target.tvPeopleNumPercent = finder.findRequiredViewAsType(source, R.id.tv_people_num_percent, "field 'tvPeopleNumPercent'", TextView.class);
    target.tvCustomerExpenditure = finder.findRequiredViewAsType(source, R.id.tv_customer_expenditure, "field 'tvCustomerExpenditure'", TextView.class);
    target.tvExpenditurePercent = finder.findRequiredViewAsType(source, R.id.tv_expenditure_percent, "field 'tvExpenditurePercent'", TextView.class);
    target.mIvAddLabel = finder.findRequiredViewAsType(source, R.id.iv_add_label, "field 'mIvAddLabel'", ImageView.class);
    target.rlSelectLabel = finder.findRequiredViewAsType(source, R.id.rl_select_label, "field 'rlSelectLabel'", RelativeLayout.class);
    target.mBtnAdd = finder.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    target.mBtnCustomer = finder.findRequiredViewAsType(source, R.id.btn_customer, "field 'mBtnCustomer'", Button.class);
    target.rlSelectedLabel = finder.findRequiredViewAsType(source, R.id.rl_selected_label, "field 'rlSelectedLabel'", RelativeLayout.class);
    // The shade is fetched without a class argument, so the field receives it as a plain View with
    // no cast.
    target.mLayoutShade = finder.findRequiredView(source, R.id.layout_shade, "field 'mLayoutShade'");
    target.mRlShowPopWindowFlag = finder.findRequiredViewAsType(source, R.id.rl_show_pop_window_flag, "field 'mRlShowPopWindowFlag'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLabelNum = null;
    target.tvPeopleNumPercent = null;
    target.tvCustomerExpenditure = null;
    target.tvExpenditurePercent = null;
    target.mIvAddLabel = null;
    target.rlSelectLabel = null;
    target.mBtnAdd = null;
    target.mBtnCustomer = null;
    target.rlSelectedLabel = null;
    target.mLayoutShade = null;
    target.mRlShowPopWindowFlag = null;

    // Clearing target last is what arms the guard above for any later call.
    this.target = null;
  }
}
