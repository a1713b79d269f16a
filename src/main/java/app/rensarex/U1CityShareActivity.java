/*
 * Shows a share menu for a U1CityShareModel and sends the link or an image to QQ, QZone, WeChat,
 * WeChat Moments, Sina Weibo, SMS, the clipboard or a QR-code dialog. handleShare rewrites the
 * model's target URL, builds the menu from getShareType and hands each pick to selecterPlatfrom.
 * selecterPlatfrom calls one per-platform method, which appends a platformId to the URL and posts
 * through the shared mController or the Weibo helper. On a successful post, getTaoCoin and
 * submitShare report it to GuiderApi. For image-type models, the pick goes through the bottom
 * dialog and onMClick, a broadcast and then startImageShare, with isShare blocking repeat taps in
 * between. onCreate must run before any share, and handleShare before any image-type pick, because
 * each creates an object those paths use.
 */
package app.rensarex;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.txguide.R;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.common.U1CityWeiboShare;
import com.dialog.BottomDynamicShareDialog;
import com.dialog.ScanCodeDialog;
import com.dialog.ScanFocusCodeDialog;
import com.dialog.ShareDialog;
import com.models.CourseBean;
import com.models.U1CityShareModel;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.util.AppDatabaseManager;
import com.util.ImageUtils;
import com.util.PrefsUtils;
import com.util.ShareManager;
import com.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONObject;

public class U1CityShareActivity extends DaogouBaseActivity implements BottomDynamicShareDialog.MenuClickCallback{
    /**
     * Public URL fragments that classify a target URL; in the shown code RECODE_ID, HOME,
     * ITEM_DETAIL and LOCAL_SPAECIAL select the full menu in handleShare, and FOCUS selects the
     * model's own share type.
     */
    public static final String PRODUCT_URL_PARAM = "/itemDetail?localItemId=";
    public static final String PRODUCTNEWS_URL_PARAM = "/articleDetail?id=";
    public static final String RECODE_ID = "itemDetail";
    public static final String HOME = "home?";
    public static final String FOCUS = "focus";
    public static final String ITEM_DETAIL = "itemDetail?localItemId=";
    public static final String LOCAL_SPAECIAL = "special?";
    private static final String TAG = "U1CityShareActivity";
    /**
     * One Umeng service for the whole activity; each posting method overwrites its share content
     * or media just before postShare, so only the latest content is sent.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /** 登录动态标记 */
    private int isAuthenticated = 0;
    /**
     * Created in onCreate and fed Weibo replies from onCreate and onNewIntent; shareToSinaWeibo
     * depends on it being set.
     */
    private U1CityWeiboShare u1CityWeiboShare;//分享类

