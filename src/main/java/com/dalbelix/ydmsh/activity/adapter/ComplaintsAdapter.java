/*
 * Shows complaint records in a list, one row per record, and opens a detail screen when a row is
 * tapped. The rows live in a list the adapter owns: refresh replaces its contents and add appends
 * to it, and each call then notifies the list view to redraw. getView reuses recycled rows through
 * a ViewHolder kept in the view tag. It picks the status label, arrow icon and text color from the
 * record's return status, then fills in the creator, the formatted creation time and the content.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.myshop.ComplaintsDetailsActivity;
import com.dalbelix.ydmsh.bean.Complaints;
import com.dalbelix.ydmsh.util.Utils;

import java.util.ArrayList;

public class ComplaintsAdapter extends BaseAdapter{

	/**
	 * Starts empty, so getCount is 0 until refresh or add supplies records.
	 */
	private ArrayList<Complaints> datas = new ArrayList<Complaints>();
	private Context context;
	
	public ComplaintsAdapter(Context context) {
		super();
		this.context = context;
	}


	/**
	 * Replaces the rows with a copy of the caller's list, so the caller's list is left as it is.
	 */
	public void refresh(ArrayList<Complaints> datas) {
		this.datas.clear();
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Appends without checking for duplicates, so passing the same records twice shows them twice;
	 * a null list throws from addAll.
	 */
	public void add(ArrayList<Complaints> datas) {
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
		// The id is just the position, so it changes when the rows are refreshed or reordered.
		return position;
	}

	/**
	 * Holds the row's views so that findViewById runs once per inflated row, not on every bind.
	 */
	private class ViewHolder {
		TextView go_text;
		ImageView go_img;
		TextView name;
		TextView tousu_datetime;
		TextView content;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_complaints_item, null);
			holder.go_text = (TextView) convertView.findViewById(R.id.go_text);
			holder.go_img = (ImageView) convertView.findViewById(R.id.go_img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.tousu_datetime = (TextView) convertView.findViewById(R.id.tousu_datetime);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only "102", "103" and "101" set the label, icon and color; any other value leaves those
		// three views as they were, and a null status throws here.
		if(datas.get(position).getRETSTATUS().equals("102")){
			holder.go_text.setText("处理中");
			holder.go_img.setBackgroundResource(R.drawable.myshop_list_arrow02);
			holder.go_text.setTextColor(context.getResources().getColor(R.color.orange));
		}else if(datas.get(position).getRETSTATUS().equals("103")){
			holder.go_text.setText("已处理");
			holder.go_img.setBackgroundResource(R.drawable.myshop_list_arrow01);
			holder.go_text.setTextColor(context.getResources().getColor(R.color.shophome_text_normal));
		}else if(datas.get(position).getRETSTATUS().equals("101")){
			holder.go_text.setText("未处理");
			holder.go_text.setTextColor(context.getResources().getColor(R.color.actionbar_title));
			holder.go_img.setBackgroundResource(R.drawable.myshop_list_arrow03);
		}
		holder.name.setText(datas.get(position).getCREATER());
		// The creation time goes through Utils.getTimeString with the pattern "MM-dd HH:mm", so
		// the row shows only month, day, hour and minute.
		holder.tousu_datetime.setText(Utils.getTimeString(datas.get(position).getCREATETIME(), "MM-dd HH:mm"));
		holder.content.setText(datas.get(position).getCONTENT());
		
		// The listener is set again on each bind, so a recycled row opens the record now at its
		// position; position is final so the listener can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, ComplaintsDetailsActivity.class);
				// The record is looked up when the row is tapped, and its ID goes to the detail
				// screen under the "id" extra.
				intent.putExtra("id", datas.get(position).getID());
				context.startActivity(intent);
			}
		});
		
		
		return convertView;
	}

}
