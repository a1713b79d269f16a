/*
 * Shows a paged list of customers from the guider API (list kind 1) under a header that states the
 * total count the server reports. The inherited base fragment supplies the refreshable list, the
 * page index, the page size and the load-result handlers. initView builds the header and the
 * empty-state view and attaches the Adapter. getData requests a page, updates the header and hands
 * the rows on to the base class. viewHandler switches between the list and the empty-state view
 * according to how many rows the adapter holds.
 */
package com.quarevex;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.Customer;

import com.adapter.U1CityAdapter;
import com.android.volley.VolleyError;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydalor.CustomerListResponse;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.ImageOptionsUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;

import org.json.JSONObject;

public class DownLoadFragment extends BaseListTabFragment{
	
	private static final String TAG = "DownLoadFragment";
	private boolean isFirstIn = true;
	private View data_none;
	private DisplayImageOptions options;
	private View headView;
	private TextView tvPrompt;
	
	public DownLoadFragment() {
		// Avatar options are built once per fragment instance, so every row shares one placeholder
		// drawable.
		options = ImageOptionsUtil
				.getDisplayOptions(R.drawable.ic_default_avatar_customer);
	}
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout id and both flags are passed to the base class unchanged; their meaning lives
		// there.
		View view = super.onCreateView(inflater, container, R.layout.fragment_focuslist, false, true);
		return view;
	}
	
	/***
	 * 初始化视图
	 */
	@Override
	public void initView(){
		super.initView();
		// The header is inflated without a parent, so the cast below relies on the layout placing
		// the prompt inside a LinearLayout.
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_vourcher_notice, null);
		tvPrompt = (TextView)headView.findViewById(R.id.tv_prompt_voucherslist);
		// This zero-count text is a placeholder until a successful response writes the real total.
		tvPrompt.setText("已有0人注册成为会员");		
		tvPrompt.setGravity(Gravity.CENTER);
		tvPrompt.setPadding(0, 20, 0, 20);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvPrompt.getLayoutParams();
		params.gravity = Gravity.CENTER;
		params.height = LayoutParams.MATCH_PARENT;
		params.width = LayoutParams.MATCH_PARENT;
		tvPrompt.setLayoutParams(params);
		
		initNoneDataView();
		// The header is added before the adapter is set, because older ListView versions reject
		// addHeaderView after setAdapter.
		lv_datas.getRefreshableView().addHeaderView(headView);
		adapter = new Adapter(getActivity());
		lv_datas.setAdapter(adapter);
	}
	
	private void initNoneDataView() {
		data_none = findViewById(R.id.data_none);
		// 无用户时显示的图片
		ImageView iv = (ImageView) findViewById(R.id.image_nogoods);
		iv.setImageResource(R.drawable.ic_no_user);
		TextView tv = (TextView) findViewById(R.id.textNoneData);
		tv.setText("暂时还没有用户");
	}

	@Override
	protected void getData(final boolean isRefresh) {
		// Asks for page indexPage of PAGE_SIZE customers for the session's guider, where the 1
		// picks this list kind (FocusFragment passes 0). isRefresh is final so the handler can
		// forward it.
		GuiderApi.getInstance().getCustomerListByWechatPublic(AppConfig.GuiderSession.getGuiderId(), PAGE_SIZE, indexPage, 1, new ResponseHandler((BaseActivity) getActivity()){
			@Override
			public void onSuccess(JSONObject response) {
				Logger.logError(TAG, "getCustomerListByWechatPulic:" + response.toString());
				CustomerListResponse customerListResponse = new CustomerListResponse(response);
				// The header appears only for a positive total: a total of 35 puts 35 into the
				// prompt, and a total of 0 hides the header entirely.
				if(customerListResponse.getTotal()>0){
					headView.setVisibility(View.VISIBLE);
					tvPrompt.setText("已有"+customerListResponse.getTotal()+"人注册成为会员");
				}else{
					headView.setVisibility(View.GONE);
				}
				// The page's rows, the server total and the refresh flag go to the base class
				// together.
				executeOnLoadDataSuccess(customerListResponse.getCustomers(), customerListResponse.getTotal(), isRefresh);
			}
			
			@Override
			public void onFailure(VolleyError error) {
				// A failed request ends the refresh and updates the empty-state view; rows already loaded stay
				// on screen.
				executeOnLoadFinish();
			}
		
		});
	}

	class Adapter extends U1CityAdapter {

		public Adapter(Context context) {
			super(context);
		}

		@Override
		protected View getRealView(int position, View convertView, ViewGroup parent) {
			// Each item is cast to Customer, so the adapter must hold only Customer objects.
			Customer customer = (Customer) getItem(position);
			Logger.logError(TAG, "getRealView:" + customer.toString());
			// A recycled row view is reused, and ViewHolderUtil looks up children on whichever
			// view it gets.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_focus_customers,
						null);
			}
			ImageView iv_portrait = (ImageView) ViewHolderUtil.findView(convertView, R.id.iv_portrait);
			TextView tv_name = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_name);
			TextView tv_time = (TextView) ViewHolderUtil.findView(convertView, R.id.tv_time);
			String url = customer.getPortrait();
			iv_portrait.setTag(url);
			ImageLoader.getInstance().displayImage(url, iv_portrait, options);
			// The remark wins when it is non-empty. With an empty remark, the nickname is shown
			// instead.
			if(!StringUtil.isEmpty(customer.getRemark())) {
				tv_name.setText(customer.getRemark());
			}else {
				tv_name.setText(customer.getNickName());
			}
			// The last-message time is shown as received, unlike FocusFragment, which formats it
			// first.
			tv_time.setText(customer.getLastMesTime());
			return convertView;
		}

	}

	@Override
	protected void viewHandler() {
		// A null adapter counts as empty, which shows the empty-state view and hides the list.
		if(adapter != null && adapter.getDataSize() > 0){
			data_none.setVisibility(View.GONE);
			lv_datas.setVisibility(View.VISIBLE);
		}else{
			data_none.setVisibility(View.VISIBLE);
			lv_datas.setVisibility(View.GONE);
		}
	}
}
