/*
 * Invitation screen with a download-app page and, when haveWX is 1, a follow-official-account page
 * in a ViewPager, with a sliding indicator image under the two radio tabs. initView runs setup in
 * a fixed order: intent data, an optional Taobao binding prompt, title bar, event registration,
 * fragments, indicator geometry, then the pager. Selecting a page sets shareType, which the
 * title-bar share button reads to choose between sharing an app link and sharing a saved QR image.
 * The QR image is produced lazily: the first share request renders and saves it, and later
 * requests share the saved file.
 */
package app.rensarex.customer.feature.invite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.event.UpdateEvent;
import app.rensarex.share.ShareActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.AppConfig;
import com.dialog.BindTaoBaoDialog;
import com.models.U1CityShareModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.PrefsHelper;
import com.sylarix.module.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.ImageUtils;
import com.util.PrefsUtils;
import com.util.TBaoAuthUtil;
import com.widget.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TBaoAuthUtil.TAuthCallBack because the binding prompt passes this activity as the
 * callback for Taobao login results.
 */
public class DownShareActivity extends ShareActivity implements TBaoAuthUtil.TAuthCallBack {

    /*右上角分享按钮*/
    private ImageView shareButton;
    @BindView(R.id.btn_focus_laidianyi)
    RadioButton btnFocusLaidianyi;
    @BindView(R.id.vp_invitation_detail)
    ViewPager viewPager;
    @BindView(R.id.btn_down_laidianyi)
    RadioButton btnDownLaidianyi;
    @BindView(R.id.img_pic_focus)
    ImageView imgPicFocus;
    @BindView(R.id.img_logo_focus)
    RoundedImageView imgLogoFocus;
    @BindView(R.id.tv_name_focus)
    TextView tvNameFocus;
    @BindView(R.id.tv_product_focus)
    TextView tvProductFocus;
    @BindView(R.id.tv_miand_focus)
    TextView tvMiandFocus;
    @BindView(R.id.rl_pic_focus)
    RelativeLayout rlPicFocus;
    /**
     * Pager pages; getCount returns this list's size, so it holds one entry, or two when haveWX is
     * 1. tabTitle is indexed by the same positions.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter adapter;
    private String tabTitle[] = new String[]{"下载应用", "关注公众号"};

    /**
     * 动画图片
     */
    @BindView(R.id.tab_select)
    ImageView tabSelect;
    /**
     * 横线中图片长度
     */
    private int bitmapWidth;
    /**
     * 横线移动量
     */
    private int offset;
    /**
     * 上个页面id
     */
    private int currIndex;
    static public String wechatPulicQRCode;
    static public String qrCodeUrl;
    private InvitationFragment invitationFragment;
    private InvitationFragment focusFragment;
    /**
     * 0 while the download page is selected and 1 for the follow page; onPageSelected sets it and
     * the share button's click reads it.
     */
    private int shareType = 0;
    private BindTaoBaoDialog taoBaoDialog;

