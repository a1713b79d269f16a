// 分组适配器：每组先一行组头再若干行，子类按(组, 组内位置)给数据和视图
package com.sylarix.module.pinnedheaderlistview;

import android.view.View;
import android.view.ViewGroup;

import com.sylarix.module.base.U1CityAdapter;

/**
 * Maps flat list positions to sections, each taking its item count plus one header row. Example:
 * section sizes 2 and 3 give position 0 as the header of section 0, 1 and 2 as its items, 3 as the
 * header of section 1, and 4 to 6 as its items, 7 rows in total.
 */
public abstract class SectionedBaseAdapter extends U1CityAdapter<Object> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public final int getCount() {
        // Recomputed on every call by summing over all sections, as are the lookups below, so each
        // costs time linear in the section count.
        int count = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        if (isSectionHeader(position)) {
            // Header rows have no item: null here and id -1 below.
            return null;
        }
        return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final long getItemId(int position) {
        if (isSectionHeader(position)) {
            return -1;
        }
        return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        // With two view types, a recycled convertView matches the row's type, so headers only get
        // header views back.
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns.
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled, so list clicks and selection skip them.
        return !isSectionHeader(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /** 这一行是不是组头 */
    public final boolean isSectionHeader(int position) {
        // Walks section starts until it passes the position. Example with sizes 2 and 3: for
        // position 3 the first pass moves start to 3 and 3 < 3 fails, then the second pass finds
        // start equal and returns true; position 2 returns false in the first pass. Positions past
        // the end return false.
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            if (position == start) {
                return true;
            }
            start += getCountForSection(i) + 1;
            if (position < start) {
                return false;
            }
        }
        return false;
    }

    /** 这一行所在的组；超出时返回最后一组 */
    public final int getSectionForPosition(int position) {
        // Example with sizes 2 and 3: position 4 is not below 3 but is below 7, giving section 1.
        // With no sections this returns 0.
        int start = 0;
        int sections = getSectionCount();
        for (int i = 0; i < sections; i++) {
            start += getCountForSection(i) + 1;
            if (position < start) {
                return i;
            }
        }
        return Math.max(0, sections - 1);
    }

    /** 这一行在组内的位置(组头为 -1) */
    public final int getPositionInSectionForPosition(int position) {
        // Subtracts the section start and one for the header. Example: position 5 lies in section
        // 1, which starts at 3, giving 5 - 3 - 1 = 1; position 3 gives -1, and positions past the
        // end also give -1.
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }
}
