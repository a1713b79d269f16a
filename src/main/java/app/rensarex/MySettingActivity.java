/*
 * Shows a settings screen where the user can clear the image cache, check for and install an app
 * update, switch comments on or off, call the service number, change the password and log out.
 * initView binds each row to onClick. initData starts a background cache-size count and a server
 * request; the reply fills the service phone row, stores two web addresses and sets the comment
 * switch. Fields carry state between steps: cacheSize from the size task feeds the delete progress
 * text, info from the version reply feeds the update dialog and download, and myInfo with
 * isSetting drives the comment toggle.
 */
package app.rensarex;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.guideInfo.account.LoginActivity;
import app.rensarex.guideInfo.account.LoginPasswordSetActivity;

import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.App;
import com.common.AppConfig;
import com.models.MyInfoModel;
import com.models.UpdataInfoModel;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.sydalor.BaseResponse;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.util.DownloadUtils;
import com.sylarix.module.util.FileUtils;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.PhoneUtils;
import com.util.PrefsUtils;
import com.util.StringUtils2;
import com.util.TBaoAuthUtil;
import com.util.AppDatabaseManager;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/** 设置 */
public class MySettingActivity extends DaogouBaseActivity implements View.OnClickListener{

    //清理缓存
    private TextView cacehSizeTv;
    private RelativeLayout checkVersionRl;
    private RelativeLayout logout;
    private TextView versionNum;
    /**
     * Formatted total cache size written by CacheSizeTask; deleteImageCache uses it as the
     * right-hand side of its "deleted/total" progress text, so it stays empty until the size task
     * finishes.
     */
    private String cacheSize = "";
    /**
     * Time in milliseconds of the last version check that was actually sent; onClick uses it to
     * drop taps that come within three seconds of it.
     */
    private long checkVersionTime = 0;
    private RelativeLayout about;
    private RelativeLayout mySettingMessage;
    private ImageView ivCommentSwitch;
    private RelativeLayout mySettingBlackList;
    public static final String EXIT_LOGIN = "exit";


    /**
     * Filled by GetVersionInfo only when the server reports an update, then read by
     * showUpdateDialog and downLoadApk, so those two must run after that reply.
     */
    private UpdataInfoModel info;
    /**
     * Starts as an empty model so the comment-switch tap can read getIsOpenComment before the
     * server reply replaces it in initData.
     */
    private MyInfoModel myInfo = new MyInfoModel();
    /**
     * True from the moment a comment-switch request is sent until its callback ends, and it
     * changes which value the next tap sends.
     */
    private boolean isSetting = false;
    private String businessMobile;
    private String businessName;
    private TextView csPhone;
    private TextView callCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_setting, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("设置");
        title.setTextSize(20);

        ImageButton leftImageButton = (ImageButton) findViewById(R.id.ibt_back);
        leftImageButton.setOnClickListener(this);
        leftImageButton.setVisibility(View.VISIBLE);
        ImageView rightImageButton = (ImageView) findViewById(R.id.iv_share);
        rightImageButton.setVisibility(View.INVISIBLE);


        //导购修改密码
        RelativeLayout dgModificationPassword = (RelativeLayout) findViewById(R.id.rl_my_modification_password);
        dgModificationPassword.setOnClickListener(this);

        //清理缓存
        RelativeLayout clearCache = (RelativeLayout) findViewById(R.id.my_setting_clear_cache);
        clearCache.setOnClickListener(this);
        cacehSizeTv = (TextView) findViewById(R.id.cache_size);

        checkVersionRl = (RelativeLayout) findViewById(R.id.my_setting_check_version);
        checkVersionRl.setOnClickListener(this);

        versionNum = (TextView) findViewById(R.id.version_num);

        //退出登录
        logout = (RelativeLayout)findViewById(R.id.btn_loginout);
        logout.setOnClickListener(this);

        about = (RelativeLayout) findViewById(R.id.rl_my_setting_about);
        about.setOnClickListener(this);

        mySettingMessage = (RelativeLayout) findViewById(R.id.rl_my_setting_message);
        mySettingMessage.setOnClickListener(this);

