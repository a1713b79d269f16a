/*
 * Shows one dynamic post chosen by the id in the launching Intent. initData loads the post into a
 * list header holding a picture banner with a page counter, the title, liker avatars and linked
 * goods, while onDataPrepare pages the comments into the list and keeps a copy in commentList. A
 * bottom bar with an emoji panel posts a new comment, or a reply when inputType is 1. Tapping a
 * comment, or receiving a reply broadcast, stores the target in replyCommentModel, replyModel,
 * parentPosition and replyPosition, then opens a copy-or-reply dialog whose button tag decides the
 * action; deleting goes through a second confirm dialog. Each successful add, reply or delete
 * edits commentList and hands it back to the adapter.
 */
package app.rensarex;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.home.model.DynamicInfoItemModel;
import app.rensarex.home.model.GuiderDynamicInfo;

import com.adapter.BannerAdapter;
import com.adapter.DynamicDetailPraiseAdapter;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.models.CommentModel;
import com.models.DynamicDetailModel;
import com.models.GoodsModel;
import com.models.PraiseModel;
import com.models.ReplyModel;
import com.models.U1CityShareModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.base.U1CityAdapter;
import com.sylarix.module.model.BaseModel;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.JsonUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.sylarix.module.widget.BannerViewPager;
import com.sylarix.module.widget.BaseDialog;
import com.sylarix.module.widget.ExactlyListView;
import com.sylarix.module.widget.emojimaster.EmojiconEditText;
import com.sylarix.module.widget.emojimaster.EmojiconGridFragment;
import com.sylarix.module.widget.emojimaster.EmojiconTextView;
import com.sylarix.module.widget.emojimaster.EmojiconsFragment;
import com.sylarix.module.widget.emojimaster.emoji.Emojicon;
import com.util.IntentNavigator;
import com.util.ShareManager;
import com.widget.CollapsibleListView;
import com.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends ViewToBitmapActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	private View headerView;
	/**
	 * Shows the page in "current/total" form; it stays hidden unless the banner has more than one
	 * picture.
	 */
	private TextView bannerPagesView; // 1/7
	private TextView dynamicTitleView; // 动态标题
	private ExactlyListView dynamicProListView;// 动态商品列表
	private RelativeLayout praiseUsersLayout; // 点赞的用户
	private ImageView praiseMoreUsersImageView; // 查看更多点赞用户
	private GridView praiseUserHeadersGridView; // 点赞用户gridView
	private BannerViewPager bannerViewPager;
	/** ----底部评论控件 -----*/
	private Context context;
	private LinearLayout publishCommentLayout; // 发表文章条目评论和点赞底部控件
	private EmojiconEditText commentInputEditView; // 评论的输入框
	private TextView commentSendTextView; // 发送
	private FrameLayout emojiLayout; // 表情布局
	private TextView totalCommentTipView; // 评论总数提示
	private DisplayImageOptions options = ImageOptionsUtil.createOptions(R.drawable.list_loading_goods2);
	private DisplayImageOptions headerOptions = ImageOptionsUtil.createOptions(R.drawable.ic_default_avatar_customer);
	private BannerAdapter bannerAdapter; // 图片数据适配器
	private boolean hasShowEmoji = false; // 是否已经显示出表情控件
	private int inputType = 0; // 键盘输入类型(0评论1回复)
	private int replyType = 0; // 回复类型 （0回复评论 1 回复二级评论）
	/**
	 * Holds the last text reported by onTextChanged; afterTextChanged reads its length to recolor
	 * the send button and to check the 140-character limit.
	 */
	private CharSequence temp = "";
	/**
	 * Set by the text watcher and checked by both submit methods, which refuse to send while it is
	 * true.
	 */
	private boolean isWolder; // true 已超过140字
	private CommentModel replyCommentModel; // 回复评论model
	private ReplyModel replyModel; // 回复二级评论model
	private int replyPosition; // 二级回复在回复列表中的位置
	/**
	 * Also used as the index into commentList when a reply is appended or a comment or reply is
	 * deleted, so it must match the row that was tapped.
	 */
	private int parentPosition; // 父评论位置
	private BaseDialog copyOrReplyDialog;// 复制或回复Dialog
	private BaseDialog deleteDialog; // 删除Dialog
	private TextView copyOrReplyView; // 回复或者复制
	private TextView deleteView;
	private TextView deleteDialogTitleView;
	private DynamicDetailModel dynamicDetailModel;
    /**
     * Created together with the activity; onCreate calls initShare on it before the base class
     * onCreate runs.
     */
    private ShareManager shareUtil = new ShareManager(this);
	/**
	 * OPER_* only picks the first dialog button's label in showCopyDialog; the other values are
	 * stored as the buttons' tag. The values overlap (OPER_COPY equals REPLY_COMMENT, OPER_REPLY
	 * equals REPLY_CUSTOMER_REPLY), and the dialog reads the tag as: 0 reply to a comment, 1 reply
	 * to a reply, 2 copy a reply, 3 copy a comment.
	 */
	private static final int OPER_COPY = 0; // 复制
	private static final int OPER_REPLY = 1; // 回复
	private static final int REPLY_COMMENT = 0; // 回复评论
	private static final int REPLY_CUSTOMER_REPLY = 1; // 回复二级评论
	private static final int COPY_REPLY = 2; // 复制回复
	private static final int COPY_COMMENT = 3; // 复制评论
	/**
	 * Read from the "dynamicId" extra in initView; it is sent with every detail, comment and share
	 * request, and parsed as an integer for the liker list.
	 */
	private String dynamicId;
	private DynamicInfoItemModel info; // 动态model
	/**
	 * Local copy of the loaded and posted comments: a refresh clears it, each page is appended,
	 * and add, reply and delete edit it before passing it back to the adapter with setModels.
	 */
	private CopyOnWriteArrayList<CommentModel> commentList = new CopyOnWriteArrayList<CommentModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The share manager is initialised before super.onCreate, which receives the content and
		// title layouts; the filter then subscribes to the two actions handled in
		// onReceiveBroadCast.
		context = this;
		shareUtil.initShare(savedInstanceState, 2);
		super.onCreate(savedInstanceState, R.layout.activity_dynamic_detail, R.layout.title_default);
		IntentFilter intentFilter = new IntentFilter(); // 注册广播,删除或者回复动态
		intentFilter.addAction("DETELE_DYNAMIC_REPLY");
		intentFilter.addAction("REPLY_DYNAMIC");
		setIntentFilter(intentFilter);
	}

	@Override
	public void initView() {
		super.initView();
		dynamicId = getIntent().getStringExtra("dynamicId"); // 动态Id
		info = (DynamicInfoItemModel) getIntent().getSerializableExtra("info");
		((TextView) findViewById(R.id.tv_title)).setText("动态详情");
		ImageView iv_share = (ImageView) findViewById(R.id.iv_share);
		iv_share.setImageResource(R.drawable.ic_top_share);
		iv_share.setVisibility(View.VISIBLE);
		iv_share.setOnClickListener(this);
		// The header layout is added to the pull-to-refresh list as a header row, so it scrolls
		// with the comments and counts as a list position.
		headerView = LayoutInflater.from(this).inflate(R.layout.header_dynamic_comment, null);// 把布局添加到头部
		pullToRefreshAdapterViewBase.getRefreshableView().setVisibility(View.VISIBLE);
		pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headerView);
		pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);
		pullToRefreshAdapterViewBase.getRefreshableView().setFooterDividersEnabled(false);
		pullToRefreshAdapterViewBase.getRefreshableView().setOverscrollFooter(getResources().getDrawable(R.color.white));
		bannerViewPager = (BannerViewPager) headerView.findViewById(R.id.dynamic_detail_banner_vp);
		bannerPagesView = (TextView) headerView.findViewById(R.id.dynamic_detail_banner_page_tv);
		dynamicTitleView = (TextView) headerView.findViewById(R.id.dynamic_detail_title_tv);
		dynamicProListView = (ExactlyListView) headerView.findViewById(R.id.dynamic_detail_pros_lv);
		praiseUsersLayout = (RelativeLayout) headerView.findViewById(R.id.dynamic_like_users_rl);
		praiseUserHeadersGridView = (GridView) headerView.findViewById(R.id.like_users_headers_gv);
		praiseMoreUsersImageView = (ImageView) headerView.findViewById(R.id.praise_more_iv);
		totalCommentTipView = (TextView) headerView.findViewById(R.id.total_comment_tv);
		publishCommentLayout = (LinearLayout) findViewById(R.id.dynamic_publish_comment_ll);
		commentInputEditView = (EmojiconEditText) findViewById(R.id.dynamic_comment_content_et);
		commentSendTextView = (TextView) findViewById(R.id.send_comment_tv);
		emojiLayout = (FrameLayout) findViewById(R.id.emoji_fl);
		// Puts the emoji picker into emoji_fl; its clicks come back through onEmojiconClicked and
		// onEmojiconBackspaceClicked.
		getSupportFragmentManager().beginTransaction().replace(R.id.emoji_fl, EmojiconsFragment.newInstance(false)).commit();
		bannerViewPager.setOnPageChangeListener(this);
		// The listeners set up here reference the views found above, so this must run after them.
		initAdapter();
		setListener();
		initDialogs();
	}

	/**
	 * 让列表滚动到评论位置
	 */
	public void scrollToEvaluate() {
		// Positions given to setSelectionFromTop count header rows too, including the one added in
		// initView; the item at index 2 is placed 130 pixels below the list's top edge.
		final int index = 2;
		int top = 130;
		pullToRefreshAdapterViewBase.getRefreshableView().setSelectionFromTop(index, top);
	}

	private void setListener() {
		findViewById(R.id.ibt_back).setOnClickListener(this);
		commentSendTextView.setOnClickListener(this);
		findViewById(R.id.emoji_iv).setOnClickListener(this);
		// 点赞用户条目监听
		praiseUserHeadersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								// Indexes the praise list of the loaded detail, the same list
								// initPraise hands to the grid adapter, so grid positions line up.
								PraiseModel praiseModel = dynamicDetailModel.getPraiseList().get(position);
								if (praiseModel != null) {
									IntentNavigator.openCustomerInfo(context, (int) praiseModel.getPraiseId(), praiseModel.getPraiseName());
								}
							}
				});
		praiseMoreUsersImageView.setOnClickListener(this);
		commentInputEditView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The send label is gray when empty and red once anything is typed. With 145
				// characters the toast reads 已超过5字 and isWolder becomes true; the length counts
				// spaces that the submit methods later trim off.
				if (temp.length() == 0) {
					commentSendTextView.setTextColor(Color.parseColor("#999999"));
				} else {
					commentSendTextView.setTextColor(Color.parseColor("#f25d56"));
				}
				if (temp.length() > 140) {
					ToastUtil.showToast(DynamicDetailActivity.this.getApplicationContext(), "已超过" + (temp.length() - 140) + "字");
					isWolder = true;
				} else {
					isWolder = false;
				}
			}
		});
	}

	private void initDialogs() {
		// Two-button dialog: the first button copies or replies, the second deletes. Both buttons
		// carry the same tag set by showCopyDialog, read here as flag.
		copyOrReplyDialog = new BaseDialog(this,R.layout.dialog_im_message_item, R.style.dialog_common) {
			@Override
			public void initView() {
				super.initView();
				copyOrReplyView = (TextView) findViewById(R.id.tv_customer_info);
				deleteView = (TextView) findViewById(R.id.tv_delete_record);
				copyOrReplyView.setText("复制");
				deleteView.setText("删除");
				copyOrReplyView.setOnClickListener(this);
				deleteView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				int flag = (Integer) v.getTag();
				switch (v.getId()) {
				case R.id.tv_customer_info:
					copyOrReplyDialog.dismiss();
					ClipboardManager cmb = (ClipboardManager) DynamicDetailActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
					// Tags 2 and 3 copy text; any other tag is a reply. Tag 0 replies to
					// replyCommentModel as a comment and tag 1 replies to replyModel as a
					// second-level reply, and replyType is set so the send button later picks the
					// matching id.
					if (flag == COPY_REPLY) {
						cmb.setText(replyModel.getReplyContent());
						ToastUtil.showToast(context, "复制成功");
					} else if (flag == COPY_COMMENT) {
						cmb.setText(replyCommentModel.getCommentContent());
						ToastUtil.showToast(context, "复制成功");
					} else {
						if (flag == OPER_COPY) {
							replyType = REPLY_COMMENT;
							toReplyComment(replyCommentModel);
						} else {
							replyType = REPLY_CUSTOMER_REPLY;
							toReply(replyModel);
						}
						// Opens the keyboard even when toReplyComment or toReply did not, because
						// of the comment type.
						showSoftInputWindow();
					}
					break;
				case R.id.tv_delete_record:
					copyOrReplyDialog.dismiss();
					// The tag travels on and decides the confirm text and whether the parent
					// comment is cleared before deleting.
					showDeleteDialog(flag);
				default:
					break;
				}
			}
		};
		copyOrReplyDialog.init();
		deleteDialog = new BaseDialog(this, R.layout.dialog_delete_group, R.style.dialog_common) {
			@Override
			public void initView() {
				super.initView();
				deleteDialogTitleView = (TextView) findViewById(R.id.tv_title);
				deleteDialogTitleView.setTextColor(Color.parseColor("#444444"));
				((TextView) findViewById(R.id.btn_cancel)).setTextColor(Color.parseColor("#444444"));
				((TextView) findViewById(R.id.btn_ok)).setTextColor(Color.parseColor("#444444"));
				findViewById(R.id.btn_cancel).setOnClickListener(this);
				findViewById(R.id.btn_ok).setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_cancel:
					deleteDialog.dismiss();
					break;
				case R.id.btn_ok:
					deleteDialog.dismiss();
					// replyCommentModel is checked first, so for a reply delete showDeleteDialog
					// must already have cleared it.
					if (replyCommentModel != null) {
						deleteComment(replyCommentModel.getCommentId()); // 删除评论
					} else if (replyModel != null) {
						deleteReply(replyModel.getReplyId()); // 删除二级评论
					}
				}
				// Runs after either button, so cancelling also drops the selection; the delete
				// callbacks find their row through parentPosition and replyPosition rather than
				// through these fields.
				replyCommentModel = null;
				replyModel = null;
			}
		};
		deleteDialog.init();
	}

	/**
	 * operType only picks the first button's label; type is stored as the tag on both buttons for
	 * the click handler.
	 */
	private void showCopyDialog(int operType, int type) {
		if (operType == OPER_COPY) {
			copyOrReplyView.setText("复制");
		} else {
			copyOrReplyView.setText("回复");
		}
		copyOrReplyView.setTag(type);
		deleteView.setTag(type);
		copyOrReplyDialog.show();
	}
	
	private void showDeleteDialog(int type) {
		// Tags 3 (own comment) and 0 (another user's comment) delete a comment; the reply branch
		// clears replyCommentModel so the confirm button deletes replyModel instead.
		if (type == COPY_COMMENT || type == OPER_COPY) { // 删除评论
			deleteDialogTitleView.setText("确定要删除该条评论吗,\n删除后将无法找回。");
		} else {
			deleteDialogTitleView.setText("确定要删除该条回复吗，\n删除后将无法找回。");
			replyCommentModel = null;
		}
		deleteDialog.show();
	}

	@Override
	public void initData() {
		super.initData();
		// Loads the post itself, fills the header, then honours two Intent flags: isFirstEvaluate
		// scrolls to the comments and isEvaluateNum opens the keyboard. Nothing changes when the
		// result is unsuccessful or parses to null.
		GuiderApi.getInstance().getDynamicDetail(AppConfig.GuiderSession.getGuiderId(), dynamicId,
				new ApiCallback(this) {
				@Override
				public void onSuccess(JsonResult result) throws Exception {
					if (result.isSuccess()) {
						JsonParser<DynamicDetailModel> jp = new JsonParser<DynamicDetailModel>();
						dynamicDetailModel = jp.parse(result.getResult(), DynamicDetailModel.class);
						if (dynamicDetailModel != null) {
							dynamicTitleView.setText(dynamicDetailModel.getDynamicTitle()); // 设置动态标题
							initBannerData(dynamicDetailModel.getPicUrlList());
							initPraise(dynamicDetailModel.getPraiseList(), dynamicDetailModel.getPraiseTotal());// 设置点赞用户
							initProList(dynamicDetailModel.getLocalItemList()); // 商品列表
							if (getIntent().getBooleanExtra("isFirstEvaluate", false)) {
								scrollToEvaluate();
							}
							if (getIntent().getBooleanExtra("isEvaluateNum",
									false)) {
								showSoftInputWindow();
							}
						}
					}
				}

				@Override
				public void onRequestFinished(int statusCode) {
				}
			});
	}

	@Override
	protected void onDataPrepare(final boolean isRefresh) {
		// A refresh empties commentList before the page is requested; paging uses the base class
		// page size and page index.
		if (isRefresh) {
			commentList.clear();
		}
		GuiderApi.getInstance().getDynamicCommentList(AppConfig.GuiderSession.getGuiderId(),
						getPageSize(), getIndexPage(), dynamicId,
						new ApiCallback(this) {
				@Override
				public void onSuccess(JsonResult result) throws Exception {
					if (result.isSuccess()) {
						JsonParser<CommentModel> jp = new JsonParser<CommentModel>();
						List<CommentModel> list = jp.parseList(result.getResultString("commentList"),CommentModel.class);
						// A missing or empty page hides the comment-total header and only ends the
						// refresh; otherwise the base class gets the page with the server's
						// commentTotal, and the same rows are appended to commentList.
						if (list == null || list.size() == 0) {
							totalCommentTipView.setVisibility(View.GONE);
							pullToRefreshAdapterViewBase.onRefreshComplete();
						} else {
							totalCommentTipView.setVisibility(View.VISIBLE);
							executeOnLoadDataSuccess(list,result.getResultInt("commentTotal"),isRefresh);
							commentList.addAll(list);
						}
					} else {
						pullToRefreshAdapterViewBase.onRefreshComplete();
					}
				}

				@Override
				public void onRequestFinished(int statusCode) {
					pullToRefreshAdapterViewBase.onRefreshComplete();
				}
			});

	}

	/**
	 * 设置图片数据
	 */
	private void initBannerData(List<String> dataList) {
		// Each URL becomes a BaseModel carrying only a picture URL; a null or empty list gives an
		// adapter with no pages.
		ArrayList<BaseModel> bannerList = new ArrayList<BaseModel>();
		BaseModel imageBean = new BaseModel();
		if (dataList != null && dataList.size() > 0) {
			for (int i = 0; i < dataList.size(); i++) {
				imageBean = new BaseModel();
				imageBean.setPicUrl(dataList.get(i));
				bannerList.add(imageBean);
			}
		}
		int imageWidth = DisplayUtil.dpToPx(this, 350);
		bannerAdapter = new BannerAdapter(this, bannerList, imageWidth,ImageView.ScaleType.CENTER_CROP, 1);
		bannerViewPager.setAdapter(bannerAdapter);
		// A new adapter is set on every load; the counter starts at "1/N" and appears only with
		// two or more pictures.
		if (bannerAdapter.getCount() > 1) {
			bannerPagesView.setText("1" + "/" + bannerAdapter.getCount());
			bannerPagesView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置点赞用户
	 */
	private void initPraise(List<PraiseModel> praiseList, int number) {
		// number is the server's praise total, not the list size: 0 or less hides the row, and 8
		// or more also shows the more-likers arrow, so a total of 8 shows it while 7 does not.
		if (number <= 0) {
			praiseUsersLayout.setVisibility(View.GONE);
		} else {
			praiseUsersLayout.setVisibility(View.VISIBLE);
			if(number >= 8) { // 显示点赞用户条目
				praiseMoreUsersImageView.setVisibility(View.VISIBLE);
			} else {
				praiseMoreUsersImageView.setVisibility(View.GONE);
			}
			DynamicDetailPraiseAdapter adapter = new DynamicDetailPraiseAdapter(
					DynamicDetailActivity.this, praiseList);
			praiseUserHeadersGridView.setAdapter(adapter);
		}
	}

	/**
	 * 设置商品列表
	 */
	private void initProList(List<GoodsModel> list) {
		// A null or empty list leaves the goods list without an adapter. Rows reuse a
		// ProductHolder kept in the view tag instead of finding their views again.
		if (list != null && list.size() > 0) {
			final U1CityAdapter<GoodsModel> adapter = new U1CityAdapter<GoodsModel>();
			adapter.addModel(list);
			adapter.setOnGetViewListener(new U1CityAdapter.OnGetViewListener() {

				@Override
				public View onGetView(int position, View view, ViewGroup parent) {
					ProductHolder productHolder;
					if (view == null) {
						productHolder = new ProductHolder();
						view = LayoutInflater.from(DynamicDetailActivity.this).inflate(R.layout.list_item_shopguide_dynamic_pro, null);
						productHolder.nameView = (TextView) view.findViewById(R.id.tvProName);
						productHolder.priceView = (TextView) view.findViewById(R.id.tvPrice);
						productHolder.proPicView = (ImageView) view.findViewById(R.id.ivProPic);
						view.setTag(productHolder);
					} else {
						productHolder = (ProductHolder) view.getTag();
					}
					GoodsModel model = adapter.getItem(position);
					StringUtil.setText(productHolder.nameView, model.getTitle());
					// The price gets a ￥ prefix, so a price of 59 reads ￥59.
					StringUtil.setText(productHolder.priceView,"￥" + model.getPrice());
						ImageLoader.getInstance().displayImage(model.getPicUrl(),
								productHolder.proPicView, options);
					return view;
				}
			});
			dynamicProListView.setAdapter(adapter);
			// 商品条目点击事件
			dynamicProListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GoodsModel spModel = adapter.getItem(position);
				// The goods' local item id is converted to an int and passed with its item type to
				// IntentNavigator.openWebView.
				IntentNavigator.openWebView(DynamicDetailActivity.this, NumberUtil.toInt(spModel.getLocalItemId()), false, false, spModel.getItemType());
			}
		});
		}
	}

	/**
	 * Holds the three views of one goods row and is stored as that row's tag.
	 */
	private static class ProductHolder {
		ImageView proPicView;
		TextView nameView;
		TextView priceView;
	}

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(R.layout.item_dynamic_comment, null);
		}
		RoundedImageView headerImage = ViewHolderUtil.get(convertView,R.id.comment_user_header_iv);
		TextView customerNickView = ViewHolderUtil.get(convertView,R.id.comment_user_nick_tv);
		TextView commentTimeView = ViewHolderUtil.get(convertView, R.id.comment_time_tv);
		TextView vipLevelView = ViewHolderUtil.get(convertView, R.id.comment_user_level);
		EmojiconTextView commentTextView = (EmojiconTextView) ViewHolderUtil.get(convertView, R.id.dynamic_comment_content_tv);
		ImageView commentImage = (ImageView) ViewHolderUtil.get(convertView, R.id.dynamic_comment_iv);
		CollapsibleListView replyView = (CollapsibleListView) ViewHolderUtil.get(convertView, R.id.dynamic_comment_reply_clv);
		commentTextView.setTag(position); // 点击评论内容
		commentTextView.setOnClickListener(listener);
		commentImage.setTag(position); // 回复评论
		commentImage.setOnClickListener(listener);
		commentTextView.setUseSystemDefault(false);
		CommentModel model = (CommentModel) adapter.getModels().get(position);
		if(model != null) {
			List<ReplyModel> replyList = model.getReplyList();
			// Replies go to the collapsible list together with the parent's position; with no
			// replies the list is hidden.
			if(replyList.size() != 0) {
				replyView.setVisibility(View.VISIBLE);
				replyView.setDesc(replyList.size(), replyList, context, position);
			}else {
				replyView.setVisibility(View.GONE);
			}
			/** 设置评论基础信息*/
			ImageLoader.getInstance().displayImage(model.getCommentLogo(), headerImage, headerOptions);
			if(StringUtil.isEmpty(model.getCommentName())) {
				customerNickView.setText("匿名");
			}else {
				customerNickView.setText(model.getCommentName());
			}
			/** 导购的话不用显示等级*/
			if(model.getCommentType() == 0) {
				if(StringUtil.isEmpty(model.getVipLevel())) {
					vipLevelView.setVisibility(View.GONE);
				}else {
					vipLevelView.setVisibility(View.VISIBLE);
					vipLevelView.setText("Lv."+model.getVipLevel());
				}
			}else {
				vipLevelView.setVisibility(View.VISIBLE);
				vipLevelView.setText("导购");
			}
			commentTimeView.setText(model.getCommentTimeInfo());
			commentTextView.setText(model.getCommentContent());
			commentTextView.setVisibility(View.VISIBLE);
			if(model.getCommentType() == 1) {
				commentImage.setVisibility(View.GONE);
			}else {
				commentImage.setVisibility(View.VISIBLE);
			}
			headerImage.setTag(position);
			headerImage.setOnClickListener(listener);
			customerNickView.setTag(position);
			customerNickView.setOnClickListener(listener);
	    }
		return convertView;
	}

	/**
	 * 列表条目子部件点击监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each click first records the comment and its position, which the later reply, copy
			// and delete steps depend on.
			int position = (Integer) v.getTag();
			CommentModel commentModel = (CommentModel) adapter.getModels().get(position);
			replyCommentModel = commentModel;
			parentPosition = position;
			switch (v.getId()) {
			case R.id.dynamic_comment_content_tv: // 点击评论内容
				// An own comment (commenter id equals the signed-in guider) gets Copy plus Delete
				// with tag 3; anyone else's gets Reply plus Delete with tag 0.
				if (commentModel.getCommenterId() == AppConfig.GuiderSession.getGuiderId()) {
					showCopyDialog(OPER_COPY, COPY_COMMENT);
				} else {
					showCopyDialog(OPER_REPLY, OPER_COPY);
				}
				break;
			case R.id.dynamic_comment_iv: // 回复评论
              toReplyComment(commentModel);
			  break;
			case R.id.comment_user_header_iv: // 点击头像查看顾客详情
			case R.id.comment_user_nick_tv: // 点击昵称查看顾客详情
				// No profile is opened for the guider's own comment.
				if(commentModel.getCommenterId() !=  AppConfig.GuiderSession.getGuiderId()) {
			    	IntentNavigator.openCustomerInfo(context, commentModel.getCommenterId(), commentModel.getCommentName());
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Switches the send button into reply mode and clears the input; the hint and keyboard are set
	 * only when commentType is not 1.
	 */
	private void toReplyComment(CommentModel commentModel) {
		inputType = 1;
		replyCommentModel = commentModel;
		commentInputEditView.setText("");
		if(commentModel.getCommentType() != 1) { // 导购
			commentInputEditView.setHint("回复："+ commentModel.getCommentName());
			showSoftInputWindow();
		}
	}

	/**
	 * Works like toReplyComment for a second-level reply, but leaves replyCommentModel alone and
	 * checks the reply's fromType instead.
	 */
	private void toReply(ReplyModel reply) {
		inputType = 1;
		commentInputEditView.setText("");
		if(reply.getFromType() != 1) { // 导购
			commentInputEditView.setHint("回复："+ reply.getFromName());
			showSoftInputWindow();
		}
	}

	/**
	 * 发表回复评论
	 */
	private void submitReplyComment(int replyType,int parentId) { 
		// parentId is the comment id when replyType is REPLY_COMMENT and the reply id otherwise,
		// as chosen in onClick. Text that is empty after trimming, or over the limit, stops here
		// before any request.
		String remarks = commentInputEditView.getText().toString().trim();
		if(StringUtil.isEmpty(remarks)) {
			ToastUtil.showWarningToast(context, "回复内容不能为空");
			return;
		}else {
			if(isWolder) {
				ToastUtil.showWarningToast(context, "回复内容不能超过140个文字");
				return;
			}else {
				GuiderApi.getInstance().replyDynamicComment("" + AppConfig.GuiderSession.getGuiderId(), replyType, remarks, "" + parentId, new ApiCallback(this) {
					@Override
					public void onSuccess(JsonResult result)throws Exception {
						if (result.isSuccess()) {
							// On success the bar goes back to comment mode and the returned reply
							// is appended to the comment at parentPosition, then the selection is
							// cleared and the emoji panel hidden.
							inputType = 0;
							commentInputEditView.setHint("我可以说点什么...");
							commentInputEditView.setText("");
							JsonParser<ReplyModel> jp = new JsonParser<ReplyModel>();
							ReplyModel model = jp.parse(result.getResult(), ReplyModel.class);
							commentList.get(parentPosition).getReplyList().add(model);
							adapter.setModels(commentList);
							ToastUtil.showToast(context, "回复成功");
							resetModel();
							adapter.notifyDataSetChanged();
							emojiShow();
						} else {
							ToastUtil.showToast(context, "回复失败!");
						}
					}
					@Override
					public void onRequestFinished(int statusCode) {
						// Runs only when the request fails (a refused answer, an error in onSuccess, a network error).
						ToastUtil.showNetworkError(context);
					}
				});
			}
		}
	}

	/**
	 * 发表评论
	 */
	private void submitComment() {
		// The server answers with a commentList; its first entry is inserted at the top of
		// commentList, so the new comment shows first.
		String content = commentInputEditView.getText().toString().trim();
		if(StringUtil.isEmpty(content)) { // 判断输入框是否为空
			ToastUtil.showWarningToast(context, "评论内容不能为空");
		}else {
			if(isWolder) {
				ToastUtil.showWarningToast(context, "评论内容不能超过140个文字");
			}else {
				GuiderApi.getInstance().addDynamicComment("" + AppConfig.GuiderSession.getGuiderId(),"" + dynamicId,content,new ApiCallback(this) {
					@Override
					public void onSuccess(JsonResult result) throws Exception {
						if (result.isSuccess()) {
							JsonParser<CommentModel> jp = new JsonParser<CommentModel>();
							List<CommentModel> list = jp.parseList(result.getResultString("commentList"), CommentModel.class);
							CommentModel model = list.get(0);
							commentList.add(0,model);
							adapter.setModels(commentList);
							adapter.notifyDataSetChanged();
							totalCommentTipView.setVisibility(View.VISIBLE);
							ToastUtil.showToast(context, "评论成功");
							commentInputEditView.setText("");
							emojiShow();
						}
					}

					@Override
					public void onRequestFinished(int statusCode) {}
				});
			}
		}
	}

	/**
	 * 删除评论
	 */
	private void deleteComment(long commentId) {
		// Removes the row at parentPosition rather than searching by the id sent, and hides the
		// comment-total header once no comments remain. On failure the server's result text is
		// shown; both outcomes clear the selection.
		GuiderApi.getInstance().deleteDynamicComment( ""+ AppConfig.GuiderSession.getGuiderId(),
						""+commentId, new ApiCallback(this) {
							@Override
							public void onSuccess(JsonResult result) throws Exception {
								if (result.isSuccess()) {
									ToastUtil.showWarningToast(context, "删除成功");
									CommentModel model = commentList.get(parentPosition);
									commentList.remove(model);
									adapter.setModels(commentList);
									adapter.notifyDataSetChanged();
									if(commentList.size() == 0){
										totalCommentTipView.setVisibility(View.GONE);
									}
								}else {
									ToastUtil.showWarningToast(context, result.getResult());
								}
								resetModel();
							}
							@Override
							public void onRequestFinished(int statusCode) {}
				});
	}

	/**
	 * 删除回复
	 */
	private void deleteReply(long replyId) {
		// Removes the reply at replyPosition inside the comment at parentPosition, both taken from
		// the last broadcast.
		GuiderApi.getInstance().deleteDynamicReply( ""+ AppConfig.GuiderSession.getGuiderId(),
						replyId, new ApiCallback(this) {
					@Override
					public void onSuccess(JsonResult result) throws Exception {
						if (result.isSuccess()) {
							ToastUtil.showToast(context, "删除成功");
							ReplyModel model = commentList.get(parentPosition).getReplyList().get(replyPosition);
							commentList.get(parentPosition).getReplyList().remove(model);
							adapter.setModels(commentList);
							adapter.notifyDataSetChanged();
						}else {
							ToastUtil.showToast(context, "删除失败");
						}
						resetModel();
					}
					@Override
					public void onRequestFinished(int statusCode) {}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// emojiShow first hides an open panel, so the flag is false by the check below and the
		// click always ends with the panel shown; this button never hides it.
		case R.id.emoji_iv:
			emojiShow();
			if (hasShowEmoji == false) {
				hasShowEmoji = true;
				emojiLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.send_comment_tv: // 评论或回复
			// Keyboard and emoji panel close first; inputType and replyType then choose between a
			// new comment, a reply to replyCommentModel and a reply to replyModel. The hint is
			// reset but inputType is not.
			hideSoftInputFromWindow();
			emojiShow();
			if (inputType == 1) { // 0 评论  1 回复
				if(replyType == REPLY_COMMENT) {
					submitReplyComment(replyType, (int) replyCommentModel.getCommentId());
				}else {
			     	submitReplyComment(replyType, replyModel.getReplyId());
				}
			} else {
			  submitComment();
			}
			break;
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.iv_share:
			// Sharing needs the loaded detail; before it arrives the click does nothing.
			if (dynamicDetailModel == null) {
				break;
			}
			// The share link is the H5 base plus the dynamic id and guider id; the first picture
			// is the share image, with the app logo used when there are none.
			String h5Url = AppConfig.getLdyH5Url()+"/dynamicDetail?id="+dynamicId  + "&guideId="+ AppConfig.GuiderSession.getGuiderId();
			String image = null;
			if(dynamicDetailModel.getPicUrlList() != null && dynamicDetailModel.getPicUrlList().size() > 0){
				image = dynamicDetailModel.getPicUrlList().get(0);
			}else{
				image = AppConfig.getLogoUrl();
			}
			
			GuiderDynamicInfo gd = new GuiderDynamicInfo();
			// The extra share details come from the "info" model passed in the Intent, not from
			// the loaded detail. 评论消息 opens this screen without it.
			if (info != null) {
				gd.setDynamicTitle(info.getDynamicTitle());
				gd.setCommentList(JsonUtil.toJson(info.getCommentList()));
				gd.setThemeId(""+info.getThemeId());
				gd.setPics(JsonUtil.toJson(info.getPicUrlList()));
				setGuiderDynamicInfo(gd);
			}
			U1CityShareModel share = new U1CityShareModel();
			share.setTitle("很有意思哟，你也看看~");
			share.setSummary(dynamicDetailModel.getDynamicTitle());
			share.setImageurl(image);
			share.setTargeturl(h5Url);

			share.setIsShareImageType(1);
			handleShare(share, true);
			break;
		case R.id.praise_more_iv: // 查看更多点赞用户
			Intent intent = new Intent(context,PraiseListActivity.class);
			// Integer.valueOf throws NumberFormatException if dynamicId is not plain integer text.
			intent.putExtra("DynamicId", Integer.valueOf(dynamicId));
			startActivity(intent, false);
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏表情布局
	 */
	private void emojiShow() {
		// Only hides the panel and clears the flag; showing it is done in onClick.
		if (hasShowEmoji) {
			emojiLayout.setVisibility(View.GONE);
			hasShowEmoji = false;
		}
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(commentInputEditView);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(commentInputEditView, emojicon);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		if (bannerAdapter.getCount() > 1) {
			// position is zero-based, so selecting the third of five pictures shows 3/5.
			bannerPagesView.setText(position + 1 + "/"+ bannerAdapter.getCount());
			bannerPagesView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 隐藏软键盘
	 */
	private void hideSoftInputFromWindow() {
		InputMethodManager imm = (InputMethodManager) commentInputEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks to hide only while the input method is active, then restores the default hint
		// either way.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(commentInputEditView.getApplicationWindowToken(),0);
		}
		commentInputEditView.setHint("我可以说点什么...");
	}

	/**
	 * 显示软键盘
	 */
	private void showSoftInputWindow() {
		// Focus is requested first because showSoftInput acts on the focused view.
		commentInputEditView.requestFocus();
		InputMethodManager imm = (InputMethodManager) commentInputEditView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(commentInputEditView, 0);
	}

	@Override
	public void onReceiveBroadCast(Context context, Intent intent) {
		super.onReceiveBroadCast(context, intent);
		String action = intent.getAction();
		// REPLY_DYNAMIC targets a second-level reply, loads its parent comment from the adapter
		// and offers Reply plus Delete with tag 1; DETELE_DYNAMIC_REPLY offers Copy plus Delete
		// with tag 2. Missing position extras default to 0.
		if (action.equalsIgnoreCase("REPLY_DYNAMIC")) {
			replyModel = (ReplyModel) intent.getSerializableExtra("model");
			parentPosition =  intent.getIntExtra("parentPosition", 0); // 回复或者删除二级回复记录的position
			replyPosition = intent.getIntExtra("replyPosition", 0);
			replyCommentModel = (CommentModel) adapter.getModels().get(parentPosition); // 二级评论的父评论
			showCopyDialog(OPER_REPLY, OPER_REPLY);
		} else if (action.equals("DETELE_DYNAMIC_REPLY")) {
			replyModel = (ReplyModel) intent.getSerializableExtra("model");
			parentPosition =  intent.getIntExtra("parentPosition", 0);
			replyPosition = intent.getIntExtra("replyPosition", 0);
			showCopyDialog(OPER_COPY, COPY_REPLY);
		}
	}

	/**
	 * 重置
	 */
	private void resetModel() {
		// Called after each finished delete and after a successful reply, so a later tap starts
		// with no leftover target.
		replyCommentModel = null;
		replyModel = null;
	}
}
