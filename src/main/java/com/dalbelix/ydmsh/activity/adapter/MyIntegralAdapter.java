/*
 * Shows a list of score records, one row per record with its source, creation date and score. The
 * adapter owns its own list. setData clears and refills it, and addData appends a further page.
 * Both call notifyDataSetChanged, so the attached list view re-reads getCount and getView. Rows
 * are recycled through a ViewHolder kept in each row's tag.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.ScoreRecordList.ScoreRecord;

import java.util.ArrayList;

/**
 * 我的积分记录:来源、时间、积分
 */
public class MyIntegralAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ScoreRecord> list;

	public MyIntegralAdapter(Context context) {
		mContext = context;
		list = new ArrayList<ScoreRecord>();
	}

	/**
	 * Elements are copied into the owned list, so later changes to the argument do not affect the
	 * rows. A null or empty argument leaves the adapter empty and still refreshes the view.
	 */
	public void setData(ArrayList<ScoreRecord> list) {
		this.list.clear();
		if (list != null && list.size() > 0) {
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * A null argument changes nothing and skips the refresh, while an empty list still triggers
	 * one.
	 */
	public void addData(ArrayList<ScoreRecord> list) {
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
	public ScoreRecord getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// On a fresh row the three TextViews are looked up once and stored in the tag. Recycled
		// rows take them from the tag, which works because every row is inflated from the same
		// layout.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.layout_score_record_list_item, null);
			viewHolder.SOURCE = (TextView) convertView.findViewById(R.id.SOURCE);
			viewHolder.CREATE_DATE = (TextView) convertView.findViewById(R.id.CREATE_DATE);
			viewHolder.SCORE = (TextView) convertView.findViewById(R.id.SCORE);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ScoreRecord scoreRecord = getItem(position);
		viewHolder.SOURCE.setText(scoreRecord.SOURCE);
		viewHolder.CREATE_DATE.setText(scoreRecord.CREATE_DATE);
		viewHolder.SCORE.setText(scoreRecord.SCORE);
		return convertView;
	}

	private class ViewHolder {
		TextView SOURCE;
		TextView CREATE_DATE;
		TextView SCORE;
	}
}
