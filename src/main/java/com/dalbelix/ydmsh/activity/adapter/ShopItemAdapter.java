/*
 * Lists branch shops with an image, name, address and date, and opens BranchShopDetailsActivity
 * for the tapped shop. The adapter owns its list. refresh clears and refills it, and add appends a
 * page; both notify the view so it re-reads the rows. Rows reuse a ViewHolder kept in the tag.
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
import com.dalbelix.ydmsh.activity.myshop.BranchShopDetailsActivity;
import com.dalbelix.ydmsh.bean.BranchShop;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * 分店列表,点击一行打开分店详情
 */
public class ShopItemAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<BranchShop> datas = new ArrayList<BranchShop>();

	public ShopItemAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Elements are copied into the owned list, so the caller can reuse or change its own list
	 * afterwards without affecting the rows.
	 */
	public void refresh(ArrayList<BranchShop> datas) {
		this.datas.clear();
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	public void add(ArrayList<BranchShop> datas) {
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
		ImageView img;
		TextView name;
		TextView address;
		TextView date;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_shop_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.date = (TextView) convertView.findViewById(R.id.shop_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BranchShop branchShop = datas.get(position);
		ImageManager.Load(branchShop.getImgUrl(), holder.img);
		holder.name.setText(branchShop.getName());
		holder.address.setText(branchShop.getAddress());
		holder.date.setText(branchShop.getBecomeChildDate());

		// A new listener is attached on every bind, so a recycled row opens the shop at its
		// current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, BranchShopDetailsActivity.class);
				// The BranchShop object itself goes into the intent under "data". This compiles
				// only because it matches one of putExtra's Serializable or Parcelable overloads.
				intent.putExtra("data", datas.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
