/*
 * Fills the bottom type bar of the consultation form with the beauty types the user can switch to,
 * one name per row. setData copies into the adapter's own list, treats null as empty and then
 * notifies the list. getItem returns the typed TableBeautyType, so a click position leads straight
 * to the chosen type.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.InterrogationTable;

import java.util.ArrayList;

/**
 * 问诊表底部（美容，美体。。。。。。）类型条：列出可切换到的其他美容类型
 */
public class InterrogationTableBottomListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InterrogationTable.TableBeautyType> typeList;

	public InterrogationTableBottomListAdapter(Context context) {
		this.context = context;
		typeList = new ArrayList<InterrogationTable.TableBeautyType>();
	}

	public void setData(ArrayList<InterrogationTable.TableBeautyType> list) {
		typeList.clear();
		if (list != null) {
			typeList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public InterrogationTable.TableBeautyType getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.interrogation_table_bottom_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the name field of each type is shown.
		holder.name.setText(getItem(position).name);
		return convertView;
	}

	private class ViewHolder {
		TextView name;
	}
}
