/*
 * Shows follow-up template categories as a name plus a count in parentheses; a count of 5 renders
 * as "(5)". The list passed to the constructor is held by reference, not copied. The caller edits
 * it and then calls notifyDataSetChanged. A null list makes getCount throw.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.FollowUpBean;

import java.util.ArrayList;

/**
 * 跟进模板分类列表
 * 
 */
public class FollowUpAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FollowUpBean> datas;

	public FollowUpAdapter(Context context, ArrayList<FollowUpBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public FollowUpBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_followup_item, null);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_num = (TextView) convertView.findViewById(R.id.item_num);
			// Keeping both views in the tag lets recycled rows skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FollowUpBean bean = datas.get(position);
		holder.item_name.setText(bean.getName());
		holder.item_num.setText("(" + bean.getNum() + ")");
		return convertView;
	}

	private class ViewHolder {
		private TextView item_name;
		private TextView item_num;
	}
}
