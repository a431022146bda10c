/*
 * Backs a grid of symptom labels that toggle on tap. A symptom counts as selected when its status
 * is 0, and any other status counts as unselected. idList mirrors the selected ids: getView brings
 * it in line with each bound item's status, and the click listener flips the status, the view's
 * selected state and idList together. getData returns the live internal list, so status changes
 * made by taps reach the caller.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.InterrogationTable;

import java.util.ArrayList;

public class InterrogationTableGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InterrogationTable.symptoms> symptom;

    public ArrayList<String> idList;
	
	public InterrogationTableGridAdapter(Context context) {
		this.context = context;
		symptom = new ArrayList<InterrogationTable.symptoms>();

        idList = new ArrayList<String>();
	}
	
	/**
	 * Only references are copied: the items are the caller's objects, so changes to status show in
	 * the caller's data too. A null argument just empties the grid.
	 */
	public void setData(ArrayList<InterrogationTable.symptoms> symptom) {
		if (symptom != null) {
			this.symptom.clear();
			this.symptom.addAll(symptom);
			notifyDataSetChanged();
		} else {
			this.symptom.clear();
			notifyDataSetChanged();
		}
	}

    public ArrayList<InterrogationTable.symptoms> getData(){
        return symptom;
    }

	@Override
	public int getCount() {
		return symptom.size();
	}

	@Override
	public InterrogationTable.symptoms getItem(int position) {
		return symptom.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.interrogation_table_grid_item, null);
			holder.content2 = (TextView) convertView.findViewById(R.id.content2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        final InterrogationTable.symptoms item = getItem(position);

        // The contains checks stop duplicates in idList, since the same position can be bound many
        // times.
        if (item.status == 0){
            holder.content2.setSelected(true);
            if(!idList.contains(item.id)){
                idList.add(item.id);
            }
        }else {
            holder.content2.setSelected(false);
            if(idList.contains(item.id)){
                idList.remove(item.id);
            }
        }
		
		holder.content2.setText(item.content2);

        holder.content2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The view's selected flag, set from status in getView, serves as the current
                // state. Tapping a selected label sets status to -1 and drops its id; tapping
                // again sets status to 0 and adds the id.
                if (v.isSelected()) {
                    item.status = -1;
                    v.setSelected(false);
                    idList.remove(item.id);
                } else {
                    item.status = 0;
                    v.setSelected(true);
                    idList.add(item.id);
                }
            }
        });
		
		return convertView;
	}
	
	public class ViewHolder {
		TextView content2;
	}
	
}
