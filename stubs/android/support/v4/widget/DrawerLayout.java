// Stand-in for android.support.v4.widget.DrawerLayout of the support library (not served here; support-v4 r7 lacks it).
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The first child is the content; a child whose layout_gravity is left/start or right/end is a
 * drawer. A drawer is hidden while closed and shown over the content, at its side, while open.
 */
public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context) {
        super(context);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Drawers start closed.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) != 0) {
                child.setVisibility(View.GONE);
            }
        }
    }

    /** Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for content. */
    private int drawerGravity(View child) {
        if (!(child.getLayoutParams() instanceof LayoutParams)) {
            return 0;
        }
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        gravity = Gravity.getAbsoluteGravity(gravity, getLayoutDirection());
        return gravity & Gravity.HORIZONTAL_GRAVITY_MASK & (Gravity.LEFT | Gravity.RIGHT);
    }

    private View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (drawerGravity(child) != 0 && drawerGravity(child) == side) {
                return child;
            }
        }
        return null;
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravity);
        }
        openDrawer(drawer);
    }

    public void openDrawer(View drawerView) {
        // Opens at once with no slide and no check that the view is a drawer; the library animates
        // and throws for a non-drawer.
        drawerView.setVisibility(View.VISIBLE);
        drawerView.bringToFront();
    }

    public void closeDrawer(View drawerView) {
        drawerView.setVisibility(View.GONE);
    }
}
