/*
 * Lists the coupon send records of the current guider, page by page, on top of the
 * U1CityListActivity paging base. getData requests page indexPage of PAGE_SIZE records, parses the
 * list and the total, and hands them to executeOnLoadDataSuccess. Tapping a record fills a single
 * reused ContactCustomerDialog with the customer's name and phone, and the dialog then offers
 * chat, dialing or SMS. The inner Adapter renders each row with a fallback for the name and a
 * label for the status.
 */
package app.rensarex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.Customer;

import com.adapter.U1CityAdapter;
import com.api.GuiderApi;
import com.common.AppConfig;
import com.common.Logger;
import com.common.im.IMHelper;
import com.dialog.ContactCustomerDialog;
import com.models.VouchersRecordsModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class IssueRecordActivity extends U1CityListActivity implements View.OnClickListener {

	public static final String TAG = "IssueRecordActivity";
	/**
	 * Replaced by each page's parsed list rather than accumulated; the paging base receives each
	 * page through executeOnLoadDataSuccess.
	 */
	private List<VouchersRecordsModel> sendRecordList = new ArrayList<VouchersRecordsModel>();
	private int total;

	/**
	 * Created once in initView and reused for every tap, with its names, phone and listener
	 * overwritten each time.
	 */
	private ContactCustomerDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_list, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		((TextView) findViewById(R.id.tv_title)).setText("发放记录");
		findViewById(R.id.ibt_back).setOnClickListener(this);
		findViewById(R.id.data_none_layout).setOnClickListener(this);
		lv_datas.setOnItemClickListener(this);

		dialog = new ContactCustomerDialog(this);
	}

	@Override
	public void initData() {
		adapter = new Adapter(this);
		lv_datas.setAdapter(adapter);
		super.initData();
	}

	@Override
	protected void getData(final boolean isRefresh) {
		GuiderApi.getInstance().getSendCouponRecordList(AppConfig.customerInfo.getGuiderId(), indexPage, PAGE_SIZE, new ApiCallback(this) {
			@Override
			public void onSuccess(JsonResult result) throws Exception {
				JsonParser<VouchersRecordsModel> parser = new JsonParser<VouchersRecordsModel>();
				sendRecordList = parser.parseList(result.getResultString("sendRecordList"), VouchersRecordsModel.class);
				// total comes from the "total" field and is passed to the base, along with
				// isRefresh, to control paging.
				total = result.getResultInt("total");
				executeOnLoadDataSuccess(sendRecordList, total, isRefresh);
			}

			@Override
			public void onRequestFinished(int taskId) {
				// viewHandler runs when the request finishes.
				viewHandler();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.data_none_layout:
            // Tapping the empty-state layout reloads as a refresh.
            getData(true);
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Position 0 is not a data row, so data rows are offset by one. For example, a tap at
		// position 3 opens item 2.
		if (position == 0) {
			return;
		}
		final VouchersRecordsModel record = (VouchersRecordsModel) adapter.getItem(position - 1);
		if (record != null) {
			Logger.logError(TAG, "onItemClick:" + record.toString());
			// Name selection: when both nicks are present, userNick is shown with flag 0. When
			// only nickName is present, it is shown with flag 1. When only userNick is present, it
			// is shown with flag 0. When neither is present, no dialog opens.
			if (!StringUtil.isEmpty(record.getNickName()) && !StringUtil.isEmpty(record.getUserNick())) {
				dialog.setCustomerName(record.getUserNick(), 0);
			} else if (!StringUtil.isEmpty(record.getNickName())) {
				dialog.setCustomerName(record.getNickName(), 1);
			} else {
				if (StringUtil.isEmpty(record.getUserNick())) {
					return;
				}
				dialog.setCustomerName(record.getUserNick(), 0);
			}
			if (StringUtil.isEmpty(record.getMobile())) {
				// The placeholder "暂无" is the same literal that toPhone and toMessage compare
				// against to refuse dialing or texting, so the three must stay in sync.
				dialog.setCustomerPhone("暂无");
			} else {
				dialog.setCustomerPhone(record.getMobile());
			}

			dialog.setCanceledOnTouchOutside(true);
			dialog.setOnContactCustomerDialogListener(new ContactCustomerDialog.OnContactCustomerDialogClick() {
				@Override
				public void toWangWang(ContactCustomerDialog dialog) {
					Customer mCustomer = new Customer();
					mCustomer.setId(NumberUtil.parseInt(record.getCustomerId()));
					mCustomer.setPortrait(record.getCustLogo());
					mCustomer.setDistance(record.getDistance());
					mCustomer.setMobile(record.getMobile());
					// Chat opens only when userNick is set; otherwise the tap does nothing and the
					// dialog stays open.
					if (!StringUtil.isEmpty(record.getUserNick())) {
						mCustomer.setNickName(record.getUserNick());
						IMHelper.openChat(mCustomer, IssueRecordActivity.this);
						dialog.dismiss();
					}
				}

				@Override
				public void toPhone(ContactCustomerDialog dialog, String CustomerPhone) {
					if (!"暂无".equals(CustomerPhone)) {
						// ACTION_DIAL opens the dialer with the number filled in and does not
						// place the call itself.
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CustomerPhone));
						startActivity(intent);
						dialog.dismiss();
					} else {
						ToastUtil.showToast(IssueRecordActivity.this, "该顾客尚未完善电话信息！");
					}
				}

				@Override
				public void toMessage(ContactCustomerDialog dialog, String CustomerPhone) {
					if (!"暂无".equals(CustomerPhone)) {
						// The smsto: URI opens a messaging app addressed to the number.
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + CustomerPhone));
						startActivity(intent);
						dialog.dismiss();
					} else {
						ToastUtil.showToast(IssueRecordActivity.this, "该顾客尚未完善电话信息！");
					}
				}
			});
			dialog.show();
		}
	}

	class Adapter extends U1CityAdapter {

		public Adapter(Context context) {
			super(context);
		}

		@Override
		protected View getRealView(int position, View convertView, ViewGroup parent) {
			final VouchersRecordsModel sendRecord = (VouchersRecordsModel) getItem(position);
			ViewHolder holder = null;
			// Each row view is inflated once and its four TextViews are cached in a ViewHolder
			// tag, so recycled views skip the lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_issuerecord_list, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_title_issuer);
				holder.dateView = (TextView) convertView.findViewById(R.id.tv_date_issuer);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name_issuer);
				holder.statusView = (TextView) convertView.findViewById(R.id.tv_status_issuer);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.titleView.setText(sendRecord.getTitle());
			holder.dateView.setText(sendRecord.getSendTime());
			// Name priority is remark, then userNick, then nickName. The empty string is set
			// explicitly so a recycled row does not keep an earlier name.
			if (!StringUtil.isEmpty(sendRecord.getRemark())) {
				holder.nameView.setText(sendRecord.getRemark());
			} else if (!StringUtil.isEmpty(sendRecord.getUserNick())) {
				holder.nameView.setText(sendRecord.getUserNick());
			} else if (!StringUtil.isEmpty(sendRecord.getNickName())) {
				holder.nameView.setText(sendRecord.getNickName());
			} else {
				holder.nameView.setText("");
			}
			// A status that does not parse becomes -1. Only 0, 1 and 2 set a label: 0 is shown in
			// red as unused, 1 as used and 2 as expired. Any other value sets no text.
			int status = NumberUtil.parseIntOrDefault(-1, sendRecord.getStatus());
			if (status == 0) {
				holder.statusView.setTextColor(Color.parseColor("#f25d56"));
				holder.statusView.setText("未使用");
			} else if (status == 1) {
				holder.statusView.setText("已使用");
			} else if (status == 2) {
				holder.statusView.setText("已过期");
			}
            return convertView;
		}

		class ViewHolder {
			TextView titleView;
			TextView dateView;
			TextView nameView;
			TextView statusView;
		}
	}
}
