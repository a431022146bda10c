/*
 * Grid of gifts that can be redeemed for points, showing each gift's image and its SCORE_PRICE
 * followed by "积分". setData replaces the contents and addData appends a further page. The exchange
 * view in each cell opens CommodityExchangeActivity with the gift's ID as "ID".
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
import com.dalbelix.ydmsh.activity.myshop.CommodityExchangeActivity;
import com.dalbelix.ydmsh.bean.ScoreCommodityList.scoreCommodity;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * 积分礼品网格:图片、兑换积分,"立即兑换"打开礼品兑换
 */
public class CommodityListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<scoreCommodity> list;

	public CommodityListAdapter(Context context) {
		mContext = context;
		list = new ArrayList<scoreCommodity>();
	}

	public void setData(ArrayList<scoreCommodity> list) {
		this.list.clear();
		// A null or empty list simply clears the grid, and either way the view is refreshed.
		if (list != null && list.size() > 0) {
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void addData(ArrayList<scoreCommodity> list) {
		// A null list is ignored without a refresh, so the existing rows stay.
		if (list != null) {
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public scoreCommodity getItem(int position) {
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
			convertView = View.inflate(mContext, R.layout.layout_commodity_item, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.SCORE_PRICE = (TextView) convertView.findViewById(R.id.SCORE_PRICE);
			viewHolder.exchange = (TextView) convertView.findViewById(R.id.exchange);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final scoreCommodity commodity = getItem(position);
		ImageManager.Load(commodity.URL, viewHolder.image);
		// For example, a SCORE_PRICE of 200 shows "200积分".
		viewHolder.SCORE_PRICE.setText(commodity.SCORE_PRICE + "积分");
		// Only the exchange view reacts to clicks, not the whole cell. The listener is reset on
		// every bind so a recycled cell redeems the gift it now shows.
		viewHolder.exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommodityExchangeActivity.class);
				intent.putExtra("ID", commodity.ID);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView image;
		TextView SCORE_PRICE;
		TextView exchange;
	}
}
