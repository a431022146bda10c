package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.industryproject.IndustryProjectDetailsActivity;
import com.dalbelix.ydmsh.bean.AllProject;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;

import java.util.List;

/**
 * 互联网平台（专区）项目：分组为方案，子项为项目，没有选择开关，点击打开行业项目详情
 */
public class IndustryProjectSuperTreeExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<AllProject.TwoList> datas;

	public IndustryProjectSuperTreeExpandableAdapter(Context context, List<AllProject.TwoList> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return datas.get(groupPosition).getSolveSchemeList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return datas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return datas.get(groupPosition).getSolveSchemeList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		if (convertView == null) {
			groupViewHolder = new GroupViewHolder();
			convertView = View.inflate(context, R.layout.layout_addproject_groupview_item, null);
			groupViewHolder.groupview_text = (TextView) convertView.findViewById(R.id.groupview_text);
			groupViewHolder.line = convertView.findViewById(R.id.line);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		if (groupPosition == 0) {
			groupViewHolder.line.setVisibility(View.GONE);
		} else {
			groupViewHolder.line.setVisibility(View.VISIBLE);
		}
		groupViewHolder.groupview_text.setText(datas.get(groupPosition).getSolve_scheme_content());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final AllProject.SolveSchemeList solveSchemeList = datas.get(groupPosition).getSolveSchemeList().get(childPosition);
		ChildViewHolder childViewHolder = null;
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			convertView = View.inflate(context, R.layout.layout_industryproject_childview_item, null);
			childViewHolder.img = (ImageView) convertView.findViewById(R.id.img);
			childViewHolder.project_name = (TextView) convertView.findViewById(R.id.project_name);
			childViewHolder.project_time = (TextView) convertView.findViewById(R.id.project_time);
			childViewHolder.cost_price = (TextView) convertView.findViewById(R.id.cost_price);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		ImageManager.LoadProject(solveSchemeList.getPicture_url(), childViewHolder.img);
		childViewHolder.project_name.setText(solveSchemeList.getProject_name());
		if (solveSchemeList.getOpera_Date() != null && !solveSchemeList.getOpera_Date().equals("")) {
			childViewHolder.project_time.setText(solveSchemeList.getOpera_Date() + "分钟");
		} else {
			childViewHolder.project_time.setText("");
		}
		// 专区只显示一个价格：有优惠价显示优惠价，否则显示原价
		if (solveSchemeList.getCurrent_price() != null && !solveSchemeList.getCurrent_price().equals("")) {
			childViewHolder.cost_price.setText("￥" + MathUtil.stringKeep2Decimal(solveSchemeList.getCurrent_price()));
		} else {
			childViewHolder.cost_price.setText("￥" + MathUtil.stringKeep2Decimal(solveSchemeList.getCost_price()));
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Project project = new Project();
				project.setId(solveSchemeList.getProject_Id());
				project.setCost_price(solveSchemeList.getCost_price());
				project.setCurrent_price(solveSchemeList.getCurrent_price());
				project.setPraise(solveSchemeList.getPraise());
				project.setProject_name(solveSchemeList.getProject_name());
				project.setProject_time(solveSchemeList.getOpera_Date());
				project.setSales_count(solveSchemeList.getSales_count());
				project.setProject_img(solveSchemeList.getPicture_url());
				Intent intent = new Intent(context, IndustryProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("project", project);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class GroupViewHolder {
		TextView groupview_text;
		View line;
	}

	private class ChildViewHolder {
		ImageView img;
		TextView project_name;
		TextView project_time;
		TextView cost_price;
	}
}
