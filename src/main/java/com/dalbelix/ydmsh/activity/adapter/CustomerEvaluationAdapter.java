/*
 * Lists customer evaluations, each row showing nickname, date, content, a star rating and an
 * optional grid of photos. The adapter keeps the list reference it is given in the constructor or
 * in refresh, not a copy, so changes the caller makes to that list appear after the next notify.
 * getView reuses rows through Holder. It turns the score string into the rating and splits the
 * comma-separated picture field into URLs for a nested photo adapter.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.CustomerEvaluationBean;
import com.dalbelix.ydmsh.wight.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CustomerEvaluationAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Must be non-null before the list is shown, since getCount calls size on it.
	 */
	private List<CustomerEvaluationBean.CustomerEvaluation> list;

	public CustomerEvaluationAdapter(Context context,
			List<CustomerEvaluationBean.CustomerEvaluation> list) {
		super();
		this.context = context;
		this.list = list;

	}

	public void refresh(List<CustomerEvaluationBean.CustomerEvaluation> list) {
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
		private TextView tv_title;
		private TextView tv_date;
		private TextView tv_content;
		private RatingBar rb_score;
		private MyGridView gv_photo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context,
					R.layout.listview_evaluation_item, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_evaluation_title);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_evaluation_time);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_evaluation_content);
			holder.rb_score = (RatingBar) convertView
					.findViewById(R.id.rb_evalution_score);
			holder.gv_photo = (MyGridView) convertView
					.findViewById(R.id.gv_photo);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tv_title.setText(list.get(position).getNICKNAME());
		holder.tv_date.setText(list.get(position).getCREATE_DATE());
		holder.tv_content.setText(list.get(position).getCONTENT());
		// The score string is parsed as a float, so "4.5" gives four and a half stars; a
		// non-numeric score throws NumberFormatException and a null score throws
		// NullPointerException.
		holder.rb_score.setRating(Float.valueOf(list.get(position).getSCORE()));
		String photoPath = list.get(position).getPICTURE_URL();
		List<String> photoList= new ArrayList<String>();
		// The literal text "null" counts as no photos, the same as null or an empty string;
		// "a.jpg,b.jpg" gives two URLs.
		if(photoPath != null && !photoPath.equals("") && !photoPath.equals("null")){
			String[] data = photoPath.split(",");
			if(photoPath != null && !photoPath.equals("") && !photoPath.equals("null")){
			for(int i=0;i<data.length;i++){
				photoList.add(data[i]);
			  }
			}	
		}
		// With no photos the grid is cleared, so a recycled row does not show the photos of an
		// earlier item.
		if(photoList.size()!=0){
			// Each bind builds a new photo adapter, so recycled rows never share a URL list.
			EvaluationPhotoAdapter gridAdapter = new EvaluationPhotoAdapter(
					context, 4);
			holder.gv_photo.setAdapter(gridAdapter);
			gridAdapter.setUrlList(photoList);
		}else{
			holder.gv_photo.setAdapter(null);
		}
		return convertView;
	}

}
