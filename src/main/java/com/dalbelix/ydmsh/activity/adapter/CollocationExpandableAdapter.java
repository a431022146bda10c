/*
 * Shows projects grouped by project type in an expandable list: each group header carries the type
 * name and each child row carries one project. Tapping a child's toggle area flips its check,
 * records the id in `selectedIds`, and reports the change through `OnBackProjectItem`. Tapping the
 * rest of the row opens `CollocationProjectaActivity` with a serialized `Project`. `selectedIds`
 * starts empty and is changed only by those toggle taps, so the check marks survive scrolling but
 * not a new adapter.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.CollocationProjectaActivity;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class CollocationExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList< CollocationProjectList> datas;
	private OnBackProjectItem backProjectItem;
	/**
	 * Holds the ids checked in this adapter; each toggle is restored from it when its row is
	 * bound. Because it is a set, adding the same id twice has no effect.
	 */
	private HashSet<Object> selectedIds = new HashSet<Object>();
	public CollocationExpandableAdapter(Context context, ArrayList< CollocationProjectList> datas,OnBackProjectItem mBackProjectItem) {
		this.context = context;
		this.datas = datas;
		this.backProjectItem=mBackProjectItem;
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group's child list must be non-null, since its size is read directly.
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

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group, so the same id appears in different groups;
		// `hasStableIds` returns false to match.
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
			groupViewHolder.line = convertView
					.findViewById(R.id.line);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// The divider is hidden for the first header only. It is set visible otherwise because a
		// recycled header may have been the first one earlier.
		if(groupPosition==0){
			groupViewHolder.line.setVisibility(View.GONE);
		}else{
			groupViewHolder.line.setVisibility(View.VISIBLE);
		}
		groupViewHolder.groupview_text.setText(datas.get(groupPosition)
				.getPROJECT_TYPE_NAME());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The item is looked up before the view is reused so that the listeners below can capture
		// it.
		final CollocationProjectList.CollocationProjectLists projectLists= datas.get(groupPosition)
				.getCollocationProjectList().get(childPosition);
		ChildViewHolder childViewHolder = null;
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			convertView = View.inflate(context,
					R.layout.layout_collocation_childview_item, null);
			childViewHolder.toggle_Atnight = (ToggleButton) convertView
					.findViewById(R.id.toggle_Atnight);
			childViewHolder.project_name = (TextView) convertView
					.findViewById(R.id.project_name);
			childViewHolder.buy_count = (TextView) convertView
					.findViewById(R.id.buy_count);
			childViewHolder.current_price = (TextView) convertView
					.findViewById(R.id.current_price);
			childViewHolder.cost_price = (TextView) convertView
					.findViewById(R.id.cost_price);
			childViewHolder.img = (ImageView) convertView
					.findViewById(R.id.img);
			childViewHolder.root = (LinearLayout) convertView
					.findViewById(R.id.root);
			childViewHolder.root_tb = (LinearLayout) convertView
					.findViewById(R.id.root_tb);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		final ChildViewHolder holder = childViewHolder;
		// Tapping root_tb flips the toggle by hand and reports the new state. The toggle is set
		// on bind from the ids selected in this adapter.
		childViewHolder.toggle_Atnight.setChecked(selectedIds.contains(projectLists.getID()));
		childViewHolder.root_tb.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The toggle is flipped by hand here, and the set is updated before the callback
				// runs. Unchecking reports only the id, while checking reports a `Project` with
				// id, prices, sales count and name.
				if(holder.toggle_Atnight.isChecked()){
					holder.toggle_Atnight.setChecked(false);
					selectedIds.remove(projectLists.getID());
					backProjectItem.onBackProjectItemId(projectLists.getID());
				}else{
					holder.toggle_Atnight.setChecked(true);
					selectedIds.add(projectLists.getID());
					Project project=new Project();
					project.setId(projectLists.getID());
					project.setCost_price(projectLists.getCOST_PRICE());
					project.setCurrent_price(projectLists.getCURRENT_PRICE());
					project.setSales_count(projectLists.getSALES_COUNT());
					project.setProject_name(projectLists.getNAME());
					backProjectItem.onBackProjectItem(project);
				}
			}
		});
		childViewHolder.root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds a fuller `Project` than the toggle does, adding praise, duration and
				// image, and passes it as the Serializable extra "project" to the detail screen.
				Project project=new Project();
				project.setId(projectLists.getID());
				project.setCost_price(projectLists.getCOST_PRICE());
				project.setCurrent_price(projectLists.getCURRENT_PRICE());
				project.setPraise(StringUtils.getStringForDefault(projectLists.getPRAISE()));
				project.setProject_name(projectLists.getNAME());
				project.setProject_time(projectLists.getOPERA_DATE());
				project.setSales_count(StringUtils.getStringForDefault(projectLists.getSALES_COUNT()));
				project.setProject_img(projectLists.getPICTURE_URL());
				Intent intent=new Intent(context, CollocationProjectaActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("project", project);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		ImageManager.LoadProject(projectLists.getPICTURE_URL(), childViewHolder.img);
		childViewHolder.project_name.setText(projectLists.getNAME());
		// The sales count is shown as it is, without the default handling used for the detail
		// `Project`.
		childViewHolder.buy_count.setText("已售 "+ projectLists.getSALES_COUNT());
		// When a current price exists, both prices are shown with the cost price struck through.
		// When it is missing, the cost price is shown as the current price and the struck field is
		// cleared.
		if(projectLists.getCURRENT_PRICE()!=null&&!projectLists.getCURRENT_PRICE().equals("")){
			childViewHolder.current_price.setText("￥" + MathUtil.stringKeep2Decimal(projectLists.getCURRENT_PRICE()));
			childViewHolder.cost_price.setText("￥" + MathUtil.stringKeep2Decimal(projectLists.getCOST_PRICE()));
		}else{
			childViewHolder.current_price.setText("￥" + MathUtil.stringKeep2Decimal(projectLists.getCOST_PRICE()));
			childViewHolder.cost_price.setText("");
		}
		// Replaces all paint flags with strike-through and anti-aliasing on every bind of a child
		// row.
		childViewHolder.cost_price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG /* 中划线 */| Paint.ANTI_ALIAS_FLAG /* 抗锯齿 */);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false keeps the list from treating child taps as selections; the click
		// listeners on `root` and `root_tb` handle every interaction.
		return false;
	}

	private class GroupViewHolder {
		TextView groupview_text;
		View line;
	}

	private class ChildViewHolder {
		ImageView img;
		TextView project_name, cost_price, buy_count,
				current_price;
		ToggleButton toggle_Atnight;
		LinearLayout root,root_tb;
	}
}
