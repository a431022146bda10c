/*
 * Lists point records with source, creation date and score per row. refresh clears the list and
 * copies in the given one, and add appends another page. Both expect a non-null list and redraw
 * afterwards.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.Integral;

import java.util.ArrayList;

/**
 * 积分查询列表:来源、时间、积分
 */
public class IntegralFindAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Integral> datas = new ArrayList<Integral>();

	public IntegralFindAdapter(Context context) {
		this.context = context;
	}

	public void refresh(ArrayList<Integral> datas) {
		this.datas.clear();
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	public void add(ArrayList<Integral> datas) {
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
		TextView integral_text;
		TextView integral_date;
		TextView integral_num;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_integralfind_item, null);
			holder.integral_text = (TextView) convertView.findViewById(R.id.integral_text);
			holder.integral_date = (TextView) convertView.findViewById(R.id.integral_date);
			holder.integral_num = (TextView) convertView.findViewById(R.id.integral_num);
			// Storing the holder in the view tag lets recycled rows skip the three lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Integral integral = datas.get(position);
		holder.integral_text.setText(integral.getSOURCE());
		holder.integral_date.setText(integral.getCREATE_DATE());
		// The score is shown exactly as the bean returns it, with no formatting or sign added.
		holder.integral_num.setText(integral.getSCORE());
		return convertView;
	}
}
