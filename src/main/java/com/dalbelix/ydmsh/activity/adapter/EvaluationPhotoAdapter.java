/*
 * Shows a list of image URLs as square grid cells, with an optional delete icon on each cell. The
 * constructor computes the cell size from the screen width, and setUrlList, addUrl and deleteUrl
 * change the shared urlList and then refresh the grid. setDeleteStatus turns the delete icons on
 * or off for every cell, and a click on an icon calls deleteUrl for that cell. getReturnUrl joins
 * the current URLs back into one comma-separated string.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.util.DensityUtil;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class EvaluationPhotoAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Pixel width left for the grid: the display width minus 40 dp, measured once in the
	 * constructor.
	 */
	private int width;
	/**
	 * Number of cells per row. getView divides width by it, so it must be nonzero.
	 */
	private int num;
	public EvaluationPhotoAdapter(Context context, int num) {
		this.mContext = context;
		this.urlList = new ArrayList<String>();
		this.num = num;
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth()- DensityUtil.dip2px(mContext, 40);
		status = false;
	}

	private boolean status;

	/**
	 * Changes the flag that getView reads, then redraws so every visible cell shows or hides its
	 * delete icon.
	 */
	public void setDeleteStatus(boolean status) {
		this.status = status;
		this.notifyDataSetChanged();
	}

	public ArrayList<String> urlList;

	/**
	 * Replaces the contents rather than appending. A null or empty list leaves the adapter empty.
	 */
	public void setUrlList(List<String> list) {
		urlList.clear();
		if (list != null && list.size() > 0) {
			urlList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Null or empty URLs are skipped, and in that case no redraw happens.
	 */
	public void addUrl(String url) {
		if (url != null && url.length() > 0) {
			urlList.add(url);
			notifyDataSetChanged();
		}
	}

	public void deleteUrl(int position) {
		urlList.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Joins the URLs with no trailing comma: ["a","b","c"] gives "a,b,c", and an empty list gives
	 * "".
	 */
	public String getReturnUrl() {
		String str = "";
		int length = getCount();
		for (int i = 0; i < length; i++) {
			if (i + 1 == length) {
				str += urlList.get(i);
			} else {
				str += urlList.get(i) + ",";
			}
		}

		return str;
	}

	@Override
	public int getCount() {
		return urlList.size();
	}

	@Override
	public String getItem(int position) {
		return urlList.get(position);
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
			convertView = View.inflate(mContext,
					R.layout.evaluation_photo_item, null);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			viewHolder.delete = (ImageView) convertView
					.findViewById(R.id.delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each cell is a square of width / num, so 680 px with num 4 gives 170 x 170.
		convertView.setLayoutParams(new AbsListView.LayoutParams(width / num, width / num));
		ImageManager.Load(getItem(position), viewHolder.imageView);
		if (status) {
			viewHolder.delete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.delete.setVisibility(View.GONE);
		}

		viewHolder.delete.setTag(position);
		// A new listener is set on every bind because convertView is recycled, so the captured
		// position always matches the row now shown.
		viewHolder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteUrl(position);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		ImageView delete;

	}

}
