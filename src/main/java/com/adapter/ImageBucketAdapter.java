/*
 * Lists image buckets, each row showing the bucket name, its count and a thumbnail of its first
 * image, loaded through a BitmapCache owned by the adapter. The source path is stored in the image
 * view's tag before loading. The callback draws the bitmap only if that tag still matches, so
 * recycled rows do not show another bucket's image.
 */
package com.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.models.ImageBucket;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.BitmapCache;

import java.util.List;

public class ImageBucketAdapter extends BaseAdapter {
	List<ImageBucket> dataList;
	Activity act;
	BitmapCache cache;
	final String TAG = getClass().getSimpleName();

	public ImageBucketAdapter(Activity act, List<ImageBucket> list) {
		dataList = list;
		this.act = act;
		cache = new BitmapCache();
	}

	@Override
	public int getCount() {
		if (dataList != null) {
			return dataList.size();
		} else {
			return 0;
		}
	}

	@Override
	public ImageBucket getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(act, R.layout.list_dir_item, null);
		}
		ImageView image = (ImageView) ViewHolderUtil.get(convertView, R.id.id_dir_item_image);
		TextView name = (TextView) ViewHolderUtil.get(convertView, R.id.id_dir_item_name);
		TextView count = (TextView) ViewHolderUtil.get(convertView, R.id.id_dir_item_count);

		ImageBucket item = getItem(position);
		count.setText("" + item.count);
		name.setText(item.bucketName);
		// Buckets without images get their thumbnail cleared, so a recycled row shows no leftover
		// picture.
		if (item.imageList != null && item.imageList.size() > 0) {
			String thumbPath = item.imageList.get(0).getThumbnailPath();
			String sourcePath = item.imageList.get(0).getImagePath();

			if (sourcePath != null)
			{
				image.setTag(sourcePath);
				cache.displayBmp(image, thumbPath, sourcePath, callback);
			}

		} else {
			image.setImageBitmap(null);
		}

		return convertView;
	}

	/**
	 * Compares the first extra parameter with the view's current tag. A mismatch means the row was
	 * rebound to another bucket while loading, so the bitmap is dropped and a line is logged.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];
				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				} else {
					Log.e(TAG, "callback, bmp not match");
				}
			} else {
				Log.e(TAG, "callback, bmp null");
			}
		}
	};
}
