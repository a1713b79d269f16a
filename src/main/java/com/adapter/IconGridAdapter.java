/*
 * Shows up to three images from an array of strings. Each string serves both as the image URL for
 * ImageLoader and as the view's tag. Tapping an image opens a dialog built from that same string.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.txguide.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.widget.ReimbursedDialog;

public class IconGridAdapter extends BaseAdapter {
	private static final String TAG = "IconGridAdapter";

	private String[] picInfoList;
	private Context context;
	private LayoutInflater inflater;
	private ReimbursedDialog reimbursedDialog;
	
	/**
	 * The dialog is created on the first tap with a non-empty tag and reused afterwards; the cast
	 * requires the adapter's context to be a BaseActivity. Taps on images with an empty tag do
	 * nothing.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			String qrString = (String) v.getTag();
			if(!StringUtil.isEmpty(qrString)) {
				if(null == reimbursedDialog) {
					reimbursedDialog = new ReimbursedDialog((BaseActivity)context);				
				}
				reimbursedDialog.setQRString(qrString).show();
			}
		}
	};
	
	
	
	public IconGridAdapter(Context context, String[] list) {
		this.context = context;
		// The array must not be null here, because its length is logged.
		LogUtil.debug(TAG, "StickyGridAdapter:list.size" + list.length);
		inflater = LayoutInflater.from(context);
		picInfoList = list;
	}

	@Override
	public int getCount() {
		int count = picInfoList != null ? picInfoList.length : 0;
		// Caps the grid at three cells: five entries give 3, two give 2, and a null array gives 0.
		return count <= 3 ? count : 3;
	}

	@Override
	public String getItem(int position) {
		return picInfoList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String qrString = getItem(position);
		
		LogUtil.debug(TAG, "getView:" + qrString);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_icon_grid, parent, false);
		}

		ImageView iv_pic = (ImageView) ViewHolderUtil.get(convertView, R.id.item_grida_image);
		iv_pic.setTag(qrString);
		iv_pic.setOnClickListener(listener);
		ImageLoader.getInstance().displayImage(qrString, iv_pic);
		return convertView;
	}
	
}
