/*
 * Binds a list of GuiderDynamicInfo posts into feed rows, filling the view count, title, top flag,
 * first comment, date and a picture area whose layout depends on how many pictures the post has.
 * Pictures go to a single ImageView, to two side-by-side ImageViews plus a nested grid, or to the
 * grid alone. The grid's cells come from the inner PicAdapter, which sizes each cell from the
 * screen width. Every tappable view is tagged with its post and wired to the one click listener
 * given to the constructor, so that listener decides what each tap does.
 */
package com.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.home.model.GuiderDynamicInfo;
import app.rensarex.home.model.PicUrlList;

import com.models.CommentListModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.ExactlyGridView;
import com.sylarix.module.widget.emojimaster.EmojiconTextView;
import com.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends U1CityAdapter<GuiderDynamicInfo> {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared by both adapters: the inner PicAdapter reads this field through its enclosing
	 * instance, so grid cells use the same loading placeholder as the single picture and the
	 * two-up images.
	 */
	private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.list_loading_goods);
	/**
	 * Set once in the constructor and attached to every tappable view of every row; it receives
	 * the tapped view, whose tag holds that row's GuiderDynamicInfo.
	 */
	private View.OnClickListener onClickListener1;

	public DynamicAdapter(Context context, View.OnClickListener onClickListener) {

		this.context = context;
		this.onClickListener1 = onClickListener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Only logs; the count returned is the base adapter's, unchanged.
		Log.d("will", "super getCount = " + super.getCount());
		return super.getCount();
	}

	@SuppressLint({ "NewApi", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.d("will", "super getView position = " + position + " ,convertView = " + convertView + " ,parent = " + parent);
		final GuiderDynamicInfo dynamicInfo = getItem(position);

		// Rows are recycled, so the views below get their visibility or content set in each
		// branch; otherwise a row would keep state from the post it showed before.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_daren_dynamic_new, null);
		}

		View persionalItemLine = ViewHolderUtil.get(convertView, R.id.persional_item_line);
		TextView tv_viewCount = (TextView) ViewHolderUtil.get(convertView, R.id.tv_viewCount);
		TextView tv_top = (TextView) ViewHolderUtil.get(convertView, R.id.tv_top);
		ImageView tv_share = (ImageView) ViewHolderUtil.get(convertView, R.id.tv_share);

		TextView tv_title = (TextView) ViewHolderUtil.get(convertView, R.id.tv_title);
		ImageView iv_pic = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_pic);
		ExactlyGridView gv_pic = (ExactlyGridView) ViewHolderUtil.get(convertView, R.id.gv_pic);

		TextView tv_created = (TextView) ViewHolderUtil.get(convertView, R.id.tv_created);
		TextView tv_current_share = (TextView) ViewHolderUtil.get(convertView, R.id.tv_current_share);
		TextView tv_reviewCount = (TextView) ViewHolderUtil.get(convertView, R.id.tv_reviewCount);
		TextView tv_praiseCount = (TextView) ViewHolderUtil.get(convertView, R.id.tv_praiseCount);
		EmojiconTextView tv_first_comment = (EmojiconTextView) ViewHolderUtil.get(convertView, R.id.tv_first_comment);
		tv_first_comment.setUseSystemDefault(false); // 不使用系统默认表情
		LinearLayout llyt_content = (LinearLayout) ViewHolderUtil.get(convertView, R.id.llyt_content);

		// 照片数量等于5时，前两张照片设置给两个imageview进行显示，其余的由gridview显示
		View two_image_layout = ViewHolderUtil.get(convertView, R.id.item_shop_guide_two_image_layout);
		ImageView two_image_a_iv = (ImageView) ViewHolderUtil.get(convertView, R.id.item_shop_guide_two_image_a_iv);
		ImageView two_image_b_iv = (ImageView) ViewHolderUtil.get(convertView, R.id.item_shop_guide_two_image_b_iv);

		tv_viewCount.setText("阅读：" + dynamicInfo.getViewCount());
		String title = dynamicInfo.getDynamicTitle();
		// Titles of 65 characters or more are cut to the first 65 plus "...": a 70-character title
		// becomes 68 characters, and one of exactly 65 still gets the ellipsis.
		tv_title.setText((title.length() >= 65 ? title.substring(0, 65) + "..." : title));

		// The divider above the row is hidden only for the first row.
		if (position == 0) {
			persionalItemLine.setVisibility(View.GONE);
		} else {
			persionalItemLine.setVisibility(View.VISIBLE);
		}

		if (dynamicInfo.getIsTop() == 1) {
			tv_top.setVisibility(View.VISIBLE);
		} else {
			tv_top.setVisibility(View.GONE);
		}

		// Only the first comment in the list is shown; a null or empty list hides the comment
		// line.
		List<CommentListModel> commentListModels = dynamicInfo.getCommentList();
		if (commentListModels != null && commentListModels.size() > 0) {

			CommentListModel commentListModel = commentListModels.get(0);
			String commentContent = commentListModel.getCommentContent();
			String commentAuthName = commentListModel.getCommentName();
			if (StringUtil.isEmpty(commentAuthName)) {
				commentAuthName = "";
			}
			if (StringUtil.isEmpty(commentContent)) {
				tv_first_comment.setVisibility(View.GONE);
				commentContent = "";
			} else {
				tv_first_comment.setVisibility(View.VISIBLE);
			}
			// With empty content the view is already hidden, but its text is still set. The colour
			// range ends at name length + 1, so for a three-character name the offsets run from 0
			// to 4 and reach the colon that follows the name.
			String text = commentAuthName + ":  " + commentContent;
			tv_first_comment.setText(StringUtil.getColorText(text, "#f25d56", 0, commentAuthName.length() + 1));

		} else {
			tv_first_comment.setVisibility(View.GONE);
		}

		// The grid adapter is created once per row view and stays with it when the row is
		// recycled; later bindings only replace its data.
		if (gv_pic.getAdapter() == null) {
			PicAdapter picAdapter = new PicAdapter(context);
			gv_pic.setAdapter(picAdapter);
		}

		// The grid's params object is edited in place for each case and applied with
		// setLayoutParams once the case is chosen.
		ViewGroup.LayoutParams params = gv_pic.getLayoutParams();

		if (dynamicInfo.getPics() != null && dynamicInfo.getPics().size() == 1) { // 当照片数量等于1张时，使用image进行显示，，同时，将gridview设置为不显示
			iv_pic.setVisibility(View.VISIBLE);
			gv_pic.setVisibility(View.GONE);
			two_image_layout.setVisibility(View.GONE);

			PicUrlList picUrlList = dynamicInfo.getPics().get(0);
			iv_pic.setTag(picUrlList);

			ImageLoader.getInstance().displayImage(ImageUtils.getResizedImageUrl(picUrlList.getUrl(), DisplayUtil.getScreenWidth(context)), iv_pic, options);
		} else {

			iv_pic.setVisibility(View.GONE);
			gv_pic.setVisibility(View.VISIBLE);

			// Five pictures are split: the first two go to the paired ImageViews, and the
			// three-column grid gets pictures 3 to 5.
			if (dynamicInfo.getPics() != null && dynamicInfo.getPics().size() == 5) {

				List<PicUrlList> picList = dynamicInfo.getPics();

				two_image_layout.setVisibility(View.VISIBLE);

				ImageLoader.getInstance().displayImage(ImageUtils.getResizedImageUrl(picList.get(0).getUrl(), 400), two_image_a_iv, options);
				ImageLoader.getInstance().displayImage(ImageUtils.getResizedImageUrl(picList.get(1).getUrl(), 400), two_image_b_iv, options);

				// The grid is given a copy of the last three pictures; the model's own list stays
				// whole, so binding the same item again still sees 5 pictures.

				params.width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 44) + DisplayUtil.dpToPxFloat(context, 20.0F);
				gv_pic.setNumColumns(3);
			} else if (dynamicInfo.getPics() != null && dynamicInfo.getPics().size() == 2) {
				// Two pictures: two columns spanning the full screen width.
				two_image_layout.setVisibility(View.GONE);
				params.width = DisplayUtil.getScreenWidth(context);
				gv_pic.setNumColumns(2);
			} else if (dynamicInfo.getPics() != null && dynamicInfo.getPics().size() == 4) {
				two_image_layout.setVisibility(View.GONE);
				// Four pictures: two columns, width two thirds of (screen - 44dp) plus 130dp; on a
				// 1080px screen at density 3 that is 948 * 2 / 3 = 632, plus 390, giving 1022px.
				params.width = ((DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 44)) * 2 / 3) + DisplayUtil.dpToPxFloat(context, 130.0F);
				gv_pic.setNumColumns(2);
			} else {
				// Every other count falls here with three columns, including zero, three, six or
				// more, and a null list.
				two_image_layout.setVisibility(View.GONE);

				gv_pic.setNumColumns(3);
				// Same width as the five-picture case: on a 1080px screen at density 3, 1080 - 132
				// + 60 = 1008px.
				params.width = DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(context, 44) + DisplayUtil.dpToPxFloat(context, 20.0F);
			}
			// The grid is disabled and made non-clickable, so it does not react to taps or show a
			// pressed state on its cells.
			gv_pic.setEnabled(false);
			gv_pic.setFocusable(false);
			gv_pic.setPressed(false);
			gv_pic.setClickable(false);

			gv_pic.setLayoutParams(params);
			((PicAdapter) (gv_pic.getAdapter())).setData(dynamicInfo.getPics() != null && dynamicInfo.getPics().size() == 5 ? new ArrayList<PicUrlList>(dynamicInfo.getPics().subList(2, 5)) : dynamicInfo.getPics());
		}

		// Only the first 10 characters of the created value are shown.
		if (!StringUtil.isEmpty(dynamicInfo.getCreated())) {
			tv_created.setText(dynamicInfo.getCreated().substring(0, 10));
		}

		// Each tappable view carries the post as its tag. The shared listener can then tell, from
		// the view it receives, which row and which control was tapped.
		tv_reviewCount.setTag(dynamicInfo);
		tv_reviewCount.setOnClickListener(onClickListener1);
		// A zero count shows the label 评论 in place of a number.
		if (dynamicInfo.getReviewCount() == 0) {
			tv_reviewCount.setText("评论");
		} else {
			tv_reviewCount.setText(dynamicInfo.getReviewCount() + "");
		}
		tv_praiseCount.setText(dynamicInfo.getPraiseNum());

		tv_praiseCount.setTag(dynamicInfo);
		tv_praiseCount.setOnClickListener(onClickListener1);

		tv_current_share.setTag(dynamicInfo);
		tv_current_share.setOnClickListener(onClickListener1);

		tv_share.setTag(dynamicInfo);
		tv_share.setOnClickListener(onClickListener1);

		llyt_content.setTag(dynamicInfo);
		llyt_content.setOnClickListener(onClickListener1);

		tv_first_comment.setTag(dynamicInfo);
		tv_first_comment.setOnClickListener(onClickListener1);

		return convertView;
	}

	/**
	 * Non-static inner class, so it needs the enclosing DynamicAdapter and shares its image
	 * options; it binds picture cells only and sets no click handling.
	 */
	class PicAdapter extends U1CityAdapter<PicUrlList> {

		public PicAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PicUrlList picUrlList = getItem(position);

			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_daren_dynamic_pic, null);
			}

			final ImageView iv_pic = (ImageView) ViewHolderUtil.get(convertView, R.id.iv_pic);

			// 重新计算imageview的尺寸
			ViewGroup.LayoutParams params = iv_pic.getLayoutParams();
			// Cells in a multi-item grid get a height of a third of (screen - 44dp), e.g. 948 / 3
			// = 316px on a 1080px screen at density 3. A lone cell becomes a square half the
			// screen wide, 540px there.
			if (getCount() != 1) {
				params.height = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dpToPx(getContext(), 44)) / 3;
			} else {
				params.width = DisplayUtil.getScreenWidth(getContext()) / 2;
				params.height = DisplayUtil.getScreenWidth(getContext()) / 2;
			}
			iv_pic.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(ImageUtils.getResizedImageUrl(picUrlList.getUrl(), 300), iv_pic, options);
			return convertView;
		}
	}
}
