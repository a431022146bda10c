/*
 * Shows a list of body parts and owns the InterrogationTableAdapter that lists the symptom
 * categories of the currently chosen part, given by option. setNextData switches the shown part
 * and loads that part's note into the shared EditText. saveData writes the current part's
 * selections and note back into bodyPartList and records them in idMap under the part's index as a
 * string, so it must run before switching parts. getData saves the current part and then builds
 * idList from idMap in index order.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.interrogation.InterrogationTableActivity;
import com.dalbelix.ydmsh.bean.InterrogationTable;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.CircleImageView;
import com.dalbelix.ydmsh.wight.MyListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class InterrogationTableTopListAdapter extends BaseAdapter {
	
	private Context context;
    private DisplayImageOptions imageOptions;
	private int option;
	private ArrayList<InterrogationTable.bodyPart> bodyPartList;

    private HashMap<String, InterrogationTableActivity.IDMap> idMap;
    public ArrayList<InterrogationTableActivity.IDMap> idList;

	private InterrogationTableAdapter adapter;
    public EditText content;
	
	public InterrogationTableTopListAdapter(Context context, MyListView listview, EditText content){
		this.context = context;
		bodyPartList = new ArrayList<InterrogationTable.bodyPart>();
		// The symptom adapter is attached to the given list view once here; later only its data is
		// swapped.
		adapter = new InterrogationTableAdapter(this.context);
		listview.setAdapter(adapter);

        this.content = content;

        // The one placeholder drawable is shown while loading, for an empty URL and on failure;
        // images are cached in memory and on disk and decoded as RGB_565.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.temp_xuqiu_wenzhenbiao_01)
                .showImageForEmptyUri(R.drawable.temp_xuqiu_wenzhenbiao_01)
                .showImageOnFail(R.drawable.temp_xuqiu_wenzhenbiao_01)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
	}
	
	public void setData(ArrayList<InterrogationTable.bodyPart> list) {

        // A new data set starts with fresh maps, so saved selections from earlier data are
        // dropped. getData needs idList, so setData must run before it.
        idMap = new LinkedHashMap<String, InterrogationTableActivity.IDMap>();
        idList = new ArrayList<InterrogationTableActivity.IDMap>();

		if (list != null) {
            // The first body part is shown by default.
            option = 0;
			bodyPartList.clear();
			bodyPartList.addAll(list);

			if (bodyPartList.size() > 0){
                setNextData(option);
            }else {
				adapter.setData(null);
			}
		} else {
			bodyPartList.clear();
			adapter.setData(null);
		}
		notifyDataSetChanged();
	}

	public void setNextData(int option) {
        this.option = option;
        // Loading a part does not save the one shown before it; callers must call saveData first.
        // notifyDataSetChanged moves the arrow highlight to the new option.
        adapter.setData(getItem(this.option).symptomTypeCfg);
        notifyDataSetChanged();
        content.setText(getItem(this.option).content);
	}

    public void saveData(){
        if (bodyPartList.size() > 0){
            if (bodyPartList.get(option).symptomTypeCfg != null){
                bodyPartList.get(option).symptomTypeCfg.clear();
                bodyPartList.get(option).symptomTypeCfg.addAll(adapter.getData());
                // If no symptom is selected, the part's idMap entry is removed and its note is
                // cleared, so a note is kept only with at least one selected symptom.
                if (adapter.idList.size() > 0){
                    // This inner-class creation casts context, so the adapter works only when it
                    // is built with an InterrogationTableActivity.
                    InterrogationTableActivity.IDMap map = ((InterrogationTableActivity)context).new IDMap();
                    map.bodyPartId = bodyPartList.get(option).id;
                    map.symptomIds = stringConcatenation(adapter.idList);
                    map.content = content.getText().toString();
                    // The key is the index as text, for example option 2 gives "2"; getData looks
                    // entries up with the same form.
                    idMap.put(option+"", map);
                    bodyPartList.get(option).content = content.getText().toString();
                }else{
                    idMap.remove(option+"");
                    bodyPartList.get(option).content = "";
                }
            }
        }
    }

    public ArrayList<InterrogationTable.bodyPart> getData(){

        saveData();

        idList.clear();

        for (int i = 0; i < this.getCount(); i++) {
            // Looping over every index in order puts idList in body-part order and skips parts
            // with no saved selections.
            if (idMap.get(i+"") != null){
                idList.add(idMap.get(i+""));
            }
        }

        return bodyPartList;
    }

    /**
     * Joins with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and an empty list
     * gives "".
     */
    private String stringConcatenation(ArrayList<String> stringList) {
        String str = "";
        final int length = stringList.size();
        for (int i = 0; i < length; i++) {
            if ((i + 1) == length) {
                str += stringList.get(i);
            } else {
                str += stringList.get(i) + ",";
            }
        }
        return str;
    }

	
	@Override
	public int getCount() {
		return bodyPartList.size();
	}

	@Override
	public InterrogationTable.bodyPart getItem(int position) {
		return bodyPartList.get(position);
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
			convertView = View.inflate(context, R.layout.interrogation_table_top_item, null);
			holder.image = (CircleImageView) convertView.findViewById(R.id.image);
			holder.partName = (TextView) convertView.findViewById(R.id.partName);
			holder.arrow = convertView.findViewById(R.id.arrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the row of the current option shows its arrow as selected.
		if (position == option) {
			holder.arrow.setSelected(true);
		} else {
			holder.arrow.setSelected(false);
		}

        InterrogationTable.bodyPart item = getItem(position);
		
		holder.partName.setText(item.partName);
        ImageManager.Load(item.url, holder.image, imageOptions);
		
		return convertView;
	}
	
	private class ViewHolder {
		public TextView partName;
		public CircleImageView image;
		public View arrow;
	}

}
