/*
 * Shows help topics by title and opens HelpActivity for the tapped one, passing its ID under the
 * "id" extra. refresh replaces the contents and add appends a further page. Both copy into the
 * adapter's own list and need a non-null argument, because addAll is called on it directly.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.myshop.HelpActivity;
import com.dalbelix.ydmsh.bean.Help;

import java.util.ArrayList;

/**
 * 帮助列表,点击一行打开帮助详情
 */
public class HelpAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Help> datas = new ArrayList<Help>();

	public HelpAdapter(Context context) {
		this.context = context;
	}

	public void refresh(ArrayList<Help> datas) {
		this.datas.clear();
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	public void add(ArrayList<Help> datas) {
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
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

	private class ViewHolder {
		TextView title;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_helplist_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(datas.get(position).getTITLE());

		// The listener is replaced on every bind, so a recycled row opens the topic for its
		// current position. The position parameter is final so the listener can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, HelpActivity.class);
				// The ID is read when the row is tapped, from whatever item sits at that position
				// then.
				intent.putExtra("id", datas.get(position).getID());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
