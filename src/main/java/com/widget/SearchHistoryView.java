/*
 * A LinearLayout that shows past search words under a bound EditText, loading them for a type and
 * the current customer from AppDatabaseManager on a background task. Callers set a Listener, call
 * bindEditText and call setHistoryData(type); the stored type then drives loading, adding and
 * clearing. A send or enter action reports the trimmed word to the listener, stores it and
 * reloads, while tapping a row fills the EditText and searches that word. historyDataList is the
 * adapter's only data, so each change to it is followed by notifyDataSetChanged.
 */
package com.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.txguide.R;

import com.adapter.U1CityAdapter;
import com.common.AppConfig;
import com.models.BaseModel;
import com.sylarix.module.util.StringUtil;
import com.util.AppDatabaseManager;

import java.util.ArrayList;

/**
 * 搜索框 历史记录
 */
public class SearchHistoryView extends LinearLayout implements View.OnClickListener {
	private ListView lvSearchHistory; // 搜索历史
	private LinearLayout llytSearchHistory; // 搜索历史的父布局
	private LinearLayout llSearchClear; // 清除搜索记录
	/**
	 * 历史数据数组
	 */
	private ArrayList<BaseModel> historyDataList = new ArrayList<>();

	private Context context;

	/**
	 * list 适配器
	 */
	private DataAdapter groupAdapter;

	private Listener listener;

	private EditText editText;

	private int type;

	/**
	 * Must run before any editor action or row tap, since both use editText; both listeners return
	 * false so the EditText's own touch and editor handling still run.
	 */
	public void bindEditText(EditText editText) {
		this.editText = editText;
		this.editText.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only finger-up checks visibility, so one tap triggers one check rather than one
				// per move event.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					setHistoryVisible();
				}
				return false;
			}
		});

		this.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// event is null when the action comes from the input method, so it is checked
				// before its key code is read.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == 66)) {
					String searchword = SearchHistoryView.this.editText.getText().toString().trim();
					// The listener receives even an empty word; only addSearchHistory skips empty
					// words.
					if(listener != null) {
						listener.search(searchword);
					}
					addSearchHistory(searchword);
					hideSoftInputFromWindow();
				}

				return false;
			}
		});

	}

	public interface Listener {
		/**
		 * 点击搜索
		 */
		public void search(String searchword);
	}

	private void init() {
		initView();
	}

	public SearchHistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public SearchHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public SearchHistoryView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.searchhistory, this, true);

		// 历史搜索记录
		lvSearchHistory = (ListView) findViewById(R.id.lvSearchHistory);
		// The clear row is a footer, not an adapter item, so getCount never includes it.
		View clearView = LayoutInflater.from(context).inflate(R.layout.item_searchclear, null);
		llSearchClear = (LinearLayout) clearView.findViewById(R.id.llSearchClear);
		lvSearchHistory.addFooterView(clearView);
		groupAdapter = new DataAdapter<>(context);
		lvSearchHistory.setAdapter(groupAdapter);
		llytSearchHistory = (LinearLayout) findViewById(R.id.llytSearchHistory);

		llytSearchHistory.setOnClickListener(this);

		llSearchClear.setOnClickListener(this);
	}

	/**
	 * 控制搜索记录 是否显示
	 */
	private void setHistoryVisible() {
		// With zero entries the whole panel, footer included, is gone.
		llytSearchHistory.setVisibility(groupAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 搜索记录数据
	 */
	@SuppressWarnings("unchecked")
	public void setHistoryData(int type) {
		// Stored so the background query, adding and clearing all use the same type; a later call
		// switches all of them.
		this.type = type;
		new AsyncTask<Void, Void, ArrayList<BaseModel>>() {

			@Override
			protected ArrayList<BaseModel> doInBackground(Void... params) {
				// Runs off the main thread; onPostExecute then receives the list on the main
				// thread.
				return AppDatabaseManager.getInstance(context).getSearchHistory(SearchHistoryView.this.type, AppConfig.customerInfo.getCustomerId());
			}

			@Override
			protected void onPostExecute(ArrayList<BaseModel> basemodels) {
				showHistory(basemodels);
			}

			protected void showHistory(ArrayList<com.models.BaseModel> basemodels) {
				super.onPostExecute(basemodels);
				// The list is refilled in place, so the adapter keeps reading the same object; an
				// empty result just empties it.
				if (basemodels.size() > 0) {
					historyDataList.clear();
					historyDataList.addAll(basemodels);
				} else {
					historyDataList.clear();
				}

				// Visibility is not changed here; new entries appear on the next touch through
				// setHistoryVisible.
				groupAdapter.notifyDataSetChanged();
			};

		}.execute();
	}



	/**
	 * Reads historyDataList directly, so its count and items always follow the outer list.
	 */
	private class DataAdapter<T> extends U1CityAdapter {
		public DataAdapter(Context contex) {
			super(contex);
		}

		public int getCount() {
			return historyDataList.size();
		}

		@Override
		public BaseModel getItem(int position) {
			return historyDataList.get(position);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return super.getDropDownView(position, convertView, parent);
		}

		@Override
		protected View getRealView(int position, View convertView, ViewGroup parent) {
			BaseModel baseModel = this.getItem(position);
			final String content = baseModel.getContent();
			HistoryHolder holder;
			// A recycled row reuses the HistoryHolder kept in its tag, so findViewById runs once
			// per row view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_search_history, null);
				holder = new HistoryHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (HistoryHolder) convertView.getTag();
			}

			// A new click listener is set on each bind so a recycled row searches its current
			// word; rows bound while listener is null get none.
			if (listener != null) {
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Fills the box and moves the cursor to the end before searching, then
						// hides the panel; the word is not added to history again here.
						editText.setText(content);
						editText.setSelection(editText.getText().length());
						listener.search(content);
						llytSearchHistory.setVisibility(View.GONE);
					}
				});
			}

			holder.historyText.setTag(content);
			holder.historyText.setText(content);
			return convertView;
		}

		class HistoryHolder {
			TextView historyText;

			public HistoryHolder(View convertView) {
				this.historyText = (TextView) convertView.findViewById(R.id.tv_history);
			}
		}
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the panel background only hides it; data stays.
		case R.id.llytSearchHistory:
			llytSearchHistory.setVisibility(View.GONE);
			break;
		// 清除搜索记录
		case R.id.llSearchClear:
			// Deletes the stored rows for this type and customer on the main thread, then empties
			// the in-memory list so the adapter matches.
			AppDatabaseManager.getInstance(context).deleteSearchHistory(type, AppConfig.customerInfo.getCustomerId());
			historyDataList.clear();
			groupAdapter.notifyDataSetChanged();
			llytSearchHistory.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 添加一个搜索记录到本地数据库 然后再次查询一遍
	 */
	private void addSearchHistory(String searchword) {
		// Empty words are neither stored nor reloaded, yet the panel is hidden either way; the
		// reload shows entries as the database returns them.
		if (!StringUtil.isEmpty(searchword)) {
			AppDatabaseManager.getInstance(context).addSearchHistory(searchword, type, AppConfig.customerInfo.getCustomerId());
			setHistoryData(type);
		}
		llytSearchHistory.setVisibility(View.GONE);
	}

	private void hideSoftInputFromWindow() {
		InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard through the EditText's window token, only while the input method is
		// active.
		if (manager.isActive()) {
			manager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
		}
	}

}
