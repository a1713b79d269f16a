/*
 * Connects a GuiderStationActivity's fields to its views and disconnects them again. The
 * constructor resolves seven views by id from source through the Finder, which requires each view
 * to exist and be of the stated class, and writes them into the target's fields. The activity must
 * therefore be bound before it touches those fields. unbind() nulls the same seven fields and
 * drops the target, so it may run only once per binding.
 */
package app.rensarex.home.waystation;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.irecyclerview.IRecyclerView;

public class GuiderStationUnbinder<T extends GuiderStationActivity> implements Unbinder {
  protected T target;

  public GuiderStationUnbinder(T target,Finder finder, Object source) {
    this.target = target;

    target.titleRl = finder.findRequiredViewAsType(source, R.id.headerBar, "field 'titleRl'", RelativeLayout.class);
    target.titleTv = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.mTitleProgressBar = finder.findRequiredViewAsType(source, R.id.pb_loading, "field 'mTitleProgressBar'", ProgressBar.class);
    target.dynamicEditIv = finder.findRequiredViewAsType(source, R.id.dynamic_edit_iv, "field 'dynamicEditIv'", ImageView.class);
    target.photEdiIv = finder.findRequiredViewAsType(source, R.id.photo_edit_iv, "field 'photEdiIv'", ImageView.class);
    target.photEditTv = finder.findRequiredViewAsType(source, R.id.photo_edit_tv, "field 'photEditTv'", ImageView.class);
    target.mLocalRecycleView = finder.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mLocalRecycleView'", IRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleRl = null;
    target.titleTv = null;
    target.mTitleProgressBar = null;
    target.dynamicEditIv = null;
    target.photEdiIv = null;
    target.photEditTv = null;
    target.mLocalRecycleView = null;

    this.target = null;
  }
}
