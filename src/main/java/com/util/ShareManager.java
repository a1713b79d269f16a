/*
 * Shows a share dialog for a U1CityShareModel and sends its link to WeChat, WeChat Moments, QQ,
 * QZone, Weibo, SMS, the clipboard or a QR code dialog. share() first rewrites the model's target
 * URL by stripping an app=1 parameter and adding storeId and guideId, then picks the dialog
 * entries. On a click, shareToPlatform routes to one per-platform method, which tags the link with
 * that platform's platformId. The WeChat, Moments, QQ, QZone and Weibo methods report the share
 * through addTaoCoin and submitShare. initShare must run before a Weibo share or handleIntent, and
 * the three Umeng-posted platforms share one UMSocialService.
 */
package com.util;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.txguide.R;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.common.U1CityWeiboShare;
import com.dialog.ScanCodeDialog;
import com.dialog.ShareDialog;
import com.models.CourseBean;
import com.models.U1CityShareModel;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;

import org.json.JSONObject;

public class ShareManager {
    /**
     * Context for every dialog, SDK handler, clipboard lookup, intent launch and API response
     * handler made here.
     */
    private BaseActivity activity;
    /**
     * One Umeng service reused by QZone, WeChat and Moments: each sets its content with
     * setShareMedia right before postShare, so what is posted is whatever content was set last.
     */
    final UMSocialService shareService;
    /**
     * Null until initShare runs; shareToWeibo and handleIntent call it without a check, so they
     * need initShare first.
     */
    private U1CityWeiboShare weiboShare;

    public ShareManager(BaseActivity activity) {
        this.shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
        this.activity = activity;
    }

    /**
     * sharetype 2 gets a fresh Weibo wrapper and any other value gets the shared one from
     * getInstance; either way createShareApi runs on it. When savedInstanceState is non-null, the
     * activity's current intent is also handed to handleResponse.
     */
    public void initShare(Bundle savedInstanceState, int sharetype) {
        this.shareService.getConfig().i();
        if (sharetype == 2) {
            this.weiboShare = new U1CityWeiboShare();
        } else {
            this.weiboShare = U1CityWeiboShare.getInstance(this.activity);
        }
        this.weiboShare.createShareApi(this.activity);
        if (savedInstanceState != null) {
            this.weiboShare.handleResponse(this.activity.getIntent(), this.weiboShare);
        }
    }

