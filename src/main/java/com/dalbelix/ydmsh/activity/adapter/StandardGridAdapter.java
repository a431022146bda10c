/*
 * Fills a grid with one image per HomeGrid entry, picking the drawable from the entry's numeric
 * type and making each image open a screen chosen by comparing the entry's title with four fixed
 * strings. The constructor keeps the caller's list by reference, so changes to it show once the
 * grid redraws. Cells are recycled through a ViewHolder kept in each view's tag.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.standard.HealthStandardActivity;
import com.dalbelix.ydmsh.activity.standard.ProjectStandard_single_Activity;
import com.dalbelix.ydmsh.activity.standard.ShopStandardActivity;
import com.dalbelix.ydmsh.activity.standard.SpecificationActivity;
import com.dalbelix.ydmsh.bean.HomeGrid;

import java.util.List;

public class StandardGridAdapter extends BaseAdapter {

    private Context mContext;
    List<HomeGrid> listDatas;

    public StandardGridAdapter(Context mContext, List<HomeGrid> listDatas) {
        super();
        this.mContext = mContext;
        this.listDatas = listDatas;
    }


    @Override
    public int getCount() {
        // The grid has exactly one cell per list entry, so an empty list gives an empty grid.
        return listDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new view is inflated only when the grid offers no recycled one; otherwise the holder
        // is read back from the tag, which works because every view this adapter returns carries
        // one.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.standard_grid_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // Types 1 to 4 each set a drawable; any other type sets nothing, so a recycled cell that
        // last showed type 2 would keep that image for a type 7 entry.
        switch (listDatas.get(position).type) {

            case 1:
                viewHolder.image.setImageResource(R.drawable.standard_business);
                break;
            case 2:
                viewHolder.image.setImageResource(R.drawable.standard_project);
                break;
            case 3:
                viewHolder.image.setImageResource(R.drawable.standard_myshop);
                break;
            case 4:
                viewHolder.image.setImageResource(R.drawable.standard_specification);
                break;

            default:
                break;
        }


        // A new listener is built on every bind because it captures this position; the title is
        // read from listDatas at click time, and a title matching none of the four strings starts
        // no screen.
        View.OnClickListener onclick = new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                //店务
                if(listDatas.get(position).title.equals("店务标准")){

                    mContext.startActivity(new Intent(mContext, ShopStandardActivity.class));
                }else if(listDatas.get(position).title.equals("项目标准")){
                    //项目
                    mContext.startActivity(new Intent(mContext, ProjectStandard_single_Activity.class));
                }else if(listDatas.get(position).title.equals("健康标准美")){
                    mContext.startActivity(new Intent(mContext, HealthStandardActivity.class));
                }
                else if(listDatas.get(position).title.equals("标准规范")){
                    //规范
                    mContext.startActivity(new Intent(mContext, SpecificationActivity.class));
                }

            }

        };
        // Setting the listener on every bind replaces the one left by an earlier position on a
        // recycled view, so a tap always follows the entry now shown.
        viewHolder.image.setOnClickListener(onclick);

        return convertView;
    }

    private class ViewHolder {
        ImageView image;
    }
}
