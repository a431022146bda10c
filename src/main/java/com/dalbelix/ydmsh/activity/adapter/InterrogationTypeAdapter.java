/*
 * Shows beauty types by name and image. Tapping a row opens InterrogationTableActivity, passing
 * the type's id as "beautyTypeID" and the customer ID given to the constructor as "customerID".
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.interrogation.InterrogationTableActivity;
import com.dalbelix.ydmsh.bean.BeautyTypeCfgs;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.ArrayList;

public class InterrogationTypeAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<BeautyTypeCfgs.BeautyType> beautyTypeList;
    private String customerID;
	
	public InterrogationTypeAdapter(Context context, String customerID){
		this.context = context;
        this.customerID = customerID;
		beautyTypeList = new ArrayList<BeautyTypeCfgs.BeautyType>();
	}
	
	/**
	 * A null list is ignored and leaves the current items in place; any other list replaces them.
	 */
	public void setData(ArrayList<BeautyTypeCfgs.BeautyType> list) {
		if (list != null) {
			beautyTypeList.clear();
			beautyTypeList.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return beautyTypeList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_interrogation_type_item, null);
			holder.beauty_name = (TextView) convertView.findViewById(R.id.beauty_name);
			holder.beauty_image = (ImageView) convertView.findViewById(R.id.beauty_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        final BeautyTypeCfgs.BeautyType item = beautyTypeList.get(position);
        holder.beauty_name.setText(item.name);
        ImageManager.LoadProject(item.url, holder.beauty_image);
        
        // The listener is set again on every bind and captures the final item, so a recycled row
        // opens the type it shows now.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, InterrogationTableActivity.class);
                intent.putExtra("beautyTypeID", item.id);
                intent.putExtra("customerID", customerID);
                context.startActivity(intent);
            }
        });
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView beauty_name;
		ImageView beauty_image;
	}

}