        ivCommentSwitch = (ImageView) findViewById(R.id.iv_comment_switch);
        ivCommentSwitch.setOnClickListener(this);

        mySettingBlackList = (RelativeLayout) findViewById(R.id.rl_my_setting_blacklist);
        mySettingBlackList.setOnClickListener(this);
        setFirstLoading(false);
    }

    @Override
    public void initData() {
        super.initData();

        // Runs off the main thread, and its onPostExecute writes the label and cacheSize once the
        // folder has been measured.
        new CacheSizeTask().execute();//计算缓存大小
        // 服务电话
        GuiderApi.getInstance().updateGuiderCommentMessage("" + AppConfig.customerInfo.getGuiderId(), new ApiCallback(this) {

            // Runs only when the reply's result is non-empty; every field read below comes from
            // that one result object.
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                try {
                    JsonParser p = new JsonParser();
                    if (!StringUtil.isEmpty(result.getResult())) {
                        businessMobile = result.getResultString("businessMobile");
                        businessName = result.getResultString("businessName");
                        // Stored even when blank, so a later reader of the saved value sees the
                        // same empty number that hides the phone row here.
                        PhoneUtils.saveBusinessMobile(MySettingActivity.this, businessMobile);
                        // The service row is shown and made clickable only when a number came
                        // back, which is what makes showPhoneCallDialog reachable.
                        if (!StringUtil.isEmpty(businessMobile)) {
                            showCallCenter();
                        } else {
                            findViewById(R.id.rl_my_setting_csphone).setVisibility(View.GONE);
                        }
                        // 存储店铺手机端h5地址
                        String dgH5url = result.getResultString("html5Url");
                        AppConfig.setDgH5Url(dgH5url);
                        AppConfig.setLdyH5Url(result.getResultString("ldyHtml5Url"));

                        // Parses the whole result a second time into the model, and the comment
                        // switch image is set from its open flag: 1 means on, any other value
                        // means off.
                        myInfo = (MyInfoModel) p.parse(result.getResult(), MyInfoModel.class);
                        if (myInfo.getIsOpenComment() == 1) {
                            ivCommentSwitch.setImageResource(R.drawable.btn_on);
                        } else {
                            ivCommentSwitch.setImageResource(R.drawable.btn_off);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onRequestFinished(1);
                }

            }

            // Left empty, so a failed or finished request changes nothing on this screen.
            @Override
            public void onRequestFinished(int finishByFail) {
            }
        });

    }

    /***
     * 显示客服电话
     */
    private void showCallCenter() {
        // Attaches the row's click listener here, so csPhone and callCenter are always set before
        // showPhoneCallDialog can read them.
        findViewById(R.id.rl_my_setting_csphone).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_my_setting_csphone).setOnClickListener(this);
        csPhone = (TextView) findViewById(R.id.my_setting_csphone);
        callCenter = (TextView) findViewById(R.id.tv_callcenter);

        // 客服电话
        SpannableString styleString = new SpannableString(businessName + "客服电话");
        // The span runs from 0 to length minus 4, which colors only businessName and leaves the
        // four-character suffix plain; for "ABC" the text has 7 characters and the span covers 0
        // to 3.
        styleString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5252")), 0, styleString.length() - 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StringUtil.setText(csPhone, businessMobile);
        callCenter.setText(styleString);
    }

    /***
     * 删除缓存数据
     */
    protected void deleteImageCache() {

        // Builds a horizontal progress dialog that cannot be closed by touching outside, then
        // deletes the cache folder's files on a background task.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在删除...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();


        new AsyncTask<Void, String, String>() {

            @Override
            protected String doInBackground(Void... params) {
                // Only direct children of the cache directory are handled; subfolders are counted
                // in the maximum but never deleted.
                File dir = StorageUtils.getCacheDirectory(MySettingActivity.this);
                File[] files = dir.listFiles();
                long fileSize = 0l;
                if (files != null) {
                    int fileSum = files.length;
                    // The maximum is the number of entries, folders included, so with 3 files and
                    // 1 folder the bar can reach at most 3 of 4.
                    progressDialog.setMax(fileSum);
                    int count = 0;
                    for (File file : files) {
                        if (file.isFile()) {
                            // The size is added before the delete, so a file that fails to delete
                            // still counts toward the running total shown next time.
                            fileSize += (long) ((int) file.length());
                            if (file.delete()) {
                                count++;
                                progressDialog.setProgress(count);
                                // Sends the running total of deleted bytes so onProgressUpdate can
                                // show it against the full cache size.
                                publishProgress(FileUtils.formatFileSize(fileSize));
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                // Clears the size label after the task ends, whether or not every file was
                // removed.
                cacehSizeTv.setText("");
            }

            @Override
            protected void onProgressUpdate(String... progress) {
                super.onProgressUpdate(progress);
                if (!StringUtils2.isEmpty(progress[0])) {
                    // Text reads like "1.20MB/3.40MB"; if the size task had not finished,
                    // cacheSize is empty and only the left part is shown.
                    progressDialog.setProgressNumberFormat(progress[0] + "/" + cacheSize);
                }
            }


        }.execute();

    }

    /***
     * 清理缓存提示框
     */
    private void showClearCacheDialog() {
        // Deleting starts only from the confirm button; the cancel button just closes the dialog.
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("确定删除数据？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteImageCache();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })

                .show();
    }

    /***
     * 计算缓存大小
     */
    private class CacheSizeTask extends AsyncTask<Void, Object, String> {

        /**
         * Measures the whole cache folder on a background thread and returns it already formatted
         * for display.
         */
        @Override
        protected String doInBackground(Void... params) {
            String result = FileUtils.formatFileSize(FileUtils.getFolderSize(StorageUtils.getCacheDirectory(MySettingActivity.this))); //计算缓存大小
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Hands the result to showCacheSize, which runs on the main thread as part of
            // onPostExecute.
            showCacheSize(result);
        }

        protected void showCacheSize(String result) {
            super.onPostExecute(result);
            if (!StringUtils2.isNull(result)) {
                cacheSize = result;
                // A formatted zero size reading ".00B" is replaced with an empty string, so an
                // empty cache shows a blank label and a blank progress total.
                if (cacheSize.equals(".00B")) {
                    cacheSize = "";
                }
                cacehSizeTv.setText(cacheSize);
            }
        }
    }



    @Override
    public void onClick(View view) {
        // One intent is shared by the cases that only need setClass and extras; the other cases
        // build their own.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.ibt_back:
                onBackPressed();
                break;
            case R.id.rl_my_setting_message:
                //消息提醒
                startActivity(new Intent(MySettingActivity.this, MessageRemindActivity.class));
                break;
            case R.id.iv_comment_switch:
                // Sends off only when comments are on and no request is pending; in every other
                // case, including a tap while a request is in flight, it sends on.
                if (myInfo.getIsOpenComment() == 1 && !isSetting) {
                    saveCommentSwitchSetting(0);
                    isSetting = true;
                } else {
                    saveCommentSwitchSetting(1);
                    isSetting = true;
                }
                break;
            case R.id.rl_my_setting_blacklist:
                startActivity(new Intent(MySettingActivity.this, CommentBlackListActivity.class));
                break;
            case R.id.rl_my_modification_password:
                //导购修改密码
                intent.setClass(MySettingActivity.this,LoginPasswordSetActivity.class);
                intent.putExtra("mobile", AppConfig.customerInfo.getMobile());
                // The "isState" value tells the password screen which mode to open in, here
                // modification rather than first setup.
                intent.putExtra("isState", "modification"); //标识忘记 x 设置密码
                startActivity(intent);
                break;
            case R.id.my_setting_clear_cache:
                //清理缓存
                MobclickAgent.a(MySettingActivity.this,"GuiderSystemSettingClearTmpPicsEvent");
                showClearCacheDialog();
                break;
            case R.id.my_setting_check_version:
                // Throttles version checks: a tap at 10000 ms is sent and recorded, one at 12000
                // ms (2000 apart) is ignored, and one at 13500 ms (3500 apart) is sent.
                if (System.currentTimeMillis() - checkVersionTime > 3000) {
                    checkVersionTime = System.currentTimeMillis();
                    try {
                        GetVersionInfo(getVersionName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.rl_my_setting_csphone:
                //客服电话
                showPhoneCallDialog();
                break;
            case R.id.rl_my_setting_about:
                //关于导购
                MobclickAgent.a(MySettingActivity.this,"GuiderSystemSettingAboutGuiderEvent");
                intent.setClass(MySettingActivity.this,H5DetailActivity.class);
                intent.putExtra("type", "5");
                startActivity(intent);
                break;
            case R.id.btn_loginout:
                //退出登录
                MobclickAgent.a(MySettingActivity.this,"GuiderSystemSettingLoginOutEvent");
                loginOut();
                break;
        }
    }

    /**
     * 弹窗提示拨打客服电话
     */
    private void showPhoneCallDialog() {
        // The dialog is shown before its content view is set, and its views are looked up through
        // its window after that.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_callphone);

        TextView titleTv = (TextView) dialog.getWindow().findViewById(R.id.tv_title);
        TextView phoneTv = (TextView) dialog.getWindow().findViewById(R.id.tv_phone);

        // 拨打
        SpannableString styleString = new SpannableString("拨打" + callCenter.getText());
        // "拨打" takes the first two characters, so the span from 2 to length minus 4 colors the
        // business name; "拨打ABC客服电话" has 9 characters and is colored from 2 to 5.
        styleString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5252")), 2, styleString.length() - 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTv.setText(styleString);
        StringUtil.setText(phoneTv, csPhone.getText().toString());

        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getWindow().findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Places the call straight away with ACTION_CALL, using the number currently shown
                // in the row rather than the stored field.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + csPhone.getText()));
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /***
     * 保存用户评论设置
     */
    public void saveCommentSwitchSetting(final int isOpen) {
        // Sends the chosen flag to the server; the image and myInfo change only after the server
        // reports success.
        GuiderApi.getInstance().saveCommentSwitch(AppConfig.customerInfo.getGuiderId(), isOpen, new ApiCallback(this) {

            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // Keeps the local model in step with the server so the next tap in onClick reads
                // the new state.
                myInfo.setIsOpenComment(isOpen);
                if (isOpen == 1) {
                    ivCommentSwitch.setImageResource(R.drawable.btn_on);
                } else {
                    ivCommentSwitch.setImageResource(R.drawable.btn_off);
                }
                isSetting = false;
            }

            @Override
            public void onRequestFinished(int finishByFail) {
                // Also clears the pending flag when the request finishes, so a failed request does
                // not leave later taps always sending on.
                isSetting = false;
            }
        });
    }


    private void loginOut() {
        // Everything below runs only after the user confirms; the cancel button does nothing.
        new AlertDialog.Builder(MySettingActivity.this).setTitle("确定退出登录？").setIcon(R.drawable.ic_launcher_daogou).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Marks the app as needing a fresh login before the stored user is removed.
                App.getContext().setIsReLogin(true);
                // A saved preference of 1 sends logout through TBaoAuthUtil; otherwise a success
                // toast is shown right away.
                if (PrefsUtils.getIntPref(MySettingActivity.this, "isBindTaoBao") == 1) {
                    TBaoAuthUtil.logoutTaobao(MySettingActivity.this);
                } else {
                    ToastUtil.show(MySettingActivity.this, "退出成功");
                }
                // Deletes every stored customer row, and the in-memory customer is cleared next,
                // so screens reading AppConfig.customerInfo find nothing after this.
                AppDatabaseManager.getInstance(MySettingActivity.this.getApplication()).getDatabase().execSQL("delete from customerinfo ");
                AppConfig.customerInfo = null;
                Intent intent = new Intent(MySettingActivity.this, LoginActivity.class);
                startActivity(intent);
                finishAnimation();
                // Broadcast after the login screen is started so a receiver listening for this
                // action can close the main screen.
                sendBroadcast(new Intent("CLOSE_MAINACTIVITY_FOR_RELOGIN"));
            }
        }).create().show();
    }

    //版本更新
    private String getVersionName() throws Exception {
        // Reads this installed package's version name, which GetVersionInfo sends to the server as
        // the current version.
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }

    public void GetVersionInfo(final String type) {
        // Sends the current version and the platform name "android"; both success and failure are
        // handled on the screen with a toast or a label change.
        GuiderApi.getInstance().getGuiderVersionInfoForApp(type, "android", new ResponseHandler(this) {
            @Override
            public void onSuccess(JSONObject response) {
                BaseResponse baseResponse = new BaseResponse(response);
                if (baseResponse.isSuccess()) {
                    JSONObject jsonObject;
                    try {
                        // The "Result" field arrives as a string that holds JSON and is parsed
                        // again to read updateFlag; a parse error shows the failure toast.
                        jsonObject = new JSONObject(response.getString("Result"));
                        boolean updateFlag = jsonObject.getBoolean("updateFlag");
                        if (updateFlag) { //表示有新版本
                            // These values come through BaseResponse rather than the parsed
                            // object, and all of them are kept in info for the dialog and
                            // download.
                            String updateType = baseResponse.getResultString("updateType");
                            String versionCode = baseResponse.getResultString("versionCode");
                            String description = baseResponse.getResultString("description");
                            String updateUrl = baseResponse.getResultString("updateUrl");
                            info = new UpdataInfoModel();
                            info.setVersion(versionCode);
                            info.setDescription(description);
                            info.setUrl(updateUrl);
                            showUpdateDialog(updateType);
                            // The label shows the server's version code, for example "新版本"
                            // followed by 2.1 when versionCode is 2.1.
                            versionNum.setText("新版本" + versionCode);

                        } else {
                            ToastUtil.showToast(MySettingActivity.this, "当前安装版本已是最新版本");
                            versionNum.setText("当前已为最新版本");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(MySettingActivity.this, "获取版本信息失败，请重新操作");
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
                ToastUtil.showToast(MySettingActivity.this, "获取版本信息失败，请重新操作");
            }
        });
    }

    private void showUpdateDialog(String type) {
        String message = "版本号：" + info.getVersion() + "\n";
        if (!StringUtils2.isEmpty(info.getDescription()))
            message = message + "\n" + info.getDescription();

        // An update type of "choose" gives a dialog with a later button; any other type gives a
        // dialog that cannot be cancelled and offers only the upgrade.
        if (type.equals("choose")) {
            final AlertDialog dlg = new AlertDialog.Builder(MySettingActivity.this).setTitle("版本升级").setMessage(message).setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    downLoadApk();
                }
            }).setNegativeButton("下次再说", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            dlg.setCanceledOnTouchOutside(false);
        } else {
            // setCancelable(false) also blocks the back key, so the only way out is to start the
            // download.
            final AlertDialog dlg = new AlertDialog.Builder(MySettingActivity.this).setTitle("版本升级").setMessage(message).setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    downLoadApk();
                }
            }).setCancelable(false).show();
            dlg.setCanceledOnTouchOutside(false);
        }
    }

    protected void downLoadApk() {
        // The dialog is handed to the download helper, which can use it to show progress while the
        // file downloads.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载更新");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        new Thread() {
            @Override
            public void run() {
                try {
                    // Runs on a plain thread because the download blocks until the file at info's
                    // URL is saved.
                    File s = DownloadUtils.downloadFile(info.getUrl(), progressDialog);
                    // Waits three seconds after the download returns before asking the system to
                    // install the file.
                    sleep(3000);
                    installApk(s);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors from the download, the wait or the install step land here, and the
                    // dialog is closed and the toast shown on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            ToastUtil.showToast(MySettingActivity.this, "下载新版本失败");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 安装apk
     */
    protected void installApk(File file) {
        // Opens the downloaded file with the system package installer through a VIEW intent in a
        // new task, using a file URI and the APK MIME type.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
        // Finishes this screen once the installer has been asked to open, so the user returns to
        // the installer rather than to settings.
        finish();
    }
}
