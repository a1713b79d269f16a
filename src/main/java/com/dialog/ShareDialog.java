/*
 * Shows a bottom-anchored share sheet as wide as the display, with a grid of CourseBean entries
 * and a close button. initView binds the grid, and setData fills it with a new Adapter and
 * attaches the item click handler, so the grid only reacts to taps after setData. Tapping an entry
 * dismisses the dialog and passes the entry's media and the entry to the listener from
 * setOnPlatformClickListener, which is read at tap time and may be set before or after setData.
 */
package com.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.models.CourseBean;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * app.txguide com.dialog
 * 分享弹出对话框
 */
public class ShareDialog extends BaseDialog {

    GridView gv;

    private OnSharePlatformClick mListener;

    public ShareDialog(Activity context) {
        super(context, R.layout.dialog_share);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager wm = getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Width in pixels of the default display, so the sheet spans the screen.
        attributes.width = d.getWidth();
        getWindow().setAttributes(attributes);
        init();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.btn_no).setOnClickListener(this);
        gv = (GridView) findViewById(R.id.gv_view);
    }

    public void setData(List<CourseBean> shareBeans) {
        // Each call builds a fresh adapter, replacing any earlier data rather than appending to
        // it.
        Adapter adapter = new Adapter(shareBeans);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(mCKListener);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the close button uses this dialog as its listener, and it just dismisses.
            case R.id.btn_no:
                dismiss();
                break;
        }
    }

    class Adapter extends BaseAdapter {
        private List<CourseBean> datas;
        private LayoutInflater inflater;

        public Adapter(List<CourseBean> datas) {
            this.datas = datas;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public CourseBean getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            CourseBean item = getItem(position);
            ViewHolder holder;
            // Holder pattern: a row is inflated and its views are looked up only once, then reused
            // through the view's tag.
            if (view == null) {
                view = inflater.inflate(R.layout.grid_brand_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.imageShareView);
                holder.messageCount = (TextView) view.findViewById(R.id.iv_message_count);
                holder.label = (TextView) view.findViewById(R.id.textShareView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.label.setText(item.getFunctionName());
            holder.icon.setImageResource(item.getIv_pic());
            // The badge text is hidden for every share entry.
            holder.messageCount.setVisibility(View.GONE);
            return view;
        }

        class ViewHolder {
            ImageView icon;
            TextView messageCount;
            TextView label;
        }

    }

    private AdapterView.OnItemClickListener mCKListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Dismisses first, then resolves the tapped entry from the grid's adapter; nothing is
            // reported when the adapter is another type, the listener is unset, or the entry is
            // null.
            dismiss();
            if (gv.getAdapter() instanceof Adapter) {
                CourseBean item = ((Adapter) gv.getAdapter()).getItem(position);
                if (ShareDialog.this.mListener != null && item != null) {
                    ShareDialog.this.mListener.onPlatformClick(item.getMedia(), item);
                }
            }
        }
    };

    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        mListener = listener;
    }

    /**
     * Receives the entry's SHARE_MEDIA value together with the whole entry.
     */
    public interface OnSharePlatformClick {
        void onPlatformClick(SHARE_MEDIA platform, CourseBean item);
    }
}
