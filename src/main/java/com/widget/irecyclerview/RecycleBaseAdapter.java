// Base adapter of the IRecyclerView lists: holds the data, inflates one layout per row, binds it in convertViewHolder.
package com.widget.irecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.txguide.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecycleBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;

    protected List<T> mDatas = new ArrayList<T>();

    protected int mLayoutId;

    /**
     * Set when the rows are slidable: then the row views with ids widget_slide_one and
     * widget_slide_two (the row's swipe actions) report to the slide callbacks.
     */
    protected IRecyclerView mRecyclerView;

    private SlideCallBack mSlideOne;

    private SlideCallBack mSlideTwo;

    /** Position of the row being bound in convertViewHolder. */
    private int mPosition = -1;

    public RecycleBaseAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public RecycleBaseAdapter(Context context, int layoutId, IRecyclerView recyclerView) {
        mContext = context;
        mLayoutId = layoutId;
        mRecyclerView = recyclerView;
    }

    /** Fills the row's views from one item. */
    public abstract void convertViewHolder(BaseViewHolder holder, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // Set before convertViewHolder so that getPosition() returns this row while the row is
        // being filled.
        mPosition = position;
        // A position past the data (a subclass counting more rows than mDatas) binds a null item,
        // so convertViewHolder must accept null.
        convertViewHolder(holder, position < mDatas.size() ? mDatas.get(position) : null);
        // Without an IRecyclerView the swipe action views are left as the row layout has them.
        if (mRecyclerView != null) {
            bindSlide(holder.getView(R.id.widget_slide_one), mSlideOne, position);
            bindSlide(holder.getView(R.id.widget_slide_two), mSlideTwo, position);
        }
    }

    private void bindSlide(View action, final SlideCallBack callBack, final int position) {
        if (action == null) {
            return;
        }
        // Visibility is set on every bind because row views are recycled. Otherwise a row could
        // keep the state of the item it showed before.
        if (callBack == null) {
            action.setVisibility(View.GONE);
            return;
        }
        // 有回调的操作才显示(行布局里可先藏着)
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position the row was bound at. Every data change here calls
                // notifyDataSetChanged, which rebinds the rows with their new positions.
                callBack.onSlideClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /** Position of the row now being bound (valid inside convertViewHolder). */
    public int getPosition() {
        return mPosition;
    }

    public T get(int position) {
        // Throws for a position outside the data; delete() ignores one instead.
        return mDatas.get(position);
    }

    public void addData(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /** Removes the item at a position and shows the list without it. */
    public void delete(int position) {
        // An out-of-range position is ignored, with no refresh.
        if (position >= 0 && position < mDatas.size()) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    /** Callbacks of the row's first and second swipe actions (either may be null). */
    public void setSlideCallBack(SlideCallBack one, SlideCallBack two) {
        mSlideOne = one;
        mSlideTwo = two;
        // Rebinds every row so the swipe actions are shown, hidden and wired again.
        notifyDataSetChanged();
    }

    /** Told which row's swipe action was clicked. */
    public interface SlideCallBack {

        void onSlideClick(int position);
    }
}
