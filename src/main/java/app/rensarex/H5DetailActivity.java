/*
 * Shows one web page in a WebView, chosen by the "type" intent extra, and sets the title bar and
 * share button to match that page. onCreate reads the extras into fields, wires the back and share
 * buttons, then calls initForm, which configures the WebView and loads a URL built for that type.
 * Page scripts talk back through the bridge registered as "local_obj", which can replace the title
 * shown and used for sharing. Every exit goes through finishH5, so the caller always gets result
 * code 11 and an exit animation that depends on the type.
 */
package app.rensarex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.feature.invite.CustomerInvitationActivity;

import com.common.AppConfig;
import com.common.Logger;
import com.models.U1CityShareModel;
import com.sylarix.module.util.NumberUtil;
import com.util.PullXMLTools;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang.StringUtils;

/**
 * H5页面详情
 * 
 */
public class H5DetailActivity extends U1CityShareActivity {
	/** 页面标识 */
	private static final String TAG = "H5DetailActivity";
	/** H5页面布局 */
	private WebView mWebView = null;
	/**
	 * Its text is set in initForm from the type, and the page can replace it later through the JS
	 * bridge.
	 */
	private TextView tvTitle;/* 标题 */
	/**
	 * Looked up and shown only for type 6; for any other type this stays null.
	 */
	private LinearLayout llyt_send_msg;// 发送客情消息按钮
	/**
	 * Visible from the start only for type 100; initForm also shows it for types 3 and 6, and
	 * hides it otherwise.
	 */
	private ImageView shareButton;//分享页面分享按钮

	/** 页面类型 */
	private int type = 1;
	/** 常见问题详情ID */
	private int id = 0;

	
	/** 标题 */
	private String cusTitle = "";
	/** 链接 */
	private String cusUrl = "";
	/** 内容简介 */
	private String cusSummary = "";
	/** 显示图标 */
	private String shopIcon = "";

	
	private String shopSummary = "";
	/** 授权导购页面 */
	private String downLoad = "http://www.shopguide.example/authGuide";
	/** 代理商店铺ID */
	private int agentShopId = 0;

	// -----------领奖页面----------------
	private String strNoPrize = "noPrize";//没中奖
	private String strPrize = "addressSubmit";//中奖
	private boolean isPrize = false;//是否领奖成功
	
	private boolean shareGameUrl = true; // 控制是否分享活动链接
	/**
	 * Overwritten with the source of every showSource call from the page, whatever the showType.
	 */
	private String participateId = "0";
	
	/** 按钮事件监听 */
	private View.OnClickListener mCKListener = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			/** 返回按钮 */
			case R.id.ibt_back: {
				finishH5();
			}
				break;
			/** 跳转到发送客情消息 */
			case R.id.llyt_send_msg: {
				startActivity(new Intent(H5DetailActivity.this,
						CustomerInvitationActivity.class), false);
			}
				break;
			// 分享
			case R.id.iv_share: 
				// Any type other than 3 or 6 shares an empty title and target URL, with the
				// customer summary and the default logo.
				String title = "";
				String summer = AppConfig.customerInfo.getSummary();
				String targurl = "";
				String imageurl = AppConfig.getLogoUrl();
					if(type == 3){
						title =cusTitle;
						// The shared link points at the guide station page for the current guider,
						// not at the URL loaded in the WebView.
						targurl = AppConfig.getLdyH5Url()
								+ "/shopingGuideStation?guideId="
								+ AppConfig.customerInfo.getGuiderId();
						summer = cusSummary;
						imageurl = shopIcon; 
					}
					
				if(type == 6){
					title = "重要的事只说一遍！“"+AppConfig.customerInfo.getShopName()+"”会员身份限量领取啦！";
					targurl = AppConfig.getLdyH5Url()+"/downShare?guideId="+AppConfig.customerInfo.getGuiderId();
					summer = "领特殊身份，享会员特权，还能召唤暖暖的专属导购哦！";
					imageurl = AppConfig.getLdyLogoUrl(); 
				}
				U1CityShareModel model = new U1CityShareModel();
				model.setTitle(title);
				model.setSummary(summer);
				model.setImageurl(imageurl);
				model.setTargeturl(targurl);// 分享url
				// 1 asks the share UI to show the QR-code entry.
				model.setIsShowScan(1); // 显示二维码图标
				handleShare(model, false);
			
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The base class takes both the content layout and the title bar layout, so the views
		// below exist once this returns.
		super.onCreate(savedInstanceState, R.layout.activity_h5_detail,
				R.layout.title_default);

