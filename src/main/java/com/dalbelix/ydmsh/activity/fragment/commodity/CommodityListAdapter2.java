/*
 * Turns a flat list of Prize items into rows of two cells for a list view. pagination and add
 * split incoming prizes into chunks of PAGE_SIZE, and each chunk becomes one adapter position.
 * getView inflates a two-cell row, caches its views in a holder stored as the view tag, and fills
 * cell one from element 0 and cell two from element 1, hiding cell two when the chunk has a single
 * prize. Each cell's exchange button starts CommodityExchangeActivity with that prize's ID.
 * refresh replaces every row, while add appends rows after the existing ones.
 */
package com.dalbelix.ydmsh.activity.fragment.commodity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.fragment.commodity.CommodityListBean.CommoType;
import com.dalbelix.ydmsh.activity.fragment.commodity.CommodityListBean.Prize;
import com.dalbelix.ydmsh.activity.myshop.CommodityExchangeActivity;
import com.dalbelix.ydmsh.util.DensityUtil;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

public class CommodityListAdapter2 extends BaseAdapter {

	private Context context;
	/**
	 * 要显示的数据
	 */
	private ArrayList<ArrayList<Prize>> dataLists = new ArrayList<>();

	private ArrayList<CommoType> commodityType = new ArrayList<>();

	/**
	 * Kept as a float so size/PAGE_SIZE is a float division that Math.ceil can round up; the int
	 * casts below turn it back into the chunk length 2.
	 */
	private float PAGE_SIZE = 2.0f;
	
	/**
	 * Usable row width in pixels: the display width minus 20dp. getView gives each image half of
	 * it.
	 */
	private int width;
	
	public CommodityListAdapter2(Context c,ArrayList<CommoType> commodityType) {
		context = c;
		this.commodityType = commodityType;
		WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
		// DensityUtil.dip2px converts the 20dp margin to pixels, so the inset scales with screen
		// density.
		width = wm.getDefaultDisplay().getWidth() - DensityUtil.dip2px(c, 20);
	}

	/**
	 * 按页划分
	 * @param datas
	 */
	private void pagination(ArrayList<Prize> datas)
	{
		// Rounds up so a trailing odd prize still gets a row: 5 prizes give ceil(2.5) = 3 rows,
		// and 0 prizes give 0 rows.
		int pageNo = (int)Math.ceil(datas.size()/PAGE_SIZE);
		dataLists = new ArrayList<ArrayList<Prize>>();
		for (int i = 0; i < pageNo; i++) {
			int iStart = i * (int)PAGE_SIZE;
			int iEnd = iStart+(int)PAGE_SIZE;
			ArrayList<Prize> list1 = new ArrayList<Prize>();
			// Bounding j by datas.size() lets the last chunk be short: with 5 prizes, chunk 2 has
			// iStart 4 and iEnd 6 but takes only index 4.
			for (int j = iStart; ((j < datas.size()) && (j < iEnd)); j++) {
				list1.add(datas.get(j));
			}
			dataLists.add(list1);
		}
	}

	/**
	 * 刷新这个适配器里面所有的数据
	 * @param data
	 */
	public void refresh(ArrayList<Prize> data)
	{
		dataLists.clear();
		// pagination assigns a new list before anything reads dataLists, so getCount never sees
		// this null as long as pagination runs before notifyDataSetChanged.
		dataLists = null;
		pagination(data);
		notifyDataSetChanged();
	}

