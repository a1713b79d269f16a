/*
 * Launch screen that asks the server whether a newer app version exists, can download and install
 * it, and otherwise sends the user on to the guide, login or main screen. onCreate reads the
 * installed version name and calls GetVersionInfo. The no-update, failure and declined paths end
 * in LoginMain, which posts to mHandler; mHandler starts the next activity and finishes this one.
 * The shared field info carries the update details from the response to the dialogs and to the
 * download thread. A stored guide flag decides whether the guide is shown, and installApk sets
 * that flag so the guide appears again after an update.
 */
package app.rensarex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import app.txguide.R;
import app.rensarex.guideInfo.account.LoginActivity;
import app.rensarex.main.MainActivity;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.UpdataInfoModel;
import com.models.UpdataInfoParser;
import com.models.VersionUpdateHelper;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.DownloadUtil;
import com.util.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends DaogouBaseActivity {
    /**
     * Delay before the guide screen opens. It is used only when the guide flag is "1"; the other
     * routes are posted at once.
     */
    private static final long SPLASH_DELAY_MILLIS = 5000;
    /**
     * Cached copy of the stored guide flag. LoginMain rereads it from preferences instead of
     * relying on this value.
     */
    public String isGuide = "0";
    /**
     * Update details shared by the server response, the check thread, the dialogs and the download
     * thread. It must be set before either dialog or downLoadApk runs.
     */
    public UpdataInfoModel info;
    /**
     * Message codes for handler. They overlap with mHandler's codes, but each handler is only sent
     * its own messages.
     */
    protected static final int NEW_VERSION = 1;
    protected static final int LAST_VERSION = 2;
    protected static final int UPDATE_ERROR = 3;
    protected static final int DOWN_ERROR = 4;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        //获取当前版本信息、检查版本等
        try {
            // Resets the IM login flag to "0" on each launch.
            PrefsUtils.setIsLoginIM(this,"0");
            isGuide = PrefsUtils.getGuide(this);
            // A stored value of "000000" is replaced by "1", so LoginMain later routes to the
            // guide after the delay.
            if (isGuide.equals("000000")) {
                PrefsUtils.setGuide(this, "1");
                isGuide = PrefsUtils.getGuide(this);

            }
            // The installed versionName is sent to the server, which decides whether an update is
            // offered.
            String versionName = getVersionName();
            GetVersionInfo(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks the next screen. If the flag is "1" it is set to "0" so the guide shows only once, and
     * message 1 reaches mHandler's default case after 5000 ms. Otherwise the message is sent at
     * once: 2 for an incomplete customer opens login, and 0 opens the main screen.
     */
    private void LoginMain() {
        isGuide = PrefsUtils.getGuide(this);
        if (isGuide.equals("1")) {
            PrefsUtils.setGuide(this, "0");
            mHandler.sendEmptyMessageDelayed(1, SPLASH_DELAY_MILLIS);
        } else {
            Message mM = new Message();
            if(AppConfig.isCustomerIncomplete(this)){
                mM.what = 2;
            }else{
                mM.what = 0;
            }
            mHandler.sendMessage(mM);
        }
    }

    /**
     * Alternative check on a worker thread. It fetches update info from the url_server resource
     * with HttpURLConnection, parses it into info, and posts the result to handler so that the UI
     * work runs on the handler's thread.
     */
    private void CheckVersionTask(final String versionName) {
        new Thread() {
            @Override
            public void run() {
                InputStream is = null;
                // The message is obtained before the try, so a connection or parse failure can
                // still be posted as UPDATE_ERROR.
                Message msg = handler.obtainMessage();
                try {
                    String url = getResources().getString(R.string.url_server);
                    URL mUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
                    // The 4000 ms timeouts bound how long the splash waits before falling back to
                    // UPDATE_ERROR.
                    conn.setReadTimeout(4000);
                    conn.setConnectTimeout(4000);
                    conn.setRequestMethod("GET");
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    info = UpdataInfoParser.getUpdataInfo(is);
                    String versionCode = info.getVersion();
                    // checkVersion compares the installed and server versions. A true result
                    // selects NEW_VERSION and the update dialog; false continues via LAST_VERSION.
                    boolean temp = VersionUpdateHelper.checkVersion(versionName, versionCode);
                    if (!temp) {
                        msg.what = LAST_VERSION;
                    } else {
                        msg.what = NEW_VERSION;
                    }
                } catch (Exception e) {
                    msg.what = UPDATE_ERROR;
                    e.printStackTrace();
                } finally {
                    // The stream is closed even when the request failed. A close error is only
                    // logged, so the message is still sent.
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                handler.sendMessage(msg);
            }
        }.start();

    }

    /**
     * Results from the check and download threads are handled here. An error or up-to-date result
     * continues startup, a new version shows the dialog, and a download error first shows a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_ERROR:
                    LoginMain();
                    break;
                case LAST_VERSION:
                    LoginMain();
                    break;
                case NEW_VERSION:
                    showUpdataDialog();
                    break;
                case DOWN_ERROR:
                    Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
                    LoginMain();
                    break;
            }
        }
    };

    /**
     * Starts the chosen screen and finishes this one so the splash is not left behind. Any code
     * other than 0 and 2, including the delayed 1, opens the guide.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    Intent guide = new Intent(WelcomeActivity.this, GuideActivity.class);
                    startActivity(guide);
                    finish();
                    break;
                case 0:
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 2:
                    Intent loginIntent= new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Update prompt for the thread-based check: cancel continues startup and confirm starts the
     * download.
     */
    protected void showUpdataDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("版本升级");
        builer.setMessage(info.getDescription());
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                downLoadApk();
            }
        });

        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginMain();
            }
        });
        AlertDialog dialog = builer.create();

