/*
 * Expandable list of shop categories. Each parent category is a group with exactly one child row,
 * and that row holds a grid of the subcategories stored in childList under the parent's type name.
 * Tapping a subcategory opens SearchNewActivity with the chosen model, records its numeric type id
 * as the selection, and refreshes so the rebuilt grids highlight it. A group row shows text when
 * its parent has subcategories, or an icon and a divider when it has none. The context must be a
 * BaseActivity for the tap to work.
 */
package com.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.txguide.R;
import app.rensarex.SearchNewActivity;

import com.models.ShopCategoryModel;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.NumberUtil;
import com.sylarix.module.widget.ExactlyGridView;

import java.util.List;
import java.util.Map;

/**
 * 店铺分类适配器
 */
public class ShopCategoryAdapter extends BaseExpandableListAdapter {
	/**
	 * Keyed by parent type name; a parent without an entry has no subcategories, and parents with
	 * equal names share one list.
	 */
	private Map<String, List<ShopCategoryModel>> childList;
	private List<ShopCategoryModel> parentList;
	private Context context;
	

	public ShopCategoryAdapter(Context context,List<ShopCategoryModel> parent, Map<String, List<ShopCategoryModel>> child) {
		this.context = context;
		this.childList = child;
		this.parentList = parent;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the group's whole subcategory list, matching the single child row; childPosition
		// is ignored.
		return this.childList.get(this.parentList.get(groupPosition).getTypeName());
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.grid_shopcategory_child, null);
		ExactlyGridView childGridView = (ExactlyGridView)view.findViewById(R.id.GridView_toolbar);
		List<ShopCategoryModel> itemList = this.childList.get(this.parentList.get(groupPosition).getTypeName());
		// A missing or empty list leaves the grid without an adapter, so the child row shows
		// nothing.
		if(itemList != null && itemList.size() > 0){
			childGridView.setAdapter(new ChildGridViewAdapter(context,itemList));
			// The group position is stored on the grid so the shared click listener knows which
			// parent was tapped.
			childGridView.setTag(groupPosition);
			childGridView.setOnItemClickListener(onClickListener);
		}
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child row per group, even when the parent has no subcategories.
		return 1; 
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.parentList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_shopcategory_parent, null);
		TextView tv_parent = (TextView)view.findViewById(R.id.tv_parent);
		TextView tv_all = (TextView)view.findViewById(R.id.tv_all);
		ImageView iv_all = (ImageView)view.findViewById(R.id.iv_all);
		View line1 = view.findViewById(R.id.line1);
		tv_parent.setText(this.parentList.get(groupPosition).getTypeName());
		// Counts subcategories, not child rows, which are always one.
		if(getChildCount(groupPosition) > 0){
			tv_all.setVisibility(View.VISIBLE);
			iv_all.setVisibility(View.GONE);
			line1.setVisibility(View.GONE);
		}else{
			tv_all.setVisibility(View.GONE);
			iv_all.setVisibility(View.VISIBLE);
			line1.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	/**
	 * Returns 0 for a null parent or a parent with no list in childList.
	 */
	public int getChildCount(int groupPosition){
		int count = 0;
		ShopCategoryModel parent = parentList.get(groupPosition);
		if(parent != null){
			List<ShopCategoryModel> itemList = this.childList.get(parent.getTypeName());
			if(itemList != null){
				count = itemList.size();
			}
		}
		return count;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	private AdapterView.OnItemClickListener onClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long arg3) {
			int pos = (Integer)parent.getTag();
			List<ShopCategoryModel> itemList =  ShopCategoryAdapter.this.childList.get(parentList.get(pos).getTypeName());
			// Clicks outside the list or on a null model are ignored.
			if(itemList != null && position < itemList.size()){
				ShopCategoryModel model = itemList.get(position);
				if(model != null){
					Intent intent = new Intent();
					intent.setClass(context, SearchNewActivity.class);
					intent.putExtra("shopCategoryModel", model);
					((BaseActivity)context).startActivity(intent, false);
					// The selection is the subcategory's type id, not its grid position, so an
					// equal id in another group is highlighted too.
					ShopCategoryAdapter.this.setSeclection(NumberUtil.toInt(model.getTypeId()));
					// Redrawing rebuilds the child rows, whose new grid adapters read clickTemp.
					ShopCategoryAdapter.this.notifyDataSetChanged();
				}
			}
			

		}
	};
	class ChildGridViewAdapter extends BaseAdapter{
		private Context context;
		private List<ShopCategoryModel> value;
		ChildGridViewAdapter(Context _context,List<ShopCategoryModel> _value){
			this.context = _context;
			this.value = _value;
		}
		@Override
		public int getCount() {
			int count = 0;
			if(this.value != null){
				count = this.value.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; getView reads the model from value directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_shopcategory_child, null);
			TextView tv_child = (TextView)view.findViewById(R.id.tv_child);
			ShopCategoryModel item = this.value.get(position);
			if(item != null){
				tv_child.setText("【"+item.getTypeName()+"】");
				// The selected subcategory is drawn on the select color with white text; all
				// others use the unselect colors.
				if(clickTemp == NumberUtil.toInt(item.getTypeId())){
					tv_child.setBackgroundColor(context.getResources().getColor(R.color.category_select_bg_color));
					tv_child.setTextColor(Color.WHITE);
				}else{
					tv_child.setBackgroundColor(context.getResources().getColor(R.color.category_unselect_bg_color));
					tv_child.setTextColor(context.getResources().getColor(R.color.category_unselect_text_color));
				}
			}
			return view;
		}
		
	}
	/**
	 * Selected type id; it starts at -1 before any tap.
	 */
	private int clickTemp = -1;
	
	public void setSeclection(int position) {
		this.clickTemp = position;
	}

}
