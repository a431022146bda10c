/*
 * Shows solution groups whose children are projects that can be ticked, and reports each tick and
 * untick to a listener. Child rows read their checked state from a set of checked project beans,
 * so recycled views show the state of the item they now hold. A tap on a child row flips that
 * state. A tick sends a Project built from the bean's ID, prices, sales count and name; an untick
 * sends just the ID. Prices show as current price plus a struck-through cost price, falling back
 * to cost price alone when there is no current price.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.Solves;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 解决方案列表适配器
 */
public class SolveExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * 解决方案列表数据
	 */
	private ArrayList<Solves> datas;

	private Context context;
	
	/**
	 * Receives tick and untick events. It must be set through setOnBackProjectItem before any
	 * child row is tapped, because the click handler calls it without a null check.
	 */
	private OnBackProjectItem backProjectItem;

	/**
	 * Child items currently checked, so recycled rows show their own state.
	 */
	private Set<CollocationProjectList.CollocationProjectLists> checkedItems = new HashSet<CollocationProjectList.CollocationProjectLists>();

	/**
	 * Keeps the caller's list. The checked set starts empty whatever the data holds.
	 */
	public SolveExpandableAdapter(Context context, ArrayList<Solves> datas) {
		super();
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getGroupCount() {

		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return datas.get(groupPosition).getProjects().size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return datas.get(groupPosition).getProjects().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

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
		GroupViewHolder groupViewHolder = null;

		if (convertView == null) {
			
			groupViewHolder = new GroupViewHolder();

			convertView = View.inflate(context,
					R.layout.layout_collocation_groupview_item, null);

			groupViewHolder.groupview_text = (TextView) convertView
					.findViewById(R.id.groupview_text);
			groupViewHolder.line = (View)convertView.findViewById(R.id.line);

			convertView.setTag(groupViewHolder);
		}else{
			
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		if (groupPosition == 0) {
			groupViewHolder.line.setVisibility(View.GONE);
		} else {
			groupViewHolder.line.setVisibility(View.VISIBLE);
		}

		groupViewHolder.groupview_text
				.setText(datas.get(groupPosition).getName());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// Each child is cast to CollocationProjectLists, so every project list inside a Solves
		// must hold that type or binding throws ClassCastException.
		final CollocationProjectList.CollocationProjectLists projectLists = (CollocationProjectList.CollocationProjectLists) datas
				.get(groupPosition).getProjects().get(childPosition);

		ChildViewHolder childViewHolder = null;
		if (convertView == null) {
			
			childViewHolder = new ChildViewHolder();
			convertView = View.inflate(context,
					R.layout.layout_collocation_childview_item, null);
			
			childViewHolder.toggle_Atnight = (ToggleButton) convertView.findViewById(R.id.toggle_Atnight);
			childViewHolder.project_name = (TextView) convertView
					.findViewById(R.id.project_name);
			childViewHolder.buy_count = (TextView) convertView
					.findViewById(R.id.buy_count);
			childViewHolder.current_price = (TextView) convertView
					.findViewById(R.id.current_price);
			childViewHolder.cost_price = (TextView) convertView
					.findViewById(R.id.cost_price);
			childViewHolder.img = (ImageView) convertView.findViewById(R.id.img);

			convertView.setTag(childViewHolder);
		}else{
			
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		final ChildViewHolder holder = childViewHolder;
		// This is set on every bind, including recycled views, so a toggle never keeps the state
		// of the item its view showed before. Whether an item counts as checked depends on the
		// HashSet's equality check on the bean object.
		holder.toggle_Atnight.setChecked(checkedItems.contains(projectLists));
		
		// Taps go to the whole row, not the toggle. The set is updated before the listener is
		// called, so a callback that refreshes the list sees the new state.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The toggle state is bound from checkedItems, so a recycled row shows its own item's state.
				if(checkedItems.contains(projectLists)){
					
					checkedItems.remove(projectLists);
					holder.toggle_Atnight.setChecked(false);
					backProjectItem.onBackProjectItemId(projectLists.getID());
				}else{
					
					checkedItems.add(projectLists);
					holder.toggle_Atnight.setChecked(true);
					// Only the ID, prices, sales count and name are copied into the Project sent
					// on a tick. An untick sends only the ID, so the receiver has to match items
					// by ID.
					Project project = new Project();
					project.setId(projectLists.getID());
					project.setCost_price(projectLists.getCOST_PRICE());
					project.setCurrent_price(projectLists.getCURRENT_PRICE());
					project.setSales_count(projectLists.getSALES_COUNT());
					project.setProject_name(projectLists.getNAME());
					
					backProjectItem.onBackProjectItem(project);
				}
			}
		});
		

		ImageManager.LoadProject(projectLists.getPICTURE_URL(),
				childViewHolder.img);

		childViewHolder.project_name.setText(projectLists.getNAME());
		childViewHolder.buy_count.setText("已售 "
				+ projectLists.getSALES_COUNT());
		// A missing or empty current price changes the layout: the cost price moves into the
		// current-price slot and the struck-through slot is left blank. Example: current "" and
		// cost "88" show "￥" plus the MathUtil.stringKeep2Decimal result for "88" as the current
		// price, and nothing as the cost.
		if (projectLists.getCURRENT_PRICE() != null
				&& !projectLists.getCURRENT_PRICE().equals("")) {
			childViewHolder.current_price.setText("￥"
					+ MathUtil.stringKeep2Decimal(projectLists.getCURRENT_PRICE()));
			childViewHolder.cost_price.setText("￥"
					+ MathUtil.stringKeep2Decimal(projectLists.getCOST_PRICE()));
		} else {

			childViewHolder.current_price.setText("￥"
					+ MathUtil.stringKeep2Decimal(projectLists.getCOST_PRICE()));
			childViewHolder.cost_price.setText("");
		}


		// setFlags replaces all paint flags with strike-through and anti-alias. Applying it on
		// each bind keeps recycled views consistent, even when the text is empty.
		childViewHolder.cost_price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return false;
	}
	
	/**
	 * Replaces any earlier listener, so only the most recent one receives events.
	 */
	public void setOnBackProjectItem(OnBackProjectItem backProjectItem){
		this.backProjectItem = backProjectItem;
	}

	private class ChildViewHolder {

		ToggleButton toggle_Atnight;
		TextView project_name;
		TextView buy_count;
		TextView current_price;
		TextView cost_price;
		ImageView img;
	}

	private class GroupViewHolder {

		View line;
		TextView groupview_text;
	}
}
