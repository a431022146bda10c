/*
 * Uses the same row layout as the project standard list. A tap opens
 * ProjectStandard_single_ListActivity with only the group's id and name, plus a statistics page
 * name built from a prefix set through setBaiduTJ. The list given to the constructor is kept by
 * reference and never replaced.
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
import com.dalbelix.ydmsh.activity.standard.ProjectStandard_single_ListActivity;
import com.dalbelix.ydmsh.bean.BeautyStandards;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * 产品项目(身体部位)列表; 点击按部位查询该部位的项目标准
 */
public class ProjectStandard_single_Adapter extends BaseAdapter {

	private ArrayList<BeautyStandards> datas;
	private Context context;
	private String baiduTJ = "";// 百度统计页面名前缀

	public ProjectStandard_single_Adapter(Context context, ArrayList<BeautyStandards> datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * The prefix is read at click time, so a value set after the rows are shown still applies to
	 * later taps.
	 */
	public void setBaiduTJ(String baiduTJ) {
		this.baiduTJ = baiduTJ;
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

		// The listener is replaced on every bind, so a recycled row opens the entry for its
		// current position rather than the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProjectStandard_single_ListActivity.class);
				intent.putExtra("id", datas.get(position).getId());
				intent.putExtra("name", datas.get(position).getName());
				// With the prefix "Home" and the name "Face", TJName becomes "Home-Face". The
				// hyphen is always inserted between the prefix and the name.
				intent.putExtra("TJName", baiduTJ + "-" + datas.get(position).getName());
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
