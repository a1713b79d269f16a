// Stand-in for the Umeng social SDK's SocializeListeners (not served): the share result listener.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.al;

public class SocializeListeners {

    public static abstract class SnsPostListener {

        public void onStart() {
        }

        public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        }

        /** 混淆名 al 的回调，默认转给上面的 onComplete */
        public void onComplete(SHARE_MEDIA platform, int stCode, al entity) {
            onComplete(platform, stCode, (SocializeEntity) entity);
        }
    }
}
