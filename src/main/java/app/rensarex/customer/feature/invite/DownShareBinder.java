/*
 * Binds twelve views, looked up through a Butter Knife Finder on a source, into the fields of a
 * DownShareActivity at construction, and clears those same fields in unbind. The constructor must
 * run before unbind, and unbind works once per binder. A second call throws.
 */
package app.rensarex.customer.feature.invite;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.widget.RoundedImageView;

public class DownShareBinder<T extends DownShareActivity> implements Unbinder {
    /**
     * Holds the activity whose fields are filled. It is set to null by unbind, and that null marks
     * the bindings as cleared.
     */
    protected T target;

    public DownShareBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Every lookup is required: findRequiredViewAsType fails when the id is absent from the
        // source or the view is not of the given class. The quoted field name goes into that error
        // message.
        target.btnDownLaidianyi = finder.findRequiredViewAsType(source, R.id.btn_down_laidianyi, "field 'btnDownLaidianyi'", RadioButton.class);
        target.btnFocusLaidianyi = finder.findRequiredViewAsType(source, R.id.btn_focus_laidianyi, "field 'btnFocusLaidianyi'", RadioButton.class);
        target.tabSelect = finder.findRequiredViewAsType(source, R.id.tab_select, "field 'tabSelect'", ImageView.class);
        target.llTopDownShareHeader = finder.findRequiredViewAsType(source, R.id.ll_top_down_share_header, "field 'llTopDownShareHeader'", LinearLayout.class);
        // The id here is vp_invitation_detail while the field is viewPager, so the layout id and
        // field name differ on purpose and must stay paired.
        target.viewPager = finder.findRequiredViewAsType(source, R.id.vp_invitation_detail, "field 'viewPager'", ViewPager.class);
        target.llTopDownShare = finder.findRequiredViewAsType(source, R.id.ll_top_down_share, "field 'llTopDownShare'", LinearLayout.class);
        target.imgLogoFocus = finder.findRequiredViewAsType(source, R.id.img_logo_focus, "field 'imgLogoFocus'", RoundedImageView.class);
        target.tvNameFocus = finder.findRequiredViewAsType(source, R.id.tv_name_focus, "field 'tvNameFocus'", TextView.class);
        target.tvProductFocus = finder.findRequiredViewAsType(source, R.id.tv_product_focus, "field 'tvProductFocus'", TextView.class);
        target.imgPicFocus = finder.findRequiredViewAsType(source, R.id.img_pic_focus, "field 'imgPicFocus'", ImageView.class);
        target.tvMiandFocus = finder.findRequiredViewAsType(source, R.id.tv_miand_focus, "field 'tvMiandFocus'", TextView.class);
        target.rlPicFocus = finder.findRequiredViewAsType(source, R.id.rl_pic_focus, "field 'rlPicFocus'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnDownLaidianyi = null;
        target.btnFocusLaidianyi = null;
        target.tabSelect = null;
        target.llTopDownShareHeader = null;
        target.viewPager = null;
        target.llTopDownShare = null;
        target.imgLogoFocus = null;
        target.tvNameFocus = null;
        target.tvProductFocus = null;
        target.imgPicFocus = null;
        target.tvMiandFocus = null;
        target.rlPicFocus = null;

        // Dropping the reference lets the activity be collected and arms the guard above.
        this.target = null;
    }
}
