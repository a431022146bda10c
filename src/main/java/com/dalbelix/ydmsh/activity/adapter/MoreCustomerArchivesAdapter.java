/*
 * Lists customer archives grouped by letter. A letter header shows only on the first row whose
 * letter begins with the same character, and each row shows number, name, ID and phone, plus
 * optional follow-up text, a birthday icon and an order icon. refresh adopts the caller's list by
 * reference, so later changes to that list show here after a notify, and add appends to whichever
 * list is current.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.MoreCustomerArchivesBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MoreCustomerArchivesAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<MoreCustomerArchivesBean.Customer> datas = new ArrayList<MoreCustomerArchivesBean.Customer>();
	
	public MoreCustomerArchivesAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * When a different list comes in, the old list object is emptied before it is replaced; when
	 * the same list is passed back, it is not cleared, which would wipe the new data.
	 */
	public void refresh(ArrayList<MoreCustomerArchivesBean.Customer> arrayList){
		if (datas != arrayList) {
			datas.clear();
		}
		datas = null;
		datas = arrayList;
		notifyDataSetChanged();
	}
	
	public void add(ArrayList<MoreCustomerArchivesBean.Customer> datas){
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public MoreCustomerArchivesBean.Customer getItem(int arg0) {
		return datas.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_customer_item, null);
			holder.item_letter = (TextView) convertView.findViewById(R.id.item_letter);
			holder.item_num = (TextView) convertView.findViewById(R.id.item_num);
			holder.item_name = (TextView) convertView.findViewById(R.id.item_name);
			holder.item_id = (TextView) convertView.findViewById(R.id.item_id);
			holder.item_phone = (TextView) convertView.findViewById(R.id.item_phone);
			holder.item_follow = (TextView) convertView.findViewById(R.id.item_follow);
			holder.item_birthday_image = (ImageView) convertView.findViewById(R.id.item_birthday_image);
			holder.item_order_image = (ImageView) convertView.findViewById(R.id.item_order_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A header shows when this row is the first whose letter starts with the same character;
		// letters "A", "A", "B" give headers on rows 0 and 2 only.
		int section = getSectionForPosition(position);  
       
        if(position == getPositionForSection(section)){   
            holder.item_letter.setVisibility(View.VISIBLE);   
            holder.item_letter.setText(datas.get(position).getLetter());
        }else{   
            holder.item_letter.setVisibility(View.GONE);   
        }  
        holder.item_num.setText(datas.get(position).getNUM());
        holder.item_name.setText("姓名："+datas.get(position).getNAME());
        holder.item_id.setText("客户ID："+datas.get(position).getID());
        holder.item_phone.setText("电话号码："+datas.get(position).getTELPHONE());
        
        // INVISIBLE hides the follow-up text but keeps its space, so rows line up whether or not
        // it is present.
        if(datas.get(position).getTrackdataStr() == null || "".equals(datas.get(position).getTrackdataStr())){
        	holder.item_follow.setVisibility(View.INVISIBLE);
        }else{
        	holder.item_follow.setVisibility(View.VISIBLE);
        	holder.item_follow.setText(datas.get(position).getTrackdataStr());
        }
        
        // The birthday icon shows whenever the wish field is non-empty. It is highlighted only
        // when BIRTHDAY contains today's "MM-dd"; for example, "1990-03-15" matches on March 15.
        if(datas.get(position).getWish() == null || "".equals(datas.get(position).getWish())){
        	holder.item_birthday_image.setVisibility(View.INVISIBLE);
        }else{
        	SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd");
			String nowday = sDateFormat.format(new Date());
			if (datas.get(position).getBIRTHDAY().indexOf(nowday) != -1) {
				holder.item_birthday_image.setBackgroundResource(R.drawable.beautiful_file_cake_selected);
				holder.item_birthday_image.setVisibility(View.VISIBLE);
			}else{
				holder.item_birthday_image.setBackgroundResource(R.drawable.beautiful_file_cake);
				holder.item_birthday_image.setVisibility(View.VISIBLE);
			}
        }
        // The order icon shows only when the dd field is non-empty.
        if(datas.get(position).getDd() == null || "".equals(datas.get(position).getDd())){
        	holder.item_order_image.setVisibility(View.INVISIBLE);
        }else{
        	holder.item_order_image.setBackgroundResource(R.drawable.beautiful_file_book);
        	holder.item_order_image.setVisibility(View.VISIBLE);
        }
        
		return convertView;
	}
	
	 /**
	  * The section is the UTF-16 code of the letter's first character, for example 'B' gives 66.
	  */
	 public int getSectionForPosition(int position) {  
         return datas.get(position).getLetter().charAt(0);  
 	}  
	
	 /**
	  * A linear scan returns the first index whose upper-cased first letter matches the section,
	  * skipping rows with a null or empty letter, and returns -1 if none matches. It runs once per
	  * bound row.
	  */
	 public int getPositionForSection(int section) {  
        for (int i = 0; i < getCount(); i++) {  
            String sortStr = datas.get(i).getLetter()==null||"".equals(datas.get(i).getLetter())?null:datas.get(i).getLetter();  
            if(sortStr == null){
            	continue;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);  
            if (firstChar == section) {  
                return i;  
            }   
        }
        return -1;  
   }
	
	private class ViewHolder {
		private TextView item_letter;
		private TextView item_num;
		private TextView item_name;
		private TextView item_id;
		private TextView item_phone;
		private TextView item_follow;
		private ImageView item_birthday_image;
		private ImageView item_order_image;
	}
}
