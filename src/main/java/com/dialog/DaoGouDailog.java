/*
 * Centered, full-width prompt dialog with two alternative button rows: the default row with yes
 * and no buttons, and a second row with enter and cancel texts that setDialogDynamic switches to.
 * Its init override, called from the constructors, finds the title, content and buttons and routes
 * them to onClick, so the setters work once construction finishes. Both confirming controls report
 * to DaoGouOnclik.yes and leave closing the dialog to that callback; both cancelling controls
 * dismiss directly.
 */
package com.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.widget.BaseDialog;

/**
 * 导购提示dialog
 */
public class DaoGouDailog extends BaseDialog {

    private DaoGouOnclik daoGouOnclik;

    private View btn_no_daogoudia;
    private Button btn_yes_daogoudia;

    private TextView tv_title_daogoudia;
    private TextView tv_content_daogoudia;

    public DaoGouDailog(Activity context) {
        // The two constructors do identical work, differing only in the declared context type.
        super(context, R.layout.dialog_daogou,R.style.dialog_common);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(true);
        init();
    }

    public DaoGouDailog(BaseActivity context) {
        super(context, R.layout.dialog_daogou,R.style.dialog_common);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(true);
        init();
    }

    /**
     * Lookups come after super.init(), and every control found here is routed to this class's
     * onClick.
     */
    @Override
    public void init() {
        super.init();

        findViewById(R.id.tv_enter_daogoudia).setOnClickListener(this);
        findViewById(R.id.tv_cancel_daogoudia).setOnClickListener(this);

        tv_title_daogoudia = (TextView) findViewById(R.id.tv_title_daogoudia);

        tv_content_daogoudia = (TextView) findViewById(R.id.tv_content_daogoudia);

        btn_yes_daogoudia = (Button) findViewById(R.id.btn_yes_daogoudia);
        btn_yes_daogoudia.setOnClickListener(this);

        btn_no_daogoudia = (Button) findViewById(R.id.btn_no_daogoudia);
        btn_no_daogoudia.setOnClickListener(this);
    }

    public void setDialogDynamic() {
        // Hides the old layout block and shows the dynamic bottom row, whose enter and cancel
        // controls were already wired in init.
        findViewById(R.id.ll_old).setVisibility(View.GONE);
        findViewById(R.id.ll_bottom_dyna).setVisibility(View.VISIBLE);
    }

    public void setDialogTitle(String title) {
        // Title and content are made visible only when set, so unset ones keep whatever visibility
        // the layout gives them.
        tv_title_daogoudia.setVisibility(View.VISIBLE);
        tv_title_daogoudia.setText(title);
    }

    public void setDialogContent(String content) {
        tv_content_daogoudia.setVisibility(View.VISIBLE);
        tv_content_daogoudia.setText(content);
    }

    public void setDialogNoClikVisible() {
        btn_no_daogoudia.setVisibility(View.VISIBLE);
    }

    public void setDialogNoClikGone() {
        // Hides the no button so the default row offers only yes.
        btn_no_daogoudia.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_no_daogoudia:
                dismiss();
                break;
            case R.id.btn_yes_daogoudia:
                // Yes does not dismiss; daoGouOnclik must be set before a tap and is expected to
                // close the dialog itself.
                daoGouOnclik.yes(this);
                break;
            case R.id.tv_enter_daogoudia:
                daoGouOnclik.yes(this);
                break;
            case R.id.tv_cancel_daogoudia:
                dismiss();
                break;
        }
    }

    public void setDaoGouOnclik(DaoGouOnclik daoGouOnclik) {
        this.daoGouOnclik = daoGouOnclik;
    }

    public interface DaoGouOnclik {
        void yes(DaoGouDailog dialog);

        void no(DaoGouDailog dialog);
    }
}
