/*
 * Binds the views of BindingMobileActivity in the ButterKnife style. The constructor looks up each
 * required view in source by id and assigns it to the matching field of the target, and unbind
 * sets those fields back to null. The target is held only from construction until unbind, so a
 * second call to unbind throws instead of clearing twice.
 */
package app.rensarex.guideInfo.account;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

public class BindingMobileActivityViewBinding<T extends BindingMobileActivity> implements Unbinder {
  protected T target;

  public BindingMobileActivityViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description if the id is missing from
    // source or the view has another type, so every id here must exist in the activity's layout.
    target.promptTv = finder.findRequiredViewAsType(source, R.id.Prompt_tv, "field 'promptTv'", TextView.class);
    target.phoneEt = finder.findRequiredViewAsType(source, R.id.activity_bindingmobilelogin_phone_et, "field 'phoneEt'", EditText.class);
    target.verificationCodeTv = finder.findRequiredViewAsType(source, R.id.activity_bindingmobilelogin_verification_code_tv, "field 'verificationCodeTv'", TextView.class);
    target.verificationEt = finder.findRequiredViewAsType(source, R.id.activity_bindingmobilelogin_verification_et, "field 'verificationEt'", EditText.class);
    target.loginNextTv = finder.findRequiredViewAsType(source, R.id.activity_bindingmobilelogin_next_tv, "field 'loginNextTv'", TextView.class);
    target.mLlytBack = finder.findRequiredViewAsType(source, R.id.mLlytBack, "field 'mLlytBack'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.promptTv = null;
    target.phoneEt = null;
    target.verificationCodeTv = null;
    target.verificationEt = null;
    target.loginNextTv = null;
    target.mLlytBack = null;

    // Dropping the reference marks this binding as spent; the null check above relies on it.
    this.target = null;
  }
}
