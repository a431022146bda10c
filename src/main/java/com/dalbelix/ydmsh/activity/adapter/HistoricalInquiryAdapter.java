/*
 * Lists past consultations by creation date. Tapping a row opens HistoricalInquiryDetailsActivity
 * with that record's URL and the current customer's id. setData replaces the owned list and
 * addData appends more items; both ignore a null list but still notify. The context passed in must
 * be a ReportAndInquiryActivity, because the click handler casts it to read customerID.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.archives.HistoricalInquiryDetailsActivity;
import com.dalbelix.ydmsh.activity.archives.ReportAndInquiryActivity;
import com.dalbelix.ydmsh.bean.HistoryList;

import java.util.ArrayList;

/**
 * 历史问诊列表，点击一行查看该次问诊的详情图
 * 
 */
public class HistoricalInquiryAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HistoryList.History> datas = new ArrayList<HistoryList.History>();

	public HistoricalInquiryAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<HistoryList.History> list) {
		datas.clear();
		if (list != null) {
			datas.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void addData(ArrayList<HistoryList.History> list) {
		if (list != null) {
			datas.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public HistoryList.History getItem(int position) {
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
			convertView = View.inflate(context, R.layout.layout_historical_item, null);
			holder.item_date = (TextView) convertView.findViewById(R.id.item_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The record is captured as final so the click listener keeps the one bound to this row,
		// not whatever the position holds later.
		final HistoryList.History history = datas.get(position);
		holder.item_date.setText(history.CREATE_DATE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 历史问诊详情
				Intent intent = new Intent(context, HistoricalInquiryDetailsActivity.class);
				intent.putExtra("URL", history.URL);
				// customerID is read at tap time, so a value set on the activity after binding is
				// still picked up.
				intent.putExtra("customerID", ((ReportAndInquiryActivity) context).customerID);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView item_date;
	}
}
