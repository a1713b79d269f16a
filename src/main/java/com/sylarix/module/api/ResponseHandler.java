/*
 * Base Volley listener that pairs each request with UI feedback: start() shows the optional dialog
 * and disables the optional button before a request, and finish() undoes both after Volley
 * delivers either a response or an error. Subclasses supply onSuccess and onFailure, which run
 * before finish().
 */
package com.sylarix.module.api;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseFragment;

import org.json.JSONObject;

@Deprecated
public abstract class ResponseHandler implements Response.ErrorListener, Response.Listener<JSONObject> {
    private View safeBtn;

    public View getSafeBtn() {
        return safeBtn;
    }

    public ResponseHandler setSafeBtn(View safeBtn) {
        this.safeBtn = safeBtn;
        return this;
    }

    // private: a handler written inside a method must see that method's own dialog, not this one
    private Dialog dialog;
    protected Activity context;
    protected Fragment fragment;

    /**
     * This constructor leaves context and fragment null, so finish() can only dismiss the dialog.
     */
    public ResponseHandler(Dialog dialog) {
        this.dialog = dialog;
    }

    public ResponseHandler(Activity context) {
        this.context = context;
    }

    public ResponseHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    public ResponseHandler setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onFailure(error);
        finish();
    }

    @Override
    public void onResponse(JSONObject response) {
        onSuccess(response);
        finish();
    }

    public void start() {
        // The isShowing check keeps a second start() from calling show() on an already visible
        // dialog.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        if (safeBtn != null) {
            safeBtn.setEnabled(false);
        }
    }

    public void finish() {
        if (safeBtn != null) {
            safeBtn.setEnabled(true);
        }
        // Only one cleanup runs: a showing dialog is dismissed; otherwise stopLoading is called on
        // the bound BaseFragment or BaseActivity, with the fragment checked first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (fragment != null && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).stopLoading();
        } else if (context != null && context instanceof BaseActivity) {
            ((BaseActivity) context).stopLoading();
        }
    }

    public abstract void onSuccess(JSONObject response);

    public abstract void onFailure(VolleyError error);

}
