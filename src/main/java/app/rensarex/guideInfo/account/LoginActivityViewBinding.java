/*
 * Binds the LoginActivity views in the ButterKnife style. The constructor looks up each required
 * view by id in source and stores it in the target's field, and unbind nulls those fields and the
 * target. Because unbind checks for a null target, it can run only once per binding.
 */
package app.rensarex.guideInfo.account;

import android.widget.EditText;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class LoginActivityViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with its field description if the layout lacks the id or the view has a
    // different type.
    target.phoneEt = finder.findRequiredViewAsType(source, R.id.activity_taobaologin_phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = finder.findRequiredViewAsType(source, R.id.activity_taobaologin_password_et, "field 'passwordEt'", EditText.class);
    target.mTvLogin = finder.findRequiredViewAsType(source, R.id.activity_taobaologin_login_tv, "field 'mTvLogin'", TextView.class);
    target.mTvLoginForget = finder.findRequiredViewAsType(source, R.id.activity_taobaologin_forget_tv, "field 'mTvLoginForget'", TextView.class);
    target.mTvLoginTaobao = finder.findRequiredViewAsType(source, R.id.activity_taobaologin_taobao_login_tv, "field 'mTvLoginTaobao'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEt = null;
    target.passwordEt = null;
    target.mTvLogin = null;
    target.mTvLoginForget = null;
    target.mTvLoginTaobao = null;

    this.target = null;
  }
}
