// 列表项的 view-holder: 子 View 查找一次后缓存在列表项 tag 的 SparseArray 里
package com.sylarix.module.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches child views for each item view, so repeated lookups in an adapter's getView skip
 * findViewById.
 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The item view's tag holds the cache. A null tag gets a new SparseArray keyed by view id.
        Object tag = view.getTag();
        SparseArray<View> holder;
        if (tag == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        } else if (tag instanceof SparseArray) {
            holder = (SparseArray<View>) tag;
        } else {
            // tag 已被别的用途占用, 不缓存
            return (T) view.findViewById(id);
        }
        View child = holder.get(id);
        if (child == null) {
            // A lookup that misses calls findViewById. A null result is not stored, so an id that
            // is absent is looked up again on every call.
            child = view.findViewById(id);
            if (child != null) {
                holder.put(id, child);
            }
        }
        // The cast is unchecked, so asking for the wrong view type throws ClassCastException where
        // the caller assigns the result.
        return (T) child;
    }

    public static <T extends View> T getView(View view, int id) {
        return get(view, id);
    }

    public static <T extends View> T findView(View view, int id) {
        return get(view, id);
    }
}
