/*
 * Shows a home dashboard with this month's performance, commission, ranking and customer counts,
 * plus a left drawer menu leading to profile, orders, bank cards, messages, questions, feedback
 * and settings. On view creation it registers for events, binds views, loads data and then
 * attaches one shared click listener. Data comes from a network home request when connectivity
 * exists. A successful response is rendered by LoadDate and saved to a local database; on failure
 * or with no network, the first cached response is rendered instead. LoadDate also writes store
 * and app fields to preferences and app-wide state, and may raise a bind-Taobao or bind-bank
 * dialog.
 */
package app.rensarex.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.AboutQuestionsActivity;
import app.rensarex.BindBankCardActivity;
import app.rensarex.DataStatisticalActivity;
import app.rensarex.ManageStoreNewActivity;
import app.rensarex.MyBindBankActivity;
import app.rensarex.MyInfoActivity;
import app.rensarex.MySettingActivity;
import app.rensarex.OpinionActivity;
import app.rensarex.OrdersActivity;
import app.rensarex.SystemMsgActivity;
import app.rensarex.event.ResetEvent;
import app.rensarex.event.BaseEvent;
import app.rensarex.customer.feature.invite.DownShareActivity;
import app.rensarex.guideInfo.achievements.MyPerformanceActivity;
import app.rensarex.guideInfo.achievements.PerformanceRankingActivity;
import app.rensarex.guideInfo.commission.MyCommissionActivity;
import app.rensarex.home.waystation.GuiderStationActivity;
import app.rensarex.main.MainActivity;

import com.api.GuiderApi;
import com.android.volley.VolleyError;
import com.base.BaseFragment;
import com.common.App;
import com.common.AppConfig;
import com.dialog.BindTaoBaoDialog;
import com.models.MyInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.c;
import com.util.AppDatabaseManager;
import com.util.PrefsUtils;
import com.util.StringFallbackUtil;
import com.widget.RoundedImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dashboard reloads through initData on resume unless the customer profile is incomplete, on a
 * ResetEvent, and after the profile screen returns RESULT_OK.
 */
public class MainFragment extends BaseFragment {
    private TextView tvThisMonthTotalFee;//本月总业绩
    private TextView tvThisMonthCommission;//本月佣金
    private TextView tvRangking;//排名
    private TextView tvCustomerCount;//累计客户
    private TextView tvCustomerCountToday;//今日新增客户
    private RoundedImageView rivUserLogo;

    /**
     * Built in initBankDialog and shown by showBindDialog for any style other than 0.
     */
    private BaseDialog bankDialog;
    /**
     * Its confirm button runs clickListener, which dismisses it and asks the hosting MainActivity
     * to show its login dialog.
     */
    private BindTaoBaoDialog taoBaoDialog;
    /**
     * Assigned inside the bank dialog's initView, so they are null until bankDialog.init() has run
     * in initBankDialog; showBindDialog relies on that having happened.
     */
    private LinearLayout bindBankLayout, taobaoPayLayout;

    /**
     * Stays 0 until initData copies it from the session, which happens just before GetGuiderHome
     * sends it.
     */
    private int guiderId = 0;

    /**
     * Holds the value from the most recent LoadDate, defaulting to 0 when the field is absent.
     */
    private int isBindTaoBao;
    /**
     * Parsed from the isBindWechatPulic field and passed as the "haveWX" extra when the invite
     * screen opens.
     */
    private int haveWX = 0;

    /**
     * Set for the duration of initData's body and cleared at its end; initData does nothing while
     * it is true.
     */
    private boolean isIniting = false;

    /**
     * Decides which figure gets the large slot (0 performance, 1 commission) and which screen the
     * figure clicks open; stays 0 until LoadDate reads it.
     */
    private int guiderType;// 角色属性
    private TextView monthTotalPerformanceTitleView;    //本月业绩标题
    private TextView monthCommissionTitleView;  //本月佣金标题
    private TextView titleStoreView;
    private TextView meStoreView;
    private TextView totalCommentMsgCountView;

    /* [我的抽屉菜单栏 */
    private DrawerLayout mDrawerLayout;
    private LinearLayout llytMeDrawer;
    private RoundedImageView rivMeUserLogo;
    private ImageView ivMeEditInfo;
    private TextView tvMeUserName;
    private RelativeLayout rlytMeMsg;
    private RelativeLayout rlytMeQuestions;
    private RelativeLayout rlytMeFeedback;
    private RelativeLayout rlytMeSettings;
    private RelativeLayout rlytCustomersOderList;
    private RelativeLayout rlytMeBankCard;

