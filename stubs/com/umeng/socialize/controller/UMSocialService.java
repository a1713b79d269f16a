// Stand-in for the Umeng social SDK's UMSocialService (not served): keeps the content set and reports each share as done.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.bean.al;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    private final al entity;
    private final SocializeConfig config = new SocializeConfig();
    private String shareContent;
    private UMediaObject shareMedia;
    private final List<SHARE_MEDIA> sharedPlatforms = new ArrayList<SHARE_MEDIA>();

    UMSocialService(String descriptor) {
        this.entity = new al(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareMedia(UMediaObject media) {
        this.shareMedia = media;
    }

    public UMediaObject getShareMedia() {
        return shareMedia;
    }

    /** 已分享过的平台，按先后 */
    public List<SHARE_MEDIA> getSharedPlatforms() {
        return sharedPlatforms;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        share(platform, listener);
    }

    /**
     * Every share succeeds at once here, on the calling thread, and nothing is sent; in the SDK
     * the result comes back only after the platform's app or service answers.
     */
    private void share(SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        sharedPlatforms.add(platform);
        if (listener != null) {
            listener.onComplete(platform, StatusCode.ST_CODE_SUCCESSED, entity);
        }
    }
}
