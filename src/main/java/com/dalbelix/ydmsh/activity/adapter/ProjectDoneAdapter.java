/*
 * Shows completed projects as rows with a picture, name, total price and count. setData copies the
 * rows into the owned list and redraws. getView reuses row views through a ViewHolder and reads
 * each ProjectDoneList.project through getItem.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.ProjectDoneList;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;

import java.util.ArrayList;

public class ProjectDoneAdapter extends BaseAdapter{

	/**
	 * Created empty in the constructor, so getCount returns 0 before setData is called.
	 */
	private ArrayList<ProjectDoneList.project> data;
	private Context context;
	
	public ProjectDoneAdapter(Context context){
		this.context = context;
		data = new ArrayList<ProjectDoneList.project>();
	}
	
	/**
	 * A null argument is ignored: the old rows stay and nothing redraws. An empty list clears the
	 * rows.
	 */
	public void setData(ArrayList<ProjectDoneList.project> data){
		if(null != data){
			this.data.clear();
			this.data.addAll(data);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public ProjectDoneList.project getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a row is first inflated; recycled rows read them
		// back from the tag.
		if(null == convertView){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_project_done_item, null);
			holder.PICTURE_URL = (ImageView) convertView.findViewById(R.id.PICTURE_URL);
			holder.PROJECT_NAME = (TextView) convertView.findViewById(R.id.PROJECT_NAME);
			holder.sum_price = (TextView) convertView.findViewById(R.id.sum_price);
			holder.t_count = (TextView) convertView.findViewById(R.id.t_count);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		ProjectDoneList.project item = getItem(position);
		holder.PROJECT_NAME.setText(item.PROJECT_NAME);
		// SUM_PRICE goes through MathUtil.stringToInt before the currency sign is put in front.
		holder.sum_price.setText("¥"+MathUtil.stringToInt(item.SUM_PRICE));
		// T_COUNT is concatenated as-is, so a null count prints as the text "null".
		holder.t_count.setText("数量: "+item.T_COUNT);
		// Reloaded on every bind so a recycled row shows this item's picture.
		ImageManager.LoadProject(item.PICTURE_URL , holder.PICTURE_URL);
		return convertView;
	}
	
	private class ViewHolder{
		ImageView PICTURE_URL;
		TextView PROJECT_NAME;
		TextView sum_price;
		TextView t_count;
	}

}
