/*
 * Binds a list of merchant activities to rows that show a picture, a name, a channel label and a
 * status label. The caller's list is used directly, and `refresh` swaps in a new one and redraws.
 * `getView` inflates a row once, caches its child views in a `ViewHolder` stored as the row's tag,
 * and fills the fields again on every bind.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.Preferential.MerchantActivity;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.FilletImageView;

import java.util.List;

public class ActivityPreferentialAdapter1 extends BaseAdapter{

	private List< MerchantActivity> dataList;
	private Context context;
	
	public ActivityPreferentialAdapter1(Context context, List< MerchantActivity> list){
	    this.context=context;
	    this.dataList=list;
    }
	
	/**
	 * Stores the caller's list itself rather than a copy, so later changes the caller makes to
	 * that list show up on the next redraw.
	 */
	public void refresh(List<MerchantActivity> arrayList){
		dataList=arrayList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list has no recycled view to offer; otherwise the holder
		// saved in the tag avoids repeated `findViewById` calls.
		ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=View.inflate(context, R.layout.preferential_adapter_view, null);
			viewHolder.iv_activeImg=(FilletImageView)convertView.findViewById(R.id.iv_activeImg);
			viewHolder.tv_activeTitle=(TextView)convertView.findViewById(R.id.tv_activeTitle);
			viewHolder.tv_activeType=(TextView)convertView.findViewById(R.id.tv_activeType);
			viewHolder.tv_activeIsing=(TextView)convertView.findViewById(R.id.tv_active_isIng);
			viewHolder.ll_title=(LinearLayout)convertView.findViewById(R.id.ll_title);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		ImageManager.Load(dataList.get(position).getPICTURE(), viewHolder.iv_activeImg);
		viewHolder.tv_activeTitle.setText(dataList.get(position).getNAME());
		String activeType=dataList.get(position).getUSE_CHANNEL();
		// When `USE_CHANNEL` is null or empty the type label is left untouched, so a recycled row
		// keeps the label of the item it showed before. A value of "1" picks the in-store label,
		// and any other non-empty value picks the online label.
		if(activeType!=null&&!activeType.equals("")){
			if(activeType.equals("1")){
				viewHolder.tv_activeType.setText("店内活动");
			}else{
				viewHolder.tv_activeType.setText("线上活动");
			}
		}
		// "1" shows the ongoing label and every other value shows the expired one; `getIsIng` has
		// to return non-null here.
		if(dataList.get(position).getIsIng().equals("1")){
			viewHolder.tv_activeIsing.setText("进行中");
		}else{
			viewHolder.tv_activeIsing.setText("已过期");
			
		}
		// An alpha of 90 out of 255 leaves the title strip's background roughly 35% opaque, and it
		// is applied again on every bind.
		viewHolder.ll_title.getBackground().setAlpha(90);//0~255透明度值
		return convertView;
	}
	
	class ViewHolder{
		private FilletImageView iv_activeImg;
		private TextView tv_activeTitle;
		private TextView tv_activeType;
		private TextView tv_activeIsing;
		private LinearLayout ll_title;
	}
	
	

}
