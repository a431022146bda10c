/*
 * Shows store reviews from RecommendStoreBean.data items: picture, name, a star rating parsed from
 * SCORE, date, text and an optional bed line. The adapter always works on its own copy of the
 * lists it receives, so callers may keep changing theirs.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ne.RecommendStoreBean;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.StringUtils;

import java.util.ArrayList;

/**
 * 店铺评价列表适配器
 */
public class AssessAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RecommendStoreBean.data> datas = new ArrayList<RecommendStoreBean.data>();

	public AssessAdapter(Context context, ArrayList<RecommendStoreBean.data> datas) {
		this.context = context;
		// Copies the elements, so later changes to the caller's list do not alter the rows.
		this.datas.addAll(datas);
	}

	/**
	 * 刷新数据
	 */
	public void refresh(ArrayList<RecommendStoreBean.data> items) {
		// Builds a new copied list, so the rows now match items exactly and nothing is shared with
		// the caller.
		datas = new ArrayList<RecommendStoreBean.data>(items);
		notifyDataSetChanged();
	}

	/**
	 * 添加数据（分页）
	 */
	public void add(ArrayList<RecommendStoreBean.data> items) {
		datas.addAll(items);
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.appraisal_list_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.bedname = (TextView) convertView.findViewById(R.id.bedname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecommendStoreBean.data item = datas.get(position);
		ImageManager.LoadProject(item.getPICTURE_URL(), holder.img);
		holder.name.setText(item.getNAME());
		try {
			// The score goes through getStringForDefault before parsing. A score of "4.5" gives
			// four and a half stars, and text that does not parse as a number falls back to 0
			// stars.
			holder.ratingbar.setRating(Float.parseFloat(StringUtils.getStringForDefault(item.getSCORE())));
		} catch (NumberFormatException e) {
			holder.ratingbar.setRating(0);
		}
		holder.date.setText(item.getCREATE_DATE());
		holder.content.setText(item.getCONTENT());
		// 床位（移动车/门店的服务床位），没有时不显示
		if (item.getBEDNAME() != null && !item.getBEDNAME().equals("") && !item.getBEDNAME().equals("null")) {
			holder.bedname.setText("床位：" + item.getBEDNAME());
			holder.bedname.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the row takes no space. Both branches set the
			// visibility because a recycled row keeps whatever it had last.
			holder.bedname.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView img;
		TextView name;
		RatingBar ratingbar;
		TextView date;
		TextView content;
		TextView bedname;
	}
}
