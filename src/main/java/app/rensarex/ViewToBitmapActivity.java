/*
 * Renders a guide's dynamic post into a share card and turns that card into an image file for
 * sharing. A broadcast that carries a share type starts the chain: the theme's comments are
 * fetched, and setData fills the header, QR code, goods and comment sections, then hands the
 * picture list to PicAdapter. When the last picture has loaded, the whole ScrollView is drawn to a
 * bitmap. SaveImageTask writes it to a fixed file on external storage, and setShare passes that
 * path and the stored type to startImageShare. The info field must be set through
 * setGuiderDynamicInfo before the broadcast arrives, because loadingData does nothing for null.
 */
package app.rensarex;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.home.model.GuiderDynamicInfo;
import app.rensarex.home.model.PicUrlList;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.models.CommentListModel;
import com.models.GoodsModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.QrCodeGenerator;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.BitmapUtil;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.ExactlyGridView;
import com.sylarix.module.widget.ExactlyListView;
import com.sylarix.module.widget.LoadingDialog;
import com.util.ImageUtils;
import com.widget.RoundedImageViewExcircle;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将动态分享页面的布局绘制成图片，保存到本地后进行图片分享。
 */
public class ViewToBitmapActivity extends SharePullToRefreshActivity {
    /**
     * Root of the share card; getBitmapByView draws this view and its children into the saved
     * image.
     */
    private ScrollView shareCardView;
    private RoundedImageViewExcircle imageViewExcircle;
    private TextView guiderSignerTv, guiderNameTv, guiderContentTv;
    /**
     * Receives the QR code generated in setData.
     */
    private ImageView twoCode;
    private ImageView arrowsGoodsIv;
    /**
     * Goods section container, hidden together with the arrow when the post has no goods.
     */
    private View noGoodsV;
    /**
     * Single-goods row, shown only when exactly one goods model exists; otherwise moreGoodsGv
     * takes its place.
     */
    private View oneGoodsLayout;
    private RoundedImageViewExcircle oneGoodsIv;
    private TextView goodsTitleTv;
    private TextView goodsPriceTv;
    private ExactlyGridView moreGoodsGv;
    /**
     * Picture grid whose adapter starts the capture once the image in its last row has loaded.
     */
    private ExactlyGridView picGv;
    /**
     * Written only when there are four or more goods.
     */
    private TextView goodsNumberTv;
    private TextView commentTv;
    private ExactlyListView commnetElv;

    /**
     * Post being rendered; set from outside through setGuiderDynamicInfo and reused on each
     * broadcast.
     */
    private GuiderDynamicInfo info;
    /**
     * Shared by all three adapters to inflate their rows.
     */
    private LayoutInflater inflaters;
    private static final String TAG = "ViewToBitmapActivity";

    /**
     * Comments of the current theme, filled by the comment request and read in setData.
     */
    private List<CommentListModel> comments;
    /**
     * Share target from the last broadcast; read by changeBitmapToDrawable and passed to
     * startImageShare.
     */
    private String type;
    /**
     * Full image address taken from a successful upload in saveData.
     */
    private String allfurlPath;
    /**
     * One-shot flag: set true by each broadcast and cleared when the capture starts, so repeated
     * getView or setData calls produce at most one saved image per broadcast.
     */
    private boolean isFirest = true;

    /**
     * Placeholder options used for the avatar, the single goods image and the post pictures.
     */
    private DisplayImageOptions options = ImageOptionsUtil
            .createOptions(R.drawable.list_loading_goods);
    /**
     * Action the activity listens for; its broadcast must carry a "type" extra to start a capture.
     */
    public final static String BROADCASTRECEIVER_VIEW_TO_BITMAP = "BROADCASTRECEIVER_VIEW_TO_BITMAP";

    @Override
    protected void onCreate(Bundle arg0, int requestCode, int screenType) {
        super.onCreate(arg0, requestCode, screenType);
    }

    @Override
    public void initView() {
        super.initView();

        // 绑定广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCASTRECEIVER_VIEW_TO_BITMAP);
        setIntentFilter(filter);
        // Views are bound here, before any broadcast can lead to setData.
        initCurrentView();
    }

