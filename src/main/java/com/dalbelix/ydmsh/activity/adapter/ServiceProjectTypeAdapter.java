/*
 * Shows project filter types as a list of toggleable text chips and tracks which item IDs the user
 * has picked. getView binds each row's text and colours from the selected-ID list. A click on a
 * row adds or removes its item's ID and restyles the chip at once. The selected IDs and the
 * TextViews drawn as selected are public lists that callers read, and clearData empties both and
 * resets the last-deselected position.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.QueryProjectTypeListSelect;

import java.util.ArrayList;

/**
 * 项目筛选类型列表适配器
 */
public class ServiceProjectTypeAdapter extends BaseAdapter {

	/**
	 * 项目筛选列表数据
	 */
	private ArrayList<QueryProjectTypeListSelect.QueryProjectTypeListSelectBean> data_;

	private Context mContext;

	/**
	 * Keeps a reference to the caller's list rather than a copy, so counts and lookups always read
	 * the list as it is at that moment.
	 */
	public ServiceProjectTypeAdapter(Context context,
			ArrayList<QueryProjectTypeListSelect.QueryProjectTypeListSelectBean> data) {
		this.data_ = data;
		this.mContext = context;
	}

	/**
	 * IDs of selected items, in click order. The contains check before each add keeps an ID from
	 * being stored twice.
	 */
	public ArrayList<String> beauticianIdStr = new ArrayList<String>();
	/**
	 * Holds the TextViews currently shown as selected, so callers can reset their backgrounds.
	 */
	public ArrayList<TextView> viewList = new ArrayList<TextView>();// 用来存放textview
	/**
	 * Position of the item last deselected by a click, or -1 for none. It is set when an item is
	 * deselected at a position other than the stored one, and reset to -1 when the stored position
	 * is deselected again.
	 */
	private int newPosition = -1;

	@Override
	public int getCount() {
		return data_.size();
	}

	@Override
	public Object getItem(int position) {
		return data_.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Empties the selection state but does not call notifyDataSetChanged, so rows already on
	 * screen keep their selected colours until they are bound again.
	 */
	public void clearData() {
		beauticianIdStr.clear();
		viewList.clear();
		this.newPosition = -1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHold mHold;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.service_project_shaixuan_type_layout_item, null);
			mHold = new ViewHold();
			mHold.type_item_layout = (TextView) convertView
					.findViewById(R.id.type_item_layout);
			convertView.setTag(mHold);
		} else {
			mHold = (ViewHold) convertView.getTag();
		}
		// Recycled rows are restyled from the selection state of the item they now show.
		mHold.type_item_layout.setText(data_.get(position).getCONTENT());
		// A recycled TextView may still be listed for the item it showed before. Dropping it
		// first, and re-adding it only if the new item is selected, keeps viewList to one entry
		// per selected visible chip.
		viewList.remove(mHold.type_item_layout);
		// Selection is matched by item ID, not by position, so a chip's look follows the ID of the
		// item it shows.
		if (beauticianIdStr.contains(data_.get(position).getID())) {
			viewList.add(mHold.type_item_layout);
			mHold.type_item_layout
					.setBackgroundResource(R.drawable.service_project_selected);
			mHold.type_item_layout.setTextColor(mContext.getResources()
					.getColor(R.color.white));
		} else {
			mHold.type_item_layout
					.setBackgroundResource(R.drawable.service_project_unselected);
			mHold.type_item_layout.setTextColor(mContext.getResources()
					.getColor(R.color.pink));
		}
		final ViewHold hold = mHold;

		mHold.type_item_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// position is captured when the row is bound. Binding the row again replaces this
				// listener, so a click acts on the item the row shows now.
				String ID = data_.get(position).getID();
				// Both branches select or deselect in the same way and differ only in how
				// newPosition changes after a deselection. Example: with newPosition at -1,
				// deselecting item 3 sets it to 3. Selecting and then deselecting item 3 again
				// resets it to -1.
				if (newPosition != position) {
					if (!beauticianIdStr.contains(ID)) {
						beauticianIdStr.add(ID);
						viewList.add(hold.type_item_layout);
						hold.type_item_layout
								.setBackgroundResource(R.drawable.service_project_selected);
						hold.type_item_layout.setTextColor(mContext
								.getResources().getColor(R.color.white));
					} else {
						hold.type_item_layout
								.setBackgroundResource(R.drawable.service_project_unselected);

						hold.type_item_layout.setTextColor(mContext
								.getResources().getColor(R.color.pink));
						if (beauticianIdStr != null
								&& beauticianIdStr.size() != 0) {
							for (int i = 0; i < beauticianIdStr.size(); i++) {

								if (beauticianIdStr.get(i).equals(ID)) {
									beauticianIdStr.remove(i);
								}
							}
						}
						if (viewList != null && viewList.size() != 0) {
							for (int i = 0; i < viewList.size(); i++) {

								if (viewList.get(i).equals(
										hold.type_item_layout)) {
									viewList.remove(i);
								}
							}
						}
						newPosition = position;
					}
				} else {
					if (!beauticianIdStr.contains(ID)) {
						beauticianIdStr.add(ID);
						viewList.add(hold.type_item_layout);
						hold.type_item_layout
								.setBackgroundResource(R.drawable.service_project_selected);
						hold.type_item_layout.setTextColor(mContext
								.getResources().getColor(R.color.white));
					} else {
						hold.type_item_layout
								.setBackgroundResource(R.drawable.service_project_unselected);

						hold.type_item_layout.setTextColor(mContext
								.getResources().getColor(R.color.pink));
						if (beauticianIdStr != null
								&& beauticianIdStr.size() != 0) {
							for (int i = 0; i < beauticianIdStr.size(); i++) {

								if (beauticianIdStr.get(i).equals(ID)) {
									beauticianIdStr.remove(i);
								}
							}
						}
						if (viewList != null && viewList.size() != 0) {
							for (int i = 0; i < viewList.size(); i++) {

								if (viewList.get(i).equals(
										hold.type_item_layout)) {
									viewList.remove(i);
								}
							}
						}
						newPosition = -1;
					}
				}
			}
		});

		return convertView;
	}

	private class ViewHold {
		private TextView type_item_layout;
	}
}
