/*
 * Lists beauty projects in rows with a picture, a name, a duration, praise and sales counts, and
 * prices; the rows have no selection and no click handling of their own. `refresh` adopts the
 * caller's list and `add` appends to it, each followed by a redraw. Rows are inflated once and
 * reused through a `ViewHolder` kept in the tag.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.BeautifulProgram;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;

import java.util.ArrayList;

public class BeautifulProgramTwoAdapter extends BaseAdapter {

	private ArrayList<BeautifulProgram> datas = new ArrayList<BeautifulProgram>();
	private Context context;

	public BeautifulProgramTwoAdapter(Context mContext) {
		this.context = mContext;
	}

	/**
	 * If the incoming list is a different object, the previously held list (the caller's earlier
	 * one) is emptied in place before the new reference is kept. The same list passed twice keeps
	 * its contents.
	 */
	public void refresh(ArrayList<BeautifulProgram> arrayList) {
		if (datas != arrayList) {
			datas.clear();
		}
		datas = null;
		datas = arrayList;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the list last given to `refresh`, so that list grows for the caller too.
	 */
	public void add(ArrayList<BeautifulProgram> arrayList) {
		datas.addAll(arrayList);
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
		ViewHolder holder = null;
		final BeautifulProgram beautifulProgram = datas.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.layout_beautifulprogram_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.project_name = (TextView) convertView
					.findViewById(R.id.project_name);
			holder.project_time = (TextView) convertView
					.findViewById(R.id.project_time);
			holder.praise = (TextView) convertView.findViewById(R.id.praise);
			holder.sales_count = (TextView) convertView
					.findViewById(R.id.sales_count);
			holder.cost_price = (TextView) convertView
					.findViewById(R.id.cost_price);
			holder.current_price = (TextView) convertView
					.findViewById(R.id.current_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageManager.LoadProject(beautifulProgram.getPICTURE_URL(),
				holder.img);
		holder.project_name.setText(beautifulProgram.getNAME());
		// `getOPERA_DATE` must be non-null. For example "45" shows as "45" with the minutes
		// suffix, and an empty value shows nothing.
		if (!beautifulProgram.getOPERA_DATE().equals("")) {
			holder.project_time.setText(beautifulProgram.getOPERA_DATE()+"分钟");
		} else
			holder.project_time.setText("");
		holder.praise.setText(StringUtils.getStringForDefault(beautifulProgram
				.getPRAISE()));
		// Unlike the selectable project list, this label has a space between the sold prefix and
		// the count.
		holder.sales_count.setText("已售 "+ StringUtils.getStringForDefault(beautifulProgram.getSALES_COUNT()));

		// With a current price, both prices appear and the cost price is struck through. Without
		// one, the cost price fills the current-price field and the struck field is cleared.
		if (beautifulProgram.getCURRENT_PRICE() != null
				&& !beautifulProgram.getCURRENT_PRICE().equals("")) {
			holder.current_price.setText("￥"
					+ MathUtil.stringKeep2Decimal(beautifulProgram
							.getCURRENT_PRICE()));
			holder.cost_price.setText("￥"
					+ MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
		} else {
			holder.current_price.setText("￥"
					+ MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
			holder.cost_price.setText("");
		}
		// Runs on every bind and replaces all existing paint flags with strike-through plus
		// anti-aliasing.
		holder.cost_price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG /* 中划线 */| Paint.ANTI_ALIAS_FLAG /* 抗锯齿 */);
		return convertView;
	}

	private class ViewHolder {
		ImageView img;
		TextView project_name, project_time, praise, cost_price, sales_count,
				current_price;
	}
}