    /**
     * A null model does nothing. Otherwise the model is edited in place, so the caller's object
     * keeps the rewritten image and target URL, and later platform methods add to that same URL.
     */
    public void share(final U1CityShareModel model, boolean isShowScan) {
        if (model != null) {
            // The image URL is rewritten here, before any platform method reads it.
            model.setImageurl(ImageUtils.getSafeImageUrl(model.getImageurl(), 150, 150));
            // Only one app=1 form is stripped: "p?x=1&app=1" becomes "p?x=1", otherwise
            // "p?app=1&x=1" becomes "p?x=1". A URL whose only parameter is app=1, "p?app=1",
            // matches neither form and keeps it. replace() drops every occurrence of the matched
            // form.
            if (model.getTargeturl().contains("&app=1")) {
                model.setTargeturl(model.getTargeturl().replace("&app=1", ""));
            } else if (model.getTargeturl().contains("app=1&")) {
                model.setTargeturl(model.getTargeturl().replace("app=1&", ""));
            }
            if (!model.getTargeturl().contains("beeAgentId=")) {
                model.setTargeturl(model.getTargeturl() + "");
            }
            // These parameters start the query with "?" when the URL has none yet, else join with
            // "&". "p?x=1" becomes "p?x=1&storeId=S&guideId=G" and "p" becomes "p?storeId=S&guideId=G".
            // A parameter already in the URL is never added a second time.
            if (!model.getTargeturl().contains("storeId=")) {
                model.setTargeturl(model.getTargeturl() + (model.getTargeturl().contains("?") ? "&" : "?") + "storeId=" + AppConfig.customerInfo.getStoreId());
            }
            if (!model.getTargeturl().contains("guideId=")) {
                model.setTargeturl(model.getTargeturl() + (model.getTargeturl().contains("?") ? "&" : "?") + "guideId=" + AppConfig.customerInfo.getGuideId());
            }
            Logger.println(model.toString());
            final ShareDialog dialog = new ShareDialog(this.activity);
            // Item detail, home and special pages always get the full entry list from
            // buildShareItems(1), with QR code and SMS; any other URL uses the model's own
            // getIsShowScan value.
            if (model.getTargeturl().contains("itemDetail") || model.getTargeturl().contains("home?") || (model
                    .getTargeturl().contains("itemDetail?localItemId=")) || (model.getTargeturl().contains
                    ("special?"))) {
                String platformNo = PrefsUtils.getCityPlatformNo();
                if (!(StringUtils2.isEmpty(platformNo) || platformNo.equalsIgnoreCase("000000") || model.getTargeturl().contains
                        ("platformNo"))) {
                    model.setTargeturl(model.getTargeturl() + "");
                }
                dialog.setData(buildShareItems(1));
            } else {
                dialog.setData(buildShareItems(model.getIsShowScan()));
            }
            if (!(!model.getTargeturl().contains("shareBill") || model.getTargeturl().contains("platformNo"))) {
                String platno = PrefsUtils.getCityPlatformNo();
                if (!(StringUtils2.isEmpty(platno) || platno.equalsIgnoreCase("000000"))) {
                    model.setTargeturl(model.getTargeturl() + "");
                }
            }
            // The dialog closes on back press or an outside touch, and no share is started then.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The listener closes over this model, so the chosen platform reads the URL as
            // rewritten above; the dialog is dismissed only after the platform method returns.
            dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                public void onPlatformClick(SHARE_MEDIA platform, CourseBean bean) {
                    ShareManager.this.shareToPlatform(model, platform);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    // FACEBOOK stands for the QR code entry and EMAIL for copying the link
    private void shareToPlatform(U1CityShareModel model, SHARE_MEDIA platform) {
        // Each case returns at once; any SHARE_MEDIA value not listed falls to default and does
        // nothing.
        switch (platform) {
            case WEIXIN:
                shareToWeixin(model);
                return;
            case WEIXIN_CIRCLE:
                shareToWeixinCircle(model);
                return;
            case QQ:
                shareToQq(model);
                return;
            case QZONE:
                shareToQzone(platform, model);
                return;
            case SINA:
                shareToWeibo(model);
                return;
            case SMS:
                shareBySms(model);
                return;
            case EMAIL:
                copyLink(model);
                return;
            case FACEBOOK:
                showQrCode(model);
                return;
            default:
                return;
        }
    }

    /**
     * 1 gives five entries (WeChat, Moments, QR code, SMS, copy link), 2 gives only the two WeChat
     * entries, and any other value, 0 included, gives WeChat, Moments and copy link. Each
     * CourseBean pairs an icon and label with the SHARE_MEDIA value that shareToPlatform switches
     * on.
     */
    private ArrayList<CourseBean> buildShareItems(int isShowScanIcon) {
        ArrayList<CourseBean> shareItems = new ArrayList();
        if (isShowScanIcon == 1) {
            shareItems.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            shareItems.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            shareItems.add(new CourseBean(R.drawable.ic_share_scan, "二维码", SHARE_MEDIA.FACEBOOK));
            shareItems.add(new CourseBean(R.drawable.ic_share_sms, "短信", SHARE_MEDIA.SMS));
            shareItems.add(new CourseBean(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));
        } else if (isShowScanIcon == 2) {
            shareItems.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            shareItems.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        } else {
            shareItems.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            shareItems.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            shareItems.add(new CourseBean(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));
        }
        return shareItems;
    }

    /**
     * Forwards an incoming intent to the Weibo wrapper; this needs initShare first.
     */
    public void handleIntent(Intent intent) {
        this.weiboShare.handleResponse(intent, this.weiboShare);
    }

    /**
     * The QR dialog gets the target URL as share() left it, with no platformId tag added.
     */
    private void showQrCode(U1CityShareModel model) {
        new ScanCodeDialog(this.activity).setQRString(model.getTargeturl()).show();
    }

    /**
     * QQ is tagged platformId=1. submitShare runs before the QQ share is launched, so the record
     * is sent whatever the outcome. addTaoCoin then runs from both onComplete and onCancel with
     * platform type 2, while onError only logs.
     */
    private void shareToQq(final U1CityShareModel model) {
        if (model.getTargeturl().contains("?")) {
            model.setTargeturl(model.getTargeturl() + "&platformId=1");
        } else {
            model.setTargeturl(model.getTargeturl() + "?platformId=1");
        }
        com.tencent.connect.auth.c mTencent = com.tencent.connect.auth.c.a(AppConfig.qzAppId, this.activity);
        com.tencent.connect.b.a qqShare = new com.tencent.connect.b.a(this.activity, mTencent.a());
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", model.getTitle());
        params.putString("summary", model.getSummary());
        params.putString("imageUrl", model.getImageurl());
        params.putString("targetUrl", model.getTargeturl());
        submitShare(1, model.getShareId(), model.getShareType());
        qqShare.a(this.activity, params, new IUiListener() {
            public void onError(UiError e) {
                Logger.println("............onError...........>");
            }

            public void onComplete(Object response) {
                ShareManager.this.addTaoCoin(model.getCodeId(), 2, model.getShareId(), model.getShareType());
                Logger.println("............onComplete...........>");
            }

            public void onCancel() {
                Logger.println("............onCancel...........>");
                ShareManager.this.addTaoCoin(model.getCodeId(), 2, model.getShareId(), model.getShareType());
            }
        });
    }

    /**
     * QZone is tagged platformId=2, and the post always goes to SHARE_MEDIA.QZONE. Coins and the
     * share record, both with 2, follow only on a successful status.
     */
    private void shareToQzone(SHARE_MEDIA platform, final U1CityShareModel model) {
        if (model.getTargeturl().contains("?")) {
            model.setTargeturl(model.getTargeturl() + "&platformId=2");
        } else {
            model.setTargeturl(model.getTargeturl() + "?platformId=2");
        }
        new com.umeng.socialize.sso.a(this.activity, AppConfig.qzAppId, AppConfig.qqAppKey).h();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(model.getSummary());
        qzone.setTargetUrl(model.getTargeturl());
        qzone.setTitle(model.getTitle());
        // The model's image is swapped for the 150x150 form from qzoneImageUrl before the UMImage
        // is built, so the model keeps that URL afterwards.
        model.setImageurl(ShareManager.qzoneImageUrl(model.getImageurl()));
        qzone.setShareImage(new UMImage(this.activity, model.getImageurl()));
        this.shareService.setShareMedia(qzone);
        this.shareService.postShare(this.activity, SHARE_MEDIA.QZONE, new SocializeListeners.SnsPostListener() {
            public void onStart() {
            }

            // Coins and the share record are sent only when arg1 reports a successful share.
            public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
                if (arg1 == StatusCode.ST_CODE_SUCCESSED) {
                    ShareManager.this.addTaoCoin(model.getCodeId(), 2, model.getShareId(), model.getShareType());
                    ShareManager.this.submitShare(2, model.getShareId(), model.getShareType());
                }
            }
        });
    }

    /**
     * WeChat uses 3 for the link tag, the coin call and the share record alike, and reports only
     * on ST_CODE_SUCCESSED.
     */
    private void shareToWeixin(final U1CityShareModel model) {
        if (model.getTargeturl().contains("?")) {
            model.setTargeturl(model.getTargeturl() + "&platformId=3");
        } else {
            model.setTargeturl(model.getTargeturl() + "?platformId=3");
        }
        new com.umeng.socialize.weixin.a.a(this.activity, AppConfig.appId, AppConfig.weichatSecret).h();
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(model.getSummary());
        weixinContent.setTitle(model.getTitle());
        weixinContent.setTargetUrl(model.getTargeturl());
        weixinContent.setShareImage(new UMImage(this.activity, model.getImageurl()));
        this.shareService.setShareMedia(weixinContent);
        this.shareService.postShare(this.activity, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
            public void onStart() {
            }

            public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
                if (arg1 == StatusCode.ST_CODE_SUCCESSED) {
                    ShareManager.this.addTaoCoin(model.getCodeId(), 3, model.getShareId(), model.getShareType());
                    ShareManager.this.submitShare(3, model.getShareId(), model.getShareType());
                }
            }
        });
    }

