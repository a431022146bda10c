/*
 * Binds ServiceProjectList rows into list items with the name, duration, formatted prices and an
 * image, and keeps each item's toggle matched to the app-wide selection in
 * AppContext.getInstance().projects. refresh replaces the rows and add appends to them. getView
 * recycles items through the ViewHold tag, passes the prices through MathUtil.stringKeep2Decimal,
 * and attaches listeners bound to the current position. Toggling edits the shared selection and
 * sends message 1 to ServiceProjectActivity.handler; tapping the image opens
 * ProjectDetailsActivity with request code 5.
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
import com.dalbelix.ydmsh.activity.interrogation.ServiceProjectActivity;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.ServiceProjectList;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;

import java.util.ArrayList;

public class ServiceProjectListAdapter1 extends BaseAdapter {

    /**
     * Empty at the start so getCount and add work before any refresh.
     */
    private ArrayList<ServiceProjectList> arrayList = new ArrayList<>();
    private Activity mContext;

    public ServiceProjectListAdapter1(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    /**
     * Clears the rows held, then keeps the passed list itself, so a later add appends into the
     * caller's list.
     */
    public void refresh(ArrayList<ServiceProjectList> arraylist) {
        this.arrayList.clear();
        this.arrayList = null;
        this.arrayList = arraylist;
        notifyDataSetChanged();
    }

    /**
     * Appends the batch without checking for duplicates and redraws.
     */
    public void add(ArrayList<ServiceProjectList> arraylist) {
        this.arrayList.addAll(arraylist);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHold hold;

        // Child views are found once per inflated item and kept as its tag.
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

        // The duration is shown as given; a null value prints as "null分钟", because string
        // concatenation turns null into "null".
        hold.Operation_Time.setText(arrayList.get(position).getOPERA_DATE()+"分钟");
        hold.CurrentPrice.setText("￥ "+arrayList.get(position).getCURRENT_PRICE());
        hold.OriginalPrice.setText("￥ " + arrayList.get(position).getCOST_PRICE());

        // Replaces the price texts set just above. Example: CURRENT_PRICE null or "" with
        // COST_PRICE "128" shows the formatted cost price and no original; a non-empty current
        // price shows both prices, each passed through MathUtil.stringKeep2Decimal.
        if (arrayList.get(position).getCURRENT_PRICE()==null||arrayList.get(position).getCURRENT_PRICE().equals("")) {
            hold.CurrentPrice.setText("￥"+MathUtil.stringKeep2Decimal(arrayList.get(position).getCOST_PRICE()));
            hold.OriginalPrice.setText( "");
        } else {
            hold.CurrentPrice.setText("￥"+ MathUtil.stringKeep2Decimal(arrayList.get(position).getCURRENT_PRICE()));
            hold.OriginalPrice.setText("￥"+ MathUtil.stringKeep2Decimal(arrayList.get(position).getCOST_PRICE()));
        }
        // setFlags overwrites the paint flags, leaving anti-aliasing plus strike-through on the
        // original price.
        hold.OriginalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        ImageManager.Load(arrayList.get(position).getPICTURE_URL(), hold.service_project_showImg);

        // The toggle is checked when this row's id is in the app-wide selection.
        hold.toggle_Atnight.setChecked(false);
        for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
            if (AppContext.getInstance().projects.get(i).getId().equals(arrayList.get(position).getID())) {
                hold.toggle_Atnight.setChecked(true);
                break;
            } else {
                hold.toggle_Atnight.setChecked(false);
            }
        }

        final ViewHold finalHold = hold;
        // Captured so the click listener compares against this row's id after the item is
        // recycled.
        final String projectID = arrayList.get(position).getID();
        hold.toggle_Atnight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ToggleButton has already flipped its state before this listener runs, so
                // unchecked means the row was just deselected. Matching entries are removed, and
                // message 1 is sent for each removal.
                if (!finalHold.toggle_Atnight.isChecked()) {
                    for (int i = 0; i < AppContext.getInstance().projects.size(); i++) {
                        if (AppContext.getInstance().projects.get(i).getId().equals(projectID)) {
                            AppContext.getInstance().projects.remove(i);
                            ServiceProjectActivity.handler.sendEmptyMessage(1);
                        }
                    }
                    finalHold.toggle_Atnight.setChecked(false);
                } else {
                    // The new entry holds the id, both prices, the name and the type id; no
                    // project time is set on it here.
                    Project mProject = new Project();
                    mProject.setId(projectID);
                    mProject.setCurrent_price(arrayList.get(position).getCURRENT_PRICE());
                    mProject.setCost_price(arrayList.get(position).getCOST_PRICE());
                    mProject.setProject_name(arrayList.get(position).getPROJECTNAME());
                    mProject.setPROJECT_TYPE_ID( arrayList.get(position).getPROJECT_TYPE_ID());
                    AppContext.getInstance().projects.add(mProject);
                    finalHold.toggle_Atnight.setChecked(true);
                    ServiceProjectActivity.handler.sendEmptyMessage(1);
                }
            }
        });

        // Only the image, not the whole item, opens the details screen.
        hold.service_project_showImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Project mProject = new Project();
                mProject.setId(arrayList.get(position).getID());
                mProject.setCurrent_price(arrayList.get(position).getCURRENT_PRICE());
                mProject.setCost_price(arrayList.get(position).getCOST_PRICE());
                Intent intent = new Intent(mContext, ProjectDetailsActivity.class);
                Bundle b = new Bundle();
                // The Project carries the id and the two unformatted prices, customerId comes from
                // ServiceProjectActivity's static field, and no "typeOrder" is added.
                b.putSerializable("project",mProject);
                b.putString("customerId",ServiceProjectActivity.customerId);
                b.putBoolean("typeJump", true);
                intent.putExtras(b);
                // The outcome reaches the host activity's onActivityResult with request code 5.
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