    @BindView(R.id.ll_top_down_share)
    LinearLayout llTopDownShare;
    @BindView(R.id.ll_top_down_share_header)
    LinearLayout llTopDownShareHeader;
    /**
     * Only the value 1 adds the second page; any other value, including the default 0, leaves a
     * single page and hides the tab header.
     */
    private int haveWX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_downshare_layout, R.layout.title_toolbar);
        // Views must be bound before initView, which uses them immediately.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        // Runs first because haveWX decides the page setup below.
        getIntentData();
        initBindDialog();
        initTitleView();
        registerEventBus();
        invitationFragment = new InvitationFragment();
        focusFragment = new InvitationFragment();
        fragments.add(invitationFragment);
        btnFocusLaidianyi.setText("关注公众号");
        btnDownLaidianyi.setText("下载应用");
        btnDownLaidianyi.setOnClickListener(new TabClickListener(0));
        btnFocusLaidianyi.setOnClickListener(new TabClickListener(1));
        // Centres the indicator under the first half-screen tab. On a 1080-pixel-wide display,
        // offset = (540 - 160) / 2 = 190, and the matrix shifts the image 190 pixels to the right.
        bitmapWidth = 160;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        offset = ((dm.widthPixels / 2) - bitmapWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        tabSelect.setImageMatrix(matrix);
        if (haveWX == 1) {
            fragments.add(focusFragment);
            llTopDownShare.setVisibility(View.VISIBLE);
        } else {
            llTopDownShare.setVisibility(View.VISIBLE);
            llTopDownShareHeader.setVisibility(View.GONE);
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The listener is built here, after offset and bitmapWidth are set, because it computes
        // its tab step when it is constructed.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The QR capture card stays hidden until iniPublicView shows it.
        findViewById(R.id.dialog_focus_layout).setVisibility(View.GONE);
        shareButton.setOnClickListener(onclickListener);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Each call tags the fragment with its position under "type". That argument is the only
         * thing distinguishing the two InvitationFragment instances here.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle b = new Bundle();
            b.putInt("type", position);
            fragments.get(position).setArguments(b);
            return fragments.get(position);
        }
    }

    class TabClickListener implements View.OnClickListener {
        int tabIndex = 0;

        public TabClickListener(int index) {
            tabIndex = index;
            // The analytics event is recorded when the listener is constructed, so each tab's
            // event fires once during initView rather than on every click.
            switch (tabIndex) {
                case 0:
                    MobclickAgent.onEvent(DownShareActivity.this, "DownLaiDianYiTabEvent");
                    break;
                case 1:
                    MobclickAgent.onEvent(DownShareActivity.this, "PublicConcernTabEvent");
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(tabIndex);
        }
    }

    private DisplayImageOptions options = ImageOptionsUtil.createOptions(R.drawable.list_loading_rectangle);
    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Distance between the indicator's positions on the two tabs. In the 1080-pixel example it
         * is 2 × 190 + 160 = 540, one half-screen.
         */
        private int one = offset * 2 + bitmapWidth; // 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Slides from the previous tab's position to the new one, for example from 0 to 540
            // when moving to page 1. currIndex is updated right after, so the next animation
            // starts where this one ends.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);
            currIndex = arg0;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            tabSelect.startAnimation(animation);
            if (arg0 == 0) {//下载应用
                shareButton.setVisibility(View.VISIBLE);
                btnDownLaidianyi.setChecked(true);
                btnFocusLaidianyi.setChecked(false);
                shareType = 0;
            } else {
                shareType = 1;
                btnDownLaidianyi.setChecked(false);
                btnFocusLaidianyi.setChecked(true);
                shareButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The binding prompt is shown only when both stored flags read 0; confirming it goes to
     * clickListener.
     */
    private void initBindDialog() {
        int isBindTaoBao = PrefsHelper.getInt(this, "isBindTaoBao");
        int loginTaobaoDialog = PrefsHelper.getInt(this, "isSelfOrderTrade");
        if (isBindTaoBao == 0&&loginTaobaoDialog == 0) {
            taoBaoDialog = new BindTaoBaoDialog(this);
            taoBaoDialog.setConfirmListener(clickListener);
            taoBaoDialog.setText("为了不影响佣金的到账\n需要绑定您的淘宝账号~");
            taoBaoDialog.show();
        }
    }



    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the tv_send and mRightIvOp ids act, and any other id is ignored. For the share
            // action, shareType selects shareApp for 0 or shareFocus for 1.
            switch (v.getId()) {
                case R.id.tv_send:
                    startActivity(new Intent(DownShareActivity.this, CustomerInvitationActivity.class), false);
                    break;
                case R.id.mRightIvOp:
                    if (shareType == 0) {
                        shareApp();
                    } else {
                        shareFocus();
                    }
                    break;
            }
        }
    };
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the prompt before starting the Taobao login for the current guide id, with
            // this activity receiving the result callbacks.
            taoBaoDialog.dismiss();
            TBaoAuthUtil.loginTaobaoAndBind(DownShareActivity.this, AppConfig.customerInfo.getGuideId(), DownShareActivity.this);
        }
    };

    /**
     * 获取数据
     */
    private void getIntentData() {
        // A missing extra yields 0. When online, the intent value is stored under "haveWX"; when
        // offline, the stored value replaces it, so an offline launch reuses the last value seen
        // online.
        haveWX=getIntent().getIntExtra("haveWX",0);
        if (NetworkUtil.isConnected(this)) {
            PrefsHelper.putInt(this, "haveWX", haveWX);
        } else {
            haveWX= PrefsHelper.getInt(this, "haveWX");
        }

    }

    // 初始化标题界面
    private void initTitleView() {
        setTitle("发展会员");
        // shareButton is the toolbar's right image and must be fetched here, before initView
        // attaches the click listener to it.
        shareButton = getRightIvOp();
        shareButton.setBackgroundResource(R.drawable.ic_top_share);
        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Called on the main thread when an UpdateEvent is posted, and finishes this screen; it
     * depends on the registration done in initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(UpdateEvent updateEvent) {
        finishAnimation();
    }

    // 淘宝权限回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the Taobao SDK's CallbackContext so its login flow can
        // complete.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    // 分享APP
    private void shareApp() {
        MobclickAgent.onEvent(this, "DownLaiDianYiTabShareEvent");
        String logoUrl = AppConfig.getLogoUrl();
        //appType 不为0时使用 appLogo
        if (PrefsHelper.readInt(this, "appType", 0) != 0) {
            logoUrl = PrefsHelper.readString(this, "appLogo");
        }

        // The link is the H5 base URL plus /downShare?guideId= and the current guide id.
        // isShowScan follows shareType: 1 for the download page and 2 otherwise.
        U1CityShareModel shareModel = new U1CityShareModel();
        shareModel.setTitle("重要的事只说一遍！“" + AppConfig.customerInfo.getGuideName() + "”会员身份限量领取啦！");
        shareModel.setSummary("领特殊身份，享会员特权，还能召唤暖暖的专属导购哦！");
        shareModel.setImageurl(logoUrl);
        shareModel.setTargeturl(AppConfig.getDgH5Url() + "/downShare?guideId=" + AppConfig.customerInfo.getGuideId());
        if (shareType == 0) {
            shareModel.setIsShowScan(1);
        } else {
            shareModel.setIsShowScan(2);
        }
        handleShare(shareModel, false);
    }

    // 分享二维码
    private void shareFocus() {
        U1CityShareModel shareModel = new U1CityShareModel();
        // Looks for the rendered QR image at TwoDimension/wxpubliccode.jpg in external storage. If
        // it is absent, this call only renders and saves the image, and a later tap shares the
        // file with share type 3.
        File f = new File(Environment.getExternalStorageDirectory(), "TwoDimension");
        File file = new File(f, "wxpubliccode.jpg");
        if (!file.exists()) {
            iniPublicView();
        } else {
            shareModel.setImageurl(file.toString());
            shareModel.setWechatPulicQRCode(wechatPulicQRCode);
            shareModel.setTargeturl(AppConfig.getDgH5Url() + "/focus?guideId=" + AppConfig.customerInfo.getGuideId());
            shareModel.setShareType(3);
            handleShare(shareModel, false);
        }
    }

    @Override
    public void onLoginTaobaoSucess(int requestCode, int resultCode, String message) {
        if (!StringUtil.isEmpty(message)) {
        }
    }

    @Override
    public void onLoginTaobaoFailure() {
    }

    /**
     * Fills the hidden QR card with the guide, store, business and brand logo, then loads the
     * public-account QR image. Once it loads, the card is captured as a bitmap and saved under the
     * same folder and file name that shareFocus checks.
     */
    public void iniPublicView() {
        findViewById(R.id.dialog_focus_layout).setVisibility(View.VISIBLE);
        tvMiandFocus.setText("长按二维码识别，关注品牌公众号");
        String storeName = PrefsUtils.getStringPref(this, "storeName");
        String majorBusiness = PrefsUtils.getStringPref(this, "majorBusines");
        String logoBrand = AppConfig.customerInfo.getBrandLogo();
        String guideName = AppConfig.customerInfo.getGuideName();
        tvNameFocus.setText("" + guideName + storeName);
        tvProductFocus.setText("主营：" + majorBusiness);
        ImageLoader.getInstance().displayImage(logoBrand, imgLogoFocus, options);
        ImageLoader.getInstance().displayImage(wechatPulicQRCode, imgPicFocus, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The capture runs inside the completion callback, so the card already shows the
                // loaded QR. The save is posted to a Handler on the current thread's looper and
                // runs after this callback returns.
                final Bitmap bitmaps = ImageUtils.captureView(rlPicFocus);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtils.saveBitmapToGallery(DownShareActivity.this, bitmaps, "TwoDimension", "wxpubliccode.jpg");
                    }
                });
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }
}
