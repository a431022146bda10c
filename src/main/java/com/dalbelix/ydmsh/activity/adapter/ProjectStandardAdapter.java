/*
 * Lists body-part standard groups, each row showing an image and a name. Tapping a row opens
 * ProjectStandardListActivity with that group's descriptions and name. refresh swaps in the
 * caller's list and notifies the view. Rows reuse a ViewHolder stored in the tag.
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
import com.dalbelix.ydmsh.activity.standard.ProjectStandardListActivity;
import com.dalbelix.ydmsh.bean.BeautyStandards;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * 项目标准(身体部位)列表; 点击打开该部位的标准列表
 */
public class ProjectStandardAdapter extends BaseAdapter {

	private ArrayList<BeautyStandards> datas = new ArrayList<BeautyStandards>();
	private Context context;

	public ProjectStandardAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list is stored as given, not copied, so later edits the caller makes to it are visible
	 * to the adapter.
	 */
	public void refresh(ArrayList<BeautyStandards> datas) {
		this.datas = datas;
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_project_standard_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageManager.LoadProject(datas.get(position).getResUrl(), holder.img);
		holder.name.setText(datas.get(position).getName());

		// A new listener is set on every bind, replacing the old one on a recycled row, so a tap
		// always uses the row's current position. position is final so the anonymous class can
		// capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProjectStandardListActivity.class);
				Bundle bundle = new Bundle();
				// The descriptions go in as a Serializable under "data" and the group name under
				// "name". The opened activity has to read these same keys.
				bundle.putSerializable("data", datas.get(position).getBeautyStandardDescs());
				bundle.putString("name", datas.get(position).getName());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView img;
		TextView name;
	}
}
