// RemoteClient 请求的回调：Code "000" 走 onSuccess，其他 onFailure，网络错误 onError（都在主线程）
package com.remote;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;

/**
 * Abstract callback that RemoteClient drives through handleResponse or handleError. Each call
 * optionally shows a toast first and then calls exactly one of onSuccess, onFailure or onError.
 */
public abstract class RemoteRequestCallback {
    /**
     * Fixed text used only for network errors. Server messages are never shown on that path.
     */
    private static final String DEFAULT_ERROR = "服务器开了会小差，稍后再试吧~";

    protected Context context;
    /** 失败时提示服务器给的 Message */
    private boolean toastFailure = false;
    /** 网络错误时提示默认文字 */
    private boolean toastError = false;

    /**
     * The context is used only for toasts. A null context makes every toast a silent no-op, while
     * the abstract callbacks still run.
     */
    public RemoteRequestCallback(Context context) {
        this.context = context;
    }

    /**
     * @param toastFailure 服务器回失败时提示其 Message
     * @param toastError   网络出错时提示
     */
    public RemoteRequestCallback configure(boolean toastFailure, boolean toastError) {
        // Both toast flags start false, so nothing is toasted unless configure or setOptions turns
        // it on.
        this.toastFailure = toastFailure;
        this.toastError = toastError;
        // Returns this so it can be chained onto construction, e.g. new Callback(ctx)
        // {...}.configure(true, false) toasts server failures but not network errors.
        return this;
    }

    /** 同 configure */
    public RemoteRequestCallback setOptions(boolean toastFailure, boolean toastError) {
        return configure(toastFailure, toastError);
    }

    /** RemoteClient 收到应答时调用 */
    public void handleResponse(RemoteResponse response) {
        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            // The toast needs both the flag and a message that passes hasMsg. onFailure is called
            // afterwards either way, so subclasses still see every failure.
            if (toastFailure && response.hasMsg()) {
                toast(response.getMsg());
            }
            onFailure(response);
        }
    }

    /** RemoteClient 出网络错误时调用 */
    public void handleError(VolleyError error) {
        // The toast comes before onError and does not replace it, so onError runs whatever the
        // flag says.
        if (toastError) {
            toast(DEFAULT_ERROR);
        }
        onError(error);
    }

    private void toast(String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void onSuccess(RemoteResponse response);

    public abstract void onFailure(RemoteResponse response);

    public abstract void onError(VolleyError error);
}
