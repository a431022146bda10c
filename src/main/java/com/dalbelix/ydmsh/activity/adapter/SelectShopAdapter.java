/*
 * Lists shops, showing a short name and a full name in each row. refresh swaps in the caller's
 * list by reference and notifies the view. Rows reuse a ViewHolder stored in the tag.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.LoginShop;

import java.util.ArrayList;

/**
 * 选择店铺列表
 */
public class SelectShopAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<LoginShop> datas = new ArrayList<LoginShop>();

	public SelectShopAdapter(Context context) {
		this.context = context;
	}

	public void refresh(ArrayList<LoginShop> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list passed to refresh counts as zero rows, so the view shows nothing and never
		// asks getView for a row.
		return datas == null ? 0 : datas.size();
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
			convertView = View.inflate(context, R.layout.layout_select_shop_item, null);
			holder.shopname = (TextView) convertView.findViewById(R.id.shopname);
			holder.fullname = (TextView) convertView.findViewById(R.id.fullname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both text fields are reset on every bind, so a recycled row carries no leftover shop
		// names.
		LoginShop shop = datas.get(position);
		holder.shopname.setText(shop.getNAME());
		holder.fullname.setText(shop.getFULL_NAME());
		return convertView;
	}

	private class ViewHolder {
		TextView shopname;
		TextView fullname;
	}
}
