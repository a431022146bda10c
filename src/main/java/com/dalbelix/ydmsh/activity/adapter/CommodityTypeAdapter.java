/*
 * Feeds the gift-type filter popup, showing each type's NAME field in the same row layout the
 * score-range popup uses. setData copies into an owned list, treats null as empty and notifies the
 * list so it redraws.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.ScoreCommodityList;

import java.util.ArrayList;

/**
 * 礼品类型筛选弹框的列表
 */
public class CommodityTypeAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ScoreCommodityList.type> list;

	public CommodityTypeAdapter(Context context) {
		mContext = context;
		list = new ArrayList<ScoreCommodityList.type>();
	}

	public void setData(ArrayList<ScoreCommodityList.type> list) {
		this.list.clear();
		if (list != null) {
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ScoreCommodityList.type getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change whenever setData reorders or replaces the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.me_popup_type_item, null);
		}
		((TextView) convertView.findViewById(R.id.me_type_name)).setText(getItem(position).NAME);
		return convertView;
	}
}
