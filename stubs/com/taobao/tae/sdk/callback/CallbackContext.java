// Stand-in for the Taobao TAE SDK's CallbackContext (not served): the SDK starts no activities here, so no result is for it.
package com.taobao.tae.sdk.callback;

import android.content.Intent;

public class CallbackContext {

    /** 返回 true 表示结果属于SDK；这里SDK不开页面，一律 false */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
