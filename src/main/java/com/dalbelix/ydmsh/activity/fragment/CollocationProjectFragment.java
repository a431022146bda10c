/*
 * Shows the collocation project groups in an expandable list with every group opened. The data is
 * read at view creation from the static ProjectDetailsActivity.collocationProjectLists. That list
 * and backProjectItem must therefore be set before onCreateView runs.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ProjectDetailsActivity;
import com.dalbelix.ydmsh.activity.adapter.CollocationExpandableAdapter;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.wight.MyExpandableListView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CollocationProjectFragment extends Fragment{
	private MyExpandableListView expandableListView;
	private View rootView;
	private ArrayList<CollocationProjectList> collocationProjectLists;
	public OnBackProjectItem backProjectItem;	// 接口对象
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		
		 rootView = View.inflate(getActivity(), R.layout.fragment_collocationproject, null);

		 // 初始化视图
		 initViews();
		 
		 // 初始化数据
		 initData();
		
		 return rootView;
	}
	
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		expandableListView = (MyExpandableListView)rootView.findViewById(R.id.expandableListView);
	   
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		try {
			
			// When the shared list is null, the field keeps its earlier value. Any exception from
			// the steps below is absorbed, leaving the list without a new adapter.
			if(ProjectDetailsActivity.collocationProjectLists != null){
				collocationProjectLists = ProjectDetailsActivity.collocationProjectLists;
			}
			if(collocationProjectLists.size() > 0){
				// 设置适配器
				CollocationExpandableAdapter adapter = new CollocationExpandableAdapter(
						getActivity(), collocationProjectLists, backProjectItem);
				
				expandableListView.setAdapter(adapter);
				// 设置默认全部展开
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					   expandableListView.expandGroup(i);
				}
			}
			
			
		} catch (Exception e) {
		}
		
		
	}
	
	/**
	 * 设置传递接口对象来更改数值
	 * @param backProjectItem 购买实例更新
	 */
	public void setOnBackProjectItem(OnBackProjectItem backProjectItem){
		// Read only in initData, so a call made after the view is created does not reach the
		// current adapter.
		this.backProjectItem = backProjectItem;
	}

}
