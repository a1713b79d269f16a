/*
 * Lets a guider edit their shop's name, intro, logo and background, starting from values passed in
 * as intent extras. The name and intro are edited in child screens that return result code 3.
 * Images come from the camera through PictureTaker, or from the gallery followed by a crop; each
 * is Base64-encoded at quality 70 and uploaded, and the returned URL goes into LogoImg or BackImg
 * according to picWhere. Each successful edit calls save(), which submits all four fields with the
 * guider id from AppConfig.customerInfo. picWhere is set when a row is tapped and read again only
 * when the picture or upload result arrives, so that pair of steps must stay in that order.
 */
package app.rensarex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.CustomerAccount;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.base.BaseAppCompatActivity;
import com.common.AppConfig;
import com.common.Logger;
import com.quarevex.ActionSheetButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StorageUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.LoadingDialog;
import com.util.AppDatabaseManager;
import com.util.ImageUtils;
import com.util.StringUtils2;
import com.widget.picturetaker.PictureTaker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 达人装修-店铺装修
 */
public class GuiderShopEditActivity extends BaseAppCompatActivity implements View.OnClickListener,
        ActionSheetButton.ActionSheetButtonListener {
    private TextView titleTv;

    private TextView shopnameEt, shopdynamicEt;
    private ImageView shoplogoIv, shopbgIv;

    /**
     * picWhere is set before the action sheet opens and read again in setBitmap and in the upload
     * callback, so the slot tapped last decides where the image goes.
     */
    int picWhere = 1;// 1是店标 2是店铺背景

    /**
     * These hold URLs returned by the image upload and stay empty until an upload succeeds; save()
     * then falls back to the URLs passed in the intent.
     */
    String LogoImg="", BackImg="";

    private File photoDir;

    /**
     * initUri builds this file and cropUri once per activity instance, so every crop, for the logo
     * or the background, writes to the same file.
     */
    private File protraitFile;
    private Uri cropUri;// 图片截取uri

    /**
     * This is cleared when no external storage path is found, and it then blocks both picture
     * options in onOtherButtonClick.
     */
    private boolean isStorageAvailable = true;

    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 5;
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 6;
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 7;

    private LinearLayout shoplogoLl, shopbgLl, shopdynamicLl;

    /**
     * The child editors are started with these request codes; DARENSHOP_RESULT is the result code
     * handed back to this screen's caller after a successful submit.
     */
    public static final int DARENSHOP_NAME_REQUEST = 11;
    public static final int DARENSHOP_DYNAMIC_REQUEST = 22;
    public static final int DARENSHOP_RESULT=111;

    /**
     * These start as intent extras, and any of them may be null; shopName is passed to the name
     * editor so it can tell whether the name changed.
     */
    private String shopName,shopInfo,backPicUrl,logoPicUrl;

    /**
     * getBitamp stores its decoded image here, and the upload callback sets it back to null.
     */
    private Bitmap bitmap = null;
    private Bitmap showBmp = null;

    private PictureTaker pictureTaker = null;

    private static final String TAG = "GuiderShopEditActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        super.onCreate(savedInstanceState, R.layout.activity_daren_shop_edit, R.layout.title_toolbar);
        initView();
        initData();
    }

    public void initView() {
        shopnameEt = (TextView) findViewById(R.id.edt_shopname_dsedit);
        shopdynamicEt = (TextView) findViewById(R.id.edt_shopdynamic_dsedit);
        shoplogoIv = (ImageView) findViewById(R.id.img_shoplogo_dsedit);
        shopbgIv = (ImageView) findViewById(R.id.img_shopbg_dsedit);

        shoplogoLl = (LinearLayout) findViewById(R.id.ll_shoplogo_dsedit);
        shopbgLl = (LinearLayout) findViewById(R.id.ll_shopbg_dsedit);
        shopdynamicLl = (LinearLayout) findViewById(R.id.ll_shopdynamic_dsedit);


        // The base activity's loading state is hidden one second after the views are bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoding();
            }
        }, 1000);

        // If this throws, cropUri stays null and the gallery option does nothing.
        try {
            initUri();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A camera picture is cropped and then uploaded straight away; the image view is filled
        // later from the URL the upload returns, not from this bitmap.
        pictureTaker = new PictureTaker(this, "/DAOGOU");
        pictureTaker.setNeedCrop(true);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                if (bitmap != null) {
                    showBmp = bitmap;
                    String imgBase64 = ImageUtils.bitmapToBase64(showBmp, 70);
                    saveData("", imgBase64);
                }
            }
        });
    }

    /**
     * 初始化图片uri
     *
     * @throws IOException
     */
    private void initUri() throws IOException {
        // The crop file is named "daogou_logo_crop_" plus a 14-digit yyyyMMddHHmmss stamp plus
        // ".jpg" in the /DAOGOU folder, and the same name serves background crops too.
        StorageUtil storageUtil = new StorageUtil();
        String storagePath = storageUtil.getExternalPath(GuiderShopEditActivity.this);
        if (storagePath != null) {// 有外部存储
            photoDir = new File(storagePath + "/DAOGOU");
            if (!photoDir.exists()) {
                photoDir.mkdirs();// 创建文件夹
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            String timeStamp = format.format(new Date());
            String cropFileName = "daogou_logo_crop_" + timeStamp + ".jpg";
            protraitFile = new File(photoDir, cropFileName);// 截取后的照片文件本地路径
            cropUri = Uri.fromFile(protraitFile);// 照片截取后的存储路径
        } else {
            isStorageAvailable = false;
        }
    }

    /**
     * Tapping either the rows or the text views themselves opens the same editor screens.
     */
    public void setListener() {
        shopnameEt.setOnClickListener(this);
        shopdynamicEt.setOnClickListener(this);
        shoplogoLl.setOnClickListener(this);
        shopbgLl.setOnClickListener(this);
        shopdynamicLl.setOnClickListener(this);
        findViewById(R.id.ll_shopname_dsedit).setOnClickListener(this);
        findViewById(R.id.ll_shopdynamic_dsedit).setOnClickListener(this);
    }

    public void initData() {



        Intent i = this.getIntent();
        shopName = i.getStringExtra("daRenShopName");
        shopInfo = i.getStringExtra("daRenShopInfo");
        backPicUrl = i.getStringExtra("daRenShopBackPicUrl");
        logoPicUrl = i.getStringExtra("daRenShopLogoPicUrl");



        // The right toolbar text is shown as the "完成" button, and onClick routes it to save().
        setTitle("店铺装修");

        this.getRightTvOp().setVisibility(View.VISIBLE);
        this.getRightTvOp().setOnClickListener(this);
        this.getRightTvOp().setText("完成");

        setEditContent();//设置内容
        setListener();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mLlytBack:
                finishAnimation();
                break;
            case R.id.mRightTvOp:
                save();
                break;
            case R.id.ll_shoplogo_dsedit:
                // The target slot is recorded before the sheet opens, and the soft keyboard is
                // hidden so it does not cover the sheet.
                picWhere = 1;
                hideSoftInputFromWindow(v);
                ActionSheetButton.createBuilder(this, getSupportFragmentManager())
                    .setCancelableOnTouchOutside(true)
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "从相册选择")
                        .setListener(this)
                        .show();
                break;
            case R.id.ll_shopbg_dsedit:
                picWhere = 2;
                hideSoftInputFromWindow(v);
                ActionSheetButton.createBuilder(this, getSupportFragmentManager())
                        .setCancelableOnTouchOutside(true)
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "从相册选择")
                        .setListener(this)
                        .show();
                break;

            //店铺名称
            case R.id.ll_shopname_dsedit:
                // The name editor gets the current name and, when the name changed, returns it
                // under "shopName" with result code 3.
                intent = new Intent(GuiderShopEditActivity.this, GuiderShopNameEditActivity.class);
                intent.putExtra("shopName", shopName);
                startActivityForResult(intent, DARENSHOP_NAME_REQUEST);
                break;
            case R.id.edt_shopname_dsedit:
                intent = new Intent(GuiderShopEditActivity.this, GuiderShopNameEditActivity.class);
                intent.putExtra("shopName", shopName);
                startActivityForResult(intent, DARENSHOP_NAME_REQUEST);
                break;
            case R.id.ll_shopdynamic_dsedit:
                // The intro editor gets no extras and returns its text under "dynamic" with result
                // code 3.
                intent = new Intent(GuiderShopEditActivity.this, GuiderShopDymicEditActivity.class);
                startActivityForResult(intent, DARENSHOP_DYNAMIC_REQUEST);
                break;
            case R.id.edt_shopdynamic_dsedit:
                intent = new Intent(GuiderShopEditActivity.this, GuiderShopDymicEditActivity.class);
                startActivityForResult(intent, DARENSHOP_DYNAMIC_REQUEST);
                break;


            default:
                break;
        }
    }
    /**
     * save() reads the current texts from the views, not the shopName and shopInfo fields, so
     * edits applied in onActivityResult are included. For example, after only a logo upload,
     * LogoImg holds the new URL and BackImg falls back to backPicUrl.
     */
    private void save(){
        if ((StringUtils2.isEmpty(LogoImg)) && (!StringUtils2.isEmpty(logoPicUrl))) {
            LogoImg = logoPicUrl;
        }
        if ((StringUtils2.isEmpty(BackImg)) && (!StringUtils2.isEmpty(backPicUrl))) {
            BackImg = backPicUrl;
        }
        toCompletedecoration(shopnameEt.getText().toString(), LogoImg, BackImg, shopdynamicEt.getText().toString());
    }

    private void setEditContent() {
        this.shopnameEt.setText(shopName);
        this.shopdynamicEt.setText(shopInfo);
        // Images load only for non-empty URLs, so an empty slot keeps its layout default.
        if (!StringUtils2.isEmpty(logoPicUrl)) {
            ImageLoader.getInstance().displayImage(logoPicUrl, this.shoplogoIv);
        }
        if (!StringUtils2.isEmpty(backPicUrl)) {
            ImageLoader.getInstance().displayImage(backPicUrl, this.shopbgIv);
        }
    }

    @Override
    public void onDismiss(ActionSheetButton actionSheet, boolean isCancle) {
    }

    /**
     * 选择拍照，相册时调用
     *
     * @param actionSheet
     * @param index
     */
    @Override
    public void onOtherButtonClick(ActionSheetButton actionSheet, int index) {
        // Index 0 is the camera through PictureTaker and index 1 is the gallery with cropUri as
        // the crop target; both are refused when no external storage was found.
        if (!isStorageAvailable) {//外部存储不可用
            ToastUtil.showMessage(this, "外部存储不可用,无法选择图片");
        } else {
            switch (index) {
                case 0://拍照
                    pictureTaker.takePicture();
                    break;
                case 1:// 相册
                    if (cropUri != null) {
                        ImageUtils.pickImage(this, cropUri);//调用系统相册
                    }
                    break;
            }
        }
    }

    /**
     * 返回本地bitmap
     *
     * @param file
     * @return
     */
    public Bitmap getBitamp(File file) {
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            bitmap = BitmapFactory
                    .decodeStream(fs, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                System.gc();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * The crop file is decoded into showBmp and shown in the logo or background view according to
     * picWhere; a toast appears when no crop file was set up.
     */
    private void setBitmap() {
        if (this.protraitFile != null) {
            showBmp = getBitamp(protraitFile);
            if (showBmp != null) {
                if (picWhere == 1) {
                    this.shoplogoIv.setImageBitmap(showBmp);
                } else {
                    this.shopbgIv.setImageBitmap(showBmp);
                }
            }
        } else {
            ToastUtil.showToast(this, "图片编辑失败");
        }
    }

    /**
     * 上传图片到图片服务器
     */
    private void saveData(String mobile, String img) {
        // The mobile argument is always passed as an empty string by the callers here. Success is
        // Code 0, parsed as a number, and Result is itself a JSON string holding "half" and "all".
        GuiderApi.getInstance().postGuiderImage(new ResponseHandler(new LoadingDialog(this)) {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = NumberUtil.parseInt(response.getString("Code"));
                    switch (code) {
                        case 0:
                            JSONObject result = new JSONObject(response.getString("Result"));
                            String half = result.getString("half");
                            String all = result.getString("all");
                            // The logo keeps the "half" URL and the background keeps the "all"
                            // URL, and the whole shop is then submitted through save().
                            if(picWhere==1) {
                                LogoImg = half;
                                ImageLoader.getInstance().displayImage(LogoImg, shoplogoIv);
                            }else {
                                BackImg = all;
                                ImageLoader.getInstance().displayImage(BackImg, shopbgIv);
                            }

                            ToastUtil.showMessage(GuiderShopEditActivity.this, "图片上传保存成功!");

                            save();

                            break;
                        default:
                            ToastUtil.showMessage(GuiderShopEditActivity.this, "上传失败!" + response.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The bitmap field is cleared after any response that reaches onSuccess, including
                // a failure code or a parse error.
                bitmap = null;
            }

            @Override
            public void onFailure(VolleyError error) {
                // On a network failure LogoImg and BackImg keep their earlier values, so a later
                // save still sends the previous images.
                ToastUtil.showToast(GuiderShopEditActivity.this, "上传失败，请检查网络");
            }
        }, mobile, img, "0");
    }

    /**
     * 强制关闭软键盘
     *
     * @param v
     */
    private void hideSoftInputFromWindow(View v) {
        InputMethodManager ims = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ims.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 显示提示信息
     *
     * @param text
     */
    private void showDialog(String text) {
        // The OK button has no listener, so tapping it only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示").setMessage(text)
                .setPositiveButton("确定", null);
        builder.show();
    }

    /**
     * 编辑完成大神装修
     */
    private void toCompletedecoration(String gj_brand,String gj_loge,String gj_bg_img,String gj_brief) {
        // The shared customer info is reloaded when it is null, as the guider id comes from it.
        if (AppConfig.customerInfo == null) {
            AppConfig.loadCustomerInfo(this);
        }
        // A changed name is written into the cached customer and saved to the local database
        // before the server call is made.
        if (!gj_brand.equals(AppConfig.customerInfo.getGuiderShopName())) {//如果更改了店铺名称,本地保存
            CustomerAccount customerInfo = AppConfig.customerInfo;
            if (customerInfo != null) {
                customerInfo.setGuiderShopName(gj_brand);
                AppDatabaseManager.getInstance(getApplicationContext())
                        .updateCustomerInfo(customerInfo);
            }
        }
        int gj_userid = AppConfig.customerInfo.getGuiderId();
        GuiderApi.getInstance().submitGuiderShopInfo(gj_userid+"",gj_brand,gj_loge,gj_bg_img,gj_brief,new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    String code = response.getString("Code");
                    // This call counts as a success only when Code is the string "000", unlike the
                    // upload, which checks for the number 0. The activity stays open, so the
                    // caller receives DARENSHOP_RESULT when the user leaves.
                    if ("000".equals(code)) {
                        ToastUtil.showToast(GuiderShopEditActivity.this, "保存成功");
                        setResult(DARENSHOP_RESULT);
                    } else {
                        ToastUtil.showToast(GuiderShopEditActivity.this, "保存失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ToastUtil.showToast(GuiderShopEditActivity.this, "保存失败，请检查网络");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logSeedError("onActivityResult" + requestCode + "  " + resultCode);
        // Every result goes to pictureTaker first, whatever its request code, before the local
        // cases are checked.
        pictureTaker.onActivityResult(data, requestCode);
        switch (requestCode) {
            // This case runs only when the crop succeeded; the image is then read back from
            // protraitFile, which cropUri points to, and uploaded.
            case REQUEST_CODE_GETIMAGE_BYCROP:// 裁剪后的照片
                if (resultCode != RESULT_OK) {
                    break;
                }
                setBitmap();
                if (showBmp != null) {//保存到服务器
                    String imgBase64 = ImageUtils.bitmapToBase64(showBmp, 70);
                    saveData("", imgBase64);
                } else {
                    showDialog("图片编辑失败");
                }
                break;
            // The picked image is cropped into cropUri, so the BYCROP case can later read it
            // through protraitFile.
            case REQUEST_CODE_GETIMAGE_BYSDCARD:// 选择本地相册
                if (data != null) {
                    if (data.getData() != null && cropUri != null) {
                        ImageUtils.cropImage(this, data.getData(), cropUri);
                    }
                }
                break;
        }

        // A non-empty returned name replaces the shown text, and the shop is then submitted even
        // if the name was empty.
        if(requestCode==DARENSHOP_NAME_REQUEST&&resultCode==3){
            String tempName = data.getStringExtra("shopName");
            if(!StringUtil.isEmpty(tempName)){
                this.shopnameEt.setText(tempName);
            }

            save();
        }
        // For the intro, the shop is submitted only when the returned text is non-empty.
        if(requestCode==DARENSHOP_DYNAMIC_REQUEST&&resultCode==3){
            String tempName = data.getStringExtra("dynamic");
            if(!StringUtil.isEmpty(tempName)){
                this.shopdynamicEt.setText(tempName);
                save();
            }
        }

    }

}
