/*
 * Binds the recycler list, the remove-customer and add-customer rows and the send-all image of a
 * CustomerListByGroupActivity from source, and nulls all four fields on unbind. Any absent or
 * wrongly typed view makes the constructor throw, with the quoted field name in the message.
 */
package app.rensarex.customer.feature;

import android.widget.ImageView;
import android.widget.LinearLayout;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class CustomerListByGroupUnbinder<T extends CustomerListByGroupActivity> implements Unbinder {
  protected T target;

  public CustomerListByGroupUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIRecyclerView = finder.findRequiredViewAsType(source, R.id.mIRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
    target.mLlRemovecustomer = finder.findRequiredViewAsType(source, R.id.ll_removecustomer, "field 'mLlRemovecustomer'", LinearLayout.class);
    target.mLlAddcustomer = finder.findRequiredViewAsType(source, R.id.ll_addcustomer, "field 'mLlAddcustomer'", LinearLayout.class);
    target.mIvSendAll = finder.findRequiredViewAsType(source, R.id.iv_send_all, "field 'mIvSendAll'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIRecyclerView = null;
    target.mLlRemovecustomer = null;
    target.mLlAddcustomer = null;
    target.mIvSendAll = null;

    this.target = null;
  }
}