		// 获取页面布局
		mWebView = (WebView) findViewById(R.id.webview);

		// 获取传递过来的参数
		Intent intent = getIntent();
		// 页面类型
		type = NumberUtil.toInt(-1, intent.getStringExtra("type"));
		// Without an "id" extra, id stays 0 and a type 4 page requests question?id=0.
		if (intent.getStringExtra("id") != null) {
			// 常见问题详细id
			id = NumberUtil.toInt(intent.getStringExtra("id"));
		}
		if (intent.getStringExtra("title") != null) {
			// 标题
			cusTitle = intent.getStringExtra("title");
		}
		if (intent.getStringExtra("url") != null) {
			// 链接
			cusUrl = intent.getStringExtra("url");
		}
		if (intent.getStringExtra("summary") != null) {
			// 内容简介
			cusSummary = intent.getStringExtra("summary");
		}
		if (intent.getStringExtra("shopIcon") != null) {
			shopIcon = intent.getStringExtra("shopIcon");
		}
		// 标题头
		tvTitle = (TextView) findViewById(R.id.tv_title);
		// 返回按钮
		ImageButton ibt_back = (ImageButton) findViewById(R.id.ibt_back);
		ibt_back.setOnClickListener(mCKListener);
		
		shareButton = (ImageView) findViewById(R.id.iv_share);
		
		// This runs before initForm, which can show the button again for types 3 and 6.
		if(type==100){
			shareButton.setVisibility(View.VISIBLE);
		}else{
			shareButton.setVisibility(View.GONE);
		}
		
		shareButton.setOnClickListener(mCKListener);
		
		
		/** 二维码扫描页面显示发送客情消息按钮 */
		if (type == 6) {
			llyt_send_msg = (LinearLayout) findViewById(R.id.llyt_send_msg);
			llyt_send_msg.setVisibility(View.VISIBLE);
			llyt_send_msg.setOnClickListener(mCKListener);
		}
		
