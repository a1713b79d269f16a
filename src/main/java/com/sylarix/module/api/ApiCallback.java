/*
 * Turns Volley's JSON callbacks into a server-envelope protocol: each body is wrapped in
 * JsonResult, a "000" code goes to the subclass's onSuccess(JsonResult), and any other code or a
 * thrown exception ends in onRequestFinished(1), while transport errors end in
 * onRequestFinished(2). toastEnabled and useServerMessage decide whether a failure shows a toast,
 * and whether that toast shows the server's Message or the fixed default text.
 */
package com.sylarix.module.api;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.VolleyError;
import com.sylarix.module.util.ToastUtil;

import org.json.JSONObject;

public abstract class ApiCallback extends ResponseHandler {

    private String tag = ApiCallback.class.getName();
    private String defaultErrorMessage = "服务器开了会小差，稍后再试吧~";
    /**
     * When true, a non-success envelope toasts its Message field instead of the default text; this
     * only applies while toastEnabled is true.
     */
    private boolean useServerMessage = false;
    private boolean toastEnabled = true;

    @Override
    public ResponseHandler setDialog(Dialog dialog) {
        // Delegates to bindDialog, which calls super.setDialog; calling this.setDialog there
        // instead would recurse without end.
        return bindDialog(dialog);
    }

    @Override
    public ResponseHandler setSafeBtn(View safeBtn) {
        return bindSafeBtn(safeBtn);
    }

    public ApiCallback(Activity context) {
        super(context);
    }

    public ApiCallback(Activity context, boolean useServerMessage) {
        super(context);
        this.useServerMessage = useServerMessage;
    }

    public ApiCallback(Activity context, boolean useServerMessage, boolean toast) {
        super(context);
        this.useServerMessage = useServerMessage;
        this.toastEnabled = toast;
    }

    public ApiCallback(Fragment fragment) {
        super(fragment);
    }

    public boolean isToastEnabled() {
        return toastEnabled;
    }

    public void setToastEnabled(boolean toastEnabled) {
        this.toastEnabled = toastEnabled;
    }

    public void setUseServerMessage(boolean useServerMessage) {
        this.useServerMessage = useServerMessage;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        LogUtil.debug(tag, "response:" + response);
        JsonResult result = new JsonResult(response);
        if (result.isSuccess()) {
            try {
                onSuccess(result);
            } catch (Exception e) {
                e.printStackTrace();
                // A subclass exception is reported as a failed request (1) with no toast and no
                // call to onFailure(JsonResult).
                onRequestFinished(1);
            }
        } else {
            if (toastEnabled) {
                if (this.useServerMessage) {
                    ToastUtil.showToast(context, result.getMessage());
                } else {
                    showDefaultError();
                }
            }
            // onRequestFinished(1) runs before the optional onFailure(JsonResult) hook, so both
            // fire for any code other than "000", such as "001" or a missing Code.
            onRequestFinished(1);
            onFailure(result);
        }
    }

    public void onFailure(JsonResult result) {
    }

    @Override
    public final void onFailure(VolleyError error) {
        if (toastEnabled) {
            showDefaultError();
        }
        LogUtil.error(tag, "response error:" + error.getMessage());
        onRequestFinished(2);
    }


    public ApiCallback bindSafeBtn(View safeBtn) {
        super.setSafeBtn(safeBtn);
        return this;
    }

    public ApiCallback bindDialog(Dialog dialog) {
        super.setDialog(dialog);
        return this;
    }

    private void showDefaultError() {
        // With neither an Activity nor a fragment attached to an activity, no toast is shown.
        if (context != null) {
            ToastUtil.showToast(context, defaultErrorMessage);

        } else if (fragment != null && fragment.getActivity() != null) {
            ToastUtil.showToast(fragment.getActivity(), defaultErrorMessage);
        }
    }

    public abstract void onSuccess(JsonResult result) throws Exception;

    /**
     * 请求完成
     *
     * @param statusCode 状态码 1 失败回调 2 错误回调
     */
    public abstract void onRequestFinished(int statusCode);
}
