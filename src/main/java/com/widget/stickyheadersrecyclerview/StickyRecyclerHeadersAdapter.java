// Adapter side of sticky section headers: which header an item belongs to, and how a header is made and bound.
package com.widget.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    /** Id of the header of the item at a position; items in a row with the same id share a header, -1: none. */
    long getHeaderId(int position);

    /**
     * The decoration makes one holder per header id and keeps it. It is bound once, with the
     * position of the first item seen in that section.
     */
    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

    /**
     * The decoration treats positions at or past this count as rows that are not items.
     */
    int getItemCount();
}
