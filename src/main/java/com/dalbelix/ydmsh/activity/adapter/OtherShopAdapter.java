/*
 * Lists OtherShop entries by name for switching shops. The check mark follows the logged-in user's
 * current shop ID, and the default label follows the user's default merchant. Both are read from
 * AppContext on every bind, so a change there shows after the next redraw. Tapping a row hands the
 * whole OtherShop to BackItemIdListener. The adapter does not change the user's shop itself.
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
import com.dalbelix.ydmsh.bean.OtherShop;

import java.util.ArrayList;

public class OtherShopAdapter extends BaseAdapter {

	private ArrayList<OtherShop> datas = new ArrayList<OtherShop>();
	private Context context;
	/**
	 * Must be set before a row is tapped; onClick calls it without a null check.
	 */
	BackItemIdListener backItemIdListener;

	public OtherShopAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Takes over the caller's list object after emptying the previous one, if it was a different
	 * object. Later add calls then grow the caller's list too.
	 */
	public void refresh(ArrayList<OtherShop> datas) {
		if (this.datas != datas) {
			this.datas.clear();
		}
		this.datas = null;
		this.datas = datas;
		notifyDataSetChanged();
	}

	/**
	 * The argument must not be null, since addAll is called on it directly.
	 */
	public void add(ArrayList<OtherShop> datas) {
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
		// The row's ID must not be null; the user's shop ID may be null, which simply matches no
		// row.
		if (datas.get(position).getID().equals(AppContext.getInstance().user.getShopId())) {
			holder.check_btn.setVisibility(View.VISIBLE);
		} else {
			holder.check_btn.setVisibility(View.GONE);
		}
		if (datas.get(position).getID().equals(AppContext.getInstance().user.getDefaultMerchant())) {
			holder.default_text.setVisibility(View.VISIBLE);
		}else{
			holder.default_text.setVisibility(View.GONE);
		}
		holder.shopname.setText(datas.get(position).getNAME());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the OtherShop object itself rather than its ID, so the listener gets the
				// name and ID together.
				backItemIdListener
						.BackItemShopId(datas.get(position));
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
		public void BackItemShopId(OtherShop otherShop);
	}
}
