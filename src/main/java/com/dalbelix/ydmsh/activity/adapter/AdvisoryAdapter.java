/*
 * Lists Advisory messages with a title, a "start 至 end" time range and the content. Clicking one
 * opens AdvisoryDetailsActivity with the message id as "id". refresh swaps in the caller's list,
 * and add appends to whichever list is current.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.find.AdvisoryDetailsActivity;
import com.dalbelix.ydmsh.bean.Advisory;

import java.util.ArrayList;

/**
 * 引导美消息列表；点击一条进入消息详情
 */
public class AdvisoryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Advisory> datas = new ArrayList<Advisory>();

	public AdvisoryAdapter(Context context) {
		this.context = context;
	}

	public void refresh(ArrayList<Advisory> list) {
		// Stores the caller's list object itself. A later add therefore appends into that same
		// list, and the caller sees the change. A null list makes getCount throw.
		datas = list;
		notifyDataSetChanged();
	}

	public void add(ArrayList<Advisory> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_advisory_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Advisory item = datas.get(position);
		holder.title.setText(item.getTitle());
		// Both ends are joined as given, e.g. "09:00 至 18:00"; a null end prints as "null".
		holder.time.setText(item.getStartTime() + " 至 " + item.getEndtime());
		holder.content.setText(item.getContent());
		// Set on every bind, so a recycled row opens the message it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, AdvisoryDetailsActivity.class);
				intent.putExtra("id", item.getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView title, time, content;
	}
}
