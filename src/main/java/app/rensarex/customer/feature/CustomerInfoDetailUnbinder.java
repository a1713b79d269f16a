/*
 * Binds eleven views of the customer detail layout, among them editable name and address fields,
 * into a CustomerInfoDetailActivity, and unbinds them later. The constructor resolves every view
 * from source at once. unbind nulls the same fields in the same order and then drops the target,
 * so it can run only once.
 */
package app.rensarex.customer.feature;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.OverLayView;
import com.widget.RoundedImageView;

public class CustomerInfoDetailUnbinder<T extends CustomerInfoDetailActivity> implements Unbinder {
  protected T target;

  public CustomerInfoDetailUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Binding is by id, not by field name, and several pairs differ, such as ivImage from
    // my_info_image and showGender from rtlt_gender. Keep the id when renaming a field.
    target.ivImage = finder.findRequiredViewAsType(source, R.id.my_info_image, "field 'ivImage'", RoundedImageView.class);
    target.myInfoName = finder.findRequiredViewAsType(source, R.id.my_info_name, "field 'myInfoName'", TextView.class);
    target.customerInfoDetailPhone = finder.findRequiredViewAsType(source, R.id.customer_info_detail_phone, "field 'customerInfoDetailPhone'", TextView.class);
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvGender = finder.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.showGender = finder.findRequiredViewAsType(source, R.id.rtlt_gender, "field 'showGender'", RelativeLayout.class);
    target.tvBirthday = finder.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // The view under et_city only has to be a TextView; an EditText also passes, since it extends
    // TextView.
    target.tvCity = finder.findRequiredViewAsType(source, R.id.et_city, "field 'tvCity'", TextView.class);
    target.showCity = finder.findRequiredViewAsType(source, R.id.rtlt_city, "field 'showCity'", RelativeLayout.class);
    target.etAddress = finder.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // The shade must be an OverLayView; any other view class under layout_shade makes the
    // constructor throw.
    target.layoutShade = finder.findRequiredViewAsType(source, R.id.layout_shade, "field 'layoutShade'", OverLayView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.myInfoName = null;
    target.customerInfoDetailPhone = null;
    target.etName = null;
    target.tvGender = null;
    target.showGender = null;
    target.tvBirthday = null;
    target.tvCity = null;
    target.showCity = null;
    target.etAddress = null;
    target.layoutShade = null;

    this.target = null;
  }
}
