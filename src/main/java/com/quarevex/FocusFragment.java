/*
 * Shows the paged customer list of kind 0, from the same guider API call that DownLoadFragment
 * makes with kind 1, under a header giving the server's total. initView builds the header and the
 * empty-state view and attaches the adapter. getData fetches a page, updates the header and passes
 * the rows to the base class. viewHandler swaps the list and the empty-state view by row count.
 * Rows read their items straight from getData() and show a formatted last-message time.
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

public class FocusFragment extends BaseListTabFragment{
	
	private static final String TAG = "FocusFragment";
	private boolean isFirstIn = true;
	private DisplayImageOptions options;
	private View data_none;
	private View headView;
	private TextView tvPrompt;
	
	public FocusFragment() {
		// The options are created once per instance, with the default customer avatar as the
		// placeholder for every row.
		options = ImageOptionsUtil.getDisplayOptions(R.drawable.ic_default_avatar_customer);
	}
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, R.layout.fragment_focuslist, false, true);
		return view;
	}
	
	/***
	 * 初始化视图
	 */
	@Override
	public void initView(){
		super.initView();
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_vourcher_notice, null);
		tvPrompt = (TextView)headView.findViewById(R.id.tv_prompt_voucherslist);
		// This zero-count prompt stays until the first successful response replaces it.
		tvPrompt.setText("已有0人关注公众号");		
		tvPrompt.setPadding(0, 20, 0, 20);
		tvPrompt.setGravity(Gravity.CENTER);
		// The cast requires the prompt's parent in the header layout to be a LinearLayout.
		// MATCH_PARENT on both axes lets the centred text span the header.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tvPrompt.getLayoutParams();
		params.height = LayoutParams.MATCH_PARENT;
		params.width = LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.CENTER;
		tvPrompt.setLayoutParams(params);
		
		initNoneDataView();
		// The header must be added before setAdapter, since older ListView versions refuse headers
		// added afterwards.
		lv_datas.getRefreshableView().addHeaderView(headView);
		adapter = new Adapter(getActivity());
		lv_datas.setAdapter(adapter);
	}
	
	private void initNoneDataView() {
		data_none = findViewById(R.id.data_none);
		ImageView iv = (ImageView) findViewById(R.id.image_nogoods);
		iv.setImageResource(R.drawable.ic_no_user);
		TextView tv = (TextView) findViewById(R.id.textNoneData);
		tv.setText("暂时还没有用户");
	}

	@Override
	protected void getData(final boolean isRefresh) {
		// The 0 selects this fragment's list kind. Paging uses the inherited indexPage and
		// PAGE_SIZE.
		GuiderApi.getInstance().getCustomerListByWechatPublic(AppConfig.GuiderSession.getGuiderId(), PAGE_SIZE, indexPage,0, new ResponseHandler((BaseActivity) getActivity()){
			@Override
			public void onSuccess(JSONObject response) {
				CustomerListResponse customerListResponse = new CustomerListResponse(response);
				// A total of 12 shows the header with 12 in the prompt, while 0 hides it.
				if(customerListResponse.getTotal()>0){
					headView.setVisibility(View.VISIBLE);
					tvPrompt.setText("已有"+customerListResponse.getTotal()+"人关注公众号");
				}else{
					headView.setVisibility(View.GONE);
				}
				// The rows, the server total and isRefresh are forwarded together to the base
				// class.
				executeOnLoadDataSuccess(customerListResponse.getCustomers(), customerListResponse.getTotal(), isRefresh);
				
			}
			
			@Override
			public void onFailure(VolleyError error) {
				// A failure only ends the load: the header text and the rows already shown keep
				// their previous state.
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
			// The item is read from the backing list by position, so the position must be below
			// that list's size.
			Customer customer = (Customer) getData().get(position);
			Logger.logError(TAG, "getRealView:" + customer.toString());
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
			// A non-empty remark replaces the nickname as the displayed name.
			if(!StringUtil.isEmpty(customer.getRemark())) {
				tv_name.setText(customer.getRemark());
			}else {
				tv_name.setText(customer.getNickName());
			}
			// The time passes through StringUtil.formatDate and is made visible on every bind.
			tv_time.setText(StringUtil.formatDate(customer.getLastMesTime()));
			tv_time.setVisibility(View.VISIBLE);
			return convertView;
		}

	}

	@Override
	protected void viewHandler() {
		// A missing adapter or zero rows shows the empty-state view in place of the list.
		if(adapter != null && adapter.getDataSize() > 0){
			data_none.setVisibility(View.GONE);
			lv_datas.setVisibility(View.VISIBLE);
		}else{
			data_none.setVisibility(View.VISIBLE);
			lv_datas.setVisibility(View.GONE);
		}
	}
}
