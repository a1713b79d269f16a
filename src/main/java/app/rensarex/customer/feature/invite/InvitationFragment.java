/*
 * Shows a share QR code plus a spaced-out guider code, in one of two modes chosen by the "type"
 * argument: app download when it is 0, public account otherwise. onViewCreated builds the
 * presenter, reads type, and runs initView, then initData. When online, initData asks the server;
 * when offline, it replays the first cached JSON from the local database. Both paths end in
 * downloadData, which caches fresh responses, publishes the two QR URLs into static fields of
 * DownShareActivity and renders the code. In mode 0 the code is generated locally; otherwise it is
 * loaded from its URL, and a background copy of it is saved to a file that is read back when
 * offline.
 */
package app.rensarex.customer.feature.invite;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.feature.CustomerFeaturePresenterImpl;

import com.common.AppConfig;
import com.common.AppConfig.GuiderSession;
import com.sydalor.BaseResponse;
import com.base.BaseFragment;
import com.base.mvp.BaseCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.RequestParams;
import com.sylarix.module.api.QrCodeGenerator;
import com.sylarix.module.util.BitmapUtil;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.ImageUtils;
import com.util.AppDatabaseManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 分享界面
 */
 public class InvitationFragment extends BaseFragment {

    /**
     * Filled from GuiderSession in initData, then used both as the request parameter and inside
     * the generated QR content.
     */
    private int guiderId;
    private ImageView ivTwoDimensionCode;
    private TextView tvGuideCode;
    /**
     * Comes from the fragment arguments with default 0. Only 0 is special-cased; any other value
     * takes the public-account branches.
     */
    private int type;
    private CustomerFeaturePresenterImpl mPresenter;

    private View.OnClickListener onclickListener=new View.OnClickListener() {       
        @Override
        public void onClick(View v) {
           switch (v.getId()) {
            // The send button leads to the invitation list in mode 0 and to the follower detail
            // screen for any other type.
            case R.id.tv_send:               
                 if(type==0)
                 {
                	Intent intent = new Intent(getActivity(), CustomerInvitationActivity.class);
             		startActivity(intent,false);    
            	}else{
            		Intent intent = new Intent(getActivity(), WeiChatCustomerDetailActivity .class);
              		startActivity(intent,false); 
            	}
                break;
            default:
                break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.activity_down_share);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new CustomerFeaturePresenterImpl(getActivity());
        // Arguments must be set before the view is created, since getArguments() is dereferenced
        // directly.
        type = getArguments().getInt("type", 0);
        // initView must come before initData because downloadData writes to ivTwoDimensionCode and
        // tvGuideCode, which initView looks up.
        initView();
        initData();
    }
    
    public void initView(){
       
        TextView tvSend = (TextView) findView(R.id.tv_send);
        tvSend.setOnClickListener(onclickListener);
        ivTwoDimensionCode = (ImageView) findView(R.id.iv_two_dimension_code);
        tvGuideCode = (TextView) findView(R.id.tv_guide_code);
        // Only type 1 relabels the header and hides the guider code. Other non-zero types keep the
        // default labels.
        if(type==1){
        	TextView tvDownLaidianyi = (TextView) findView(R.id.tv_down_laidianyi);
        	TextView tvDownLaidianyiRed = (TextView) findView(R.id.tv_down_laidianyi_red);
        	tvDownLaidianyi.setText("扫码关注");
        	tvDownLaidianyiRed.setText("公众号");
        	findView(R.id.tv_my_guidid).setVisibility(View.GONE);
            tvGuideCode.setVisibility(View.GONE);
            tvSend.setText("查看关注明细");
        }
    }
    
    public void initData() {
        guiderId = GuiderSession.getGuiderId(); 
        if (NetworkUtil.isNetworkConnected(getActivity())){
            GetDownloadAppInfo();
        }else{
        	// Offline, cached data is shown first, and the no-network toast follows.
        	getSqlData();
        	ToastUtil.showNoNetwork(getActivity());
        }
    }
    
	private void getSqlData() {
		// Only the first cached entry is used. A null or empty list leaves the view untouched.
		ArrayList<JSONObject> l=AppDatabaseManager.getInstance(getActivity()).getTwoDimensionJson();
		if (l!=null && l.size()>0) {
			downloadData(l.get(0));
		}
	}

    private void downloadData(JSONObject obj){
    	// Replayed cache data is not saved again because this path is reached offline. Online
    	// responses overwrite the cache.
    	if(NetworkUtil.isNetworkConnected(getActivity())&&obj!=null){
    		AppDatabaseManager.getInstance(getActivity()).saveTwoDimensionJson(obj);
    	}
		BaseResponse response=new BaseResponse(obj);
		if(response.isSuccess()){
            String qrCodeUrl = response.getResultString("qrCodeUrl");
            String wechatPullicQRCode = response.getResultString("wechatPulicQRCode");
            // These static fields are shared state on DownShareActivity, overwritten on every
            // successful response, cached or fresh.
            DownShareActivity.wechatPulicQRCode=wechatPullicQRCode;
            DownShareActivity.qrCodeUrl=qrCodeUrl;
            String guiderCode = response.getResultString("guiderCode");


            if(type == 0){
            	QrCodeGenerator generator = new QrCodeGenerator();
            	// For example, guiderId 42 gives the H5 base URL followed by
            	// "/downShare?guideId=42". It is encoded locally, so it needs no network.
            	String pros = AppConfig.getLdyH5Url() + "/downShare?guideId=" + guiderId;
            	generator.showQrCode(pros, ivTwoDimensionCode);
            }else{
            	if(NetworkUtil.isNetworkConnected(getActivity())){
	                if (!StringUtil.isEmpty(wechatPullicQRCode)) {
	                    // The task saves a copy for offline use. The visible image comes
	                    // separately from ImageLoader on the next line.
	                    new QrBitmapTask().execute(wechatPullicQRCode);
	                }
	                ImageLoader.getInstance().displayImage(wechatPullicQRCode,ivTwoDimensionCode);
            	}else{
                    // Reads back the folder and file names that QrBitmapTask passes when saving.
                    // If nothing decodes, the image view keeps whatever it had.
                    File dir = new File(Environment.getExternalStorageDirectory(), "TwoDimension");
                    if (!dir.exists())
                    dir.mkdir();

                    File mFile = new File(dir,"wxcode.jpg");
                    Bitmap bm = BitmapUtil.decodeFile(mFile);
                    if(bm != null){
                            ivTwoDimensionCode.setImageBitmap(bm);                            
                     }                   		
            	}
            }
            // Interleaves two spaces between characters, e.g. "AB12" becomes "A  B  1  2". An
            // empty code gives an empty label.
            String guiderCodeTemp = "";
            for (int i = 0; i < guiderCode.length(); i++) {
                if (i == 0) {
                    guiderCodeTemp = guiderCode.substring(i, i + 1);
                } else {
                    guiderCodeTemp = guiderCodeTemp + "  " + guiderCode.substring(i, i + 1);
                }
            }
            tvGuideCode.setText(guiderCodeTemp);
		}
    }
    
    /**
     * 获取下载APP信息
     */
    public void GetDownloadAppInfo() {
        RequestParams params = new RequestParams();
        Map<String, String> map = new HashMap<String, String>();
        // The request carries a single parameter, GuiderId.
        map.put("GuiderId", String.valueOf(guiderId));
        params.setParams(map);
       mPresenter.getDownloadAppInfo(params, new BaseCallBack.LoadCallback() {
			@Override
			public void onLoadedFail(Object data) {
				JSONObject obj = (JSONObject) data;
				// The failure handler has an empty body, so a failed request leaves the view as it
				// was.
				handleFailData(obj);
			}

			@Override
			public void onLoadedSuccess(Object data) {
				JSONObject obj = (JSONObject) data;
				// A successful response goes through the same downloadData path as cached data.
				handleSuccessData(obj);
			}

			public void handleSuccessData(JSONObject obj) {
				downloadData(obj);
			}

			public void handleFailData(JSONObject obj) {
			}
        });
    }

    /**
     * 下载二维码图片
     */
    private class QrBitmapTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs off the main thread because fetchBitmap blocks on the network.
            return downloadAndSave(params);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Bitmap result) {
            // onBitmapReady has an empty body, so the downloaded bitmap is not shown here.
            onBitmapReady(result);
        }

        protected Bitmap downloadAndSave(String... params) {
            // Only the first URL passed to execute is used.
            Bitmap bitmap = fetchBitmap(params[0]);
            // Stores the image under "TwoDimension" as "wxcode.jpg", the name the offline branch
            // of downloadData looks for.
            ImageUtils.saveBitmapToGallery(getActivity(), bitmap, "TwoDimension", "wxcode.jpg");
            return bitmap;
        }

        @SuppressLint("NewApi")
        protected void onBitmapReady(Bitmap bitmap) {
        }

        private Bitmap fetchBitmap(String urlString) {
            Bitmap bitmap = null;
            try {
                URL url = new URL(urlString);
                // decodeStream returns null for undecodable data, and an IOException also leaves
                // bitmap null.
                bitmap = BitmapFactory.decodeStream(url.openStream());
            } catch (IOException e) {
            }
            return bitmap;
        }
    }
}
