/*
 * Adapts a list of CollocationProjectList groups to an ExpandableListView. Each group row shows
 * the group's PROJECT_TYPE_NAME, and each child row shows one entry of that group's
 * getCollocationProjectList(): its picture, name, sales count and two prices. Both kinds of row
 * keep their views in a holder stored as the view's tag, so the findViewById lookups run only when
 * a row is first inflated. The constructor stores the datas list by reference, so changes to that
 * list show only when the list view redraws.
 */
package com.dalbelix.ydmsh.activity.standard.project;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * 配套列表ExpandableAdapter
 */
public class CollocationExpandableAdapter extends BaseExpandableListAdapter {
	
	/**
	 * Each element is one group. Its getCollocationProjectList() must be non-null, because the
	 * child count and child lookups call size() and get() on it directly.
	 */
	private ArrayList<CollocationProjectList> datas;
	private Context context;
	
	public CollocationExpandableAdapter(Context context,ArrayList<CollocationProjectList> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return datas.get(groupPosition).getCollocationProjectList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return datas.get(groupPosition).getCollocationProjectList().get(childPosition);
	}

	/**
	 * Ids are plain positions, so they change whenever the list is reordered; this is why
	 * hasStableIds returns false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids repeat across groups (the first child of every group is 0), so they are unique
	 * only within one group.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder =null;
		if(convertView == null){
			groupViewHolder = new GroupViewHolder();
			convertView = View.inflate(context, R.layout.layout_collocation_groupview_item, null);
			groupViewHolder.groupview_text = (TextView) convertView.findViewById(R.id.groupview_text);
			groupViewHolder.line = convertView.findViewById(R.id.line);
			convertView.setTag(groupViewHolder);
		}else{
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// The divider line is hidden for the first group only, so no separator appears at the top
		// of the list. Both branches must set visibility, because a recycled view may carry either
		// state.
		if(groupPosition ==0){
			groupViewHolder.line.setVisibility(View.GONE);
		}else{
			groupViewHolder.line.setVisibility(View.VISIBLE);
		}
		groupViewHolder.groupview_text.setText(datas.get(groupPosition).getPROJECT_TYPE_NAME());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder=null;
		if(convertView == null){
			childViewHolder = new ChildViewHolder();
			convertView = View.inflate(context, R.layout.layout_collocation_childview_item1, null);
			
			childViewHolder.project_name = (TextView) convertView.findViewById(R.id.project_name);
			childViewHolder.buy_count = (TextView) convertView.findViewById(R.id.buy_count);
			childViewHolder.current_price = (TextView) convertView.findViewById(R.id.current_price);
			childViewHolder.cost_price = (TextView) convertView.findViewById(R.id.cost_price);
			childViewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(childViewHolder);
		}else{
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// Every field is rebound on each call, whether the view is new or recycled, so values from
		// a previous child never stay in a reused row.
		ImageManager.Load(datas.get(groupPosition).getCollocationProjectList().get(childPosition).getPICTURE_URL(), childViewHolder.img);
		childViewHolder.project_name.setText(datas.get(groupPosition).getCollocationProjectList().get(childPosition).getNAME());
		String yishouNum = datas.get(groupPosition).getCollocationProjectList().get(childPosition).getSALES_COUNT();
		// The sales count falls back to 0 when the value is null, empty or the literal text
		// "null". For example, SALES_COUNT "null" shows "已售 0", while "12" shows "已售 12".
		if(yishouNum !=null&&!"".equals(yishouNum) && !"null".equals(yishouNum)){
			childViewHolder.buy_count.setText("已售 " + datas.get(groupPosition).getCollocationProjectList().get(childPosition).getSALES_COUNT());
		}else{
			childViewHolder.buy_count.setText("已售 " + "0");
		}
		String xianjiaNum = 	datas.get(groupPosition).getCollocationProjectList().get(childPosition).getCURRENT_PRICE();
		String yuanjiaNum = 	datas.get(groupPosition).getCollocationProjectList().get(childPosition).getCOST_PRICE();
		// A price gets the "￥ " prefix only when it is present; a missing price shows a bare "0"
		// without the currency sign.
		if(xianjiaNum!=null&&!"".equals(xianjiaNum) && !"null".equals(xianjiaNum)){
			childViewHolder.current_price.setText("￥ " + xianjiaNum);
		}else{
			childViewHolder.current_price.setText("0");
			
		}
		if( yuanjiaNum!=null&&!"".equals(yuanjiaNum) && !"null".equals(yuanjiaNum)){
			childViewHolder.cost_price.setText("￥ " + yuanjiaNum);
		}else{
			childViewHolder.cost_price.setText("0");
			
		}
		// setFlags replaces the whole paint flag set, so strike-through and anti-aliasing are set
		// together here and any other paint flags on this TextView are cleared. The original price
		// always renders struck through.
		childViewHolder.cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable, so taps on them do not trigger child click handling.
		return false;
	}
	
	/**
	 * Holds one child row's views between binds and is stored as that row's tag. A recycled
	 * convertView is cast to this type, so it must come from the child layout.
	 */
	private class ChildViewHolder{
		ImageView img;
		TextView buy_count;
		TextView current_price;
		TextView cost_price;
		TextView project_name;
	}
	
	private class GroupViewHolder{
		TextView groupview_text;
		View line;
	}

}
