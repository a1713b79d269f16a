/*
 * Bottom-anchored, full-width action menu for a dynamic template offering share, pin or unpin,
 * delete and cancel. The constructors size the window and then call init(); the initView override
 * switches the shared voucher layout to its dynamic panel and routes the four buttons to onClick.
 * Each action is logged as an analytics event and then reported to the MenuClickCallback as an
 * integer code whose meaning depends on the value given to setType, so the callback must be
 * registered before any button can be tapped.
 */
package com.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 动态模板操作dialog
 */
public class BottomDynamicMenu extends BaseDialog {

    private Context mContext;
    private MenuClickCallback menuClick;

    /**
     * 0 selects the first set of codes (2 for the top button, 3 for delete); any other value
     * selects 4 and 5.
     */
    private int type = 0;

    public BottomDynamicMenu(Activity activity) {
        super(activity, R.layout.dialog_issue_voucher);
        mContext = context;
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Window width is the full display width in pixels, so the menu spans the screen edge to
        // edge.
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        init();
    }

    public BottomDynamicMenu(BaseActivity context) {
        super(context, R.layout.dialog_issue_voucher);
        mContext = context;
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCanceledOnTouchOutside(true);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//范围外点击
        // Any touch that reaches the dialog itself, rather than one of its buttons, closes the
        // menu.
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ll_issue).setVisibility(View.GONE);
        findViewById(R.id.ll_dynamic).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(R.id.tv_top).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setBottomClickListener(MenuClickCallback menuClick) {
        this.menuClick = menuClick;
    }

    public BottomDynamicMenu setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Null or empty names keep the layout's default label; returning this lets calls be chained
     * after construction.
     */
    public BottomDynamicMenu setFirstName(String name) {
        if (!StringUtil.isEmpty(name)) {
            TextView view = (TextView) findViewById(R.id.tv_top);
            view.setText(name);
        }
        return this;
    }

    public BottomDynamicMenu setTwoName(String name) {
        if (!StringUtil.isEmpty(name)) {
            TextView view = (TextView) findViewById(R.id.tv_delete);
            view.setText(name);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //分享动态模板
            case R.id.tv_share:
                MobclickAgent.onEvent(mContext, "EachMoreDynamicShareEvent");
                menuClick.onMClick(1);
                break;

            //置顶或取消置顶
            case R.id.tv_top:
                MobclickAgent.onEvent(mContext, "EachMoreDynamicTopOrCancelTopEvent");
                // Example: with type 0 a tap here reports 2; after setType(1) it reports 4.
                if (0 == type) {
                    //置顶
                    menuClick.onMClick(2);
                } else {
                    //取消置顶
                    menuClick.onMClick(4);
                }
                break;

            //删除动态模板
            case R.id.tv_delete:
                MobclickAgent.onEvent(mContext, "EachMoreDynamicDeleteEvent");
                if (0 == type) {
                    menuClick.onMClick(3);
                } else {
                    menuClick.onMClick(5);
                }
                break;
            //取消
            case R.id.tv_cancel:
                // Cancel only dismisses; the callback is not told.
                dismiss();
                break;
        }
    }

    public interface MenuClickCallback {
        void onMClick(int which);
    }
}
