/*
 * Shows the guider's comment and like messages in a pull-to-refresh list and keeps their status in
 * step with the server. onDataPrepare requests a page, and standerCallBack splits the reply into
 * unread items (status 0) and read items, then picks which list and which footer to show. A click
 * on the footer either switches from the unread view to the read one or fetches another page.
 * Leaving by the back button or the back key asks the server to update the message status and
 * broadcasts ACTION_REFRESH_COMMENT_MESSAGE; when this activity receives the same action, it
 * reloads.
 */
package app.rensarex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.AppConfig;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.models.CommentMessageListModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.CollectionUtil;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.emojimaster.EmojiconTextView;

import java.util.ArrayList;
import java.util.List;

public class CommentMessageActivity extends BaseAbsActivity<PullToRefreshListView> implements View.OnClickListener {

	private DisplayImageOptions options = ImageOptionsUtil.getOptions(R.drawable.list_loading_goods);
	private DisplayImageOptions options2 = ImageOptionsUtil.getOptions(R.drawable.ic_default_avatar_customer);
	
	/**
	 * Last parsed response. The footer click reads its counts, so a load must have succeeded
	 * before that click arrives.
	 */
	private CommentMessageListModel datas;
	private TextView tv_rightBtn;
	/**
	 * Both lists are cleared and refilled from each non-null response, so they hold only the items
	 * of the most recently parsed reply.
	 */
	List<CommentMessageListModel.CommentPraise> noReadCommentList = new ArrayList<>();
	List<CommentMessageListModel.CommentPraise> alreadyReadCommentList = new ArrayList<>();
	
	
	/**
	 * Set only by a pull-down load and cleared by the footer click; while it is set, the unread
	 * items are shown first and the footer offers the rest.
	 */
	private boolean footViewClickAble = false;  //被点击
	/**
	 * Shared callback for every page request that onDataPrepare sends.
	 */
	private ApiCallback standerCallBack = new ApiCallback(this) {
		@Override
		public void onSuccess(JsonResult rs) throws Exception {
			JsonParser<CommentMessageListModel> parser = new JsonParser<CommentMessageListModel>();
			datas = parser.parse(rs.getResult(), CommentMessageListModel.class);
			if (datas != null) {
				// Only a pull-down refresh re-arms the unread-first view; other page loads leave
				// the flag as the footer click left it.
				if (isDrawDown()) {
					footViewClickAble  = true;
				}
				
				noReadCommentList.clear();
				alreadyReadCommentList.clear();
				// Status 0 marks an unread item; any other value counts as read.
				for(CommentMessageListModel.CommentPraise tempCommentPraise : datas.getCommentPraiseList()) {
					if (tempCommentPraise.getStatus() == 0) {
						//未读
						noReadCommentList.add(tempCommentPraise);
					} else {
						//已读
						alreadyReadCommentList.add(tempCommentPraise);
					}
				}
				
				// Example: after a pull-down with 3 unread of 12 total, the 3 unread items are
				// shown with 3 as the count. With no unread items, or once the flag is cleared,
				// the read items are shown against the full total.
				if (!CollectionUtil.isEmpty(noReadCommentList) && footViewClickAble) {
					executeOnLoadDataSuccess(noReadCommentList, datas.getNoReadCommentMessageCount(), isDrawDown());	
				} else {
					executeOnLoadDataSuccess(alreadyReadCommentList, datas.getTotal(), isDrawDown());
				}
				
				// The expandable footer appears only when some but not all messages are unread,
				// e.g. 3 of 12; 0 of 12 or 12 of 12 gets the no-more-data footer.
				if (datas.getNoReadCommentMessageCount() > 0 && (datas.getNoReadCommentMessageCount() < datas.getTotal()) && footViewClickAble) {
					setFooter(R.layout.layout_comment_msg_foot_view);
				} else {
					setFooter(R.layout.footer_adapterview_none_data);
				}
				
			}
		}

		@Override
		public void onRequestFinished(int type) {
			ToastUtil.showNetworkError(CommentMessageActivity.this);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The refresh action is set as the filter before super.onCreate runs; onReceiveBroadCast
		// answers that action by calling getData(true).
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_REFRESH_COMMENT_MESSAGE");
        setIntentFilter(intentFilter);
        
		super.onCreate(savedInstanceState, R.layout.activity_comment_message, R.layout.title_default);
	}
	
	@Override
	public void initView() {
		super.initView();
		initTopBar();
		this.initAdapter();
		this.pullToRefreshAdapterViewBase.setOnItemClickListener(this);
		
		// Example with page size 10: with 7 unread, 7 % 10 is non-zero, so the read items replace
		// the list under the full total and the footer becomes no-more-data. With 10 unread on
		// page 1, 10 % 10 is 0 and 10 equals 10 × 1, so the next page is requested instead.
		getFooterLl().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CollectionUtil.isEmpty(noReadCommentList) && !CollectionUtil.isEmpty(alreadyReadCommentList) && footViewClickAble) {
					if (datas.getNoReadCommentMessageCount() % CommentMessageActivity.this.getPageSize() != 0) {
						executeOnLoadDataSuccess(alreadyReadCommentList, datas.getTotal(), false);	
						setFooter(R.layout.footer_adapterview_none_data);
					}
				}
				
				if (datas.getNoReadCommentMessageCount() % CommentMessageActivity.this.getPageSize() == 0 &&
					datas.getNoReadCommentMessageCount() == CommentMessageActivity.this.getPageSize() * getIndexPage()) {
					//未读消息正好占满已加载的页,继续加载下一页
					CommentMessageActivity.this.getData(false);
				}
				
				// Cleared whichever branch ran, so later responses show the read list until the
				// next pull-down sets it again.
				footViewClickAble  = false;
			}
		});
	}
	
	private void initTopBar() {
		TextView titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("消息列表");

        
        findViewById(R.id.ibt_back).setOnClickListener(this);
        
        tv_rightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        tv_rightBtn.setVisibility(View.VISIBLE);
        tv_rightBtn.setText("清空");
        tv_rightBtn.setOnClickListener(this);
	}
	
	@Override
	protected void onDataPrepare(boolean hasData) {
		// Requests the current page index and size for the session's guider; the reply goes to
		// standerCallBack.
		GuiderApi.getInstance().getGuiderCommentPraiseMessageList(AppConfig.GuiderSession.getGuiderId(), this.getIndexPage(), this.getPageSize(), standerCallBack);
	}
	
	@Override
	protected void viewHandler() {
		super.viewHandler();
		// With nothing in the adapter the clear button is hidden, since there is nothing to clear.
		if (this.adapter.getCount() == 0 ) {
			tv_rightBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, which is why the logo and the content text below are reset before
		// they are filled.
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(R.layout.item_comment_message_list, null);
		}
		
		CommentMessageListModel.CommentPraise item = (CommentMessageListModel.CommentPraise) this.adapter.getModels().get(position);
		
		CircularImageView userAvatar = ViewHolderUtil.get(convertView, R.id.user_avatar);
		TextView nickName = ViewHolderUtil.get(convertView, R.id.nick_name);
		TextView level = ViewHolderUtil.get(convertView, R.id.level);					//VIP等级
		ImageView likeIcon = ViewHolderUtil.get(convertView, R.id.like);				//赞 or 评论
		EmojiconTextView commentContent = ViewHolderUtil.get(convertView, R.id.comment_content);  //评论内容
		TextView timeView = ViewHolderUtil.get(convertView, R.id.time);									//评论时间
		RoundedImageView customerLogo = ViewHolderUtil.get(convertView, R.id.customer_logo);			//客户Logo
		
		ImageLoader.getInstance().displayImage(item.getCustomerLogo(), userAvatar, options2);
		// Placeholder first, so a recycled row does not keep the previous item's picture when this
		// item has no picUrl.
		customerLogo.setImageResource(R.drawable.list_loading_goods);
		if (!StringUtil.isEmpty(item.getPicUrl())) {
			ImageLoader.getInstance().displayImage(item.getPicUrl(), customerLogo, options);
		} 
		
		if (!StringUtil.isEmpty(item.getCustomerName())) {
			nickName.setText(item.getCustomerName());
		}
		
		// A level of 0 hides the badge; a level of 3, for example, shows LV.3.
		if (!StringUtil.isEmpty("" + item.getVipLevel()) && item.getVipLevel() != 0) {
			level.setText("LV." +item.getVipLevel());
			level.setVisibility(View.VISIBLE);
		} else {
			level.setVisibility(View.GONE);
		}
		
		// Type 1 shows the like icon; every other type is shown as a comment without it.
		if (!StringUtil.isEmpty("" + item.getMessageType()) && item.getMessageType() == 1) {  //赞
			likeIcon.setVisibility(View.VISIBLE);
		} else {  //评论
			likeIcon.setVisibility(View.GONE);
		}
		
		if (!StringUtil.isEmpty(item.getTitle())) {
			commentContent.setText(item.getTitle());
		} else {
			commentContent.setText("");
		}
		
		if (!StringUtil.isEmpty(item.getTimeInfo())) {
			timeView.setText(item.getTimeInfo());
		}
		return convertView;
	}
	

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()) {
			case R.id.ibt_back:
				// The status update is sent first, then the broadcast tells listeners to refresh,
				// then the activity finishes.
				updateCommentMsgStatus();
				finishWithSendBroadcast("ACTION_REFRESH_COMMENT_MESSAGE");
				break;
			case R.id.tv_rightBtn:
				showDeleteAllMsgDialog();
				break;
		}
	}
	
	
	/**
	 * 清除所有消息的提示框
	 */
	private void showDeleteAllMsgDialog() {
		// The custom layout is set after show(), because an AlertDialog installs its own content
		// when first shown and would replace a layout set earlier.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
	
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_confirm_and_cancel);
		
		TextView confirm = (TextView) window.findViewById(R.id.confirm);
		TextView cancel = (TextView) window.findViewById(R.id.cancel);
		
		confirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog is dismissed without waiting for the delete request to return.
				delAllMsg();
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
	
	private void delAllMsg() {
		// On success the refresh broadcast is also received by onReceiveBroadCast in this
		// activity, which reloads the list.
		GuiderApi.getInstance().deleteCommentMessage(AppConfig.GuiderSession.getGuiderId(), 0, new ApiCallback(CommentMessageActivity.this) {
			@Override
			public void onSuccess(JsonResult rs) throws Exception {
				if (rs.isSuccess()) {
					Intent intent = new Intent();
					intent.setAction("ACTION_REFRESH_COMMENT_MESSAGE");
					CommentMessageActivity.this.sendBroadcast(intent);
				}
			}

			@Override
			public void onRequestFinished(int type) {
				ToastUtil.showNetworkError(CommentMessageActivity.this);
			}
		});
		
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("ACTION_REFRESH_COMMENT_MESSAGE")) {
			getData(true);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After the status update and broadcast, the key event is still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			updateCommentMsgStatus();
			finishWithSendBroadcast("ACTION_REFRESH_COMMENT_MESSAGE");
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 更新消息状态
	 */
	private void updateCommentMsgStatus() {
		GuiderApi.getInstance().updateGuiderCommentMessage("" + AppConfig.GuiderSession.getGuiderId(), new ApiCallback(CommentMessageActivity.this) {
			@Override
			public void onSuccess(JsonResult rs) throws Exception {
			}
			
			@Override
			public void onRequestFinished(int type) {
				ToastUtil.showNetworkError(CommentMessageActivity.this);
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Models are read at position - 1, so the second list row opens the first model; the
		// dynamic id is passed as a string extra.
		CommentMessageListModel.CommentPraise item = (CommentMessageListModel.CommentPraise) this.adapter.getModels().get(position - 1);
		Intent intent = new Intent();
		intent.putExtra("dynamicId", item.getDynamicId()+ "");
		intent.setClass(CommentMessageActivity.this, DynamicDetailActivity.class);
		startActivity(intent, false);
	}
	
	public void finishWithSendBroadcast(String broadCast) {
		// An empty action sends nothing and leaves the activity open.
		if(!StringUtil.isEmpty(broadCast)){
			Intent intent = new Intent();
			intent.setAction(broadCast);
			this.sendBroadcast(intent);
			this.finishAnimation();
		}
		
	}
	
}
