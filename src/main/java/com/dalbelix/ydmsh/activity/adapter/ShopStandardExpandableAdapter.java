/*
 * Feeds an expandable list of beauty standards, where each group is one standard and its
 * descriptions are the children. Group and child rows reuse view holders, load their picture
 * through ImageManager.LoadProject and show or hide a divider line by position. Tapping a child
 * row opens StandardServiceActivity for that description when the adapter's type is 0 or 1. The
 * screen is passed the type and a title built from the caller's name and the group name.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.standard.StandardServiceActivity;
import com.dalbelix.ydmsh.bean.BeautyStandards;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * 标准列表适配器
 */
public class ShopStandardExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * 标准列表数据
	 */
	private ArrayList<BeautyStandards> datas;

	/**
	 * Prefix for the title passed to the detail screen, joined to the group name with a hyphen.
	 */
	private String tjName;

	/**
	 * Only 0 and 1 make child rows open the detail screen. Any other value leaves child taps doing
	 * nothing.
	 */
	private int type = 0;

	private Context context;

	public ShopStandardExpandableAdapter(Context context,
			ArrayList<BeautyStandards> datas, int type, String tjName_) {
		super();
		this.context = context;
		this.datas = datas;
		this.type = type;
		tjName = tjName_;
	}

	@Override
	public int getGroupCount() {

		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A group whose description list is empty reports 0 children, so expanding it shows
		// nothing below the group row.
		return datas.get(groupPosition).getBeautyStandardDescs().size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return datas.get(groupPosition).getBeautyStandardDescs()
				.get(childPosition);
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

		// IDs are plain positions, which shift when the data changes, so they are reported as not
		// stable.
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
		// The arrow is set on every bind because a recycled group view may come from a group in
		// the other expansion state.
		if (isExpanded) {
			groupViewHolder.arrow_img
					.setBackgroundResource(R.drawable.arrow_up);
		} else {
			groupViewHolder.arrow_img
					.setBackgroundResource(R.drawable.arrow_down);
		}
		// Only the first group hides its line; every later group shows it.
		if (groupPosition == 0) {
			groupViewHolder.line.setVisibility(View.GONE);
		} else {
			groupViewHolder.line.setVisibility(View.VISIBLE);
		}
	
		ImageManager.LoadProject(datas.get(groupPosition).getResUrl(),groupViewHolder.img);
		groupViewHolder.groupview_text.setText(datas.get(groupPosition)
				.getName());
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder childViewHolder = null;
		if (convertView == null) {

			childViewHolder = new ChildViewHolder();
			convertView = View.inflate(context,
					R.layout.layout_child_standard_item, null);

			childViewHolder.childView_text = (TextView) convertView
					.findViewById(R.id.groupview_text);
			childViewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			childViewHolder.line = (View) convertView.findViewById(R.id.line);
			convertView.setTag(childViewHolder);
		} else {

			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// This is the opposite of the group rule: the line shows only on the first child of each
		// group.
		if (childPosition == 0) {
			childViewHolder.line.setVisibility(View.VISIBLE);
		} else {
			childViewHolder.line.setVisibility(View.GONE);
		}

		childViewHolder.childView_text.setText(datas.get(groupPosition)
				.getBeautyStandardDescs().get(childPosition).getTITLE());

		ImageManager.LoadProject(datas.get(groupPosition).getBeautyStandardDescs().get(childPosition).getTITLE_PICTURE(),childViewHolder.img);
		

		// The listener is set on the whole row and rebound on each call. groupPosition and
		// childPosition are captured as final, so a tap opens the description this row shows now.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both branches build the same Intent. type is sent as a string, and the title
				// joins the caller's name and the group name. Example: tjName "Face" and group
				// "Cleansing" give "Face-Cleansing".
				if (type == 0) {

					Intent intent = new Intent(context,
							StandardServiceActivity.class);
					intent.putExtra("beautyStandardDescId",datas.get(groupPosition)
							.getBeautyStandardDescs().get(childPosition).getID());
					intent.putExtra("type", type + "");
					intent.putExtra("tjName", tjName + "-" + datas.get(groupPosition).getName());
					context.startActivity(intent);
				} else if (type == 1) {

					Intent intent = new Intent(context,
							StandardServiceActivity.class);
					intent.putExtra("beautyStandardDescId",datas.get(groupPosition)
							.getBeautyStandardDescs().get(childPosition).getID());
					intent.putExtra("type", type + "");
					intent.putExtra("tjName", tjName + "-" + datas.get(groupPosition).getName());
					context.startActivity(intent);
				}
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Children report as not selectable to the list. Taps are handled by the click listener
		// each child row gets in getChildView.
		return false;
	}

	private class ChildViewHolder {

		TextView childView_text;
		ImageView img;
		View line;
	}

	private class GroupViewHolder {

		TextView groupview_text;
		ImageView img;
		View line;
		ImageView arrow_img;
	}
}
