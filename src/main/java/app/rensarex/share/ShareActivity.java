/*
 * Shows a platform picker for a share link and sends the link or an image to QQ, QZone, WeChat,
 * WeChat Moments or Sina Weibo through the Umeng social SDK, or by SMS, clipboard or QR code.
 * handleShare rewrites the model's target URL, picks the platform list and shows ShareDialog; a
 * pick goes to selecterPlatfrom, which calls the matching share method. Each share method tags the
 * URL with a platformId and posts through the shared mController. On a reported success it
 * requests a reward and uploads a share log. Image shares pass through BottomDynamicShareDialog:
 * onMClick broadcasts a render request and locks further taps, and startImageShare sends the image
 * and unlocks them.
 */
package app.rensarex.share;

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
import app.rensarex.H5DetailActivity;
import app.rensarex.PublishSuccessActivity;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.base.BaseAppCompatActivity;
import com.common.AppConfig;
import com.common.U1CityWeiboShare;
import com.common.Logger;
import com.dialog.BottomDynamicShareDialog;
import com.dialog.ScanCodeDialog;
import com.dialog.ScanFocusCodeDialog;
import com.dialog.ShareDialog;
import com.models.CourseBean;
import com.models.U1CityShareModel;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.bean.al;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.a_2;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.b;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.util.AppDatabaseManager;
import com.util.ImageUtils;
import com.util.PrefsUtils;
import com.util.ShareManager;
import com.util.StringUtils2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 集成第三方分享功能
 */
