/*
 * Full-screen portrait camera screen that takes one photo and hands it on according to the
 * "WayStationState" extra. The SurfaceHolder callbacks drive the camera: surfaceCreated opens it
 * and attaches the preview, surfaceChanged sets JPEG output, turns the display 90 degrees and
 * starts the preview, and surfaceDestroyed stops and releases it. A capture tap starts autofocus,
 * and a successful focus takes the picture. The jpeg callback saves a rotated JPEG to filePath,
 * scales it to 800 pixels wide into icon and enables done. Done puts icon in a shared BitmapLoader
 * list and, for some states, opens PublishedStateActivity.
 */
package app.rensarex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.sylarix.module.util.FastClickAvoider;
import com.util.BitmapCache;
import com.util.BitmapLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CustomerCameraActivity extends Activity implements Camera.AutoFocusCallback, SurfaceHolder.Callback, View.OnClickListener {
    private static final String TAG = "CustomerCameraActivity";

    /**
     * Every shot overwrites this file, and readPictureDegree reads it back right after it is
     * written.
     */
    String filePath = "/sdcard/Pictures.jpg";
    SurfaceView mySurfaceView;
    SurfaceHolder holder;
    Context mContext;
    Camera myCamera;
    /**
     * Switches startCamera between starting autofocus (false) and restarting the preview (true).
     */
    boolean isClicked = false;
    Button capture;
    ImageView editPic;
    /**
     * The 800-pixel-wide scaled photo. It is null until the first picture, and done ignores taps
     * while it is null.
     */
    private Bitmap icon;
    /**
     * Request code passed with PublishedStateActivity in the "photo" state.
     */
    public static final int SUCSSER = 8;
    private FastClickAvoider fastClickAvoider = new FastClickAvoider();
    private TextView doneTv, canceTv;
    /**
     * Set true when a picture is taken and false on retake; done acts only while it is true.
     */
    private boolean isCamera;
    /**
     * "photo", "dynamic" and "sendAllCamera" each choose a done behaviour; any other value only
     * finishes the screen.
     */
    private String state;

    private Animation operatingAnim;
    private String tagIds;
    private String groupId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);// 设置竖屏显示
        setContentView(R.layout.activity_customer_camera);
        // 从父界面接收传值
        Intent intent = getIntent();
        state = intent.getStringExtra("WayStationState");
        tagIds = intent.getStringExtra("tagIds");
        groupId = intent.getStringExtra("groupId");

        // The linear interpolator keeps the loading spin at a constant speed until the picture
        // callback cancels it.
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_dialog);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);

        mySurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
        canceTv = (TextView) findViewById(R.id.cancel_tv);
        canceTv.setOnClickListener(this);
        doneTv = (TextView) findViewById(R.id.done_tv);
        // Done stays disabled until the picture callback enables it.
        doneTv.setClickable(false);
        doneTv.setOnClickListener(this);
        holder = mySurfaceView.getHolder();// 绑定SurfaceView，取得SurfaceHolder对象
        holder.addCallback(this);
        mContext = this;
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 此处参数的作用是：设置SurfaceHolder对象的类型
        capture = (Button) findViewById(R.id.capture);
        editPic = (ImageView) findViewById(R.id.editPic);
        capture.setOnClickListener(takePicture);
        editPic.setOnClickListener(editOnClickListener);
    }

    View.OnClickListener editOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };
    // 拍照按钮：显示加载动画并对焦拍照
    View.OnClickListener takePicture = new View.OnClickListener() {
        public void onClick(View v) {
            // Shows the spinning loading image in the preview slot while focusing and capturing.
            editPic.setImageResource(R.drawable.loading_bg);
            editPic.startAnimation(operatingAnim);
            startCamera();
        }
    };

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Camera.Parameters parameters;
        // Relies on surfaceCreated having opened myCamera before the surface reports its size.
        parameters = myCamera.getParameters();
        parameters.setPictureFormat(PixelFormat.JPEG);

        myCamera.setParameters(parameters);// 设置相机参数
        myCamera.setDisplayOrientation(90);// 设置照片显示方向，默认为手机向左横放的方向

        myCamera.startPreview();// 开启预览
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Opens the camera only when none is held; setDone nulls the field, so coming back to the
        // surface opens it again.
        if (myCamera == null) {
            myCamera = Camera.open();// 开启相机
            try {
                // If attaching fails, the IOException is printed and the preview has no display.
                myCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        setDone();

    }

    private void startCamera() {

        // Trace: the first tap focuses and sets the flag; the next call restarts the preview,
        // which stops after takePicture, and clears the flag, so the following tap focuses again.
        if (!isClicked) {
            myCamera.autoFocus(this);
            isClicked = true;
        } else {

            if (myCamera != null) {
                myCamera.startPreview();
                isClicked = false;
            }
        }
    }

    // 对焦成功后拍照
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // A failed focus does nothing, and isClicked stays true. The next capture tap therefore
        // restarts the preview, and the tap after it focuses again.
        if (success) {

            Camera.Parameters parameters = myCamera.getParameters();
            parameters.setPictureFormat(PixelFormat.JPEG);

            myCamera.setParameters(parameters);
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            myCamera.takePicture(null, null, jpeg);

        }
    }

    // 对照相返回图片存储为文件
    Camera.PictureCallback jpeg = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            // onClick reads this label to choose between retaking and closing.
            canceTv.setText("重拍");
            try {
                BufferedOutputStream bos;
                Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);

                File f = new File(filePath);// 照相的相片存放位置
                bos = new BufferedOutputStream(new FileOutputStream(f));

                Matrix matrix = new Matrix(); // 创建旋转方向对象
                // Turns the image a quarter turn; for example, a 1920x1080 capture becomes
                // 1080x1920.
                matrix.postRotate(90F); // 选择方向

                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);// 创建新的图片对象

                // Writes the rotated full-size image at JPEG quality 100 before the scaled copy is
                // made.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 进行照相存储
                bos.flush();
                bos.close();
                // The degree is read back from the saved file. When it is positive, the scaled
                // icon is turned further by that amount.
                int degree = BitmapCache.readPictureDegree(filePath);//拍照后旋转的角度
                icon = changeBitmapToDrawable(bm);
                if (degree > 0) {
                    icon = BitmapCache.rotateBitmap(icon, degree);
                }
                // Done becomes tappable only here, once a photo is ready.
                doneTv.setClickable(true);
                isCamera = true;
                isFirast = true;
                editPic.setImageBitmap(icon);
                if (operatingAnim != null) {
                    operatingAnim.cancel();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Scales both axes by 800 divided by the width, so the aspect ratio is kept. For example,
     * 1080x1920 uses about 0.741 and gives 800x1422. Images narrower than 800 pixels are enlarged.
     */
    public Bitmap changeBitmapToDrawable(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 设置想要的大小
        int newWidth = 800;
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;

        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    /**
     * Done hands on the photo only while this and isCamera are both true. A done tap that fails
     * that check clears this flag, and each new picture sets it again.
     */
    private boolean isFirast = true;

    // 释放相机资源
    private void setDone() {
        // Runs from surfaceDestroyed; clearing the field lets surfaceCreated open the camera
        // again.
        myCamera.stopPreview();// 停止预览
        myCamera.release();// 释放相机资源
        myCamera = null;
    }

    @Override
    // 当用户点击回退按钮时，关闭页面
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press closes the screen; key auto-repeats are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel_tv:

                // The "重拍" label means a photo is on screen, so this branch clears it and returns
                // to live preview; otherwise the screen closes.
                if (canceTv.getText().equals("重拍")) {
                    canceTv.setText("取消");
                    isCamera = false;
                    editPic.setImageBitmap(null);
                    // Setting the flag first makes startCamera take its restart-preview branch,
                    // which clears the flag again.
                    isClicked = true;
                    startCamera();
                } else {
                    finish();
                }

                break;
            case R.id.done_tv:

                if (icon != null) {
                    // Disabled at once so repeated taps do not send the photo twice.
                    doneTv.setClickable(false);
                    if (isCamera && isFirast) {
                        // "photo" replaces bitmapList with the photo and opens
                        // PublishedStateActivity for a result; "dynamic" only replaces
                        // selectedBitmaps; "sendAllCamera" replaces bitmapList and passes tagIds
                        // and groupId on.
                        if (state.equals("photo")) {
                            BitmapLoader.bitmapList.clear();
                            BitmapLoader.bitmapList.add(icon);
                            // 调用父页面的点击发表按钮,实现跳转
                            Intent intent = new Intent(CustomerCameraActivity.this, PublishedStateActivity.class);
                            intent.putExtra("photos", "yesphoto");
                            startActivityForResult(intent, SUCSSER);
                        } else if (state.equals("dynamic")) {
                            BitmapLoader.selectedBitmaps.clear();
                            BitmapLoader.selectedBitmaps.add(icon);
                        } else if (state.equals("sendAllCamera")) {
                            BitmapLoader.bitmapList.clear();
                            BitmapLoader.bitmapList.add(icon);
                            // 调用父页面的点击发表按钮,实现跳转
                            Intent intent = new Intent(CustomerCameraActivity.this, PublishedStateActivity.class);
                            intent.putExtra("tagIds", tagIds);
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("photos", "sendAllCamera");
                            startActivity(intent);
                        }

                        // The screen closes after any state is handled, including a state that
                        // matches none of the three.
                        finish();
                        break;
                    }
                    isFirast = false;

                }

                break;

            default:
                break;
        }
    }

}
