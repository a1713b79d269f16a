// Replies under a dynamic's comment: the first few shown, the rest behind "查看全部N条回复"; a tap on a reply asks to reply to it, a long press to copy or delete it.
package com.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;

import com.models.ReplyModel;

import java.util.List;

/**
 * Rebuilt from scratch on each setDesc. The only state kept between calls is the expanded flag and
 * which comment it belongs to.
 */
public class CollapsibleListView extends LinearLayout {

    /** Replies shown while collapsed. */
    private static final int COLLAPSED_COUNT = 3;

    private boolean mExpanded;

    /** Comment whose replies are shown; a recycled row showing another comment starts collapsed. */
    private int mParentPosition = -1;

    public CollapsibleListView(Context context) {
        this(context, null);
    }

    public CollapsibleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the replies of the comment at parentPosition. A tap on a reply broadcasts
     * "REPLY_DYNAMIC", a long press "DETELE_DYNAMIC_REPLY", with the reply ("model"), the comment's
     * position ("parentPosition") and the reply's position ("replyPosition").
     */
    public void setDesc(final int count, final List<ReplyModel> replies, final Context context, final int parentPosition) {
        removeAllViews();
        // A recycled row showing another comment must not inherit that comment's expanded state;
        // the same comment keeps its state across rebinds.
        if (parentPosition != mParentPosition) {
            mParentPosition = parentPosition;
            mExpanded = false;
        }
        // With 5 replies: collapsed shows 3 rows plus the toggle, expanded shows all 5 plus the
        // toggle.
        int shown = mExpanded ? replies.size() : Math.min(COLLAPSED_COUNT, replies.size());
        for (int i = 0; i < shown; i++) {
            addView(makeReplyView(replies.get(i), i, context, parentPosition));
        }
        // The toggle appears only with more than 3 replies. count is used only in its label; the
        // rows always come from replies.
        if (replies.size() > COLLAPSED_COUNT) {
            TextView more = makeTextView();
            more.setTextColor(getResources().getColor(R.color.widget_accent));
            more.setText(mExpanded ? getResources().getString(R.string.widget_collapse_replies)
                    : getResources().getString(R.string.widget_expand_replies, count));
            more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mExpanded = !mExpanded;
                    // Rebinds with the same arguments. The parent position is unchanged, so the
                    // flipped flag survives the reset check above.
                    setDesc(count, replies, context, parentPosition);
                }
            });
            addView(more);
        }
    }

    private TextView makeTextView() {
        TextView tv = new TextView(getContext());
        // 3dp above and below, e.g. 6 px at density 2.
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, padding, 0, padding);
        tv.setTextColor(getResources().getColor(R.color.widget_text_dark));
        return tv;
    }

    private View makeReplyView(final ReplyModel reply, final int replyPosition, final Context context, final int parentPosition) {
        TextView tv = makeTextView();
        String name = reply.getReplyName() == null ? "" : reply.getReplyName();
        SpannableStringBuilder text = new SpannableStringBuilder(name);
        // Exclusive on both ends, so the colon and content appended after the name keep the
        // default colour.
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.widget_accent)), 0, name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("：").append(reply.getReplyContent() == null ? "" : reply.getReplyContent());
        tv.setText(text);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are those at bind time; a listener must not assume the list is
                // unchanged since then.
                context.sendBroadcast(replyIntent("REPLY_DYNAMIC", reply, parentPosition, replyPosition));
            }
        });
        tv.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                context.sendBroadcast(replyIntent("DETELE_DYNAMIC_REPLY", reply, parentPosition, replyPosition));
                // Consumed, so a long press does not also send the reply broadcast from the click.
                return true;
            }
        });
        return tv;
    }

    private static Intent replyIntent(String action, ReplyModel reply, int parentPosition, int replyPosition) {
        Intent intent = new Intent(action);
        intent.putExtra("model", reply);
        intent.putExtra("parentPosition", parentPosition);
        intent.putExtra("replyPosition", replyPosition);
        return intent;
    }
}
