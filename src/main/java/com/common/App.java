/*
 * Application object that starts the third-party SDKs, wires push message and notification-click
 * handling, takes one location fix and holds app-wide UI state. onCreate runs in every process.
 * When SysUtil reports the TCMS service process, it returns right after SysUtil.setApplication, so
 * the static context, push handlers and location request are never set up there. Elsewhere, the
 * push agent and the static context are assigned before umengHandler registers the handlers that
 * read them. Other classes reach the shared customer maps, current activity, app type and slogan
 * through getContext().
 */
package com.common;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.txguide.R;
import app.rensarex.MymessageDetailActivity;
import app.rensarex.OrdersActivity;
import app.rensarex.U1CityWebViewNewActivity;
import app.rensarex.customer.feature.CustomerNotificationsActivity;
import app.rensarex.customer.model.Customer;
import app.rensarex.guideInfo.account.LoginActivity;

import com.alibaba.wxlib.util.SysUtil;
import com.common.im.IMHelper;
import com.common.im.IMInitializer;
import com.common.im.IMMessageSender;
import com.models.ArticleInfoModel;
import com.models.ContactInfo;
import com.models.IMMessageModel;
import com.models.RequestParamsModel;
import com.taobao.tae.sdk.TaeSDK;
import com.taobao.tae.sdk.callback.InitResultCallback;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.base.BaseApplication;
import com.sylarix.module.util.SharedPreferencesUtil;
import com.sylarix.module.util.StringUtil;
import com.umeng.message.f;
import com.umeng.message.l;
import com.umeng.message.n;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class App extends BaseApplication implements OnceLocation.OnLocationListener{
	/**
	 * Set in onCreate and read both through getContext() and directly by the push handlers; it
	 * stays null until onCreate reaches that assignment.
	 */
	public static App context;
    private static final String TAG = App.class.getName();
    /**
     * These values are compared with extra.noti_type in the click handler: sendOrder opens
     * OrdersActivity, guiderTips opens CustomerNotificationsActivity, and any other non-empty type
     * opens nothing.
     */
    private static final String NOTIFY_TYPE_SEND_ORDER = "sendOrder";
    private static final String NOTIFY_TYPE_GUIDER_TIPS = "guiderTips";
    private static final String NOTIFY_TYPE_SENDCOUPON = "sendCoupon";
    private com.umeng.message.e mPushAgent;
    private boolean isReLogin = false;

    // 选择客户
    public HashMap<String, Customer> selectedCustomers = new HashMap<String, Customer>();

    /**
     * Returns the live map, not a copy, so callers that add or remove entries change the state
     * every other screen sees.
     */
    public HashMap<String, Customer> getSelectedCustomers() {
        return selectedCustomers;
    }

    /**
     * Replaces the whole map reference; whatever is passed, including null, is stored as is.
     */
    public void setSelectedCustomers(HashMap<String, Customer> selectedCustomers) {
        this.selectedCustomers = selectedCustomers;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the process check, so every process, the TCMS service one included, gets the
        // application registered.
        SysUtil.setApplication(this);
        if (SysUtil.isTCMSServiceProcess(this)) {
            return;
        }
        //阿里百川初始化
        TaeSDK.setEnvIndex(1);
        // Both init outcomes are ignored; startup continues whether or not this SDK initialises.
        TaeSDK.asyncInit(this, new InitResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
        com.umeng.analytics.c.a(true);
        context = this;
        //友盟推送初始化
        mPushAgent = com.umeng.message.e.a(this);
        LogUtil.setDebug(true);
        //单次定位
        onceLocation.setListener(this);
        // requestLocation only starts a request when none is live. The listener set just above
        // must already be in place so the fix reaches onLocation.
        onceLocation.requestLocation(this);

        umengHandler();

        //主进程中初始化消息中心
        if (SysUtil.isMainProcess(this)) {
            // The receiver passed here is the field initialised at declaration, so it is non-null
            // at this point.
            IMInitializer.init(this, broadcastReceiver);
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext, before onCreate, makes classes from secondary
        // dex files loadable by the time the SDK setup runs.
        MultiDex.install(this);
    }
    private void umengHandler(){
        // This override posts its work to the main looper, so the Toast is created on the main
        // thread whichever thread calls it. The Toast shows field l of the message for a long
        // duration.
        l umengMessageHandler =new l(){
            @Override
            public void a(final Context context, final com.umeng.message.a.a uMessage) {
                Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        f.a(getApplicationContext()).b(uMessage);
                        Toast.makeText(context, uMessage.l, Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public Notification b(Context context, final com.umeng.message.a.a uMessage) {
                Logger.logInfo("推送消息", uMessage.toString());
                Notification n;
                // A message whose field r is 1 gets a notification built from the
                // notification_view layout, with text from fields e and f and icons from the
                // handler's own i and h methods. Any other value falls back to the superclass b.
                switch (uMessage.r) {
                    case 1:
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.context);
                        RemoteViews myNotificationView = new RemoteViews(App.context.getPackageName(),
                                R.layout.notification_view);
                        myNotificationView.setTextViewText(R.id.notification_title, uMessage.e);
                        myNotificationView.setTextViewText(R.id.notification_text, uMessage.f);
                        myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                                i(App.context, uMessage));
                        myNotificationView.setImageViewResource(R.id.notification_small_icon,
                                h(App.context, uMessage));
                        builder.setContent(myNotificationView);
                        builder.setSmallIcon(h(App.context, uMessage));
                        n = builder.getNotification();
                        n.contentView = myNotificationView;
                        break;
                    default:
                        n = super.b(App.context, uMessage);
                        break;
                }
                return n;
            }
        };
        mPushAgent.a(umengMessageHandler);
        //通知点击事件处理
        n notificationClickHandler =new n() {
            @Override
            public void a(final Context context, final com.umeng.message.a.a uMessage) {
                JSONObject object = uMessage.a();
                Logger.logInfo("消息推送内容", "push json:" + object);
                Intent intent1;
                try {
                    JSONObject root = object.getJSONObject("extra");
                    String messageId = root.optString("noti_type", null);
                    if (AppConfig.loadCustomerInfo(App.getContext())) {
                        if (!StringUtil.isEmpty(messageId)) {
                            if (AppConfig.loadCustomerInfo(App.getContext())) {
                                if (NOTIFY_TYPE_SEND_ORDER.equals(messageId)) {// 发货提醒
                                    intent1 = new Intent(context, OrdersActivity.class);
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when
                                    // this handler's context is not an Activity; each launch in
                                    // this handler sets it.
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.putExtra("messageId", messageId);
                                    context.startActivity(intent1);
                                } else if (NOTIFY_TYPE_GUIDER_TIPS.equals(messageId)) {// 导购提醒
                                    intent1 = new Intent(context, CustomerNotificationsActivity.class);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent1);
                                }
                            }
                        }else{
                            String article = root.optString("notiArticle", null);
                            if(!StringUtil.isEmpty(article)){
                                Logger.logInfo("文章",article);
                                // notiArticle is split on commas as id then type. For
                                // 12,guiderActivity the id is 12 and the title is 活动详情; for
                                // 12,guiderKnowledge the title is 知识详情. A value naming neither
                                // type, such as 12, is treated as a topic: only the id is read and
                                // the title is 专题详情.
                                String articleStringArray[] = article.split(",");
                                ArticleInfoModel articleInfoModel = new ArticleInfoModel();
                                RequestParamsModel model = new RequestParamsModel();
                                if(article.contains("guiderKnowledge") || article.contains("guiderActivity")){
                                    articleInfoModel.setItemWikipediaType(articleStringArray[1]);
                                    articleInfoModel.setItemWikipediaId(Integer.valueOf(articleStringArray[0]));
                                    if (articleStringArray[1].equals("guiderActivity")) { // 活动
                                        model.setTitleString("活动详情");
                                    } else {
                                        model.setTitleString("知识详情");
                                    }
                                }else{//专题
                                    articleInfoModel.setItemWikipediaId(Integer.valueOf(articleStringArray[0]));
                                    model.setTitleString("专题详情");
                                }
                                intent1 = new Intent(context, U1CityWebViewNewActivity.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The web view screen receives the whole RequestParamsModel under
                                // the extra catalog, with load type 2 and the article id turned
                                // into a string.
                                model.setLoadType(2);
                                model.setId(articleInfoModel.getItemWikipediaId() + "");
                                model.setSummary(articleInfoModel.getSummary());
                                model.setPicUrl(articleInfoModel.getPicUrl());
                                intent1.putExtra("catalog", model);
                                context.startActivity(intent1);
                            }
                            // 发送优惠券的消息
                            String sendCoupon = root.optString("noti_sendCoupon", null);
                            // A coupon push opens MymessageDetailActivity and passes the
                            // noti_sendCoupon value as messageId.
                            if(!StringUtil.isEmpty(sendCoupon)){
                                intent1 = new Intent(context, MymessageDetailActivity.class);
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent1.putExtra("messageId", sendCoupon);
                                context.startActivity(intent1);
                            }
                        }
                    }else{
                        intent1 = new Intent(context, LoginActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        mPushAgent.b(notificationClickHandler);
    }

	/**
     * 百川消息监听器 当收到消息时执行
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("action_send_coupon_success")) {
                IMMessageModel imMessageModel = (IMMessageModel) intent.getSerializableExtra("SendMessageModel");
                if(imMessageModel != null){
                    ContactInfo mContactInfo = IMHelper.getContactInfo(0);
                    if(mContactInfo != null){
                        IMMessageSender.sendMessage2(mContactInfo.getUserId(), imMessageModel);
                    }
                }
            }
        }
    };

	/**
	 * Unregisters the receiver once and clears the field so that a repeated call skips it, then
	 * stops the location request.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		if(broadcastReceiver != null){
			unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
		}
		onceLocation.stopLocation();
	}


    // 当前界面的 Activity
    private Activity currentActivity;

	public static App getContext() {
		return context;
	}

    /**
     * Holds a strong reference to whichever Activity was set last, until another call replaces it.
     */
    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
    
    
    
    /**
     * Initialised at construction, before onCreate runs, so onCreate can use it even though the
     * field is declared further down.
     */
    private OnceLocation onceLocation = new OnceLocation();

	/**
	 * Stores the fix under EXTRA_LOCATION as latitude,longitude; for 30.25 and 120.16 the saved
	 * string is 30.25,120.16. The city argument is not stored.
	 */
	@Override
	public void onLocation(double latitude, double longitude, String city) {
		//存储坐标数据
		SharedPreferencesUtil.saveString(App.this, "EXTRA_LOCATION" , latitude + "," + longitude);
	}
	
	// 临时聊天客户
	public HashMap<String, Customer> imChatCustomers = new HashMap<String, Customer>();

    /**
     * Follows the same rule as the selected-customer map: the getter hands out the live map and
     * the setter swaps the reference.
     */
    public HashMap<String, Customer> getImChatCustomers() {
        return imChatCustomers;
    }

    public void setImChatCustomers(HashMap<String, Customer> imChatCustomers) {
        this.imChatCustomers = imChatCustomers;
    }

    /**
     * Only this class's accessors touch the flag here; it starts false.
     */
    public boolean isReLogin() {
        return isReLogin;
    }

    public void setIsReLogin(boolean isReLogin) {
        this.isReLogin = isReLogin;
    }

    // 判断是否导购加盟商
    public int appType = 0;

    /**
     * appType and appLogo are public fields, so code can also change them without the setters;
     * they start as 0 and as an empty string.
     */
    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    // 导购平台slogan
    public String appLogo = "";

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

}
