// Holder of one IRecyclerView row: finds the row's views by id once and keeps them.
package com.widget.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<View>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The row's view with this id (null if the row has none), typed as the caller assigns it.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // Misses are not cached, so an id the row lacks is looked up again on each call.
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // Unchecked: a wrong target type fails with ClassCastException where the caller assigns
        // the result.
        return (V) view;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        // Throws NullPointerException when the row has no view with this id.
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
