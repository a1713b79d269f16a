/*
 * Static image helpers with no shared state. Bitmaps are JPEG-compressed into Base64 text or a
 * file, scaled, decoded, or captured from a View, and picker and crop intents are started with
 * request codes 7 and 6. Two URL helpers append size suffixes, chosen by host and file extension,
 * to image links; they read density, app type and logos from App. saveBitmapToGallery writes
 * through saveBitmap, and cropImage sizes its output with the screen-size helpers.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import com.common.App;
import com.common.AppConfig;
import com.sylarix.module.util.DisplayUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 * 图片有关的操作
 *
 */
public class ImageUtils {

	/**
	 * Bitmap转为Base64字符串
	 *
	 * @param bm
	 * @param quality
	 * @return 出错时返回null
	 */
	public static String bitmapToBase64(Bitmap bm, int quality) {
		// Stays null if compression fails. Base64.DEFAULT wraps the output in line breaks, which
		// callers that build URLs or JSON must allow for.
		String result = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);

			baos.flush();
			baos.close();

			byte[] bitmapBytes = baos.toByteArray();
			result = Base64.encodeToString(bitmapBytes, 0, bitmapBytes.length, Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("", "Bitmap转换64位二进制编码");
			result = null;
		}
		return result;
	}

	/**
	 * 保存图片到指定路径
	 *
	 * @param fileName
	 * @param bitmap
	 * @param quality
	 * @throws IOException
	 */
	public static void saveBitmap(String fileName, Bitmap bitmap, int quality) throws IOException {
		// A null bitmap returns quietly and creates no file.
		if (bitmap == null) {
			return;
		}

		FileOutputStream fos = new FileOutputStream(fileName);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The whole JPEG is buffered in memory and then written to the file in one call.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		fos.write(baos.toByteArray());
		fos.close();
	}

	/**
	 * 按尺寸缩放图片
	 *
	 * @param srcBitmap
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Bitmap scaleBitmap(Bitmap srcBitmap, int newWidth, int newHeight) {
		Bitmap result = null;

		if (srcBitmap != null) {
			int width = srcBitmap.getWidth();
			int height = srcBitmap.getHeight();

			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / width;
			// Each axis scales independently, so aspect ratio is not kept: 200x100 to 100x100
			// gives factors 0.5 and 1.0.
			float scaleHeight = ((float) newHeight) / height;

			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			// The filter flag is true, so the scaled pixels are smoothed rather than
			// nearest-neighbour.
			result = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
		}

		return result;
	}

	/**
	 * 将字节数组转化成Bitmap对象
	 *
	 * @param data
	 * @return
	 */
	public static Bitmap decodeBitmap(byte[] data) {
		Bitmap result = null;

		// An empty array gives null; a null array throws NullPointerException. decodeByteArray
		// also returns null for bytes it cannot decode.
		if (data.length != 0) {
			// 生成位图
			result = BitmapFactory.decodeByteArray(data, 0, data.length);
		}

		return result;
	}

	/**
	 * 选择图片
	 */
	public static void pickImage(Activity activity, Uri output) {
		Intent i = new Intent(Intent.ACTION_PICK);
		i.setType("image/*");
		// The result arrives in onActivityResult with request code 7, and the caller must match
		// that code.
		activity.startActivityForResult(Intent.createChooser(i, "选择图片"), 7);
	}

	/**
	 * 获取屏幕大小--宽度
	 *
	 * @param
	 * @return int
	 */
	public static int getScreenWidth(Activity con) {
		// Reads the pixel size from the resources' display metrics.
		DisplayMetrics dm = con.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 获取屏幕大小--高度
	 *
	 * @param
	 * @return int
	 */
	public static int getScreenHeight(Activity con) {
		DisplayMetrics dm = con.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}



	/**
	 * 剪切图片
	 *
	 * @param uri
	 */
	public static void cropImage(Activity activity, Uri uri, Uri output) {
		// 调用裁剪框
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Asks for a 3:2 crop that is screen-wide and a third of the screen tall: a 1080x1920
		// screen gives 1080x640. The result comes back under request code 6.
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("output", output);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 3);
		intent.putExtra("aspectY", 2);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("outputX", ImageUtils.getScreenWidth(activity));
		intent.putExtra("outputY", ImageUtils.getScreenHeight(activity) / 3);

		activity.startActivityForResult(intent, 6);
	}

	/**
	 * <p>
	 * 保存图片到相册：先存储图片，再通知相册更新</p>
	 * @param context
	 * @param bmp 要保存的图片
	 * @param galleryPath 外部存储下的目录
	 * @param fileName 图片名称
	 */
	public static void saveBitmapToGallery(Context context, Bitmap bmp, String galleryPath, String fileName) {
		// mkdir creates only the final level, so the parent directories of galleryPath must
		// already exist.
		File appDir = new File(Environment.getExternalStorageDirectory(), galleryPath);
		if (!appDir.exists()) {
			appDir.mkdir();
		}

		File file = new File(appDir, fileName);
		try {
			// Saved at full quality; the scan broadcast that follows lets the gallery index the
			// new file.
			saveBitmap(file.toString(), bmp, 100);
			// 更新到相册
			Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			if (file != null)
				intent.setData(Uri.fromFile(file));
			context.sendBroadcast(intent);
		} catch (Exception e) {
			// Any failure is printed and no scan broadcast is sent.
			e.printStackTrace();
		}
	}

	/**
	 * 将View 转换为Bitmap
	 * @param view
	 * @return
	 */
	public static Bitmap captureView(View view) {
		// The height is fixed at 1.38 times the width, e.g. 500 px wide gives 690. A view that has
		// not been laid out has width 0, and createBitmap then throws.
		int height = (int) (view.getWidth() * 1.38);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		view.draw(canvas);

		return bitmap;
	}

	/**
	 * 重设图片大小
	 * @param originImageUrl 图片链接
	 * @param viewWidth 显示图片的view的宽度，单位为dp
	 */
	public static String getResizedImageUrl(String originImageUrl, int viewWidth) {
		// The width is treated as dp.
		return resizeImageUrl(originImageUrl, viewWidth, true);
	}
	
	/**
	 * <p>
	 * 重设图片大小
	 * @param originImageUrl 图片链接
	 * @param viewWidth 显示图片的view的宽度
	 * @param isDp 宽度是否是dp单位
	 */
	public static String resizeImageUrl(String originImageUrl, int viewWidth, boolean isDp) {
		int imageWidth;
		if (isDp) {
			// dp are turned into pixels and halved with integer division: at density 3, 320 dp
			// gives 3*320/2 = 480.
			imageWidth = DisplayUtil.dipToPx(App.getContext(), 1.0F) * viewWidth / 2;
		} else {
			imageWidth = viewWidth;
		}
		// Width tiers: 2000 and up gives 1200; 960 to 1999 keeps 960; then 720, 600, 400 and 200
		// are lower bounds; anything under 200 gives 100. For example, 480 falls to 400.
		int requestImageWidth = 960;
		if (imageWidth >= 2000) {
			requestImageWidth = 1200;
		} else if (imageWidth >= 2000 || imageWidth < 960) {
			if (imageWidth < 960 && imageWidth >= 720) {
				requestImageWidth = 720;
			} else if (imageWidth < 720 && imageWidth >= 600) {
				requestImageWidth = 600;
			} else if (imageWidth < 600 && imageWidth >= 400) {
				requestImageWidth = 400;
			} else if (imageWidth < 400 && imageWidth >= 200) {
				requestImageWidth = 200;
			} else {
				requestImageWidth = 100;
			}
		}
		String result;
		// Links on the alimmdn host get "@400w_400h". Other links that contain .jpg or .png
		// anywhere, for example "a.png", become "a.png_400x400.jpg". Any other link is returned
		// unchanged.
		if (originImageUrl.contains("alimmdn.com")) {
			result = originImageUrl + "@" + requestImageWidth + "w_" + requestImageWidth + "h";
		} else if (originImageUrl.indexOf(".jpg") != -1 || originImageUrl.indexOf(".png") != -1) {
			result = originImageUrl + "_" + requestImageWidth + "x" + requestImageWidth + ".jpg";
		} else {
			result = originImageUrl;
		}
		return result;
	}
	
	
	/**
	 * 尺寸、质量安全处理
	 *
	 * @param imgUrl 原图地址
	 * @param width 图片宽度
	 * @param height 图片高度
	 * @return：安全图片链接地址
	 */
	public static String getSafeImageUrl(String imgUrl, int width, int height)
    {
        // An empty link is replaced with the default logo further down.
        if (!StringUtils2.isEmpty(imgUrl))
        {
            // 默认logo的地址保持不变
            if (!imgUrl.contains("resources/images/logo_144.png") && !imgUrl.contains("resources/images/mylogo.png") && !imgUrl.contains("wxpubliccode.jpg"))
            {
                if (imgUrl.contains("alimmdn.com"))
                {
                	// Only this branch trims the link before adding the suffix.
                	imgUrl = imgUrl.trim() + "@" + width + "w_" + height + "h";
                }
                else if (!imgUrl.contains("q90.jpg"))
                {
                    // split takes a regex, so the dot matches any character. With 300x300,
                    // "h/b.jpg" gives "h/b", which becomes "h/b.jpg_300x300q90.jpg"; "h/a.png" has
                    // no match and becomes "h/a.png_300x300q90.jpg".
                    String[] temp = imgUrl.split(".jpg");
                    if (temp.length > 0)
                    {
                    	if (temp[0].contains(".png")) {
                    		imgUrl = temp[0] + "_" + width + "x" + height + "q90.jpg";
                    	} else {
                    		imgUrl = temp[0] + ".jpg_" + width + "x" + height + "q90.jpg";
                    	}
                        
                    }
                }
                else
                {
                    // This rebuilds a link that already has a q90 suffix, unless it contains
                    // 150x150. "h/a.jpg_100x100q90.jpg" at 300x300 splits to "h/a" and becomes
                    // "h/a.jpg_300x300q90.jpg".
                    if (!imgUrl.contains("150x150")) {
    					if (imgUrl.indexOf(".png") != -1) {
    						String[] temp = imgUrl.split(".png");
    						if (temp != null && temp.length > 0) {
    							imgUrl = temp[0] + ".png_" + width + "x" + height + "q90.jpg";
    						}
    					} else if (imgUrl.indexOf(".jpg") != -1) {
    						String[] temp = imgUrl.split(".jpg");
    						if (temp != null && temp.length > 0) {
    							imgUrl = temp[0] + ".jpg_" + width + "x" + height + "q90.jpg";
    						}
    					}
    				}
                }
            }
        }
        else
        {
            // App type 0 uses the logo from AppConfig; any other type uses App's own logo.
            if (App.getContext().getAppType() == 0)
            {
            	imgUrl = AppConfig.getLogoUrl();
            }
            else
            {
            	imgUrl = App.getContext().getAppLogo();
            }
        }
        return imgUrl;
    }
}
