/*
 * Binds a list of ServiceProjectList rows into grid cells that show the name, duration, prices
 * with the original price struck through, and an image. Each cell's toggle is kept in step with
 * the app-wide selection in AppContext.getInstance().projects. getView reuses cells through the
 * ViewHold tag, fills them from the row at the given position, then attaches new listeners that
 * capture that position and id. Toggling adds a Project built from the row to the shared
 * selection, or removes it, and sends message 1 to ServiceProjectGridViewActivity.handler. Tapping
 * the image opens ProjectDetailsActivity for a result with request code 5.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ProjectDetailsActivity;
import com.dalbelix.ydmsh.activity.interrogation.ServiceProjectGridViewActivity;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ServiceProjectList;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.List;

/**
 * 服务项目适配器
 */
public class ServiceProjectGridViewAdapter extends BaseAdapter {

    /**
     * Rows shown by the adapter; the constructor keeps the caller's list itself, so both sides see
     * the same entries until refresh swaps it.
     */
    private List<ServiceProjectList> arrayList;
    private Activity mContext;
    /**
     * Passed unchanged to the details screen under the "typeOrder" key.
     */
    private String typeOrder;


    public ServiceProjectGridViewAdapter(Activity mContext, List<ServiceProjectList> array,String typeOrder) {
        this.mContext = mContext;
        this.arrayList = array;
        this.typeOrder = typeOrder;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Empties the list held so far, which is the caller's own list when it came from the
     * constructor, then adopts newlist by reference and asks the grid to redraw.
     */
    public void refresh(List<ServiceProjectList> newlist) {
        arrayList.clear();
        arrayList = newlist;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not stay with a project when refresh reorders the
        // data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHold hold;

        // A new cell is inflated only when the grid offers none to recycle; its views are looked
        // up once and stored as the tag, so later calls skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.service_project_data_xlistview_item, null);
            hold = new ViewHold();
            hold.toggle_Atnight = (ToggleButton) convertView.findViewById(R.id.check_service_project);
            hold.service_project_Name = (TextView) convertView.findViewById(R.id.service_project_Name);
            hold.CurrentPrice = (TextView) convertView.findViewById(R.id.CurrentPrice);
            hold.OriginalPrice = (TextView) convertView.findViewById(R.id.OriginalPrice);
            hold.Operation_Time = (TextView) convertView.findViewById(R.id.Operation_Time);
            hold.service_project_showImg = (ImageView) convertView.findViewById(R.id.service_project_showImg);

            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.service_project_Name.setText(arrayList.get(position).getPROJECTNAME());
        hold.Operation_Time.setText(arrayList.get(position).getOPERA_DATE()+"分钟");
        hold.CurrentPrice.setText("￥ "+arrayList.get(position).getCURRENT_PRICE());
        hold.OriginalPrice.setText("￥ " + arrayList.get(position).getCOST_PRICE());

        // Overrides both price texts set just above. Example: CURRENT_PRICE "88" and COST_PRICE
        // "128" give "￥88" and a struck "￥128"; a null or empty CURRENT_PRICE gives "￥128" and an
        // empty original price.
        if (arrayList.get(position).getCURRENT_PRICE()==null||arrayList.get(position).getCURRENT_PRICE().equals("")) {
            hold.CurrentPrice.setText("￥"+arrayList.get(position).getCOST_PRICE() );
            hold.OriginalPrice.setText( "");
        } else {
            hold.CurrentPrice.setText("￥"+arrayList.get(position).getCURRENT_PRICE());
            hold.OriginalPrice.setText("￥"+arrayList.get(position).getCOST_PRICE());
        }
        // setFlags replaces all paint flags, keeping anti-aliasing and drawing the original price
        // struck through.
        hold.OriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);




        ImageManager.Load(arrayList.get(position).getPICTURE_URL(), hold.service_project_showImg);
        final String projectID = arrayList.get(position).getID();
        // The toggle mirrors whether this id is in the app-wide selected projects list.
        hold.toggle_Atnight.setChecked(false);
        for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
            if (AppContext.getInstance().projects.get(i).getId().equals(projectID)) {
                hold.toggle_Atnight.setChecked(true);
                break;
            } else {
                hold.toggle_Atnight.setChecked(false);
            }
        }
        final ViewHold finalHold = hold;
        // A new listener is set on every bind, so it captures this row's position and id rather
        // than those of an earlier row in a recycled cell.
        hold.toggle_Atnight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ToggleButton flips its checked state before the click listener runs, so
                // unchecked here means the user has just deselected the row.
                if (!finalHold.toggle_Atnight.isChecked()) {
                    for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
                        if (AppContext.getInstance().projects.get(i).getId().equals(projectID)) {
                            AppContext.getInstance().projects.remove(i);
                            ServiceProjectGridViewActivity.handler.sendEmptyMessage(1);
                        }
                    }
                    finalHold.toggle_Atnight.setChecked(false);
                } else {
                    // Builds the selection entry from the row's id, prices, name, type id and
                    // duration, appends it to the shared list and then notifies the activity.
                    Project mProject = new Project();
                    mProject.setId(projectID);
                    mProject.setCurrent_price(arrayList.get(position).getCURRENT_PRICE());
                    mProject.setCost_price(arrayList.get(position).getCOST_PRICE());
                    mProject.setProject_name(arrayList.get(position).getPROJECTNAME());
                    mProject.setPROJECT_TYPE_ID( arrayList.get(position).getPROJECT_TYPE_ID());
                    mProject.setProject_time(arrayList.get(position).getOPERA_DATE());
                    AppContext.getInstance().projects.add(mProject);
                    finalHold.toggle_Atnight.setChecked(true);
                    ServiceProjectGridViewActivity.handler.sendEmptyMessage(1);
                }
            }
        });

        hold.service_project_showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen gets only the id and the two prices in the Project, plus the
                // customer id read from the activity's static field.
                Project mProject = new Project();
                mProject.setId(arrayList.get(position).getID());
                mProject.setCurrent_price(arrayList.get(position).getCURRENT_PRICE());
                mProject.setCost_price(arrayList.get(position).getCOST_PRICE());
                Intent intent = new Intent(mContext, ProjectDetailsActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("project",mProject);
                b.putString("customerId",ServiceProjectGridViewActivity.customerId);
                b.putBoolean("typeJump", true);
                b.putString("typeOrder",typeOrder);
                intent.putExtras(b);
                // The result arrives in the hosting activity's onActivityResult with request code
                // 5.
                mContext.startActivityForResult(intent, 5);
            }
        });

        return convertView;
    }

    private class ViewHold {
        private ToggleButton toggle_Atnight;
        private TextView service_project_Name, OriginalPrice, CurrentPrice, Operation_Time;
        private ImageView service_project_showImg;

    }
}