// Stops an outside tap from closing the dialog before either button's path has run.
dialog.setCanceledOnTouchOutside(false);
dialog.show();
    }

    /**
     * Shows a horizontal progress dialog and downloads on a worker thread, passing pd to
     * DownloadUtil. Any failure, including a null file or a signer mismatch, posts DOWN_ERROR so
     * that handler shows a toast and continues startup.
     */
    protected void downLoadApk() {
        final ProgressDialog pd;
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage("正在下载更新");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = DownloadUtil.downloadFile(info.getUrl(), pd);
                    // The install goes ahead only when the archive is signed like the running app;
                    // otherwise the exception takes the DOWN_ERROR path.
                    if (file == null || !hasSameSigner(file)) {
                        throw new IOException("package signature does not match");
                    }
                    // Waits 3000 ms before starting the installer intent.
                    sleep(3000);
                    installApk(file);
                    PrefsUtils.setFirstRemind(WelcomeActivity.this, "0");
                    pd.dismiss();
                } catch (Exception e) {
                    Message msg = handler.obtainMessage();
                    msg.what = DOWN_ERROR;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns true only when the archive's package name equals this app's and its signature set
     * equals the installed app's. Set comparison ignores order, so two matching signatures listed
     * in a different order still pass, while an extra or missing signature fails. A lookup failure
     * counts as no match.
     */
    private boolean hasSameSigner(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected void installApk(File file) {
        // Sets the guide flag to "1" before leaving, so LoginMain shows the guide on the next
        // start.
        PrefsUtils.setGuide(this, "1");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // A VIEW intent on the file URI with the package-archive MIME type hands the APK to the
        // system installer; finish then closes the splash behind it.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    /**
     * 获取当前版本的标识
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }

    /**
     * Back closes the splash directly, and returning false reports the key as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
    /**
     * Asks the server for update info for this version on the "android" platform. Only a
     * successful response with updateFlag true fills info and shows a dialog. A false flag, an
     * unreadable Result, an unsuccessful response or a network failure each go to LoginMain.
     */
    public void GetVersionInfo(String version) {
        GuiderApi.getInstance().getGuiderVersionInfo(version,"android", new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                BaseResponse baseResponse = new BaseResponse(response);
                if (baseResponse.isSuccess()) {
                    try {
                        JSONObject result = new JSONObject(response.getString("Result"));
                        boolean isUpdate = result.getBoolean("updateFlag");
                        if(isUpdate){
                            String updateType =baseResponse.getResultString("updateType");
                            String versionCode  =baseResponse.getResultString("versionCode");
                            String description =baseResponse.getResultString("description");
                            String url = baseResponse.getResultString("updateUrl");
                            info=new UpdataInfoModel();
                            info.setVersion(versionCode);
                            info.setDescription(description);
                            info.setUrl(url);
                            showUpdateDialog(updateType);
                        }else{
                            LoginMain();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        LoginMain();
                    }
                } else {
                    LoginMain();
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                LoginMain();
            }
        });
    }
    /**
     * Builds the dialog text from the version code plus the description when it is non-empty.
     * "choose" offers upgrade or later, while "forced" offers only the upgrade button.
     */
    private void showUpdateDialog(String updateType){
        String updateMsg ="";
        if(this==null){
            return;
        }
        updateMsg = updateMsg+ "版本号："+info.getVersion()+"\n";
        if(!StringUtils.isEmpty(info.getDescription())){
            updateMsg=updateMsg+"\n"+info.getDescription();
        }
        if (updateType.equals("choose")){
            new AlertDialog.Builder(this)
                    .setTitle("版本升级")
                    .setMessage(updateMsg)
                    .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downLoadApk();

                        }
                    }).setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginMain();
                }
            }).show().setCanceledOnTouchOutside(false);
        }else if(updateType.equals("forced")){
            new AlertDialog.Builder(this)
                    .setTitle("版本升级")
                    .setMessage(updateMsg)
                    .setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            downLoadApk();

                        }
                    }).show().setCanceledOnTouchOutside(false);
        }
    }
}
