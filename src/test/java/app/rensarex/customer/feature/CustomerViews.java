// Finding what a user sees and taps in the customer screens' lists, popups and dialogs.
package app.rensarex.customer.feature;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers that find views by their shown text. Every walk skips views that are not VISIBLE, and
 * with them their whole subtree.
 */
public final class CustomerViews {

    private CustomerViews() {
    }

    /** the shown view (under root) whose text is exactly the text */
    public static View find(View root, String text) {
        // A hidden parent hides its children too, so INVISIBLE and GONE texts never match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text is trimmed and must match exactly. The first match in depth-first layout order
        // wins.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the list row (a child of a list or grid) that shows the text */
    public static View row(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no text '" + text + "' in " + texts(root));
        }
        // Climbs until the parent is a RecyclerView or AdapterView, so the view returned is that
        // list's direct child, the row itself.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            // The top of the hierarchy has a parent that is not a View, or none, so reaching it
            // means no list holds the text.
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("'" + text + "' is in no list row");
            }
            view = (View) view.getParent();
        }
        return view;
    }

    /** taps the view showing the text, or its first parent that answers taps, or the list row holding it */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no text '" + text + "' in " + texts(root));
        }
        // Climbs to the nearest view with its own click listener. A row of an AdapterView usually
        // has none, so it gets an item click from its list instead.
        while (!view.hasOnClickListeners()) {
            if (view.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                // The position comes from the list, not the layout index, because the list reuses
                // and scrolls its rows.
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("'" + text + "' does not answer taps");
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** the content of the popup window shown last */
    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup may already be dismissed; only one still showing counts.
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no popup shown");
        }
        return popup.getContentView();
    }

    /** the content of the dialog shown last */
    public static View dialog() {
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            throw new AssertionError("no dialog shown");
        }
        // The decor view, so that findViewById reaches everything in the dialog window, its
        // buttons included.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** the shown texts under a view, in layout order */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            // Blank labels are left out, so the list holds no empty strings.
            if (text.length() > 0) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
