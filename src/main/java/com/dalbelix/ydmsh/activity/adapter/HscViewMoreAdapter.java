/*
 * Renders the solution-plan strip for multiple selection, where each SolveSchemeCfg carries its
 * own selected flag, read through isIs. The adapter keeps no selection state. The caller flips the
 * flag on a bean in the shared list and calls notifyDataSetChanged, so the row redraws with the
 * selected or unselected background and text color.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.SolveSchemeCfg;

import java.util.ArrayList;

/**
 * 解决方案横向方案条适配器（多选，按isIs()显示选中状态）
 */
public class HscViewMoreAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SolveSchemeCfg> datas;

	public HscViewMoreAdapter(Context context, ArrayList<SolveSchemeCfg> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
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
			convertView = View.inflate(context, R.layout.layout_h_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(datas.get(position).getContent());
		// Selected rows get the filled background with white text; others get the outlined one
		// with pink text. Both are set each time so recycled rows never keep a stale look.
		if (datas.get(position).isIs()) {
			holder.title.setBackgroundResource(R.drawable.service_project_selected);
			holder.title.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			holder.title.setBackgroundResource(R.drawable.service_project_unselected);
			holder.title.setTextColor(context.getResources().getColor(R.color.pink));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView title;
	}
}
