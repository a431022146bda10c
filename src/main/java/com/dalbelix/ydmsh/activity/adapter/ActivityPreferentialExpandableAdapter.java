/*
 * Two-level list over the caller's Preferential list. Each group is one event type and shows its
 * type name, and its children come from that group's getDATA_LIST(). Child rows use the same
 * layout and click behavior as ActivityPreferentialAdapter, opening ActivityDetailsActivity with
 * "id" and "title" extras.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ActivityDetailsActivity;
import com.dalbelix.ydmsh.bean.Preferential;
import com.dalbelix.ydmsh.bean.Preferential.PreferentialList;

import java.util.ArrayList;

/**
 * 按活动类型分组的活动列表：组为活动类型名称，子项为该类型下的活动，点击子项进入活动详情
 */
public class ActivityPreferentialExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<Preferential> datas;

	public ActivityPreferentialExpandableAdapter(Context context, ArrayList<Preferential> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose DATA_LIST is null is shown with no children instead of failing.
		ArrayList<PreferentialList> list = datas.get(groupPosition).getDATA_LIST();
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// This has no null check, so callers must pass only child indexes below getChildrenCount
		// for that group.
		return datas.get(groupPosition).getDATA_LIST().get(childPosition);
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
		// Ids are plain positions, which change whenever the data changes, so they are reported as
		// unstable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_activity_groupview_item, null);
		}
		// Looked up on every call because group rows keep no holder.
		TextView groupview_text = (TextView) convertView.findViewById(R.id.groupview_text);
		groupview_text.setText(datas.get(groupPosition).getEVENT_TYPE_NAME());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_activity_childview_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView content = (TextView) convertView.findViewById(R.id.content);
		final PreferentialList item = datas.get(groupPosition).getDATA_LIST().get(childPosition);
		name.setText(item.getEVENT_NAME());
		content.setText(item.getDESCRIPTION());
		// Replaced on every bind, so a recycled child row opens the event it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ActivityDetailsActivity.class);
				intent.putExtra("id", item.getEVENT_ID());
				intent.putExtra("title", item.getEVENT_NAME());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report themselves selectable, but clicks are handled by each row's own listener
		// set in getChildView.
		return true;
	}
}
