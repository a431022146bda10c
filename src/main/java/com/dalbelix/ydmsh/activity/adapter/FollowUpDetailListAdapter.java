/*
 * Lists follow-up templates, each row showing its content text and a check box that appears only
 * in edit mode. Edit mode is read from the static flag FollowUpDetailListActivity.isEdit each time
 * a row is bound. After flipping the flag, the caller must call notifyDataSetChanged for visible
 * rows to change. The data list is shared with the caller, not copied.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.archives.FollowUpDetailListActivity;
import com.dalbelix.ydmsh.bean.FollowUpDetailBean;

import java.util.ArrayList;

/**
 * 跟进模板列表，编辑状态下每行显示选择框
 * 
 */
public class FollowUpDetailListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FollowUpDetailBean> datas;

	public FollowUpDetailListAdapter(Context context, ArrayList<FollowUpDetailBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public FollowUpDetailBean getItem(int position) {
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
			convertView = View.inflate(context, R.layout.layout_followup_detail_item, null);
			holder.item_selecttor = (CheckBox) convertView.findViewById(R.id.item_selecttor);
			holder.item_content = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 编辑状态显示选择框
		if (FollowUpDetailListActivity.isEdit) {
			holder.item_selecttor.setVisibility(View.VISIBLE);
		} else {
			// GONE, not INVISIBLE, lets the content text take the box's space outside edit mode.
			// Setting visibility in both branches also resets recycled rows.
			holder.item_selecttor.setVisibility(View.GONE);
		}
		holder.item_content.setText(datas.get(position).getContent());
		return convertView;
	}

	private class ViewHolder {
		private CheckBox item_selecttor;
		private TextView item_content;
	}
}
