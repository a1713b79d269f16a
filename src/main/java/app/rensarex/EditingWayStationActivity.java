/*
 * Lets a guider edit a station profile: nickname, signature, logo image and background image. On
 * creation it fetches the current profile through mStandardCallback, which fills the views and the
 * logoImg/backImg fields. Tapping an image row sets picWhere and opens an action sheet. The
 * cropped picture comes back through onActivityResult and PictureTaker, and saveData uploads it;
 * the returned URL goes into the field picWhere selects, then upLoading resends all four values
 * together. Nickname and signature are edited in InfoEditActivity; a returned signature is saved
 * at once through upLoading, while a returned nickname only updates the view here.
 */
package app.rensarex;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.CustomerAccount;
import app.rensarex.home.waystation.WayStationActivity;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.base.BaseAppCompatActivity;
import com.common.AppConfig;
import com.common.Logger;
import com.common.im.ContactManager;
import com.quarevex.ActionSheetButton;
import com.models.MyInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;
import com.util.AppDatabaseManager;
import com.util.ImageUtils;
import com.widget.RoundedImageView;
import com.widget.picturetaker.PictureTaker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑导购信息
 */
public class EditingWayStationActivity extends BaseAppCompatActivity implements View.OnClickListener,
        ActionSheetButton.ActionSheetButtonListener {

    private static final String TAG = "EditingWayStationActivity";
    private TextView nicknameEt;
    private RoundedImageView infoRi;//导购头像
    private TextView signatureEt;//签名
    private ImageView backIv;

    /**
     * URLs of the current logo and background. They are filled from the profile fetch or from an
     * image upload, and upLoading always sends both, so an image never loaded is sent as an empty
     * string.
     */
    String logoImg = "";
    String backImg = "";

    /**
     * Picks which image the next picture replaces: the logo row sets 1 and the background row sets
     * 2. saveData treats every value other than 1, including the initial -1, as the background.
     */
    int picWhere = -1;// 1 头像 2背景

    private Bitmap showBmp;// 展示的图片
    private PictureTaker pictureTaker;
    /**
     * When false, onOtherButtonClick refuses to open the camera or album and shows an error toast
     * instead.
     */
    private boolean isStorageAvailable = true;// 用来标识外部存储是否可用
    /**编辑昵称**/
    public static final int REQUEST_CODE_EDITING_NICKNAME = 1;
    /**编辑签名**/
    public static final int REQUEST_CODE_EDITING_SIGNATURE = 2;
    /**
     * Last nickname received from the server; used to restore the nickname view when a station
     * update is rejected with the 001 status.
     */
    private String nikeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_editingwaystation,R.layout.title_toolbar);
        initView();
        initData();
    }

    public void initView() {
        initTitle();
        initInfo();
        //裁剪图片
        pictureTaker = new PictureTaker(this, "DAOGOU");
        // Cropping is turned on, so onPictureTaked receives the cropped bitmap rather than the raw
        // photo.
        pictureTaker.setCropEnabled(true);
        pictureTaker.setOnTakePictureListener(new PictureTaker.OnTakePictureListener() {
            @Override
            public void onPictureTaked(Bitmap bitmap) {
                if (bitmap != null) {
                    showBmp = bitmap;
                    // This local string is the base64 encoding of the bitmap at quality 75 and
                    // shadows the logoImg field; the field changes only when the upload returns a
                    // URL.
                    String logoImg = ImageUtils.bitmapToBase64(showBmp, 75);
                    saveData("station",logoImg);
                } else {
                    // A null bitmap from the taker ends the flow with an alert, and nothing is
                    // uploaded.
                    showDialog("图片编辑失败");
                }
            }

        });
    }

    private void initInfo() {
        findViewById(R.id.rl_my_logo).setOnClickListener(this);
        findViewById(R.id.rl_my_back).setOnClickListener(this);
        nicknameEt = (TextView) findViewById(R.id.et_nickname);
        nicknameEt.setOnClickListener(this);
        infoRi = (RoundedImageView) findViewById(R.id.my_info_image);
        backIv = (ImageView) findViewById(R.id.my_info_back);
        signatureEt = (TextView) findViewById(R.id.et_signature);
        signatureEt.setOnClickListener(this);
    }

    private void initTitle() {
        setTitle("装修小站");
        findViewById(R.id.mLlytBack).setOnClickListener(this);
    }

    public void initData() {
        getUserInfoFromNet();
    }

    /***
     * 查询店铺信息
     */
    ApiCallback mStandardCallback = new ApiCallback(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            try {
                JsonParser<MyInfoModel> jsonParser = new JsonParser<>();
                // An empty result returns early, so the views keep their layout defaults.
                if (StringUtil.isEmpty(result.getResult())) {
                    return;
                }
                MyInfoModel model = jsonParser.parse(result.getResult(), MyInfoModel.class);
                Logger.logInfo(TAG, model.toString());
                // The two H5 URLs are stored in AppConfig before any view is touched, so a later
                // view error does not lose them.
                AppConfig.setDgH5Url(result.getResultString("html5Url"));
                AppConfig.setLdyH5Url(result.getResultString("ldyHtml5Url"));
                // Each value is applied only when non-empty, so a missing field keeps whatever the
                // view already shows.
                if (!StringUtil.isEmpty(model.getGuiderSignature()))
                    signatureEt.setText(model.getGuiderSignature());
                if (!StringUtil.isEmpty(model.getGuiderNick())){
                    nicknameEt.setText(model.getGuiderNick());
                    nikeName = model.getGuiderNick();
                }
                if (!StringUtil.isEmpty(model.getGuiderLogo())) {
                    logoImg = model.getGuiderLogo();
                    ImageLoader.getInstance().displayImage(model.getGuiderLogo(), infoRi);
                }
                if (!StringUtil.isEmpty(model.getGuiderBack())) {
                    backImg = model.getGuiderBack();
                    ImageLoader.getInstance().displayImage(model.getGuiderBack(), backIv);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse or view error is printed and then passed to onRequestFinished with 1,
                // whose body here is empty.
                onRequestFinished(1);
            }

        }

        @Override
        public void onRequestFinished(int requestCmdId) {
        }
    };

    public void getUserInfoFromNet() {
        // This runs from onCreate, before onResume, so the shared customer info is reloaded here
        // when it is null.
        if (AppConfig.customerInfo == null) {
            AppConfig.loadCustomerInfo(this);
        }
        // Prefixing an empty string sends the guider id as a string; the answer is handled by
        // mStandardCallback.
        GuiderApi.getInstance().updateGuiderCommentMessage("" + AppConfig.customerInfo.getGuiderId(), mStandardCallback);
    }

    /**
     * 接口调用上传头像或背景
     */
    private void saveData(String picType, String images) {
        GuiderApi.getInstance().postGuiderImage(
                new ResponseHandler(new LoadingDialog(this)) {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            // Code is parsed as a number: 0 means success, and anything else shows
                            // the server's Message in an error toast.
                            if (NumberUtil.parseInt(jsonObject.getString("Code")) == 0) {
                                // Result holds a JSON object encoded as a string, so it is parsed
                                // a second time to read the half and all URLs.
                                JSONObject js = new JSONObject(jsonObject.getString("Result"));
                                String halfImgUrl = js.getString("half");
                                String allImgUrl = js.getString("all");
                                // The logo takes the half URL and the background takes the all
                                // URL; for example, picWhere 2 or the untouched -1 both replace
                                // backImg.
                                if (picWhere ==1) {
                                    logoImg = halfImgUrl;
                                    ImageLoader.getInstance().displayImage(logoImg, infoRi);
                                } else {
                                    backImg = allImgUrl;
                                    ImageLoader.getInstance().displayImage(backImg, backIv);
                                }

                                // Updating the station sends the logo, background, nickname and
                                // signature together. A new image is therefore saved by resending
                                // the current text fields with it.
                                String nickname = nicknameEt.getText().toString().trim();
                                String signature = signatureEt.getText().toString().trim();
                                upLoading(nickname,signature);

                            } else {
                                ToastUtil.showErrorToast(EditingWayStationActivity.this, "图片上传失败," + jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            // A malformed response is only printed: no toast is shown and the
                            // station is not resaved.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(VolleyError volleyError) {
                        // A transport failure shows a network toast and leaves both image fields
                        // unchanged.
                        ToastUtil.showToast(EditingWayStationActivity.this, "上传失败，请检查网络");
                    }
                }, picType, images, "0");
    }

    /**
     * Saves the whole station from the current logoImg and backImg fields plus the given texts,
     * and records an analytics event on every call.
     */
    private void upLoading(final String nickname,  String signature) {
        MobclickAgent.onEvent(this, "ReplaceShopLogoEvent");
        Logger.logError(TAG, "logo=" + logoImg + ";backImg=" + backImg);
        GuiderApi.getInstance().updateGuiderStation(AppConfig.customerInfo.getGuiderId(), logoImg, backImg, nickname, signature,
                new ResponseHandler(this){
            @Override
            public void onSuccess(JSONObject jsonObject) {
                BaseResponse response = new BaseResponse(jsonObject);
                if(response.isSuccess()){
                    // The local account copy is refreshed only when a logo URL exists, so a save
                    // with an empty logo leaves the cache untouched.
                    if (!StringUtil.isEmpty(logoImg)) {
                        uploadGuiderLogoToLocal(nickname);
                    }
                    ToastUtil.showToast(EditingWayStationActivity.this, "保存成功");
                }else if(response.isStatus001()){
                    nicknameEt.setText(nikeName);
                    ToastUtil.showErrorToast(EditingWayStationActivity.this.getApplicationContext(), response.getMessage());
                }
            }

            @Override
            public void onFailure(VolleyError volleyError) {
            }
        });
    }
    
    /**
     * Copies the nickname and logo URL into the cached customer account, in its businessPhone and
     * businessAddress fields. It then writes the account to the local database and reloads
     * AppConfig from it, so the global copy matches what was stored, before refreshing the guider
     * contact. It does nothing when no account is cached.
     */
    private void uploadGuiderLogoToLocal(String nickname) {
        CustomerAccount info = AppConfig.customerInfo;
        if(info != null){
            info.setBusinessPhone(nickname);
            info.setBusinessAddress(logoImg);
            AppDatabaseManager.getInstance(this).updateCustomerInfo(info);
            AppConfig.loadCustomerInfo(this);
            ContactManager.getInstance().updateDgContact();
        }
    }

    private void setDone() {
        // Hands result code 0 back to the caller with an intent naming WayStationActivity, then
        // finishes with the transition animation.
        Intent intent = new Intent(this, WayStationActivity.class);
        setResult(0,intent);
        finishAnimation();
    }

    /**
     * 显示提示对话框
     *
     * @param msg 消息
     */
    private void showDialog(String msg) {
        new AlertDialog.Builder(this).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
    }

    @Override
    public void onDismiss(ActionSheetButton actionSheet, boolean isCancle) {

    }

    @Override
    public void onOtherButtonClick(ActionSheetButton actionsheet, int index) {
        if (!isStorageAvailable) {
            ToastUtil.showErrorToast(this, "外部存储不可用,无法选择图片");
        } else {
            // Indexes follow the order given to addOtherButtons: 0 is the camera and 1 is the
            // album; any other index is ignored.
            switch (index) {
                case 0:
                    pictureTaker.takePhoto();
                    break;
                case 1:
                    pictureTaker.pickFromAlbum();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the shared account if it was cleared while the screen was in the background,
        // because upLoading reads its guider id.
        if (AppConfig.customerInfo == null){
            AppConfig.loadCustomerInfo(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logError(TAG,"onActivityResult" + requestCode + "  " + resultCode);
        // Every result is first handed to pictureTaker, so camera, album and crop results reach
        // onPictureTaked; the switch below then handles only the two edit request codes.
        pictureTaker.onActivityResult(data, requestCode);
        switch (requestCode) {
            case REQUEST_CODE_EDITING_NICKNAME:
                // A returned nickname only updates the view; it is sent to the server with the
                // next signature or image save.
                if (data!=null){
                    String resultValue = data.getStringExtra("resultValue");
                    StringUtil.setText(nicknameEt,resultValue);
                }
                break;
            case REQUEST_CODE_EDITING_SIGNATURE:
                String newSignature = null;
                if (data!=null){
                    newSignature = data.getStringExtra("resultValue");
                    String nickName = nicknameEt.getText().toString().trim();
                    StringUtil.setText(signatureEt,newSignature);
                    // A new signature is saved immediately, together with whatever nickname the
                    // view currently shows.
                    upLoading(nickName,newSignature);
                }
                break;
            default:
                break;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key calls setDone, so repeats do not finish the
        // screen twice. The method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            setDone();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        String nickname = "";
        String signature = "";
        switch (view.getId()){
            case R.id.rl_my_logo:
                picWhere = 1;
                ActionSheetButton.createBuilder(this, getSupportFragmentManager())
                        .setCancelable(true).setCancelButtonTitle("取消")
                        .addOtherButtons("拍照", "从相册选择")
                        .setListener(this).show();
                break;
            case R.id.et_nickname:
                Intent intent = new Intent(this,InfoEditActivity.class);
                intent.putExtra("valueType", "nick");
                nickname = nicknameEt.getText().toString().trim();
                // The placeholder hint is swapped for an empty value, so the editor opens blank
                // rather than pre-filled with "请输入您的昵称".
                if ("请输入您的昵称".equals(nickname)) {
                    nickname = "";
                }
                intent.putExtra("value", nickname);
                // The editor also receives both image URLs and the current signature alongside the
                // nickname.
                intent.putExtra("logoImg",logoImg);
                intent.putExtra("backImg",backImg);
                intent.putExtra("guiderSignature",signatureEt.getText().toString().trim());
                startActivityForResult(intent,REQUEST_CODE_EDITING_NICKNAME,false);
                break;
            case R.id.et_signature:
                Intent intent2 = new Intent(this,InfoEditActivity.class);
                intent2.putExtra("valueType", "signature");
                signature = signatureEt.getText().toString().trim();
                // As with the nickname, the signature placeholder text is replaced by an empty
                // value before the editor opens.
                if ("请输入您的签名".equals(signature)){
                    signature = "";
                }
                intent2.putExtra("value",signature);
                startActivityForResult(intent2,REQUEST_CODE_EDITING_SIGNATURE,false);
                break;
            case R.id.rl_my_back:
                // Marks the background as the target before the action sheet opens; saveData reads
                // the mark only once the upload returns.
                picWhere = 2;
                ActionSheetButton.createBuilder(this, getSupportFragmentManager())
                        .setCancelable(true).setCancelButtonTitle("取消")
                        .addOtherButtons("拍照", "从相册选择")
                        .setListener(this).show();
                break;
            case R.id.mLlytBack:
                setDone();
                break;
        }
    }
}
