/*
 * Keeps its own list of PreferentialList events. refresh replaces the list for a first page and
 * add extends it with later pages. Each row shows the event name and description. Clicking a row
 * starts ActivityDetailsActivity with the event id as "id" and its name as "title".
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ActivityDetailsActivity;
import com.dalbelix.ydmsh.bean.Preferential.PreferentialList;

import java.util.ArrayList;

/**
 * 商家活动列表（活动名称、活动描述），点击进入活动详情
 */
public class ActivityPreferentialAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Owned by the adapter and never reassigned, so callers' lists are copied in rather than
	 * shared.
	 */
	private ArrayList<PreferentialList> datas = new ArrayList<PreferentialList>();

	public ActivityPreferentialAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 刷新（第一页）
	 */
	public void refresh(ArrayList<PreferentialList> list) {
		// Clearing before adding means a refresh with 10 items leaves exactly 10 rows, whatever
		// was shown before. A null list makes addAll throw a NullPointerException.
		datas.clear();
		datas.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 加载更多（追加下一页）
	 */
	public void add(ArrayList<PreferentialList> list) {
		// Appends after the existing rows: 10 shown plus 10 added gives 20.
		datas.addAll(list);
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_activity_childview_item, null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final PreferentialList item = datas.get(position);
		viewHolder.name.setText(item.getEVENT_NAME());
		viewHolder.content.setText(item.getDESCRIPTION());
		// Reset on every bind, so a recycled row opens the event it now shows.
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

	class ViewHolder {
		private TextView name;
		private TextView content;
	}
}
