/*
 * Lists the user's messages with title, time and content, reusing the advisory item layout.
 * refresh keeps the caller's list itself instead of copying it. Later add calls therefore append
 * into that same caller-owned list, and outside changes to it show on the next redraw. A null list
 * passed to refresh makes getCount throw.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.Message;

import java.util.ArrayList;

/**
 * 我的消息列表
 */
public class MessageListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Message> datas = new ArrayList<Message>();

	public MessageListAdapter(Context context) {
		this.context = context;
	}

	public void refresh(ArrayList<Message> list) {
		datas = list;
		notifyDataSetChanged();
	}

	public void add(ArrayList<Message> list) {
		// This appends to whichever list refresh last installed, which may belong to the caller.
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
		Message item = datas.get(position);
		holder.title.setText(item.getTITLE());
		holder.time.setText(item.getCREATETIME());
		holder.content.setText(item.getCONTENT());
		return convertView;
	}

	class ViewHolder {
		TextView title, time, content;
	}
}
