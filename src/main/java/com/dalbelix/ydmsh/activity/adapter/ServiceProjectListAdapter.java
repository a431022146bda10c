/*
 * Binds ServiceProjectList rows into list items that show the name, duration, current and original
 * prices, and a rounded image. Each item's toggle is tied to the app-wide selection in
 * AppContext.getInstance().projects. Data arrives through refresh, which replaces the rows, or
 * through add, which appends a batch to them. getView recycles items through the ViewHold tag,
 * writes the texts in a fixed order in which later steps overwrite earlier ones, and attaches
 * listeners bound to the current position. Toggling edits the shared selection and sends message 1
 * to ServiceProjectActivity.handler, while tapping the item opens ProjectDetailsActivity with
 * request code 5.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ProjectDetailsActivity;
import com.dalbelix.ydmsh.activity.interrogation.ServiceProjectActivity;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ServiceProjectList;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ServiceProjectListAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Starts as an empty list so getCount and add work before the first refresh.
     */
    private List<ServiceProjectList> arrayList = new ArrayList<>();
    /**
     * Forwarded to the details screen under "typeOrder".
     */
    private String typeOrder;

    public ServiceProjectListAdapter(Activity mContext, String typeOrder) {
        this.mContext = mContext;
        this.typeOrder = typeOrder;
    }

    /**
     * Empties the current list, then holds the passed list by reference, so later add calls append
     * into the caller's list.
     */
    public void refresh(ArrayList<ServiceProjectList> arraylist) {
        this.arrayList.clear();
        this.arrayList = null;
        this.arrayList = arraylist;
        notifyDataSetChanged();
    }

    /**
     * Appends another batch to whatever list is held and redraws; nothing checks for rows that are
     * already present.
     */
    public void add(ArrayList<ServiceProjectList> arraylist) {
        this.arrayList.addAll(arraylist);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id belongs to a slot and not to a project.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHold hold;

        // Inflates the item and caches its child views only when no recycled item is offered.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.service_project_data_xlistview_item, null);
            hold = new ViewHold();
            hold.toggle_Atnight = (ToggleButton) convertView.findViewById(R.id.check_service_project);
            hold.service_project_Name = (TextView) convertView.findViewById(R.id.service_project_Name);
            hold.CurrentPrice = (TextView) convertView.findViewById(R.id.CurrentPrice);
            hold.OriginalPrice = (TextView) convertView.findViewById(R.id.OriginalPrice);
            hold.Operation_Time = (TextView) convertView.findViewById(R.id.Operation_Time);
            hold.service_project_showImg = (RoundImageView) convertView.findViewById(R.id.service_project_showImg);

            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }


        //项目耗时
        if (arrayList.get(position).getOPERA_DATE() != null && !"".equals(arrayList.get(position).getOPERA_DATE())&& !"null".equals(arrayList.get(position).getOPERA_DATE())) {
            // Reached when OPERA_DATE is not null, not empty and not the literal text "null"; for
            // "45" it shows "45分钟", and otherwise the branch below shows "0分钟".
            hold.Operation_Time.setText(arrayList.get(position).getOPERA_DATE() + "分钟");
        }else {
            hold.Operation_Time.setText("0分钟");
        }
        //当前价
        if (arrayList.get(position).getCURRENT_PRICE() != null && !"".equals(arrayList.get(position).getCURRENT_PRICE()) && !"null".equals(arrayList.get(position).getCURRENT_PRICE())) {
            // The same three checks apply to the current price. If they fail, the current text
            // falls back to the cost price and the original is blanked, although the next block
            // may rewrite the original.
            hold.CurrentPrice.setText("￥ " + arrayList.get(position).getCURRENT_PRICE());
        } else {
            hold.CurrentPrice.setText("￥" + arrayList.get(position).getCOST_PRICE());
            hold.OriginalPrice.setText("");
        }
        //原价
        if (arrayList.get(position).getCOST_PRICE() != null && !"".equals(arrayList.get(position).getCOST_PRICE()) && !"null".equals(arrayList.get(position).getCOST_PRICE())) {
            // Example: COST_PRICE "128" shows "￥ 128", while null, "" or "null" leaves the
            // original price empty.
            hold.OriginalPrice.setText("￥ " + arrayList.get(position).getCOST_PRICE());
        }else {

            hold.OriginalPrice.setText("");
        }


        //线上线下价
        if (arrayList.get(position).getPLATFORM_ONLINE() != null && !"".equals(arrayList.get(position).getPLATFORM_ONLINE())) {
            // A non-empty PLATFORM_ONLINE decides the final prices and overrides the blocks above.
            // "0" shows the cost price as the current price and hides the original; any other
            // value shows the current price with the original visible. Example: CURRENT_PRICE
            // "88", COST_PRICE "128" and "0" give "￥128" with no original; "1" gives "￥88" and
            // "￥128".
            if ("0".equals(arrayList.get(position).getPLATFORM_ONLINE())) {

                hold.CurrentPrice.setText("￥" + arrayList.get(position).getCOST_PRICE());
                hold.OriginalPrice.setVisibility(View.GONE);

            } else {
                hold.CurrentPrice.setText("￥" + arrayList.get(position).getCURRENT_PRICE());
                hold.OriginalPrice.setVisibility(View.VISIBLE);
                hold.OriginalPrice.setText("￥" + arrayList.get(position).getCOST_PRICE());
            }
        }

        //项目名称
        hold.service_project_Name.setText(arrayList.get(position).getPROJECTNAME());
        //定义原价的删除线
        hold.OriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        //圆角图片
        hold.service_project_showImg.setBorderRadius(10);
        //加载图片
        ImageManager.Load(arrayList.get(position).getPICTURE_URL(), hold.service_project_showImg);

        // Read once so the click listener below compares against this row's id even after the item
        // is recycled.
        final String projectID = arrayList.get(position).getID();
        // The toggle is checked when the id is in the app-wide selection.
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
        // Set again on each getView call so the listener's position and id belong to the row now
        // shown.
        hold.toggle_Atnight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle has already flipped when this runs, so unchecked means the user
                // deselected the row. Each matching entry is removed, and every removal sends
                // message 1.
                if (!finalHold.toggle_Atnight.isChecked()) {
                    for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
                        if (AppContext.getInstance().projects.get(i).getId().equals(projectID)) {
                            AppContext.getInstance().projects.remove(i);
                            ServiceProjectActivity.handler.sendEmptyMessage(1);
                        }
                    }
                    finalHold.toggle_Atnight.setChecked(false);
                } else {
                    // The stored entry carries the id, both prices, the name, the type id and the
                    // duration, and it is appended to the shared list before message 1 is sent.
                    Project mProject = new Project();
                    mProject.setId(projectID);
                    mProject.setCurrent_price(arrayList.get(position).getCURRENT_PRICE());
                    mProject.setCost_price(arrayList.get(position).getCOST_PRICE());
                    mProject.setProject_name(arrayList.get(position).getPROJECTNAME());
                    mProject.setPROJECT_TYPE_ID(arrayList.get(position).getPROJECT_TYPE_ID());
                    mProject.setProject_time(arrayList.get(position).getOPERA_DATE());
                    AppContext.getInstance().projects.add(mProject);
                    finalHold.toggle_Atnight.setChecked(true);
                    ServiceProjectActivity.handler.sendEmptyMessage(1);
                }
            }
        });

        // Tapping anywhere on the item, not just the image, opens the details screen.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Project mProject = new Project();
                mProject.setId(arrayList.get(position).getID());
                mProject.setCurrent_price(arrayList.get(position).getCURRENT_PRICE());
                mProject.setCost_price(arrayList.get(position).getCOST_PRICE());
                Intent intent = new Intent(mContext, ProjectDetailsActivity.class);
                Bundle b = new Bundle();
                // Only the id and the two prices travel in the Project; the customer id comes from
                // ServiceProjectActivity's static field.
                b.putSerializable("project",mProject);
                b.putString("customerId",ServiceProjectActivity.customerId);
                b.putBoolean("typeJump", true);
                b.putString("typeOrder",typeOrder);
                intent.putExtras(b);
                // The result returns to the host activity's onActivityResult under request code 5.
                mContext.startActivityForResult(intent, 5);
            }
        });

        return convertView;
    }

    private class ViewHold {
        /**
         * Typed as RoundImageView because getView calls setBorderRadius on it.
         */
        private RoundImageView service_project_showImg;
        private ToggleButton toggle_Atnight;
        private TextView service_project_Name, OriginalPrice, CurrentPrice, Operation_Time;

    }
}