    /* 我的抽屉菜单栏] */
    private DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Avatar options that show the default guider avatar as placeholder.
     */
    private DisplayImageOptions options = ImageOptionsUtil
            .createOptions(R.drawable.ic_default_avatar_guider);




    /**
     * Inflates fragment_main through the BaseFragment overload that takes a layout id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container, R.layout.fragment_main);
    }

    /**
     * The order matters: events are registered first so the subscriber methods below can fire, and
     * views are bound before initData and setListener touch them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerEventBus();
        initView();
        initData();
        setListener();
    }


    /**
     * Binds every view field and builds both dialogs; this must run before anything that reads
     * these fields.
     */
    public void initView() {
        tvThisMonthTotalFee = (TextView) findView(R.id.tv_thisMonthTotalFee);
        tvThisMonthCommission = (TextView) findView(R.id.tv_thisMonthCommission);
        tvCustomerCount = (TextView) findView(R.id.tv_customer_count);
        tvCustomerCountToday = (TextView) findView(R.id.tv_customer_count_today);
        tvRangking = (TextView) findView(R.id.tv_rangking);
        rivUserLogo = (RoundedImageView) findView(R.id.rivUserLogo);

        /* [首页抽屉菜单栏 */
        mDrawerLayout = (DrawerLayout) findView(R.id.drawer_layout);
        // Asks the drawer's parents not to intercept its touch events.
        mDrawerLayout.requestDisallowInterceptTouchEvent(true);
        llytMeDrawer = (LinearLayout) findView(R.id.llytMeDrawer);
        rivMeUserLogo = (RoundedImageView) findView(R.id.rivMeUserLogo);
        ivMeEditInfo = (ImageView) findView(R.id.ivMeEditInfo);
        tvMeUserName = (TextView) findView(R.id.tvMeUserName);
        rlytMeMsg = (RelativeLayout) findView(R.id.rlytMeMsg);
        rlytMeQuestions = (RelativeLayout) findView(R.id.rlytMeQuestions);
        rlytMeFeedback = (RelativeLayout) findView(R.id.rlytMeFeedback);
        rlytMeSettings = (RelativeLayout) findView(R.id.rlytMeSettings);

        rlytCustomersOderList = (RelativeLayout) findView(R.id.rlytCustomersOderList);
        // The bank-card field is bound to the rlytCustomersBankList id, which is the id the click
        // switch matches.
        rlytMeBankCard = (RelativeLayout) findView(R.id.rlytCustomersBankList);
        /* 首页抽屉菜单栏] */

        monthTotalPerformanceTitleView = (TextView) findView(R.id.tv_thisMonthTotalFee_title);
        // The second metric's title view is bound to the generic textView8 id.
        monthCommissionTitleView = (TextView) findView(R.id.textView8);
        titleStoreView = (TextView) findView(R.id.main_title_shop_tv);

        meStoreView = (TextView) findView(R.id.tvMeShopName);

        totalCommentMsgCountView = (TextView) findView(R.id.tv_total_comment_msg_count);

        // The dialogs are built here so that bindBankLayout and taobaoPayLayout exist before
        // LoadDate can call showBindDialog.
        initBankDialog();
        initBindTaobaoDialog();
    }

