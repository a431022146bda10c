/*
 * Drives a two-level expandable list in which each group is a scheme with a text heading and its
 * children are the projects in that scheme's solve-scheme list. Each child row shows image, name,
 * duration, praise, sales and prices, and its toggle starts checked when the project's id appears
 * in the app-wide AppContext projects list. Tapping a row opens ProjectDetailsActivity through the
 * given Activity, while flipping the toggle hands the project, or just its id, to the
 * OnBackProjectItem callback. The adapter only reads the shared selection list and the data list
 * it was given; changing either is left to the caller.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ProjectDetailsActivity;
import com.dalbelix.ydmsh.bean.AllProject;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;

import java.util.List;

public class SuperTreeExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<AllProject.TwoList> datas;
	/**
	 * Receives every toggle change from the child rows; the adapter never changes the selection
	 * itself.
	 */
	private OnBackProjectItem backProjectItem;
	/**
	 * Only passed on in the bundle for the details screen.
	 */
	private String customerId;
	/**
	 * Used for startActivityForResult so the result returns to this activity, while context is
	 * used for inflating views and building intents.
	 */
	private Activity activity;

	public SuperTreeExpandableAdapter(Context context, List<AllProject.TwoList> datas, OnBackProjectItem backProjectItem, String customerId, Activity activity) {
		this.context = context;
		this.datas = datas;
		this.backProjectItem = backProjectItem;
		this.customerId = customerId;
		this.activity = activity;
	}

	@Override
	public int getGroupCount() {
		return datas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Child count is the size of the group's scheme list, so a group with an empty list shows
		// no children.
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
		// Ids are just positions, so child 0 of every group has id 0; hasStableIds returning false
		// tells the list not to rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
		GroupViewHolder groupViewHolder;
		if(convertView == null){
			groupViewHolder = new GroupViewHolder();
			convertView = View.inflate(context, R.layout.layout_serviceproject_groupview_item, null);
			groupViewHolder.groupview_text = (TextView) convertView.findViewById(R.id.groupview_text);
			groupViewHolder.line = convertView.findViewById(R.id.line);
			groupViewHolder.arrow_img = (ImageView) convertView.findViewById(R.id.arrow_img);

			convertView.setTag(groupViewHolder);
		} else{
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// The arrow is set on every bind because a recycled group view may still show the other
		// expansion state.
		if (isExpanded) {
			groupViewHolder.arrow_img.setBackgroundResource(R.drawable.arrow_up);
		} else {
			groupViewHolder.arrow_img.setBackgroundResource(R.drawable.arrow_down);
		}
		// Only the first group hides its separator, so no line is drawn above the top group.
		if(groupPosition == 0){
			groupViewHolder.line.setVisibility(View.GONE);
		} else {
			groupViewHolder.line.setVisibility(View.VISIBLE);
		}
		groupViewHolder.groupview_text.setText(datas.get(groupPosition).getSolve_scheme_content());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup viewGroup) {
		final ChildViewHolder holder;
		// Fetched once and captured as final so the row and toggle listeners below act on this
		// child.
		final AllProject.SolveSchemeList solveSchemeList = (AllProject.SolveSchemeList) getChild(groupPosition, childPosition);
		if(convertView == null){
			holder = new ChildViewHolder();
			convertView = View.inflate(context, R.layout.layout_serviceproject_childview_item, null);
			holder.root_btn = (LinearLayout) convertView.findViewById(R.id.root_btn);
			holder.line = (View) convertView.findViewById(R.id.line);
			holder.line1 = (View) convertView.findViewById(R.id.line1);
			holder.toggle_Atnight = (ToggleButton) convertView.findViewById(R.id.toggle_Atnight);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.project_name = (TextView) convertView.findViewById(R.id.project_name);
			holder.project_time = (TextView) convertView.findViewById(R.id.project_time);
			holder.praise = (TextView) convertView.findViewById(R.id.praise);
			holder.sales_count = (TextView) convertView.findViewById(R.id.sales_count);
			holder.cost_price = (TextView) convertView.findViewById(R.id.cost_price);
			holder.current_price = (TextView) convertView.findViewById(R.id.current_price);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// For a group of 3 children, position 2 gives 2+1 == 3, so only the last child shows line1
		// and hides line; the others do the reverse.
		if(childPosition+1 == datas.get(groupPosition).getSolveSchemeList().size()) {
			holder.line.setVisibility(View.GONE);
			holder.line1.setVisibility(View.VISIBLE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
			holder.line1.setVisibility(View.GONE);
		}

		// Reset first because a recycled row may still be checked; the loop then checks the toggle
		// on the first selected project whose id equals this child's project id, so with no
		// selected projects it stays unchecked.
		holder.toggle_Atnight.setChecked(false);
		for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
			if (AppContext.getInstance().projects.get(i).getId().equals(solveSchemeList.getProject_Id())) {
				holder.toggle_Atnight.setChecked(true);
				break;
			}else {
				holder.toggle_Atnight.setChecked(false);
			}
		}

		// The row tap builds a Project from the child's fields, with praise and sales count run
		// through StringUtils.getStringForDefault, and sends it with the keys "project",
		// "customerId" and "typeJump" set to true. Request code 4 lets the activity's
		// onActivityResult pick out this launch.
		holder.root_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Project project = new Project();
				project.setId(solveSchemeList.getProject_Id());
				project.setCost_price(solveSchemeList.getCost_price());
				project.setCurrent_price(solveSchemeList.getCurrent_price());
				project.setPraise(StringUtils.getStringForDefault(solveSchemeList.getPraise()));
				project.setProject_name(solveSchemeList.getProject_name());
				project.setProject_time(solveSchemeList.getOpera_Date());
				project.setSales_count(StringUtils.getStringForDefault(solveSchemeList.getSales_count()));
				project.setProject_img(solveSchemeList.getPicture_url());

				Intent intent = new Intent(context, ProjectDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("project", project);
				bundle.putString("customerId", customerId);
				bundle.putBoolean("typeJump", true);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 4);
			}
		});

		// A ToggleButton flips its own checked state before its click listener runs, so isChecked
		// here gives the new state. If checked, a Project is sent, carrying raw praise and sales
		// values and no image url, unlike the row tap. If unchecked, only the project id is sent.
		holder.toggle_Atnight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (holder.toggle_Atnight.isChecked()) {
					Project project = new Project();
					project.setId(solveSchemeList.getProject_Id());
					project.setCost_price(solveSchemeList.getCost_price());
					project.setCurrent_price(solveSchemeList.getCurrent_price());
					project.setPraise(solveSchemeList.getPraise());
					project.setProject_name(solveSchemeList.getProject_name());
					project.setProject_time(solveSchemeList.getOpera_Date());
					project.setSales_count(solveSchemeList.getSales_count());
					backProjectItem.onBackProjectItem(project);
				} else {
					backProjectItem.onBackProjectItemId(solveSchemeList.getProject_Id());
				}
			}
		});
		ImageManager.LoadProject(solveSchemeList.getPicture_url(), holder.img);
		holder.project_name.setText(solveSchemeList.getProject_name());
		// A non-empty duration gets its unit suffix appended; an empty one clears the text, which
		// a recycled row needs.
		if (!solveSchemeList.getOpera_Date().equals("")) {
			holder.project_time.setText(solveSchemeList.getOpera_Date() + "分钟");
		} else {
			holder.project_time.setText("");
		}
		holder.praise.setText(StringUtils.getStringForDefault(solveSchemeList.getPraise()));

		holder.sales_count.setText("已售 " + StringUtils.getStringForDefault(solveSchemeList.getSales_count()));
		// When the current price is present, meaning neither empty nor the literal "null", it is
		// the main price and the cost price is shown struck through beside it. Otherwise the cost
		// price becomes the main price and the struck field is cleared.
		if (!solveSchemeList.getCurrent_price().equals("") && !solveSchemeList.getCurrent_price().equals("null")) {
			holder.current_price.setText("￥" + MathUtil.stringKeep2Decimal(solveSchemeList.getCurrent_price()));
			holder.cost_price.setText("￥" + MathUtil.stringKeep2Decimal(solveSchemeList.getCost_price()));
		} else {
			holder.current_price.setText("￥" + MathUtil.stringKeep2Decimal(solveSchemeList.getCost_price()));
			holder.cost_price.setText("");
		}
		// setFlags replaces all of the paint's flags with these two, and it runs on every bind
		// whatever the price case.
		holder.cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so taps are handled only by the root_btn and toggle
		// listeners set in getChildView.
		return false;
	}

	private class GroupViewHolder {
		TextView groupview_text;
		View line;
		ImageView arrow_img;
	}

	private class ChildViewHolder {
		LinearLayout root_btn;
		View line;
		View line1;
		ToggleButton toggle_Atnight;
		ImageView img;
		TextView project_name;
		TextView project_time;
		TextView praise;
		TextView sales_count;
		TextView cost_price;
		TextView current_price;
	}
}