    /**
     * Moments uses 4 throughout and follows the same flow as shareToWeixin, except that the
     * handler gets b(true) before h() and the content type is CircleShareContent.
     */
    private void shareToWeixinCircle(final U1CityShareModel model) {
        if (model.getTargeturl().contains("?")) {
            model.setTargeturl(model.getTargeturl() + "&platformId=4");
        } else {
            model.setTargeturl(model.getTargeturl() + "?platformId=4");
        }
        com.umeng.socialize.weixin.a.a weixinCircleHandler = new com.umeng.socialize.weixin.a.a(this.activity, AppConfig.appId, AppConfig
                .weichatSecret);
        weixinCircleHandler.b(true);
        weixinCircleHandler.h();
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(model.getSummary());
        circleMedia.setTitle(model.getTitle());
        circleMedia.setShareImage(new UMImage(this.activity, model.getImageurl()));
        circleMedia.setTargetUrl(model.getTargeturl());
        this.shareService.setShareMedia(circleMedia);
        this.shareService.postShare(this.activity, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
            public void onStart() {
            }

            public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
                if (arg1 == StatusCode.ST_CODE_SUCCESSED) {
                    ShareManager.this.addTaoCoin(model.getCodeId(), 4, model.getShareId(), model.getShareType());
                    ShareManager.this.submitShare(4, model.getShareId(), model.getShareType());
                }
            }
        });
    }

    /**
     * Weibo uses 5. The wrapper's share() is called before its callback is set, and coins and the
     * record go out only when that ICallBack fires onComplete.
     */
    protected void shareToWeibo(final U1CityShareModel model) {
        if (model.getTargeturl().contains("?")) {
            model.setTargeturl(model.getTargeturl() + "&platformId=5");
        } else {
            model.setTargeturl(model.getTargeturl() + "?platformId=5");
        }
        this.weiboShare.share(model);
        this.weiboShare.setCallBack(new U1CityWeiboShare.ICallBack() {
            public void onComplete() {
                ShareManager.this.addTaoCoin(model.getCodeId(), 5, model.getShareId(), model.getShareType());
                ShareManager.this.submitShare(5, model.getShareId(), model.getShareType());
            }
        });
    }

    /**
     * Unlike the share methods, this puts the platformId=7 tag only into the copied text; the
     * model's URL is left unchanged, and the toast confirms the copy.
     */
    private void copyLink(U1CityShareModel model) {
        ClipboardManager cm = (ClipboardManager) this.activity.getSystemService("clipboard");
        if (model.getTargeturl().contains("?")) {
            cm.setText(model.getTargeturl() + "&platformId=7");
        } else {
            cm.setText(model.getTargeturl() + "?platformId=7");
        }
        ToastUtil.showToast(this.activity, "链接已复制");
    }

    /**
     * SMS puts platformId=8 only into the message body, after a fixed lead-in sentence; the model
     * is not changed and no coin or share record is sent.
     */
    private void shareBySms(U1CityShareModel model) {
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent("android.intent.action.VIEW", uri);
        if (model.getTargeturl().contains("?")) {
            it.putExtra("sms_body", "我刚发现一个很棒的东东，你可以看看。链接地址:" + model.getTargeturl() + "&platformId=8");
        } else {
            it.putExtra("sms_body", "我刚发现一个很棒的东东，你可以看看。链接地址:" + model.getTargeturl() + "?platformId=8");
        }
        it.setType("vnd.android-dir/mms-sms");
        // 1002 is the request code under which any result from the messaging activity returns to
        // the activity's onActivityResult.
        this.activity.startActivityForResult(it, 1002);
    }

    /**
     * Reports a share to GuiderApi.getTaoCoin for the current user id from AppConfig.customerInfo.
     * Success is only logged and failures are dropped, so the user sees nothing either way.
     */
    private void addTaoCoin(final int codeId, final int platformType, final int shareId, final int shareType) {
        GuiderApi.getInstance().getTaoCoin(AppConfig.customerInfo.getUserId(), codeId, platformType, shareId, shareType, new ResponseHandler(this
                .activity) {
            public void onSuccess(JSONObject result) {
                Logger.println("...getTaoCoin....>" + result.toString());
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }

    /**
     * Records the share with GuiderApi.submitShareInfo, sending the user id and name from
     * AppConfig.customerInfo along with the platform number. Responses are only logged and
     * failures are ignored.
     */
    private void submitShare(int platformNo, int botShareId, int shareItemType) {
        GuiderApi.getInstance().submitShareInfo(AppConfig.customerInfo.getUserId(), platformNo, botShareId, shareItemType, AppConfig
                .customerInfo.getUserName(), new ResponseHandler(this.activity) {
            public void onSuccess(JSONObject result) {
                Logger.print("...submitShare....>" + result.toString());
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }

    /**
     * The QZone share's 150x150 image: the eight size characters in front of the last "q90.jpg"
     * are replaced, so "a_640x640q90.jpg" becomes "a_150x150q90.jpg". Without eight characters in
     * front of the suffix the URL is returned as it is. replace() changes every occurrence of the
     * size text, not only the last one.
     */
    public static String qzoneImageUrl(String imageUrl) {
        // When "q90.jpg" is absent, lastIndexOf gives -1, which also falls under the check below;
        // a null imageUrl throws here.
        int suffixIndex = imageUrl.lastIndexOf("q90.jpg");
        if (suffixIndex < 8) {
            return imageUrl;
        }
        return imageUrl.replace(imageUrl.substring(suffixIndex - 8, suffixIndex), "_150x150");
    }
}
