/*
 * Lays out stores three to a row. Each row holds up to three slots: an image, a caption and a
 * click that opens the store's link. refresh and add both append a marker item whose value5 is
 * "ydm_dian", so the last slot of the grid always shows only that item's image. They split the
 * flat list into rows of three, and add first removes the previous marker so that only one remains
 * at the end. getView fills the slots from the row's list and hides the second and third slots
 * when a row is short.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.StoreList;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

public class FindStoreAdapter extends BaseAdapter {

	/**
	 * One inner list per row, each holding one to three StoreList items.
	 */
	private ArrayList<ArrayList<StoreList>> dataLists = new ArrayList<ArrayList<StoreList>>();

	private Context context;
	/**
	 * Kept as a float so that size / PAGE_SIZE keeps its fraction for Math.ceil; the loops below
	 * hard-code the same 3.
	 */
	private float PAGE_SIZE = 3;

	public FindStoreAdapter(Context context) {

		this.context = context;

	}

	/**
	 * Appends the marker to the caller's own list, then cuts it into rows. For example, 7 stores
	 * plus the marker give 8 items, 8 / 3 = 2.67, rounded up to 3 rows: indexes 0-2, 3-5 and 6-7.
	 */
	private void pagination(ArrayList<StoreList> datas) {
		//添加一个补位的对象
		StoreList bean1 = new StoreList();
		bean1.setValue5("ydm_dian");
		bean1.setValue("drawable://2130837742");
		datas.add(bean1);
		int pageNo = (int) Math.ceil(datas.size() / PAGE_SIZE);
		dataLists = new ArrayList<ArrayList<StoreList>>();
		for (int i = 0; i < pageNo; i++) {
			int begin = i * 3;
			int end = begin + 3;
			ArrayList<StoreList> list = new ArrayList<StoreList>();
			for (int j = begin; j < datas.size() && j < end; j++) {
				list.add(datas.get(j));
			}
			dataLists.add(list);
		}

	}

	public void refresh(ArrayList<StoreList> arrayList) {
		dataLists.clear();
		// pagination always assigns a new list, so dataLists is not left null.
		dataLists = null;
		pagination(arrayList);
		notifyDataSetChanged();
	}

	/**
	 * Needs at least one row, so refresh must run first; on an empty adapter, dataLists.size() - 1
	 * is -1. New rows start fresh: a last row with two real stores stays short rather than being
	 * filled by the new data.
	 */
	public void add(ArrayList<StoreList> data) {
		//删除最后一个补位的对象
		if (dataLists.get(dataLists.size() - 1).size()>1) {
			dataLists.get(dataLists.size() - 1).remove(dataLists.get(dataLists.size() - 1).size()-1);
		} else {
			dataLists.remove(dataLists.size() - 1);
		}
		//添加一个补位的对象
		StoreList bean1 = new StoreList();
		bean1.setValue5("ydm_dian");
		bean1.setValue("drawable://2130837742");
		data.add(bean1);
		int pageNo = (int) Math.ceil(data.size() / PAGE_SIZE);
		for (int i = 0; i < pageNo; i++) {
			int begin = i * 3;
			int end = begin + 3;
			ArrayList<StoreList> list = new ArrayList<StoreList>();
			for (int j = begin; j < data.size() && j < end; j++) {
				list.add(data.get(j));
			}
			dataLists.add(list);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataLists.size();
	}

	@Override
	public Object getItem(int position) {
		return dataLists.get(position);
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
			convertView = View.inflate(context, R.layout.layout_findstore, null);

			viewHolder.tab_root = (RelativeLayout) convertView.findViewById(R.id.tab_root);
			viewHolder.tab_root1 = (RelativeLayout) convertView.findViewById(R.id.tab_root1);
			viewHolder.tab_root2 = (RelativeLayout) convertView.findViewById(R.id.tab_root2);
			viewHolder.tab_img = (ImageView) convertView.findViewById(R.id.tab_img);
			viewHolder.tab_img1 = (ImageView) convertView.findViewById(R.id.tab_img1);
			viewHolder.tab_img2 = (ImageView) convertView.findViewById(R.id.tab_img2);
			viewHolder.tab_text = (TextView) convertView.findViewById(R.id.tab_text);
			viewHolder.tab_text1 = (TextView) convertView.findViewById(R.id.tab_text1);
			viewHolder.tab_text2 = (TextView) convertView.findViewById(R.id.tab_text2);

			viewHolder.tab_b = convertView.findViewById(R.id.tab_b);
			viewHolder.tab_b1 = convertView.findViewById(R.id.tab_b1);
			viewHolder.tab_b2 = convertView.findViewById(R.id.tab_b2);
			viewHolder.tab_h = convertView.findViewById(R.id.tab_h);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows may still hold listeners from an earlier row, so all three are cleared
		// before only real stores with a link get new ones.
		viewHolder.tab_root.setOnClickListener(null);
		viewHolder.tab_root1.setOnClickListener(null);
		viewHolder.tab_root2.setOnClickListener(null);

		if (dataLists.get(position).size() >= 1) {
			final StoreList storeList = dataLists.get(position).get(0);
			// Marker items show only their image, with the caption hidden and no click handler.
			if (!storeList.getValue5().equals("ydm_dian")){
				viewHolder.tab_text.setText(storeList.getValue2());
				ImageManager.Load(storeList.getValue(), viewHolder.tab_img);
				// A non-empty value5 is parsed as a URI and opened with ACTION_VIEW, which lets
				// the system choose the handling app.
				if (!storeList.getValue5().equals("")) {
					viewHolder.tab_root.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Uri uri = Uri.parse(storeList.getValue5());
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							context.startActivity(it);
						}
					});
				}

				viewHolder.tab_text.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tab_text.setVisibility(View.GONE);
				ImageManager.Load(storeList.getValue(), viewHolder.tab_img);
			}

		}
		// Second slot. When the row has fewer than two items, tab_h, tab_b1 and the slot's image
		// and caption are hidden.
		if (dataLists.get(position).size() >= 2) {
			final StoreList storeList = dataLists.get(position).get(1);
			if (!storeList.getValue5().equals("ydm_dian")) {
				viewHolder.tab_text1.setText(storeList.getValue2());
				ImageManager.Load(storeList.getValue(), viewHolder.tab_img1);
				if (!storeList.getValue5().equals("")) {
					viewHolder.tab_root1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Uri uri = Uri.parse(storeList.getValue5());
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							context.startActivity(it);
						}
					});
				}

				viewHolder.tab_h.setVisibility(View.VISIBLE);
				viewHolder.tab_b1.setVisibility(View.VISIBLE);
				viewHolder.tab_img1.setVisibility(View.VISIBLE);
				viewHolder.tab_text1.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tab_text1.setVisibility(View.GONE);
				ImageManager.Load(storeList.getValue(), viewHolder.tab_img1);
			}
		} else {
			viewHolder.tab_h.setVisibility(View.GONE);
			viewHolder.tab_b1.setVisibility(View.GONE);
			viewHolder.tab_img1.setVisibility(View.GONE);
			viewHolder.tab_text1.setVisibility(View.GONE);
		}
		// Third slot. When the row has fewer than three items, tab_b2 and the slot's image and
		// caption are hidden.
		if (dataLists.get(position).size() >= 3) {
			final StoreList storeList1 = dataLists.get(position).get(2);
			if (!storeList1.getValue5().equals("ydm_dian")) {
				viewHolder.tab_text2.setText(storeList1.getValue2());
				ImageManager.Load(storeList1.getValue(), viewHolder.tab_img2);
				if (!storeList1.getValue5().equals("")) {
					viewHolder.tab_root2.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Uri uri = Uri.parse(storeList1.getValue5());
							Intent it = new Intent(Intent.ACTION_VIEW, uri);
							context.startActivity(it);
						}
					});
				}

				viewHolder.tab_b2.setVisibility(View.VISIBLE);
				viewHolder.tab_img2.setVisibility(View.VISIBLE);
				viewHolder.tab_text2.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tab_text2.setVisibility(View.GONE);
				ImageManager.Load(storeList1.getValue(), viewHolder.tab_img2);
			}
		} else {
			viewHolder.tab_b2.setVisibility(View.GONE);
			viewHolder.tab_img2.setVisibility(View.GONE);
			viewHolder.tab_text2.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		RelativeLayout tab_root, tab_root1, tab_root2;
		ImageView tab_img, tab_img1, tab_img2;
		TextView tab_text, tab_text1, tab_text2;
		View tab_b, tab_b1, tab_b2;
		View tab_h;
	}

}
