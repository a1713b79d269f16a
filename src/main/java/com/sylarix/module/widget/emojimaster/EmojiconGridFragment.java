// 一页表情格子，点一个表情交给所在 Activity(需实现 OnEmojiconClickedListener)
package com.sylarix.module.widget.emojimaster;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sylarix.module.widget.emojimaster.emoji.Emojicon;

/**
 * Builds a seven-column grid of Emojicon.DATA in code and passes taps to the host activity when it
 * implements OnEmojiconClickedListener. newGridView accepts any array and listener.
 */
public class EmojiconGridFragment extends Fragment {

    /** 点了某个表情 */
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    /**
     * Bundle key for the flag passed to newInstance.
     */
    private static final String ARG_USE_SYSTEM_DEFAULT = "useSystemDefault";

    /**
     * The flag goes into the arguments Bundle, which the fragment framework restores when it
     * re-creates the fragment.
     */
    public static EmojiconGridFragment newInstance(boolean useSystemDefault) {
        EmojiconGridFragment fragment = new EmojiconGridFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_USE_SYSTEM_DEFAULT, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is checked on each tap, not when the fragment attaches. If the host lacks the
        // interface, taps do nothing.
        return newGridView(getActivity(), Emojicon.DATA, new OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                if (getActivity() instanceof OnEmojiconClickedListener) {
                    ((OnEmojiconClickedListener) getActivity()).onEmojiconClicked(emojicon);
                }
            }
        });
    }

    /** 做一个表情格子，点中时回调 listener */
    static GridView newGridView(Context context, final Emojicon[] emojicons, final OnEmojiconClickedListener listener) {
        // Columns are fixed at seven, and rows follow the array length. For example, 21 emoji fill
        // three rows.
        GridView gridView = new GridView(context);
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER);
        // Resource id 0 is passed because getView builds its own TextViews and never inflates a
        // layout.
        gridView.setAdapter(new ArrayAdapter<Emojicon>(context, 0, emojicons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as a TextView. Only new cells get centered gravity,
                // 24sp text and 6dp vertical padding.
                TextView textView = (TextView) convertView;
                if (textView == null) {
                    textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                            getContext().getResources().getDisplayMetrics());
                    textView.setPadding(0, padding, 0, padding);
                }
                // Each cell shows the emoji text of its item.
                textView.setText(getItem(position).getEmoji());
                return textView;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // position indexes the same array given to the adapter, so each tapped cell
                    // maps to its Emojicon.
                    listener.onEmojiconClicked(emojicons[position]);
                }
            }
        });
        return gridView;
    }
}