public class ShareActivity extends BaseAppCompatActivity implements BottomDynamicShareDialog.MenuClickCallback
{
    /**
     * Path and query fragments matched against a target URL; handleShare tests for RECODE_ID,
     * LOCAL_SPAECIAL and FOCUS to choose which platform list to show.
     */
    public static final String PRODUCTNEWS_URL_PARAM = "/articleDetail?id=";
    public final static String ITEM_DETAIL = "itemDetail?localItemId=";// 商品详情
    public final static String HOME = "home?";// 首页
    public final static String LOCAL_SPAECIAL = "special?";
    public final static String PRODUCT_URL_PARAM = "/itemDetail?localItemId=";// 商品详情
    public final static String FOCUS = "focus";
    public final static String RECODE_ID = "itemDetail";
    /**
     * One service instance for the whole activity; each Umeng share method sets its media on it
     * and then posts, so the media set just before postShare is what gets sent.
     */
    final UMSocialService mController = a_2.a("com.umeng.share");
    private U1CityWeiboShare u1CityWeiboShare;
    private static final String TAG = "U1CityShareActivity";
    /**
     * Set to 0 or 1 by taoBaoAuth; checkAuthenticate logs the "authenticatedSuccess" event only
     * while it is still 0.
     */
    private int isAuthenticated = 0;// 是否配置支付宝实名认证的判定
    /**
     * Lock for the image-share flow: onMClick sets it false after broadcasting a render request,
     * and only startImageShare sets it back to true; while false, taps only show a toast.
     */
    private boolean isShare = true;
    /**
     * The dialog last passed to onMClick, kept so startImageShare can dismiss it once the image
     * has been shared.
     */
    private BottomDynamicShareDialog dialog;
    /**
     * Rebuilt on every handleShare call; shareTypeValue fills and shows it when an image-type
     * share is chosen.
     */
    private BottomDynamicShareDialog bottomDynamicShareDialog;
    public static final int TO_DYNAMIC_SHARE_ACTIVITY = 33;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState, int splashView, int loadingView)
    {
        super.onCreate(savedInstanceState, splashView, loadingView);

        // The share configuration is set up before the Weibo helper is created and bound to this
        // activity.
        mController.getConfig().i();
        u1CityWeiboShare = U1CityWeiboShare.getInstance(ShareActivity.this);
        u1CityWeiboShare.createShareApi(this);
        // On a restored instance, the launching intent is handed to the Weibo helper so it can
        // process a pending share response.
        if (savedInstanceState != null)
        {
            u1CityWeiboShare.handleResponse(getIntent(), u1CityWeiboShare);
        }

    }

    /**
     * Prepares the model's target URL in place, then shows a ShareDialog whose entries depend on
     * that URL; the model is captured by the click listener, so later share methods see every
     * change made here.
     */
    public void handleShare(final U1CityShareModel model, boolean isUmengShare)
    {

        if (model.getIsShareImageType() == 1)
        {
        }

        if (null != model)
        {
            // 图片地址
            String image = model.getImageurl();
            // The adjusted image URL is written back into the model, so every share method reads
            // this 150 by 150 form.
            image = ImageUtils.getSafeImageUrl(image, 150, 150);
            model.setImageurl(image);

            // Removes one app=1 parameter, with "&app=1" checked first: "/a?b=2&app=1" becomes
            // "/a?b=2" and "/a?app=1&b=2" becomes "/a?b=2"; a lone "/a?app=1" matches neither form
            // and is left as is.
            if (model.getTargeturl().contains("&app=1"))
            {
                model.setTargeturl(model.getTargeturl().replace("&app=1", ""));
            }
            else if (model.getTargeturl().contains("app=1&"))
            {
                model.setTargeturl(model.getTargeturl().replace("app=1&", ""));
            }

            if (!model.getTargeturl().contains("beeAgentId="))
            {
                model.setTargeturl(model.getTargeturl());
            }

            // Store and guide ids start the query with "?" when the target URL has none yet, else
            // join with "&". AppConfig.customerInfo must be non-null at this point.
            if (!model.getTargeturl().contains("storeId="))
            {

                // Example: "/home" becomes "/home?storeId=S"; the guideId step below then sees the
                // "?" and gives "/home?storeId=S&guideId=G".
                model.setTargeturl(model.getTargeturl() + (model.getTargeturl().contains("?") ? "&" : "?") + "storeId=" + AppConfig.customerInfo.getStoreId());
            }

            if (!model.getTargeturl().contains("guideId="))
            {
                model.setTargeturl(model.getTargeturl() + (model.getTargeturl().contains("?") ? "&" : "?") + "guideId=" + AppConfig.customerInfo.getGuideId());

            }
            Logger.println(model.toString());
            // 分享区域
            bottomDynamicShareDialog = new BottomDynamicShareDialog(this);
            bottomDynamicShareDialog.setBottomClickListener(this);
            final ShareDialog shareDialog = new ShareDialog(ShareActivity.this);
            // Product, home and special URLs get the full eight-entry list; this test runs first,
            // so a URL that also contains "focus" still gets that list. Focus URLs use the model's
            // shareType, and all others use its isShowScan value as the getShareType argument.
            if (model.getTargeturl().contains(RECODE_ID) || model.getTargeturl().contains("home?") || model.getTargeturl().contains("itemDetail?localItemId=")
                    || model.getTargeturl().contains(LOCAL_SPAECIAL))
            {
                String platformNo = PrefsUtils.getCityPlatformNo();
                if (!StringUtils2.isEmpty(platformNo) && !platformNo.equalsIgnoreCase("000000") && !model.getTargeturl().contains("platformNo"))
                {
                    model.setTargeturl(model.getTargeturl());
                }

                shareDialog.setData(getShareType(1));
            }
            else if (model.getTargeturl().contains(FOCUS))
            {
                shareDialog.setData(getShareType(model.getShareType()));
            }
            else
            {
                shareDialog.setData(getShareType(model.getIsShowScan()));
            }

            if (model.getTargeturl().contains("shareBill") && !model.getTargeturl().contains("platformNo"))
            {
                String platformNo = PrefsUtils.getCityPlatformNo();
                if (!StringUtils2.isEmpty(platformNo) && !platformNo.equalsIgnoreCase("000000"))
                {
                    model.setTargeturl(model.getTargeturl());
                }

            }

            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            // Routes the picked platform with the same model object, then closes the picker.
            shareDialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick()
            {

                @Override
                public void onPlatformClick(SHARE_MEDIA type, CourseBean bean)
                {
                    selecterPlatfrom(model, type);
                    shareDialog.dismiss();
                }
            });
            shareDialog.show();

        }
    }

    /**
     * Hands the model and platform to the bottom dialog, whose buttons come back through onMClick.
     */
    private void shareTypeValue(U1CityShareModel model, SHARE_MEDIA type)
    {
        bottomDynamicShareDialog.setData(model, type);
        bottomDynamicShareDialog.show();
    }

    /**
     * 选择哪个平台分享
     */
    private void selecterPlatfrom(U1CityShareModel model, SHARE_MEDIA type)
    {

        // QQ, WeChat and WeChat Moments go to the bottom image dialog when isShareImageType is 1,
        // and share a link otherwise. The EMAIL entry copies the link, and the FACEBOOK entry
        // shows a QR code. Any other value does nothing.
        switch (type) {


            case QQ:
                if (model.getIsShareImageType() == 1)
                {
                    shareTypeValue(model, type);
                }
                else
                {
                    shareToQQ(model);
                }
                break;
            case QZONE:
                shareToQZone(type, model);
                break;
            case SINA:
                shareToSinaWeibo(model);
                break;
            case WEIXIN:
                if (model.getIsShareImageType() == 1)
                {
                    shareTypeValue(model, type);
                }
                else
                {
                    shareToWeiChat(model);
                }
                break;
            case WEIXIN_CIRCLE:
                if (model.getIsShareImageType() == 1)
                {
                    shareTypeValue(model, type);
                }
                else
                {
                    shareToWeiChatCircle(model);
                }
                break;
                case SMS:
                    shareSMS(model);
                    break;
                case EMAIL:
                    shareCopyUrl(model);

                    break;
                case FACEBOOK:
                    // shareType 3 gets the focus QR dialog, which receives the whole model; others
                    // get a plain QR code of the target URL.
                    if (model.getShareType() == 3)
                    {
                        shareFocusQRDialog(model);
                    }
                    else
                    {
                        shareQRDialog(model);
                    }

                    break;
            default:
                break;
        }
    }

    /**
     * 发表成功页面使用
     *
     * @param model
     */
    public void setPublishSuccess(final U1CityShareModel model)
    {
        // Unlike handleShare, this path adds no storeId or guideId and strips no app=1; it only
        // fills a logo when the image URL is empty, then routes picks straight to
        // selecterPlatfrom.
        if (null != model)
        {
            // 图片地址
            if (StringUtils2.isEmpty(model.getImageurl()))
            {
                model.setImageurl(AppConfig.getLogoUrl());
            }

            if (model.getTargeturl().contains("shareBill") && !model.getTargeturl().contains("platformNo"))
            {
                String platformNo = PrefsUtils.getCityPlatformNo();
                if (!StringUtils2.isEmpty(platformNo) && !platformNo.equalsIgnoreCase("000000"))
                {
                    model.setTargeturl(model.getTargeturl());
                }

            }

            // The listener is registered through a static method on PublishSuccessActivity and
            // captures this model, so picks made there share it.
            PublishSuccessActivity.setOnPlatformClickListener(new PublishSuccessActivity.OnPublishSuccessSharePlatformClick()
            {

                @Override
                public void onPlatformClick(SHARE_MEDIA type, CourseBean bean)
                {
                    selecterPlatfrom(model, type);
                }
            });
        }
    }

    /**
     * 淘宝入口的判定
     *
     * @param model
     */
    private void taoBaoAuth(final U1CityShareModel model)
    {
        // Falls back to an empty flag when customerInfo or its status is null, which the check
        // below treats as unauthenticated.
        String authFlag = "";
        if (AppConfig.customerInfo != null && AppConfig.customerInfo.getAuthenticationStatus() != null)
        {
            authFlag = AppConfig.customerInfo.getAuthenticationStatus();
        }

        // 没有实名认证，不能获得收益
        if (authFlag.equals("UNAUTHENTICATED") || authFlag.equals("") || authFlag.equals("null"))
        {
            // Both branches pass the same arguments to checkAuthenticate; they differ only in this
            // field and the "authenticated" analytics event.
            isAuthenticated = 0;
            com.umeng.analytics.c.a(this, "authenticated");
            checkAuthenticate(authFlag, model);
        }
        else
        {
            isAuthenticated = 1;
            checkAuthenticate(authFlag, model);
        }
    }

    /**
     * 实名认证的判定
     *
     * @param authFlag
     */
    public void checkAuthenticate(String authFlag, final U1CityShareModel model)
    {
        // Three outcomes. An unauthenticated flag ("UNAUTHENTICATED", empty or the string "null")
        // shows a prompt and does not share. "SESSIONKEY_EXPIRED" clears the stored login without
        // sharing. Any other value goes on to handleShare.
        if (authFlag.equals("UNAUTHENTICATED") || authFlag.equals("") || authFlag.equals("null"))
        {
            // 提示没有完成支付宝实名认证
            new AlertDialog.Builder(this).setTitle("提示").setMessage("哎呀，您的支付宝账号还未实名认证，有可能获取不到交易收益，赶紧先到支付宝认证一下吧！").setIcon(R.drawable.ic_launcher_daogou).setNegativeButton("取消", new DialogInterface.OnClickListener()
            {

                public void onClick(DialogInterface dialog, int whichButton)
                {
                }
            }).setPositiveButton("如何实名认证", new DialogInterface.OnClickListener()
            {

                public void onClick(DialogInterface dialog, int whichButton)
                {
                    com.umeng.analytics.c.a(ShareActivity.this, "authenticatedShow");
                    Intent intent = new Intent();
                    // Opens H5DetailActivity with type "3" and id "0", clearing activities above
                    // it, with a slide-in animation.
                    intent.setClass(ShareActivity.this, H5DetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("type", "3");
                    intent.putExtra("id", "0");
                    startActivity(intent);
                    ShareActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }).create().show();
        }
        else if (authFlag.equals("SESSIONKEY_EXPIRED"))
        {
            // 提示重新登录
            Toast.makeText(ShareActivity.this, "您登录的SessionKey已过期，请重新登录！", Toast.LENGTH_LONG).show();
            // Deletes the stored customer rows and nulls customerInfo; handleShare, getTaoCoin and
            // submitShare read customerInfo, so they need a new login before they run again.
            AppDatabaseManager.getInstance(getApplication()).getDatabase().execSQL("delete from customerinfo ");
            AppConfig.customerInfo = null;
        }
        else
        {
            // 完成了支付宝实名认证
            if (isAuthenticated == 0)
            {
                com.umeng.analytics.c.a(ShareActivity.this, "authenticatedSuccess");
            }
            // Sharing proceeds only with a non-null model, and always through handleShare with
            // isUmengShare false.
            if (null != model)
            {
                handleShare(model, false);
            }

        }
    }

    /**
     * 通过shareType的值设置item
     */
    private ArrayList<CourseBean> getShareType(int path)
    {
        // Builds the picker entries: 1 gives all eight (WeChat, Moments, QQ, QZone, Weibo, QR,
        // SMS, copy link); 2 gives WeChat and Moments; 3 adds QR to those; any other value gives
        // six, without QR and SMS.
        ArrayList<CourseBean> baseData = new ArrayList<CourseBean>();
        if (path == 1)
        {
            baseData.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            baseData.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            baseData.add(new CourseBean(R.drawable.ic_share_qq, "QQ", SHARE_MEDIA.QQ));
            baseData.add(new CourseBean(R.drawable.ic_share_qqspace, "QQ空间", SHARE_MEDIA.QZONE));
            baseData.add(new CourseBean(R.drawable.ic_share_sinamicroblog, "新浪微博", SHARE_MEDIA.SINA));
            baseData.add(new CourseBean(R.drawable.ic_share_scan, "二维码", SHARE_MEDIA.FACEBOOK));
            baseData.add(new CourseBean(R.drawable.ic_share_sms, "短信", SHARE_MEDIA.SMS));
            baseData.add(new CourseBean(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));

        } else if(path == 2){

            baseData.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            baseData.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        }else if (path == 3) {
            baseData.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            baseData.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            baseData.add(new CourseBean(R.drawable.ic_share_scan, "二维码", SHARE_MEDIA.FACEBOOK));

        }
        else
        {
            // 默认分享的地址
            baseData.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            baseData.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            baseData.add(new CourseBean(R.drawable.ic_share_qq, "QQ", SHARE_MEDIA.QQ));
            baseData.add(new CourseBean(R.drawable.ic_share_qqspace, "QQ空间", SHARE_MEDIA.QZONE));
            baseData.add(new CourseBean(R.drawable.ic_share_sinamicroblog, "新浪微博", SHARE_MEDIA.SINA));
            baseData.add(new CourseBean(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));
        }

        return baseData;
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // When an existing instance receives an intent, it arrives here rather than in onCreate,
        // so it is passed to the Weibo helper the same way.
        u1CityWeiboShare.handleResponse(intent, u1CityWeiboShare);
    }

    /**
     * 二维码
     */
    private void shareQRDialog(U1CityShareModel model)
    {
        ScanCodeDialog codeDialog = new ScanCodeDialog(ShareActivity.this);
        // The QR code holds the URL as handleShare left it, with storeId and guideId but without a
        // platformId.
        codeDialog.setQRString(model.getTargeturl()).show();
    }

    /**
     * focus的二维码
     *
     * @param model
     */
    private void shareFocusQRDialog(U1CityShareModel model)
    {
        ScanFocusCodeDialog codeDialog = new ScanFocusCodeDialog(ShareActivity.this, model);
        codeDialog.show();
    }

    /**
     * 直接分享文本内容
     *
     * @param type
     */
    @SuppressWarnings("unused")
    private void shareContent(SHARE_MEDIA type, U1CityShareModel model)
    {
        // Posts only the summary text; both listener callbacks are empty, so this path requests no
        // reward and uploads no log.
        mController.setShareContent(model.getSummary());
        mController.directShare(this, type, new SocializeListeners.SnsPostListener()
        {
            @Override
            public void onStart()
            {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, al postEntity)
            {

            }
        });

    }

    /**
     * QQ分享
     *
     * @param model
     */
    private void shareToQQ(final U1CityShareModel model)
    {

        // Platform ids used in URLs and reports: QQ 1, QZone 2, WeChat 3, Moments 4, Weibo 5, copy
        // link 7, SMS 8. The model's URL is changed in place, so sharing the same model again
        // appends another platformId.
        if (model.getTargeturl().contains("?"))
        {
            model.setTargeturl(model.getTargeturl() + "&platformId=1");
        }
        else
        {
            model.setTargeturl(model.getTargeturl() + "?platformId=1");
        }
        b qqSsoHandler = new b(this, AppConfig.qzAppId, AppConfig.qqAppKey);
        qqSsoHandler.h();

        QQShareContent qqShareContent = new QQShareContent();

        // shareType 3 sends only an image: a URL containing "http" is loaded remotely, anything
        // else is read as a local file, e.g. a path such as "/tmp/card.png" is decoded with
        // BitmapFactory.
        if (model.getShareType() == 3)
        {
            UMImage image;
            if (model.getImageurl().contains("http"))
            {
                image = new UMImage(ShareActivity.this, model.getImageurl());
            }
            else
            {
                image = new UMImage(ShareActivity.this, BitmapFactory.decodeFile(model.getImageurl()));
            }

            qqShareContent.setShareImage(image);
        }
        else
        {
            qqShareContent.setShareContent(model.getSummary());
            qqShareContent.setTitle(model.getTitle());
            qqShareContent.setTargetUrl(model.getTargeturl());
            qqShareContent.setShareImage(new UMImage(ShareActivity.this, model.getImageurl()));// 图片
        }

        // Media must be set on mController before postShare, since the post sends whatever media
        // the shared service holds.
        mController.setShareMedia(qqShareContent);
        mController.postShare(ShareActivity.this, SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, al postEntity)
            {
                // Rewards and the share log are requested only when eCode reports a successful
                // share. This path reports platform 1, matching platformId 1 in the link.
                if (eCode == StatusCode.ST_CODE_SUCCESSED)
                {
                    getTaoCoin(model.getCodeId(), 1, model.getShareId(), model.getShareType());
                    submitShare(1, model.getShareId(), model.getShareType());
                }
            }

        });
    }

    /**
     * QQ空间分享
     *
     * @param type
     */
    private void shareToQZone(final SHARE_MEDIA type, final U1CityShareModel model)
    {

        // QZone marks its link with platformId 2 using the same "?" or "&" rule as the other
        // platforms.
        if (model.getTargeturl().contains("?"))
        {
            model.setTargeturl(model.getTargeturl() + "&platformId=2");
        }
        else
        {
            model.setTargeturl(model.getTargeturl() + "?platformId=2");
        }
        com.umeng.socialize.sso.a qZoneSsoHandler = new com.umeng.socialize.sso.a(this, AppConfig.qzAppId, AppConfig.qqAppKey);
        qZoneSsoHandler.h();

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(model.getSummary());
        qzone.setTargetUrl(model.getTargeturl());
        qzone.setTitle(model.getTitle());
        // 替换为150x150尺寸的图片
        model.setImageurl(ShareManager.qzoneImageUrl(model.getImageurl()));
        qzone.setShareImage(new UMImage(ShareActivity.this, model.getImageurl()));
        mController.setShareMedia(qzone);
        mController.postShare(ShareActivity.this, SHARE_MEDIA.QZONE, new SocializeListeners.SnsPostListener()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, al postEntity)
            {
                // Only a successful status triggers the reward request and log upload, both
                // reported as platform 2.
                if (eCode == StatusCode.ST_CODE_SUCCESSED)
                {
                    getTaoCoin(model.getCodeId(), 2, model.getShareId(), model.getShareType());
                    submitShare(2, model.getShareId(), model.getShareType());
                }
            }
        });
    }

    /**
     * 微信分享
     *
     * @param model
     *
     */
    private void shareToWeiChat(final U1CityShareModel model)
    {
        if (model.getTargeturl().contains("?"))
        {
            model.setTargeturl(model.getTargeturl() + "&platformId=3");
        }
        else
        {
            model.setTargeturl(model.getTargeturl() + "?platformId=3");
        }
        com.umeng.socialize.weixin.a.a wxHandler = new com.umeng.socialize.weixin.a.a(ShareActivity.this, AppConfig.appId, AppConfig.weichatSecret);
        wxHandler.h();

        WeiXinShareContent weixinContent = new WeiXinShareContent();

        // Unlike the QQ path, WeChat always decodes imageurl as a local file for shareType 3, with
        // no "http" check.
        if (model.getShareType() == 3)
        {
            weixinContent.setShareImage(new UMImage(ShareActivity.this, BitmapFactory.decodeFile(model.getImageurl())));
        }
        else
        {
            weixinContent.setShareContent(model.getSummary());
            weixinContent.setTitle(model.getTitle());
            weixinContent.setTargetUrl(model.getTargeturl());
            weixinContent.setShareImage(new UMImage(ShareActivity.this, model.getImageurl()));// 图片
        }

        mController.setShareMedia(weixinContent);
        mController.postShare(ShareActivity.this, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, al postEntity)
            {
                if (eCode == StatusCode.ST_CODE_SUCCESSED)
                {
                    getTaoCoin(model.getCodeId(), 3, model.getShareId(), model.getShareType());
                    submitShare(3, model.getShareId(), model.getShareType());
                }

            }

        });
    }

    /**
     * 微信朋友圈
     *
     * @param model
     *
     */
    private void shareToWeiChatCircle(final U1CityShareModel model)
    {
        if (model.getTargeturl().contains("?"))
        {
            model.setTargeturl(model.getTargeturl() + "&platformId=4");
        }
        else
        {
            model.setTargeturl(model.getTargeturl() + "?platformId=4");
        }
        com.umeng.socialize.weixin.a.a UrlwxCircleHandler = new com.umeng.socialize.weixin.a.a(ShareActivity.this, AppConfig.appId, AppConfig.weichatSecret);
        UrlwxCircleHandler.b(true);
        UrlwxCircleHandler.h();
        // 朋友圈分享内容设置

        CircleShareContent circleMedia = new CircleShareContent();
        // Image-only shares set the decoded bitmap as the share media; link shares set text,
        // title, image and target URL instead.
        if (model.getShareType() == 3)
        {
            circleMedia.setShareMedia(new UMImage(ShareActivity.this, BitmapFactory.decodeFile(model.getImageurl())));// 分享图片
        }
        else
        {
            circleMedia.setShareContent(model.getSummary());
            circleMedia.setTitle(model.getTitle());
            circleMedia.setShareImage(new UMImage(ShareActivity.this, model.getImageurl()));
            circleMedia.setTargetUrl(model.getTargeturl());
        }

        mController.setShareMedia(circleMedia);
        mController.postShare(ShareActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, al postEntity)
            {
                // On success, reports platform 4 for both the reward request and the share log.
                if (eCode == StatusCode.ST_CODE_SUCCESSED)
                {
                    getTaoCoin(model.getCodeId(), 4, model.getShareId(), model.getShareType());
                    submitShare(4, model.getShareId(), model.getShareType());
                }

            }

        });
    }

    /**
     * 新浪微博分享
     */
    protected void shareToSinaWeibo(final U1CityShareModel model)
    {
        // Weibo marks the link with platformId 5, then hands the whole model to the Weibo helper
        // instead of mController.
        if (model.getTargeturl().contains("?"))
        {
            model.setTargeturl(model.getTargeturl() + "&platformId=5");
        }
        else
        {
            model.setTargeturl(model.getTargeturl() + "?platformId=5");
        }

        u1CityWeiboShare.share(model);
        // 回调
        u1CityWeiboShare.setCallBack(new U1CityWeiboShare.ICallBack()
        {

            // This callback carries no status code, so the reward request and log upload run
            // whenever the helper calls onComplete.
            @Override
            public void onComplete()
            {
                getTaoCoin(model.getCodeId(), 5, model.getShareId(), model.getShareType());
                submitShare(5, model.getShareId(), model.getShareType());
            }
        });
    }

    /**
     * 复制链接
     *
     * @param model
     */
    private void shareCopyUrl(U1CityShareModel model)
    {
        // The platformId 7 tag goes only into the copied text; the model's URL is left unchanged,
        // and no reward or log is requested.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (model.getTargeturl().contains("?"))
        {
            cmb.setText(model.getTargeturl() + "&platformId=7");
        }
        else
        {
            cmb.setText(model.getTargeturl() + "?platformId=7");

        }
        ToastUtil.showToast(this, "链接已复制");
    }

    private void shareSMS(U1CityShareModel model)
    {
        // Opens an SMS composer with no recipient; the body holds fixed text plus the link tagged
        // with platformId 8, and the model's URL is not changed.
        Uri smsToUri = Uri.parse("smsto:");
        Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
        if (model.getTargeturl().contains("?"))
        {
            mIntent.putExtra("sms_body", "我刚发现一个很棒的东东，你可以看看。链接地址:" + model.getTargeturl() + "&platformId=8");
        }
        else
        {
            mIntent.putExtra("sms_body", "我刚发现一个很棒的东东，你可以看看。链接地址:" + model.getTargeturl() + "?platformId=8");
        }
        mIntent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(mIntent, 1002);
    }

    /**
     * QQ分享
     *
     * @param type
     */
    private void shareToQQ(SHARE_MEDIA type, U1CityShareModel model)
    {
        // Unlike the single-argument overload, this one adds no platformId, posts to the platform
        // it is given and shares the summary with an image; it still reports platform 1 on
        // success.
        b qqSsoHandler = new b(this, AppConfig.qzAppId, AppConfig.qqAppKey);
        qqSsoHandler.b(model.getTargeturl());
        // 标题
        qqSsoHandler.a(model.getTitle());
        qqSsoHandler.h();
        // 分享的内容
        mController.setShareContent(model.getSummary());
        // 分享图片的地址
        UMImage urlImage = new UMImage(ShareActivity.this, model.getImageurl());
        mController.setShareMedia(urlImage);
        mController.postShare(ShareActivity.this, type, new SocializeListeners.SnsPostListener()
        {
            @Override
            public void onStart()
            {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, al postEntity)
            {
                if (eCode == StatusCode.ST_CODE_SUCCESSED)
                {
                    getTaoCoin(model.getCodeId(), 1, model.getShareId(), model.getShareType());
                    submitShare(1, model.getShareId(), model.getShareType());
                }
            }
        });
    }

    /**
     * 获取淘币
     */
    private void getTaoCoin(int codeID, int platformId, int pID, int shareType)
    {

        // Needs AppConfig.customerInfo to be non-null; the response is only logged and failures
        // are ignored, so the share flow does not depend on it.
        int cid = AppConfig.customerInfo.getCustomerId();

        GuiderApi.getInstance().getTaoCoin(cid, codeID, platformId, pID, shareType, new ResponseHandler(ShareActivity.this)
        {
            @Override
            public void onSuccess(JSONObject result)
            {

                Logger.println("...getTaoCoin....>" + result.toString());
            }

            @Override
            public void onFailure(VolleyError error)
            {

            }

        });
    }

    /**
     * 上传分享日志
     *
     * @param platformID
     *            分享至
     * @param pID
     *            配置id
     * @param shareType
     *            分享类型
     */
    private void submitShare(int platformID, int pID, int shareType)
    {
        // 进行日志存储
        int cid = AppConfig.customerInfo.getCustomerId();
        // Also needs customerInfo, from which it takes the customer id and uuid; the result is
        // only logged and errors are dropped.
        String infoUuid = AppConfig.customerInfo.getUuid();
        GuiderApi.getInstance().submitShareInfo(cid, platformID, pID, shareType, infoUuid, new ResponseHandler(ShareActivity.this)
        {
            @Override
            public void onSuccess(JSONObject result)
            {
                Logger.print("...submitShare....>" + result.toString());
            }

            @Override
            public void onFailure(VolleyError error)
            {
            }

        });
    }

    @Override
    public void onMClick(int clickType, U1CityShareModel model, SHARE_MEDIA type, BottomDynamicShareDialog dialog)
    {
        // Kept so startImageShare can dismiss this dialog after the image has been sent.
        this.dialog = dialog;
        // Only QQ, WeChat and Moments are handled. While isShare is false a tap just shows a
        // toast. clickType 1 asks for an image and locks further taps; any other clickType shares
        // the link at once and closes the dialog.
        switch (type) {
            case QQ:
                if (isShare)
                {
                    if (clickType == 1)
                    {
                        // Locks until startImageShare runs and resets isShare.
                        setType("qq");
                        isShare = false;

                        break;
                    }
                    else
                    {
                        shareToQQ(model);
                        dialog.dismiss();
                        break;
                    }

                }
                else
                {
                    ToastUtil.showMessage(getApplicationContext(), "正在分享。。。");
                }
                break;
            case WEIXIN:
                if (isShare)
                {
                    if (clickType == 1)
                    {
                        setType("weixin");
                        isShare = false;
                        break;
                    }
                    else
                    {
                        shareToWeiChat(model);
                        dialog.dismiss();
                        break;
                    }

                }
                else
                {
                    ToastUtil.showMessage(getApplicationContext(), "正在分享。。。");
                }
                break;
            case WEIXIN_CIRCLE:
                if (isShare)
                {
                    if (clickType == 1)
                    {
                        setType("weixin_circle");
                        isShare = false;
                        break;
                    }
                    else
                    {
                        shareToWeiChatCircle(model);
                        dialog.dismiss();
                        break;
                    }

                }
                else
                {
                    ToastUtil.showMessage(getApplicationContext(), "正在分享。。。");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends a system broadcast with action "BROADCASTRECEIVER_VIEW_TO_BITMAP" and the platform
     * name as the "type" extra.
     */
    private void setType(String type)
    {

        Intent intent = new Intent();
        intent.setAction("BROADCASTRECEIVER_VIEW_TO_BITMAP");
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    /**
     * Builds a fresh model holding only the image path and shareType 3, so each share method takes
     * its image-only branch. For example, "weixin" with a file path goes to shareToWeiChat, which
     * decodes that file. An unknown type shares nothing but still unlocks isShare and dismisses
     * the stored dialog.
     */
    protected void startImageShare(String type, String path)
    {
        U1CityShareModel model = new U1CityShareModel();
        model.setImageurl(path);
        model.setShareType(3);
        if (type.equals("qq"))
        {
            shareToQQ(model);
        }
        else if (type.equals("weixin"))
        {
            shareToWeiChat(model);
        }
        else if (type.equals("weixin_circle"))
        {
            shareToWeiChatCircle(model);
        }
        isShare = true;
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

}
