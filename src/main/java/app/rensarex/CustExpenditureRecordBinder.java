/*
 * Butter Knife binder for CustExpenditureRecordActivity: the constructor finds seven required
 * views in source by resource id, casts each to its declared type and writes it into the matching
 * activity field. unbind nulls those same seven fields and then drops the target, so any later
 * unbind call fails.
 */
package app.rensarex;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.RoundedImageViewExcircle;

public class CustExpenditureRecordBinder<T extends CustExpenditureRecordActivity> implements Unbinder {
  protected T target;

  public CustExpenditureRecordBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivWangwang = finder.findRequiredViewAsType(source, R.id.iv_wangwang, "field 'ivWangwang'", ImageView.class);
    target.roundedImageView = finder.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageViewExcircle.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivPhone = finder.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.tabRg = finder.findRequiredViewAsType(source, R.id.tab_rg, "field 'tabRg'", RadioGroup.class);
    target.tabSelect1 = finder.findRequiredViewAsType(source, R.id.tab_select_1, "field 'tabSelect1'", ImageView.class);
    target.tabSelect2 = finder.findRequiredViewAsType(source, R.id.tab_select_2, "field 'tabSelect2'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; a second call fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivWangwang = null;
    target.roundedImageView = null;
    target.tvName = null;
    target.ivPhone = null;
    target.tabRg = null;
    target.tabSelect1 = null;
    target.tabSelect2 = null;

    // Cleared last, so the binder keeps no reference to the activity.
    this.target = null;
  }
}
