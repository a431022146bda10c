/*
 * Lists comments with the commenter, date, content and a star rating. refresh replaces the whole
 * list and add appends a page; both notify the view. Rows are recycled through a ViewHolder stored
 * in the tag. The score text becomes the rating, with a fallback to zero when it is not a number.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.ProjectCommentList;
import com.dalbelix.ydmsh.util.StringUtils;

import java.util.ArrayList;

/**
 * 评价列表适配器
 */
public class ProjectAssessAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ProjectCommentList.ProjectComment> datas = new ArrayList<ProjectCommentList.ProjectComment>();

	public ProjectAssessAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 刷新数据
	 */
	public void refresh(ArrayList<ProjectCommentList.ProjectComment> items) {
		// A fresh list is built and then filled, so a null items argument leaves the adapter empty
		// instead of failing.
		datas = new ArrayList<ProjectCommentList.ProjectComment>();
		if (items != null) {
			datas.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加数据（用于分页添加）
	 */
	public void add(ArrayList<ProjectCommentList.ProjectComment> items) {
		// Unlike refresh, this keeps the existing rows. A null argument appends nothing but still
		// notifies the view.
		if (items != null) {
			datas.addAll(items);
		}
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.projectassess_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProjectCommentList.ProjectComment comment = datas.get(position);
		holder.name.setText(comment.getCOMMENTER());
		holder.date.setText(comment.getCREATE_DATE());
		holder.content.setText(comment.getCONTENT());
		String score = StringUtils.getStringForDefault(comment.getSCORE());
		// A score such as "4.5" sets 4.5 stars. Text that is not a number, such as "abc", makes
		// parseFloat throw NumberFormatException, and the rating falls back to 0 so the row still
		// binds.
		try {
			holder.ratingbar.setRating(Float.parseFloat(score));
		} catch (NumberFormatException e) {
			holder.ratingbar.setRating(0);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView date;
		RatingBar ratingbar;
		TextView content;
	}
}
