/*
 * Shows a two-level list: each group is an AllProject.TwoList headed by its solve-scheme text, and
 * its children are the projects in its getSolveSchemeList. The projects list passed in holds the
 * currently chosen projects, and each child's toggle is checked when a project with the same id is
 * in it. Tapping a child flips the toggle and reports through the OnBackProjectItem callback:
 * unchecking sends just the project id, while checking sends a Project built from the child's
 * fields. The adapter itself only reads projects, so toggles follow changes made to that list
 * elsewhere once rows are rebound.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.AllProject;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ProjectSuperTreeExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<AllProject.TwoList> datas;
    /**
     * Shared with the caller and read on every child bind to decide the toggle state; it must be
     * non-null and hold projects with non-null ids.
     */
    private ArrayList<Project> projects;
    /**
     * Must be set through setOnBackProjectItem before any child is tapped, since the click handler
     * calls it without a null check.
     */
    private OnBackProjectItem backProjectItem;

    public ProjectSuperTreeExpandableAdapter(Context context, List<AllProject.TwoList> datas, ArrayList<Project> projects) {
        this.context = context;
        this.datas = datas;
        this.projects = projects;
    }

    @Override
    public int getGroupCount() {
        return datas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the entries of the group's solve-scheme list, so that list must be non-null
        // for every group.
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
        // Child ids are unique only inside a group, which matches hasStableIds returning false.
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
        // The first group hides its divider so no line appears above the top heading.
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
        // Fetched up front and made final so the click listener works on the child bound at this
        // moment.
        final AllProject.SolveSchemeList solveSchemeList = datas.get(groupPosition).getSolveSchemeList().get(childPosition);
        ChildViewHolder childViewHolder = null;

        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.layout_addproject_childview_item, null);
            childViewHolder.line = convertView.findViewById(R.id.line);
            childViewHolder.line1 = convertView.findViewById(R.id.line1);
            childViewHolder.toggle_Atnight = (ToggleButton) convertView.findViewById(R.id.toggle_Atnight);
            childViewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            childViewHolder.project_name = (TextView) convertView.findViewById(R.id.project_name);
            childViewHolder.project_time = (TextView) convertView.findViewById(R.id.project_time);
            childViewHolder.praise = (TextView) convertView.findViewById(R.id.praise);
            childViewHolder.sales_count = (TextView) convertView.findViewById(R.id.sales_count);
            childViewHolder.cost_price = (TextView) convertView.findViewById(R.id.cost_price);
            childViewHolder.current_price = (TextView) convertView.findViewById(R.id.current_price);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // The last child of a group shows line1 in place of the plain separator line; every other
        // child shows line and hides line1.
        if (childPosition + 1 == datas.get(groupPosition).getSolveSchemeList().size()) {
            childViewHolder.line.setVisibility(View.GONE);
            childViewHolder.line1.setVisibility(View.VISIBLE);
            if (datas.size() > groupPosition) {
                childViewHolder.line1.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.line1.setVisibility(View.GONE);
            }
        } else {
            childViewHolder.line.setVisibility(View.VISIBLE);
            childViewHolder.line1.setVisibility(View.GONE);
        }
        // A final copy of the holder lets the anonymous listener reach this row's toggle.
        final ChildViewHolder holder = childViewHolder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle's state at tap time decides the direction: checked means the project
                // was chosen and is now being removed.
                if (holder.toggle_Atnight.isChecked()) {
                    holder.toggle_Atnight.setChecked(false);
                    backProjectItem.onBackProjectItemId(solveSchemeList.getProject_Id());
                } else {
                    holder.toggle_Atnight.setChecked(true);

                    // Only these fields go into the Project sent back; the picture url is not
                    // copied.
                    Project project = new Project();
                    project.setId(solveSchemeList.getProject_Id());
                    project.setCost_price(solveSchemeList.getCost_price());
                    project.setCurrent_price(solveSchemeList.getCurrent_price());
                    project.setPraise(solveSchemeList.getPraise());
                    project.setProject_name(solveSchemeList.getProject_name());
                    project.setProject_time(solveSchemeList.getOpera_Date());
                    project.setSales_count(solveSchemeList.getSales_count());
                    backProjectItem.onBackProjectItem(project);

                }
            }
        });

        // Clears the toggle first, then checks it when the child is among the chosen projects,
        // so a recycled view does not keep its previous checked state.
        childViewHolder.toggle_Atnight.setChecked(false);
        // Linear scan by id; the first match checks the toggle and stops, so with 3 chosen
        // projects at most 3 comparisons run per row.
        for (int i = 0; i < projects.size(); i++) {
            if (projects.get(i).getId().equals(solveSchemeList.getProject_Id())) {
                childViewHolder.toggle_Atnight.setChecked(true);
                break;
            }
        }

        ImageManager.LoadProject(solveSchemeList.getPicture_url(), childViewHolder.img);
        childViewHolder.project_name.setText(solveSchemeList.getProject_name());
        // getOpera_Date must be non-null here since equals is called on it directly; an empty
        // value clears the time text.
        if (!solveSchemeList.getOpera_Date().equals("")) {
            childViewHolder.project_time.setText(solveSchemeList.getOpera_Date() + "分钟");
        } else {
            childViewHolder.project_time.setText("");
        }

        childViewHolder.praise.setText(StringUtils.getStringForDefault(solveSchemeList.getPraise()));
        childViewHolder.sales_count.setText("已售" + StringUtils.getStringForDefault(solveSchemeList.getSales_count()));
        // With a current price, it shows as the main price and the cost price as the
        // struck-through one; with an empty current price, the cost price moves to the main field
        // and the struck-through field is emptied. getCurrent_price must be non-null.
        if (!solveSchemeList.getCurrent_price().equals("")) {
            childViewHolder.current_price.setText("￥" + MathUtil.stringKeep2Decimal(solveSchemeList.getCurrent_price()));
            childViewHolder.cost_price.setText("￥" + MathUtil.stringKeep2Decimal(solveSchemeList.getCost_price()));
        } else {
            childViewHolder.current_price.setText("￥" + MathUtil.stringKeep2Decimal(solveSchemeList.getCost_price()));
            childViewHolder.cost_price.setText("");
        }
        // setFlags replaces all paint flags with strike-through plus anti-aliasing, and it runs on
        // every bind so recycled rows keep the style.
        childViewHolder.cost_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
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

    /**
     * Sets the callback notified when a project is checked or unchecked.
     *
     * @param backProjectItem
     */
    public void setOnBackProjectItem(OnBackProjectItem backProjectItem) {
        this.backProjectItem = backProjectItem;
    }

}
