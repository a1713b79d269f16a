/*
 * Shows one tab of a scrolling pager as a paged list of the guide's store goods, where each row
 * can be recommended, shared, opened or long-pressed. onCreate requests page 1 through GuiderApi,
 * and each successful response appends its goods to ManageStoreAdapter. When the list stops at its
 * last row, OnScroll requests the next page while totalCount says more rows exist; otherwise it
 * shows the footer. The host calls setInfo to supply totalCount and the sort parameters, and later
 * page loads reuse them. Scroll and touch events are forwarded to mScrollTabHolder with this tab's
 * position so the host can keep its shared header aligned.
 */
package com.quarevex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.ManageStoreNewActivity;

import com.adapter.U1CityAdapter;
import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.models.GoodsModel;
import com.models.U1CityShareModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydalor.StoreGoodsResponse;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.NetworkUtil;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.umeng.message.proguard.g;
import com.util.IntentNavigator;
import com.widget.ScrollTabHolderFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageStoreFragment extends ScrollTabHolderFragment {

	/**
	 * Bundle key written by newInstance and read back in onCreate, so the tab position is kept in
	 * the fragment arguments.
	 */
	private static final String ARG_POSITION = "position";
	private static final String TAG = "ManageStoreFragment";
	/**
	 * One-based number of the last page requested. OnScroll raises it before each load, and
	 * getData's failure path lowers it again.
	 */
	private int indexPage = 1;// 次数
	private final static int indexSize = 20;// 每页加载条数
	private int orderType = 0;// 排列方式
	private int orderTypeIndex = 0;// 排列次序
	/**
	 * Row count given by the host through setInfo. It stays 0 until then, which makes OnScroll
	 * treat the first page as the last.
	 */
	private int totalCount = 0;// 总条数

	private LinearLayout footerLl;
	private int mPosition;
	private ManageStoreAdapter adapter;
	private DisplayImageOptions options = ImageOptionsUtil
			.createOptions(R.drawable.list_loading_rectangle);
	private ListView mListView;
	private LayoutInflater inflaters;
	private ManageStoreNewActivity storeNewActivity;

	public static Fragment newInstance(int position) {
		ManageStoreFragment f = new ManageStoreFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mPosition is passed with every scroll report so the host can tell which tab moved.
		mPosition = getArguments().getInt(ARG_POSITION);
		// The host must be a ManageStoreNewActivity, because the share handler reads its shopName.
		storeNewActivity = (ManageStoreNewActivity)getActivity();
		getData(0, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_list, null);
		inflaters = inflater;
		mListView = (ListView) v.findViewById(R.id.listView);
		// Has to run after mListView is assigned, because initFooter adds the footer to that list.
		initFooter();

		// The placeholder header takes list position 0 to leave room for the host's header.
		// adjustScroll therefore aligns position 1, the first real row.
		View placeHolder = inflater.inflate(R.layout.view_header_placeholder,
				mListView, false);
		placeHolder.setBackgroundColor(Color.WHITE);
		mListView.addHeaderView(placeHolder);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView.setOnScrollListener(new OnScroll());

		adapter = new ManageStoreAdapter(getActivity());
		mListView.setAdapter(adapter);

		// When the host needs proxied touches, each touch reports a zero scroll for this tab.
		// Returning false leaves the list to handle the touch normally.
		if (ManageStoreNewActivity.NEEDS_PROXY) {
			mListView.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (mScrollTabHolder != null) {
						mScrollTabHolder.onScroll(mListView, 0, 0, 0,
								mPosition);
					}
					return false;
				}
			});
		}
	}

	/**
	 * Requests page indexPage with indexSize rows using the given sort type and index. On success
	 * the goods are appended to the adapter, so pages build up in request order. On failure
	 * indexPage is stepped back, but never below 1, so the next bottom scroll asks for the same
	 * page again.
	 */
	private void getData(int type, int typeIndex) {
		int guideId = AppConfig.customerInfo.getGuideId();
		GuiderApi.getInstance().getNewGuiderShopInfo(guideId + "", type,
				typeIndex + "", indexPage, indexSize,
				new ResponseHandler(this) {

					@Override
					public void onSuccess(JSONObject response) {
						Logger.logError("ManageStoreActivity",
								"----------response------>" + response);
						StoreGoodsResponse storeGooodsResponse = new StoreGoodsResponse(
								response, false);
						if (storeGooodsResponse.isSuccess()) {

							ArrayList<GoodsModel> goods = storeGooodsResponse
									.getStore().getGoods();

							adapter.addData(goods);

						}

					}

					@Override
					public void onFailure(VolleyError error) {
						if (indexPage > 1) {
							indexPage--;
						}
					}

				});

	}
	
	
	public class OnScroll implements OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			 switch (scrollState) {  
			    // 当不滚动时  
			    case OnScrollListener.SCROLL_STATE_IDLE:  
			     // 判断滚动到底部  
			     if (view.getLastVisiblePosition() == (view.getCount() - 1)) { 
			    	 // Example with totalCount 45 and indexSize 20: after page 1, 45-20=25 so page
			    	 // 2 loads; after page 2, 45-40=5 so page 3 loads; after page 3, 45-60 is
			    	 // negative so the footer is shown instead.
			    	 if((totalCount-indexSize*indexPage)>0){
				    	 indexPage++;
				     	getData(orderType, orderTypeIndex);
			    	 }else {
			    		 
			    		 footerLl.setVisibility(View.VISIBLE);
			    	 }
			    }  
			     break;  
			    case OnScrollListener.SCROLL_STATE_FLING:

			     break;  
			      
			    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:  
			     break;  
			       
			    }  

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Passes each scroll step to the host with this tab's pager position.
			if (mScrollTabHolder != null)
				mScrollTabHolder.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount, mPosition);
		}

	}

	/**
	 * Called by the host to line this list up with the shared header. When scrollHeight is 0 and
	 * the list is already past the placeholder, the position is left alone. Otherwise the first
	 * real row is placed scrollHeight pixels from the top.
	 */
	@Override
	public void adjustScroll(int scrollHeight) {
		if (scrollHeight == 0 && mListView.getFirstVisiblePosition() >= 1) {
			return;
		}
		mListView.setSelectionFromTop(1, scrollHeight);

	}

	/**
	 * This tab only reports scrolls to the host and ignores scroll reports coming in.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount, int pagerPosition) {
	}

	/** 适配器 **/
	private class ManageStoreAdapter extends U1CityAdapter<g> {

		public ManageStoreAdapter(Context context) {
			super(context);

		}

		/**
		 * Reuses convertView when the list supplies one, otherwise inflates a new row, then fills
		 * every child view from the GoodsModel at this position.
		 */
		@Override
		protected View getRealView(int position, View convertView,
				ViewGroup parent) {
			GoodsModel goodsModel = (GoodsModel) getItem(position);

			String picUrl = goodsModel.getPicUrl();

			View rootView = convertView;
			if (rootView == null) {
				rootView = inflaters.inflate(R.layout.item_managerstore, null);
			}
			ImageView imgGoods = (ImageView) ViewHolderUtil.get(rootView,
					R.id.img_goods_darensm);
			ImageView imgRecommended = (ImageView) ViewHolderUtil.get(rootView,
					R.id.img_recommended_darensm);
			TextView tvGoodsname = (TextView) ViewHolderUtil.get(rootView,
					R.id.tv_goodsname_darensm);
			TextView tvPrice = (TextView) ViewHolderUtil.get(rootView,
					R.id.tv_price_darensm);
			TextView tvRecommended = (TextView) ViewHolderUtil.get(rootView,
					R.id.tv_recommended_darensm);
			TextView tvDividedmoney = (TextView) ViewHolderUtil.get(rootView,
					R.id.tv_dividedmoney_darensm);
			TextView tv_sales = (TextView) ViewHolderUtil.get(rootView,
					R.id.tv_sales_darensm);
			RelativeLayout rlRecommended = (RelativeLayout) ViewHolderUtil.get(
					rootView, R.id.rl_recommended_darensm);
			RelativeLayout rlShare = (RelativeLayout) ViewHolderUtil.get(
					rootView, R.id.rl_share_darensm);
			RelativeLayout llGoodsinfo = (RelativeLayout) ViewHolderUtil.get(
					rootView, R.id.ll_goodsinfo_darensm);

			ImageView ivPreSale = (ImageView) ViewHolderUtil.get(rootView,
					R.id.iv_offline);
			TextView tvDividedTv = (TextView) ViewHolderUtil.get(rootView,
					R.id.tv_dividedtv_darensm);

			// The recommend flag picks both the button label and its icon, so toggling the flag
			// and redrawing updates the button.
			if (goodsModel.getRecommend()) {
				tvRecommended.setText("取消推荐");
				imgRecommended.setImageResource(R.drawable.ic_product_red);
			} else {
				tvRecommended.setText("设为推荐");
				imgRecommended.setImageResource(R.drawable.ic_praise_grey);
			}

			tvGoodsname.setText(goodsModel.getRecommendText());
			tv_sales.setText("销量：" + goodsModel.getSellerNum());
			tvPrice.setText("价格：￥"
					+ String.format("%.2f", goodsModel.getPromotionPrice()));
			tvDividedmoney.setText("￥"
					+ String.format("%.2f", goodsModel.getCommission()));

			imgGoods.setTag(picUrl);
			ImageLoader.getInstance().displayImage(picUrl, imgGoods, options);
			llGoodsinfo.setTag(goodsModel);
			llGoodsinfo.setOnLongClickListener(listener);
			// The recommend button carries its list position, which recommendedTop uses to look
			// the item up again. The share button and info area carry the GoodsModel itself.
			rlRecommended.setTag(position);
			rlRecommended.setOnClickListener(clickListener);
			rlShare.setTag(goodsModel);
			rlShare.setOnClickListener(clickListener);
			llGoodsinfo.setTag(goodsModel);
			llGoodsinfo.setOnClickListener(clickListener);

			// Pre-sale items (flag 1) show the offline icon. All other items show the commission
			// label and amount.
			if (goodsModel.getIsPreSale() == 1) {
				ivPreSale.setVisibility(View.VISIBLE);
			} else {
				ivPreSale.setVisibility(View.GONE);
				tvDividedTv.setVisibility(View.VISIBLE);
				tvDividedmoney.setVisibility(View.VISIBLE);
			}
			return rootView;
		}
	}

	/**
	 * Shows a confirmation dialog. Only the positive button passes goodsModel on to goodsShelves;
	 * the negative button just closes the dialog.
	 */
	private void ShowMsg(String message, final GoodsModel goodsModel) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle("提示");
		dialog.setMessage(message);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				goodsShelves(goodsModel);

			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.show();
	}
	
	private void goodsShelves(GoodsModel goodsModel) {

	}

	/**
	 * Holds the item most recently targeted by recommendedTop. The success callback changes this
	 * model's recommend flag.
	 */
	private GoodsModel goodsModel = null;

	/**
	 * 设置商品推荐
	 * 
	 * @param view
	 */
	private void recommendedTop(View view) {

		// The tag is the row position set in getRealView, so the Integer cast depends on that
		// binding.
		int position = (Integer) view.getTag();
		if (adapter != null) {
			goodsModel = (GoodsModel) adapter.getItem(position);

		}
		String guideId = "" + AppConfig.customerInfo.getGuideId();
		String localItemId = goodsModel.getLocalItemId();
		final boolean recommend = goodsModel.getRecommend();
		// Asks for the opposite of the current state: a recommended item sends "0" to remove the
		// recommendation, any other item sends "1".
		String recommendFlag = recommend == true ? "0" : "1";

		GuiderApi.getInstance().updateNewGuiderProductRecomm(guideId,
				localItemId, recommendFlag, goodsModel.getItemType() + "",
				new ResponseHandler(this) {

					@Override
					public void onSuccess(JSONObject response) {
						Logger.logError("getDarenShopInfo",
								"------------------->" + response.toString());
						try {
							// Code "000" means success. The local flag is then flipped to match
							// the server, and the redraw below changes the label and icon.
							if ("000"
									.equals(response.getString("Code"))) {
								if (recommend) {
									ToastUtil.show(getActivity(), "取消成功");
									goodsModel.setRecommend(false);
								} else {
									ToastUtil.show(getActivity(), "推荐成功");
									goodsModel.setRecommend(true);
								}

							} else {
								ToastUtil.show(getActivity(), "推荐失败");
							}
							// Runs for every parsed response, including failure codes, so the
							// visible rows are redrawn either way.
							adapter.notifyDataSetChanged();

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(VolleyError error) {
						Logger.logError("getDarenShopInfo",
								"----------xxxxxxxxxxxx--------->");
					}

				});

	}

	/**
	 * Builds a full-width, centered footer showing the no-more-data layout. It starts hidden until
	 * OnScroll finds that no further page exists.
	 */
	private void initFooter() {

		footerLl = new LinearLayout(getActivity());
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		footerLl.setLayoutParams(params);
		footerLl.setGravity(Gravity.CENTER); // 设置它的重力中心
		LayoutInflater inflaterFooter = LayoutInflater.from(getActivity());
		inflaterFooter.inflate(R.layout.footer_adapterview_none_data, footerLl);
		footerLl.setVisibility(View.GONE);
		mListView.addFooterView(footerLl);

	}
	
	/**
	 * Long-pressing a row's info area asks for confirmation before goodsShelves runs. Returning
	 * true consumes the long press so the click handler on the same view does not also fire.
	 */
	OnLongClickListener listener = new OnLongClickListener()
	{
		@Override
		public boolean onLongClick(View v) 
		{
			final GoodsModel goodsModel = (GoodsModel) v.getTag();
			ShowMsg("确定下架该商品吗？",goodsModel);
			return true;
		}
	} ;
	

	OnClickListener clickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v) 
		{
			// One listener serves all three row targets, so each case is picked by the view id.
			switch (v.getId()) 
			{
				case R.id.rl_recommended_darensm:
					recommendedTop(v);
					break;
				case R.id.rl_share_darensm:
					
					if (v.getTag() != null) {

						GoodsModel goodsModel = (GoodsModel) v.getTag();

						// Sharing stops with a no-network toast before any share data is built.
						if(!NetworkUtil.isConnected(getActivity()))
						{
							ToastUtil.showNoNetwork(getActivity());
							return;
						}
						String image = goodsModel.getPicUrl();

						U1CityShareModel share = new U1CityShareModel();
						share.setTitle(goodsModel.getRecommendText());
						share.setSummary(storeNewActivity.shopName);
						share.setImageurl(image);
						// Item type 0 links to the itemDetail page and any other type links to
						// businessItemDetail. Both links carry the item id, the guide id and
						// app=1.
						if (goodsModel.getItemType() == 0) {
							share.setTargeturl(AppConfig.getDgH5Url()
									+ "/itemDetail?localItemId="
									+ goodsModel.getLocalItemId() + "&guideId="
									+ AppConfig.customerInfo.getGuideId() + "&app=1");
						} else {
							share.setTargeturl(AppConfig.getDgH5Url()
									+ "/businessItemDetail?businessItemId="
									+ goodsModel.getLocalItemId() + "&guideId="
									+ AppConfig.customerInfo.getGuideId() + "&app=1");

						}
						share.setIsShowScan(1);

						((ManageStoreNewActivity) getActivity()).shareUtil.share(share,
								true);
						Logger.logError(TAG, "------share-------"
								+ share.toString());
					}
					break;
				case R.id.ll_goodsinfo_darensm:
					
					if (v.getTag() != null) {
						GoodsModel goodsModel = (GoodsModel) v.getTag();
						
						// The string item id is converted to an int for the web view navigation.
						int localItemId = NumberUtil
								.toInt(goodsModel.getLocalItemId());
						IntentNavigator.openWebView(
								(BaseActivity) getActivity(), localItemId,
								false, false, goodsModel.getItemType());
					}
					
					break;
	
				default:
					break;
			}
			
		};
	};
	
	/**
	 * Called by the host with the total row count and sort settings. The type argument is stored
	 * in orderType and the orderType argument in orderTypeIndex; OnScroll passes both to getData
	 * for later pages.
	 */
	@Override
	public void setInfo(int index, int type, int orderType, int totalCount) {
		this.totalCount = totalCount;
		this.orderType = type;
		this.orderTypeIndex = orderType;
		
	}
}
