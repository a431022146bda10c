/*
 * Shows the home-screen grid of icons, one per HomeGrid entry. The entry's type field picks both
 * the icon and the activity opened on a click. Types 1 to 4 are handled; any other type sets no
 * image and makes the click do nothing. For type 3, the current user's merchant type decides
 * between two shop screens.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.archives.MoreCustomerArchivesActivity;
import com.dalbelix.ydmsh.activity.interrogation.InterrogationTypeActivity;
import com.dalbelix.ydmsh.activity.mobilevehicle.MobileVehicleActivity;
import com.dalbelix.ydmsh.activity.myshop.OrderManageActivity;
import com.dalbelix.ydmsh.activity.ne.ShopHomeActivity_three;
import com.dalbelix.ydmsh.bean.HomeBean;
import com.dalbelix.ydmsh.bean.HomeGrid;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {
	/**
	 * Kept by reference from the constructor, so changes made by the caller show up after
	 * notifyDataSetChanged.
	 */
	List<HomeGrid> listDatas;
	private Context mContext;
	private HomeBean bean;

	public HomeGridAdapter(Context mContext, List<HomeGrid> listDatas) {
		super();
		this.mContext = mContext;
		this.listDatas = listDatas;
	}

	@Override
	public int getCount() {
		return listDatas.size();
	}

	/**
	 * Returns the position, not the HomeGrid element.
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
			convertView = View.inflate(mContext, R.layout.home_grid_item, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The same type codes drive the icon here and the destination in the click handler below;
		// the two switches must stay in step.
		switch (listDatas.get(position).type) {
		case 1:
			viewHolder.image.setImageResource(R.drawable.home_demand);
			break;
		case 2:
			viewHolder.image.setImageResource(R.drawable.home_archives);
			break;
		case 3:
			viewHolder.image.setImageResource(R.drawable.home_shop);
			break;
		case 4:
			viewHolder.image.setImageResource(R.drawable.home_order);
			break;
		default:
			break;
		}

		OnClickListener onclick = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The type is read again at click time from listDatas, not captured at bind time.
				switch (listDatas.get(position).type) {
				case 1:
					mContext.startActivity(new Intent(mContext, InterrogationTypeActivity.class));
					break;
				case 2:
					mContext.startActivity(new Intent(mContext, MoreCustomerArchivesActivity.class));
					break;
				case 3:
					// Merchant type "3" opens MobileVehicleActivity and any other value opens
					// ShopHomeActivity_three. AppContext.getInstance().user must already be set,
					// or this line throws.
					if (AppContext.getInstance().user.getMerchantType().equals("3")) {
						Intent intent = new Intent(mContext, MobileVehicleActivity.class);
						mContext.startActivity(intent);
						
					} else {
						mContext.startActivity(new Intent(mContext , ShopHomeActivity_three.class));
					}
					break;
				case 4:
					Intent intent = new Intent(mContext, OrderManageActivity.class);
					mContext.startActivity(intent);
					break;

				default:
					break;
				}
			}
		};
		
		// The click is attached to the image view, not the whole cell, so only taps on the icon
		// navigate.
		viewHolder.image.setOnClickListener(onclick);

		return convertView;

	}

	private class ViewHolder {
		ImageView image;
	}
}
