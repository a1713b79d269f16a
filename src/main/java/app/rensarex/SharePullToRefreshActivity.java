/*
 * Builds and runs the share flow for pages shown in a pull-to-refresh list screen. handleShare
 * rewrites the model's target URL: it removes the app=1 parameter and adds storeId and guideId. It
 * then picks a platform list with getShareType and shows a ShareDialog. A click goes through
 * selecterPlatfrom to a per-platform method, which appends a platformId, registers the SDK
 * handler, sets content on the shared mController and posts. On success, getTaoCoin and
 * submitShare report the same platformId to GuiderApi. Image shares take a second path: onMClick
 * broadcasts a type and locks isShare, and startImageShare performs the share and unlocks it.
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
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

/**
 * 分享activity
 */
public class SharePullToRefreshActivity extends BaseAbsActivity<PullToRefreshListView> implements BottomDynamicShareDialog.MenuClickCallback {

    /**
     * 分享图片
     */
    public static final int TO_DYNAMIC_SHARE_ACTIVITY = 33;

    private static final String TAG = "U1CityShareActivity";

    /*商品详情的二维码标志*/
    public static final String RECODE_ID = "itemDetail";
    /*普通商品链接的参数*/
    public static final String PRODUCT_URL_PARAM = "/itemDetail?localItemId=";
    /**首页链接的二维码 */
    public static final String HOME = "home?";
    /**
     * One of the URL substrings that make handleShare show the full platform list; any URL
     * containing this also contains RECODE_ID, so both checks match together.
     */
    public static final String ITEM_DETAIL = "itemDetail?localItemId=";
    //微博分享工具类
    private U1CityWeiboShare u1CityWeiboShare;

    /**
     * Also selects the full platform list in handleShare when found anywhere in the target URL.
     */
    public static final String LOCAL_SPAECIAL = "special?";
    //是否是焦点图分享二维码
    public static final String FOCUS = "focus";

    /**
     * Bottom dialog last passed to onMClick, kept so startImageShare can dismiss it after the
     * image round trip; it stays null until onMClick has run at least once.
     */
    private BottomDynamicShareDialog dialog;

    // 资讯的
    public static final String PRODUCTNEWS_URL_PARAM = "/articleDetail?id=";
    /**
     * 友盟分享控制器
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * 动态图片分享对话框
     */
    private BottomDynamicShareDialog bottomDynamicShareDialog;

