// 标签下展开的一级/二级菜单弹窗：选中后把文字写到标签上、收起并调 refresh()
package com.sylarix.module.expandtabview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.txguide.R;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultExpandPopWindow extends PopupWindow {

    private final Context context;
    private final View tab;
    private final MenuAdapter firstMenuAdapter;
    private final MenuAdapter secondMenuAdapter;
    private final ListView firstListView;
    private final ListView secondListView;
    private final View shadeView;
    private boolean secondMenuEnable = true;
    private int maxCount = 0;
    private final int rowHeight;

    public DefaultExpandPopWindow(Context context, View tab) {
        super(context);
        this.context = context;
        this.tab = tab;
        // Row height of 44dp in pixels; at density 2 this is 88 px, and it drives both row size
        // and menu height.
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                context.getResources().getDisplayMetrics());

        firstMenuAdapter = new MenuAdapter(true);
        secondMenuAdapter = new MenuAdapter(false);
        firstListView = newListView(firstMenuAdapter, R.color.module_expand_first_bg);
        secondListView = newListView(secondMenuAdapter, R.color.module_expand_second_bg);
        // The second column starts hidden; as GONE it takes no space, so the first column's weight
        // gives it the full width.
        secondListView.setVisibility(View.GONE);

        LinearLayout menus = new LinearLayout(context);
        menus.setOrientation(LinearLayout.HORIZONTAL);
        menus.addView(firstListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        menus.addView(secondListView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        // 菜单下面的半透明遮罩，点了收起
        shadeView = new View(context);
        shadeView.setBackgroundColor(context.getResources().getColor(R.color.module_expand_shade));
        shadeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(menus, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the shade fill whatever height the menus leave below them.
        content.addView(shadeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup covers the whole window, so the shade is what the user sees below the menus.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive the back key while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFirstMenuClick(position);
            }
        });
        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row before choose so the selection is already set when refresh reads
                // it.
                secondMenuAdapter.setSelection(position);
                choose(onGetSecondMenuItemText(position));
            }
        });
    }

    private ListView newListView(MenuAdapter adapter, int colorRes) {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(context.getResources().getColor(colorRes));
        listView.setAdapter(adapter);
        return listView;
    }

    /** 一级菜单第 position 项显示的文字 */
    public abstract String onGetFirstMenuItemText(int position);

    /** 选好后由界面按选中项重新取数据 */
    public abstract void refresh();

    /** 二级菜单第 position 项显示的文字 */
    public String onGetSecondMenuItemText(int position) {
        // Falls back to the item's string form; a null item shows as "null".
        return String.valueOf(secondMenuAdapter.getItem(position));
    }

    /** 一级菜单某项下的二级菜单；没有则返回 null 或空 */
    public List getSecondMenuItems(Object firstMenuItem) {
        // Returning null here means a first-level click chooses at once without opening a second
        // column.
        return null;
    }

    public MenuAdapter getFirstMenuAdapter() {
        return firstMenuAdapter;
    }

    public MenuAdapter getSecondMenuAdapter() {
        return secondMenuAdapter;
    }

    public void setSecondMenuEnable(boolean enable) {
        secondMenuEnable = enable;
        // Turning it back on shows nothing by itself; the second column appears on the next
        // first-level click that has sub-items.
        if (!enable) {
            secondListView.setVisibility(View.GONE);
        }
    }

    /** 菜单最多显示几行，多了滚动；0 为不限 */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // Example: 12 rows with maxCount 6 gives 6 rows, 528 px at density 2, and the lists
        // scroll.
        updateMenuHeight();
    }

    /** 菜单下面遮罩的颜色 */
    public void setContentBackgroundColor(int color) {
        shadeView.setBackgroundColor(color);
    }

    /**
     * 设置一级菜单，文字等于 selectedName 的项设为选中(没有则不选)。
     */
    public void setFirstMenuItems(List items, String selectedName) {
        firstMenuAdapter.setItems(items);
        int selected = -1;
        // Matching uses the displayed text from onGetFirstMenuItemText and stops at the first
        // match; a null or empty name leaves nothing selected.
        if (selectedName != null && selectedName.length() > 0) {
            for (int i = 0; i < firstMenuAdapter.getCount(); i++) {
                if (selectedName.equals(onGetFirstMenuItemText(i))) {
                    selected = i;
                    break;
                }
            }
        }
        // Called after setItems so the index is checked against the new items.
        firstMenuAdapter.setSelection(selected);
        // A new first-level list makes any shown second-level items stale, so they are dropped and
        // the column hidden.
        secondMenuAdapter.setItems(null);
        secondListView.setVisibility(View.GONE);
        updateMenuHeight();
    }

    private void onFirstMenuClick(int position) {
        firstMenuAdapter.setSelection(position);
        // Cleared before new sub-items load so an old index is not carried into a different list.
        secondMenuAdapter.setSelection(-1);
        List second = secondMenuEnable ? getSecondMenuItems(firstMenuAdapter.getItem(position)) : null;
        // Non-empty sub-items open the second column and keep the popup up; otherwise the
        // first-level text is chosen.
        if (second != null && !second.isEmpty()) {
            secondMenuAdapter.setItems(second);
            secondListView.setVisibility(View.VISIBLE);
            updateMenuHeight();
        } else {
            secondMenuAdapter.setItems(null);
            secondListView.setVisibility(View.GONE);
            choose(onGetFirstMenuItemText(position));
        }
    }

    private void choose(String text) {
        // Order matters: the tab text is set and the popup closed before refresh, so the reload
        // sees the new tab text.
        ExpandTabView.setTabText(tab, text);
        dismiss();
        refresh();
    }

    private void updateMenuHeight() {
        // Uses the longer column so both columns share one height; example: 5 and 8 rows give 8,
        // and no rows collapse the menus to 0 so the shade fills the popup.
        int rows = Math.max(firstMenuAdapter.getCount(), secondMenuAdapter.getCount());
        if (maxCount > 0 && rows > maxCount) {
            rows = maxCount;
        }
        // The parent of the first list is the horizontal menus row created in the constructor.
        View menus = (View) firstListView.getParent();
        ViewGroup.LayoutParams lp = menus.getLayoutParams();
        if (lp != null) {
            lp.height = rows * rowHeight;
            menus.setLayoutParams(lp);
        }
    }

    /**
     * 菜单的数据和选中项。
     */
    public class MenuAdapter extends BaseAdapter {
        private final boolean first;
        /**
         * Never null: setItems replaces null with an empty list.
         */
        private List items = new ArrayList();
        private int selectedId = -1;

        MenuAdapter(boolean first) {
            this.first = first;
        }

        void setItems(List items) {
            this.items = items != null ? items : new ArrayList();
            // A selection index still within range is kept; only an out-of-range one is cleared.
            if (selectedId >= this.items.size()) {
                selectedId = -1;
            }
            notifyDataSetChanged();
        }

        /** 选中第 position 项(-1 为不选) */
        public void setSelection(int position) {
            // Any position outside the items, including -1, clears the selection.
            selectedId = position >= 0 && position < items.size() ? position : -1;
            notifyDataSetChanged();
        }

        /** 选中项的位置，没有为 -1 */
        public int getSelectedId() {
            return selectedId;
        }

        /** 选中项，没有为 null */
        public Object getSelectedItem() {
            return selectedId >= 0 && selectedId < items.size() ? items.get(selectedId) : null;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // No bounds check; an out-of-range position throws from the list.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            // The TextView is built once per row and reused through convertView; padding is a
            // third of the row height, e.g. 29 px at 88 px.
            if (textView == null) {
                textView = new TextView(context);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                int padding = rowHeight / 3;
                textView.setPadding(padding, 0, padding, 0);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            }
            // Inner class, so it asks the popup for the text of whichever column it serves.
            textView.setText(first ? onGetFirstMenuItemText(position) : onGetSecondMenuItemText(position));
            boolean selected = position == selectedId;
            // Colors are set on every bind because a recycled row may still carry the colors of an
            // earlier selected row.
            textView.setTextColor(context.getResources().getColor(
                    selected ? R.color.module_expand_text_selected : R.color.module_expand_text));
            textView.setBackgroundColor(context.getResources().getColor(
                    selected ? R.color.module_expand_item_selected : android.R.color.transparent));
            return textView;
        }
    }
}
