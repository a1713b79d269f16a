/*
 * Shows a centered list of the given strings, two thirds of the screen wide and one third high,
 * closed by tapping the back image or outside the window. The constructor sizes the window and
 * then calls init(), which builds the list adapter from the stored strings.
 */
package com.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.BaseDialog;

import java.util.List;

public class GroupCustomerDailog extends BaseDialog {
    private ListView lvRroup;
    private List<String> list;

    public GroupCustomerDailog(Activity context, List<String> list) {
        super(context, R.layout.dialog_group_customers, R.style.dialog_common);
        // Stored before init() runs, because init() hands this list to the adapter; the adapter
        // keeps the same list reference.
        this.list = list;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().getWindowManager();
        int width = DisplayUtil.getScreenWidth(context);
        int height = DisplayUtil.getScreenHeight(context);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Multiplies before dividing in integers: on a 1080 by 1920 screen this gives 720 by 640
        // pixels.
        attributes.width = width * 2 / 3;
        attributes.height = height / 3;
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        init();
    }

    @Override
    public void init() {
        super.init();
        // The dialog is the back image's click listener, so taps reach onClick below.
        findViewById(R.id.img_back_group_customers).setOnClickListener(this);
        lvRroup = (ListView) findViewById(R.id.lv_group_customers);
        lvRroup.setAdapter(new DynamicConditonAdapter(list));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_group_customers:
                dismiss();
                break;
        }
    }

    class DynamicConditonAdapter extends U1CityAdapter {
        List<String> strings;

        public DynamicConditonAdapter(List<String> strings) {
            this.strings = strings;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is supplied; otherwise the old row is
            // reused and just relabelled.
            if (null == convertView) {
                convertView = GroupCustomerDailog.this.getLayoutInflater().inflate(R.layout.item_dialog_group_customers, null);
            }
            TextView textView = (TextView) ViewHolderUtil.get(convertView, R.id.tv_condition_dynamic);
            textView.setText(getItem(position));
            return convertView;
        }

        @Override
        public String getItem(int position) {
            return strings.get(position);
        }

        @Override
        public int getCount() {
            // Row count follows the list size, so an empty list shows no rows.
            return strings.size();
        }

    }

}
