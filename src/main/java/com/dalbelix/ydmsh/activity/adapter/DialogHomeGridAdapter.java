/*
 * Fills a grid inside a ShopDialog with entry tiles chosen by the type codes in listDatas. Each
 * code is parsed as an int to pick the tile's layout and what a tap does. Codes 1, 2 and 3 open
 * other screens and dismiss the shop dialog. Code 4 shows a separate notice dialog and leaves the
 * shop dialog open.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.OtherShopActivity;
import com.dalbelix.ydmsh.activity.ShopHomeActivity;
import com.dalbelix.ydmsh.activity.mobilevehicle.MobileVehicleActivity;
import com.dalbelix.ydmsh.activity.mobilevehicle.MobileVehicleListActivity;
import com.dalbelix.ydmsh.wight.DefineDialog;
import com.dalbelix.ydmsh.wight.ShopDialog;

import java.util.List;

public class DialogHomeGridAdapter extends BaseAdapter{

	private Context mContext;
	private String merchantType;
	private ShopDialog dialog;
	/**
	 * Held by reference, not copied; every entry must be a numeric string, since getView parses
	 * it.
	 */
	List<String> listDatas;

	public DialogHomeGridAdapter(Context mContext, List<String> datas,String merchantType,ShopDialog dialog) {
		super();
		this.mContext = mContext;
		this.listDatas = datas;
		this.merchantType=merchantType;
		this.dialog=dialog;
	}
	
	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the type code stored there.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	
	/**
	 * A new tile is inflated for each known code because the layout depends on the code. Any other
	 * code returns convertView as it was passed in, recycled or null.
	 */
	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String type = listDatas.get(position);

			// A code that is not a number throws NumberFormatException here.
			switch (Integer.parseInt(type)) {
			case 1:  //门店管理
				convertView = View.inflate(mContext, R.layout.layout_dialog_shop_item, null);
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Merchant type "3" opens the vehicle screen with the current user's shop
						// id; any other type opens the shop home. A null merchantType throws when
						// the tile is tapped.
						if(merchantType.equals("3")){
							Intent intent = new Intent(mContext,MobileVehicleActivity.class);
							intent.putExtra("shopId", AppContext.getInstance().user.getShopId());
							mContext.startActivity(intent);
						}else{
							mContext.startActivity(new Intent(mContext,ShopHomeActivity.class));
						}
						dialog.dismiss();
					}
				});
				break;
			case 2:
				convertView = View.inflate(mContext, R.layout.layout_dialog_shop_item1, null);
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						mContext.startActivity(new Intent(mContext,OtherShopActivity.class));
						dialog.dismiss();
					}
				});
				break;
			case 3:                    //移动车辆
				convertView = View.inflate(mContext, R.layout.layout_dialog_shop_item2, null);
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						mContext.startActivity(new Intent(mContext,MobileVehicleListActivity.class));
						dialog.dismiss();
					}
				});
				break;
			case 4:
				convertView = View.inflate(mContext, R.layout.layout_dialog_shop_item3, null);
				convertView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// This local dialog hides the ShopDialog field, so the shop dialog stays
						// open. The cast means the adapter needs an Activity as its context.
						DefineDialog dialog = new DefineDialog((Activity) mContext,"提示", "正在建设中", "确定");
						dialog.show();
					}
				});
				break;
			}
		
		return convertView;
	}
	
}
