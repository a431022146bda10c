/*
 * Feeds a list view with one row per BeautyStandards.BeautyStandardDescs entry, showing its
 * picture, title, optional duration and market price. refresh swaps in a new backing list and add
 * appends to the current one, and both call notifyDataSetChanged so the list redraws. Tapping a
 * row copies the entry's id, price, title and picture into a Project and opens
 * ProjectDetailsActivity with that Project and the entry's SUPPLIER_ID as extras.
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
import com.dalbelix.ydmsh.activity.standard.project.ProjectDetailsActivity;
import com.dalbelix.ydmsh.bean.BeautyStandards;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

public class ProjectStandardListSearchAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BeautyStandards.BeautyStandardDescs> datas = new ArrayList<BeautyStandards.BeautyStandardDescs>();

    public ProjectStandardListSearchAdapter(Context context) {
        this.context = context;
    }

    /**
     * Empties the list held so far, then keeps the given list object itself as the backing list,
     * so a later add appends into the caller's list; the argument must be non-null because
     * getCount calls size on it.
     */
    public void refresh(ArrayList<BeautyStandards.BeautyStandardDescs> datas) {
        this.datas.clear();
        this.datas = null;
        this.datas = datas;

        notifyDataSetChanged();
    }

    public void add(ArrayList<BeautyStandards.BeautyStandardDescs> datas) {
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
        // Ids are just row positions, so they change whenever the list is refreshed.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a newly inflated row looks up its child views; recycled rows reuse the holder
        // stored in their tag.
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
        // A duration such as "45" is shown as "45分钟"; a null or empty value clears the field so a
        // recycled row keeps no old text.
        if (datas.get(position).getOPERA_DATE() != null && !datas.get(position).getOPERA_DATE().equals("")) {
            holder.date.setText(datas.get(position).getOPERA_DATE() + "分钟");
        } else {
            holder.date.setText("");
        }

        holder.project_pic.setText("￥" + datas.get(position).getMARKET_PRICE());
        // The listener is set again on every bind so it reads the entry at this row's current
        // position, not the one a recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Project project = new Project();
                project.setId(datas.get(position).getID());
                project.setCurrent_price(datas.get(position).getMARKET_PRICE());
                project.setProject_name(datas.get(position).getTITLE());
                project.setProject_img(datas.get(position).getTITLE_PICTURE());
                Intent intent = new Intent(context, ProjectDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("project", project);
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