    /**
     * @category 获取评论
     * @param info
     */
    private void loadingData(final GuiderDynamicInfo info) {
        // With null info no request is made, so nothing is drawn or captured.
        if (info != null) {
            // An earlier theme's comments are dropped, so a failed request draws none.
            comments = null;

            // The guider id, the numbers 5 and 1 and the theme id form the request; each callback
            // path below redraws the card.
            GuiderApi.getInstance().getDynamicCommentList(
                    AppConfig.customerInfo.getGuiderId(), 5, 1,
                    info.getThemeId() + "", new ApiCallback(this) {
                        @Override
                        public void onSuccess(JsonResult result)
                                throws Exception {
                            // A result that is not a success still draws the card, with comments
                            // left null so the comment section is hidden.
                            if (result.isSuccess()) {
                                JSONObject jsonObject = new JSONObject(
                                        result.getResult());

                                // getJSONArray throws JSONException if commentList is absent;
                                // onSuccess declares throws Exception, so that case leaves this
                                // method before setData is reached here.
                                JSONArray jsonArray = jsonObject
                                        .getJSONArray("commentList");
                                JsonParser<CommentListModel> jsonParser = new JsonParser<CommentListModel>();
                                comments = jsonParser.parseList(
                                        jsonArray.toString(),
                                        CommentListModel.class);
                                setData(info);
                            } else {
                                setData(info);
                            }
                        }

                        @Override
                        public void onRequestFinished(int error) {

                            // setData can run here as well as from onSuccess; the isFirest flag
                            // keeps a second pass from saving the image again.
                            setData(info);
                        }
                    });
        }
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        if (BROADCASTRECEIVER_VIEW_TO_BITMAP.equals(intent.getAction())
                && intent.getStringExtra("type") != null) {
            // The type extra selects the share target and is passed to startImageShare once the
            // image is saved. changeBitmapToDrawable calls equals on it, so a broadcast without it
            // is ignored.
            this.type = intent.getStringExtra("type");
            // Re-arms the capture so this broadcast produces its own image.
            isFirest = true;

            loadingData(info);
        }
        super.onReceiveBroadCast(context, intent);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initCurrentView() {

        inflaters = LayoutInflater.from(this);

        shareCardView = (ScrollView) findViewById(R.id.scrollView);

        // 头部
        imageViewExcircle = (RoundedImageViewExcircle) findViewById(R.id.roundedImageView);
        twoCode = (ImageView) findViewById(R.id.activity_dynamic_two_code_iv);
        guiderNameTv = (TextView) findViewById(R.id.tvGuiderName);
        guiderSignerTv = (TextView) findViewById(R.id.view_to_bitmap_content_tv);
        guiderContentTv = (TextView) findViewById(R.id.tvGuiderContent);

        // 导购商品关联
        oneGoodsLayout = findViewById(R.id.activity_dynamic_share_one_goods_rl);
        oneGoodsIv = (RoundedImageViewExcircle) findViewById(R.id.activity_dynamic_share_roundedImageView);
        goodsTitleTv = (TextView) findViewById(R.id.activity_dynamic_share_one_title_tv);
        goodsPriceTv = (TextView) findViewById(R.id.activity_dynamic_share_one_price_tv);
        moreGoodsGv = (ExactlyGridView) findViewById(R.id.activity_dynamic_share_goods_egv);
        picGv = (ExactlyGridView) findViewById(R.id.gv_pic);
        goodsNumberTv = (TextView) findViewById(R.id.activity_dynamic_share_goods_number_tv);
        arrowsGoodsIv = (ImageView) findViewById(R.id.activity_dynamic_share_arrows_goods_rl);
        noGoodsV = findViewById(R.id.activity_dynamic_share_goods_rl);

        // 评论
        commentTv = (TextView) findViewById(R.id.activity_dynamic_share_comment_tv);
        commnetElv = (ExactlyListView) findViewById(R.id.activity_dynamic_share_comment_elv);

    }

    protected void setData(GuiderDynamicInfo info) {
        if (info != null) {
            Log.d("alex", "ViewToBitmap : setData");

            // May be null or empty; either case hides the goods section below.
            List<GoodsModel> goodsModels = info.getGoodsModels();

            // An empty avatar address falls back to the default avatar.
            String avetorUrl = StringUtil.isEmpty(AppConfig.customerInfo
                    .getAvatarUrl()) ? AppConfig.getDefaultAvatarUrl()
                    : AppConfig.customerInfo.getAvatarUrl();
            Logger.logDebug(TAG, imageViewExcircle + "");
            ImageLoader.getInstance().displayImage(avetorUrl,
                    imageViewExcircle, options);

            // 二维码
            String qrcodeUrl = AppConfig.getLdyH5Url()
                    + "/dynamicDetail?id=" + info.getThemeId()
                    + "&guideId=" + AppConfig.customerInfo.getGuiderId();

            // The QR code encodes the H5 detail address of this theme with the guider id, e.g.
            // theme 42 and guider 7 give the base address followed by
            // /dynamicDetail?id=42&guideId=7.
            QrCodeGenerator qrCodeGenerator = new QrCodeGenerator();
            qrCodeGenerator.showQrCode(qrcodeUrl, twoCode);

            // An empty nickname falls back to the guider name.
            String nickName = StringUtil.isEmpty(AppConfig.customerInfo
                    .getNickName()) ? AppConfig.customerInfo.getGuiderName()
                    : AppConfig.customerInfo.getNickName();
            StringUtil.setText(guiderNameTv, nickName);

            // 签名
            StringUtil.setText(guiderContentTv, info.getDynamicTitle());
            // When the signature is empty, this TextView keeps whatever text it already had.
            if (!StringUtil.isEmpty(info.getGuiderSignature()))
                StringUtil.setText(guiderSignerTv, info.getGuiderSignature());
            // 导购商品关联
            if (goodsModels != null && goodsModels.size() != 0) {
                arrowsGoodsIv.setVisibility(View.VISIBLE);
                noGoodsV.setVisibility(View.VISIBLE);

                // goodsModels is non-null and non-empty here, so this branch means exactly one
                // goods item.
                if (goodsModels != null && goodsModels.size() == 1) {
                    oneGoodsLayout.setVisibility(View.VISIBLE);
                    moreGoodsGv.setVisibility(View.GONE);

                    GoodsModel model = goodsModels.get(0);
                    ImageLoader
                            .getInstance()
                            .displayImage(model.getPicUrl(),
                                    oneGoodsIv, options);

                    StringUtil.setText(goodsTitleTv, model.getTitle());
                    DecimalFormat fnum = new DecimalFormat("0.00");
                    // The price is turned into text and parsed; a value above zero is shown with
                    // two decimals after the currency sign, e.g. 12.5 becomes 12.50, and zero or
                    // less clears the price.
                    double d = NumberUtil.parseDouble(model.getPrice() + "");
                    if (d > 0) {
                        StringUtil.setText(goodsPriceTv,"\uffe5"  +fnum.format(d));
                    } else {
                        StringUtil.setText(goodsPriceTv, "");
                    }
                } else {
                    // Two or three goods show the grid without a total. Four or more also show the
                    // count: for 12 goods the text is 共12件, of length 4, and the bounds 1 and 3
                    // frame the count between the first and last character.
                    if (goodsModels != null && goodsModels.size() >= 4) {
                        // >=4件时显示"共X件"
                        String text = "共" + goodsModels.size() + "件";
                        goodsNumberTv.setText(StringUtil.highlightText(text,
                                "#ff5252", 1, text.length() - 1));
                    }
                    oneGoodsLayout.setVisibility(View.GONE);
                    moreGoodsGv.setVisibility(View.VISIBLE);
                }
            } else {
                arrowsGoodsIv.setVisibility(View.GONE);
                noGoodsV.setVisibility(View.GONE);
            }
            // Adapters are created on the first pass and reused afterwards, so later calls only
            // replace their data. The grid adapter gets goodsModels even when the goods section is
            // hidden.
            if (moreGoodsGv.getAdapter() == null) {
                ShopGuideGoodsAdapter shopGuideGoodsAdapter = new ShopGuideGoodsAdapter(
                        this);
                moreGoodsGv.setAdapter(shopGuideGoodsAdapter);
            }
            ((ShopGuideGoodsAdapter) moreGoodsGv.getAdapter())
                    .setData(goodsModels);

            if (commnetElv.getAdapter() == null) {
                CommentAdapter commentAdapter = new CommentAdapter(this);
                commnetElv.setAdapter(commentAdapter);
            }
            CommentAdapter ca = (CommentAdapter) commnetElv.getAdapter();
            // With no comments, the adapter keeps its previous data, but both the title and the
            // list are hidden.
            if (comments != null && comments.size() > 0) {
                ca.setData(comments);
                commnetElv.setVisibility(View.VISIBLE);
                commentTv.setVisibility(View.VISIBLE);
            } else {
                commnetElv.setVisibility(View.GONE);
                commentTv.setVisibility(View.GONE);
            }

            if (picGv.getAdapter() == null) {
                PicAdapter picAdapter = new PicAdapter(this);
                picGv.setAdapter(picAdapter);
            }
            // The pictures are fed last because their loading in PicAdapter triggers the capture,
            // so every other section must already be filled.
            Log.d("alex", "ViewToBitmap start setData() ");
            ((PicAdapter) picGv.getAdapter()).setData(info.getPics());

        }
    }

    /**
     * Rows for the fetched comments: commenter name, badge, time and content.
     */
    class CommentAdapter extends U1CityAdapter {

        public CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CommentListModel cm = (CommentListModel) getItem(position);
            // A row is inflated only when no recycled view is passed in.
            if (convertView == null) {
                convertView = inflaters.inflate(R.layout.comment_list, null);
            }
            TextView userTv = (TextView) ViewHolderUtil.findView(convertView,
                    R.id.comment_list_user_tv);
            TextView levelTv = (TextView) ViewHolderUtil.findView(convertView,
                    R.id.comment_list_level_tv);
            TextView timerTv = (TextView) ViewHolderUtil.findView(convertView,
                    R.id.comment_list_timer_tv);
            TextView contentTv = (TextView) ViewHolderUtil.findView(convertView,
                    R.id.comment_list_content_tv);

            String name = cm.getCommentName();

            // 手机号中间四位打码
            if (StringUtil.isMobileNumber(name)) {
                // Keeps characters 0–2 and 7–10, so an 11-character number such as 12345678901 is
                // shown as 123****8901.
                name = name.substring(0, 3) + "****"
                        + name.substring(7, 11);
            }
            StringUtil.setText(userTv, name);

            // Type 1 is shown as a guide badge. Type 0 shows the VIP level only when one is
            // present. In every other case the badge is empty with no background.
            levelTv.setText("");
            // Resetting first matters because convertView may be a recycled row that still carries
            // another comment's badge.
            levelTv.setBackgroundResource(0);
            if (cm.getCommentType() == 1) {
                StringUtil.setText(levelTv, "导购");
                levelTv.setTextColor(Color.parseColor("#f25d56"));
                levelTv.setBackgroundResource(R.drawable.shape_level_way_red);
            } else if (cm.getCommentType() == 0
                    && !StringUtil.isEmpty(cm.getVipLevel())) {
                StringUtil.setText(levelTv, "Lv." + cm.getVipLevel());
                levelTv.setTextColor(Color.parseColor("#ffa72d"));
                levelTv.setBackgroundResource(R.drawable.shape_level_way);
            }
            StringUtil.setText(timerTv, cm.getCommentTime());
            StringUtil.setText(contentTv, cm.getCommentContent());
            return convertView;
        }
    }