	/**
	 * 在现有数据后面追加数据
	 * @param data
	 */
	public void add(ArrayList<Prize> data)
	{
		// Chunks the new data on its own and does not top up a half-filled last row: after [a]
		// exists, adding b, c, d yields rows [a], [b,c], [d].
		int pageNo = (int)Math.ceil(data.size()/PAGE_SIZE);
		for (int i = 0; i < pageNo; i++) {
			int iStart = i * (int)PAGE_SIZE;
			int iEnd = iStart+(int)PAGE_SIZE;
			ArrayList<Prize> list1 = new ArrayList<Prize>();
			for (int j = iStart; ((j < data.size()) && (j < iEnd)); j++) {
				list1.add(data.get(j));
			}
			dataLists.add(list1);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Counts rows, that is pairs of prizes, not prizes.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		holder viewHolder = null;
		// A recycled row already has its holder in the tag, so findViewById runs only when a row
		// is first inflated.
		if (convertView == null) {
			viewHolder = new holder();
			convertView = View.inflate(context, R.layout.item_commodity_list, null);
			viewHolder.item_1 = (LinearLayout) convertView.findViewById(R.id.item_1);
			viewHolder.itme_image_1 = (ImageView) convertView.findViewById(R.id.itme_image_1);
			viewHolder.itme_code_1 = (TextView) convertView.findViewById(R.id.itme_code_1);
			viewHolder.mall_exchange_1 = (TextView) convertView.findViewById(R.id.mall_exchange_1);
			
			viewHolder.item_2 = (LinearLayout) convertView.findViewById(R.id.item_2);
			viewHolder.itme_image_2 = (ImageView) convertView.findViewById(R.id.itme_image_2);
			viewHolder.itme_code_2 = (TextView) convertView.findViewById(R.id.itme_code_2);
			viewHolder.mall_exchange_2 = (TextView) convertView.findViewById(R.id.mall_exchange_2);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (holder) convertView.getTag();
		}

		// Rows built by pagination or add always hold at least one prize, because the row count is
		// ceil(size/2).
		if(dataLists.get(position).size()>=1){
			final Prize prize = dataLists.get(position).get(0);
			// Fixes the image at half the row width minus 10dp, by half the row width tall: with
			// width 700px and 10dp as 20px, that is 330 by 350.
			viewHolder.itme_image_1.setLayoutParams(new LinearLayout.LayoutParams(width/2-DensityUtil.dip2px(context, 10),width/2));
			ImageManager.Load(prize.getURL(), viewHolder.itme_image_1);
			// The listener is set again on every bind, so a recycled row opens the prize it
			// currently shows rather than the one it was first built for.
			viewHolder.mall_exchange_1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,CommodityExchangeActivity.class);
					intent.putExtra("ID", prize.getID());
					context.startActivity(intent);
				}
			});
			viewHolder.itme_code_1.setText(prize.getSCORE_PRICE());
		}
		
		// Both branches set visibility explicitly because a recycled row may come from a two-prize
		// row or a one-prize row.
		if(dataLists.get(position).size()>=2){
			final Prize prize = dataLists.get(position).get(1);
			viewHolder.itme_image_2.setLayoutParams(new LinearLayout.LayoutParams(width/2-DensityUtil.dip2px(context, 10),width/2));
			ImageManager.Load(prize.getURL(), viewHolder.itme_image_2);
			viewHolder.mall_exchange_2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,CommodityExchangeActivity.class);
					intent.putExtra("ID", prize.getID());
					context.startActivity(intent);
				}
			});
			viewHolder.itme_code_2.setText(prize.getSCORE_PRICE());
			
			viewHolder.item_2.setVisibility(View.VISIBLE);
			viewHolder.itme_image_2.setVisibility(View.VISIBLE);
			viewHolder.itme_code_2.setVisibility(View.VISIBLE);
			viewHolder.mall_exchange_2.setVisibility(View.VISIBLE);
		}else {
			// item_2 is INVISIBLE rather than GONE so it keeps its space and the first cell stays
			// half width; its children are GONE.
			viewHolder.item_2.setVisibility(View.INVISIBLE);
			viewHolder.itme_image_2.setVisibility(View.GONE);
			viewHolder.itme_code_2.setVisibility(View.GONE);
			viewHolder.mall_exchange_2.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches one row's views so getView can rebind them without searching the view tree again.
	 */
	private class holder {
		private LinearLayout item_1;
		private ImageView itme_image_1; // 图片
		private TextView itme_code_1; // 兑换积分
		private TextView mall_exchange_1; // 立即兑换
		
		private LinearLayout item_2;
		private ImageView itme_image_2; // 图片
		private TextView itme_code_2; // 兑换积分
		private TextView mall_exchange_2; // 立即兑换
	}
}
