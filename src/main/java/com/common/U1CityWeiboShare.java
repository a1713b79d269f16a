/*
 * Shares a U1CityShareModel to Weibo through the Weibo SDK. Callers create an object with
 * getInstance, may set a callback, and must call createShareApi before share or handleResponse,
 * since both use shareApi. share checks the network and whether the client is installed. It then
 * starts a background thread that checks the environment, chooses a multi- or single-message
 * request by the client's supported API level, downloads the image, builds the message objects and
 * sends the request. Afterwards a handler fires onComplete. The SDK's answer comes back through
 * handleResponse to onResponse.
 */
package com.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.models.U1CityShareModel;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.f;
import com.sina.weibo.sdk.api.share.h;
import com.sina.weibo.sdk.api.share.l;
import com.sina.weibo.sdk.exception.WeiboShareException;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.ToastUtil;
import com.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class U1CityWeiboShare implements IWeiboHandler.Response {

	/**
	 * Each getInstance call builds a new object and overwrites this field.
	 */
	private static U1CityWeiboShare instance = null;
	private IWeiboShareAPI shareApi = null;

	/**
	 * Fired both from the handler after a request is sent and from onResponse on code 0.
	 */
	private ICallBack callBack;

	public void setCallBack(ICallBack callBack){
		this.callBack = callBack;
	}

	public interface ICallBack{
		public void onComplete();
	}


	public U1CityWeiboShare(){
	}

	private U1CityWeiboShare(Activity mContext) {
		Logger.println(".......................................U1CityWeiboShare.>");
	}


	public static U1CityWeiboShare getInstance(Activity mContext) {
		instance = new U1CityWeiboShare(mContext);
		return instance;
	}

	/**
	 * 创建分享客户端
	 *
	 */
	public void createShareApi(Activity context) {
		// shareApi stays null until this runs, and it is created with AppConfig.xlAppKey.
		shareApi = l
				.a(context, AppConfig.xlAppKey);
	}

	/**
	 * 处理响应消息
	 */
	public void handleResponse(Intent intent, IWeiboHandler.Response response) {
		// Passing this object as the response routes the SDK result to onResponse.
		shareApi.handleWeiboResponse(intent, response);
	}

	@Override
	public void onResponse(com.sina.weibo.sdk.api.share.d baseResponse) {
		Logger.println(".............onResponse..............>");
		// Switches on field b: 0 fires the callback and shows a success toast, 1 shows a cancel
		// toast, and 2 shows a failure toast with field c appended. Other values do nothing.
		switch (baseResponse.b) {
		case 0:
			if(callBack!=null){
				callBack.onComplete();
			}
			ToastUtil.showToast(App.getContext(), "分享成功");
			Logger.println(".............onResponse........成为......>");
			break;
		case 1:
			ToastUtil.showToast(App.getContext(), "分享取消");
			Logger.println(".............onResponse.......取消.......>");
			break;
		case 2:
			Logger.println(".............onResponse........失败......>");
			ToastUtil.showToast(App.getContext(), "分享失败 Error Message: "
					+ baseResponse.c);

			break;

		default:
			break;
		}

	}
	/**
	 * 分享
	 *
	 */
	public void share(final U1CityShareModel shareModel) {

		// Without a network connection, only a toast is shown and no request is attempted.
		if(!NetworkUtil.isNetworkAvailable(App.getContext())) {
			ToastUtil.showNoNetwork(App.getContext());
		}else {

			// A null model makes share do nothing.
			if (shareModel != null) {
				shareApi.registerApp();
				boolean installedSina = shareApi.isWeiboAppInstalled();
				int supportApiLevel = shareApi
						.getWeiboAppSupportAPI();

				// When the client is not installed, only a download listener with an empty
				// onCancel is registered and no share is sent.
				if (!installedSina) {
					shareApi
							.registerWeiboDownloadListener(new IWeiboDownloadListener() {

								@Override
								public void onCancel() {

								}
							});
				} else {
					Logger.println("..........targeturl..>"+shareModel.getTargeturl());
					Logger.println("..........imageurl..>"+shareModel.getImageurl());
					shareInBackground(shareModel);
				}
			}
		}
	}

	/**
	 * 在后台线程中发送分享请求，响应见 {@link #onResponse}
	 */
	private void shareInBackground(final U1CityShareModel shareModel) {
		Logger.println("...............doShareToXlwb.......1...");
		// A separate thread is used because buildImageObject opens a network stream, which Android
		// forbids on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// A false environment check sends nothing; a thrown WeiboShareException is
					// caught and printed.
					if(shareApi.checkEnvironment(true)){
						Logger.println("...............doShareToXlwb....2......");
						sendMessage(shareModel);
						Logger.println("...............doShareToXlwb....3......");
					}else{
						Logger.println("...............doShareToXlwb....x......");

						}
				} catch (WeiboShareException e) {
					Logger.println("...............doShareToXlwb....4.....WeiboShareException.");
					e.printStackTrace();
				}
				}
		}).start();
	}

	/**
	 * 发送消息
	 *
	 */
	private void sendMessage(final U1CityShareModel shareModel) {
		Logger.println("...............sendMessage....3......");
		if (shareApi.isWeiboAppSupportAPI()) {
			int supportApi = shareApi.getWeiboAppSupportAPI();
			Logger.println("............sendMessage......4........"+supportApi);
			// For example, a supported API of 10351 or higher takes the multi-message path, while
			// 10350 falls back to a single image message.
			if (supportApi >= 10351)
			{
				Logger.println("............sendMessage......4.1......."+supportApi);
				sendMultiMessage(shareModel); // 支持多条消息
			} else {
				Logger.println("............sendMessage......4.2......."+supportApi);

				sendSingleMessage(shareModel); // 只支持一次发送一条消息
			}
			Logger.println("............sendMessage......4..3......"+supportApi);

			// The handler belongs to the thread that constructed this object, so onComplete runs
			// there. It runs as soon as the request is handed off, before any response.
			handler.sendEmptyMessage(0);
		} else {
			ToastUtil
					.showToast(
							App.getContext(),
							"微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。");
		}
	}

	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			Logger.println("............sendMessage......4.5.......");
			if(callBack!=null){
				callBack.onComplete();
			}
			Logger.println("............sendMessage......4.6.......");

		};
	};

	/**
	 * Shared between the two builders: buildImageObject stores the downloaded bitmap here, and
	 * sendMultiMessage later passes it to buildWebpageObject.
	 */
	Bitmap bitmap= null;
	/**
	 * 多条分享信息
	 *
	 */
	private void sendMultiMessage(U1CityShareModel shareModel) {
		Logger.println("...............sendMultiMessage....1......");
		com.sina.weibo.sdk.api.b message = new com.sina.weibo.sdk.api.b();
		Logger.println("...............sendMultiMessage....12......");

		// The image must be built first, because that step fills the bitmap field that the webpage
		// object uses as its thumbnail.
		message.b = buildImageObject(shareModel);
        message.c = buildWebpageObject(shareModel,bitmap);
		Logger.println("...............sendMultiMessage....13......");
		h request = new h();
		Logger.println("...............sendMultiMessage....14......");
		// The transaction value is the current time in milliseconds as a string.
		request.a = String.valueOf(System.currentTimeMillis());
		Logger.println("...............sendMultiMessage....15.....");
		request.c = message;
		Logger.println("...............sendMultiMessage....16.....");
		shareApi.sendRequest(request);
		Logger.println("...............sendMultiMessage....17.....");

	}

	/**
	 * 单条分享信息
	 *
	 */
	private void sendSingleMessage(U1CityShareModel shareModel) {
		Logger.println("...............sendSingleMessage....1......");
		com.sina.weibo.sdk.api.a message = new com.sina.weibo.sdk.api.a();
		// The single-message path carries only the image, with no webpage object.
		message.a_4 = buildImageObject(shareModel);
		f request = new f();
		request.a = String.valueOf(System.currentTimeMillis());
		request.c = message;
		shareApi.sendRequest(request);
	}

	/**
	 * 创建图片消息对象
	 *
	 */
	private ImageObject buildImageObject(U1CityShareModel shareModel) {
		ImageObject image = new ImageObject();

		try {
			// A stream that cannot be decoded yields a null bitmap and an empty ImageObject. URL
			// or IO errors are printed, and the empty ImageObject is returned.
			bitmap = BitmapFactory.decodeStream(new URL(shareModel.getImageurl()).openStream());
			if (bitmap == null) {
				return image;
			}


		// If either side is over 150, the image is scaled to exactly 150 by 150 without keeping
		// the aspect ratio, so 300x200 becomes 150x150. Only that scaled copy is recycled after
		// compression; an image of 150 or less is compressed as is and kept.
		if(bitmap.getHeight()>150||bitmap.getWidth()>150){
			image.setImageObject(ImageUtils.decodeBitmap(compressBitmap(Bitmap.createScaledBitmap(bitmap, 150,150,true),true)));
			Logger.println("..22222.getHeight....>"+bitmap.getHeight()+"...getWidth....>"+bitmap.getWidth());

		}else{
			image.setImageObject(ImageUtils.decodeBitmap(compressBitmap(bitmap,false)));
			Logger.println(".3333..getHeight....>"+bitmap.getHeight()+"...getWidth....>"+bitmap.getWidth());
		}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}

	/**
	 * 创建多媒体（网页）消息对象。
	 *
	 * @return 多媒体（网页）消息对象。
	 */
	private WebpageObject buildWebpageObject(U1CityShareModel shareModel,Bitmap bitmap) {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = com.sina.weibo.sdk.a.e.a();
		mediaObject.title = shareModel.getTitle();
		mediaObject.description = shareModel.getSummary();
		mediaObject.actionUrl = shareModel.getTargeturl();
		mediaObject.defaultText = shareModel.getTitle();
		// A null bitmap leaves the webpage object without a thumbnail; otherwise the bitmap is
		// recycled once the thumbnail is set.
		if (bitmap != null) {
			mediaObject.setThumbImage(bitmap);
			bitmap.recycle();
		}
		return mediaObject;
	}




	/**
	 * 把bitmap 转成PNG格式的字节数组
	 *
	 * @param bitmap
	 *            原bitmap
	 * @param isRecycled
	 *            转换后是否回收原bitmap
	 * @return 转换后的数据
	 */
	private byte[] compressBitmap(Bitmap bitmap, boolean isRecycled) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (isRecycled) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			// The logged size is whole kilobytes by integer division, so 5000 bytes logs as 4.
			Logger.println("..........Bitmap.size.............."+(result.length)/1024);
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


}
