/*
 * Lists Vehicle entries by name and marks two of them. A check mark shows on the row whose ID
 * equals the shopId last passed to refreshItem. A default label shows on the row whose ID equals
 * the logged-in user's default merchant. Tapping a row only reports that row's ID to
 * BackItemIdListener; the adapter does not change the check mark itself. The owner must call
 * refreshItem with the new ID to move the mark.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.Vehicle;

import java.util.ArrayList;

public class OtherMobileVehicleAdapter extends BaseAdapter {

	private ArrayList<Vehicle> datas = new ArrayList<Vehicle>();
	private Context context;
	/**
	 * Must be set through setBackItemIdListener before any row is tapped, because onClick calls it
	 * without a null check.
	 */
	BackItemIdListener backItemIdListener;
	private String shopId;


	public OtherMobileVehicleAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Adopts the caller's list instead of copying it. Any previous, different list object is
	 * emptied first. From here on, add() changes the caller's list, and a null argument leaves
	 * getCount with nothing to size.
	 */
	public void refresh(ArrayList<Vehicle> datas) {
		if (this.datas != datas) {
			this.datas.clear();
		}
		this.datas = null;
		this.datas = datas;
		notifyDataSetChanged();
	}

	/**
	 * Moves the check mark by redrawing; a null shopId matches no row, because String.equals(null)
	 * returns false.
	 */
	public void refreshItem(String shopId) {
		this.shopId = shopId;
		notifyDataSetChanged();
	}

	public void add(ArrayList<Vehicle> datas) {
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_othershop_item, null);
			holder.shopname = (TextView) convertView.findViewById(R.id.shopname);
			holder.default_text = (TextView) convertView.findViewById(R.id.default_text);
			holder.check_btn = (ImageView) convertView.findViewById(R.id.check_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getID() must not be null, since equals is called on it.
		if (datas.get(position).getID().equals(shopId)) {
			holder.check_btn.setVisibility(View.VISIBLE);
		} else {
			holder.check_btn.setVisibility(View.GONE);
		}
		// Reads the current user's default merchant on every bind, so a change there shows on the
		// next redraw.
		if (datas.get(position).getID().equals(AppContext.getInstance().user.getDefaultMerchant())) {
			holder.default_text.setVisibility(View.VISIBLE);
		}else{
			holder.default_text.setVisibility(View.GONE);
		}
		holder.shopname.setText(datas.get(position).getNAME());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the row at bind time's position from whatever list the adapter holds when
				// the tap happens.
				backItemIdListener
						.BackItemShopId(datas.get(position).getID());
			}
		});
		return convertView;
	}

	private class ViewHolder {
		TextView shopname;
		TextView default_text;
		ImageView check_btn;
	}

	public void setBackItemIdListener(BackItemIdListener backItemIdListener) {
		this.backItemIdListener = backItemIdListener;
	}

	public interface BackItemIdListener {
		public void BackItemShopId(String shopIdString);
	}
}