    /**
     * Shows the session avatar, then loads the dashboard from the network or, when offline, from
     * the local cache along with a network-error toast.
     */
    public void initData() {
        if (!isIniting) {
            isIniting = true;
            loadGuiderPrivateInfo();
            // The id is read before the request below so that GetGuiderHome sends the current
            // session's guider.
            guiderId = AppConfig.GuiderSession.getGuiderId();

            //请求网络数据
            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                GetGuiderHome();
            } else {
                GetBuffer();
                ToastUtil.showNetworkError(getActivity());
            }

            //第一次提示
            String firstRemind = PrefsUtils.getFirstRemind(getActivity());
            // When the stored remind value equals either of these two strings it is replaced with
            // "1"; any other stored value is left as is.
            if (firstRemind.equals("000000") || firstRemind.equals("0")) {
                PrefsUtils.setFirstRemind(getActivity(), "1");
            }
            isIniting = false;
        }
    }

    /**
     * Every clickable item shares onClickListener, which dispatches on the view id.
     */
    public void setListener() {
        findView(R.id.llyt_shop_manage).setOnClickListener(onClickListener);//店铺管理
        findView(R.id.llyt_write_dynamic).setOnClickListener(onClickListener);//驿站落网
        findView(R.id.llyt_invite_customer).setOnClickListener(onClickListener);//邀请功能
        findView(R.id.llyt_my_performance).setOnClickListener(onClickListener);//我的业绩
        findView(R.id.tv_ranking).setOnClickListener(onClickListener);//排名
        findView(R.id.ll_rangking).setOnClickListener(onClickListener);//排名
        findView(R.id.tv_thisMonthTotalFee_title).setOnClickListener(onClickListener);//本月总业绩标题
        findView(R.id.tv_thisMonthTotalFee).setOnClickListener(onClickListener);//本月总业绩内容
        findView(R.id.llyt_thisMonthCommission).setOnClickListener(onClickListener);
        findView(R.id.llyt_customer_count).setOnClickListener(onClickListener);
        findView(R.id.llyt_customer_count_today).setOnClickListener(onClickListener);
        findView(R.id.llyt_my_income).setOnClickListener(onClickListener);
        findView(R.id.data_analysis_ll).setOnClickListener(onClickListener);

        /* [首页抽屉菜单栏 */
        rivUserLogo.setOnClickListener(onClickListener);
        rivMeUserLogo.setOnClickListener(onClickListener);
        ivMeEditInfo.setOnClickListener(onClickListener);
        rlytCustomersOderList.setOnClickListener(onClickListener);
        rlytMeMsg.setOnClickListener(onClickListener);
        rlytMeQuestions.setOnClickListener(onClickListener);
        rlytMeFeedback.setOnClickListener(onClickListener);
        rlytMeSettings.setOnClickListener(onClickListener);
        rlytMeBankCard.setOnClickListener(onClickListener);
        /* 首页抽屉菜单栏] */
    }

    //网络访问
    public void GetGuiderHome() {
        // ResponseHandler receives the host activity cast to BaseActivity, so this fragment must
        // sit in a BaseActivity or the cast throws.
        GuiderApi.getInstance().getGuiderHome(guiderId, new ResponseHandler((BaseActivity) getActivity()) {
            @Override
            public void onSuccess(JSONObject response) {
                // Passing true makes LoadDate cache this response after rendering it.
                LoadDate(response, true);
            }

            @Override
            public void onFailure(VolleyError error) {
                // A failed request renders the last cached response instead, if there is one.
                GetBuffer();
            }
        });
    }

    /**
     * Shows the session logo in both avatar views and sets the drawer name to the fallback string
     * rather than the session nickname.
     */
    public void loadGuiderPrivateInfo() {
        ImageLoader.getInstance().displayImage(AppConfig.GuiderSession.getGuiderLogo(), rivUserLogo, options);
        ImageLoader.getInstance().displayImage(AppConfig.GuiderSession.getGuiderLogo(), rivMeUserLogo, options);
        tvMeUserName.setText(StringFallbackUtil.getDefaultString());
    }

    /**
     * 网络获取导购个人信息。
     */
    public void getGuiderPrivateInfo() {
        // Fetches the guider's profile for the session id; mStandardCallback renders the result.
        GuiderApi.getInstance().getGuiderInfo(AppConfig.GuiderSession.getGuiderId(), mStandardCallback);
    }

    /**
     * Updates the avatars, the drawer name and the stored H5 URLs from the profile response; an
     * empty result changes nothing.
     */
    ApiCallback mStandardCallback = new ApiCallback(this) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            try {
                JsonParser<MyInfoModel> parser = new JsonParser<MyInfoModel>();
                if (!StringUtil.isEmpty(result.getResult())) {

                    MyInfoModel model = parser.parse(result.getResult(), MyInfoModel.class);
                    // Both H5 URLs are stored whenever the result is non-empty, even if the model
                    // fails to parse into a non-null object.
                    AppConfig.setDgH5Url(result.getResultString("html5Url"));
                    AppConfig.setLdyH5Url(result.getResultString("ldyHtml5Url"));

                    // A parsed model supplies the logo with the placeholder options; without a
                    // model, the session head URL is used only if non-empty, and without options.
                    if (model != null) {
                        ImageLoader.getInstance().displayImage(model.getGuiderLogo(), rivUserLogo, options);
                        ImageLoader.getInstance().displayImage(model.getGuiderLogo(), rivMeUserLogo, options);
                    } else if (!StringUtil.isEmpty(AppConfig.GuiderSession.getGuiderHeadUrl())) {
                        ImageLoader.getInstance().displayImage(AppConfig.GuiderSession.getGuiderHeadUrl(), rivUserLogo);
                        ImageLoader.getInstance().displayImage(AppConfig.GuiderSession.getGuiderHeadUrl(), rivMeUserLogo);
                    }

                    // The nickname falls back to the session nickname when the model is missing or
                    // its nickname is empty.
                    if (model != null && !StringUtil.isEmpty(model.getGuiderNick())) {
                        tvMeUserName.setText(model.getGuiderNick());
                    } else {
                        tvMeUserName.setText(AppConfig.GuiderSession.getGuiderNick());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On any parse or display error this calls onRequestFinished(1), which does
                // nothing in this callback.
                onRequestFinished(1);
            }
        }

        @Override
        public void onRequestFinished(int type) {
        }
    };

    /**
     * Applies a home response only when its Code is "000"; any other code leaves the screen
     * unchanged and skips caching.
     */
    public void LoadDate(JSONObject response, boolean isNetData) {

        try {
            String code = response.getString("Code");

            if ("000".equals(code)) {
                // The Result field is read as a string and parsed into a new JSONObject holding
                // all the dashboard fields.
                JSONObject json = new JSONObject(response.getString("Result").toString());
                // getDouble and the later getString and getInt throw when thisMonthTotalFee,
                // isBindWechatPulic or rangking is missing; the catch below then stops rendering,
                // and the response is not cached.
                double thisMonthTotalFee = json.getDouble("thisMonthTotalFee");
                double monthCommission = json.optDouble("thisMonthCommission"); //本月佣金
                String commission;   //本月佣金
                // A nonzero commission is formatted by df, e.g. 8.5 becomes "8.50"; zero gives
                // "0.00" directly.
                if (monthCommission != 0) {
                    commission = df.format(monthCommission);
                } else {
                    commission = "0.00";
                }

                String isBindWechatPulic = json.getString("isBindWechatPulic");
                haveWX = NumberUtil.parseInt(isBindWechatPulic);
                int rangking = json.getInt("rangking");

                // The rank is shown only when this month's total is positive; otherwise
                // placeholder text appears, e.g. total 0 with rangking 5 still shows the
                // placeholder.
                if (thisMonthTotalFee > 0) {
                    tvRangking.setText(rangking + "");
                } else {
                    tvRangking.setText("暂无");
                }
                int customerNum = 0;
                // Presence is tested by a substring search over the whole serialized object before
                // getInt reads the value, so an absent count shows as 0.
                if (json.toString().contains("customerNum"))
                    customerNum = json.getInt("customerNum");
                int customerTodayNum = 0;
                if (json.toString().contains("customerTodayNum")) {
                    customerTodayNum = json.getInt("customerTodayNum");
                }
                tvCustomerCount.setText(customerNum + "");
                tvCustomerCountToday.setText(customerTodayNum + "");

                isBindTaoBao = json.optInt("isBindTaoBao", 0); //是否绑定淘宝账号
                int isBindBank = json.optInt("isBindBank", 0);  //是否绑定银行卡
                int isSelfOrderTrade = json.optInt("isSelfOrderTrade", 0);

                // The dialog choice works like this: isSelfOrderTrade 0 with isBindTaoBao 0 raises
                // the Taobao dialog (style 0), and isSelfOrderTrade 1 with isBindBank 0 raises the
                // bank dialog (style 1). These run on every render, cached renders included.
                if (isSelfOrderTrade == 0 && isBindTaoBao == 0)
                    showBindDialog(0);
                // The drawer's bank-card row is visible only when isSelfOrderTrade is 1 and hidden
                // otherwise.
                if (isSelfOrderTrade == 1) {
                    if (isBindBank == 0)
                        showBindDialog(1);
                    rlytMeBankCard.setVisibility(View.VISIBLE);
                } else {
                    rlytMeBankCard.setVisibility(View.GONE);
                }

                int appType = json.optInt("appType", 0);
                String appName = json.optString("appName");
                String appLogo = json.optString("appLogo");
                String storeName = json.optString("storeName");
                String majorBusines = json.optString("majorBusines");
                String appDownloadUrl = json.optString("appDownloadUrl");

                // Store and app fields are persisted to preferences on every successful render;
                // optString gives an empty string for absent fields.
                PrefsUtils.putIntPref(getActivity(), "appType", appType);
                PrefsUtils.putStringPref(getActivity(), "appName", appName);
                PrefsUtils.putStringPref(getActivity(), "storeName", storeName);
                PrefsUtils.putStringPref(getActivity(), "majorBusines", majorBusines);
                PrefsUtils.putStringPref(getActivity(), "appDownloadUrl", appDownloadUrl);

                // The suffix is appended once, e.g. "logo.jpg" becomes "logo.jpg_120x120q90.jpg",
                // while a value already containing it is kept; an empty logo becomes the bare
                // suffix.
                if(!appLogo.contains("_120x120q90.jpg")){
                    appLogo = appLogo+ "_120x120q90.jpg";
                }
                PrefsUtils.putStringPref(getActivity(), "appLogo", appLogo);

                PrefsUtils.putIntPref(getActivity(), "isSelfOrderTrade", isSelfOrderTrade);
                PrefsUtils.putIntPref(getActivity(), "isBindTaoBao", isBindTaoBao);
                // The app-wide context also receives the type and the suffixed logo.
                App.getContext().setAppType(appType);
                App.getContext().setAppLogo(appLogo);

                guiderType = json.optInt("guiderType", 0);

                // Type 0 puts performance in the large slot and commission in the small one; type
                // 1 swaps them. Any other value leaves both titles and figures as they were.
                switch (guiderType) {

                    case 0:   // 业绩在前，佣金在后
                        monthTotalPerformanceTitleView.setText("本月业绩(元)");
                        monthCommissionTitleView.setText("本月佣金");
                        tvThisMonthTotalFee.setText("" + df.format(thisMonthTotalFee));
                        // A value above 9999, e.g. 10000.00, gets text size 30.
                        if (thisMonthTotalFee > 9999)
                            tvThisMonthTotalFee.setTextSize(30);
                        tvThisMonthCommission.setText("" + commission);
                        break;
                    case 1:    // 佣金在前，业绩在后
                        monthTotalPerformanceTitleView.setText("本月佣金(元)");
                        monthCommissionTitleView.setText("本月业绩");
                        tvThisMonthTotalFee.setText("" + commission);
                        if(monthCommission > 9999){
                            tvThisMonthTotalFee.setTextSize(30);
                        }
                        tvThisMonthCommission.setText("" + df.format(thisMonthTotalFee));
                        break;

                }

                // The store prefix is left out while the customer profile is incomplete, so the
                // drawer then shows only the store name.
                String storePrefix = AppConfig.isCustomerIncomplete(getActivity()) ? ""
                        : AppConfig.GuiderSession.getStoreNamePrefix();
                titleStoreView.setText(getString(R.string.HOME_TITLE));
                meStoreView.setText(storePrefix + storeName);

                int noReadCommentMessageCount = json.optInt("noReadCommentMessageCount", 0);

                // The unread badge is hidden at 0 and shows the count up to 99; larger counts show
                // "99+", e.g. 150 gives "99+".
                if (noReadCommentMessageCount == 0) {
                    totalCommentMsgCountView.setVisibility(View.GONE);
                } else {
                    totalCommentMsgCountView.setVisibility(View.VISIBLE);

                    if (noReadCommentMessageCount > 99) {
                        totalCommentMsgCountView.setText("99+");
                    } else {
                        totalCommentMsgCountView.setText(noReadCommentMessageCount + "");
                    }
                }

                // Only network data is written back, so replaying the cache with false does not
                // rewrite it.
                if (isNetData) {
                    DataBuffer(response);
                }

            }
        } catch (JSONException e) {
            // A JSON error is only logged, and whatever was set before the failing read stays on
            // screen.
            e.printStackTrace();
        }
    }

    /**
     * Routes each dashboard or drawer click to its screen. Drawer items close the drawer before
     * navigating, and the figure targets follow guiderType so a tap opens the screen matching the
     * figure shown.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tv_thisMonthTotalFee_title://本月总业绩标题
                    // With guiderType 1 the large slot shows commission, so the title opens the
                    // commission screen; otherwise it opens performance.
                    if (guiderType == 1) {
                        startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                    } else {
                        startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                    }
                    break;
                case R.id.tv_thisMonthTotalFee://本月总业绩内容
                    if (guiderType == 1) {
                        startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                    } else {
                        startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                    }
                    break;
                case R.id.ll_rangking://排名
                    c.a(getActivity(), "PerformanceRankingsEvent");
                    startActivity(new Intent(getActivity(), PerformanceRankingActivity.class), false);
                    break;
                case R.id.tv_ranking://排名
                    c.a(getActivity(), "PerformanceRankingsEvent");
                    startActivity(new Intent(getActivity(), PerformanceRankingActivity.class), false);
                    break;
                case R.id.llyt_thisMonthCommission: //本月佣金

                    // This box is the reverse of the large slot: commission for type 0 and
                    // performance for any other type.
                    if (guiderType == 0) {
                        startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                    } else {
                        startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                    }
                    break;
                case R.id.llyt_customer_count://累计客户
                    // Both customer tiles send the same broadcast action and open no screen from
                    // here.
                    getActivity().sendBroadcast(new Intent().setAction("action_main_open_customer_list"));
                    break;
                case R.id.llyt_customer_count_today://今日新增客户
                    getActivity().sendBroadcast(new Intent().setAction("action_main_open_customer_list"));
                    break;
                case R.id.llyt_shop_manage://店铺管理
                    startActivity(new Intent(getActivity(), ManageStoreNewActivity.class), false);
                    break;
                case R.id.llyt_write_dynamic://驿站落网
                    startActivity(new Intent(getActivity(), GuiderStationActivity.class), false);


                    break;
                case R.id.llyt_invite_customer://邀请顾客
                    c.a(getActivity(), "CustomerDevelopmentEvent");
                    // haveWX carries the parsed isBindWechatPulic value to the invite screen.
                    startActivity(new Intent(getActivity(), DownShareActivity.class).putExtra("haveWX", haveWX), false);
                    break;
                case R.id.llyt_my_income://我的佣金
                    startActivity(new Intent(getActivity(), MyCommissionActivity.class), false);
                    break;
                case R.id.llyt_my_performance://我的业绩
                    startActivity(new Intent(getActivity(), MyPerformanceActivity.class), false);
                    break;
                case R.id.data_analysis_ll://数据统计
                    startActivity(new Intent(getActivity(), DataStatisticalActivity.class), false);

                    break;

                case R.id.rivMeUserLogo:    //我的界面头像
                    closeDrawer();
                    // Request code 1 is the one onActivityResult matches to reload after profile
                    // edits.
                    startActivityForResult(new Intent(getActivity(), MyInfoActivity.class), 1);
                    break;
                case R.id.ivMeEditInfo:     //编辑个人资料
                    closeDrawer();
                    startActivityForResult(new Intent(getActivity(), MyInfoActivity.class), 1);
                    break;
                case R.id.rlytCustomersOderList:
                    //我的订单
                    closeDrawer();
                    startActivity(new Intent(getActivity(), OrdersActivity.class), false);
                    break;
                case R.id.rlytCustomersBankList:
                    closeDrawer();
                    startActivity(new Intent(getActivity(), MyBindBankActivity.class), false);
                    break;
                case R.id.rlytMeMsg:
                    //消息
                    closeDrawer();
                    startActivity(new Intent(getActivity(), SystemMsgActivity.class), false);
                    break;
                case R.id.rlytMeQuestions:
                    //常见问题
                    closeDrawer();
                    startActivity(new Intent(getActivity(), AboutQuestionsActivity.class), false);
                    break;
                case R.id.rlytMeFeedback:
                    //意见反馈
                    closeDrawer();
                    startActivity(new Intent(getActivity(), OpinionActivity.class), false);
                    break;
                case R.id.rlytMeSettings:
                    //设置
                    closeDrawer();
                    startActivity(new Intent(getActivity(), MySettingActivity.class), false);
                    break;
                case R.id.rivUserLogo:
                    c.a(getActivity(), "GuiderHomeHeadPortraitImageEvent");
                    // Opens the drawer from the left edge.
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                    break;
            }

        }

    };

    /**
     * Does nothing until initView has bound the drawer.
     */
    public void closeDrawer() {
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(llytMeDrawer);
        }
    }

    /**
     * Closes the drawer on every resume and reloads the dashboard unless the customer profile is
     * incomplete.
     */
    @Override
    public void onResume() {
        super.onResume();
        mDrawerLayout.closeDrawer(llytMeDrawer);
        if (!AppConfig.isCustomerIncomplete(getActivity())) {
            initData();
        }
    }

    @Override
    public void onPause() {
        // Only passes the call up to BaseFragment.
        super.onPause();
    }

    /**
     * 缓存首页数据
     *
     * @param response：数据
     */
    private void DataBuffer(JSONObject response) {
        AppDatabaseManager.getInstance(App.getContext()).saveHomePageJson(response);
    }

    /**
     * 获取缓存数据
     */
    private void GetBuffer() {
        // Only the first stored entry is rendered; a null or empty list leaves the screen as it
        // is.
        ArrayList<JSONObject> list = AppDatabaseManager.getInstance(App.getContext()).getHomePageJson();
        if (list != null && list.size() > 0) {
            LoadDate(list.get(0), false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1://修改个人信息后返回
                // RESULT_OK is the Activity constant read through the instance; only a successful
                // return from request 1 reloads the data.
                if (getActivity().RESULT_OK == resultCode) {
                    initData();
                }
                break;
        }
    }

    /**
     * Dismisses the Taobao binding dialog.
     */
    public void onRefresh() {
        taoBaoDialog.dismiss();
    }

    /**
     * Creates the bank binding dialog as a BaseDialog subclass whose initView wires its three
     * buttons and captures the two layouts used by showBindDialog; init() must run for that wiring
     * to happen.
     */
    private void initBankDialog() {
        // 绑定银行卡弹框
        bankDialog = new BaseDialog(getActivity(), R.layout.dialog_bind_bank,
                R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.go_bind_bank_btn://去设置
                        bankDialog.dismiss();
                        //跳转到绑定银行卡界面
                        MainFragment.this.startActivity(new Intent(MainFragment.this.getActivity(), BindBankCardActivity.class), false);
                        break;
                    case R.id.no_bind_bank_btn://取消
                        bankDialog.dismiss();
                        // Cancelling tells the user the bank card can still be bound from the
                        // personal center.
                        ToastUtil.showToast(MainFragment.this.getActivity(), "仍可以在个人中心绑定银行卡");
                        break;
                    case R.id.confirm_dialog_close_btn://关闭
                        bankDialog.dismiss();
                        break;
                }
            }

            @Override
            public void initView() {
                super.initView();

                findViewById(R.id.go_bind_bank_btn).setOnClickListener(this);
                findViewById(R.id.no_bind_bank_btn).setOnClickListener(this);
                findViewById(R.id.confirm_dialog_close_btn).setOnClickListener(this);// 关闭
                bindBankLayout = (LinearLayout) findViewById(R.id.bind_bank_layout_ll);
                taobaoPayLayout = (LinearLayout) findViewById(R.id.taobao_paysplit_ll);
            }
        };
        bankDialog.init();
    }

    /**
     * Confirm handler for the Taobao dialog; it assumes the host activity is a MainActivity.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            taoBaoDialog.dismiss();
            ((MainActivity) getActivity()).showLoginDialog();
        }
    };

    /**
     * Any BaseEvent posted to the bus closes the drawer on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDrawerEvent(BaseEvent baseEvent) {
        closeDrawer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMainFragmentEvent(ResetEvent resetEvent) {
        initData();
    }

    private void initBindTaobaoDialog() {
        // Created with the host activity and given the confirm handler and the binding prompt
        // text.
        taoBaoDialog = new BindTaoBaoDialog(getActivity());
        taoBaoDialog.setConfirmListener(clickListener);
        taoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
    }

    /**
     * Style 0 shows the Taobao dialog and any other value shows the bank dialog; both branches
     * first set the same visibility on the bank dialog's two layouts.
     */
    public void showBindDialog(int style) {
        if (style == 0) {   // 未绑定淘宝
            bindBankLayout.setVisibility(View.VISIBLE);
            taobaoPayLayout.setVisibility(View.GONE);
            taoBaoDialog.show();

        } else {  // 未绑定银行卡
            bindBankLayout.setVisibility(View.VISIBLE);
            taobaoPayLayout.setVisibility(View.GONE);
            bankDialog.show();
        }
    }

}
