/*
 * Shows beauty standards as an expandable list where each group has a header with icon, name and
 * expand arrow, plus exactly one child row holding a grid of that group's standards. The grid gets
 * its own HealthStandardGridAdapter, built from the group's getBeautyStandardDescs list and the
 * listener passed in here. Taps on grid buttons therefore go to that listener rather than to the
 * expandable list's child click handling. Group and child positions double as ids.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.BeautyStandards;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.MyGridView;

import java.util.ArrayList;

/**
 * 健康美列表适配器: 每组一个子项, 子项为该组标准的按钮网格
 */
public class HealthStandardExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * 网格按钮点击回调
	 */
	public interface OnExpandGridViewItemClickListener {
		void onGridItemClick(String id, String name);
	}

	private ArrayList<BeautyStandards> datas;
	private Context context;
	private OnExpandGridViewItemClickListener listener;

	public HealthStandardExpandableAdapter(Context context,
			ArrayList<BeautyStandards> datas, OnExpandGridViewItemClickListener listener) {
		super();
		this.context = context;
		this.datas = datas;
		this.listener = listener;
	}

	@Override
	public int getGroupCount() {
		// The list is held by reference from the constructor, so caller edits show after
		// notifyDataSetChanged.
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// 整组标准放在一个网格里
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The single child object is the whole list of standards for the group, matching the one
		// grid row.
		return datas.get(groupPosition).getBeautyStandardDescs();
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
					R.layout.layout_group_standard_item, null);
			groupViewHolder.groupview_text = (TextView) convertView
					.findViewById(R.id.groupview_text);
			groupViewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			groupViewHolder.line = (View) convertView.findViewById(R.id.line);
			groupViewHolder.arrow_img = (ImageView) convertView
					.findViewById(R.id.arrow_img);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		if (isExpanded) {
			// The arrow is set on every bind because a recycled group view may still show the
			// other state.
			groupViewHolder.arrow_img.setBackgroundResource(R.drawable.arrow_up);
		} else {
			groupViewHolder.arrow_img.setBackgroundResource(R.drawable.arrow_down);
		}
		if (groupPosition == 0) {
			// The divider line is hidden only above the first group.
			groupViewHolder.line.setVisibility(View.GONE);
		} else {
			groupViewHolder.line.setVisibility(View.VISIBLE);
		}
		ImageManager.LoadProject(datas.get(groupPosition).getResUrl(), groupViewHolder.img);
		groupViewHolder.groupview_text.setText(datas.get(groupPosition).getName());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = null;
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			convertView = View.inflate(context,
					R.layout.layout_child_standard_item1, null);
			childViewHolder.gridView = (MyGridView) convertView
					.findViewById(R.id.gridView);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// A new grid adapter is created on every bind, including for recycled rows, so the grid
		// always shows the current group's standards.
		childViewHolder.gridView.setAdapter(new HealthStandardGridAdapter(context,
				datas.get(groupPosition).getBeautyStandardDescs(), listener));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// 点击由网格按钮处理
		return false;
	}

	private class ChildViewHolder {
		MyGridView gridView;
	}

	private class GroupViewHolder {
		TextView groupview_text;
		ImageView img;
		View line;
		ImageView arrow_img;
	}
}
