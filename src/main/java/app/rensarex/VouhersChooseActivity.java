/*
 * Lets the guider pick one coupon from a paged list and send it, either to one customer or as a
 * mass message to a tag or group. initView reads the target settings from the Intent. getData
 * loads coupon pages and mirrors them into datas, which the check listener uses to keep at most
 * one coupon checked. issuersVouchers finds the checked coupon and, depending on fromMark, calls
 * sendAllMes or toConstomers; both close the screen on success.
 */
package app.rensarex;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.txguide.R;

import com.adapter.VouchersAdapter;
import com.alibaba.fastjson.JSONObject;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.common.im.MessageConverter;
import com.models.CashCouponModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.ToastUtil;

import java.util.List;

/**
 * 发放券
 */
public class VouhersChooseActivity extends U1CityListActivity implements View.OnClickListener{
	
	public static final String TAG = "VouvhersChooseActivity";
	/**
	 * A fromMark equal to this value selects mass sending; any other value sends to the single
	 * customer in customersId.
	 */
	public static int SEND_ALL_MES =1;	
	private TextView tvRightBtn;
	private List<CashCouponModel> datas;
	private CashCouponModel couponModel;
	private int customersId ;
	private int fromMark;
	private String tagIds;
	private String groupId;
	private int customerNum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_list,
				R.layout.title_default);
	}
	
	@Override
	public void initView() {
		super.initView();
		
		((TextView)findViewById(R.id.tv_title)).setText("发放券");
		tvRightBtn = (TextView) findViewById(R.id.tv_rightBtn);
		tvRightBtn.setVisibility(View.VISIBLE);
		tvRightBtn.setText("发放");
		tvRightBtn.setOnClickListener(this);
		findViewById(R.id.ibt_back).setOnClickListener(this);
		
		View view = getLayoutInflater().inflate(R.layout.mind_choosecouchers, null);
		lv_datas.getRefreshableView().addHeaderView(view);
		
		customersId =  getIntent().getIntExtra("customerId", 0);
		fromMark= getIntent().getIntExtra("fromMark", 0);
		//标签和群分组值
		tagIds = getIntent().getStringExtra("tagIds");
		groupId = getIntent().getStringExtra("groupId");
		customerNum = getIntent().getIntExtra("customerNum", 0);
		
	}
	
	@Override
	public void initData() {
		adapter = new VouchersAdapter(this, 2,changeListener);
		lv_datas.setAdapter(adapter);
		super.initData();
	}
	
	/**
	 * 修改优惠券状态
	 * */
	android.widget.CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The coupon comes from the toggled button's tag. Checking one clears every loaded
			// coupon first, so at most one stays checked; unchecking clears only this coupon.
			CashCouponModel model = (CashCouponModel) buttonView.getTag();
			if (isChecked) {
			   clearOthersAndSetThisCheck(model);
			} else {
			   model.setCheck(false);
			   adapter.notifyDataSetChanged();
            }
									
		}
		/**
		 * 清除其他选中项
		 */
		private void clearOthersAndSetThisCheck(CashCouponModel model) {
           for (int i = 0; i < datas.size(); i++) {
               datas.get(i).setCheck(false);
           }
           model.setCheck(true);
                
           adapter.notifyDataSetChanged();
		}
	};
	
	@Override
	protected void getData(final boolean isRefresh) {
		// Requests status 0 at the current page. A refresh replaces datas with the new page; a
		// later page is appended, so the selection scan covers every loaded page.
		GuiderApi.getInstance().getGuiderCouponList(AppConfig.customerInfo.getGuiderId(), 0, indexPage, PAGE_SIZE, new ApiCallback(this){
			private List<CashCouponModel> couponList;
			private int total;
			
			@Override
			public void onSuccess(JsonResult t) throws Exception {
				JsonParser<CashCouponModel> parser = new JsonParser<CashCouponModel>();
				couponList = parser.parseList(t.getResultString("couponList"), CashCouponModel.class);
				total = t.getResultInt("total");
				executeOnLoadDataSuccess(couponList, total, isRefresh);
				
				if(isRefresh){
					datas = couponList;
				}else{
					datas.addAll(couponList);
				}
			}
			
			@Override
			public void onRequestFinished(int tag) {
				executeOnLoadFinish();
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ibt_back) {
			finishAnimation();
		}else if (id ==R.id.tv_rightBtn ) {
			issuersVouchers();
		}
	}
	/**代金券发放*/
	public void issuersVouchers() {
		// The selection is reset and rescanned on every tap. j counts checked items, and if
		// several were checked the last one found wins.
		couponModel =null;
		int j =0;
		for (int i = 0; datas != null && i < datas.size(); i++) {
			CashCouponModel model = datas.get(i);
			if (model.isCheck()) {
				j++;
				couponModel =model;
			}
		}
		if(j==0){
			showNoChooseVoucherDialog();
		}else if(fromMark==SEND_ALL_MES){
			// Mass sending needs stock for every recipient: with 30 customers and 20 remaining,
			// the send is refused. The button stays disabled while the request runs, so a second
			// tap cannot resend.
			if(customerNum>couponModel.getRemainNum()){
				ToastUtil.showToast(this, "该券数量不足，请重新发送！");
			}else{
				tvRightBtn.setEnabled(false);
				sendAllMes();
				
			}
		}else {
			toConstomers(customersId + "", couponModel.getRecordId());
		}
	}

	private void showNoChooseVoucherDialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_voucher, null);
		alertDialog.getWindow().setContentView(view);
		alertDialog.setCanceledOnTouchOutside(true);
		
		TextView ok=(TextView) view.findViewById(R.id.ok);
		ok.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(alertDialog.isShowing())
					alertDialog.dismiss();
			}
		});
	}
	
	/**
	 * 批量群发
	 * */
	private void sendAllMes(){
		//发送消息的title
		String title = null;
		//json数据
		JSONObject jsonObject = new JSONObject();
		//type 0:代金券 1:优惠券  id：优惠券id
		int msgtype = 0;
		// Type 3 is sent as message type 1 with the coupon wording; every other type uses type 0
		// and the voucher wording.
		int couponType = couponModel.getCouponType();
		if(couponType==3){//优惠券
			title = "福利奉上，给您赠送一张优惠券,快去看看吧！";
			msgtype = 1;
		}else{
			title = "福利奉上，给您赠送一张代金券,快去看看吧！";
		}
		jsonObject.put("title",title);
		jsonObject.put("url","");
		jsonObject.put("pic","");
		jsonObject.put("type",msgtype);
		jsonObject.put("id",NumberUtil.toInt(couponModel.getRecordId()));
		
		String params = null,sendType =null;
		// tagIds takes precedence over groupId: tags send with type "0" and groups with "1". If
		// neither was passed, both params and sendType stay null.
		if(tagIds!=null){
			params  = this.tagIds;
			sendType ="0";
		}else if(groupId!=null){
			params  = this.groupId; 
			sendType ="1";
		}
		GuiderApi.getInstance().sendTagGroupMsg(AppConfig.customerInfo.getGuiderId(), "", title, "",jsonObject.toJSONString(),1,NumberUtil.toInt(couponModel.getRecordId()),params, AppConfig.customerInfo.getBusinessId(), sendType, new ApiCallback(this,true) {
			
			@Override
			public void onSuccess(JsonResult t) throws Exception {
				// Success closes both this screen and the message screen that opened it, through
				// its static instance.
				finishAnimation();
				SendAllMessageActivity.instance.finish();
				ToastUtil.showToast(VouhersChooseActivity.this, "群发送成功!");
				tvRightBtn.setEnabled(true);
			}
			@Override
			public void onRequestFinished(int tag) {
				// Re-enables the button after every request, including failed ones, so the user
				// can retry.
				tvRightBtn.setEnabled(true);
			}
		});
	}
	
	/**
	 * 点对点代金券 发放
	 * */
	public void toConstomers(String customerId,String recordId){

		// Point-to-point sends use showType 0 with the customer id as text. On success, a
		// broadcast carries the sent coupon as a chat message before the screen closes.
		GuiderApi.getInstance().sendGuiderCoupon(AppConfig.customerInfo.getGuiderId(), customerId, recordId,0, new ApiCallback(this, true){
			
			@Override
			public void onRequestFinished(int tag) {
				
			}
			
			@Override
			public void onSuccess(JsonResult t) throws Exception {
				ToastUtil.showLongToast(context, "发放成功！");
				Logger.logError(TAG, "选择的代金券："+couponModel.toString());
				//广播通知发放成功
				Intent intent = new Intent();
				intent.putExtra("SendMessageModel", MessageConverter.fromCashCoupon(couponModel));
				intent.setAction("action_send_coupon_success");
				sendBroadcast(intent);
				finishAnimation();
			}
		});
	}

}
