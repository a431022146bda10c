/*
 * Shows a list of symptom categories, each row holding a title and a grid of selectable symptoms
 * backed by its own InterrogationTableGridAdapter. setData keeps only categories that have at
 * least one symptom. getView creates one grid adapter per position on first bind and keeps reusing
 * it. getData copies each grid adapter's items back into its category and gathers the selected ids
 * into idList. getData reads adapterList by row index, so every row must have been bound once
 * before it is called.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.InterrogationTable;
import com.dalbelix.ydmsh.wight.MyGridView;

import java.util.ArrayList;

public class InterrogationTableAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<InterrogationTable.symptomType> symptom;
	private ArrayList<InterrogationTableGridAdapter> adapterList;

    public ArrayList<String> idList;
	
	public InterrogationTableAdapter(Context context) {
		this.context = context;
		symptom = new ArrayList<InterrogationTable.symptomType>();
		adapterList = new ArrayList<InterrogationTableGridAdapter>();

        idList = new ArrayList<String>();
	}
	
	public void setData(ArrayList<InterrogationTable.symptomType> symptom) {
		// Clearing adapterList here drops the old grid adapters, because row positions can change
		// with the new data and filtering.
		clear();
        if (symptom != null) {

            ArrayList<InterrogationTable.symptomType> new_symptomTypeCfg = new ArrayList<InterrogationTable.symptomType>();
            for (int i = 0; i < symptom.size(); i++) {
                InterrogationTable.symptomType symptomTypeCfg = symptom.get(i);
                // Categories with no symptoms are left out, so no row shows an empty grid; for
                // example, counts 2, 0 and 4 give getCount() == 2.
                if (symptomTypeCfg.symptomCfg.size() > 0){
                    new_symptomTypeCfg.add(symptomTypeCfg);
                }
            }

            this.symptom.addAll(new_symptomTypeCfg);
        }
        notifyDataSetChanged();
    }

    public ArrayList<InterrogationTable.symptomType> getData(){

        // idList is rebuilt from scratch on every call, so ids from earlier calls never pile up.
        idList.clear();

        for (int i = 0; i < this.getCount(); i++) {

            if (symptom.get(i).symptomCfg != null){
                symptom.get(i).symptomCfg.clear();
                // The grid adapter's list holds the same item objects whose status the taps
                // change, so this writes the current selections back into the category.
                symptom.get(i).symptomCfg.addAll(adapterList.get(i).getData());
                idList.addAll(adapterList.get(i).idList);
            }
        }

        return symptom;
    }

	public void clear() {
		symptom.clear();
		adapterList.clear();

        idList.clear();
	}
	
	@Override
	public int getCount() {
		return symptom.size();
	}

	@Override
	public InterrogationTable.symptomType getItem(int position) {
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
			convertView = View.inflate(context, R.layout.interrogation_table_item, null);
			holder.typeName = (TextView) convertView.findViewById(R.id.title);
			holder.gridview = (MyGridView) convertView.findViewById(R.id.interrogation_table_grid);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// ArrayList.add(index, e) needs index to equal the list size here, so positions must first
		// be bound in order from 0. After that the same grid adapter stays with its position, and
		// selections survive row recycling.
		if (adapterList.size() <= position) {
			adapterList.add(position, new InterrogationTableGridAdapter(context));
		}

        final InterrogationTable.symptomType item = getItem(position);
		
		holder.typeName.setText(item.typeName);
		holder.gridview.setAdapter(adapterList.get(position));
		// The grid adapter copies the item references into its own list, and getData later copies
		// that list back into symptomCfg.
		adapterList.get(position).setData(item.symptomCfg);
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView typeName;
		MyGridView gridview;
	}
	
}
