/*
 * Shows blacklisted customers followed by two extra cells: an add cell at position size and a
 * remove cell at size + 1, the remove cell appearing only when the list is not empty. Outside
 * manage mode, tapping add opens BlackListCustomerAddActivity and tapping remove turns on manage
 * mode. In manage mode each customer cell shows a delete icon, and tapping it records the
 * customer's id in ids before deleting the row. toggleManage also shows or hides the TextView
 * passed in, and getBlackListIds joins the recorded ids with commas.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.BlackListCustomerAddActivity;

import com.base.BaseAppCompatActivity;
import com.models.BlackListCustomerModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.widget.RoundedImageView;
import com.widget.irecyclerview.BaseViewHolder;
import com.widget.irecyclerview.RecycleBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *黑名单列表
 *
 */
public class BlackListCustomerAdapter extends RecycleBaseAdapter<BlackListCustomerModel> {
	/**
	 * Its visibility is set only by toggleManage, visible while managing.
	 */
	private TextView mTextView;
	private Context mContext;
	private DisplayImageOptions imagesOption = ImageOptionsUtil
			.createOptions(R.drawable.ic_default_avatar_customer);
	/**
	 * When true, customer cells show delete icons and the add and remove cells fall through to the
	 * blank branch.
	 */
	private boolean isManage = false;
	/**
	 * Ids of customers deleted in manage mode, in deletion order; the same id is not filtered out
	 * if recorded twice.
	 */
	private List<Integer> ids = new ArrayList<Integer>();
	/**
	 * Customer count cached on each bind; both click listeners compare tag positions against it.
	 */
	private int size = 0;

    public BlackListCustomerAdapter(Context mContext, TextView mTextView) {
        super(mContext, R.layout.item_comment_blacklist);
        this.mTextView = mTextView;
        this.mContext= mContext;
    }

    @Override
    public void convertViewHolder(BaseViewHolder holder, final BlackListCustomerModel t) {
        // Because getItemCount adds 2, positions run from 0 to size + 1.
        int position = getPosition();
        size = mDatas.size();
        ImageView deleteIv = (ImageView) holder.getView(R.id.iv_blacklist_item_delete);
        deleteIv.setTag(R.id.tag_position, position);

        RoundedImageView headView = (RoundedImageView)holder.getView(R.id.iv_blacklist_item_headview);
        ImageView operationIv = (ImageView) holder.getView(R.id.comment_black_operation_iv);
        operationIv.setTag(R.id.tag_position, position);
        operationIv.setOnClickListener(onClickListener);

        TextView userNickTv = (TextView) holder.getView( R.id.tv_blacklist_item_usernick);

        // Remove cell, for example with 3 customers: positions 0 to 2 are customers, 3 is add and
        // 4 is remove.
        if (!isManage && (position == (size + 1)) && size != 0) {
            userNickTv.setVisibility(View.INVISIBLE);
            headView.setVisibility(View.GONE);
            operationIv.setVisibility(View.VISIBLE);
            operationIv.setImageResource(R.drawable.ic_user_delete);
            deleteIv.setVisibility(View.GONE);
        } else if (!isManage && position == size) {
            headView.setVisibility(View.GONE);
            operationIv.setVisibility(View.VISIBLE);
            operationIv.setImageResource(R.drawable.ic_use_add);
            userNickTv.setVisibility(View.INVISIBLE);
            deleteIv.setVisibility(View.GONE);
        } else if (position < size) {

            if (isManage) {
                deleteIv.setVisibility(View.VISIBLE);
                deleteIv.setOnClickListener(deleteListener);

            } else {
                deleteIv.setVisibility(View.GONE);
            }

            headView.setVisibility(View.VISIBLE);
            userNickTv.setVisibility(View.VISIBLE);
            if (StringUtil.isLongText(t.getCustomerName())) {
                userNickTv.setMaxEms(11);
            }
            StringUtil.setText(userNickTv, t.getCustomerName());
            headView.setVisibility(View.VISIBLE);
            String headIconUrl = t.getCustomerLogo();
            ImageLoader.getInstance().displayImage(headIconUrl,
                    headView, imagesOption);
            operationIv.setVisibility(View.GONE);

        } else {
            headView.setVisibility(View.INVISIBLE);
            userNickTv.setVisibility(View.INVISIBLE);
            deleteIv.setVisibility(View.GONE);
            operationIv.setVisibility(View.GONE);

        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag(R.id.tag_position);
			if (!isManage && (position == (size + 1)) && size != 0) {
				toggleManage(true);
			} else if (!isManage && position == size) {
				Intent intent = new Intent(mContext,
						BlackListCustomerAddActivity.class);
                // The context must be a BaseAppCompatActivity or this cast throws.
                BaseAppCompatActivity activity = (BaseAppCompatActivity)mContext;
                activity.startActivity(intent,false);
			}
		}
	};

	private View.OnClickListener deleteListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Integer position = (Integer) v.getTag(R.id.tag_position);
			// Ignores taps whose tag points past the customers, before the id is read and
			// delete(position) is called.
			if (position <= size - 1) {
				BlackListCustomerModel t = mDatas.get(position);
				ids.add(t.getCustomerId());
				delete(position);
			}
		}
	};

	// convertViewHolder draws two cells after the customers (add, then remove): they count as rows
	@Override
	public int getItemCount() {
		return mDatas.size() + 2;
	}

	public void toggleManage(boolean isManage) {

		this.isManage = isManage;
		// Manage mode shows the external TextView and leaving it hides it.
		if (isManage) {
			mTextView.setVisibility(View.VISIBLE);
		} else {
			mTextView.setVisibility(View.GONE);
		}
		// Rebinds every cell so each one switches between the customer, add, remove and blank
		// layouts.
		notifyDataSetChanged();
	}

	/**
	 * For example, ids 5 then 9 give "5,9"; no ids give an empty string.
	 */
	public String getBlackListIds() {
		String blackListIds = "";
		if (ids.size() > 0) {
			StringBuffer sb = new StringBuffer();
			for (Integer id : ids) {
				sb.append(id + ",");
			}
			// Drops the trailing comma left by the loop.
			blackListIds = sb.substring(0, sb.length() - 1);
		}
		return blackListIds;
	}

	public boolean isBlackListEmpty() {
		// True when no deletion has been recorded.
		return StringUtil.isEmpty(getBlackListIds());
	}

}
