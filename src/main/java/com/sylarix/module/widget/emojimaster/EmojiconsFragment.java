// 表情面板：表情格子加一个删除键，点表情/删除交给所在 Activity；另有往输入框插入、删除的静态方法
package com.sylarix.module.widget.emojimaster;

import android.os.Bundle;
import android.text.Editable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.widget.emojimaster.emoji.Emojicon;

/**
 * Builds an emoji panel in code: a grid of Emojicon.DATA that fills the available height, with a
 * backspace label under it on the right. Clicks on either are passed to the host activity only if
 * it implements the matching listener interface; otherwise they are dropped. The activity is then
 * expected to call the static input and backspace helpers on its own EditText. Those helpers edit
 * the text at the cursor or selection and treat an emoji as one code point.
 */
public class EmojiconsFragment extends Fragment {

    /** 点了删除键 */
    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    private static final String ARG_USE_SYSTEM_DEFAULT = "useSystemDefault";

    /** useSystemDefault：是否用系统自带的表情(这里总由系统字体画) */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        EmojiconsFragment fragment = new EmojiconsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_USE_SYSTEM_DEFAULT, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getResources().getColor(R.color.module_emoji_bg));
        // Weight 1 with zero height lets the grid take all the height the backspace row leaves.
        root.addView(EmojiconGridFragment.newGridView(getActivity(), Emojicon.DATA,
                new EmojiconGridFragment.OnEmojiconClickedListener() {
                    @Override
                    public void onEmojiconClicked(Emojicon emojicon) {
                        // The activity is looked up on each click rather than captured at
                        // creation, so after the activity is recreated the current one receives
                        // the click.
                        if (getActivity() instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
                            ((EmojiconGridFragment.OnEmojiconClickedListener) getActivity()).onEmojiconClicked(emojicon);
                        }
                    }
                }), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        TextView backspace = new TextView(getActivity());
        backspace.setText(R.string.module_emoji_backspace);
        backspace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backspace.setGravity(Gravity.CENTER);
        // 10dp converted to pixels for this screen's density; the label gets twice that on the
        // left and right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        backspace.setPadding(padding * 2, padding, padding * 2, padding);
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
                    ((OnEmojiconBackspaceClickedListener) getActivity()).onEmojiconBackspaceClicked(v);
                }
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT;
        root.addView(backspace, lp);
        return root;
    }

    /** 在输入框光标处插入表情(替换选中的文字) */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        // Both ends are -1 when the field has no selection, and start can be greater than end when
        // the selection was made backwards.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            // With no cursor the emoji goes at the end of the text.
            editText.append(emojicon.getEmoji());
        } else {
            // Replacing min..max covers both a plain cursor, where the range is empty and this is
            // a pure insert, and a reversed selection.
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    /** 删掉选中的文字，或光标前一个字符(或一个表情) */
    public static void backspace(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // With no cursor, act as if it sat at the end of the text.
        if (start < 0) {
            start = end = text.length();
        }
        // Example: "a😀" has length 3 because the emoji is a surrogate pair; with the cursor at 3,
        // offsetByCodePoints gives 1 and delete(1, 3) removes both chars, leaving "a". At position
        // 0 nothing is deleted.
        if (start != end) {
            // 有选中的文字就删掉选中的
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            // 表情可能占两个 char，按码点删
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
