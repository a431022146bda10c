/*
 * Lists exchange records. Each row shows an image, a name, points spent, the time and an address.
 * setData replaces the backing list and addData appends to it; both trigger a redraw. getView
 * reuses rows through a ViewHolder stored in the view tag.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.ExchangeRecordList.ExchangeRecord;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

public class ExchangeRecordAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Adapter-owned list; callers' lists are copied into it with addAll, never kept directly.
	 */
	private ArrayList<ExchangeRecord> list;
		
	public ExchangeRecordAdapter(Context context){
		mContext = context;
		list = new ArrayList<ExchangeRecord>();
	}
	
	/**
	 * A null or empty argument clears the list and still refreshes, so the view shows nothing.
	 */
	public void setData(ArrayList<ExchangeRecord> list){
		this.list.clear();
		if(list!=null&&list.size()>0){
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Appends for paging. A null argument is ignored and no redraw happens.
	 */
	public void addData(ArrayList<ExchangeRecord> list){
		if(list!=null){
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public ExchangeRecord getItem(int position) {
		return list.get(position);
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
			convertView = View.inflate(mContext,
					R.layout.layout_exchange_record_list_item, null);
			viewHolder.imageView = (ImageView)convertView.findViewById(R.id.image);
			viewHolder.COMMODITY_NAME = (TextView)convertView.findViewById(R.id.COMMODITY_NAME);
			viewHolder.SCORE_CONSUMPTION = (TextView)convertView.findViewById(R.id.SCORE_CONSUMPTION);
			viewHolder.CREATE_DATE = (TextView)convertView.findViewById(R.id.CREATE_DATE);
			viewHolder.ADDRESS = (TextView)convertView.findViewById(R.id.ADDRESS);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ExchangeRecord exchangeRecord = getItem(position);
		ImageManager.Load(exchangeRecord.URL,viewHolder.imageView);
		viewHolder.COMMODITY_NAME.setText(exchangeRecord.COMMODITY_NAME);
		// The score value is turned into a string with a fixed suffix; each text line below gets a
		// fixed label prefix before the raw field.
		viewHolder.SCORE_CONSUMPTION.setText(exchangeRecord.SCORE_CONSUMPTION+"积分");
		viewHolder.CREATE_DATE.setText("兑换时间："+exchangeRecord.CREATE_DATE);
		viewHolder.ADDRESS.setText("收货地址："+exchangeRecord.ADDRESS);
		return convertView;
	}
	
	private class ViewHolder {
		ImageView imageView;
		TextView COMMODITY_NAME;
		TextView SCORE_CONSUMPTION;
		TextView CREATE_DATE;
		TextView ADDRESS;
	}
}
