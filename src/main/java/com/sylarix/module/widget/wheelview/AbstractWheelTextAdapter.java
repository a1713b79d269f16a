// 滚轮的文字适配器：按给定布局做一行，把 getItemText 的文字填进指定的 TextView
package com.sylarix.module.widget.wheelview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Supplies WheelView with one row view per index. getItem checks the index against getItemsCount,
 * makes or reuses a row, finds the TextView in it and fills it from getItemText. A row is either
 * an inflated layout plus the id of its TextView or, when no layout is set, a plain centered
 * TextView built in code. Subclasses supply only the count and the text.
 */
public abstract class AbstractWheelTextAdapter {

    /** 不用布局，直接用一个 TextView 作一行 */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Row layout; TEXT_VIEW_ITEM_RESOURCE or 0 means a TextView is built in code instead.
     */
    protected int itemResourceId;
    /**
     * Id of the TextView inside the row layout; 0 means the row itself is the TextView.
     */
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE, 0);
    }

    /**
     * itemResource 为一行的布局，itemTextResource 为其中放文字的 TextView 的 id(0 表示整行就是 TextView)。
     */
    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** 一共几项 */
    public abstract int getItemsCount();

    /** 第 index 项的文字 */
    protected abstract CharSequence getItemText(int index);

    /** 第 index 项的视图 */
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index gives null; WheelView turns such slots into blank spacer rows.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView;
        if (view == null) {
            view = newView(itemResourceId, parent);
        }
        TextView textView = getTextView(view, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as an empty string.
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    private View newView(int resource, ViewGroup parent) {
        if (resource == TEXT_VIEW_ITEM_RESOURCE || resource == 0) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            textView.setPadding(0, padding, 0, padding);
            return textView;
        }
        // With attachToRoot false the parent only supplies layout params, and the caller adds the
        // row itself.
        return inflater.inflate(resource, parent, false);
    }

    private TextView getTextView(View view, int textResource) {
        // With id 0 and a layout whose root is not a TextView, or with an id the layout lacks, the
        // row gets no text.
        if (textResource == 0 && view instanceof TextView) {
            return (TextView) view;
        }
        if (textResource != 0) {
            View text = view.findViewById(textResource);
            if (text instanceof TextView) {
                return (TextView) text;
            }
        }
        return null;
    }
}
