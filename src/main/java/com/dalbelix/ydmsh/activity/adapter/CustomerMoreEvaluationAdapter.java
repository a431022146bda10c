/*
 * Lists service projects, each row showing the project name, the service time range, whether it
 * has been evaluated and a picture. The adapter keeps the caller's list reference, and refresh
 * swaps in a new one. getView reuses rows through Holder and joins the start and end dates into
 * one "服务时间：" label. It shows 已评价 only when COMMENT_STATUS is "1", and 未评价 for null or any other
 * value.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.CustomerMoreEvaluationBean;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.List;

public class CustomerMoreEvaluationAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must be non-null before the list is shown, since getCount calls size on it.
	 */
	private List<CustomerMoreEvaluationBean.CustomerMoreEvaluation> list;

	public CustomerMoreEvaluationAdapter(Context context,
			List<CustomerMoreEvaluationBean.CustomerMoreEvaluation> list) {
		super();
		this.context = context;
		this.list = list;

	}

	public void refresh(List<CustomerMoreEvaluationBean.CustomerMoreEvaluation> list) {
		this.list= list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class Holder {
		private TextView tv_project_name;
		private TextView tv_project_time;
		private TextView mEvaluationStatue;
		private ImageView iv_project_photo;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context,
					R.layout.listview_evaluation_more_item, null);
			holder.tv_project_name = (TextView) convertView
					.findViewById(R.id.tv_project_name);
			holder.tv_project_time = (TextView) convertView
					.findViewById(R.id.tv_project_time);
			holder.mEvaluationStatue = (TextView) convertView
					.findViewById(R.id.mEvaluationStatue);
			holder.iv_project_photo = (ImageView) convertView
					.findViewById(R.id.iv_project_photo);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_project_name.setText(list.get(position).getPROJECTNAME());
		// This is plain string concatenation, so a null start or end date appears as the text
		// "null".
		holder.tv_project_time.setText("服务时间："+list.get(position).getSCHEDULEDATE() +
				"-" + list.get(position).getSCHEDULEENDDATE());
		// The null check comes first because calling equals on a null status would throw.
		if(list.get(position).getCOMMENT_STATUS()!=null){
			if(list.get(position).getCOMMENT_STATUS().equals("1")){
				holder.mEvaluationStatue.setText("已评价");   
			}else{  
				holder.mEvaluationStatue.setText("未评价");   
			}    
		}else{   
			holder.mEvaluationStatue.setText("未评价");    
		}
		// ImageManager.Load is called on every bind with this item's URL, so a recycled row is
		// given this item's picture.
		ImageManager.Load(list.get(position).getAPP_PICTURE_URL(),holder.iv_project_photo);
		return convertView;

	}

}
