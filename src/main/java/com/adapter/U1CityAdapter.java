/*
 * Base adapter for paged lists that can add one footer row after the data rows, chosen by a state
 * code. getCount adds the extra row for STATE_LOAD_MORE, STATE_NO_MORE, STATE_EMPTY_ITEM and
 * STATE_NETWORK_ERROR. getView draws that last row as a footer and sends every other position to
 * the subclass's getRealView. The add, set, remove and clear methods call notifyDataSetChanged,
 * but setState does not, so callers must trigger a refresh after changing the state.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.txguide.R;

import com.common.LogUtil;
import com.sylarix.module.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for list adapter, frequently used for <code>ListView</code> load data step by step
 */
public abstract class U1CityAdapter<T> extends BaseAdapter {
	/** 状态:空item，用过判断是否需要添加底部控件 */
	public static final int	STATE_EMPTY_ITEM	= 0;
	/** 状态:监听到 <code>ListView</code> 底部，执行"上拉刷新"方法，display footer view */
	public static final int	STATE_LOAD_MORE		= 1;
	/** 状态:没有更多数据，底部控件显示提示 */
	public static final int	STATE_NO_MORE		= 2;
	/** 状态:没有数据（空数据） */
	public static final int	STATE_NO_DATA		= 3;
	/** 状态:有数据不够一页的时候,不需要渲染locationcell */
	public static final int	STATE_LESS_ONE_PAGE	= 4;
	/** 状态:网络出错 */
	public static final int	STATE_NETWORK_ERROR	= 5;

	/**
	 * Both constructors set context, and getView passes it to NetworkUtil when a network error
	 * footer is drawn.
	 */
	protected LayoutInflater	inflater;
	/** 用来存储一页原始数据 */
	protected List<T>			datas				= new ArrayList<T>();
	/**
	 * Starting in STATE_LESS_ONE_PAGE means no footer row appears until setState picks a footer
	 * state.
	 */
	protected int				state				= STATE_LESS_ONE_PAGE;
	protected Context			context;

	public U1CityAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	/**
	 * The given list reference is stored directly, so the add and remove methods below change the
	 * caller's list too.
	 */
	public U1CityAdapter(Context context, List<T> datas) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.datas = datas;
	}

	/**
	 * For example, with 10 items, STATE_LOAD_MORE gives 11 rows and STATE_LESS_ONE_PAGE gives 10,
	 * while STATE_NO_DATA gives 0 even if items are present.
	 */
	@Override
	public int getCount() {
		int count = 0;
		switch (getState()) {
		case STATE_LOAD_MORE:
		case STATE_NO_MORE:
		case STATE_EMPTY_ITEM:
		case STATE_NETWORK_ERROR:
			count = getDataSize() + 1;
			break;
		case STATE_LESS_ONE_PAGE:
			count = getDataSize();
			break;
		case STATE_NO_DATA:
			count = 0;
			break;
		default:
			count = getDataSize();
		}
		return count;
	}

	/**
	 * Counts data items only, never the footer row.
	 */
	public int getDataSize() {
		return datas.size();
	}

	/**
	 * Changes the row count only after the next notifyDataSetChanged.
	 */
	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the data, such as the footer row, return null instead of throwing.
		return datas.size() > position ? datas.get(position) : null;
	}

	/**
	 * Replaces the list reference rather than copying items into it.
	 */
	public void setData(ArrayList datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	public List<T> getData() {
		// getData, addData and the addItem methods replace a null list with an empty one;
		// removeItem, clear and getDataSize use the list as is.
		if (datas == null) {
			datas = new ArrayList<T>();
		}
		return datas;
	}

	/**
	 * 添加数据
	 * 
	 * @param datas 数据集合
	 */
	public void addData(List datas) {
		if (this.datas == null) {
			this.datas = new ArrayList<T>();
		}
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	public void addItem(T data) {
		if (datas == null) {
			datas = new ArrayList<T>();
		}
		datas.add(data);
		notifyDataSetChanged();
	}

	public void addItem(int index, T data) {
		if (datas == null) {
			datas = new ArrayList<T>();
		}
		datas.add(index, data);
		notifyDataSetChanged();
	}

	public void removeItem(T data) {
		datas.remove(data);
		notifyDataSetChanged();
	}

	/** 清除List中的所有item */
	public void clear() {
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * The position doubles as the id, so ids follow the rows' order rather than the items.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Subclasses return false to strip the footer's background drawable.
	 */
	protected boolean loadMoreHasBg() {
		return true;
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View it;
		int count = getCount();
		// With 10 items in STATE_LOAD_MORE, count is 11 and position 10 becomes the footer. In
		// STATE_LESS_ONE_PAGE the last row is a data item and goes to getRealView.
		if (position == (count - 1) && (getState() == STATE_LOAD_MORE || getState() == STATE_NO_MORE || state == STATE_EMPTY_ITEM || getState() == STATE_NETWORK_ERROR)) {
			// 如果滚到最后一个,并且状态是上拉刷新或者加载完全的时候,渲染最后一个cell
			it = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_list_cell_footer, null);
			if (!loadMoreHasBg())
				it.setBackgroundDrawable(null);
			ProgressBar pb = (ProgressBar) it.findViewById(R.id.pb_loading);
			TextView tv = (TextView) it.findViewById(R.id.tv_loading);
			switch (getState()) {
			case STATE_LOAD_MORE:// 正在加载更多
				it.setVisibility(View.VISIBLE);
				pb.setVisibility(View.VISIBLE);
				tv.setVisibility(View.VISIBLE);
				break;
			case STATE_NO_MORE:
				it.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
				tv.setText("没有更多内容了");
				break;
			case STATE_NETWORK_ERROR:
				it.setVisibility(View.VISIBLE);
				pb.setVisibility(View.GONE);
				tv.setVisibility(View.VISIBLE);
				// A network that is reachable gives the generic error text; otherwise the text
				// says no network is available.
				if (!NetworkUtil.isNetworkUnavailable(context)) {
					tv.setText("对不起,出错了");
				} else {
					tv.setText("没有可用的网络");
				}
				break;
			// Reached for STATE_EMPTY_ITEM: the footer row is counted but every part of it is
			// GONE.
			default:
				pb.setVisibility(View.GONE);
				it.setVisibility(View.GONE);
				tv.setVisibility(View.GONE);
				break;
			}
			LogUtil.log("*******************loadmore******************************");

		} else {
			it = getRealView(position, convertView, parent);
		}

		return it;

	}
	/**
	 * Builds the data rows; getView only calls it for positions that are not the footer.
	 */
	protected abstract View getRealView(int position, View convertView, ViewGroup parent);

}
