/*
 * Fills a grid of buttons from a list of standard descriptions, one button per entry, captioned
 * with its title. A click on a button passes that entry's ID and title to the listener given in
 * the constructor. The list is kept by reference, so the caller must call notifyDataSetChanged
 * after changing it.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.HealthStandardExpandableAdapter.OnExpandGridViewItemClickListener;
import com.dalbelix.ydmsh.bean.BeautyStandards.BeautyStandardDescs;

import java.util.ArrayList;

public class HealthStandardGridAdapter extends BaseAdapter {
	ArrayList<BeautyStandardDescs> listDatas;
	private Context mContext;
	/**
	 * Called on every button click, so it must be non-null.
	 */
	private OnExpandGridViewItemClickListener listener;

	public HealthStandardGridAdapter(Context mContext,
			ArrayList<BeautyStandardDescs> listDatas, OnExpandGridViewItemClickListener listener) {
		super();
		this.mContext = mContext;
		this.listDatas = listDatas;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return listDatas.size();
	}

	/**
	 * Returns the position itself, not the list element; callers wanting data must read listDatas.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.layout_grid_standard_item, null);
			viewHolder.bottom_btn = (Button) convertView.findViewById(R.id.bottom_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.bottom_btn.setText(listDatas.get(position).getTITLE());
		// The listener is rebuilt on each bind, so a recycled button reports the entry at its
		// current position.
		viewHolder.bottom_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onGridItemClick(listDatas.get(position).getID(), listDatas.get(position).getTITLE());
			}
		});
		return convertView;

	}

	private class ViewHolder {
		Button bottom_btn;
	}
}
