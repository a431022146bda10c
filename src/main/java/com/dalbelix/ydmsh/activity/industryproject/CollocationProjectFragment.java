/*
 * Shows the supporting projects of an industry project in an expandable list, with every group
 * opened. The data is not passed as arguments. It is read from IndustryProjectDetailsActivity's
 * static collocationProjectLists when the view is created, so that list must be filled before this
 * fragment's view is built.
 */
package com.dalbelix.ydmsh.activity.industryproject;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.standard.project.CollocationExpandableAdapter;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.wight.MyExpandableListView;

import java.util.ArrayList;

/**
 * 行业项目配套项目（只展示，行业项目不在此加入购买）
 */
@SuppressLint("NewApi")
public class CollocationProjectFragment extends Fragment {
	private MyExpandableListView expandableListView;
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_collocationproject, null);
		expandableListView = (MyExpandableListView) rootView.findViewById(R.id.expandableListView);
		initData();
		return rootView;
	}

	/**
	 * 数据取自IndustryProjectDetailsActivity的静态字段
	 */
	private void initData() {
		ArrayList<CollocationProjectList> collocationProjectLists = IndustryProjectDetailsActivity.collocationProjectLists;
		// A null or empty list leaves the list view without an adapter, so nothing is shown.
		if (collocationProjectLists != null && collocationProjectLists.size() > 0) {
			CollocationExpandableAdapter adapter = new CollocationExpandableAdapter(getActivity(), collocationProjectLists);
			expandableListView.setAdapter(adapter);
			// 默认全部展开
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				expandableListView.expandGroup(i);
			}
		}
	}
}
