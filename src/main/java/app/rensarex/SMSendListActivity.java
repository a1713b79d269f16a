/*
 * Shows the SMS send records of the current guider session in a pull-to-refresh list and lets the
 * user resend to numbers not yet registered. The base activity drives paging: onDataPrepare asks
 * for one page of records, and the record callback parses them and passes them on to
 * executeOnLoadDataSuccess together with the saved refresh flag. onGetView binds each record to a
 * row, and the row's button calls doSendAgain, whose callback reports the result with toasts.
 */
package app.rensarex;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;

import com.api.GuiderApi;
import com.common.GuiderSession;
import com.models.SendSMSRecordModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.ResponseHandler;
import com.sylarix.module.base.BaseAbsActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ToastUtil;
import com.sylarix.module.util.ViewHolderUtil;
import com.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class SMSendListActivity extends BaseAbsActivity<PullToRefreshListView> {

	private static final String TAG = SMSendListActivity.class.getSimpleName();
	private List<String> list = new ArrayList<String>();
	/**
	 * Holds the isDropDown flag between the request and its asynchronous callback, because the
	 * callback cannot see the original argument; if two requests overlap, the later flag is used
	 * for both.
	 */
	private boolean isDrwaDown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_sms_sendlist, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.img_record);
		TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
		textNoneData.setText("目前还没有发送记录");
		textNoneData.setTextSize(16);
		textNoneData.setTextColor(Color.parseColor("#999999"));
		findViewById(R.id.ibt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishAnimation();
			}
		});
		((TextView) findViewById(R.id.tv_title)).setText("发送记录");
		// Removing the divider drawable and then setting height 10 leaves a 10-pixel empty gap
		// between rows instead of a drawn line.
		pullToRefreshAdapterViewBase.getRefreshableView().setDivider(null);
		pullToRefreshAdapterViewBase.getRefreshableView().setDividerHeight(10);
		pullToRefreshAdapterViewBase.getRefreshableView().setHeaderDividersEnabled(false);
		setFooterViewBgColor(R.color.background_color);
		initAdapter();
	}


	@Override
	public void onResume() {
		super.onResume();
		// Each analytics onResume here is paired with the onPause call below.
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new view is inflated only when none is offered, so a reused row
		// keeps its previous record's text wherever this method does not overwrite it.
		if (convertView == null) {
			convertView = LayoutInflater.from(this).inflate(R.layout.item_sms_list, null);
		}
		final TextView telTv = (TextView) ViewHolderUtil.getView(convertView, R.id.item_telphone_tv);
		final TextView sendAgainTv = (TextView) ViewHolderUtil.getView(convertView, R.id.item_send_again_tv);
		// position indexes the adapter's models, which hold the SendSMSRecordModel entries passed
		// to executeOnLoadDataSuccess.
		final SendSMSRecordModel sendRecord = (SendSMSRecordModel) adapter.getModels().get(position);
		if (sendRecord != null) {
			if (!StringUtils2.isEmpty(sendRecord.getMobile())) {
				telTv.setText(sendRecord.getMobile());
			}
			//是否注册 0未注册 1已经注册
			if (sendRecord.getIsRegister() == 1) {
				sendAgainTv.setText("已注册");
			} else {
				sendAgainTv.setText("再次发送");
			}
		}
		// The listener is replaced on every bind so that it captures this row's record; a tap
		// resends only when the number is non-empty and isRegister is 0, so a registered row does
		// nothing.
		sendAgainTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//再次发送
				if (sendRecord != null && !StringUtils2.isEmpty(sendRecord.getMobile()) && sendRecord.getIsRegister() == 0) {
					doSendAgain(sendRecord.getMobile());
				}
			}
		});
		return convertView;
	}

	@Override
	protected void onDataPrepare(boolean isDropDown) {
		getRecordData(isDropDown);
	}

	private void getRecordData(boolean isDropDown) {
		isDrwaDown = isDropDown;
		// Requests 20 records per page; indexPage, kept by the base class, chooses which page.
		GuiderApi.getInstance().getSmsRecordList(GuiderSession.getGuiderId(), 20, indexPage, getRecordCallBack);
	}

	private ApiCallback getRecordCallBack = new ApiCallback(this) {
		@Override
		public void onSuccess(JsonResult result) throws Exception {
			// The page is parsed from the "recordList" field, and the result's total is passed
			// along with it.
			List<SendSMSRecordModel> listSMS = new JsonParser<SendSMSRecordModel>().parseList(result.getResultString("recordList"), SendSMSRecordModel.class);
			executeOnLoadDataSuccess(listSMS, result.getTotal(), isDrwaDown);
		}

		@Override
		public void onRequestFinished(int statusCode) {
			// Stops the pull-to-refresh indicator once the request finishes, so the list leaves
			// its loading state.
			pullToRefreshAdapterViewBase.onRefreshComplete();
		}
	};

	/**
	 * Resends the invitation SMS to one number through the server, as the invitation screen does.
	 */
	private void doSendAgain(String phone) {
		// The single phone number is sent as the mobiles argument.
		GuiderApi.getInstance().sendMsgByMobiles(GuiderSession.getGuiderId(), phone, sendCallBack);
	}

	private ApiCallback sendCallBack = new ApiCallback(this) {

		@Override
		public void onSuccess(JsonResult result) throws Exception {
			ToastUtil.showToast(SMSendListActivity.this, "发送成功!");
		}

		@Override
		public void onRequestFinished(int statusCode) {
			if (statusCode == 1) {
				ToastUtil.showToast(SMSendListActivity.this, "发送失败!");
			} else {
				ToastUtil.showDefaultError(SMSendListActivity.this);
			}
		}
	};
}
