/*
 * Drives an expandable customer-archive list in which each group is a first-letter bucket and its
 * children are that bucket's customers. setData copies the groups into the adapter's own list.
 * Child counts and child rows are then read straight from each group's customerList.
 * getPositionForSection lets an index bar jump to the group whose letter matches a tapped
 * character.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.CustomerArchivesList;

import java.util.ArrayList;

/**
 * 客户档案：按首字母分组，组下为客户
 * 
 */
public class CustomerArchivesAdapter extends BaseExpandableListAdapter {

	private Context context;
	private ArrayList<CustomerArchivesList.CustomerArchives> datas = new ArrayList<CustomerArchivesList.CustomerArchives>();

	public CustomerArchivesAdapter(Context context) {
		this.context = context;
	}

	/** null 清空列表 */
	public void setData(ArrayList<CustomerArchivesList.CustomerArchives> list) {
		datas.clear();
		if (list != null) {
			datas.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<CustomerArchivesList.customer> list = datas.get(groupPosition).customerList;
		// A null customerList counts as zero children, so no child row is built for that group.
		return list == null ? 0 : list.size();
	}

	@Override
	public CustomerArchivesList.CustomerArchives getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public CustomerArchivesList.customer getChild(int groupPosition, int childPosition) {
		return datas.get(groupPosition).customerList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are only unique within one group. Because hasStableIds returns false, the list
		// does not rely on them across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.customer_archives_group_item, null);
		}
		TextView group_text = (TextView) convertView.findViewById(R.id.group_text);
		// The group header shows the bucket's letter string as it is, without changing its case.
		group_text.setText(datas.get(groupPosition).letter);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = View.inflate(context, R.layout.customer_archives_child_item, null);
			holder.item_num = (TextView) convertView.findViewById(R.id.item_num);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_phone = (TextView) convertView.findViewById(R.id.item_phone);
			holder.item_follow = (TextView) convertView.findViewById(R.id.item_follow);
			// The holder is stored as the tag so a recycled row skips the four lookups.
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		CustomerArchivesList.customer customer = getChild(groupPosition, childPosition);
		holder.item_num.setText(customer.number);
		holder.item_name.setText("姓名：" + customer.NAME);
		holder.item_phone.setText("电话号码：" + customer.TELPHONE);
		// 跟进提示
		if (customer.PROMPT == null || "".equals(customer.PROMPT)) {
			// INVISIBLE rather than GONE keeps the row height the same whether or not a follow-up
			// prompt exists. Both null and an empty string count as no prompt.
			holder.item_follow.setVisibility(View.INVISIBLE);
		} else {
			holder.item_follow.setVisibility(View.VISIBLE);
			holder.item_follow.setText(customer.PROMPT);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 字母所在的组，没有时返回-1
	 */
	public int getPositionForSection(char section) {
		for (int i = 0; i < datas.size(); i++) {
			String letter = datas.get(i).letter;
			// The group's letter is upper-cased before comparing, so a group "b" matches section
			// 'B', while a lower-case section matches nothing. Groups with a null or empty letter
			// are skipped, and the first match wins.
			if (letter != null && letter.length() > 0 && letter.toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	private class ChildHolder {
		private TextView item_num;
		private TextView item_name;
		private TextView item_phone;
		private TextView item_follow;
	}
}
