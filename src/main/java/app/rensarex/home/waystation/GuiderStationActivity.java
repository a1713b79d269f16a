/*
 * Shows a shop guide's station: a header with profile images and two tabs, a paged list of the
 * guide's dynamics or album photos, and share flows for the whole station and for single dynamics.
 * Tab switches and reloads go through getData, which hands the base class's pageIndex to
 * loadDynamic or loadPhotos; their callbacks land in executeOnLoadDataSuccess, which installs the
 * active adapter, pages it and releases canChangeTab. Tapping a dynamic stores it in info, which
 * the menu, pin, delete, detail and share actions then read. Link shares fix up a
 * U1CityShareModel's URL in handleShare and post it with a platformId. Image shares instead send a
 * token-checked broadcast to this activity, fill the hidden share card, capture it to a file once
 * the last picture has loaded, and share that file.
 */
package app.rensarex.home.waystation;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.CommentMessageActivity;
import app.rensarex.CustomerCameraActivity;
import app.rensarex.DynamicDetailActivity;
import app.rensarex.EditingCompilerActivity;
import app.rensarex.EditingWayStationActivity;
import app.rensarex.PicActivity;
import app.rensarex.PraiseListActivity;
import app.rensarex.event.IndexEvent;
import app.rensarex.home.HomeContract;
import app.rensarex.home.adapter.CommentAdapter;
import app.rensarex.home.adapter.ShopGuideGoodsAdapter;
import app.rensarex.home.model.DynamicInfoItemModel;
import app.rensarex.home.model.DynamicListModel;
import app.rensarex.home.model.GuiderPrivateModel;
import app.rensarex.home.model.PhotosListModel;
import app.rensarex.home.model.PicUrlList;
import app.rensarex.home.waystation.adapter.DynamicRecycleAdapter;
import app.rensarex.home.waystation.adapter.PhotosRecycleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.base.BaseRecyclerActivity;
import com.base.mvp.BaseCallBack;
import com.common.AppConfig;
import com.common.Logger;
import com.common.U1CityWeiboShare;
import com.dialog.BottomDynamicMenu;
import com.dialog.BottomDynamicShareDialog;
import com.dialog.DaoGouDailog;
import com.dialog.DaoGouWayGuide;
import com.dialog.ScanCodeDialog;
import com.dialog.ScanFocusCodeDialog;
import com.dialog.ShareDialog;
import com.dialog.VoucherDialog;
import com.models.CommentListModel;
import com.models.CourseBean;
import com.models.GoodsModel;
import com.models.RequestParamsModel;
import com.models.U1CityShareModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.remote.RequestParams;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.api.QrCodeGenerator;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.BitmapUtil;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.ExactlyGridView;
import com.sylarix.module.widget.ExactlyListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.StatusCode;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.util.ImageUtils;
import com.util.IntentNavigator;
import com.util.PrefsUtils;
import com.util.ShareManager;
import com.util.TextUtil;
import com.utils.ArrayUtil;
import com.utils.MapUtil;
import com.utils.ToastHelper;
import com.widget.RoundedImageView;
import com.widget.RoundedImageViewExcircle;
import com.widget.irecyclerview.IRecyclerView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Handles its own view clicks, both bottom dialogs (menu flags and link-or-image choices) and the
 * photo source dialog. pageIndex, pageSize, mAdapter and mRecyclerView belong to the base class,
 * and this class keeps them in step with whichever tab is active.
 */
public class GuiderStationActivity extends BaseRecyclerActivity<IRecyclerView> implements View.OnClickListener, BottomDynamicMenu.MenuClickCallback, BottomDynamicShareDialog.MenuClickCallback, VoucherDialog.OnVoucherDialogClick {

    /**
     * These URL markers, together with FOCUS, are matched by substring in handleShare to choose
     * which share items the picker offers; the other URL constants are not read by the code shown
     * here.
     */
    public static final String RECODE_ID = "itemDetail";
    public static final String PRODUCT_URL_PARAM = "/itemDetail?localItemId=";
    public static final String PRODUCTNEWS_URL_PARAM = "/articleDetail?id=";
    public static final String HOME = "home?";
    public static final String ITEM_DETAIL = "itemDetail?localItemId=";
    public static final String FOCUS = "focus";
    public static final String LOCAL_SPAECIAL = "special?";
    /**
     * Positions passed to setPage by the two header tab areas.
     */
    private static final int TAB_DYNAMIC = 0;
    private static final int TAB_PHOTOS = 1;
    /**
     * Request code for both the album picker and the camera; onActivityResult reloads the photo
     * tab when either returns.
     */
    public static final int SUCSSER = 8;
    /**
     * Action of the self-addressed broadcast that starts an image share; setType sends it and
     * onReceiveBroadCast consumes it.
     */
    public static final String BROADCASTRECEIVE_VIEW_TO_BITMAP = "BROADCASTRECEIVE_VIEW_TO_BITMAP";

    private HomeContract.IGuiderStationPresenter mPresenter;

