/*
 * Walks an activity's view tree depth-first to find its first visible ListView and, within that
 * list, the row showing a given text. Both searches skip any view that is not VISIBLE, together
 * with all its children. Both raise an AssertionError instead of returning null when nothing is
 * found.
 */
package app.rensarex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/** Finds the list of a screen and its rows by the text they show. */
public final class ListRows {

    private ListRows() {
    }

    /** the first list view on the screen */
    public static ListView list(Activity screen) {
        // The search starts at the decor view, so a list anywhere in the window is found; the
        // first in child order wins.
        ListView found = find(screen.getWindow().getDecorView());
        if (found == null) {
            throw new AssertionError("no list on " + screen.getClass().getName());
        }
        return found;
    }

    /** the row of the screen's list that shows the text */
    public static View rowOf(Activity screen, String text) {
        ListView list = list(screen);
        // Only rows that are current children of the list are searched, and the first match is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " on " + screen.getClass().getName());
    }

    /**
     * True when the view, or a visible descendant, is a TextView whose text equals the given text
     * exactly; a hidden parent hides its whole subtree.
     */
    static boolean holds(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null for a hidden branch and when no list is found; list() turns that null into an
     * error.
     */
    private static ListView find(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
