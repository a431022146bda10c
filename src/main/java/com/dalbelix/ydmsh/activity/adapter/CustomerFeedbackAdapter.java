/*
 * Shows feedback notes as rows with date, author and content, where the content is parsed for
 * emoji. refresh adopts the caller's list as the backing list, and add appends to whichever list
 * is held at the time. getView sets the raw values first and then overwrites them: a valid date
 * becomes a year-month-day text with the weekday from getWeek, a missing author leaves only the
 * label, and missing content clears the text.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.CustomerFeedbackBean;
import com.dalbelix.ydmsh.wight.emoji.EmojiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CustomerFeedbackAdapter extends BaseAdapter{

	private ArrayList<CustomerFeedbackBean.ContentInfo> datas = new ArrayList<CustomerFeedbackBean.ContentInfo>();
	private Context context;
	
	public CustomerFeedbackAdapter(Context context) {
		super();
		this.context = context;
	}


	/**
	 * A different list is emptied before being dropped; the same list skips the clear, which would
	 * otherwise empty the very list being adopted. From then on the adapter holds the caller's
	 * list itself.
	 */
	public void refresh(ArrayList<CustomerFeedbackBean.ContentInfo> datas) {
		if (this.datas != datas) {
			this.datas.clear();
		}
		this.datas = null;
		this.datas = datas;
		this.notifyDataSetChanged();
	}
	
	/**
	 * After a refresh, this appends into the caller's own list, because the adapter holds that
	 * list itself.
	 */
	public void add(ArrayList<CustomerFeedbackBean.ContentInfo> datas) {
		this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public CustomerFeedbackBean.ContentInfo getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		private TextView feedback_time;  //日期时间
		private TextView feedback_name;  //编写人
		private TextView feedback_content;  //内容
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.layout_feedback_item, null);
			holder.feedback_time = (TextView) convertView.findViewById(R.id.feedback_time);
			holder.feedback_name = (TextView) convertView.findViewById(R.id.feedback_name);
			holder.feedback_content = (TextView) convertView.findViewById(R.id.feedback_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This is only a first value, replaced below by the formatted date when the date is
		// present.
		holder.feedback_time.setText(datas.get(position).getNOTEDATE());  //日期时间
		holder.feedback_name.setText("编写人："+datas.get(position).getNAME());  //编写人
		if(datas.get(position).getCARD3() != null && !"".equals(datas.get(position).getCARD3())){
			holder.feedback_content.setText(EmojiUtil.paresString(context, datas.get(position).getCARD3()));  //内容
		}
			
		// The literal text "null" counts as absent, and then the raw value set above stays.
		if(datas.get(position).getNOTEDATE() != null &&  !datas.get(position).getNOTEDATE().equals("") && !datas.get(position).getNOTEDATE().equals("null")){
			holder.feedback_time.setText(getWeek(datas.get(position).getNOTEDATE()));  //日期时间
		} 
		
		// A missing name still shows the "编写人：" label, with nothing after it.
		if(datas.get(position).getNAME() != null &&  !"".equals(datas.get(position).getNAME()) && !"null".equals(datas.get(position).getNAME())){
			holder.feedback_name.setText("编写人："+datas.get(position).getNAME());  //编写人
		} else{
			holder.feedback_name.setText("编写人：");  //编写人
		}
		
		// Blank content clears the text, so a recycled row does not keep its earlier content.
		if(datas.get(position).getCARD3() != null &&  !"".equals(datas.get(position).getCARD3())){
			holder.feedback_content.setText(EmojiUtil.paresString(context, datas.get(position).getCARD3()));  //内容
		}else{
			holder.feedback_content.setText("");
		}
		
		return convertView;
	}
	//获取某一天是星期几
		private String getWeek(String pTime) {
			String Week = "星期";  
			// SimpleDateFormat.parse reads from the start of the string and ignores text after the
			// matched date, so a value that carries a time after the date still parses.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance();  
			
			// If parsing fails, the stack trace is printed and the calendar keeps the current
			// time, so the row shows today's date.
			try {
				c.setTime(format.parse(pTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (c.get(Calendar.DAY_OF_WEEK) == 1) {
				Week += "日";   
				} 
			else if (c.get(Calendar.DAY_OF_WEEK) == 2) {
				Week += "一";   
				} 
			else if (c.get(Calendar.DAY_OF_WEEK) == 3) {
				Week += "二";   
				} 
			else if (c.get(Calendar.DAY_OF_WEEK) == 4) {
				Week += "三";   
				} 
			else if (c.get(Calendar.DAY_OF_WEEK) == 5) {
				Week += "四";   
				} 
			else if (c.get(Calendar.DAY_OF_WEEK) == 6) {
				Week += "五";  
				} 
			else if (c.get(Calendar.DAY_OF_WEEK) == 7) {
				Week += "六";   
				} 
			// Calendar months count from 0, so 1 is added to give the usual month number.
			return c.get(Calendar.YEAR)+"年"+(c.get(Calendar.MONTH)+1)+"月"+c.get(Calendar.DAY_OF_MONTH)+"日"+"  "+Week;
		}
}
