/*
 * Lets the user pick phone contacts, with a search box, an A–Z side bar and a per-number
 * registration flag fetched from the server. initData rebuilds the contact list from the contacts
 * provider, filtered by the search text and deduplicated by number. LoadContactsTask then sorts
 * that list off the UI thread, hands it to the adapter and asks the server which numbers are
 * registered. The side bar jumps the list to the first contact under a letter. The confirm button
 * stores the adapter's selection in the App context and returns result code 9 with the search
 * text.
 */
package app.rensarex;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.customer.model.Customer;

import com.adapter.ContactAdapter;
import com.api.GuiderApi;
import com.common.App;
import com.common.AppConfig;
import com.common.Logger;
import com.models.MobileIsRegisterModel;
import com.sylarix.module.api.ApiCallback;
import com.sylarix.module.api.JsonParser;
import com.sylarix.module.api.JsonResult;
import com.sylarix.module.api.LogUtil;
import com.sylarix.module.util.CollectionUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.widget.ClearEditText;
import com.util.CustomerNameComparator;
import com.widget.MySideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class ContactAddActivity extends DaogouBaseActivity implements View.OnClickListener, MySideBar.OnTouchingLetterChangedListener {
	private ClearEditText searchCet;
	private ListView listView;
    private TextView overlayTv;
    private MySideBar sideBar;
    private ContactAdapter contactAdapter;
    /**
     * initData replaces this with a new list on each load; LoadContactsTask captures whichever
     * list exists at the moment the task is constructed.
     */
    private ArrayList<Customer> customers = new ArrayList<Customer>();
    /**
     * Raw numbers already collected during the current load; used only as the duplicate check.
     */
    private ArrayList<String> phones = new ArrayList<String>();
    /**
     * Pending hide of the letter overlay, posted on handler so that it can be cancelled and posted
     * again.
     */
    private OverlayHider overlayThread = new OverlayHider();
    private Handler handler = new Handler();
    /**
     * Matches a first character made only of uppercase A–Z letters; alphaIndexer files anything
     * else under #.
     */
    private Pattern pattern = Pattern.compile("[A-Z]+");
    private TextView titleTv,confirmTv;
    private Date date,sim;
    /**
     * Column order matters: the loops read index 0 as the name, 1 as the number and 2 as the
     * contact id.
     */
    private static final String[] PHONES_PROJECTION = new String[] {
         Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_add_contact, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		initTitle();
		initSideBar();
		listView = (ListView) findViewById(R.id.activity_add_contact_lv);
		initSearchView();
		contactAdapter = new ContactAdapter(ContactAddActivity.this,titleTv);
		listView.setAdapter(contactAdapter);
		
	}

	private void initSearchView() {
		searchCet = (ClearEditText) findViewById(R.id.activity_add_contact_cet);
		searchCet.setText("");
		// Every text change reruns the full contact load and sort with the new text.
		searchCet.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				initData();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		searchCet.setOnEditorActionListener(new TextView.OnEditorActionListener(){

			@Override
			public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {
				Logger.logDebug(TAG, "onEditorAction:"+actionId);
				// Returning false leaves the editor's default handling of the action in place
				// after the reload.
				if (actionId == KeyEvent.KEYCODE_BACK || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					initData();
					hideSoftInputFromWindow(searchCet);
				}
				return false;
			}
			
		});
	}
	
	private void hideSoftInputFromWindow(EditText text){
		InputMethodManager imm = (InputMethodManager) text.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The hide request is sent only while the input method reports itself active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(text.getApplicationWindowToken(), 0);
		}
	}

	private void initSideBar() {
		sideBar = (MySideBar) findViewById(R.id.activity_add_contact_side_bar);
		overlayTv = (TextView) findViewById(R.id.activity_add_contact_overlay_tv);
		overlayTv.setVisibility(View.INVISIBLE);

		sideBar.setOnTouchingLetterChangedListener(this);
	}

	@Override
	public void initData() {
		// A fresh list rather than clear(), because a LoadContactsTask that is already running
		// keeps a reference to its own list; phones is used only during this synchronous load, so
		// it can simply be cleared.
		customers = new ArrayList<Customer>();
		phones.clear();
		date = new Date();
		getPhoneContacts();
		Date date2 = new Date();
		Logger.logDebug(TAG, "phone contact used time:"+(date2.getTime() - date.getTime()));
		// An exception from these extra queries is printed and skipped, so contacts read earlier
		// still load.
		try {
			getSIMContacts("content://icc/adn");
			getSIMContacts("content://icc0/adn");
			getSIMContacts("content://icc1/adn");
		} catch (Exception e) {
			e.printStackTrace();
		}
		sim = new Date();
		Logger.logDebug(TAG, "sim contact used time:"+(sim.getTime() - date2.getTime()));
		// Sorting and the adapter update happen in the task, after both reads have finished.
		new LoadContactsTask().execute();
	}
	
	private void isRegisterByMobiles() {
		// Skipped when AppConfig reports the customer data as incomplete. Numbers A, B and C are
		// joined as A,B,C; an entry with a null or empty phone adds no number.
		if (!AppConfig.isCustomerIncomplete(this)) {
			StringBuilder mobiles = new StringBuilder();
			for (int i = 0; i < customers.size(); i++) {
				if (customers.get(i) != null && !StringUtil.isEmpty(customers.get(i).getPhone())) {
					mobiles.append(customers.get(i).getPhone());
					if (i != customers.size() - 1) {
						mobiles.append(",");
					}
				}
			}
			
			GuiderApi.getInstance().isRegisterByMobiles(AppConfig.GuiderSession.getGuiderId(), mobiles.toString(), new ApiCallback(this, false, false) {
				@Override
				public void onSuccess(JsonResult rs) throws Exception {
					LogUtil.log("TAG", "" + rs.getResult());
						
					JsonParser<MobileIsRegisterModel> parser = new JsonParser<MobileIsRegisterModel>();
					// The mobileList array in the reply is parsed into registration models and
					// handed to the adapter.
					List<MobileIsRegisterModel> lists = parser.parseList(rs.getResultString("mobileList"), MobileIsRegisterModel.class);
					contactAdapter.setIsRegisters(lists); //设置List类型数据
				}
				
				@Override
				public void onRequestFinished(int type) {
				}
			});
		} 
	}
	/**
	 * 得到手机通讯录联系人信息**
	 * **/
	private void getPhoneContacts() {
		ContentResolver resolver = getContentResolver();
		String keyWord = searchCet.getText().toString();
		Logger.logDebug(TAG, "keyWord:"+keyWord.isEmpty());
		// 获取手机联系人
		Cursor phoneCursor = null;
		// With search text, a LIKE on the display name matches it anywhere in the name; for
		// example, an becomes %an%.
		if (keyWord.isEmpty()) {
			phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);
		} else {
			phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, Phone.DISPLAY_NAME+" like ?", new String[]{"%"+keyWord+"%"}, null);
		}
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				Customer customer = new Customer();
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(1);
				// 当手机号码为空或者为空字段 跳过当前循环
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				// The raw number, spaces included, is the duplicate key, while the stored phone
				// has its spaces removed; a number already seen in this load is skipped.
				if (phones.indexOf(phoneNumber) != -1) {
					continue;
				}
				customer.setPhone(phoneNumber.replace(" ", ""));
				phones.add(phoneNumber);
				// 得到联系人名称
				String contactName = phoneCursor.getString(0);
				// A null or blank name is shown as #.
				if (contactName == null || contactName.trim().isEmpty()) {
					customer.setNickName("#");
				} else {
					customer.setNickName(contactName);
				}
				int contactId = phoneCursor.getInt(2);
				customer.setContactId(contactId);
				customers.add(customer);
			}
			// Closed once every row has been read; a null cursor adds nothing.
			phoneCursor.close();
		}
	}
	
	/**
	 * 得到手机SIM卡联系人人信息**
	 * **/
	private void getSIMContacts(String uriStr) {
		ContentResolver resolver = getContentResolver();
		Uri.parse(uriStr);
		Cursor phoneCursor = null;
		String keyWord = searchCet.getText().toString();
		// Uses the same keyword filter and duplicate check as getPhoneContacts, so a number
		// collected earlier in this load is not added again.
		if (keyWord.isEmpty()) {
			phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);
		} else {
			phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, Phone.DISPLAY_NAME+" like ?", new String[]{"%"+keyWord+"%"}, null);
		}
		if (phoneCursor != null) {
			while (phoneCursor.moveToNext()) {
				Customer customer = new Customer();
				// 得到手机号码
				String phoneNumber = phoneCursor.getString(1);
				if (TextUtils.isEmpty(phoneNumber)) {
					continue;
				}
				if (phones.indexOf(phoneNumber) != -1) {
					continue;
				}
				customer.setPhone(phoneNumber.replace(" ", ""));
				phones.add(phoneNumber);
				// 得到联系人名称
				String contactName = phoneCursor.getString(0);
				// An empty name falls back to #, as in getPhoneContacts.
				if (!StringUtil.isEmpty(contactName)) {
					customer.setNickName(contactName);
				} else {
					customer.setNickName("#");
				}
				int contactId = phoneCursor.getInt(2);
				customer.setContactId(contactId);
					customers.add(customer);
				Logger.logDebug(TAG, "phone:"+phoneNumber + "contactName:"+contactName + "contactId:"+contactId);
				
			}
			phoneCursor.close();
		}

	}

	private void initTitle() {
		titleTv = (TextView) findViewById(R.id.tv_title);
		titleTv.setText("添加通讯录号码");

		confirmTv = (TextView) findViewById(R.id.tv_rightBtn);
		confirmTv.setText("完成");
		confirmTv.setOnClickListener(this);
		findViewById(R.id.ibt_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View which) {
		switch (which.getId()) {
		case R.id.ibt_back:
			finishAnimation();
			break;
		case R.id.tv_rightBtn:
			// The selection travels through the shared App context; the result intent carries only
			// the search text, under result code 9.
			App.getContext().setSelectedCustomers(contactAdapter.getSelectedCustomers());
			Intent intent = new Intent();
			intent.putExtra("key_word", searchCet.getText().toString());
			this.setResult(9,intent);
			finishAnimation();
			break;
		}
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		ArrayList<Customer> customers = (ArrayList<Customer>) contactAdapter.getModels();
		overlayTv.setText(letter);
		overlayTv.setVisibility(View.VISIBLE);
		// Removing the pending hide before posting again restarts the one-second timer, so during
		// fast sliding the overlay stays up until one second after the last letter.
		handler.removeCallbacks(overlayThread);
		// 延迟一秒后执行，让overlay为不可见
		handler.postDelayed(overlayThread, 1000);
		if (customers != null) {
			int position = alphaIndexer(letter);
			if (position >= 0) {
				Logger.logInfo("coder", "position:"+position);
				// The list scrolls to the first contact under the touched letter, or to the top
				// when alphaIndexer finds none.
				listView.setSelection(position);
			} 
		}
	}

	// 设置overlay不可见 
	private class OverlayHider implements Runnable {
		@Override
		public void run() {
			overlayTv.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the index of the first model whose first character equals s, or 0 when none does.
	 * When s is #, each model scanned before the match whose first character is not all A–Z, such
	 * as a leading digit, is relabelled # so that it matches.
	 */
	public int alphaIndexer(String s) {
		int position = 0;
		ArrayList<Customer> customers = (ArrayList<Customer>) contactAdapter.getModels();

		for (int i = 0; i < customers.size(); i++) {
			Customer customer = customers.get(i);
			Logger.logDebug(TAG, "s:"+s+" -- character:"+customer.getFirstCharacter());

			// 首先根据首字开始匹配，如果有直接返回
			if (s.equals("#") && !pattern.matcher(customer.getFirstCharacter()).matches()) {
				customer.setFirstCharacter("#");
			}
			if (s.equals(customer.getFirstCharacter())) {
				position = i;
				return position;
			}
			
		}
		return position;
	} 
	
	private class LoadContactsTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Captured when the task is constructed, after initData has filled customers for this
		 * load.
		 */
		private final ArrayList<Customer> list = customers;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startLoading();
		}

		@Override
		protected Void doInBackground(Void... params) {
			CustomerNameComparator customerNameComparator = new CustomerNameComparator();
			// Sorts the list captured for this task off the UI thread. A new search builds a new
			// list instead of clearing this one.
			Collections.sort(list, customerNameComparator);
			Date date = new Date();
			Logger.logDebug(TAG, "sort used time:"+(date.getTime() - sim.getTime()));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			stopLoading();
			// The sorted list is handed to the adapter on the UI thread.
			contactAdapter.setModels(list);
			contactAdapter.notifyDataSetChanged();
			// The confirm button is made visible once a non-empty list has loaded.
			if (!CollectionUtil.isEmpty(list)) {
				confirmTv.setVisibility(View.VISIBLE);
			}
			// Loading is started again just before the registration request is sent.
			startLoading();
			isRegisterByMobiles();
		}
	}
	
}
