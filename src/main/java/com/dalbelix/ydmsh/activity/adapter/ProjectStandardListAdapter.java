/*
 * Lists beauty-standard projects with a picture, title, duration and market price. refresh adopts
 * a new list and add appends to it, each redrawing. Tapping a row copies that row's fields into a
 * new Project. The Project and the row's SUPPLIER_ID go in a Bundle that opens
 * ProjectDetailsActivity.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.standard.project.ProjectDetailsActivity;
import com.dalbelix.ydmsh.bean.BeautyStandards;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

public class ProjectStandardListAdapter extends BaseAdapter {

	/**
	 * Starts empty, so the list can be drawn before the first refresh.
	 */
	private ArrayList<BeautyStandards.BeautyStandardDescs> datas = new ArrayList<BeautyStandards.BeautyStandardDescs>();
	private Context context;

	public ProjectStandardListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Empties the current list, then adopts the given one without copying it. If the same list
	 * object is passed back, it is emptied first and the adapter ends up with no rows. A null
	 * argument leaves getCount with nothing to size.
	 */
	public void refresh(ArrayList<BeautyStandards.BeautyStandardDescs> datas) {
		this.datas.clear();
		this.datas = null;
		this.datas = datas;
		notifyDataSetChanged();
	}

	/**
	 * Appends to whichever list is held, which after refresh is the caller's own list object.
	 */
	public void add(ArrayList<BeautyStandards.BeautyStandardDescs> datas) {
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
			convertView = View.inflate(context, R.layout.layout_projectstandard_item,
					null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.priject_name = (TextView) convertView
					.findViewById(R.id.priject_name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.project_pic = (TextView) convertView.findViewById(R.id.project_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageManager.LoadProject(datas.get(position).getTITLE_PICTURE(),
				holder.img);
		holder.priject_name.setText(datas.get(position).getTITLE());

		// Null or empty durations leave the line blank; a value such as 30 gets the minutes label
		// appended.
		if (datas.get(position).getOPERA_DATE() != null
				&& !datas.get(position).getOPERA_DATE().equals("")) {
			holder.date.setText(datas.get(position).getOPERA_DATE() + "分钟");
		} else {
			holder.date.setText("");
		}
		// The market price is concatenated without a check, so null prints as the text "null".
		holder.project_pic.setText("￥" + datas.get(position).getMARKET_PRICE());

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built fresh on each tap from the row at the captured position, so it reflects
				// the list held at tap time.
				Project project = new Project();
				project.setId(datas.get(position).getID());
				project.setCurrent_price(datas.get(position).getMARKET_PRICE());
				project.setProject_name(datas.get(position).getTITLE());
				project.setProject_img(datas.get(position).getTITLE_PICTURE());
				project.setProject_time(datas.get(position).getOPERA_DATE());
				Intent intent = new Intent(context,
						ProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The Project and SUPPLIER_ID travel as serializable extras under the keys project
				// and SUPPLIER_ID.
				bundle.putSerializable("project", project);
				bundle.putSerializable("SUPPLIER_ID",
						datas.get(position).getSUPPLIER_ID());
				intent.putExtras(bundle);
				context.startActivity(intent);

			}
		});
		return convertView;
	}

	/**
	 * Caches the four child views of one inflated row for reuse when rows are recycled.
	 */
	private class ViewHolder {
		TextView priject_name;
		TextView date;
		TextView project_pic;
		ImageView img;
	}
}