    /**
     * Set to false by onMClick when an image render is requested and back to true by
     * startImageShare; while false, further QQ or WeChat taps in the bottom dialog only show a
     * toast.
     */
    private boolean isShare = true;
    /**去动态分享界面的标记**/
    public static final int TO_DYNAMIC_SHARE_ACTIVITY = 0x21;
    /**
     * Rebuilt by every handleShare call with this activity as its click callback; shareTypeValue
     * shows it, so it is null until handleShare has run.
     */
    private BottomDynamicShareDialog bottomDynamicShareDialog;
    /**
     * The dialog last passed into onMClick, kept so that startImageShare can dismiss it after the
     * asynchronous image share starts.
     */
    private BottomDynamicShareDialog dialog;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState, int titleLayout, int titleString) {
        // The base class sets up the layout first; the Weibo share API is then created here so
        // that it exists before any share or reply handling.
        super.onCreate(savedInstanceState, titleLayout, titleString);
        mController.getConfig().i();

        u1CityWeiboShare = U1CityWeiboShare.getInstance(this);
        /**创建微博分享实例（必须放在注册前面,否则分享失败）***/
        u1CityWeiboShare.createShareApi(this);
        // A non-null bundle means the activity was recreated, so the launching intent is given to
        // the Weibo helper again; on a fresh launch, replies arrive through onNewIntent instead.
        if (savedInstanceState != null) {
            u1CityWeiboShare.handleResponse(getIntent(), u1CityWeiboShare);
        }
    }

    /**
     * Mutates the given model in place and then shows a ShareDialog whose platform picks run
     * selecterPlatfrom with that same model; the second parameter is not read.
     */
    public void handleShare(final U1CityShareModel model, boolean goCommonwealList) {
        if (model.getIsShareImageType()==1) {
        }
        // The order is: resize the image to 150x150, strip the app=1 parameter, add storeId and
        // guideId, then pick the menu. For example, "itemDetail?localItemId=5&app=1" ends as
        // "itemDetail?localItemId=5&storeId=S&guideId=G", and this URL gets the full menu.
        if (model != null) {
            //对分享图片添加缩放参数
            model.setImageurl(ImageUtils.getSafeImageUrl(model.getImageurl(), 150, 150));
            //有些站内链接要去掉app=1参数才是分享参数
            if (model.getTargeturl().contains("&app=1")) {
                // Only one form is stripped: "&app=1" if present, otherwise "app=1&". replace
                // drops every match of that form, so "a?app=1&b=2" becomes "a?b=2".
                model.setTargeturl(model.getTargeturl().replace("&app=1", ""));
            } else if (model.getTargeturl().contains("app=1&")) {
                model.setTargeturl(model.getTargeturl().replace("app=1&", ""));
            }
            if (!model.getTargeturl().contains("beeAgentId=")) {
                model.setTargeturl( model.getTargeturl());
            }
            // storeId and guideId start the query with "?" when the URL has none yet, else join with "&".
            // Both read AppConfig.customerInfo, so it must be non-null here.
            if(!model.getTargeturl().contains("storeId=")){
                // A URL without a query, such as "home", becomes "home?storeId=S", and the guideId
                // test below then joins with "&" because a "?" now exists.
                model.setTargeturl(model.getTargeturl()+(model.getTargeturl().contains("?") ? "&" : "?")+"storeId="+AppConfig.customerInfo.getStoreId());
            }

            if(!model.getTargeturl().contains("guideId=")){
                model.setTargeturl(model.getTargeturl()+(model.getTargeturl().contains("?") ? "&" : "?")+"guideId="+AppConfig.customerInfo.getGuideId());
            }
            Logger.println(model.toString());
            // Built before the menu is shown so that a later QQ or WeChat pick on an image-type
            // model has a dialog to show.
            bottomDynamicShareDialog = new BottomDynamicShareDialog(this);
            bottomDynamicShareDialog.setBottomClickListener(this);
            final ShareDialog shareDialog = new ShareDialog(this);
            // These tests run on the rewritten URL. A catalogue or home URL always gets menu type
            // 1; a URL containing "focus" uses model.getShareType(); any other URL uses
            // model.getIsShowScan() as the menu type.
            if (model.getTargeturl().contains(RECODE_ID)
                    || model.getTargeturl().contains(HOME)
                    || model.getTargeturl().contains(ITEM_DETAIL)
                    || model.getTargeturl().contains(LOCAL_SPAECIAL)) {
                String cityPlatformNo = PrefsUtils.getCityPlatformNo();
                if (!StringUtils2.isEmpty(cityPlatformNo) && !cityPlatformNo.equalsIgnoreCase("000000")) {
                    if(!model.getTargeturl().contains("platformNo")){
                        model.setTargeturl( model.getTargeturl());
                    }

                }
                shareDialog.setData(getShareType(1));
            } else if (model.getTargeturl().contains(FOCUS)) {
                shareDialog.setData(getShareType(model.getShareType()));
            } else {
                shareDialog.setData(getShareType(model.getIsShowScan()));
            }

            if ( model.getTargeturl().contains("shareBill")) {
                if(!model.getTargeturl().contains("platformNo")){
                    String cityPlatformNo = PrefsUtils.getCityPlatformNo();
                    if (!StringUtils2.isEmpty(cityPlatformNo) && !cityPlatformNo.equalsIgnoreCase("000000")) {
                        model.setTargeturl( model.getTargeturl());
                    }
                }
            }
            // Back or a tap outside closes the menu without sharing; a platform pick routes first
            // and then dismisses.
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                @Override
                public void onPlatformClick(SHARE_MEDIA share_media, CourseBean courseBean) {
                    selecterPlatfrom(model, share_media);
                    shareDialog.dismiss();
                }
            });
            shareDialog.show();
        }
    }

    /**分享图片 共享代码**/
    private void shareTypeValue(final U1CityShareModel model, SHARE_MEDIA share_media) {
        // Passes the model and chosen platform to the bottom dialog, whose buttons come back
        // through onMClick.
        bottomDynamicShareDialog.setData(model, share_media);
        bottomDynamicShareDialog.show();
    }

    private void selecterPlatfrom(final U1CityShareModel model, SHARE_MEDIA share_media) {
        // The enum values act as tags from getShareType's menu: EMAIL is the copy-link entry and
        // FACEBOOK the QR-code entry. Only QQ, WeChat and Moments check the image-type flag; the
        // other entries always share the link.
        switch (share_media) {
            case EMAIL://复制链接
                shareCopyUrl(model);
                break;
            case FACEBOOK:
                // Share type 3 opens the image QR dialog with the whole model; any other type
                // encodes the target URL as it stands, without a platformId.
                if(model.getShareType()==3){
                    shareFocusQRDialog(model);//图片二维码分享
                }else {
                    shareQRDialog(model);//二维码
                }
                break;
            case QQ://qq
                if (model.getIsShareImageType() == 1) {
                    shareTypeValue(model, share_media);
                } else {
                    shareToQQ(model);
                }
                break;
            case WEIXIN://微信好友分享
                if (model.getIsShareImageType() == 1) {
                    shareTypeValue(model, share_media);
                } else {
                    shareToWeiChat(model);
                }
                break;
            case WEIXIN_CIRCLE:// 微信朋友圈
                if (model.getIsShareImageType() == 1) {

                    shareTypeValue(model, share_media);
                } else {
                    shareToWeiChatCircle(model);
                }
                break;
            case SMS://短信
                shareSMS(model);
                break;
            case QZONE://qq空间
                shareToQZone(share_media, model);
                break;
            case SINA://新浪
                shareToSinaWeibo(model);
                break;
            default:
                break;
        }
    }

    /**
     * Prepares a model for PublishSuccessActivity: an empty image falls back to the app logo, and
     * the platform picks made there are routed through selecterPlatfrom on this activity.
     */
    public void setPublishSuccess(final U1CityShareModel model) {
        if (model != null) {
            if (StringUtils2.isEmpty(model.getImageurl())) {
                model.setImageurl(AppConfig.getLogoUrl());
            }
            if ( model.getTargeturl().contains("shareBill")) {
                if(!model.getTargeturl().contains("platformNo")){
                    String cityPlatformNo = PrefsUtils.getCityPlatformNo();
                    if (!StringUtils2.isEmpty(cityPlatformNo) && !cityPlatformNo.equalsIgnoreCase("000000")) {
                        model.setTargeturl( model.getTargeturl());
                    }
                }
            }
            // The listener is registered through a static method and captures this activity and
            // the model, so picks made in PublishSuccessActivity run the share methods here.
            PublishSuccessActivity.setOnPlatformClickListener(new PublishSuccessActivity.OnPublishSuccessSharePlatformClick() {
                @Override
                public void onPlatformClick(SHARE_MEDIA share_media, CourseBean courseBean) {
                    selecterPlatfrom(model, share_media);
                }
            });
        }
    }

    /**
     * Reads the session key, with "" when customerInfo or its key is null, and records in
     * isAuthenticated whether it was valid before delegating; checkAuthenticate tests the key
     * again itself.
     */
    private void taoBaoAuth(U1CityShareModel model) {
        String sessionKey = "";
        if (AppConfig.customerInfo != null && AppConfig.customerInfo.getSessionKey() != null) {
            sessionKey = AppConfig.customerInfo.getSessionKey();
        }
        // Three values count as unauthenticated: the literal "UNAUTHENTICATED", the empty string,
        // and the text "null".
        if (sessionKey.equals("UNAUTHENTICATED") || sessionKey.equals("") || sessionKey.equals("null")) {
            isAuthenticated = 0;
            MobclickAgent.onEvent(this, "authenticated");
            checkAuthenticate(sessionKey,model);
        } else {
            isAuthenticated = 1;
            checkAuthenticate(sessionKey,model);
        }
    }



    /**
     * An unauthenticated key shows a prompt instead of sharing. An expired key logs the user out.
     * Any other key goes on to handleShare when a model is given.
     */
    public void checkAuthenticate(String sessionKey,U1CityShareModel model) {
        if (sessionKey.equals("UNAUTHENTICATED") || sessionKey.equals("") || sessionKey.equals("null")) {
            AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
            mDialog.setTitle("提示").setMessage("哎呀，您的支付宝账号还未实名认证，有可能获取不到交易收益，赶紧先到支付宝认证一下吧！")
                    .setIcon(R.drawable.ic_launcher_daogou)
                    .setNegativeButton("取消", new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {

                                }
                            }).setPositiveButton("如何实名认证", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    MobclickAgent.onEvent(U1CityShareActivity.this, "authenticatedShow");
                    // CLEAR_TOP reuses an existing H5DetailActivity in the task; the extras type
                    // "3" and id "0" are read by that activity.
                    Intent intent = new Intent();
                    intent.setClass(U1CityShareActivity.this, H5DetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("type", "3");
                    intent.putExtra("id", "0");
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }).create().show();
        } else {
            // "SESSIONKEY_EXPIRED" is checked only after the unauthenticated values are ruled out,
            // and nothing is shared in this case.
            if (sessionKey.equals("SESSIONKEY_EXPIRED")) {
                Toast.makeText(this, "您登录的SessionKey已过期，请重新登录！", Toast.LENGTH_LONG).show();
                // Clears every stored customer row and the in-memory customer, so handleShare,
                // getTaoCoin and submitShare need AppConfig.customerInfo to be set again before
                // they run.
                AppDatabaseManager.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");
                AppConfig.customerInfo = null;
            } else {
								// The success event fires only while isAuthenticated is still 0,
								// meaning the last taoBaoAuth saw no valid key or has not run.
								if(isAuthenticated==0){
									MobclickAgent.onEvent(this, "authenticatedSuccess");
								}
                if(model!=null)
                    handleShare(model, false);
            }

        }
    }

    /**根据分享类型实现分享平台的不同显示**/
    private ArrayList<CourseBean> getShareType(int shareType) {
        // Menu contents by type: 1 gives all eight entries; 2 gives WeChat and Moments; 3 gives
        // WeChat, Moments and QR code; any other value gives six entries, without QR code and SMS.
        ArrayList<CourseBean> shareType_Stirng = new ArrayList<CourseBean>();
        if (shareType == 1) {
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_wechat,"微信", SHARE_MEDIA.WEIXIN));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_friendcircle,"朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_qq,"QQ", SHARE_MEDIA.QQ));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_qqspace,"QQ空间", SHARE_MEDIA.QZONE));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_sinamicroblog,"新浪微博", SHARE_MEDIA.SINA));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_scan,"二维码", SHARE_MEDIA.FACEBOOK));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_sms,"短信", SHARE_MEDIA.SMS));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));
        } else if (shareType == 2) {
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_wechat,"微信", SHARE_MEDIA.WEIXIN));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_friendcircle,"朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        } else if (shareType == 3) {
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_wechat,"微信", SHARE_MEDIA.WEIXIN));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_friendcircle,"朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_scan,"二维码", SHARE_MEDIA.FACEBOOK));
        } else {
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_wechat,"微信", SHARE_MEDIA.WEIXIN));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_friendcircle,"朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_qq,"QQ", SHARE_MEDIA.QQ));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_qqspace,"QQ空间", SHARE_MEDIA.QZONE));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_sinamicroblog,"新浪微博", SHARE_MEDIA.SINA));
            shareType_Stirng.add(new CourseBean(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));

        }

        return shareType_Stirng;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replies from the Weibo client come back as a new intent to this activity and are passed
        // to the helper, which completes shareToSinaWeibo.
        u1CityWeiboShare.handleResponse(intent, u1CityWeiboShare);
    }
    /**
     * 分享码dialog显示
     */
    private void shareQRDialog(U1CityShareModel model) {
        // The QR code holds the target URL as handleShare left it.
        new ScanCodeDialog(this).setQRString(model.getTargeturl()).show();
    }

    /**
     * 分享码dialog显示 图片类
     */
    private void shareFocusQRDialog(U1CityShareModel model) {
        new ScanFocusCodeDialog(this,model).show();
    }

    /**
     * 选择平台分享
     */
    private void shareContent(SHARE_MEDIA share_Type, U1CityShareModel model) {
        // Posts only the summary text through directShare; the listener is empty, so no reward or
        // share record is sent.
        mController.setShareContent(model.getSummary());
        mController.directShare(this, share_Type, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
            }
        });
    }

    /**
     * QQ分享带回调
     */
    private void shareToQQ(final U1CityShareModel model) {

        //添加平台id
        if(model.getTargeturl().contains("?")){
            // Platform id 1 is written back into the model. For example, "a?b=2" becomes
            // "a?b=2&platformId=1" and "a" becomes "a?platformId=1".
            model.setTargeturl(model.getTargeturl() + "&platformId=1" );
        }else
            model.setTargeturl( model.getTargeturl() + "?platformId=1");

        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, AppConfig.qzAppId,
                AppConfig.qqAppKey);
        qqSsoHandler.h();
        QQShareContent qqShareContent = new QQShareContent();
        //设置分享图片方法统一
        if(model.getShareType()==3){
            // Image-only branch for type 3: a path containing "http" is loaded as a remote image,
            // and anything else is decoded from a local file.
            UMImage localImage;
            if(model.getImageurl().contains("http"))
                localImage = new UMImage(this, model.getImageurl());
            else {
                localImage = new UMImage(this, BitmapFactory.decodeFile(model.getImageurl()));
            }
            qqShareContent.setShareImage(localImage);
        }else {
            qqShareContent.setShareContent(model.getSummary());
            qqShareContent.setTitle(model.getTitle());
            qqShareContent.setTargetUrl(model.getTargeturl());
            UMImage localImage = new UMImage(this, model.getImageurl());
            qqShareContent.setShareImage(localImage);
        }
        // The content is placed on the shared controller immediately before postShare, so this QQ
        // content is what gets posted.
        mController.setShareMedia(qqShareContent);
        mController.postShare(this, SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                // The reward and share record use type 1 here, matching platformId 1 in the URL.
                // Both calls run only when stCode reports a successful share.
                if (stCode == StatusCode.ST_CODE_SUCCESSED) {
                    getTaoCoin(model.getCodeId(),1, model.getShareId(), model.getShareType());
                    submitShare(1, model.getShareId(), model.getShareType());
                }
            }
        });

    }

    /**
     * 分享到qq空间
     */
    private void shareToQZone(final SHARE_MEDIA platform, final U1CityShareModel model) {

        //添加平台id
        if(model.getTargeturl().contains("?")){
            // Same URL rule as QQ but with platform id 2; the success report below uses type 2 to
            // match.
            model.setTargeturl(model.getTargeturl() + "&platformId=2" );
        }else
            model.setTargeturl( model.getTargeturl() + "?platformId=2");

        // 设置qq空间分享内容
        QZoneSsoHandler qqZoneHandler = new QZoneSsoHandler(this, AppConfig.qzAppId, AppConfig.qqAppKey);

        qqZoneHandler.h();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(model.getSummary());

        qzone.setTargetUrl(model.getTargeturl());
        qzone.setTitle(model.getTitle());
        // The converted image URL is written back into the model, so any later share of the same
        // model uses the QZone form.
        model.setImageurl(ShareManager.qzoneImageUrl(model.getImageurl()));
        UMImage localImage = new UMImage(this, model.getImageurl());
        qzone.setShareImage(localImage);
        mController.setShareMedia(qzone);
        mController.postShare(this, SHARE_MEDIA.QZONE, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                if (stCode == StatusCode.ST_CODE_SUCCESSED) {
                    getTaoCoin(model.getCodeId(),2, model.getShareId(), model.getShareType());
                    submitShare(2, model.getShareId(), model.getShareType());
                }
            }
        });
    }

    /**
     * 微信好友分享带回调
     */
    private void shareToWeiChat(final U1CityShareModel model) {
        //添加平台id
        if(model.getTargeturl().contains("?")){
            // Platform id 3; a successful post reports type 3.
            model.setTargeturl(model.getTargeturl() + "&platformId=3" );
        }else
            model.setTargeturl( model.getTargeturl() + "?platformId=3");
        // 注册微信
        final UMWXHandler wxHandler = new UMWXHandler(this, AppConfig.appId, AppConfig.weichatSecret);
        wxHandler.h();
        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        // For type 3, the image is always decoded as a local file, with no "http" test, so
        // startImageShare must pass a file path.
        if(model.getShareType()==3){
            UMImage localImage;
            localImage = new UMImage(this, BitmapFactory.decodeFile(model.getImageurl()));
            weiXinShareContent.setShareImage(localImage);
        }else {
            weiXinShareContent.setShareContent(model.getSummary());
            weiXinShareContent.setTitle(model.getTitle());
            weiXinShareContent.setTargetUrl(model.getTargeturl());
            UMImage localImage = new UMImage(this, model.getImageurl());
            weiXinShareContent.setShareImage(localImage);
        }
        mController.setShareMedia(weiXinShareContent);
        mController.postShare(this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                if (stCode == StatusCode.ST_CODE_SUCCESSED) {
                    getTaoCoin(model.getCodeId(),3, model.getShareId(), model.getShareType());
                    submitShare(3, model.getShareId(), model.getShareType());
                }
            }
        });

    }

    /**
     * 分享到朋友圈
     */
    private void shareToWeiChatCircle(final U1CityShareModel model) {
        //添加平台id
        if(model.getTargeturl().contains("?")){
            // Platform id 4; a successful post reports type 4.
            model.setTargeturl(model.getTargeturl() + "&platformId=4" );
        }else
            model.setTargeturl( model.getTargeturl() + "?platformId=4");

        UMWXHandler wxHandler = new UMWXHandler(this, AppConfig.appId, AppConfig.weichatSecret);
        wxHandler.b(true);// 在点击分享列表朋友圈的时候,

        wxHandler.h();

        CircleShareContent cCircleShareContent = new CircleShareContent();

        if(model.getShareType()==3) {
            // Same local-file rule as WeChat: type-3 images are decoded from a file path.
            cCircleShareContent.setShareMedia(new UMImage(U1CityShareActivity.this, BitmapFactory.decodeFile(model.getImageurl())));
        }else {
            cCircleShareContent.setShareContent(model.getSummary());
            cCircleShareContent.setTitle(model.getTitle());
            cCircleShareContent.setShareImage(new UMImage(U1CityShareActivity.this, model.getImageurl()));
            cCircleShareContent.setTargetUrl(model.getTargeturl());
        }

        mController.setShareMedia(cCircleShareContent);
        // 替换默认的转发，参数依次表示：当前环境的Context, SHARE_MEDIA,SnsPostListener
        mController.postShare(U1CityShareActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                if (stCode == StatusCode.ST_CODE_SUCCESSED) {
                    getTaoCoin(model.getCodeId(),4, model.getShareId(), model.getShareType());
                    submitShare(4, model.getShareId(), model.getShareType());
                }
            }
        });

    }

    /**
     * 新浪微博分享带回调
     */
    protected void shareToSinaWeibo(final U1CityShareModel model) {
        //添加平台id
        if(model.getTargeturl().contains("?")){
            // Platform id 5. The Weibo helper does the upload, and completion arrives through its
            // callback rather than a status code.
            model.setTargeturl(model.getTargeturl() + "&platformId=5" );
        }else
            model.setTargeturl( model.getTargeturl() + "?platformId=5");

        u1CityWeiboShare.share(model);
        // The callback is set after share() is called, and on each onComplete it reports type 5
        // without any success check.
        u1CityWeiboShare.setCallBack(new U1CityWeiboShare.ICallBack() {
            @Override
            public void onComplete() {
                getTaoCoin(model.getCodeId(),5, model.getShareId(), model.getShareType());
                submitShare(5, model.getShareId(), model.getShareType());
            }
        });

    }

    /**
     * 复制连接
     **/
    private void shareCopyUrl(U1CityShareModel model) {
        // Platform id 7 is added only to the copied text, and the model is left unchanged; the new
        // text replaces the clipboard contents.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if(model.getTargeturl().contains("?")){
            cmb.setText(model.getTargeturl() + "&platformId=7" );
        }else
            cmb.setText( model.getTargeturl() + "?platformId=7");


        ToastUtil.showToast(U1CityShareActivity.this, "链接已复制");
    }

    /**
     * 短信分享
     */
    private void shareSMS(U1CityShareModel model) {
        // Platform id 8 is added only to the SMS body, which starts with fixed Chinese text; the
        // intent is started with request code 1002.
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        if(model.getTargeturl().contains("?")){
            intent.putExtra("sms_body", "我刚发现一个很棒的东东，你可以看看。链接地址:" + model.getTargeturl() + "&platformId=8");
        }else
            intent.putExtra("sms_body", "我刚发现一个很棒的东东，你可以看看。链接地址:" + model.getTargeturl() + "?platformId=8");

        intent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(intent, 1002);
    }

    /**
     * QQ分享带回调
     */
    private void shareToQQ(SHARE_MEDIA platform, final U1CityShareModel model) {
        // Overload taking an explicit platform. It sets the URL and title on the QQ handler, posts
        // the summary text and image without adding a platformId, and reports type 1 on success.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, AppConfig.qzAppId,
               AppConfig.qqAppKey);
        qqSsoHandler.b(model.getTargeturl());
        qqSsoHandler.a(model.getTitle());
        qqSsoHandler.h();
        mController.setShareContent(model.getSummary());
        UMImage localImage = new UMImage(this, model.getImageurl());
        mController.setShareMedia(localImage);
        mController.postShare(this, platform, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                if (stCode == StatusCode.ST_CODE_SUCCESSED) {
                    getTaoCoin(model.getCodeId(),1, model.getShareId(), model.getShareType());
                    submitShare(1, model.getShareId(), model.getShareType());
                }
            }
        });

    }

    /**
     * 得奖金
     **/
    private void getTaoCoin(int shareAppId, int typeid, int shareId, int shareType) {
        // Needs AppConfig.customerInfo to be non-null for the user id; the model's code id is sent
        // as shareAppId. Success only logs the response, and a failure is ignored with no retry.
        int noteId = AppConfig.customerInfo.getUserId();
        GuiderApi.getInstance().getTaoCoin(noteId, shareAppId, typeid, shareId, shareType, new ResponseHandler(this) {

            @Override
            public void onSuccess(JSONObject response) {
                Logger.println("...getTaoCoin....>" + response.toString());
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }


    /**
     * 分享记录提交服务器
     **/
    private void submitShare(int typeid, int shareId, int shareType) {
        // Same preconditions as getTaoCoin, and it also sends the customer's token; the outcome is
        // only logged.
        int noteId = AppConfig.customerInfo.getUserId();
        String token = AppConfig.customerInfo.getToken();
        GuiderApi.getInstance().submitShare(noteId, typeid, shareId, shareType, token, new ResponseHandler(this) {

            @Override
            public void onSuccess(JSONObject response) {
                Logger.print("...submitShare....>" + response.toString());
            }

            @Override
            public void onFailure(VolleyError error) {

            }
        });

    }

    /**
     * 底部分享界面的点击响应
     * @param type
     * @param share_type：不同的分享方式
     */
    @Override
    public void onMClick(int type, U1CityShareModel shareModel, SHARE_MEDIA share_type, BottomDynamicShareDialog dialog) {
        // Stored so that startImageShare can close this dialog once an image has been shared.
        this.dialog=dialog;
        switch (share_type) {

            case QQ://qq
                if(isShare) {
                // Type 1 asks for a rendered image through a broadcast and locks isShare. Any
                // other type shares the link at once and closes the dialog.
                if (type == 1) {
                    setType("qq");
                    isShare=false;
                } else {
                    shareToQQ(shareModel);
                    dialog.dismiss();
                }
                }else {
                    ToastUtil.showShortToast(this.getApplicationContext(), "正在分享。。。");
                }
                break;
            case WEIXIN://微信好友分享
                if(isShare) {
                    if (type == 1) {
                        setType("weixin");
                        isShare=false;
                    } else {
                        shareToWeiChat(shareModel);
                        dialog.dismiss();
                    }
                }else {
                    ToastUtil.showShortToast(this.getApplicationContext(), "正在分享。。。");
                }
                break;
            case WEIXIN_CIRCLE:// 微信朋友圈
                if(isShare) {
                    if (type == 1) {
                        setType("weixin_circle");
                        isShare=false;
                    } else {
                        shareToWeiChatCircle(shareModel);
                        dialog.dismiss();
                    }
                }else {
                    ToastUtil.showShortToast(this.getApplicationContext(), "正在分享。。。");
                }
                break;
            default:
                break;
        }
    }
    /**
     * Broadcasts the "BROADCASTRECEIVER_VIEW_TO_BITMAP" action with one of "qq", "weixin" or
     * "weixin_circle", the same strings startImageShare accepts.
     */
    private void setType(String shareArea){
        Intent i = new Intent();
        i.setAction("BROADCASTRECEIVER_VIEW_TO_BITMAP");
        i.putExtra("type", shareArea);
        sendBroadcast(i);
    }
    /**
     * 开始分享图片
     */
    protected void startImageShare(String type,String imageUrl) {
        // Builds a new model holding only the image path and share type 3, so each posting method
        // takes its image-only branch.
        U1CityShareModel shareModel = new U1CityShareModel();
        shareModel.setImageurl(imageUrl);
        shareModel.setShareType(3);
        if(type.equals("qq")){
            shareToQQ(shareModel);
        }else if(type.equals("weixin")){
            shareToWeiChat(shareModel);
        }else if(type.equals("weixin_circle")){
            shareToWeiChatCircle(shareModel);
        }
        // Always unlocks isShare and closes the stored dialog, even when the type string matches
        // none of the three platforms and nothing is shared.
        isShare=true;
        if(dialog!=null) {
            dialog.dismiss();
        }
    }
}
