/*
 * Fills seven view fields of a CustomerUpgradeActivity target by looking up resource ids through a
 * Finder, and nulls them again in unbind. The fields cover the nickname, name, mobile, level,
 * apply section, reason and submit controls. The constructor must finish before the activity
 * touches those fields, and unbind can succeed only once.
 */
package app.rensarex.customer.feature;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class CustomerUpgradeActivityBinding<T extends CustomerUpgradeActivity> implements Unbinder {
  protected T target;

  public CustomerUpgradeActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup passes the field name so that a missing or wrongly typed view is reported
    // against that field. A failed lookup throws and stops the constructor partway, leaving the
    // earlier fields already set.
    target.tvNick = finder.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.edtName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'edtName'", EditText.class);
    target.edtMobile = finder.findRequiredViewAsType(source, R.id.et_mobile, "field 'edtMobile'", EditText.class);
    target.checkLevelView = finder.findRequiredViewAsType(source, R.id.check_level_tv, "field 'checkLevelView'", TextView.class);
    target.rlApplyUpdate = finder.findRequiredViewAsType(source, R.id.rl_apply_update, "field 'rlApplyUpdate'", RelativeLayout.class);
    target.edtReason = finder.findRequiredViewAsType(source, R.id.et_reason, "field 'edtReason'", EditText.class);
    target.tvSubmit = finder.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNick = null;
    target.edtName = null;
    target.edtMobile = null;
    target.checkLevelView = null;
    target.rlApplyUpdate = null;
    target.edtReason = null;
    target.tvSubmit = null;

    this.target = null;
  }
}