    /**
     * Lets getUserInfoFromNet attach headView to the list only once, however many times the
     * profile is fetched again.
     */
    private boolean isFirstInitHeadView = true;
    private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.ic_default_avatar_guider);

    private RoundedImageView photoIv;
    private ImageView headBackgroundIv;
    private View headView;
    private TextView messageTv;

    private String allfurlPath;

    //分享
    private RoundedImageViewExcircle imageViewExcircle;

    private ImageView twoCode;

    private TextView guiderNameTv;

    private TextView guiderSignerTv;

    /**
     * Signature from the profile fetch; handerShare copies it onto the dynamic being shared so
     * that setData can print it on the share card.
     */
    private String guiderSignature;

    private TextView guiderContentTv;

    private View oneGoodsLayout;

    private RoundedImageViewExcircle oneGoodsIv;

    private TextView goodsTitleTv;

    private TextView goodsPriceTv;

    private ExactlyGridView moreGoodsGv;

    private ExactlyGridView picGv;

    private TextView goodsNumberTv;

    private ImageView arrowsGoodsIv;

    private View noGoodsV;

    private TextView commentTv;

    private ExactlyListView commnetElv;

    /**
     * Up to five comments for the share card; loadingData nulls it before each fetch so an earlier
     * dynamic's comments never show on a new card.
     */
    private List<CommentListModel> comments;


    private int tabTag = TAB_DYNAMIC;

    @BindView(R.id.photo_edit_tv)
    ImageView photEditTv;

    @BindView(R.id.photo_edit_iv)
    ImageView photEdiIv;

    /**
     * The dynamic last tapped in the list. Menu, pin, delete, detail, praise and share actions all
     * act on it, and the image-share broadcast re-renders the card from it.
     */
    private DynamicInfoItemModel info = null;

    private int isState = -1;

    /**
     * True while the dynamic tab is active; getData, executeOnLoadDataSuccess and the request-code
     * 7 result all choose their branch by it.
     */
    private boolean isDynamic = true;
    private boolean isTran = true;

    /**
     * One menu reused for the per-dynamic menu (type 0) and the title-bar station menu (type 1);
     * its listener is reassigned each time and its clicks return to onMClick(int).
     */
    private BottomDynamicMenu menuDialog = null;

    //最新动态
    private DynamicRecycleAdapter mDynamicAdapter;
    //相册
    private PhotosRecycleAdapter mPhotosAdapter;

    //动态分页默认值
    private int mDynamicTotal;
    /**
     * Each tab keeps its own page index and size; executeOnLoadDataSuccess copies the active pair
     * back into the base class's pageIndex and pageSize.
     */
    private int mDynamicPageIndex = 1;
    private int mDynamicPageSize = 10;

    //相册
    private int mPhotosTotal;
    private int mPhotosPageIndex = 1;
    private int mPhotosPageSize = 10;

    /**
     * Dialog that asks whether to share a link or an image for one platform; selecterPlatfrom
     * fills and shows it and its choice returns to the four-argument onMClick.
     */
    private BottomDynamicShareDialog mBottomDynamicShareDialog;

    //false 表示正在分享图片
    private boolean isShare = true;


    private IntentFilter mIntentFilter;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Platform key from the last image-share broadcast, one of "qq", "weixin" or "weixin_circle";
     * startImageShare and changeBitmapToDrawable read it.
     */
    private String type;
    /**
     * Random per activity instance; onReceiveBroadCast ignores any broadcast carrying another
     * token, so only this instance's own setType call triggers a capture.
     */
    private final String mBroadcastToken = UUID.randomUUID().toString();
    private U1CityWeiboShare u1CityWeiboShare;
    /**
     * One social service shared by every share method; each method sets its media on it and then
     * posts, so the media must be set right before each post.
     */
    final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * Album edit state toggled by editing(); being static and public it survives across instances
     * of this activity and can be read from other classes.
     */
    public static boolean isVisible = false;

    private int isAuthenticated = 0;

    private DaoGouWayGuide wayDialog;

    /**
     * Hidden card whose child views initCurrentView looks up, setData fills and getBitmapByView
     * captures as the share image.
     */
    private ScrollView shareCardView;


    @BindView(R.id.headerBar)
    RelativeLayout titleRl;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.mRecycleView)
    IRecyclerView mLocalRecycleView;

    @BindView((R.id.dynamic_edit_iv))
    ImageView dynamicEditIv;

    @BindView(R.id.pb_loading)
    ProgressBar mTitleProgressBar;

    /**
     * Order matters here: ButterKnife must bind titleRl before iniTitle reads it, mIntentFilter
     * must exist before registerBroadCast uses it, and initCurrentView must run before any
     * broadcast leads setData to write into the share card views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_guider_station_layout, 0);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so deletePhotoList receives IndexEvent
        // only while this activity is alive.
        EventBus.getDefault().register(this);
        mPresenter = new GuiderStationPresenter(this);
        iniTitle();
        initView();
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BROADCASTRECEIVE_VIEW_TO_BITMAP);
        registerBroadCast();
        initCurrentView();
    }

    /**
     * Undoes the EventBus and receiver registrations made in onCreate before the base class tears
     * down.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }


    /**
     * Looks up every share card view once and keeps them in fields; setData writes into these
     * fields, so this must run before the first image share.
     */
    private void initCurrentView() {
        shareCardView = (ScrollView) findViewById(R.id.mShare);

        imageViewExcircle = (RoundedImageViewExcircle) shareCardView.findViewById(R.id.roundedImageView);

        twoCode = (ImageView) shareCardView.findViewById(R.id.activity_dynamic_two_code_iv);

        guiderNameTv = (TextView) shareCardView.findViewById(R.id.tvGuiderName);

        guiderSignerTv = (TextView) shareCardView.findViewById(R.id.view_to_bitmap_content_tv);

        guiderContentTv = (TextView) shareCardView.findViewById(R.id.tvGuiderContent);

        oneGoodsLayout = shareCardView.findViewById(R.id.activity_dynamic_share_one_goods_rl);

        oneGoodsIv = (RoundedImageViewExcircle) shareCardView.findViewById(R.id.activity_dynamic_share_roundedImageView);

        goodsTitleTv = (TextView) shareCardView.findViewById(R.id.activity_dynamic_share_one_title_tv);

        goodsPriceTv = (TextView) shareCardView.findViewById(R.id.activity_dynamic_share_one_price_tv);

        moreGoodsGv = (ExactlyGridView) shareCardView.findViewById(R.id.activity_dynamic_share_goods_egv);

        picGv = (ExactlyGridView) shareCardView.findViewById(R.id.gv_pic);

        goodsNumberTv = (TextView) shareCardView.findViewById(R.id.activity_dynamic_share_goods_number_tv);

        arrowsGoodsIv = (ImageView) shareCardView.findViewById(R.id.activity_dynamic_share_arrows_goods_rl);

        noGoodsV = shareCardView.findViewById(R.id.activity_dynamic_share_goods_rl);

        commentTv = (TextView) shareCardView.findViewById(R.id.activity_dynamic_share_comment_tv);

        commnetElv = (ExactlyListView) shareCardView.findViewById(R.id.activity_dynamic_share_comment_elv);

    }

    /**
     * Creates and registers the receiver only when none exists, so a second call cannot register
     * it twice; the receiver only forwards to onReceiveBroadCast.
     */
    private void registerBroadCast() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadCast(context, intent);
                }
            };
            registerReceiver(mBroadcastReceiver, mIntentFilter);
        }
    }

    /**
     * Both title icons go to onClick: iv_setting closes the screen and iv_share opens the station
     * menu.
     */
    private void iniTitle() {
        ImageView iv = (ImageView) titleRl.findViewById(R.id.iv_setting);
        iv.setOnClickListener(this);
        iv = (ImageView) titleRl.findViewById(R.id.iv_share);
        iv.setOnClickListener(this);
    }

    /**
     * Both the action and this instance's token must match. It stores the platform key, re-arms
     * the one-shot capture in PicsAdapter by setting isFirest, and re-renders the share card from
     * info; when info is null, loadingData returns at once and no capture follows.
     */
    public void onReceiveBroadCast(Context context, Intent intent) {
        if (BROADCASTRECEIVE_VIEW_TO_BITMAP.equals(intent.getAction())
                && mBroadcastToken.equals(intent.getStringExtra("token"))) {
            type = intent.getStringExtra("type");
            isFirest = true;
            loadingData(info);
        }
    }

    /**
     * Always fetches the first 5 comments for the share card. An earlier dynamic's comments are
     * dropped first, so a null list draws none and the card is still filled.
     */
    private void loadingData(final DynamicInfoItemModel item) {
        if (item == null) {
            return;
        }
        comments = null;
        RequestParams params = new RequestParams();
        params.setParams(MapUtil.toMap("GuiderId", "" + AppConfig.customerInfo.getGuiderId()
                , "DynamicId", "" + item.getThemeId()
                , "PageSize", "5"
                , "PageIndex", "1"));
        mPresenter.getGuiderDynamicCommentList(params, new BaseCallBack.LoadListCallback<CommentListModel>() {
            @Override
            public void onLoadedList(List<CommentListModel> list, int total) {
                if (list != null) {
                    comments = list;
                }
                setData(item);
            }
        });
    }

    /**
     * Fills the hidden share card from one dynamic: avatar, QR code for its H5 detail page, shop
     * or guider name, title, signature, goods block, comments and picture grid. Handing the
     * pictures to PicsAdapter at the end is what leads to the capture, because that adapter starts
     * it when its last picture finishes loading.
     */
    protected void setData(DynamicInfoItemModel itemModel) {

        if (itemModel != null) {
            Log.d("dev", "GuiderStationActivity : setData");
            // ArrayUtil.toList converts the goods array into a list; the goods branches below also
            // handle a null result.
            List<GoodsModel> goodsList = ArrayUtil.toList(itemModel.getLocalItemList());

            //导购头像
            String showAvatarUrl = "";
            // Uses the customer's avatar when set and the app's default avatar otherwise.
            if (!StringUtil.isEmpty(AppConfig.customerInfo.getAvatarUrl())) {
                showAvatarUrl = AppConfig.customerInfo.getAvatarUrl();
            } else {
                showAvatarUrl = AppConfig.getDefaultAvatarUrl();
            }

            Logger.logDebug(TAG, "" + imageViewExcircle);
            ImageLoader.getInstance().displayImage(showAvatarUrl, imageViewExcircle, options);

            //二维码
            String qrTitle = AppConfig.getLdyH5Url() + "/dynamicDetail?id=" + itemModel.getThemeId() + "&guideId=" + AppConfig.customerInfo.getGuiderId();
            // The QR code encodes the dynamic's H5 detail page with the guide id, e.g. for dynamic
            // 42 and guide 7 it is the H5 base URL plus "/dynamicDetail?id=42&guideId=7", the same
            // page handerShare links to.
            QrCodeGenerator qrc = new QrCodeGenerator();
            qrc.showQrCode(qrTitle, twoCode);

            //导购名称
            String showGuiderName = "";
            // The shop name takes priority over the guider name whenever it is set.
            if (!StringUtil.isEmpty(AppConfig.customerInfo.getShopName())) {
                showGuiderName = AppConfig.customerInfo.getShopName();
            } else {
                showGuiderName = AppConfig.customerInfo.getGuiderName();
            }
            StringUtil.setText(guiderNameTv, showGuiderName);

            //动态标题
            StringUtil.setText(guiderContentTv, itemModel.getDynamicTitle());

            //导购签名
            if (!StringUtil.isEmpty(itemModel.getGuiderSignature())) {
                StringUtil.setText(guiderSignerTv, itemModel.getGuiderSignature());
            }

            // Goods count decides the layout: none hides the arrow and goods block, exactly one
            // shows the single-item row with picture, title and price, and two or more show the
            // grid instead.
            if (goodsList != null && goodsList.size() != 0) {
                arrowsGoodsIv.setVisibility(View.VISIBLE);
                noGoodsV.setVisibility(View.VISIBLE);
                if (goodsList != null && goodsList.size() == 1) {
                    oneGoodsLayout.setVisibility(View.VISIBLE);
                    moreGoodsGv.setVisibility(View.GONE);
                    GoodsModel goodsModel = goodsList.get(0);
                    ImageLoader.getInstance().displayImage(goodsModel.getPicUrl(), oneGoodsIv, options);
                    StringUtil.setText(goodsTitleTv, goodsModel.getTitle());
                    // Prices print with two decimals, e.g. 59.9 becomes "￥59.90"; a price of zero
                    // or below leaves the label empty.
                    DecimalFormat fnum = new DecimalFormat("0.00");
                    double price = NumberUtil.toDouble("" + goodsModel.getPrice());
                    if (price > 0) {
                        StringUtil.setText(goodsPriceTv, "￥" + fnum.format(price));
                    } else {
                        StringUtil.setText(goodsPriceTv, "");
                    }
                } else {
                    // The count label is written only for four or more goods; the highlight covers
                    // everything between the first and last character, which is the number, e.g.
                    // "共12件" highlights "12".
                    if (goodsList != null && goodsList.size() >= 4) {
                        String count = "共" + goodsList.size() + "件";
                        goodsNumberTv.setText(StringUtil.highlight(count, "#ff5252", 1, count.length() - 1));
                    }
                    oneGoodsLayout.setVisibility(View.GONE);
                    moreGoodsGv.setVisibility(View.VISIBLE);
                }
            } else {
                arrowsGoodsIv.setVisibility(View.GONE);
                noGoodsV.setVisibility(View.GONE);
            }
            // Adapters are created on the first render and reused afterwards; later renders only
            // swap their data, and the goods grid receives the list even while it is hidden.
            if (moreGoodsGv.getAdapter() == null) {
                ShopGuideGoodsAdapter shopGuideGoodsAdapter = new ShopGuideGoodsAdapter(this);
                moreGoodsGv.setAdapter(shopGuideGoodsAdapter);
            }
            ShopGuideGoodsAdapter shopGuideGoodsAdapter = ((ShopGuideGoodsAdapter) moreGoodsGv.getAdapter());
            shopGuideGoodsAdapter.setData(goodsList);


            if (commnetElv.getAdapter() == null) {
                CommentAdapter commentAdapter = new CommentAdapter(this);
                commnetElv.setAdapter(commentAdapter);
            }

            CommentAdapter commentAdapter = ((CommentAdapter) commnetElv.getAdapter());
            // Comments and their header show only when the fetch returned at least one comment.
            if (comments != null && comments.size() > 0) {
                commentAdapter.setData(comments);
                commnetElv.setVisibility(View.VISIBLE);
                commentTv.setVisibility(View.VISIBLE);
            } else {
                commnetElv.setVisibility(View.GONE);
                commentTv.setVisibility(View.GONE);
            }


            // The picture grid uses PicsAdapter, whose last-row image load starts the card
            // capture.
            if (picGv.getAdapter() == null) {
                PicsAdapter allCommonAdapter = new PicsAdapter(this);
                picGv.setAdapter(allCommonAdapter);
            }
            Log.d("dev", "GuiderStationActivity start setData() ");
            PicsAdapter allCommonAdapter = ((PicsAdapter) picGv.getAdapter());
            // Passing the picture list starts the grid rendering; the capture waits until the last
            // position's image completes or fails.
            allCommonAdapter.setData(ArrayUtil.toList(itemModel.getPicUrlList()));

        }
    }


    /**
     * Points the base class's mRecyclerView at the list bound by ButterKnife.
     */
    @Override
    protected void setRecyclerView() {
        mRecyclerView = mLocalRecycleView;
    }

    @Override
    protected void setLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

    }

    /**
     * Shows the per-dynamic menu as type 0, labelled by the model's isTop value: "0" offers 置顶 and
     * any other value 取消置顶. The actual toggle happens in onMClick, which reads isTop again to pick
     * the direction.
     */
    private void setMenu(DynamicInfoItemModel model) {
        if (model == null) {
            return;
        }
        if (menuDialog == null)
            menuDialog = new BottomDynamicMenu(this);
        menuDialog.setType(0);
        menuDialog.setBottomClickListener(this);
        String isContent = "取消置顶";
        if (model.getIsTop().equals("0"))
            isContent = "置顶";
        else
            isContent = "取消置顶";
        menuDialog.setFirstName(isContent).
                setTwoName("删除").show();
    }

    /**
     * Opens DynamicDetailActivity for one dynamic with request code 7, so returning reloads the
     * active tab. val 1 adds the isFirstEvaluate flag, val 2 adds isEvaluateNum, and any other
     * value passes neither.
     */
    public void setDetail(DynamicInfoItemModel model, int val) {
        RequestParamsModel parms = new RequestParamsModel();
        parms.setLoadType(4);
        parms.setId("" + model.getThemeId());
        parms.setIsTaoBaoAuth(1);
        String title = model.getDynamicTitle();
        // Titles longer than eight characters are cut, e.g. a 12-character title keeps its first
        // eight characters followed by "...".
        parms.setTitleString(title.length() > 8 ? title.substring(0, 8) + "..." : title);
        String url = "";

        // The first picture's half-size URL, sized to 100 by 100, becomes the thumbnail; a dynamic
        // without pictures gets an empty URL.
        if (model.getPicUrlList() != null && model.getPicUrlList().length >= 1) {
            url = ImageUtils.getSafeImageUrl(model.getPicUrlList()[0].getHalfUrl(), 100, 100);
        }

        parms.setPicUrl(url);
        parms.setSummary(model.getDynamicTitle());


        Intent intent = new Intent();

        intent.putExtra("catalog", parms);
        switch (val) {
            case 1:
                intent.putExtra("isFirstEvaluate", true);
                break;
            case 2:
                intent.putExtra("isEvaluateNum", true);
                break;
        }
        intent.putExtra("dynamicId", "" + model.getThemeId());
        intent.putExtra("info", model);
        intent.setClass(this, DynamicDetailActivity.class);
        startActivityForResult(intent, 7, false);
    }


    /**
     * 点赞数量的处理
     */
    private void handerPraise() {
        // With zero praises it opens the detail screen instead of an empty praise list. With no
        // tapped dynamic it only reports a missing network; while online it then does nothing.
        if (info != null) {
            if (Integer.parseInt(info.getPraiseNum()) == 0) {
                setDetail(info, 0);
            } else {
                Intent intent = new Intent(this, PraiseListActivity.class);
                intent.putExtra("DynamicId", info.getThemeId());
                startActivity(intent, false);
            }
        } else {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.showNetworkError(this);
            }
        }
    }

    /**
     * Builds both tab adapters, picks the starting tab, then sets up the header and starts the
     * profile fetch and the first page load. A non-empty "backway" extra starts on the photo tab;
     * this must be decided before initHeadView, which shows the edit icons by isDynamic.
     */
    @Override
    protected void initAdapter() {

        // onClickListener1 receives taps from inside each dynamic row.
        mDynamicAdapter = new DynamicRecycleAdapter(this, R.layout.item_daren_dynamic_new, onClickListener1);
        mPhotosAdapter = new PhotosRecycleAdapter(this, R.layout.item_newphotos_myphotos);

        String backway = getIntent().getStringExtra("backway");
        if (!StringUtil.isEmpty(backway)) {
            tabTag = TAB_PHOTOS;
            isDynamic = false;
        }

        initHeadView();
        getUserInfoFromNet();
        getData();

    }

    @Override
    protected void initHeader() {

        titleTv.setText("导购小站");

    }

    @Override
    protected void setEmptyView() {
        //EMPTY VIEW
    }

    @Override
    protected void getData() {

        // The base class moves pageIndex (the next page, or 1 on a refresh); the active tab asks for it.
        if (isDynamic) {
            mDynamicPageIndex = pageIndex;
            loadDynamic();
        } else {
            mPhotosPageIndex = pageIndex;
            loadPhotos();
        }
    }

    /**
     * Wires the edit icons and inflates the list header with avatar, background, settings, share,
     * unread badge and the two tab areas. The dynamic tab shows the add icon, the photo tab the
     * upload icon and edit toggle. The header is attached to the list only after the profile has
     * loaded.
     */
    private void initHeadView() {
        dynamicEditIv.setOnClickListener(this);
        photEdiIv.setOnClickListener(this);
        photEditTv.setOnClickListener(this);

        if (isDynamic) {
            dynamicEditIv.setVisibility(View.VISIBLE);
            photEdiIv.setVisibility(View.GONE);
            photEditTv.setVisibility(View.GONE);
        } else {
            dynamicEditIv.setVisibility(View.GONE);
            photEdiIv.setVisibility(View.VISIBLE);
            photEditTv.setVisibility(View.VISIBLE);
        }

        headView = LayoutInflater.from(this).inflate(R.layout.head_way_station, null);
        photoIv = (RoundedImageView) headView.findViewById(R.id.head_shop_guide_photo_riv);
        photoIv.setOnClickListener(this);
        headBackgroundIv = (ImageView) headView.findViewById(R.id.head_shop_guide_background_iv);
        headView.findViewById(R.id.head_shop_guide_setings_iv).setOnClickListener(this);
        headView.findViewById(R.id.head_shop_guide_share_iv).setOnClickListener(this);
        messageTv = (TextView) headView.findViewById(R.id.head_shop_guide_photos_message_view);
        messageTv.setOnClickListener(this);
        ((RelativeLayout) headView.findViewById(R.id.head_shop_guide_dynamic_rl)).setOnClickListener(this);
        ((RelativeLayout) headView.findViewById(R.id.head_shop_guide_photos_rl)).setOnClickListener(this);
    }

    /**
     * Requests one page of the guide's dynamics using the dynamic tab's own index and size.
     * Success stops the indicators, updates the unread badge and, when records exist, passes them
     * with the total to executeOnLoadDataSuccess; failure only stops the refresh and loading
     * indicators.
     */
    private void loadDynamic() {
        showLoading();

        RequestParams params = new RequestParams();
        params.setParams(MapUtil.toMap("GuiderId", "" + AppConfig.customerInfo.getGuiderId()
                , "PageIndex", "" + mDynamicPageIndex
                , "PageSize", "" + mDynamicPageSize));
        mPresenter.getGuiderDynamicList(params, new BaseCallBack.LoadCallback<DynamicListModel>() {

            @Override
            public void onLoadedFail(DynamicListModel data) {
                handleFail(data);
            }

            @Override
            public void onLoadedSuccess(DynamicListModel data) {
                handleSuccess(data);
            }

            public void handleSuccess(DynamicListModel data) {
                mRecyclerView.refreshComplete();
                hideLoding();

                setMessageNumber(data.getNoReadCommentMessageCount());
                if (data.getRecords() != null) {
                    executeOnLoadDataSuccess(ArrayUtil.toList(data.getRecords()), data.getTotal());
                }
            }

            public void handleFail(DynamicListModel data) {

                mRecyclerView.refreshComplete();
                hideLoding();
            }
        });

    }

    /**
     * Same flow for album pages. A null response or a null album list skips
     * executeOnLoadDataSuccess, so the list stays as it was.
     */
    private void loadPhotos() {
        showLoading();

        RequestParams params = new RequestParams();
        params.setParams(MapUtil.toMap("GuiderId", "" + AppConfig.customerInfo.getGuiderId()
                , "PageIndex", "" + mPhotosPageIndex
                , "PageSize", "" + mPhotosPageSize));

        mPresenter.getGuiderAlbumList(params, new BaseCallBack.LoadCallback<PhotosListModel>() {
            @Override
            public void onLoadedFail(PhotosListModel data) {
                handleFail(data);
            }

            @Override
            public void onLoadedSuccess(PhotosListModel data) {
                handleSuccess(data);
            }

            public void handleSuccess(PhotosListModel data) {
                mRecyclerView.refreshComplete();

                if (data != null && data.getGuiderAlbumList() != null) {

                    executeOnLoadDataSuccess(ArrayUtil.toList(data.getGuiderAlbumList()), data.getTotal());
                }

                hideLoding();

            }

            public void handleFail(PhotosListModel data) {
                mRecyclerView.refreshComplete();
                hideLoding();

            }
        });

    }

    /**
     * Fetches the guide profile. Besides loading the header background and logo it stores the
     * signature for the share card and updates both H5 base URLs in AppConfig, which the QR code
     * and every share link are built from.
     */
    private void getUserInfoFromNet() {
        RequestParams params = new RequestParams();
        params.setParams(MapUtil.toMap("GuiderId", "" + AppConfig.customerInfo.getGuiderId()));
        mPresenter.getGuiderPrivateInfo(params, new BaseCallBack.LoadCallback<GuiderPrivateModel>() {
            @Override
            public void onLoadedFail(GuiderPrivateModel data) {
                handleFail(data);
            }

            @Override
            public void onLoadedSuccess(GuiderPrivateModel data) {
                handleSuccess(data);
            }

            public void handleSuccess(GuiderPrivateModel data) {

                if (data != null) {
                    guiderSignature = data.getGuiderSignature();
                    AppConfig.setDgH5Url(data.getHtml5Url());
                    AppConfig.setLdyH5Url(data.getLdyHtml5Url());
                    ImageLoader.getInstance().displayImage(data.getGuiderBack(), headBackgroundIv, options2);
                    ImageLoader.getInstance().displayImage(data.getGuiderLogo(), photoIv, options);
                    // Attaches the header on the first successful fetch only; later fetches, such
                    // as after the settings screen returns, just reload its images.
                    if (isFirstInitHeadView) {
                        isFirstInitHeadView = false;
                        mRecyclerView.addHeaderView(headView);
                    }
                }

            }

            public void handleFail(GuiderPrivateModel data) {

            }
        });
    }

    private DisplayImageOptions options2 = ImageOptionsUtil.getOptions(R.drawable.bg_customer_info_head);

    /**
     * Every row view carries its DynamicInfoItemModel as a tag, which is stored in info before
     * dispatching so later dialog callbacks act on the row last tapped. Pictures and content open
     * the detail, comment count and first comment open it with their flags, tv_share opens the
     * menu, tv_current_share shares and the praise count goes to handerPraise.
     */
    private View.OnClickListener onClickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            info = (DynamicInfoItemModel) v.getTag();
            if (info != null) {
                switch (v.getId()) {
                    //详情
                    case R.id.gv_pic:
                        setDetail(info, 0);
                        break;
                    case R.id.tv_share:
                        setMenu(info);
                        break;
                    case R.id.llyt_content:
                        setDetail(info, 0);
                        break;
                    case R.id.tv_current_share:
                        handerShare();
                        break;
                    case R.id.tv_reviewCount:
                        setDetail(info, 2);
                        break;
                    case R.id.tv_praiseCount:
                        handerPraise();
                        break;
                    case R.id.tv_first_comment:
                        setDetail(info, 1);
                        break;
                }
            }

        }
    };


    /**
     * Badge text caps at 99: 5 shows "5条新消息", 150 shows "99+条新消息", and zero or a negative count
     * hides the badge.
     */
    public void setMessageNumber(int messageNumber) {
        if (messageNumber > 0) {
            messageTv.setVisibility(View.VISIBLE);
            if (messageNumber > 99) {
                messageTv.setText("99+条新消息");
            } else {
                messageTv.setText(messageNumber + "条新消息");
            }
        } else {
            messageTv.setVisibility(View.GONE);
        }
    }

    /**
     * Ignores a tap on the tab already shown and any tap while canChangeTab is false; it clears
     * that flag here and executeOnLoadDataSuccess sets it again, so one tab load finishes before
     * another switch starts. Those early returns also skip getData; otherwise the new tab is reset
     * to page 1 and loaded.
     */
    private void setPage(int position) {
        switch (position) {
            case TAB_DYNAMIC:
                if (isDynamic || !canChangeTab) {
                    return;
                }
                canChangeTab = false;
                dynamicEditIv.setVisibility(View.VISIBLE);
                photEdiIv.setVisibility(View.GONE);
                photEditTv.setVisibility(View.GONE);
                isDynamic = true;
                dynamic();
                break;
            case TAB_PHOTOS:
                if (!isDynamic || !canChangeTab) {
                    return;
                }
                canChangeTab = false;
                dynamicEditIv.setVisibility(View.GONE);
                photEdiIv.setVisibility(View.VISIBLE);
                photEditTv.setVisibility(View.VISIBLE);
                isDynamic = false;
                photos();
                break;
        }
        getData();
    }

    /**
     * Resets the list to an emptied dynamic adapter on page 1 before getData loads it; the unread
     * badge reappears when loadDynamic succeeds.
     */
    private void dynamic() {
        dynamicEditIv.setVisibility(View.VISIBLE);
        photEdiIv.setVisibility(View.GONE);
        photEditTv.setVisibility(View.GONE);

        toggleIndicator(0);
        pageIndex = 1;
        mDynamicAdapter.clear();
        mRecyclerView.resetAdapter(mDynamicAdapter);
    }

    /**
     * Hides the unread badge, which belongs to the dynamic tab, and resets the list to an emptied
     * photo adapter on page 1.
     */
    private void photos() {
        messageTv.setVisibility(View.GONE);

        dynamicEditIv.setVisibility(View.GONE);
        photEdiIv.setVisibility(View.VISIBLE);
        photEditTv.setVisibility(View.VISIBLE);

        toggleIndicator(1);
        pageIndex = 1;
        mPhotosAdapter.clear();
        mRecyclerView.resetAdapter(mPhotosAdapter);


    }

    /**
     * Flag 0 marks the dynamic tab and any other value the photo tab. The active underline is
     * shown and the other made INVISIBLE so the header keeps its layout, and the active label
     * turns orange while the other turns grey.
     */
    private void toggleIndicator(int flag) {
        LogUtil.logDebug(TAG, "flag:" + flag);
        View dynamicView = headView.findViewById(R.id.head_shop_guide_dynamic_indicator_view);
        dynamicView.setBackgroundColor(Color.parseColor("#ffa72d"));
        View photosView = headView.findViewById(R.id.head_shop_guide_photos_indicator_view);
        photosView.setBackgroundColor(Color.parseColor("#ffa72d"));
        TextView dynamicTv = (TextView) headView.findViewById(R.id.head_shop_guide_dynamic_tv);
        TextView photoTv = (TextView) headView.findViewById(R.id.head_shop_guide_photos_tv);

        if (flag == 0) {
            dynamicView.setVisibility(View.VISIBLE);
            photosView.setVisibility(View.INVISIBLE);
            dynamicTv.setTextColor(Color.parseColor("#ffa72d"));
            photoTv.setTextColor(Color.parseColor("#999999"));
        } else {
            photosView.setVisibility(View.VISIBLE);
            dynamicView.setVisibility(View.INVISIBLE);
            photoTv.setTextColor(Color.parseColor("#ffa72d"));
            dynamicTv.setTextColor(Color.parseColor("#999999"));
        }

    }

    /**
     * Common landing point for both tabs' pages. It installs the active tab's adapter and page
     * state, clears the adapter on page 1, appends the rows, toggles the empty view on a first
     * page, and finishes the refresh or load-more indicator. More pages remain while pageIndex *
     * pageSize < total: with size 10 and total 25, page 2 gives 20 < 25 so loading continues, and
     * page 3 gives 30, which stops it.
     */
    @Override
    protected void executeOnLoadDataSuccess(List<?> list, int total) {
        if (isDynamic) {
            mDynamicTotal = total;
            mAdapter = mDynamicAdapter;
            pageIndex = mDynamicPageIndex;
            pageSize = mDynamicPageSize;
        } else {
            mPhotosTotal = total;
            mAdapter = mPhotosAdapter;
            pageIndex = mPhotosPageIndex;
            pageSize = mPhotosPageSize;
        }

        mRecyclerView.resetAdapter(mAdapter);
        if (pageIndex == 1 && mAdapter != null) {
            mAdapter.clear();
        }
        if (mAdapter != null && list != null && list.size() > 0) {
            mAdapter.addData(list);
        }
        if (mRecyclerView != null) {
            if (pageIndex == 1) {
                if (total == 0) {
                    mRecyclerView.showEmptyView();
                } else {
                    mRecyclerView.hideEmptyView();
                }

                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
            }
            // A total of zero leaves the no-more state unchanged.
            if (total > 0) {
                if (pageIndex * pageSize < total) {
                    mRecyclerView.setNoMore(false);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }

            // Releases the lock taken by setPage so the next tab switch is accepted.
            canChangeTab = true;
        }

    }

    /**
     * Dispatches header, title bar and edit icon clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //动态添加
            case R.id.dynamic_edit_iv:
                add();
                break;
            // The album edit toggle does nothing while the photo total is 0.
            case R.id.photo_edit_tv:
                if (mPhotosTotal != 0) {
                    editing();
                }
                break;
            // Offers camera or album upload; the choice returns to toConstomser or toMian.
            case R.id.photo_edit_iv:
                VoucherDialog mVoucherDialog = new VoucherDialog(this);
                mVoucherDialog.setTextViewIssueCostomer("拍照");
                mVoucherDialog.setTextViewIssueMainText("从相册上传");
                mVoucherDialog.setOnVoucherDialogListener(this);
                mVoucherDialog.show();
                break;
            case R.id.iv_share:
                com.umeng.analytics.c.a(this, "IntroductionGuideStationEvent");
                if (menuDialog == null)
                    menuDialog = new BottomDynamicMenu(this);
                menuDialog.setBottomClickListener(this);
                menuDialog.setType(1);
                menuDialog.setFirstName("消息列表").
                        setTwoName("玩转导购小站").show();
                break;
            // The preview page uses the shop name, else the guider name, else the default name,
            // and a shop guide logo on the H5 host when the avatar URL is empty.
            case R.id.head_shop_guide_photo_riv:
                com.umeng.analytics.c.a(this, "PreviewGuideStationEvent");
                String nickName = "";
                if (!StringUtil.isEmpty(AppConfig.customerInfo.getShopName())) {
                    nickName = AppConfig.customerInfo.getShopName();
                } else if (!StringUtil.isEmpty(AppConfig.customerInfo.getGuiderName())) {
                    nickName = AppConfig.customerInfo.getGuiderName();
                } else {
                    nickName = AppConfig.customerInfo.getDefaultName();
                }
                String logoUrl = AppConfig.customerInfo.getAvatarUrl();
                IntentNavigator.openWebPage(GuiderStationActivity.this, 6, 0, "这个导购服务很贴心哦，你也来一起感受一下吧~", StringUtil.isEmpty(logoUrl) ? AppConfig.getLdyH5Url() + "/resources/images/shopGuideLogo.png" : logoUrl, nickName);
                break;
            case R.id.head_shop_guide_setings_iv:

                // Request code 0: the profile is fetched again when the settings screen returns.
                startActivityForResult(new Intent(this, EditingWayStationActivity.class), 0);
                break;
            case R.id.head_shop_guide_share_iv:
                com.umeng.analytics.c.a(this, "GuideStationShareEvent");
                setShareData(v);
                break;
            case R.id.head_shop_guide_dynamic_rl:
                setPage(TAB_DYNAMIC);
                break;
            case R.id.head_shop_guide_photos_rl:
                setPage(TAB_PHOTOS);
                break;
            case R.id.head_shop_guide_photos_message_view:
                // Request code 1: the badge is hidden and the profile fetched again on return.
                startActivityForResult(new Intent(this, CommentMessageActivity.class), 1, false);
                break;
            //返回
            case R.id.iv_setting:
                // iv_setting in the title bar acts as back, with a slide-out animation.
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
        }
    }

    /**
     * Re-armed by each image-share broadcast and cleared by the first qualifying last-picture
     * load, so one broadcast yields one capture even when the grid redraws its last row.
     */
    private boolean isFirest = true;
    /**
     * Cleared when a tab switch starts and set again by executeOnLoadDataSuccess.
     */
    private boolean canChangeTab = true;

    /**
     * Menu flags: 1 shares info, 2 toggles its pin, 3 asks to confirm deletion, 4 opens the
     * message list with request code 7, and 5 shows the station guide dialog, created once and
     * reused. Case 2 acts only when a dynamic has been tapped.
     */
    @Override
    public void onMClick(int flag) {
        switch (flag) {
            case 1:
                com.umeng.analytics.c.a(this, "EachMoreDynamicShareEvent");
                if (menuDialog != null)
                    menuDialog.dismiss();
                handerShare();
                break;
            // 置顶 1是，0不是
            case 2:
                if (info != null) {
                    // isTop 0 means not pinned, so it pins with Type 1; any other value unpins
                    // with Type 0.
                    if (Integer.parseInt(info.getIsTop()) == 0) {
                        com.umeng.analytics.c.a(this, "EachMoreDynamicTopOrCancelTopEvent");
                        setTop(1);
                    } else {
                        setTop(0);
                    }
                    if (menuDialog != null)
                        menuDialog.dismiss();
                }
                break;
            // 删除
            case 3:
                com.umeng.analytics.c.a(this, "EachMoreDynamicDeleteEvent");
                if (menuDialog != null)
                    menuDialog.dismiss();
                //再次确认是否删除
                DaoGouDailog daoGouDailog = new DaoGouDailog(this);
                // Deletion only happens from the dialog's yes callback in click.
                daoGouDailog.setDialogDynamic();
                daoGouDailog.setDaoGouOnclik(click);
                daoGouDailog.show();
                break;
            //留言
            case 4:
                if (menuDialog != null)
                    menuDialog.dismiss();
                startActivityForResult(new Intent(this, CommentMessageActivity.class), 7, false);
                break;
            //显示导购操作流程，玩转导购小站
            case 5:
                if (wayDialog == null) {
                    wayDialog = new DaoGouWayGuide(this);
                }
                wayDialog.show();
                if (menuDialog != null) {
                    menuDialog.dismiss();
                }
                break;
        }

    }

    /**
     * 删除
     */
    DaoGouDailog.DaoGouOnclik click = new DaoGouDailog.DaoGouOnclik() {
        // Confirmation callbacks: yes deletes the dynamic held in info and closes the dialog, no
        // only closes it.
        @Override
        public void yes(DaoGouDailog daogou) {
            DeleteDarenDynamic(info.getThemeId());
            daogou.dismiss();
        }

        @Override
        public void no(DaoGouDailog daogou) {
            daogou.dismiss();
        }
    };

    /**
     * 删除
     */
    public void DeleteDarenDynamic(int id) {
        // On success it toasts and reloads the dynamic tab from page 1; a failure is silent.
        RequestParams params = new RequestParams();
        params.setParams(MapUtil.toMap("DynamicId", "" + id));
        mPresenter.deleteGuiderDynamic(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showToast(GuiderStationActivity.this, "删除成功！");
                refreshDynamic();
            }

            @Override
            public void onFail() {

            }
        });


    }

    private void refreshDynamic() {
        // Forces the dynamic tab for this load and restarts at page 1; executeOnLoadDataSuccess
        // then installs the dynamic adapter even if photos were showing.
        pageIndex = 1;
        isDynamic = true;
        getData();
    }

    private void refreshPhoto() {
        // Same for the photo tab; used after uploads, photo deletion and returns from child
        // screens.
        pageIndex = 1;
        isDynamic = false;
        getData();
    }


    /**
     * 分享
     * 分享出去的链接
     */
    private void handerShare() {
        // Builds the link share for info: a fixed title, the dynamic title as summary, the first
        // picture's half URL sized 100 by 100, and the H5 detail page as target. It also copies
        // the profile signature onto info for the share card. isShareImageType 1 routes QQ and
        // WeChat choices through the link-or-image dialog.
        if (info != null) {
            String title = info.getDynamicTitle();
            U1CityShareModel mshare = new U1CityShareModel();
            info.setGuiderSignature(guiderSignature);
            mshare.setTitle("快来看看专属导购的推荐吧~");
            mshare.setSummary(title);

            String url = "";
            if (info.getPicUrlList() != null && info.getPicUrlList().length >= 1) {
                url = info.getPicUrlList()[0].getHalfUrl();
            }
            //设置大小
            mshare.setImageurl(ImageUtils.getSafeImageUrl(url, 100, 100));

            //跳转到相应H5
            mshare.setTargeturl(AppConfig.getLdyH5Url() + "/dynamicDetail?id=" + info.getThemeId() + "&guideId=" + AppConfig.customerInfo.getGuiderId());
            mshare.setMsgContent("");
            mshare.setIsShareImageType(1);
            handleShare(mshare, true);

        } else {
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.showNetworkError(this);
            }
        }
    }

    /**
     * 动态添加项目
     */
    private void add() {
        // Request code 7, so the active tab reloads when the editor returns.
        startActivityForResult(new Intent(this, EditingCompilerActivity.class), 7, false);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    /**
     * Sends Type 1 to pin or 0 to unpin the tapped dynamic; either success toasts and reloads the
     * dynamic tab from page 1, and a failure is silent.
     */
    private void setTop(final int option) {
        if (info != null) {
            int guiderId = AppConfig.customerInfo.getGuiderId();
            RequestParams params = new RequestParams();
            params.setParams(MapUtil.toMap("GuiderId", guiderId + "", "DynamicId", "" + info.getThemeId(), "Type", option + ""));
            mPresenter.upateDynamicTop(params, new BaseCallBack.SubmitCallback() {
                @Override
                public void onSuccess() {
                    if (option == 1) {
                        ToastUtil.showToast(GuiderStationActivity.this, "置顶成功！");
                        refreshDynamic();
                    } else {
                        ToastUtil.showToast(GuiderStationActivity.this, "取消成功！");
                        refreshDynamic();
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }


    }


    /**
     * Normalises the target URL and shows the platform picker for model. It resizes the image URL
     * to 150, strips app=1, appends storeId and guideId when missing, then picks the item set:
     * URLs with the item, home or special markers get set 1 with the QR code, URLs with "focus"
     * use the model's share type, and the rest its isShowScan.
     */
    public void handleShare(final U1CityShareModel model, boolean isImage) {
        if (model != null) {
            //设置大小
            model.setImageurl(ImageUtils.getSafeImageUrl(model.getImageurl(), 150, 150));

            // The first matching spelling is removed, e.g. "?id=3&app=1" becomes "?id=3" and
            // "?app=1&id=3" becomes "?id=3".
            if (model.getTargeturl().contains("&app=1")) {
                model.setTargeturl(model.getTargeturl().replace("&app=1", ""));
            } else if (model.getTargeturl().contains("app=1&")) {
                model.setTargeturl(model.getTargeturl().replace("app=1&", ""));
            }

            if (!model.getTargeturl().contains("beeAgentId=")) {
                model.setTargeturl(model.getTargeturl());
            }
            // Appended with "&", so the URL is expected to already carry a query, e.g.
            // "?guideId=7" gains "&storeId=" followed by the store id.
            if (!model.getTargeturl().contains("storeId=")) {
                model.setTargeturl(model.getTargeturl() + "&storeId=" + AppConfig.customerInfo.getStoreId());
            }

            if (!model.getTargeturl().contains("guideId=")) {
                model.setTargeturl(model.getTargeturl() + "&guideId=" + AppConfig.customerInfo.getGuiderId());
            }

            Logger.println(model.toString());
            if (mBottomDynamicShareDialog == null)
                mBottomDynamicShareDialog = new BottomDynamicShareDialog(this);
            mBottomDynamicShareDialog.setBottomClickListener(this);
            final ShareDialog shareDialog = new ShareDialog(this);
            // RECODE_ID and ITEM_DETAIL both match "itemDetail", so either substring alone selects
            // this branch.
            if (model.getTargeturl().contains(RECODE_ID)
                    || model.getTargeturl().contains(HOME)
                    || model.getTargeturl().contains(ITEM_DETAIL)
                    || model.getTargeturl().contains(LOCAL_SPAECIAL)
                    ) {
                String platformNo = PrefsUtils.getCityPlatformNo();

                if (!TextUtil.isEmpty(platformNo) && !platformNo.equalsIgnoreCase("000000")) {
                    if (!model.getTargeturl().contains("platformNo")) {
                        model.setTargeturl(model.getTargeturl());
                    }
                }
                // 要展示二维码
                shareDialog.setData(getShareType(1));

            } else if (model.getTargeturl().contains(FOCUS)) {
                shareDialog.setData(getShareType(model.getShareType()));
            } else {
                shareDialog.setData(getShareType(model.getIsShowScan()));
            }

            if ((model.getTargeturl().contains("shareBill") && !model.getTargeturl().contains("platformNo"))) {
                String platformNo = PrefsUtils.getCityPlatformNo();

                if (!TextUtil.isEmpty(platformNo) && !platformNo.equalsIgnoreCase("000000")) {
                    model.setTargeturl(model.getTargeturl());
                }
            }

            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            // Picking a platform hands the model to selecterPlatfrom and closes the picker.
            shareDialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
                @Override
                public void onPlatformClick(SHARE_MEDIA platform, CourseBean courseBean) {
                    selecterPlatfrom(model, platform);
                    shareDialog.dismiss();
                }
            });
            shareDialog.show();
        }

    }


    @Override
    public void onMClick(int type, U1CityShareModel model, SHARE_MEDIA share, BottomDynamicShareDialog mBottomDynamicShareDialog) {
        // Keeps the dialog so startImageShare can dismiss it once the captured card has been
        // shared.
        this.mBottomDynamicShareDialog = mBottomDynamicShareDialog;
        switch (share) {
            case QQ:
                if (isShare) {
                    if (type == 1) {
                        setType("qq");
                        isShare = false;
                    } else {
                        shareToQQ(model);
                        mBottomDynamicShareDialog.dismiss();
                    }
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), "正在分享。。。");
                }
                break;
            case WEIXIN:
                if (isShare) {
                    if (type == 1) {
                        setType("weixin");
                        isShare = false;
                    } else {
                        shareToWeiChat(model);
                        mBottomDynamicShareDialog.dismiss();
                    }
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), "正在分享。。。");
                }
                break;
            case WEIXIN_CIRCLE:
                if (isShare) {
                    if (type == 1) {
                        setType("weixin_circle");
                        isShare = false;
                    } else {
                        shareToWeiChatCircle(model);
                        mBottomDynamicShareDialog.dismiss();
                    }
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), "正在分享。。。");
                }
                break;
        }
    }

    /**
     * Item sets for ShareDialog: 1 gives WeChat, Moments, QR code, SMS and copy link; 2 only
     * WeChat and Moments; 3 adds the QR code; any other value gives WeChat, Moments and copy link.
     * FACEBOOK and EMAIL serve as slots for QR code and copy link, and selecterPlatfrom maps them
     * back.
     */
    private ArrayList<CourseBean> getShareType(int isShowScan) {
        ArrayList<CourseBean> data = new ArrayList<>();
        if (isShowScan == 1) {
            data.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            data.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            data.add(new CourseBean(R.drawable.ic_share_scan, "二维码", SHARE_MEDIA.FACEBOOK));
            data.add(new CourseBean(R.drawable.ic_share_sms, "短信", SHARE_MEDIA.SMS));
            data.add(new CourseBean(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));
        } else if (isShowScan == 2) {
            data.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            data.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
        } else if (isShowScan == 3) {
            data.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            data.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            data.add(new CourseBean(R.drawable.ic_share_scan, "二维码", SHARE_MEDIA.FACEBOOK));
        } else {
            data.add(new CourseBean(R.drawable.ic_share_wechat, "微信", SHARE_MEDIA.WEIXIN));
            data.add(new CourseBean(R.drawable.ic_share_friendcircle, "朋友圈", SHARE_MEDIA.WEIXIN_CIRCLE));
            data.add(new CourseBean(R.drawable.ic_share_copyurl, "复制链接", SHARE_MEDIA.EMAIL));
        }
        return data;
    }


    //设置分享到哪个平台
    private void setType(String type) {
        // Sends the trigger only to this app via setPackage, with this instance's token;
        // onReceiveBroadCast then re-renders and captures the share card.
        Intent intent = new Intent();
        intent.setAction(BROADCASTRECEIVE_VIEW_TO_BITMAP);
        intent.putExtra("type", type);
        intent.putExtra("token", mBroadcastToken);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    /**
     * For QQ, WeChat and Moments, models with isShareImageType 1 go to the bottom dialog to choose
     * link or image; others post straight away. QZone, Weibo, SMS and copy link always share the
     * link, and FACEBOOK opens a QR dialog, the focus variant when shareType is 3.
     */
    private void selecterPlatfrom(final U1CityShareModel shareModel, SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                if (shareModel.getIsShareImageType() == 1) {
                    shareTypeValue(shareModel, platform);
                } else {
                    shareToQQ(shareModel);
                }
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
            case QZONE:
                shareToQZone(platform, shareModel);
                break;
            case SINA:
                shareToSinaWeibo(shareModel);
                break;
            case SMS:
                shareSMS(shareModel);
                break;
            case EMAIL:
                shareCopyUrl(shareModel);
                break;
            case FACEBOOK:
                //这是二维码的判断
                if (shareModel.getShareType() == 3) {
                    shareFocusQRDialog(shareModel);
                } else {
                    shareQRDialog(shareModel);
                }
                break;
        }
    }


    /**
     * Relies on mBottomDynamicShareDialog, which handleShare creates before the picker can call
     * back here.
     */
    private void shareTypeValue(U1CityShareModel shareModel, SHARE_MEDIA platform) {
        mBottomDynamicShareDialog.setData(shareModel, platform);
        mBottomDynamicShareDialog.show();
    }

    /**
     * Tags the link with platformId=1, joined by "&" when the URL already has "?" and by "?"
     * otherwise; this changes the model itself. shareType 3 means an image share: an "http" URL is
     * loaded remotely, anything else is decoded from the local file written by saveImageToGallery.
     * Otherwise a link card with title, summary, URL and image is sent.
     */
    private void shareToQQ(final U1CityShareModel model) {
        Log.d("dev", "GuiderStationActivity : start share to QQ");
        if (model.getTargeturl().contains("?")) {
            model.setTargeturl(model.getTargeturl() + "&platformId=1");
        } else {
            model.setTargeturl(model.getTargeturl() + "?platformId=1");
        }
        new com.umeng.socialize.sso.b(this, AppConfig.qzAppId, AppConfig.qqAppKey).h();
        QQShareContent qqShareContent = new QQShareContent();

        //这是二维码的判断
        if (model.getShareType() == 3) {
            UMImage mUMImage;
            if (model.getImageurl().contains("http")) {
                mUMImage = new UMImage(this, model.getImageurl());
            } else {
                Bitmap bitmap = BitmapFactory.decodeFile(model.getImageurl());
                mUMImage = new UMImage(this, bitmap);
            }
            qqShareContent.setShareImage(mUMImage);
        } else {
            qqShareContent.setShareContent(model.getSummary());
            qqShareContent.setTitle(model.getTitle());
            qqShareContent.setTargetUrl(model.getTargeturl());
            UMImage mUMImage = new UMImage(this, model.getImageurl());
            qqShareContent.setShareImage(mUMImage);
        }

        mController.setShareMedia(qqShareContent);
        // The reward request and share record are sent only when the platform reports
        // ST_CODE_SUCCESSED.
        mController.postShare(this, SHARE_MEDIA.QQ,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {
                        Log.d("dev", "GuiderStationActivity : onStart share to QQ");
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        if (eCode != StatusCode.ST_CODE_SUCCESSED) {
                            return;
                        }

                        // On completion QQ reports share type 1, matching platformId 1 in the link.
                        getTaoCoin(model.getCodeId(), 1, model.getShareId(), model.getShareType());
                        //将分享的东西提交
                        submitShare(1, model.getShareId(), model.getShareType());
                    }
                });
    }

    //share to QZone
    private void shareToQZone(SHARE_MEDIA platform, final U1CityShareModel model) {
        // Platform 2 always shares a link card; the image URL first passes through
        // ShareManager.qzoneImageUrl and the result is stored back on the model.
        if (model.getTargeturl().contains("?")) {
            model.setTargeturl(model.getTargeturl() + "&platformId=2");
        } else {
            model.setTargeturl(model.getTargeturl() + "?platformId=2");
        }
        com.umeng.socialize.sso.a qZoneSsoHandler = new com.umeng.socialize.sso.a(this, AppConfig.qzAppId, AppConfig.qqAppKey);
        qZoneSsoHandler.h();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(model.getSummary());
        qzone.setTargetUrl(model.getTargeturl());
        qzone.setTitle(model.getTitle());
        model.setImageurl(ShareManager.qzoneImageUrl(model.getImageurl()));
        UMImage localImage = new UMImage(this, model.getImageurl());
        qzone.setShareImage(localImage);
        mController.setShareMedia(qzone);
        mController.postShare(this, SHARE_MEDIA.QZONE,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        if (eCode != StatusCode.ST_CODE_SUCCESSED) {
                            return;
                        }

                        getTaoCoin(model.getCodeId(), 2, model.getShareId(), model.getShareType());

                        //将分享的东西提交
                        submitShare(2, model.getShareId(), model.getShareType());

                    }
                });
    }

    /**
     * Platform 3: shareType 3 shares the decoded local image file, any other type a link card;
     * success reports type 3.
     */
    private void shareToWeiChat(final U1CityShareModel model) {
        if (model.getTargeturl().contains("?")) {
            model.setTargeturl(model.getTargeturl() + "&platformId=3");
        } else {
            model.setTargeturl(model.getTargeturl() + "?platformId=3");
        }
        new com.umeng.socialize.weixin.a.a(this, AppConfig.appId, AppConfig.weichatSecret).h();
        WeiXinShareContent weixinShareContent = new WeiXinShareContent();
        //这是二维码的判断
        if (model.getShareType() == 3) {
            Bitmap bitmap = BitmapFactory.decodeFile(model.getImageurl());
            UMImage mUMImage = new UMImage(this, bitmap);
            weixinShareContent.setShareImage(mUMImage);
        } else {
            weixinShareContent.setShareContent(model.getSummary());
            weixinShareContent.setTitle(model.getTitle());
            weixinShareContent.setTargetUrl(model.getTargeturl());
            weixinShareContent.setShareImage(new UMImage(this, model.getImageurl()));
        }
        mController.setShareMedia(weixinShareContent);
        mController.postShare(this, SHARE_MEDIA.WEIXIN,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        if (eCode != StatusCode.ST_CODE_SUCCESSED) {
                            return;
                        }
                        getTaoCoin(model.getCodeId(), 3, model.getShareId(), model.getShareType());
                        //将分享的东西提交
                        submitShare(3, model.getShareId(), model.getShareType());
                    }
                });

    }

    /**
     * Platform 4 with the same split as WeChat; the image case attaches the picture with
     * setShareMedia, and success reports type 4.
     */
    private void shareToWeiChatCircle(final U1CityShareModel model) {
        if (model.getTargeturl().contains("?")) {
            model.setTargeturl(model.getTargeturl() + "&platformId=4");
        } else {
            model.setTargeturl(model.getTargeturl() + "?platformId=4");
        }
        com.umeng.socialize.weixin.a.a wxCircleHandler = new com.umeng.socialize.weixin.a.a(this, AppConfig.appId, AppConfig.weichatSecret);
        wxCircleHandler.b(true);
        wxCircleHandler.h();
        CircleShareContent circleShareContent = new CircleShareContent();
        //这是二维码的判断
        if (model.getShareType() == 3) {
            Bitmap bitmap = BitmapFactory.decodeFile(model.getImageurl());
            UMImage mUMImage = new UMImage(this, bitmap);
            circleShareContent.setShareMedia(mUMImage);
        } else {
            circleShareContent.setShareContent(model.getSummary());
            circleShareContent.setTitle(model.getTitle());
            circleShareContent.setShareImage(new UMImage(this, model.getImageurl()));
            circleShareContent.setTargetUrl(model.getTargeturl());
        }
        mController.setShareMedia(circleShareContent);
        mController.postShare(this, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                if (eCode != StatusCode.ST_CODE_SUCCESSED) {
                    return;
                }
                getTaoCoin(model.getCodeId(), 4, model.getShareId(), model.getShareType());
                submitShare(4, model.getShareId(), model.getShareType());
            }
        });
    }

    /**
     * Platform 5 goes through U1CityWeiboShare, created once and reused; its completion callback
     * reports the reward and share without a status check.
     */
    protected void shareToSinaWeibo(final U1CityShareModel model) {
        if (model.getTargeturl().contains("?")) {
            model.setTargeturl(model.getTargeturl() + "&platformId=5");
        } else {
            model.setTargeturl(model.getTargeturl() + "?platformId=5");
        }
        if (null == u1CityWeiboShare) {
            u1CityWeiboShare = new U1CityWeiboShare();
            u1CityWeiboShare.createShareApi(this);
        }
        u1CityWeiboShare.share(model);
        u1CityWeiboShare.setCallBack(new U1CityWeiboShare.ICallBack() {

            @Override
            public void onComplete() {
                getTaoCoin(model.getCodeId(), 5, model.getShareId(), model.getShareType());
                submitShare(5, model.getShareId(), model.getShareType());
            }
        });
    }

    /**
     * Platform 7 copies the tagged link to the clipboard; unlike the platform posts, the model
     * itself is left unchanged.
     */
    private void shareCopyUrl(U1CityShareModel model) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (model.getTargeturl().contains("?")) {
            cmb.setText(model.getTargeturl() + "&platformId=7");
        } else {
            cmb.setText(model.getTargeturl() + "?platformId=7");
        }
        ToastUtil.showToast(this, "链接已复制");
    }

    /**
     * Platform 8 opens the SMS composer with the tagged link in sms_body; request code 1002 has no
     * case in onActivityResult, so the return only reaches the base class.
     */
    private void shareSMS(U1CityShareModel model) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);

        if (model.getTargeturl().contains("?")) {
            intent.putExtra("sms_body", "我刚发现一个很棒的东东，你可以看看。链接地址:" + model.getTargeturl() + "&platformId=8");
        } else {
            intent.putExtra("sms_body", "我刚发现一个很棒的东东，你可以看看。链接地址:" + model.getTargeturl() + "?platformId=8");
        }
        intent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(intent, 1002);
    }

    /**
     * Posts a link share to the given platform through the QQ handler, setting text and image on
     * the shared service directly; success reports type 1 like the other QQ path.
     */
    private void shareToQQ(SHARE_MEDIA platform, final U1CityShareModel model) {
        com.umeng.socialize.sso.b qZone = new com.umeng.socialize.sso.b(this, AppConfig.qzAppId, AppConfig.qqAppKey);
        qZone.b(model.getTargeturl());
        qZone.a(model.getTitle());
        qZone.h();
        mController.setShareContent(model.getSummary());
        UMImage localImage = new UMImage(GuiderStationActivity.this, model.getImageurl());
        mController.setShareMedia(localImage);
        mController.postShare(this, platform,
                new SocializeListeners.SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        if (eCode != StatusCode.ST_CODE_SUCCESSED) {
                            return;
                        }

                        getTaoCoin(model.getCodeId(), 1, model.getShareId(), model.getShareType());
                        //将分享的东西提交
                        submitShare(1, model.getShareId(), model.getShareType());
                    }
                });
    }

    //分享获得达人币
    private void getTaoCoin(int codeId, int shareType, int shareId, int isPhoto) {
        // Asks the server for the share reward with codeId and shareId from the model, the
        // platform number as shareType and the model's share type as isPhoto; the response is only
        // logged.
        int userId = AppConfig.customerInfo.getUserId();
        GuiderApi.getInstance().getTaoCoin(userId, codeId, shareType, shareId, isPhoto, new ResponseHandler(GuiderStationActivity.this) {
            @Override
            public void onSuccess(JSONObject response) {
                Logger.println("...getTaoCoin....>" + response.toString());
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }

    // 提交分享数据
    private void submitShare(int type, int shareId, int shareType) {
        // Records the share with the platform number, share id, share type and the user's token;
        // errors are ignored.
        int userId = AppConfig.customerInfo.getUserId();
        String token = AppConfig.customerInfo.getToken();
        GuiderApi.getInstance().submitShare(userId, type, shareId, shareType, token, new ResponseHandler(GuiderStationActivity.this) {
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
     * QR dialog built from the whole model, used when shareType is 3.
     */
    private void shareFocusQRDialog(U1CityShareModel model) {
        ScanFocusCodeDialog scanCodeDialog = new ScanFocusCodeDialog(GuiderStationActivity.this, model);
        scanCodeDialog.show();
    }

    /**
     * Plain QR dialog encoding the model's target URL.
     */
    private void shareQRDialog(U1CityShareModel model) {
        ScanCodeDialog scanCodeDialog = new ScanCodeDialog(GuiderStationActivity.this);
        scanCodeDialog.setQRString(model.getTargeturl());
        scanCodeDialog.show();
    }

    //相册
    @Override
    public void toMian(VoucherDialog mVoucherDialog) {
        // Both photo sources use request code SUCSSER, so their return reloads the photo tab; the
        // source dialog is dismissed after launching.
        Intent intent = new Intent(this, PicActivity.class);
        intent.putExtra("photo", "photo");
        startActivityForResult(intent, SUCSSER, false);
        if (mVoucherDialog != null) {
            mVoucherDialog.dismiss();
        }
    }

    //拍照
    @Override
    public void toConstomser(VoucherDialog mVoucherDialog) {
        Intent intent = new Intent(this, CustomerCameraActivity.class);
        intent.putExtra("WayStationState", "photo");
        startActivityForResult(intent, SUCSSER, false);
        if (mVoucherDialog != null) {
            mVoucherDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                getUserInfoFromNet();
                break;
            case 1:
                if (messageTv != null) {
                    messageTv.setVisibility(View.GONE);
                }
                getUserInfoFromNet();
                break;
            case SUCSSER:
                refreshPhoto();
                break;
            case 7:
                if (isDynamic) {
                    refreshDynamic();
                } else {
                    refreshPhoto();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Captures the card at its full scroll height: the bitmap is the view's width by the sum of
     * its children's heights, e.g. one 1200 px child on a 720 px wide card gives 720 by 1200. Each
     * child first gets the shape_rectangle background, which stays afterwards. The card must
     * already be laid out, since Bitmap.createBitmap rejects a zero width or height.
     */
    public static Bitmap getBitmapByView(ScrollView v) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < v.getChildCount(); i++) {
            h += v.getChildAt(i).getHeight();
            v.getChildAt(i).setBackgroundResource(R.drawable.shape_rectangle);
        }
        bitmap = Bitmap.createBitmap(v.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    /**
     * Copies the bitmap through a scaling matrix chosen by the stored platform key; it reads type,
     * so an image-share broadcast must have arrived before it is called.
     */
    public Bitmap changeBitmapToDrawable(Bitmap mBit1) {
        int width = mBit1.getWidth();
        int height = mBit1.getHeight();
        //缩放比例
        Float scaleWidth, scaleHeight;
        if (type.equals("weixin_circle")) {
            scaleWidth = Float.valueOf((float) width / width);
            scaleHeight = Float.valueOf((float) width / width);
        } else {
            scaleWidth = Float.valueOf(((float) width) / width);
            scaleHeight = scaleWidth;
        }
        Matrix matrix = new Matrix();

        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizeBitmap = Bitmap.createBitmap(mBit1, 0, 0, width, height, matrix, true);
        return resizeBitmap;
    }

    /**
     * Writes the bitmap to one fixed file, TwoDimension/iconshares.jpg on external storage,
     * replacing the previous card, then asks the media scanner to index it. An IOException is only
     * printed; setShare later checks whether the file exists.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "TwoDimension");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, "iconshares.jpg");
        try {
            file.createNewFile();
            BitmapUtil.saveBitmap(file.toString(), bmp, 100);
            // 最后通知图库更新
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Saves the captured card off the main thread, then on the main thread shares the saved file
     * through setShare.
     */
    public class ShareImageTask extends AsyncTask<Bitmap, String, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return saveInBackground(params);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Bitmap result) {
            shareSavedImage(result);
        }

        protected Bitmap saveInBackground(Bitmap... list) {
            Bitmap mBit = list[0];
            saveImageToGallery(GuiderStationActivity.this, mBit);
            return mBit;
        }

        @SuppressLint("NewApi")
        protected void shareSavedImage(Bitmap bitmap) {
            setShare();
        }
    }


    private void setShare() {
        // Shares the saved file with the stored platform key; when the file is missing it only
        // looks up the card views again and shares nothing.
        File appDir = new File(Environment.getExternalStorageDirectory(), "TwoDimension");
        File file = new File(appDir, "iconshares.jpg");
        if (!file.exists()) {
            initCurrentView();
        } else {
            String path = file.toString();
            startImageShare(type, path);
        }
    }

    protected void startImageShare(String type, String templtePath) {
        // Builds a model holding only the file path with shareType 3, which each platform method
        // treats as an image share, then unlocks isShare and closes the bottom dialog. A key other
        // than the three known ones shares nothing but still unlocks.
        U1CityShareModel shareModel = new U1CityShareModel();
        shareModel.setImageurl(templtePath);
        shareModel.setShareType(3);
        if (type.equals("qq")) {
            shareToQQ(shareModel);
        } else if (type.equals("weixin")) {
            shareToWeiChat(shareModel);
        } else if (type.equals("weixin_circle")) {
            shareToWeiChatCircle(shareModel);
        }
        isShare = true;
        if (mBottomDynamicShareDialog != null)
            mBottomDynamicShareDialog.dismiss();
    }

    private void setShareData(View view) {
        // Builds the station share from AppConfig: the target is the exclusive guide H5 page with
        // the guide id, the summary the shortened shop or guider name, the image the avatar.
        // isShowScan 1 gives the five-item picker when the URL matches none of the markers in
        // handleShare.
        if (AppConfig.customerInfo != null) {
            U1CityShareModel model = new U1CityShareModel();
            String showGuiderName = AppConfig.customerInfo.getShopName();
            if (StringUtil.isEmpty(showGuiderName)) {
                showGuiderName = AppConfig.customerInfo.getGuiderName();
            }

            model.setTargeturl(AppConfig.getLdyH5Url() + "/shoppingExclusiveGuide?guideId=" + AppConfig.customerInfo.getGuiderId());
            model.setTitle("我能为您提供咨询、购物、售后等专属服务哦～");
            model.setSummary(StringUtil.ellipsize(showGuiderName));
            model.setImageurl(AppConfig.customerInfo.getAvatarUrl());
            model.setIsShowScan(1);
            model.setShareType(1);
            model.setMsgContent("我能为您提供咨询、购物、售后等专属服务哦！ 链接地址 ");
            handleShare(model, false);
        }
    }

    // 切换相册编辑状态
    private void editing() {
        // Toggles the album edit state, swaps the toggle icon between its two images and redraws
        // the photo list so its rows can reflect the new state.
        if (!isVisible) {
            isVisible = true;
            photEditTv.setImageResource(R.drawable.ic_round1);
        } else {
            com.umeng.analytics.c.a(this, "DynamicEditPictureEvent");
            isVisible = false;
            photEditTv.setImageResource(R.drawable.ic_round);
        }
        mPhotosAdapter.notifyDataSetChanged();
    }

    /**
     * Picture grid of the share card. Each cell shows the long picture view with the image resized
     * to 400 and hides the plain one. When the last position's image completes or fails while
     * isFirest is set, it clears the flag and starts ShareImageTask with a capture of the whole
     * card.
     */
    class PicsAdapter extends U1CityAdapter {

        public PicsAdapter(Context context) {
            super(context);
        }

        @SuppressLint({"NewApi", "SimpleDateFormat"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Log.d("dev", "GuiderStationActivity PicAdapter getView");
            final PicUrlList model = (PicUrlList) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daren_dynamic_pic, null);
            }
            RoundedImageViewExcircle riv = (RoundedImageViewExcircle) ViewHolderUtil.get(convertView, R.id.long_iv_pic);
            riv.setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.iv_pic).setVisibility(View.GONE);
            String url = ImageUtils.getResizedImageUrl(model.getUrl(), 400);
            ImageLoader.getInstance().displayImage(url, riv, options2, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // A last picture that can't load is captured as its placeholder.
                    onLoadingComplete(s, view, null);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Only the last position can trigger the capture, and isFirest limits it to
                    // one per broadcast even when getView runs again for that row.
                    if (position == getCount() - 1) {
                        Log.d("dev", "GuiderStationActivity isFirest = " + isFirest);
                        if (isFirest) {
                            isFirest = false;
                            new ShareImageTask().execute(getBitmapByView(shareCardView));
                        }
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            return convertView;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePhotoList(IndexEvent indexEvent) {
        RequestParams params = new RequestParams();
        params.setParams(MapUtil.toMap("GuiderId", AppConfig.customerInfo.getGuiderId() + "", "AlbumPicIds", "" + indexEvent.getIndex()));
        mPresenter.delGuiderAlbumPic(params, new BaseCallBack.SubmitCallback() {
            @Override
            public void onSuccess() {
                ToastHelper.showLong(GuiderStationActivity.this, "删除成功!");
                //重新刷新相册数据
                refreshPhoto();
            }

            @Override
            public void onFail() {

            }
        });

    }
}
