// Bottom action sheet: other buttons above a cancel button; reports the button chosen (by index) and its dismissal to its listener.
package com.quarevex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

/**
 * A DialogFragment, so the FragmentManager restores the sheet; titles and the cancelable flag live
 * in the arguments Bundle, which survives recreation, while the listener does not.
 */
public class ActionSheetButton extends DialogFragment {

    /**
     * Keys into the arguments Bundle that Builder.show() writes and onCreateDialog reads.
     */
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE = "cancelable";

    /**
     * Set directly by Builder.show() and not stored in the arguments, so a recreated fragment
     * starts with it null until onAttach fills it.
     */
    private ActionSheetButtonListener mListener;

    /** true until a button other than cancel is clicked. */
    private boolean mCancelled = true;

    /**
     * Same as new Builder(context, fragmentManager).
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    /**
     * A listener already set by the Builder is kept; an activity that does not implement the
     * interface leaves it null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // After the activity was remade the listener is the activity again.
        if (mListener == null && activity instanceof ActionSheetButtonListener) {
            mListener = (ActionSheetButtonListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Relies on the fragment having been built by Builder.show(), which is what puts these
        // arguments in place.
        Bundle args = getArguments();
        Dialog dialog = new Dialog(getActivity());
        // Removes the title bar; this must run before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent because the dialog has no parent view yet.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.widget_action_sheet, null);
        LinearLayout buttons = (LinearLayout) content.findViewById(R.id.widget_action_sheet_buttons);
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        // A null array, when no other buttons were added, yields no buttons; buttons are added in
        // array order.
        for (int i = 0; titles != null && i < titles.length; i++) {
            // Copied to a final local so each click handler reports its own position; the third
            // title reports 2.
            final int index = i;
            // Inflated against the container with attachToRoot false so its layout params come
            // from the container, then added explicitly below.
            TextView button = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.widget_action_sheet_item, buttons, false);
            button.setText(titles[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss() so the dismissal that follows reports isCancel as
                    // false.
                    mCancelled = false;
                    dismiss();
                    // The listener is null when none was set and no activity supplied one.
                    if (mListener != null) {
                        mListener.onOtherButtonClick(ActionSheetButton.this, index);
                    }
                }
            });
            buttons.addView(button);
        }
        TextView cancel = (TextView) content.findViewById(R.id.widget_cancel);
        cancel.setText(args.getString(ARG_CANCEL_TITLE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves mCancelled true, so the dismissal reports a cancel; back key and outside
                // touch, when allowed, do the same.
                dismiss();
            }
        });
        dialog.setContentView(content);
        // Outside touch and the back key both follow the single cancelable flag.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE));
        setCancelable(args.getBoolean(ARG_CANCELABLE));
        Window window = dialog.getWindow();
        // A transparent window background, so only the inflated layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored to the bottom edge; the next line gives it full width and a height that fits
        // the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Calls super first so DialogFragment finishes its own dismissal handling, then reports
        // the dismissal to the listener.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, mCancelled);
        }
    }

    /** Told which other button was clicked (0 for the first) and when the sheet closes. */
    public interface ActionSheetButtonListener {

        /**
         * isCancel is false only when one of the other buttons closed the sheet.
         */
        void onDismiss(ActionSheetButton actionSheet, boolean isCancel);

        /**
         * index is the position in the titles passed to addOtherButtons.
         */
        void onOtherButtonClick(ActionSheetButton actionSheet, int index);
    }

    /** Collects the sheet's buttons and shows it. */
    public static class Builder {

        private final FragmentManager mFragmentManager;

        private String mCancelButtonTitle;

        private String[] mOtherButtonTitles;

        private boolean mCancelable = true;

        private ActionSheetButtonListener mListener;

        public Builder(Context context, FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
            // The default cancel label comes from resources; context is used only here and is not
            // kept.
            mCancelButtonTitle = context.getString(R.string.widget_cancel);
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        /**
         * Replaces any titles set earlier rather than appending; the varargs array is stored as
         * passed.
         */
        public Builder addOtherButtons(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            // Same as addOtherButtons.
            return addOtherButtons(titles);
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Writes the same flag as setCancelable, so whichever of the two runs last sets both
         * back-key and outside-touch behaviour.
         */
        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetButtonListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Each call makes a new fragment; settings go into the arguments so they survive
         * recreation, and the listener is handed over directly.
         */
        public ActionSheetButton show() {
            ActionSheetButton sheet = new ActionSheetButton();
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE, mCancelable);
            sheet.setArguments(args);
            sheet.mListener = mListener;
            // DialogFragment.show commits a transaction under a fixed tag; commit throws
            // IllegalStateException if called after the host has saved its state.
            sheet.show(mFragmentManager, "ActionSheetButton");
            return sheet;
        }
    }
}
