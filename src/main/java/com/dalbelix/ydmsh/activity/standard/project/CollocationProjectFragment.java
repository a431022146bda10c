/*
 * Shows the collocation projects in an expandable list with every group opened. onCreateView
 * inflates the layout, initViews finds the list, and initData fills it from the static list that
 * ProjectDetailsActivity holds. The order matters because initData uses the view that initViews
 * looked up.
 */
package com.dalbelix.ydmsh.activity.standard.project;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.wight.MyExpandableListView;

import java.util.ArrayList;

/**
 * 项目标准详情-搭配项目
 */
@SuppressLint("NewApi")
public class CollocationProjectFragment extends Fragment {
	private MyExpandableListView expandableListView;
	private View rootView;
	private ArrayList<CollocationProjectList> collocationProjectLists;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the container argument is ignored and no layout params
		// come from it.
		rootView = View.inflate(getActivity(), R.layout.fragment_collocationproject, null);
		initViews();
		initData();
		return rootView;
	}

	private void initViews() {
		expandableListView = (MyExpandableListView) rootView.findViewById(R.id.expandableListView);
	}

	/**
	 * 数据来自ProjectDetailsActivity加载的搭配项目
	 */
	private void initData() {
		// The static field is read when the view is created. If it is still null or empty at that
		// moment, no adapter is set and the list stays blank.
		collocationProjectLists = ProjectDetailsActivity.collocationProjectLists;
		if (collocationProjectLists != null && collocationProjectLists.size() > 0) {
			CollocationExpandableAdapter adapter = new CollocationExpandableAdapter(
					getActivity(), collocationProjectLists);
			expandableListView.setAdapter(adapter);
			// 默认全部展开
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				// Each group is expanded once after the adapter is set. For example, three groups
				// give expandGroup(0), expandGroup(1) and expandGroup(2).
				expandableListView.expandGroup(i);
			}
		}
	}
}
