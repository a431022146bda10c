/*
 * Binds CollocationProjectLists items to grid cells showing picture, name and cost price with a
 * "￥" prefix. A click copies the item's fields into a new Project and starts
 * ProjectDetailsActivity with it as the extra "project". The list from the constructor is kept as
 * the same object.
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
import com.dalbelix.ydmsh.activity.ProjectDetailsActivity;
import com.dalbelix.ydmsh.bean.CollocationProjectList.CollocationProjectLists;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

/**
 * 活动详情页的相关项目（图片、名称、价格），点击进入项目详情
 */
public class ActivityDetailsGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<CollocationProjectLists> datas;

	public ActivityDetailsGridAdapter(Context context, ArrayList<CollocationProjectLists> datas) {
		this.context = context;
		this.datas = datas;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_grid_activitydetails_item, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.project_name = (TextView) convertView.findViewById(R.id.project_name);
			viewHolder.cost_price = (TextView) convertView.findViewById(R.id.cost_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below keeps the item from this particular bind.
		final CollocationProjectLists item = datas.get(position);
		ImageManager.LoadProject(item.getPICTURE_URL(), viewHolder.img);
		viewHolder.project_name.setText(item.getNAME());
		viewHolder.cost_price.setText("￥" + item.getCOST_PRICE());
		// Set on every bind because cells are recycled; without this, a reused cell would open the
		// project it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the fields copied here are set on the Project that reaches the details
				// screen.
				Project project = new Project();
				project.setId(item.getID());
				project.setProject_name(item.getNAME());
				project.setProject_img(item.getPICTURE_URL());
				project.setCost_price(item.getCOST_PRICE());
				project.setCurrent_price(item.getCURRENT_PRICE());
				project.setProject_time(item.getOPERA_DATE());
				project.setSales_count(item.getSALES_COUNT());
				project.setPraise(item.getPRAISE());
				Intent intent = new Intent(context, ProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				// putSerializable accepts the object because Project is Serializable, and it is
				// written into the Intent extras.
				bundle.putSerializable("project", project);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView img;
		private TextView project_name;
		private TextView cost_price;
	}
}
