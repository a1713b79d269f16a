/*
 * Fills each row of a list of a guide's posts with the title, view count, pinned mark, first
 * comment, date, comment and praise counts, and pictures. The number of pictures picks the layout:
 * a single image view for one, a pair plus a three-column grid for five, and a two- or
 * three-column grid otherwise, filled by the nested MyPicAdapter. Every clickable view carries the
 * row's item as its tag and shares one caller-given click listener.
 */
package app.rensarex.home.waystation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.home.model.DynamicInfoItemModel;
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
import com.utils.ArrayUtil;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class DynamicRecycleAdapter extends RecycleBaseAdapter<DynamicInfoItemModel> {


    private DisplayImageOptions options = ImageOptionsUtil.createDisplayOptions(R.drawable.list_loading_goods);
    /**
     * Caller-supplied handler attached to the comment count, praise, share text and icon, content
     * block and first-comment views.
     */
    private View.OnClickListener onClickListener1;


    public DynamicRecycleAdapter(Context context, int layoutResId, View.OnClickListener listener1) {
        super(context, layoutResId);
        onClickListener1 = listener1;
    }

    @Override
    public void convertViewHolder(BaseViewHolder helper, DynamicInfoItemModel item) {
        // Position comes from indexOf on the data list, so it is the first index whose element
        // equals this item; it only decides whether the divider shows.
        int position = mDatas.indexOf(item);
        View lineDiver = helper.getView(R.id.persional_item_line);
        TextView viewCountTV = (TextView) helper.getView(R.id.tv_viewCount);
        TextView topTV = (TextView) helper.getView(R.id.tv_top);
        ImageView shareIV = (ImageView) helper.getView(R.id.tv_share);
        TextView titleTV = (TextView) helper.getView(R.id.tv_title);
        ImageView picIV = (ImageView) helper.getView(R.id.iv_pic);
        ExactlyGridView gv = (ExactlyGridView) helper.getView(R.id.gv_pic);
        TextView createdTV = (TextView) helper.getView(R.id.tv_created);
        TextView shareTV = (TextView) helper.getView(R.id.tv_current_share);
        TextView reviewCountTV = (TextView) helper.getView(R.id.tv_reviewCount);
        TextView praisetTV = (TextView) helper.getView(R.id.tv_praiseCount);

        //显示第一条评论内容摘要
        EmojiconTextView reviewContentTV = (EmojiconTextView) helper.getView(R.id.tv_first_comment);
        reviewContentTV.setUseSystemDefault(false);
        LinearLayout firstContent = (LinearLayout) helper.getView(R.id.llyt_content);
        /*两张图片*/
        View twoImageLayout = helper.getView(R.id.item_shop_guide_two_image_layout);
        ImageView childIvA = (ImageView) helper.getView(R.id.item_shop_guide_two_image_a_iv);
        ImageView childIvB = (ImageView) helper.getView(R.id.item_shop_guide_two_image_b_iv);


        viewCountTV.setText("阅读：" + item.getViewCount());
        String ContentString = item.getDynamicTitle();
        // Titles of 65 characters or more keep their first 65 and gain "...". A 70-character title
        // becomes 65 characters plus "...", and one of exactly 65 also gets the suffix.
        titleTV.setText(ContentString.length() >= 65 ? ContentString.substring(0, 65) + "..." : ContentString);

        // 第一条动态不显示分隔线
        if (position == 0) {
            lineDiver.setVisibility(View.GONE);
        } else {
            lineDiver.setVisibility(View.VISIBLE);
        }


        //动态置顶
        if (item.getIsTop().equals("1")) {
            // Only the exact string "1" marks a post as pinned; any other value hides the label.
            topTV.setVisibility(View.VISIBLE);
        } else {
            topTV.setVisibility(View.GONE);
        }

        //显示第一条评论内容摘要
        List<CommentListModel> reviewList = ArrayUtil.toList(item.getCommentList());
        // Only the first comment is shown; an empty or absent list hides the comment line.
        if (reviewList != null && reviewList.size() > 0) {
            CommentListModel reviewInfo = reviewList.get(0);
            String reviewContent = reviewInfo.getCommentContent();
            String reviewName = reviewInfo.getCommentName();
            if (StringUtil.isEmpty(reviewName)) {
                reviewName = "";
            }
            if (StringUtil.isEmpty(reviewContent)) {
                reviewContent = "";
                reviewContentTV.setVisibility(View.GONE);
            } else {
                reviewContentTV.setVisibility(View.VISIBLE);

            }
            // The highlight covers the name plus the colon: for "Ann" the text is "Ann:  ..." and
            // the range passed is 0 to 4.
            reviewContentTV.setText(StringUtil.highlightText(reviewName + ":  " + reviewContent, "#f25d56", 0, reviewName.length() + 1));
        } else {
            reviewContentTV.setVisibility(View.GONE);
        }


        // Each grid view gets one MyPicAdapter the first time it is bound; later binds of the
        // recycled row reuse it and only replace its data.
        if (gv.getAdapter() == null) {
            gv.setAdapter(new MyPicAdapter(mContext));
        }
        ViewGroup.LayoutParams lp = gv.getLayoutParams();

        List<String> picUrls = new ArrayList<String>();
        // Collects the half-size URL of every picture in order, so picUrls.size() is the picture
        // count that picks the layout below.
        for (PicUrlList child : item.getPicUrlList()) {
            picUrls.add(child.getHalfUrl());
        }
        if (picUrls != null && picUrls.size() == 1) {
            picIV.setVisibility(View.VISIBLE);
            gv.setVisibility(View.GONE);
            twoImageLayout.setVisibility(View.GONE);
            String picurl = picUrls.get(0);
            picIV.setTag(picurl);
            ImageLoader.getInstance().displayImage(picurl, picIV, options);
        } else {
            picIV.setVisibility(View.GONE);
            gv.setVisibility(View.VISIBLE);
            // Five pictures show the first two side by side in the two-image layout.
            if (picUrls != null && picUrls.size() == 5) {
                twoImageLayout.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(picUrls.get(0), childIvA, options);
                ImageLoader.getInstance().displayImage(picUrls.get(1), childIvB, options);
                // 前两张已单独显示，其余三张放入网格
                picUrls.remove(0);
                // Both removals use index 0 because the list shifts left after the first, so URLs
                // 0 and 1 are dropped and three remain for the grid.
                picUrls.remove(0);
                // Grid width is screen width less 44dp plus 20dp: on a 1080px screen where those
                // are 132px and 60px, the width is 1008px.
                lp.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 44) + DisplayUtil.dip2pxFloat(mContext, 20.0F);
                gv.setNumColumns(3);
            } else if (picUrls != null && picUrls.size() == 2) {//2张图片
                twoImageLayout.setVisibility(View.GONE);
                lp.width = DisplayUtil.getScreenWidth(mContext);
                gv.setNumColumns(2);
            } else if (picUrls != null && picUrls.size() == 4) {
                twoImageLayout.setVisibility(View.GONE);
                // Four pictures make a 2x2 grid as wide as two thirds of (screen less 44dp) plus
                // 130dp. With 1080px, 132px and 390px that is 632 + 390 = 1022px.
                lp.width = ((DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 44)) * 2) / 3 + DisplayUtil.dip2pxFloat(mContext, 130.0F);
                gv.setNumColumns(2);
            } else {
                twoImageLayout.setVisibility(View.GONE);
                gv.setNumColumns(3);
                lp.width = DisplayUtil.getScreenWidth(mContext) - DisplayUtil.dip2px(mContext, 44) + DisplayUtil.dip2pxFloat(mContext, 20.0F);
            }
            // The grid is made inert so it takes no press, focus or click itself.
            gv.setEnabled(false);
            gv.setFocusable(false);
            gv.setPressed(false);
            gv.setClickable(false);
            gv.setLayoutParams(lp);
            ((MyPicAdapter) gv.getAdapter()).setData(picUrls);
        }

        // A non-empty created value is cut to its first 10 characters, so it must be at least that
        // long.
        if (!StringUtil.isEmpty(item.getCreated())) {
            createdTV.setText(item.getCreated().substring(0, 10));
        }
        reviewCountTV.setTag(item);
        reviewCountTV.setOnClickListener(onClickListener1);
        if (item.getReviewCount() == 0) {
            reviewCountTV.setText("评论");
        } else {
            reviewCountTV.setText(item.getReviewCount() + "");
        }
        praisetTV.setText(item.getPraiseCount() + "");
        praisetTV.setTag(item);
        praisetTV.setOnClickListener(onClickListener1);
        shareTV.setTag(item);
        shareTV.setOnClickListener(onClickListener1);
        shareIV.setTag(item);
        shareIV.setOnClickListener(onClickListener1);
        firstContent.setTag(item);
        firstContent.setOnClickListener(onClickListener1);
        reviewContentTV.setTag(item);
        reviewContentTV.setOnClickListener(onClickListener1);

    }

    public class MyPicAdapter extends U1CityAdapter<String> {

        public MyPicAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            String model = getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_daren_dynamic_pic, null);
            }
            ImageView iv = ViewHolderUtil.findView(convertView, R.id.iv_pic);
            ViewGroup.LayoutParams lp = iv.getLayoutParams();

            // With more than one cell, height is a third of (screen less 44dp), e.g. (1080 - 132)
            // / 3 = 316px, and the width is left as inflated.
            if (getCount() != 1) {
                int with = (DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dip2px(getContext(), 44)) / 3;

                lp.height = with;
            } else {
                // A lone cell is set to half the screen in both width and height, 540x540 on a
                // 1080px screen.
                int width1 = DisplayUtil.getScreenWidth(getContext()) / 2;
                lp.width = width1;
                lp.height = DisplayUtil.getScreenWidth(getContext()) / 2;
            }
            // The image URL is resized to 200 whatever size the cell is given.
            int screenWidth = 200;
            iv.setLayoutParams(lp);

            String picurl = ImageUtils.getResizedImageUrl(model, screenWidth);
            ImageLoader.getInstance().displayImage(picurl, iv, options);
            return convertView;
        }

    }


}
