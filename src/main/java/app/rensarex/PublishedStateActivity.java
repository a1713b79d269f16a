/*
 * Uploads a set of bitmaps held in static BitmapLoader lists and shows progress while it does. The
 * "photos" extra picks both the list and the path. Single uploads chain through handler messages
 * using index, and the uploaded image data collects in buffer; the final step either returns to
 * the way station or commits a dynamic and opens PublishSuccessActivity. The group-send modes
 * instead send each image to a tag or group by calling themselves again, advancing sendIndex.
 * clearImage empties the shared static lists, and isBack stops further group sends after the user
 * leaves.
 */
package app.rensarex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.home.waystation.WayStationActivity;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.GuiderDynamicItemInfo;
import com.models.ProductInfo;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.BitmapLoader;
import com.util.ImageUtils;
import com.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublishedStateActivity extends DaogouBaseActivity implements View.OnClickListener {
    /**
     * arg1 value that handleMessage acts on to upload the next image; messages with
     * PublishedStateActivity_refresh are ignored there.
     */
    public static final int PublishedStateActivity_new_message = 1;
    public static final int PublishedStateActivity_refresh = 0;
    public String tagIds;
    public String groupId;
    private GuiderDynamicItemInfo info;
    /**
     * Points at one of the static BitmapLoader lists, not a copy, so clearImage empties it too.
     */
    private List<Bitmap> bitmaps;
    private ProgressBar pbPublisingPublishstate;
    private TextView tvPublishpercentPublishstate;
    private ImageView imgPublishimgPublishstate;
    /**
     * Position of the image being sent on the group-send path; index plays the same role on the
     * single-upload path.
     */
    private int sendIndex = 0;
    /**
     * Collects one all,height,width,half entry per uploaded image, each followed by the separator,
     * for commitDarenDynamic.
     */
    private StringBuffer buffer = new StringBuffer();
    private StringBuffer ductInfoListbuffer = new StringBuffer();
    private String ductInfoLists = "";
    private String picUrl = "";
    private File protraitFile;
    private int index;
    private ArrayList<ProductInfo> ductInfoList;
    private String isPhoto = "";
    /**
     * Read only by the group-send callbacks, which stop sending and skip the finishing steps once
     * it is true.
     */
    private boolean isBack;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_published_state, R.layout.title_default);
    }

    public void initView() {
        super.initView();
        ((TextView) this.findViewById(R.id.tv_title)).setText("发表中...");

        this.findViewById(R.id.ibt_back).setOnClickListener(this);
        pbPublisingPublishstate = (ProgressBar) this.findViewById(R.id.pb_publising_publishstate);
        tvPublishpercentPublishstate = (TextView) this.findViewById(R.id.tv_publishpercent_publishstate);
        imgPublishimgPublishstate = (ImageView) this.findViewById(R.id.img_publishimg_publishstate);

        Intent intent = this.getIntent();
        isPhoto = intent.getStringExtra("photos");
        tagIds = intent.getStringExtra("tagIds");
        groupId = intent.getStringExtra("groupId");

        // "yesphoto" and "sendAllCamera" read bitmapList, "photopic" and "sendAllPhoto" read
        // cachedBitmaps, and any other value is a dynamic post that also reads its info and
        // product list.
        if (isPhoto.equals("yesphoto") || isPhoto.equals("sendAllCamera")) {
            this.bitmaps = BitmapLoader.bitmapList;
        } else if (isPhoto.equals("photopic") || isPhoto.equals("sendAllPhoto")) {
            this.bitmaps = BitmapLoader.cachedBitmaps;
        } else {
            this.info = (GuiderDynamicItemInfo) intent.getSerializableExtra("info");
            ductInfoList = (ArrayList<ProductInfo>) intent.getSerializableExtra("ductInfoList");
            combinationProductIDlist(ductInfoList);
            this.bitmaps = BitmapLoader.cachedBitmaps;
        }

        // An empty list makes get(0) throw, and that lands in startPhotos, as a null first bitmap
        // does, so the user is told to pick again and the screen closes.
        try {
            Bitmap bmp = bitmaps.get(sendIndex);
            if (bmp == null)
                startPhotos();
            else {
                imgPublishimgPublishstate.setImageBitmap(bmp);
                String encodedImage = ImageUtils.bitmapToBase64(bmp, 75);
                // Group modes start with publishImageSendAll; every other mode starts the chained
                // single upload with an empty call_url.
                if (isPhoto.equals("sendAllPhoto") || isPhoto.equals("sendAllCamera")) {
                    publishImageSendAll(encodedImage,"");
                } else if (isPhoto.equals("yesphoto")) {
                    publishImage("", encodedImage);
                } else {
                    publishImage("", encodedImage);
                }
            }
        } catch (Exception e) {
            startPhotos();
        }
    }

    private void startPhotos() {
        ToastUtil.showToast(this, "图片像素太差，请重新选择图片！");
        clearImage();
        toActivity();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                // Only "sendAllPhoto" asks for confirmation. Other modes mark isBack, empty the
                // static lists and leave at once with a slide-right animation.
                if (isPhoto.equals("sendAllPhoto")) {
                    startDialog();
                } else {
                    isBack = true;
                    GuiderApi.getInstance().bindView(this);
                    clearImage();
                    finish();
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
        }
    }

    private void clearImage() {
        if (BitmapLoader.cachedBitmaps.size() > 0)
            BitmapLoader.cachedBitmaps.clear();
        if (BitmapLoader.pathList.size() > 0)
            BitmapLoader.pathList.clear();
        if (BitmapLoader.selectedBitmaps.size() > 0)
            BitmapLoader.selectedBitmaps.clear();
        if (BitmapLoader.bitmapList.size() > 0)
            BitmapLoader.bitmapList.clear();
    }

    /**
     * 拼接商品id
     *
     * @param productInfoList
     */
    private void combinationProductIDlist(ArrayList<ProductInfo> productInfoList) {
        // Joins products as id,type plus the separator, then trims the last 4 characters. Products
        // (11,1) and (12,2) give "11,1~#a612,2~#a6", which becomes "11,1~#a612,2"; an empty list
        // leaves ductInfoLists as "".
        for (int i = 0; i < productInfoList.size(); i++) {
            ductInfoListbuffer.append(productInfoList.get(i).getLocalItemId() + ","
                    + productInfoList.get(i).getItemType() + "~#a6");
        }
        if (this.ductInfoListbuffer.length() > 4)
            this.ductInfoLists = new String(ductInfoListbuffer.substring(0, ductInfoListbuffer.length() - 4));
    }

    /**
     * 调用图片上传接口
     *
     * @param call_url
     * @param bufferImage
     */
    private void publishImage(String call_url, String bufferImage) {
        String photopic;
        // Sends "1" for the photopic and yesphoto modes and "0" for a dynamic post.
        if (isPhoto.equals("photopic") || isPhoto.equals("yesphoto"))
            photopic = "1";
        else
            photopic = "0";
        sendImages(call_url, bufferImage, photopic, bitmaps.size());
    }

    /**
     * 发图片接口
     *
     * @param callBack
     * @param bufferImage
     * @param photopic
     */
    private void sendImages(String callBack, String bufferImage, String photopic, final int bitmapSize) {
        GuiderApi.getInstance().postGuiderImage(new ApiCallback(this) {
            public void onSuccess(JsonResult jsonResult) throws Exception {
                if (jsonResult.isSuccess()) {
                    String decodeResult = jsonResult.getResult().toString();
                    JSONObject jsonObject = new JSONObject(decodeResult);

                    String half = jsonObject.getString("half");
                    String all = jsonObject.getString("all");

                    // The step is integer 100 divided by the count. With 3 images the bar reads
                    // 33, 66, then 99, and the final branch sets it to 100.
                    pbPublisingPublishstate.setProgress(pbPublisingPublishstate.getProgress() + 100 / bitmaps.size());
                    tvPublishpercentPublishstate.setText(pbPublisingPublishstate.getProgress() + "%");
                    imgPublishimgPublishstate.setImageBitmap(bitmaps.get(index));
                    // Uploads are sequential, so index is still the position of the image this
                    // response belongs to.
                    buffer.append(all + "," + bitmaps.get(index).getHeight() + "," + bitmaps.get(index).getWidth() + "," + half + "~#a6");
                    index++;
                    // Hands the next image to the handler with arg1 1 and arg2 as its position. A
                    // single image skips this, since index 1 equals bitmapSize.
                    if (bitmapSize > 1 && index <= bitmapSize - 1) {
                        Message message = handler.obtainMessage();
                        message.arg1 = 1;
                        message.arg2 = index;
                        handler.sendMessage(message);
                    } else if (bitmapSize == index) {
                        //最后一张上传完毕
                        pbPublisingPublishstate.setProgress(100);
                        tvPublishpercentPublishstate.setText(100 + "%");
                        imgPublishimgPublishstate.setImageBitmap(bitmaps.get(bitmapSize - 1));
                        // Only the dynamic-post path continues to the server, committing the text,
                        // product ids and image buffer; photopic clears the static lists before
                        // returning, while yesphoto returns without clearing them.
                        if (isPhoto.equals("yesphoto")) {
                            toActivity();
                            if (protraitFile != null) {
                                protraitFile.deleteOnExit();
                            }
                        }
                        else if (isPhoto.equals("photopic")) {
                            clearImage();
                            toActivity();
                        } else {
                            commitDarenDynamic(info.getContent(), ductInfoLists, new String(buffer));
                        }
                        ToastUtil.showToast(PublishedStateActivity.this, "图片上传成功！");
                    }
                } else {
                    ToastUtil.showToast(PublishedStateActivity.this, jsonResult.getMessage());
                }
            }

            // Shows a network-failure toast whenever ApiCallback calls it; statusCode is not
            // checked.
            public void onRequestFinished(int statusCode) {
                ToastUtil.showToast(PublishedStateActivity.this, "上传失败，请检查网络");
            }
        }, callBack, bufferImage,photopic);
    }

    /**
     * 发送成功跳转到前台
     */
    private void toActivity() {
        // Result code 8 with the "backway" extra tells the caller the upload finished.
        Intent intent = new Intent(this, WayStationActivity.class);
        intent.putExtra("backway", "backway");
        this.setResult(8, intent);
        this.finishAnimation();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same handling as the back button except for the bindView call; the method returns false
        // for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (isPhoto.equals("sendAllPhoto")) {
                startDialog();
            } else {
                isBack = true;
                clearImage();
                finish();
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
        return false;
    }

    /**
     * 发表达人动态
     *
     * @param content      动态内容
     * @param productidlist 宝贝代号
     */

    private void commitDarenDynamic(String content, String productidlist, String buffer) {
        int guiderID = AppConfig.customerInfo.getGuiderId();
        GuiderApi.getInstance().commitGuiderDynamic(guiderID, content, productidlist, buffer,
                new ResponseHandler(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // On success, each extra is added only when it is non-empty, and
                        // PublishSuccessActivity reads id, summary and picurl from them. Result
                        // code 0 is set after that screen starts.
                        BaseResponse baseResponse = new BaseResponse(response);
                        if (baseResponse.isSuccess()) {
                            String id = baseResponse.getResultString("id");
                            clearImage();
                            Intent intent = new Intent();
                            if (!StringUtils2.isEmpty(id)) {
                                intent.putExtra("id", id);
                            }
                            if (!StringUtils2.isEmpty(content)) {
                                intent.putExtra("summary", content);
                            }
                            if (!StringUtils2.isEmpty(picUrl)) {
                                intent.putExtra("picurl", picUrl);
                            }
                            intent.setClass(PublishedStateActivity.this, PublishSuccessActivity.class);
                            startActivity(intent, true);
                            setResult(0, intent);
                        } else {
                            ToastUtil.showToast(PublishedStateActivity.this, "发表动态失败");
                            finishAnimation();
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        ToastUtil.showToast(PublishedStateActivity.this, "发表动态失败，请检查网络");
                        finishAnimation();
                    }
                });
    }

    /**
     * 群图片操作
     */
    private void publishImageSendAll(String bufferImage,String callBack) {
        // Sends to groupId with flag 1 only when tagIds is empty and groupId is not; otherwise it
        // sends to tagIds with flag 0. For example, tagIds "" and groupId "g" send to "g" with
        // flag 1.
        boolean sendToUsersGroup = false;
        if (StringUtil.isEmpty(tagIds)) {
            if (!StringUtil.isEmpty(groupId)) {
                sendToUsersGroup = true;
            }
        }
        String tagId = tagIds;
        if (sendToUsersGroup) {
            tagId = groupId;
        }
        GuiderApi.getInstance().sendGroupPic(AppConfig.customerInfo.getGuiderId(),
                6, tagId,
                AppConfig.customerInfo.getAppKey(), bufferImage, callBack,
                sendToUsersGroup ? 1 : 0, "",
                new ResponseHandler(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LogUtil.debug("sendGroupPic", "lala:" + response.toString());
                        if (!new BaseResponse(response).isSuccess()) {
                            ToastUtil.showToast(PublishedStateActivity.this, "群发送失败");
                            finishAnimation();
                            return;
                        }
                        // The count, display and encoding all use bitmaps, which for sendAllCamera
                        // is bitmapList. Each success sends the next image
                        // unless the user has already backed out.
                        if (sendIndex + 1 < bitmaps.size()) {
                            if (!isBack) {
                                pbPublisingPublishstate.setProgress(pbPublisingPublishstate.getProgress() + 100 / bitmaps.size());
                                tvPublishpercentPublishstate.setText(pbPublisingPublishstate.getProgress() + "%");
                                imgPublishimgPublishstate.setImageBitmap(bitmaps.get(sendIndex));
                                sendIndex++;
                                String encodedImage = ImageUtils.bitmapToBase64(bitmaps.get(sendIndex), 75);
                                publishImageSendAll(encodedImage,"");
                            }
                        } else {
                            // Progress is set to 100 even after backing out; the toast, reset and
                            // closing happen only while isBack is still false.
                            pbPublisingPublishstate.setProgress(100);
                            tvPublishpercentPublishstate.setText(100 + "%");
                            if (!isBack) {
                                imgPublishimgPublishstate.setImageBitmap(bitmaps.get(sendIndex));
                                ToastUtil.showToast(PublishedStateActivity.this, "群发送成功");
                                sendIndex = 0;
                                clearImage();
                                finishAnimation();
                            }
                        }
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        LogUtil.debug("sendGroupPic", "onFailure" + error.toString());
                        ToastUtil.showToast(PublishedStateActivity.this, "群发送失败");
                        finishAnimation();
                    }
                });
    }

    /**
     * 群发关闭提醒
     */
    private void startDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要退出吗？")
                .setPositiveButton("确定", new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Setting isBack stops any group sends still in flight from sending more
                        // images.
                        isBack = true;
                        clearImage();
                        GuiderApi.getInstance().bindView(this);
                        finishAnimation();
                    }
                })
                .setNegativeButton("取消", new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).show();
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Encodes the bitmap at position arg2 and uploads it; messages with any other arg1 are
            // passed on untouched.
            switch (msg.arg1) {
                case PublishedStateActivity.PublishedStateActivity_new_message:
                    publishImage("", ImageUtils.bitmapToBase64(bitmaps.get(msg.arg2), 75));
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
