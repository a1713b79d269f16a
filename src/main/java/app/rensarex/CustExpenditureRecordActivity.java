/*
 * Shows one customer's consumption records in two tabs, online and in-store, under the customer's
 * avatar and display name, with chat and call buttons. initView reads the customer details from
 * the launching Intent and puts the online fragment in the content frame. A RadioGroup listener
 * then switches tabs in a fresh transaction each time: it hides both fragments, then shows the
 * chosen one or adds it on first use. onClick reuses the same Intent fields, either to build a
 * Customer for a chat or to call the stored mobile number.
 */
package app.rensarex;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.Customer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseAppCompatActivity;
import com.common.AppConfig;
import com.common.im.IMHelper;
import com.quarevex.ConsumeOnLineRecordFragment;
import com.quarevex.ConsumeOnStoreRecordFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.util.ImageOptionsUtil;
import com.umeng.analytics.MobclickAgent;
import com.util.PhoneUtils;
import com.util.StringUtils2;
import com.widget.RoundedImageViewExcircle;

/**
 * 消费记录
 */
public class CustExpenditureRecordActivity extends BaseAppCompatActivity implements View.OnClickListener{
	/**
	 * Bound by ButterKnife.bind in onCreate, so these views are usable only after that call.
	 */
	@BindView(R.id.iv_wangwang)
	ImageView ivWangwang;
	@BindView(R.id.iv_phone)
	ImageView ivPhone;//拨打电话按钮
	@BindView(R.id.roundedImageView)
	RoundedImageViewExcircle roundedImageView;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tab_rg)
	RadioGroup tabRg;
	@BindView(R.id.tab_select_1)
	ImageView tabSelect1;
	@BindView(R.id.tab_select_2)
	ImageView tabSelect2;

	/**
	 * Created in initView and never set back to null in this class, so the tab listener always
	 * reuses it through show.
	 */
	private ConsumeOnLineRecordFragment onLineRecordFragment;
	
	/**
	 * Stays null until the in-store tab is first chosen, so hideFragment has only the online
	 * fragment to hide before then.
	 */
	private ConsumeOnStoreRecordFragment onStoreRecordFragment;
	
	private FragmentManager manager;

	/**
	 * Replaced on every tab change, because a transaction can be committed only once.
	 */
	private FragmentTransaction transaction;

	/**
	 * Falls back to 0 when the Intent has no "customerId" extra; both fragments and the chat
	 * Customer receive this value.
	 */
	private int customerId;
	private String nickName;
	private  String remark;
	private String picUrl;
	private String mobile;
	/**
	 * Defaults to 0 when absent; it is used only for the Customer handed to the chat.
	 */
	private Double distance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // ButterKnife looks the views up in this activity on the next line, so the layouts passed
	    // here must already be inflated by then.
	    super.onCreate(savedInstanceState,R.layout.activity_expenditure_record_body,R.layout.title_toolbar);
		ButterKnife.bind(this);
		initView();
	}

	public void initView() {
        this.setTitle("消费记录");
        ivWangwang.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
        Intent intent = getIntent();
        customerId = intent.getIntExtra("customerId", 0);
        picUrl = intent.getStringExtra("picUrl");
        nickName = intent.getStringExtra("nickName");
        remark = intent.getStringExtra("remark");
        mobile = intent.getStringExtra("mobile");
        distance = intent.getDoubleExtra("distance",0);

		ImageLoader.getInstance().displayImage(picUrl,roundedImageView,ImageOptionsUtil.getImageOptions(R.drawable.ic_default_avatar_customer));
		// The remark wins whenever it is not empty; for example, an empty remark shows the
		// nickname instead.
		if(StringUtils2.isEmpty(remark)){
			tvName.setText(nickName);
		}else{
			tvName.setText(remark);
		}
		
		tabSelect1 = (ImageView) findViewById(R.id.tab_select_1);
		// The cursor starts under the first tab to match the online fragment, which is committed
		// just below.
		tabSelect1.setBackgroundResource(R.drawable.integral_detail_tab_cursor);
		tabSelect2 = (ImageView) findViewById(R.id.tab_select_2);
		manager = getSupportFragmentManager();
		transaction = manager.beginTransaction();

		onLineRecordFragment = new ConsumeOnLineRecordFragment();
		onLineRecordFragment.setCustomerId(customerId);
		// replace removes anything already in the container. Later tab switches only add, show or
		// hide inside this same container.
		transaction.replace(R.id.expenditure_record_content_fl, onLineRecordFragment);
		transaction.commit();
		
		tabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab change runs in its own transaction, so the hide calls and the show or
				// add calls commit together.
				transaction = manager.beginTransaction();
				
				// Hiding every fragment that exists first leaves only the selected one visible
				// after the commit.
				hideFragment(transaction);
				
				switch (checkedId) {
				case R.id.rb_online:
					if (onLineRecordFragment == null) {
						onLineRecordFragment = new ConsumeOnLineRecordFragment();
						onLineRecordFragment.setCustomerId(customerId);
						transaction.add(R.id.expenditure_record_content_fl, onLineRecordFragment);
					} else {
						transaction.show(onLineRecordFragment);
					}

					// The cursor image moves to the online tab, and the other tab's background is
					// cleared.
					tabSelect1.setBackgroundResource(R.drawable.integral_detail_tab_cursor);
					tabSelect2.setBackground(null);
					break;
				case R.id.rb_shop:

					if (onStoreRecordFragment == null) {
						// The store id comes from AppConfig.customerInfo, so that field must be
						// loaded before the store tab is first chosen.
						onStoreRecordFragment = ConsumeOnStoreRecordFragment.newInstance(AppConfig.customerInfo.getStoreId(),customerId);
						transaction.add(R.id.expenditure_record_content_fl, onStoreRecordFragment);
						new  Handler().postDelayed(new Runnable(){
							public void run() {
							}
						}, 1000);
					} else {
						transaction.show(onStoreRecordFragment);
					}
					tabSelect1.setBackground(null);
					tabSelect2.setBackgroundResource(R.drawable.integral_detail_tab_cursor);
					break;
				default:
					break;
				}
				
				// Applies the hide calls and the show or add calls in one step.
				transaction.commit();
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_wangwang:

			// The analytics event is logged before the chat opens.
			MobclickAgent.onEvent(this,"MyCustomersDetailConsumptionRecordWangWangEvent");

			// Rebuilds the customer from the fields read in initView, so the chat gets the same
			// id, avatar, names, mobile and distance.
			Customer customer = new Customer();
			customer.setId(customerId);
			customer.setPortrait(picUrl);
			customer.setDistance(distance);
			customer.setNickName(nickName);
			customer.setRemark(remark);
			customer.setMobile(mobile);
			IMHelper.openChat(customer, this);
			break;
		case R.id.iv_phone:
			MobclickAgent.onEvent(this,"MyCustomersDetailConsumptionRecordContactPhoneEvent");
			// The call is placed only when the number passes PhoneUtils.isValidPhone; otherwise
			// the tap does nothing. ACTION_CALL dials at once, which on Android needs the
			// CALL_PHONE permission.
			if (PhoneUtils.isValidPhone(mobile)){
				Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mobile));
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}


	/**
	 * 所有对Fragment的隐藏操作都在此方法中处理
	 */
	@SuppressLint("NewApi")
	private void hideFragment(FragmentTransaction transiction) {

		// Each fragment is checked for null first, so this works before the store fragment exists.
		if (onLineRecordFragment != null)

			transiction.hide(onLineRecordFragment);

		if (onStoreRecordFragment != null){
			transiction.hide(onStoreRecordFragment);
		}

	}
}
