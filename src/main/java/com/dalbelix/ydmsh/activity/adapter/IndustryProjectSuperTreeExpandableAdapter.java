/*
 * Extends ProjectSuperTreeExpandableAdapter for platform zone projects. Groups, counts and
 * getChild come from the parent; only the child row is replaced. Each child is an
 * AllProject.SolveSchemeList shown with picture, name, duration in minutes and a single price,
 * with no selection switch. Tapping a child copies its fields into a new Project and opens
 * IndustryProjectDetailsActivity with it.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
 * 互联网平台（专区）项目：分组与门店项目相同（方案），子项没有选择开关，点击打开行业项目详情
 */
public class IndustryProjectSuperTreeExpandableAdapter extends ProjectSuperTreeExpandableAdapter {
	private Context context;

	public IndustryProjectSuperTreeExpandableAdapter(Context context, List<AllProject.TwoList> datas) {
		// null is passed as the parent's third argument; the context is also kept here because the
		// parent's copy is not used.
		super(context, datas, null);
		this.context = context;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Children supplied by the parent must be SolveSchemeList instances, or this cast fails.
		final AllProject.SolveSchemeList solveSchemeList = (AllProject.SolveSchemeList) getChild(groupPosition, childPosition);
		ChildViewHolder childViewHolder = null;
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			// Child rows use their own layout and holder. Only this method creates child rows, so
			// a recycled row's tag is always this class's ChildViewHolder.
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
		// A null or empty duration leaves the text blank rather than showing the minutes suffix
		// alone. The else branch also clears recycled rows.
		if (solveSchemeList.getOpera_Date() != null && !solveSchemeList.getOpera_Date().equals("")) {
			childViewHolder.project_time.setText(solveSchemeList.getOpera_Date() + "分钟");
		} else {
			childViewHolder.project_time.setText("");
		}
		// 专区只显示一个价格：有优惠价显示优惠价，否则显示原价
		if (solveSchemeList.getCurrent_price() != null && !solveSchemeList.getCurrent_price().equals("")) {
			// A non-empty current price wins over the cost price. Either one goes through
			// MathUtil.stringKeep2Decimal before the "￥" sign is put in front.
			childViewHolder.cost_price.setText("￥" + MathUtil.stringKeep2Decimal(solveSchemeList.getCurrent_price()));
		} else {
			childViewHolder.cost_price.setText("￥" + MathUtil.stringKeep2Decimal(solveSchemeList.getCost_price()));
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Project is built at tap time from the captured item. It is sent under the
				// key "project" via putSerializable, so Project must implement Serializable.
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

	private class ChildViewHolder {
		ImageView img;
		TextView project_name;
		TextView project_time;
		TextView cost_price;
	}
}
