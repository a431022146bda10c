/*
 * Shows a hub screen for one customer's diary and sends taps to three other screens, each
 * receiving the customer ID read from the launching intent. initViews must run before
 * initListener, because the listeners attach to the views it looks up and the click handlers
 * forward the customerID it stores.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/* 美丽日记 */
public class BeautyDiaryActivity extends BaseActivity {
	public String customerID;
	private LinearLayout left_back;
	private TextView ab_title;
	
	private LinearLayout project_done;
	private LinearLayout beautiful_calendar;
	private Button write_beautiful_calendar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beauty_diary);
		
		initViews();
		initListener();
	}
	
	private void initViews(){
		// May be null if the launching intent lacks the extra; it is forwarded unchanged to every
		// screen opened below.
		customerID = getIntent().getStringExtra("customerID");
		
		left_back = (LinearLayout)findViewById(R.id.left_back);
		ab_title = (TextView)findViewById(R.id.ab_title);
		ab_title.setText("美丽日记");
		
		project_done = (LinearLayout)findViewById(R.id.project_done);
		beautiful_calendar = (LinearLayout)findViewById(R.id.beautiful_calendar);
		write_beautiful_calendar = (Button)findViewById(R.id.write_beautiful_calendar);
	}
	
	private void initListener(){
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		project_done.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 已完成项目
				Intent intent = new Intent(BeautyDiaryActivity.this, ProjectDoneActivity.class);
				intent.putExtra("customerID", customerID);
				startActivity(intent);
			}
		});
		beautiful_calendar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 美丽行事历
				Intent intent = new Intent(BeautyDiaryActivity.this, CalendarActivity.class);
				intent.putExtra("customerID", customerID);
				startActivity(intent);
			}
		});
		write_beautiful_calendar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 写美丽行事历
				Intent intent = new Intent(BeautyDiaryActivity.this, BeautifulCalendarActivity.class);
				// Passes today's date as a yyyy-MM-dd string in the device's default time zone,
				// e.g. 2015-02-12, so the writing screen opens on the current day; the other two
				// entries send no date.
				intent.putExtra("notedate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				intent.putExtra("customerID", customerID);
				startActivity(intent);
			}
		});
	}
}
