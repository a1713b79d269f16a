/*
 * Supplies ViewPager pages for a list of banner models, one ImageView per banner, all built up
 * front whenever the banner list is set. Each page loads its picture through ImageLoader from a
 * resized URL, and the page height picks the placeholder. Each view stores its position as a tag
 * so the one shared click listener can find its banner; when type is 1, a click that is not too
 * fast opens the image save tool on the banner list at that position. images and banners are both
 * indexed by page position, so the two must stay the same length.
 */
package com.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.txguide.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.model.BaseModel;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.FastClickAvoider;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.widget.MagnifyImageSaveTool;
import com.umeng.analytics.MobclickAgent;
import com.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
	private final static String TAG = "BannerAdapter";
	private Context context;
	/**
	 * Holds one view per banner, rebuilt by setImageViews; its size is the page count.
	 */
	private ArrayList<ImageView> images;
	/**
	 * Page height in pixels; instantiateItem also compares it with 150dp to choose the
	 * placeholder.
	 */
	private int height;
	private DisplayImageOptions bannerOptions;
	private DisplayImageOptions headBannerOptions;
	private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
	private List<BaseModel> banners;
	private FastClickAvoider fastClickAvoider = new FastClickAvoider();
	private MagnifyImageSaveTool imageSaveTool;
	private int type =0;//为 1 时点击图片可查看大图
	/**
	 * This constructor keeps CENTER_CROP and type 0, so clicking a page does nothing.
	 */
	public BannerAdapter(Context context, ArrayList<BaseModel> banners, int height) {
		initData(context, banners, height);
	}
	public BannerAdapter(Context context, ArrayList<BaseModel> banners, int height,ImageView.ScaleType scaleType,int type) {
		this.type=type;
		this.scaleType = scaleType; 
		initData(context, banners, height);
	}

	/**
	 * Default height is 150dp in pixels, for example 450px at a density of 3, which maps to
	 * bannerOptions.
	 */
	public BannerAdapter(Context context, ArrayList<BaseModel> banners) {
		this(context, banners, DisplayUtil.dp2px(context, 150));
	}

	/**
	 * With no banners, images stays empty and the pager has zero pages until setBanners is called.
	 */
	public BannerAdapter(Context context, int height) {
		this(context, null, height);
	}

	/**
	 * Fields must be assigned before setImageViews, which reads banners, context and height.
	 */
	private void initData(Context context, ArrayList<BaseModel> banners,
			int height) {
		this.banners = banners;
		this.context = context;
		this.height = height;
		this.images = new ArrayList<ImageView>();
		this.imageSaveTool = new MagnifyImageSaveTool();
		setImageViews();
		initOption();
	}

	private void initOption() {
		bannerOptions = ImageOptionsUtil
				.createOptions(R.drawable.list_loading_banner);
		headBannerOptions = ImageOptionsUtil
				.createOptions(R.drawable.list_loading_head_banner);
	}

	private void setImageViews() {
		images.clear();
		// A single layout params object is shared by every view, so all pages have the same height
		// and full width.
		ViewPager.LayoutParams linearParams = new ViewPager.LayoutParams();
		linearParams.height = height;
		linearParams.width = ViewPager.LayoutParams.MATCH_PARENT;

		// A null list leaves images empty, so getCount returns 0.
		if (banners != null) {
			for (int i = 0; i < banners.size(); i++) {
				ImageView image = new ImageView(context);
				image.setScaleType(scaleType);
				image.setLayoutParams(linearParams);
				images.add(image);
			}
		}
	}

	public List<BaseModel> getBanners() {
		return banners;
	}

	/**
	 * Replaces every view, so pages bound earlier hold views no longer in images; destroyItem
	 * handles that case.
	 */
	public void setBanners(List<BaseModel> banners) {
		this.banners = banners;
		setImageViews();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same ImageView instance is reused for a position, so it is added only if it is not
		// already a child.
		if(container.indexOfChild(images.get(position))==-1){
			container.addView(images.get(position));
		}
		ImageView image = images.get(position);
		
		// Needs a banner at every position of images, which holds while both come from the same
		// list.
		String imgUrl = ImageUtils.getResizedImageUrl(banners.get(position)
				.getPicUrl(), 600);
		// Compares pixels with 150dp converted at this density; any other height, such as one
		// passed to a constructor, uses the head banner placeholder.
		if (height == DisplayUtil.dp2px(context, 150)) {
			ImageLoader.getInstance().displayImage(imgUrl, image,
					bannerOptions);
		} else {
			ImageLoader.getInstance().displayImage(imgUrl, image,
					headBannerOptions);
		}
		// onClickListener reads this tag back to find the banner.
		image.setTag(R.id.tag_position, position);
		image.setOnClickListener(onClickListener);
		return images.get(position);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			int position = (Integer) view.getTag(R.id.tag_position);
			// Acts only when type is 1, the banner entry is not null and the click is not too soon
			// after the last one.
			if(null != banners.get(position) && type == 1 && !fastClickAvoider.isFastClick()){
				MobclickAgent.onEvent(context, "goodsDetailPictureEvent");
				imageSaveTool.setDatas(context,banners,position);
				imageSaveTool.setShowDown(view);
			}
		}
	};

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Falls back to removing the given page object when the list no longer holds it at this
		// position, as after setBanners shrank or rebuilt it.
		if (images.size()>position && images.get(position) == object){
			container.removeView(images.get(position));
		}else if(object instanceof View) {
			container.removeView((View) object);
		}
	}
}