    /**
     * 关联商品图片列表，最多显示4个，第4个显示为"更多"图标
     */
    public class ShopGuideGoodsAdapter extends
            U1CityAdapter<GoodsModel> {
        private String TAG = "ShopGuideGoodsAdapter";
        /**
         * Stored and exposed through its accessors; getView here does not read it.
         */
        private boolean isHomeFragment = false;
        private DisplayImageOptions imagesOption = ImageOptionsUtil
                .createOptions(R.drawable.list_loading_goods2);

        public ShopGuideGoodsAdapter() {
            super();
        }

        public ShopGuideGoodsAdapter(Context context) {
            super(context);
        }

        public ShopGuideGoodsAdapter(Context context,
                List<GoodsModel> datas) {
            super(context, datas);
        }

        public boolean isHomeFragment() {
            return isHomeFragment;
        }

        public void setIsHomeFragment(boolean isHomeFragment) {
            this.isHomeFragment = isHomeFragment;
        }

        @Override
        public int getCount() {
            int count = super.getCount();
            // Caps the grid at four cells: nine goods report 4, two goods report 2.
            return count > 4 ? 4 : count;
        }

        @Override
        public View getView(int position, View convertView,
                                            ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = inflaters.inflate(
                        R.layout.item_shop_guide_goods, null);
            }

            ImageView ivRight = (ImageView) ViewHolderUtil.findView(
                    view, R.id.item_home_shop_guide_goods_iv);
            // The right-hand image is hidden in every cell.
            ivRight.setVisibility(View.GONE);
            RoundedImageViewExcircle ivImage = (RoundedImageViewExcircle) ViewHolderUtil
                    .findView(view,
                            R.id.activity_dynamic_share_roundedImageView);
            ivImage.setVisibility(View.VISIBLE);

            GoodsModel model = datas.get(position);
            if (model != null) {
                // The fourth cell (position 3) shows the more icon in place of a goods picture,
                // also when there are exactly four goods.
                if (position == 3) {
                    ivImage.setImageResource(R.drawable.way_stathion_ic_more);
                } else {
                    // Goods pictures are requested through getResizedImageUrl with the value 100,
                    // while the post pictures use 400.
                    String productImageUrl = ImageUtils
                            .getResizedImageUrl(model.getPicUrl(), 100);
                    ImageLoader.getInstance()
                            .displayImage(productImageUrl, ivImage,
                                    imagesOption);
                }
            }
            return view;
        }
    }

    /**
     * Shows the post pictures and, from the image-loading callback of the last row, starts the
     * share-card capture.
     */
    class PicAdapter extends U1CityAdapter {

        public PicAdapter(Context context) {
            super(context);
        }

        @SuppressLint({ "NewApi", "SimpleDateFormat" })
        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            Log.d("alex", "ViewToBitmap PicAdapter getView");

            PicUrlList pub = (PicUrlList) getItem(position);
            if (convertView == null) {
                convertView = inflaters.inflate(
                        R.layout.item_daren_dynamic_pic, null);
            }
            RoundedImageViewExcircle longIv = (RoundedImageViewExcircle) ViewHolderUtil.findView(
                    convertView, R.id.long_iv_pic);

            longIv.setVisibility(View.VISIBLE);
            // Only the long image view is used; the other picture view is hidden in each row.
            convertView.findViewById(R.id.iv_pic).setVisibility(View.GONE);
            String productImageUrl = ImageUtils.getResizedImageUrl(
                    pub.getUrl(), 400);
            ImageLoader
                    .getInstance()
                    .displayImage(productImageUrl,
                            longIv,
                            options,
                            new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri,
                                        View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri,
                                        View view, FailReason failReason) {
                                    // A last picture that can't load is captured as its placeholder.
                                    onLoadingComplete(imageUri, view, null);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri,
                                        View view, Bitmap loadedImage) {
                                    // Only the row at the last position starts the capture;
                                    // earlier rows just display their images.
                                    if (position == getCount() - 1) {
                                        Log.d("alex",
                                                "ViewToBitmap isFirest = "
                                                        + isFirest);
                                        // The bitmap is drawn here on the UI thread, before the
                                        // task starts, because view drawing belongs to that
                                        // thread; only the file write runs in the background.
                                        if (isFirest) {
                                            isFirest = false;
                                            // 最后一张图片加载完成后截图保存
                                            new SaveImageTask()
                                                    .execute(getBitmapByView(shareCardView));
                                        }
                                    }

                                }

                                // A cancelled load starts no capture.
                                @Override
                                public void onLoadingCancelled(String imageUri,
                                        View view) {

                                }
                            });

            return convertView;
        }
    }

    /**
     * Writes the captured bitmap off the UI thread, then starts the share back on the UI thread.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return saveToGallery(params);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Bitmap result) {
            onImageSaved(result);
        }

        /**
         * Saves the first bitmap passed to execute and returns it to onPostExecute.
         */
        protected Bitmap saveToGallery(Bitmap... params) {
            Bitmap bmp = params[0];
            saveImageToGallery(ViewToBitmapActivity.this, bmp);
            return bmp;
        }

        @SuppressLint("NewApi")
        protected void onImageSaved(Bitmap result) {
            // Sharing reads the file back from disk rather than using the bitmap.
            setShare();
        }
    }

    /**
     * @category 截取view生成bitmap。
     * @param v
     *            view从上到下逐个计算view的height然后绘制在一张单bitmap
     */
    public static Bitmap getBitmapByView(ScrollView v) {
        // Heights of all children are summed to get the full content height, which can exceed the
        // ScrollView's own visible height. For a single child 2400 px tall in a 1280 px window,
        // the bitmap is 2400 px high.
        int h = 0;
        Bitmap bitmap;
        for (int i = 0; i < v.getChildCount(); i++) {
            h += v.getChildAt(i).getHeight();
            // Each child gets this drawable as its background before drawing, so the background
            // appears in the image; the change also stays on screen.
            v.getChildAt(i).setBackgroundResource(R.drawable.shape_rectangle);
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080×2400 card needs about 10 MB. A zero width
        // or height, as before layout, makes createBitmap throw IllegalArgumentException.
        bitmap = Bitmap.createBitmap(v.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * @category 按比例缩放bitmap，目前各分享类型的比例均为1
     */
    public Bitmap changeBitmapToDrawable(final Bitmap bitmap) {
        // Both branches divide the width by itself, so the factor is 1 for any nonzero width and,
        // e.g., a 720×2400 bitmap keeps those dimensions.
        float bitmapW = bitmap.getWidth();
        float bitmapH = bitmap.getHeight();
        float scaleFactor;
        // type must have been set by a broadcast before this is called.
        if (type.equals("weixin_circle")) {
            scaleFactor = bitmapW / bitmapW;
        } else {
            scaleFactor = bitmapW / bitmapW;
        }
        Matrix m = new Matrix();
        m.postScale(scaleFactor, scaleFactor);
        return Bitmap
                .createBitmap(bitmap, 0, 0, (int) bitmapW, (int) bitmapH, m,
                        true);
    }

    /**
     * Writes the bitmap to a fixed file under the external storage root and asks the media scanner
     * to index it.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片

        File appDir = new File(Environment.getExternalStorageDirectory(),
                "TwoDimension");
        // mkdir creates only this one level, directly under the external storage root.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name is fixed, so each capture overwrites the previous one; setShare rebuilds the
        // same path and must stay in step with it.
        String fileName = "iconshares.jpg";
        File file = new File(appDir, fileName);

        try {
            // createNewFile returns false without error when the file already exists; saveBitmap
            // then writes over it.
            file.createNewFile();
            BitmapUtil.saveBitmap(file.toString(), bmp, 100);

            // 最后通知图库更新
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            // ACTION_MEDIA_SCANNER_SCAN_FILE with a file URI lets the gallery pick up the image.
            context.sendBroadcast(intent);
        } catch (IOException e) {
            // An IOException is only printed; the task still goes on to setShare, which checks
            // whether the file exists.
            e.printStackTrace();
        }
    }

    private void setShare() {
        File appDir = new File(Environment.getExternalStorageDirectory(),
                "TwoDimension");
        String fileName = "iconshares.jpg";
        File file = new File(appDir, fileName);
        // Without the file, the views are bound again instead and no share starts.
        if (!file.exists()) {
            initCurrentView();
        } else {
            // The share type from the latest broadcast and the file path go to startImageShare.
            startImageShare(type, file.toString());
        }
    }

    /**
     * 上传图片，成功后进行分享
     */
    private void saveData(String content, String source) {
        // Posts content and source with the value "0" behind a loading dialog; a response whose
        // Code parses to 0 records the full image address and starts the share.
        ResponseHandler responseHandler = new ResponseHandler(
                new LoadingDialog(this)) {

            @Override
            public void onSuccess(final JSONObject response) {
                try {
                    Logger.logError(
                            TAG,
                            "-------上传图片---1------->"
                                    + response.getString("Code"));
                    // Code is read as a string and parsed; any other value shows the server's
                    // Message in a toast.
                    if (NumberUtil.parseInt(response.getString("Code")) == 0) {
                        JSONObject jo = new JSONObject(response
                                .getString("Result"));
                        // half is only logged, while all is kept in allfurlPath.
                        String urlPath = jo.getString("half");
                        allfurlPath = jo.getString("all");
                        Logger.logError(TAG, "-------上传图片urlPath---------->"
                                + urlPath + ";allfurlPath=>" + allfurlPath);

                        // setShare shares the local file, not the uploaded address.
                        setShare();
                        ToastUtil.showToast(ViewToBitmapActivity.this, "图片上传成功!");
                    } else {
                        ToastUtil.showToast(
                                ViewToBitmapActivity.this,
                                "图片上传失败,"
                                        + response.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A missing key or malformed Result is only printed, with no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                // Network errors get a generic failure toast.
                ToastUtil.showErrorToast(ViewToBitmapActivity.this, "上传失败，请检查网络");
            }
        };
        GuiderApi.getInstance().postGuiderImage(responseHandler, content,
                source, "0");
    }

    /**
     * Must be called before the broadcast, because onReceiveBroadCast loads data for whatever is
     * stored here.
     */
    public void setGuiderDynamicInfo(GuiderDynamicInfo info) {
        this.info = info;
    }
}
