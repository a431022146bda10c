/*
 * Renders the beauty-plan tab strip with single selection. Only the row whose position equals
 * selectedPosition gets the selected background and pink text; all others get the normal style.
 * The first plan is highlighted until refresh is called. The plan list is shared with the caller.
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
 * 美丽方案横向方案条适配器（单选，当前方案高亮）
 */
public class HscViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SolveSchemeCfg> datas;
	// 当前选中的方案位置
	private int selectedPosition = 0;

	public HscViewAdapter(Context context, ArrayList<SolveSchemeCfg> datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * 选中某个方案并刷新高亮
	 */
	public void refresh(int selectedPosition) {
		// A position outside 0 to count-1 leaves every tab unhighlighted. Passing the current
		// value still forces a redraw.
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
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
		// Both branches set the background and the color because recycled rows keep their last
		// style.
		if (position == selectedPosition) {
			holder.title.setBackgroundResource(R.drawable.tab_selected);
			holder.title.setTextColor(context.getResources().getColor(R.color.actionbar_pink));
		} else {
			holder.title.setBackgroundResource(R.drawable.tab_normal);
			holder.title.setTextColor(context.getResources().getColor(R.color.tab_normal));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView title;
	}
}