		// 初始化页面
		initForm();
	}

	@SuppressLint("JavascriptInterface")
	private void initForm() {

		// 启用JS脚本
		mWebView.getSettings().setJavaScriptEnabled(true);

		// 设置支持多点触显示放大控制
		mWebView.getSettings().setBuiltInZoomControls(true);
		// 隐藏缩放按钮
		mWebView.getSettings().setDisplayZoomControls(false);

		// Downloads are not saved here; the URL is handed to another app (see
		// FileDownloadListener).
		mWebView.setDownloadListener(new FileDownloadListener());// 添加文件下载的监听
		// Page JavaScript reaches JsBridge as window.local_obj; JS must be enabled above for this
		// to be usable.
		mWebView.addJavascriptInterface(new JsBridge(), "local_obj");

		// 页面内跳转在当前WebView中打开
		PageWebViewClient pageClient = new PageWebViewClient();
		mWebView.setWebViewClient(pageClient);

		// A type with no branch below (for example 100) keeps this empty string, and loadUrl is
		// called with it.
		String url = "";
		// 根据类型传递不同的URL
		if (type == 1) {
			tvTitle.setText("使用帮助");
			url = AppConfig.getDgH5Url() + "/fxdIntroduce";
		}else if(type == 2){
			tvTitle.setText(cusTitle);
			url = cusUrl;
		}else if(type == 3){
			tvTitle.setText("导购小站预览");
			shareButton.setBackgroundResource(R.drawable.ic_top_share);
			shareButton.setVisibility(View.VISIBLE);
			url = cusUrl;
		}else {
			if (type == 4) {// 跳转到常见问题
				tvTitle.setText("常见问题详情");
				url = AppConfig.getDgH5Url() + "/question?id=" + id;
			} else if (type == 5) {
				tvTitle.setText("关于智慧导购");
				String  version = "";
				try {
					// If the version lookup throws, version stays empty and the request ends in
					// "aboutUs?version=".
					version = getVersionName();
				} catch (Exception e) {
					e.printStackTrace();
				}
				url = AppConfig.getDgH5Url() + "/aboutUs?version="+version;
			} else if (type == 6) {
				tvTitle.setText("二维码扫描");
				shareButton.setBackgroundResource(R.drawable.ic_top_share);
				shareButton.setVisibility(View.VISIBLE);
				url = AppConfig.getDgH5Url() + "/scanCodeInterFace?guideId="+ AppConfig.customerInfo.getGuiderId();
			}

		}
		Logger.println("...............url.............>"+url);
		mWebView.loadUrl(url);
	}

	/** 回退Web-back */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// Only the first event of a held back key finishes the page, so key repeats do not finish
		// twice.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finishH5();
		}
		// Returns false for every key, so the event is never reported as handled, including the
		// back key.
		return false;
	};

	// 返回的时候执行这个
	public void finishH5() {
		Intent intent = new Intent();
		// Result code 11 comes with an empty intent, so the caller gets no extra data.
		setResult(11, intent);
		finish();
		// Type 2 leaves by sliding down; all other types slide out to the right.
		// overridePendingTransition runs right after finish so it sets this exit's animation.
		if(type==2){
			overridePendingTransition(0, R.anim.slide_out_to_bottom);
		}else{
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}
	}

	/** 自定义WebView客户端类-PageWebViewClient */
	final class PageWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.println("................shouldOverrideUrlLoading...............>"+url);
			// Every link the page follows is loaded again in this same WebView; returning true
			// stops WebView from loading it a second time.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Loading starts with each new page and stops in onPageFinished, including pages
			// reached through links.
			startLoading();
			Logger.logError(TAG, "--------------------------onPageStarted url----------------------->" + url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			stopLoading();
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// 证书校验失败时取消加载
			handler.cancel();
		}
	}

	/** 实现下载的函数 - DownloadListener */
	private class FileDownloadListener implements DownloadListener {

		/**
		 * The URL is opened with ACTION_VIEW; if no app can handle it, startActivity throws
		 * ActivityNotFoundException.
		 */
		@Override
		public void onDownloadStart(final String url,
				String userAgent, String contentDisposition, String mimetype,
				long contentLength) {

			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	/** 初始化父类应该初始化的东西 */
	public void setListener() {

	}

	/**
	 * Hashes the gb2312 bytes of pwd with MD5 and writes each of the 16 bytes as two lower-case
	 * hex digits, giving 32 characters. For example, byte 0x0A becomes "a" from toHexString and is
	 * padded to "0a". If gb2312 is not supported, the empty string is returned.
	 */
	String Encrypt_MD5(String pwd) throws NoSuchAlgorithmException {
		StringBuffer hexString = new StringBuffer(32);
		byte[] hash;
		MessageDigest md = MessageDigest.getInstance("MD5");
		try {
			hash = md.digest(pwd.getBytes("gb2312"));
			for (int i = 0; i < hash.length; i++) {
				hexString.append(StringUtils.leftPad(
						Integer.toHexString(0xFF & hash[i]), 2, '0'));
			}
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		return hexString.toString();
	}

	/** js调用本地方法 */
	final class JsBridge {

		/**
		 * WebView calls this on a background thread, so the title view is only changed inside
		 * runOnUiThread.
		 */
		@JavascriptInterface
		public void showSource(int showType, String source) {
					participateId = source;
					
					// Code 14 with a non-empty source sets the page title; an empty source returns
					// early and leaves the title unchanged.
					if (showType == 14) {
						if (StringUtils.isEmpty(source))
							return;
					
						// cusTitle is updated as well, so a later type 3 share uses the title the
						// page gave.
						cusTitle = source;
						final String newTitle = source;
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								tvTitle.setText(newTitle);
							}
						});
						Logger.println("........H5..showSource...................>"+source);
					}

		}

	}

	/**
	 * Downloads shareUrl on a new thread and parses it as GB2312 XML; the summary from the parser
	 * goes into a share model made from the WebView's current title and URL, and sharing is then
	 * started on the UI thread.
	 */
	private void getSummer(final String shareUrl) {
		final PullXMLTools pullXMLTools = new PullXMLTools();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					InputStream stream = new URL(shareUrl)
							.openStream();
					pullXMLTools.parse(stream, "GB2312");// 解析xml文件
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		// The listener is attached after the thread has started, and the parser reports the
		// summary through it.
		pullXMLTools.setSummerListener(new PullXMLTools.SummerListener() {

			@Override
			public void getSummer(String summer) {
				String title = mWebView.getTitle();
				String targurl = mWebView.getUrl();
				String imageurl = AppConfig.getLogoUrl();
				final U1CityShareModel model = new U1CityShareModel();
				model.setTitle(title);
				model.setSummary(summer);
				model.setImageurl(imageurl);
				model.setTargeturl(targurl);// 分享url

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						handleShare(model, false);
					}
				});

			}
		});

	}

	
	/**
	 * Returns the installed package's versionName; initForm catches any exception this throws.
	 */
	private String getVersionName() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}
	
	
}