    // 1 已认证， 0 未认证
    private int isAuthenticated = 0;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState, int layoutId, int titleBarLayoutId) {
        // The base class must finish its setup before the Weibo helper is created and registered
        // against this activity.
        super.onCreate(savedInstanceState, layoutId, titleBarLayoutId);
        mController.getConfig().i();
        //初始化分享
        u1CityWeiboShare = U1CityWeiboShare.getInstance(this);
        //注册分享
        u1CityWeiboShare.createShareApi(this);
        //新浪SSO处理
        if (savedInstanceState != null) {
            // Runs only when the activity is recreated from saved state, handing the current
            // intent to the Weibo helper; intents that arrive later go through onNewIntent
            // instead.
            u1CityWeiboShare.handleResponse(getIntent(), u1CityWeiboShare);
        }

    }

    @Override
    protected void onDataPrepare(boolean isFirst) {

    }

    /**分享
     *
     * @param shareModel
     * @param isShowImage
     */
    @SuppressWarnings("deprecation")
    public void handleShare(U1CityShareModel shareModel, boolean isShowImage) {
        if (shareModel != null && shareModel.getIsShareImageType() == 1) {
        }

        // A null model ends the call here, before any URL rewriting or dialog creation.
        if (shareModel == null) {
            return;
        }

        // The model is changed in place, so every later platform method reads the resized image
        // URL rather than the one passed in.
        shareModel.setImageurl(ImageUtils.getResizedImageUrl(shareModel.getImageurl(), 150));

        //去掉url分享时的app参数
        if (shareModel.getTargeturl().contains("&app=1")) {
            // String.replace removes every "&app=1", e.g. "p?x=1&app=1" becomes "p?x=1"; the else
            // branch handles the form where app=1 is followed by more parameters.
            shareModel.setTargeturl(shareModel.getTargeturl().replace("&app=1", ""));
        } else if (shareModel.getTargeturl().contains("app=1&")) {
            // Example: "p?app=1&x=1" becomes "p?x=1". A URL whose only parameter is "app=1"
            // matches neither branch and keeps it.
            shareModel.setTargeturl(shareModel.getTargeturl().replace("app=1&", ""));
        }

        if (!shareModel.getTargeturl().contains("beeAgentId=")) {
            shareModel.setTargeturl(shareModel.getTargeturl());
        }
        // 添加 storeId,guideId
        if (!shareModel.getTargeturl().contains("storeId=")) {
            shareModel.setTargeturl(shareModel.getTargeturl() + (shareModel.getTargeturl().contains("?") ? "&" : "?") + "storeId=" + AppConfig.customerInfo.getStoreId());
        }
        if (!shareModel.getTargeturl().contains("guideId=")) {
            shareModel.setTargeturl(shareModel.getTargeturl() + (shareModel.getTargeturl().contains("?") ? "&" : "?") + "guideId=" + AppConfig.customerInfo.getGuideId());
        }

        Logger.println(shareModel.toString());
        // A new bottom dialog is built on each call, with this activity as its click callback
        // (onMClick); shareTypeValue shows this same instance later.
        bottomDynamicShareDialog = new BottomDynamicShareDialog(SharePullToRefreshActivity.this);
        bottomDynamicShareDialog.setBottomClickListener(this);
        // Final because the platform-click listener below captures it in order to dismiss it.
        final ShareDialog shareDialog = new ShareDialog(SharePullToRefreshActivity.this);

        //链接为商品、首页或专题时显示全部分享平台
        if (shareModel.getTargeturl().contains(RECODE_ID) || shareModel.getTargeturl().contains(HOME)
                || shareModel.getTargeturl().contains(ITEM_DETAIL) || shareModel.getTargeturl().contains(LOCAL_SPAECIAL)) {


                String cityPlatformNo = PrefsUtils.getCityPlatformNo();
                if (!StringUtils2.isBlank(cityPlatformNo) && !cityPlatformNo.equalsIgnoreCase("000000")) {
                    if (!shareModel.getTargeturl().contains("platformNo")) {
                        shareModel.setTargeturl(shareModel.getTargeturl());
                    }
                }


            // Product, home and special-topic links get list type 1, which has all eight entries
            // including QR code, SMS and copy link.
            shareDialog.setData(getShareType(1));
        } else {
            // For other links, a URL containing "focus" picks the list by the model's shareType;
            // otherwise the model's isShowScan value is used. Values 1, 2 and 3 map to those
            // lists, and any other value gets the six-entry default.
            if (shareModel.getTargeturl().contains(FOCUS)) {
                shareDialog.setData(getShareType(shareModel.getShareType()));
            } else {
                shareDialog.setData(getShareType(shareModel.getIsShowScan()));
            }
        }
        if (shareModel.getTargeturl().contains("shareBill")&&!shareModel.getTargeturl().contains("platformNo")) {
            String cityPlatformNo = PrefsUtils.getCityPlatformNo();
            if (!StringUtils2.isBlank(cityPlatformNo) && !cityPlatformNo.equalsIgnoreCase("000000")) {
                shareModel.setTargeturl(shareModel.getTargeturl());
            }
        }
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {

            @Override
            public void onPlatformClick(SHARE_MEDIA platform, CourseBean bean) {
                // The model passed on is the one already rewritten above, so platform methods
                // append platformId to the normalized URL.
                selecterPlatfrom(shareModel, platform);
                shareDialog.dismiss();
            }
        });

        shareDialog.show();
    }

    /**分享动态图片
     *
     * @param model
     * @param media
     */
    private void shareTypeValue(U1CityShareModel model, SHARE_MEDIA media) {
        // bottomDynamicShareDialog is created only in handleShare, so this path needs a prior
        // handleShare call on this activity.
        bottomDynamicShareDialog.setData(model, media);
        bottomDynamicShareDialog.show();
    }

    /**新分享 对应
     * @param shareModel
     * @param platform
     */
    private void selecterPlatfrom(U1CityShareModel shareModel, SHARE_MEDIA platform) {
        // The SHARE_MEDIA values work as keys that match getShareType's entries. FACEBOOK is the
        // QR-code entry, SMS the text-message entry and EMAIL the copy-link entry.
        switch (platform) {
            case QQ:
                // When isShareImageType is 1, QQ, WeChat and Moments open the bottom image dialog
                // instead of posting directly. QZone and Sina always post directly.
                if (shareModel.getIsShareImageType() == 1) {
                    shareTypeValue(shareModel, platform);
                } else {
                    shareToQQ(shareModel);
                }
                break;
            case QZONE:
                shareToQZone(platform, shareModel);
                break;
            case SINA:
                shareToSinaWeibo(shareModel);
                break;
            case WEIXIN:
                if (shareModel.getIsShareImageType() == 1) {
                    shareTypeValue(shareModel, platform);
                } else {
                    shareToWeiChat(shareModel);
                }
                break;
            case WEIXIN_CIRCLE:
                if (shareModel.getIsShareImageType() == 1) {
                    shareTypeValue(shareModel, platform);
                } else {
                    shareToWeiChatCircle(shareModel);
                }

                break;
            case SMS:

                shareSMS(shareModel);

                break;
            case EMAIL:
                shareCopyUrl(shareModel);
                break;
            case FACEBOOK:
                // A shareType of 3 gets the focus-image QR dialog, which receives the whole model.
                // Every other type gets a plain QR code of the target URL.
                if (shareModel.getShareType() == 3) {
                    shareFocusQRDialog(shareModel);
                } else {
                    shareQRDialog(shareModel);
                }
                break;
            default:
                break;
        }

    }

    /**
     * 发布成功界面调用,或者带参数分享
     */
    public void setPublishSuccess(final U1CityShareModel model) {

        // A null model registers nothing. A blank image URL is replaced by the app logo URL before
        // the model is captured.
        if (model != null) {
            if (StringUtils2.isBlank(model.getImageurl())) {
                model.setImageurl(AppConfig.getLogoUrl());
            }
            if (model.getTargeturl().contains("shareBill")) {
                if (!model.getTargeturl().contains("platformNo")) {
                    String cityPlatformNo = PrefsUtils.getCityPlatformNo();
                    if (!StringUtils2.isBlank(cityPlatformNo) && !cityPlatformNo.equalsIgnoreCase("000000")) {
                        model.setTargeturl(model.getTargeturl());
                    }
                }
            }
            // The listener is set through a static method on PublishSuccessActivity, and the
            // anonymous class captures both this activity and the model. Clicks there reuse the
            // same selecterPlatfrom routing as the share dialog.
            PublishSuccessActivity.setOnPlatformClickListener(new PublishSuccessActivity.OnPublishSuccessSharePlatformClick() {
                @Override
                public void onPlatformClick(SHARE_MEDIA platform, CourseBean bean) {
                    selecterPlatfrom(model, platform);
                }
            });
        }
    }

    /**
     * 跳转支付宝认证
     *
     * @param shareModel
     */
    private void taoBaoAuth(U1CityShareModel shareModel) {
        // 1 已认证， 0 未认证
        String authentProductFlags = "";
        // Null-safe read: when customerInfo or its flags are null, authentProductFlags stays "".
        if (AppConfig.customerInfo != null && AppConfig.customerInfo.getAuthentProductFlags() != null) {
            authentProductFlags = AppConfig.customerInfo.getAuthentProductFlags();
        }

        // "UNAUTHENTICATED", the empty string and the literal text "null" all count as not
        // verified. Both branches call checkAuthenticate; they differ only in the isAuthenticated
        // value and the analytics event.
        if (!authentProductFlags.equals("UNAUTHENTICATED") && !authentProductFlags.equals("")
                && !authentProductFlags.equals("null")) {
            // Set before checkAuthenticate runs, because that method reads isAuthenticated to
            // decide whether to log the success event.
            isAuthenticated = 1;
            checkAuthenticate(authentProductFlags, shareModel);
        } else {

            isAuthenticated = 0;
            // 未认证 统计
            MobclickAgent.onEvent(SharePullToRefreshActivity.this, "authenticated");

            // With these flags, checkAuthenticate takes its first branch and shows the
            // verification prompt; no share starts.
            checkAuthenticate(authentProductFlags, shareModel);
        }
    }

    /**
     * 跳转支付宝认证
     *
     * @param authentProductFlags
     * @param shareModel
     */
    public void checkAuthenticate(String authentProductFlags, final U1CityShareModel shareModel) {
        // These are the same three not-verified values that taoBaoAuth tests. Here they show a
        // prompt whose positive button opens H5DetailActivity.
        if (authentProductFlags.equals("UNAUTHENTICATED") || authentProductFlags.equals("")
                || authentProductFlags.equals("null")) {

            // 没有实名制认证
            new AlertDialog.Builder(SharePullToRefreshActivity.this).setTitle("提示").
                    setMessage("哎呀，您的支付宝账号还未实名认证，有可能获取不到交易收益，赶紧先到支付宝认证一下吧！").
                    setIcon(R.drawable.ic_launcher_daogou).
                    setNegativeButton("取消", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).
                    setPositiveButton("如何实名认证", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 前往认证 统计
                            MobclickAgent.onEvent(SharePullToRefreshActivity.this, "authenticatedShow");

                            // FLAG_ACTIVITY_CLEAR_TOP makes an H5DetailActivity already in the
                            // task come to the front instead of stacking a new one.
                            Intent intent = new Intent();
                            intent.setClass(SharePullToRefreshActivity.this, H5DetailActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("type", "3");
                            intent.putExtra("id", "0");
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);//左右进入

                        }
                    }).create().show();

        } else {
            // An expired session key shows a toast, deletes every row of the customerinfo table
            // and clears the cached AppConfig.customerInfo; no share is started.
            if (authentProductFlags.equals("SESSIONKEY_EXPIRED")) {
                // SessionKey 过期则清除本地用户数据
                Toast.makeText(SharePullToRefreshActivity.this, "您登录的SessionKey已过期，请重新登录！",
                        Toast.LENGTH_LONG).show();
                AppDatabaseManager.getInstance(getApplication()).getDatabase()
                        .execSQL("delete from customerinfo ");
                AppConfig.customerInfo = null;

            } else {
                // 已经认证成功 统计
                if (isAuthenticated == 0) { // 上一步未认证， 认证好记录一下
                    MobclickAgent.onEvent(SharePullToRefreshActivity.this, "authenticatedSuccess");
                }
                // Verified users go on to the normal share dialog; isShowImage is passed as false.
                if (shareModel != null)
                    handleShare(shareModel, false);
            }

        }
    }

    /**获取分享平台类型
     *
     * @param type 1:微信，朋友圈，QQ，QQ 空间，新浪微博，二维码扫描，短信，复制链接<p>
     *             2:微信，朋友圈
     *             3.微信，朋友圈，二维码</p>
     * @return
     */
    private ArrayList<CourseBean> getShareType(int type) {
        // A fresh list is built on each call, in the order the dialog receives it. Type 1 yields 8
        // entries, type 2 yields 2, type 3 yields 3 and any other value yields 6.
        ArrayList<CourseBean> courseBean = new ArrayList<CourseBean>();
        if (type == 1) {
            courseBean.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            courseBean.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            courseBean.add(new CourseBean(R.drawable.ic_share_qq, "QQ", SHARE_MEDIA.QQ));
            courseBean.add(new CourseBean(R.drawable.ic_share_qqspace, "QQ空间", SHARE_MEDIA.QZONE));
            courseBean.add(new CourseBean(R.drawable.ic_share_sinamicroblog, "新浪微博", SHARE_MEDIA.SINA));
            courseBean.add(new CourseBean(R.drawable.ic_share_scan, "二维码", SHARE_MEDIA.FACEBOOK));
            courseBean.add(new CourseBean(R.drawable.ic_share_sms, "短信", SHARE_MEDIA.SMS));
            courseBean.add(new CourseBean(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));
        } else if (type == 2) {
            courseBean.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            courseBean.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        } else if (type == 3) {
            courseBean.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            courseBean.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            courseBean.add(new CourseBean(R.drawable.ic_share_scan, "二维码", SHARE_MEDIA.FACEBOOK));

        } else {
            courseBean.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            courseBean.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            courseBean.add(new CourseBean(R.drawable.ic_share_qq, "QQ", SHARE_MEDIA.QQ));
            courseBean.add(new CourseBean(R.drawable.ic_share_qqspace, "QQ空间", SHARE_MEDIA.QZONE));
            courseBean.add(new CourseBean(R.drawable.ic_share_sinamicroblog, "新浪微博", SHARE_MEDIA.SINA));
            courseBean.add(new CourseBean(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));
        }

        return courseBean;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent is handed to the Weibo helper, which complements the recreated-state
        // handling in onCreate.
        u1CityWeiboShare.handleResponse(intent, u1CityWeiboShare);
    }

    private void shareQRDialog(U1CityShareModel shareModel) {
        // The QR code encodes the target URL as handleShare left it; no platformId is appended on
        // this path.
        new ScanCodeDialog(SharePullToRefreshActivity.this).setQRString(shareModel.getTargeturl()).show();
    }

    private void shareFocusQRDialog(U1CityShareModel shareModel) {
        // Unlike shareQRDialog, the focus dialog receives the whole model rather than just the
        // URL.
        new ScanFocusCodeDialog(SharePullToRefreshActivity.this, shareModel).show();
    }


    private void shareContent(SHARE_MEDIA platform, U1CityShareModel shareModel) {

        mController.setShareContent(shareModel.getSummary());
        mController.directShare(SharePullToRefreshActivity.this, platform, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode,
                                   SocializeEntity entity) {

            }
        });

    }

    /**
     * QQ主界面分享
     *
     * @param shareModel
     */
    private void shareToQQ(final U1CityShareModel shareModel) {
        Log.d("will", "SharePullToRefreshActivity : start share to QQ");
        //QQ平台
        if (shareModel.getTargeturl().contains("?")) {
            // The model's URL is changed in place, and platformId 1 matches the value later
            // reported for QQ. QZone uses 2, WeChat 3, Moments 4, Sina 5, copy link 7 and SMS 8.
            shareModel.setTargeturl(shareModel.getTargeturl() + "&platformId=1");

        } else {
            shareModel.setTargeturl(shareModel.getTargeturl() + "?platformId=1");
        }

        //设置qq参数
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
                SharePullToRefreshActivity.this, AppConfig.qzAppId,
                AppConfig.qqAppKey);
        // The QQ handler is registered with the SDK on every call, before postShare needs it.
        qqSsoHandler.addToSocialSDK();

        QQShareContent qqShareContent = new QQShareContent();
        // shareType 3 shares only an image. An image URL containing "http" is loaded remotely;
        // anything else, such as "/sdcard/a.png", is decoded from a local file.
        if (shareModel.getShareType() == 3) {
            //焦点图类的二维码图片
            UMImage urlImage = shareModel.getImageurl().contains("http") ? new UMImage(
                    SharePullToRefreshActivity.this, shareModel.getImageurl()) : new UMImage(SharePullToRefreshActivity.this, BitmapFactory.decodeFile(shareModel.getImageurl()));
            qqShareContent.setShareImage(urlImage);

        } else {
            // All other types send a link card made of summary, title, target URL (now with
            // platformId) and image.
            qqShareContent.setShareContent(shareModel.getSummary());
            qqShareContent.setTitle(shareModel.getTitle());
            qqShareContent.setTargetUrl(shareModel.getTargeturl());
            UMImage image = new UMImage(SharePullToRefreshActivity.this,
                    shareModel.getImageurl());
            qqShareContent.setShareImage(image);
        }

        // mController is shared by every platform method, so the content set here must come right
        // before postShare; the last setShareMedia call is the one that gets posted.
        mController.setShareMedia(qqShareContent);

        mController.postShare(SharePullToRefreshActivity.this, SHARE_MEDIA.QQ,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {
                        Log.d("will", "SharePullToRefreshActivity : onStart share to QQ");

                    }

                    // Only a success status triggers the coin request and the share count, both
                    // tagged with platform 1. A failed or cancelled share reports nothing.
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        //QQ平台返回

                        if (eCode == StatusCode.ST_CODE_SUCCESSED) {
                            // 主界面分享返陶金币
                            getTaoCoin(shareModel.getCodeId(), 1, shareModel.getShareId(), shareModel.getShareType());
                            // 分享次数统计
                            submitShare(1, shareModel.getShareId(), shareModel.getShareType());
                        }

                    }
                });

    }

    /**
     * QZone平台分享
     *
     * @param platform
     * @param shareModel
     */
    private void shareToQZone(SHARE_MEDIA platform,
                              final U1CityShareModel shareModel) {

        // QQ空间平台
        if (shareModel.getTargeturl().contains("?")) {
            // Adds platformId 2 for QZone using the same "?" or "&" rule, so "p" becomes
            // "p?platformId=2" and "p?a=1" becomes "p?a=1&platformId=2".
            shareModel.setTargeturl(shareModel.getTargeturl() + "&platformId=2");
        } else {
            shareModel.setTargeturl(shareModel.getTargeturl() + "?platformId=2");
        }

        //设置qzone参数
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(
                SharePullToRefreshActivity.this, AppConfig.qzAppId,
                AppConfig.qqAppKey);
        // QZone reuses the QQ app ID and key but registers its own handler on every call.
        qZoneSsoHandler.addToSocialSDK();

        QZoneShareContent qZone = new QZoneShareContent();
        qZone.setShareContent(shareModel.getSummary());
        qZone.setTargetUrl(shareModel.getTargeturl());
        qZone.setTitle(shareModel.getTitle());
        // The image URL is converted by ShareManager.qzoneImageUrl and written back into the
        // model, so later uses of this model see the converted value.
        shareModel.setImageurl(ShareManager.qzoneImageUrl(shareModel.getImageurl()));
        UMImage localImage = new UMImage(SharePullToRefreshActivity.this,
                shareModel.getImageurl());
        qZone.setShareImage(localImage);
        mController.setShareMedia(qZone);
        mController.postShare(SharePullToRefreshActivity.this, SHARE_MEDIA.QZONE,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    // As with QQ, only a success status reports, here with platform 2.
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        //QQ空间平台


                        if (eCode == StatusCode.ST_CODE_SUCCESSED) {
                            // 主界面分享返陶金币
                            getTaoCoin(shareModel.getCodeId(), 2, shareModel.getShareId(), shareModel.getShareType());
                            // 分享次数统计
                            submitShare(2, shareModel.getShareId(), shareModel.getShareType());
                        }

                    }
                });

    }

    /**
     * 微信界面操作
     *
     * @param shareModel
     */
    @SuppressWarnings("deprecation")
    private void shareToWeiChat(final U1CityShareModel shareModel) {
        //微信平台
        if (shareModel.getTargeturl().contains("?")) {
            // WeChat is tagged with platformId 3, which is also the value passed to getTaoCoin and
            // submitShare on success.
            shareModel.setTargeturl(shareModel.getTargeturl() + "&platformId=3");
        } else {
            shareModel.setTargeturl(shareModel.getTargeturl() + "?platformId=3");
        }

        //设置微信参数
        UMWXHandler wxHandler = new UMWXHandler(
                SharePullToRefreshActivity.this, AppConfig.appId,
                AppConfig.weichatSecret);
        // WeChat uses AppConfig.appId and weichatSecret rather than the QQ credentials.
        wxHandler.addToSocialSDK();

        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // Unlike QQ there is no "http" check: a shareType of 3 always decodes imageurl as a local
        // file, so it must be a file path on this path.
        if (shareModel.getShareType() == 3) {
            //只分享本地图片
            weixinContent.setShareImage(new UMImage(SharePullToRefreshActivity.this, BitmapFactory.decodeFile(shareModel.getImageurl())));
        } else {
            weixinContent.setShareContent(shareModel.getSummary());
            weixinContent.setTitle(shareModel.getTitle());
            weixinContent.setTargetUrl(shareModel.getTargeturl());

            UMImage localImage = new UMImage(SharePullToRefreshActivity.this,
                    shareModel.getImageurl());

            weixinContent.setShareImage(localImage);
        }


        // This replaces whatever media an earlier platform call left on the shared controller.
        mController.setShareMedia(weixinContent);
        mController.postShare(SharePullToRefreshActivity.this, SHARE_MEDIA.WEIXIN,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {
                    }

                    // Only a success status reports, with platform 3.
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        //微信平台返回

                        if (eCode == StatusCode.ST_CODE_SUCCESSED) {
                            // 分享返陶金币
                            getTaoCoin(shareModel.getCodeId(), 3, shareModel.getShareId(), shareModel.getShareType());
                            // 分享次数统计
                            submitShare(3, shareModel.getShareId(), shareModel.getShareType());
                        }

                    }
                });

    }

    /**
     * 微信朋友圈界面操作
     *
     * @param shareModel
     */
    @SuppressWarnings("deprecation")
    private void shareToWeiChatCircle(final U1CityShareModel shareModel) {
        //微信朋友圈
        if (shareModel.getTargeturl().contains("?")) {
            // Moments is tagged with platformId 4.
            shareModel.setTargeturl(shareModel.getTargeturl() + "&platformId=4");
        } else {
            shareModel.setTargeturl(shareModel.getTargeturl() + "?platformId=4");
        }
        //微信朋友圈
        UMWXHandler wxFriendHandler = new UMWXHandler(
                SharePullToRefreshActivity.this, AppConfig.appId,
                AppConfig.weichatSecret);
        // setToCircle(true) makes this WeChat handler post to Moments instead of a chat. Without
        // it, the same appId and secret would register a second plain chat handler.
        wxFriendHandler.setToCircle(true);
        wxFriendHandler.addToSocialSDK();

        CircleShareContent circleMedia = new CircleShareContent();
        // The image-only case sets the image through setShareMedia, while the link case uses
        // setShareImage together with title, summary and URL.
        if (shareModel.getShareType() == 3) {
            //只分享本地图片
            circleMedia.setShareMedia(new UMImage(SharePullToRefreshActivity.this, BitmapFactory.decodeFile(shareModel.getImageurl())));
        } else {

            circleMedia.setShareContent(shareModel.getSummary());
            circleMedia.setTitle(shareModel.getTitle());
            UMImage localImage = new UMImage(SharePullToRefreshActivity.this,
                    shareModel.getImageurl());

            circleMedia.setShareImage(localImage);
            circleMedia.setTargetUrl(shareModel.getTargeturl());
        }

        mController.setShareMedia(circleMedia);
        mController.postShare(SharePullToRefreshActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    // Only a success status reports, with platform 4.
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        //朋友圈

                        if (eCode == StatusCode.ST_CODE_SUCCESSED) {
                            // 分享返陶金币
                            getTaoCoin(shareModel.getCodeId(), 4, shareModel.getShareId(), shareModel.getShareType());
                            // 分享次数统计
                            submitShare(4, shareModel.getShareId(), shareModel.getShareType());
                        }

                    }
                });

    }

    /**
     * 新浪微博分享
     *
     * @param shareModel
     */
    protected void shareToSinaWeibo(final U1CityShareModel shareModel) {
        //新浪平台
        if (shareModel.getTargeturl().contains("?")) {
            // Sina is tagged with platformId 5 before the model is handed to the Weibo helper.
            shareModel.setTargeturl(shareModel.getTargeturl() + "&platformId=5");
        } else {
            shareModel.setTargeturl(shareModel.getTargeturl() + "?platformId=5");
        }
        //大分享组件新浪分享
        u1CityWeiboShare.share(shareModel);
        // The callback's onComplete carries no status code, so every time it fires it reports a
        // coin request and a share count with platform 5.
        u1CityWeiboShare.setCallBack(new U1CityWeiboShare.ICallBack() {
            @Override
            public void onComplete() {
                //新浪平台返回

                // 分享返陶金币
                getTaoCoin(shareModel.getCodeId(), 5, shareModel.getShareId(), shareModel.getShareType());
                // 分享次数统计
                submitShare(5, shareModel.getShareId(), shareModel.getShareType());
            }
        });
    }

    /**
     * 复制url
     *
     * @param shareModel
     */
    private void shareCopyUrl(U1CityShareModel shareModel) {
        // The platformId 7 parameter is added only to the copied text; the model's URL itself is
        // left unchanged.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (shareModel.getTargeturl().contains("?")) {
            cmb.setText(shareModel.getTargeturl() + "&platformId=7");
        } else {
            cmb.setText(shareModel.getTargeturl() + "?platformId=7");
        }
        // Confirms the copy to the user; no coin request or share count is sent for this entry.
        ToastUtil.showToast(this, "链接已复制");
    }

    /**
     * 短信分享
     *
     * @param shareModel
     */
    private void shareSMS(U1CityShareModel shareModel) {
        // "smsto:" with no recipient lets the user pick one; platformId 8 goes only into the
        // message body, not into the model.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (shareModel.getTargeturl().contains("?")) {
            intent.putExtra(
                    "sms_body",
                    "我刚发现一个很棒的东东，你可以看看。链接地址:"
                            + shareModel.getTargeturl()
                            + "&platformId=8");
        } else {
            intent.putExtra(
                    "sms_body",
                    "我刚发现一个很棒的东东，你可以看看。链接地址:"
                            + shareModel.getTargeturl()
                            + "?platformId=8");
        }
        intent.setType("vnd.android-dir/mms-sms");
        // Started for a result with request code 1002; as with copy link, no coin or count report
        // is made here.
        startActivityForResult(intent, 1002);
    }

    /**
     * 设置qq分享参数
     */
    private void shareToQQ(final SHARE_MEDIA platform, final U1CityShareModel shareModel) {

        /*QQ平台*/
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(
                SharePullToRefreshActivity.this, AppConfig.qzAppId,
                AppConfig.qqAppKey);
        qqSsoHandler.setTargetUrl(shareModel.getTargeturl());
        qqSsoHandler.setTitle(shareModel.getTitle());
        qqSsoHandler.addToSocialSDK();

        mController.setShareContent(shareModel.getSummary());

        //设置图片
        UMImage local = new UMImage(SharePullToRefreshActivity.this, shareModel
                .getImageurl());

        mController.setShareMedia(local);

        mController.postShare(SharePullToRefreshActivity.this, platform,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode,
                                           SocializeEntity entity) {
                        //QQ平台返回

                        if (eCode == StatusCode.ST_CODE_SUCCESSED) {
                            // 分享返陶金币
                            getTaoCoin(shareModel.getCodeId(), 1, shareModel.getShareId(), shareModel.getShareType());
                            // 分享次数统计
                            submitShare(1, shareModel.getShareId(), shareModel.getShareType());
                        }

                    }
                });
    }

    /**
     * 返回陶金币
     *
     * @param codeId
     * @param platformId
     * @param shareId
     * @param shareType
     */
    private void getTaoCoin(int codeId, int platformId, int shareId, int shareType) {
        // The user ID from AppConfig.customerInfo is sent as the guide ID, so customerInfo must be
        // non-null when a share completes.
        int guideId = AppConfig.customerInfo.getUserId();
        // A successful response is only logged, and a failure is dropped silently with no retry or
        // user message.
        GuiderApi.getInstance().getTaoCoin(guideId, codeId, platformId, shareId, shareType, new ResponseHandler(SharePullToRefreshActivity.this) {
            @Override
            public void onSuccess(JSONObject headerResult) {
                Logger.println("...getTaoCoin....>" + headerResult.toString());
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }

    /**
     * 提交分享记录
     *
     * @param platformId
     * @param shareId
     * @param shareType
     */
    private void submitShare(int platformId, int shareId, int shareType) {
        // Same precondition as getTaoCoin: customerInfo supplies both the user ID and the session
        // key sent with the record.
        int guideId = AppConfig.customerInfo.getUserId();
        String sessionKey=AppConfig.customerInfo.getSessionKey();
        // Response handling mirrors getTaoCoin: success is logged and failure is ignored.
        GuiderApi.getInstance().submitShare(guideId, platformId, shareId, shareType, sessionKey, new ResponseHandler(SharePullToRefreshActivity.this) {
            @Override
            public void onSuccess(JSONObject headerResult) {
                Logger.print("...submitShare....>" + headerResult.toString());
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }

    /** 底部对话框接口
     * @param position
     * @param shareModel
     * @param platform
     */
    @Override
    public void onMClick(int position, final U1CityShareModel shareModel, final SHARE_MEDIA platform, BottomDynamicShareDialog dialog) {

        // Kept so that startImageShare can close this dialog once the image share has been
        // started.
        this.dialog = dialog;
        switch (platform) {
            case QQ:
                // isShare acts as a lock. Position 1 sends the "qq" broadcast and locks, so
                // further taps only show a "sharing" toast until startImageShare unlocks. Other
                // positions share directly and dismiss the dialog.
                if (isShare) {

                    if (position == 1) {
                        setType("qq");
                        isShare = false;
                    } else {
                        shareToQQ(shareModel);
                        dialog.dismiss();
                    }
                } else {
                    ToastUtil.showText(getApplicationContext(), "正在分享。。。");
                }
                break;
            case WEIXIN:
                if (isShare) {
                    if (position == 1) {
                        // The broadcast type strings "qq", "weixin" and "weixin_circle" are
                        // exactly the values startImageShare compares against.
                        setType("weixin");
                        isShare = false;
                    } else {
                        shareToWeiChat(shareModel);
                        dialog.dismiss();
                    }
                } else {
                    ToastUtil.showText(getApplicationContext(), "正在分享。。。");
                }
                break;
            case WEIXIN_CIRCLE:
                if (isShare) {
                    if (position == 1) {
                        // Same lock pattern for Moments: lock on position 1, direct share on other
                        // positions.
                        setType("weixin_circle");
                        isShare = false;
                    } else {
                        shareToWeiChatCircle(shareModel);
                        dialog.dismiss();
                    }
                } else {
                    ToastUtil.showText(getApplicationContext(), "正在分享。。。");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置分享类型
     */
    private void setType(String type) {
        // Sends an implicit broadcast carrying only the type string; the reply is expected to come
        // back as a call to startImageShare with that same type.
        Intent intent = new Intent();
        intent.setAction("BROADCASTRECEIVER_VIEW_TO_BITMAP");
        intent.putExtra("type", type);
        sendBroadcast(intent);
    }

    /**
     * true means idle. onMClick sets it to false after broadcasting, and startImageShare sets it
     * back to true.
     */
    private boolean isShare = true;

    /**
     * 发布动态图片分享
     *
     * @param type
     * @param imgurlPath
     */
    protected void startImageShare(String type, String imgurlPath) {
        // A fresh model holds only the image path and shareType 3, so each platform method takes
        // its image-only branch.
        U1CityShareModel shareModel = new U1CityShareModel();
        shareModel.setImageurl(imgurlPath);
        shareModel.setShareType(3);

        // A type string that matches none of the branches shares nothing, but still resets isShare
        // and dismisses the dialog.
        if (type.equals("qq")) {
            shareToQQ(shareModel);
        } else if (type.equals("weixin")) {
            shareToWeiChat(shareModel);
        } else if (type.equals("weixin_circle")) {
            shareToWeiChatCircle(shareModel);
        }

        // Unlocks onMClick for the next tap, whichever branch ran above.
        isShare = true;

        // dialog is null if onMClick never ran, for example when this method is called without the
        // bottom dialog having been used.
        if (dialog != null) {
            dialog.dismiss();
        }

    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        return null;
    }

}
