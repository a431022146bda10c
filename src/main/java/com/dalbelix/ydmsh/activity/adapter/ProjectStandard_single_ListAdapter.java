/*
 * Binds a list of BeautyStandard_liBean.beautyStandardDescs entries to rows that show picture,
 * title, duration in minutes and market price. The constructor takes the initial list and keeps
 * that object as its backing data; refresh swaps it for another list and add appends, each
 * followed by notifyDataSetChanged. A tap builds a Project from the row's entry, including its
 * duration, and starts ProjectDetailsActivity with it and the entry's SUPPLIER_ID.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ne.BeautyStandard_liBean;
import com.dalbelix.ydmsh.activity.standard.project.ProjectDetailsActivity;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

public class ProjectStandard_single_ListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BeautyStandard_liBean.beautyStandardDescs> datas = new ArrayList<BeautyStandard_liBean.beautyStandardDescs>();

    /**
     * The given list becomes the backing data as is, so it must be non-null before the adapter is
     * shown, and changes made to it from outside appear after the next notifyDataSetChanged.
     */
    public ProjectStandard_single_ListAdapter(Context context, ArrayList<BeautyStandard_liBean.beautyStandardDescs> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Clears the current list before adopting the given list object, which then receives any later
     * add calls.
     */
    public void refresh(ArrayList<BeautyStandard_liBean.beautyStandardDescs> datas) {
        this.datas.clear();
        this.datas = null;
        this.datas = datas;

        notifyDataSetChanged();
    }

    public void add(ArrayList<BeautyStandard_liBean.beautyStandardDescs> datas) {
        this.datas.addAll(datas);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int arg0) {
        return datas.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Positions double as ids.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Layout inflation and view lookups happen only for a new row; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_projectstandard_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.priject_name = (TextView) convertView.findViewById(R.id.priject_name);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.project_pic = (TextView) convertView.findViewById(R.id.project_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageManager.LoadProject(datas.get(position).getTITLE_PICTURE(), holder.img);
        holder.priject_name.setText(datas.get(position).getTITLE());
        // A null or empty duration clears the text; otherwise a value such as "60" shows as
        // "60分钟".
        if (datas.get(position).getOPERA_DATE() != null && !datas.get(position).getOPERA_DATE().equals("")) {
            holder.date.setText(datas.get(position).getOPERA_DATE() + "分钟");
        } else {
            holder.date.setText("");
        }

        holder.project_pic.setText("￥" + datas.get(position).getMARKET_PRICE());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Project project = new Project();
                project.setId(datas.get(position).getID());
                project.setCurrent_price(datas.get(position).getMARKET_PRICE());
                project.setProject_name(datas.get(position).getTITLE());
                project.setProject_img(datas.get(position).getTITLE_PICTURE());
                // The duration is passed raw, without the minutes suffix that is added for
                // display.
                project.setProject_time(datas.get(position).getOPERA_DATE());

                Intent intent = new Intent(context, ProjectDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("project", project);
                // The supplier id travels as its own extra next to the serialized Project.
                bundle.putSerializable("SUPPLIER_ID", datas.get(position).getSUPPLIER_ID());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView img;
        TextView priject_name;
        TextView date;
        TextView project_pic;
    }
}
