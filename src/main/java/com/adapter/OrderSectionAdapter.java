/*
 * Groups orders into day sections for a pinned-header list and draws each order row and each day
 * header. initSectionMap buckets a page of orders by the first ten characters of their creation
 * date. Section indexes 0, 1, 2 and so on are handed out in the order days first appear, and the
 * day-to-index lookup is kept in days so later pages join existing sections. getItemView shows
 * either the performance figure or the commission figures, depending on orderDetaiType, and that
 * type is also passed to the detail screen when a row is tapped. Each header reads the date of its
 * section's first order and shows it as day/month in two font sizes.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.guideInfo.achievements.PerformanceDetailActivity;

import com.models.OrderGoodsModel;
import com.models.OrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sylarix.module.pinnedheaderlistview.SectionedBaseAdapter;
import com.sylarix.module.util.CollectionUtil;
import com.sylarix.module.util.StringUtil;
import com.sylarix.module.util.ViewHolderUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderSectionAdapter extends SectionedBaseAdapter{
	private Context context;
	/**
	 * Amounts are always shown with two decimals, e.g. 12.5 becomes "12.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Section index to that section's orders; getSectionCount reports map.size(), so the list asks
	 * for keys 0 to size-1, which initSectionMap fills consecutively.
	 */
	private Map<Integer, List<OrderModel>> map = new HashMap<Integer, List<OrderModel>>();
	/**
	 * Date prefix to section index, so orders of the same day on later pages join the section
	 * already created for it.
	 */
	private Map<String, Integer> days = new HashMap<String, Integer>();
	private int orderDetaiType = 1;
	
	public OrderSectionAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * days and sectionCount are left untouched, so they keep describing the grouping built by
	 * initSectionMap rather than this map.
	 */
	public void setMap(Map<Integer, List<OrderModel>> map){
		this.map = map;
		notifyDataSetChanged();
	}


	/**
	 * 设置详情
	 * @param orderDetaiType 1、业绩详情 其他、佣金详情
	 */
	public void setOrderDetaiType(int orderDetaiType){
		// No refresh is triggered; rows bound afterwards use the new type, and row clicks read the
		// field when they happen.
		this.orderDetaiType = orderDetaiType;
	}


	@Override
	public Object getItem(int section, int position) {
		// Rows read their models from map directly, so no item or id lookup is provided.
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return map == null ? 0 : map.size();
	}


	@Override
	public int getCountForSection(int section) {
		// A list must exist for every section below getSectionCount; initSectionMap creates one
		// only when it adds an order to it.
		List<OrderModel> orderModelList = map.get(section);
		return orderModelList.size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		OrderModel model = map.get(section).get(position);
		// A fresh row is inflated on every call, so each visibility setting below starts from the
		// layout's defaults.
		convertView = LayoutInflater.from(
				parent.getContext()).inflate(R.layout.item_performance_detail,
				null);
		convertView.setOnClickListener(new OrderDetailClickListener(model));
		TextView tv_Commission = (TextView) ViewHolderUtil.get(convertView, R.id.tv_commission);
		if(!StringUtil.isEmpty(model.getMoneyId())){
			tv_Commission.setText("佣金：￥" + df.format(model.getCommission()));
		}else{
			tv_Commission.setText("佣金：￥" + df.format(model.getCommission()));
		}
		TextView tv_receivedCommission = (TextView) ViewHolderUtil.get(convertView, R.id.tv_receivedCommission);
		// The income status is shown after a leading space, wrapped in parentheses.
		tv_receivedCommission.setText(" ("+model.getIncomeStatus()+")");
		TextView tv_sales = (TextView) ViewHolderUtil.get(convertView, R.id.tv_sales);
		// Without a moneyId a "+ " is prefixed, e.g. 30 shows as "业绩：+ 30.00"; with one, the value
		// is shown without it.
		if(!StringUtil.isEmpty(model.getMoneyId())){
			tv_sales.setText("业绩：" + df.format(model.getArchiveMent()));
		}else{
			tv_sales.setText("业绩：+ " + df.format(model.getArchiveMent()));
		}
		// Type 1 shows only the performance line; any other type shows only the two commission
		// lines.
		if(this.orderDetaiType == 1){
			tv_sales.setVisibility(View.VISIBLE);
			tv_receivedCommission.setVisibility(View.GONE);
			tv_Commission.setVisibility(View.GONE);
		}else{
			tv_sales.setVisibility(View.GONE);
			tv_Commission.setVisibility(View.VISIBLE);
			tv_receivedCommission.setVisibility(View.VISIBLE);
		}
		View line2 = ViewHolderUtil.get(convertView, R.id.line2);
		// The divider is hidden under a section's last row, e.g. in a three-order section only
		// position 2 has no line.
		if(position == map.get(section).size()-1){
			line2.setVisibility(View.GONE);
		}else{
			line2.setVisibility(View.VISIBLE);
		}
		View single_ll = ViewHolderUtil.get(convertView, R.id.single_ll);
		ImageView single_iv = (ImageView)ViewHolderUtil.get(convertView, R.id.single_iv);
		TextView single_title_tv = (TextView)ViewHolderUtil.get(convertView, R.id.single_title_tv);
		View more_ll = ViewHolderUtil.get(convertView, R.id.more_ll);
		ImageView more_first_pic_iv = (ImageView)ViewHolderUtil.get(convertView, R.id.more_first_pic_iv);
		ImageView more_second_pic_iv = (ImageView)ViewHolderUtil.get(convertView, R.id.more_second_pic_iv);
		View more_ellipsize_ll = ViewHolderUtil.get(convertView, R.id.more_ellipsize_ll);
		OrderGoodsModel[] itemList = model.getItemList();
		// Two or more goods use the picture-strip layout; zero goods, one good or a null array use
		// the single layout.
		if(itemList!=null && itemList.length>1){
			single_ll.setVisibility(View.GONE);
			more_ll.setVisibility(View.VISIBLE);
		}else{
			single_ll.setVisibility(View.VISIBLE);
			more_ll.setVisibility(View.GONE);
		}
		TextView stateTv = (TextView) ViewHolderUtil.get(convertView,R.id.state);
		// A goodsId marks a return, otherwise a moneyId marks a refund; with neither the label is
		// hidden.
		if(!StringUtil.isEmpty(model.getGoodsId())){
			stateTv.setText("退货单");
			stateTv.setVisibility(View.VISIBLE);
		}else if(StringUtil.isEmpty(model.getGoodsId()) && !StringUtil.isEmpty(model.getMoneyId())){
			stateTv.setText("退款单");
			stateTv.setVisibility(View.VISIBLE);
		}else{
			stateTv.setVisibility(View.GONE);
		}
		if(itemList!=null){
			if(itemList.length<=1){
				// A lone good shows its picture and title; an empty array or a null first entry
				// only clears the title.
				if(itemList.length==1 && itemList[0]!=null){
					ImageLoader.getInstance().displayImage(itemList[0].getPicPath(), single_iv);
					single_title_tv.setText(itemList[0].getTitle());
				}else{
					single_title_tv.setText("");
				}
			}else if(itemList.length==2){
				ImageLoader.getInstance().displayImage(itemList[0].getPicPath(), more_first_pic_iv);
				ImageLoader.getInstance().displayImage(itemList[1].getPicPath(), more_second_pic_iv);
				more_ellipsize_ll.setVisibility(View.INVISIBLE);
			}else{
				ImageLoader.getInstance().displayImage(itemList[0].getPicPath(), more_first_pic_iv);
				ImageLoader.getInstance().displayImage(itemList[1].getPicPath(), more_second_pic_iv);
				more_ellipsize_ll.setVisibility(View.VISIBLE);
			}
		}else{
			single_title_tv.setText("");
		}
		return convertView;
	}
	
	
	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		LinearLayout layout = null;
		// Header views are reused when offered, unlike item rows.
		if (convertView == null) {
			LayoutInflater inflator = (LayoutInflater) parent.getContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout) inflator.inflate(R.layout.item_performance_detail_head, null);
		}else{
			layout = (LinearLayout)convertView;
		}
		TextView createDate = (TextView)layout.findViewById(R.id.tv_month);
		// For an empty section parseTime is skipped, so a reused header keeps its previous text.
		boolean empty = CollectionUtil.isEmpty(map.get(section));
		if(!empty){
			parseTime(map.get(section).get(0).getCreateDate(), createDate);
		}
		return layout;
	}
	
	/**
	 * Next free section index; after a clear it equals the number of sections created.
	 */
	int sectionCount = 0;
	/**
	 * isClear starts over; otherwise the page is appended. E.g. from empty, orders dated on days
	 * A, B, A give section 0 with the first and third orders and section 1 with the second.
	 */
	public void initSectionMap(boolean isClear,List<OrderModel> orderModelList) {
		if(isClear){
			map.clear();
			days.clear();
			sectionCount = 0;
		}
		// An empty page adds nothing; existing sections are kept unless isClear was set.
		if (orderModelList.isEmpty()) {
			this.notifyDataSetChanged();
			return;
		}
		for (int i = 0; i < orderModelList.size(); i++) {
			OrderModel holidays = orderModelList.get(i);
			// Dates shorter than 10 characters are skipped, since substring(0, 10) needs them;
			// such orders never appear in the list.
			if(holidays.getCreateDate().length()>=10){
				// The whole date is the key, so orders share a section only on the same day.
				String day = holidays.getCreateDate().substring(0, 10);
				// The first order of a new day opens a section at the next index.
				if (days.get(day) == null) {
					days.put(day, sectionCount);
					List<OrderModel>  orders = new ArrayList<OrderModel>();
					map.put(sectionCount, orders);
					sectionCount++;
				}
				// Orders are appended in arrival order, so each section keeps the order of the
				// pages and of the orders within them.
				map.get(days.get(day)).add(holidays);
			}
		}
		this.notifyDataSetChanged();
	}
	/**
	 * 转换时间格式 yyyy-MM-dd类型时间 成 dd/MM月设置时间的字体
	 * */
	private void parseTime(String time , TextView textView) {
		StringBuilder sb = new StringBuilder("");
		sb.append(time.substring(8, 10));
		sb.append("/");
		sb.append(time.substring(5, 7));
		sb.append("月");
		Spannable WordtoSpan = new SpannableString(sb);
		WordtoSpan.setSpan(new AbsoluteSizeSpan(20, true), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		WordtoSpan.setSpan(new AbsoluteSizeSpan(11, true), 3, sb.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
		textView.setText(WordtoSpan);
	}

	/**
	 * Opens PerformanceDetailActivity with the tapped order serialized under "orderModel" and the
	 * adapter's orderDetaiType as read at click time.
	 */
	public class OrderDetailClickListener implements View.OnClickListener {
		private OrderModel model;
 
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(context,PerformanceDetailActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("orderModel", model);
			intent.putExtra("orderDetaiType",orderDetaiType);
			intent.putExtras(b);
			context.startActivity(intent);
		}

		public OrderDetailClickListener(final OrderModel model) {
			this.model = model;
		}
	}

}
