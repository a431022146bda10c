/*
 * Hosts three tabs, beauty project, test report and historical inquiry, that share one
 * content_frame and show one fragment at a time. initViews looks up fragments already attached
 * under the tags "report", "inquiry" and "beatiful", so a recreated activity reuses them, and then
 * opens the beauty project tab by default. Each switch method marks its tab selected, hides the
 * other two fragments if they exist, and adds its own fragment under its tag on first use or shows
 * it after that. The edit button is visible only on the report tab and pushes the edit state to
 * the report fragment.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.fragment.HistoricalInquiryFragment;
import com.dalbelix.ydmsh.activity.fragment.TestReportFragment;
import com.dalbelix.ydmsh.activity.ne.BeautifulProgramTwoFragment_three;

public class ReportAndInquiryActivity extends BaseActivity {

	private LinearLayout left_back;
	private TextView report;
	private TextView inquiry;
	private FragmentManager fragmentManager;
	private TestReportFragment testReportFragment;
	private HistoricalInquiryFragment historicalInquiryFragment;
	private TextView right_text;
	private TextView tv_beatiful_project;
	/**
	 * Read from the "customerID" Intent extra; it is public and is not used elsewhere in this
	 * class.
	 */
	public String customerID;
	private BeautifulProgramTwoFragment_three beatifulFragment2;
	
	/**
	 * Edit state shared with the report fragment through setStatus; it is not reset when the tab
	 * changes.
	 */
	boolean flag = false;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_and_inquiry_beatity_project);
		
		initViews();
		initListener();
	}
	
	private void initViews() {
		tv_beatiful_project=(TextView)findViewById(R.id.tv_beatiful_project)	;
		customerID = getIntent().getStringExtra("customerID");			
		left_back=(LinearLayout)findViewById(R.id.left_back);
		right_text=(TextView)findViewById(R.id.right_text);
		right_text.setText("编辑");
		
		// Only loginUserType 0 can use the edit button; for others it stays disabled.
		if (AppContext.getInstance().loginUserType != 0) {
			right_text.setEnabled(false);
		}
		
		report=(TextView)findViewById(R.id.report);
		inquiry=(TextView)findViewById(R.id.inquiry);
		
		fragmentManager = getFragmentManager();
		// Non-null only if the FragmentManager still holds a fragment under that tag, so the
		// switch methods add a fresh fragment only when the lookup returns null.
		testReportFragment = (TestReportFragment) fragmentManager.findFragmentByTag("report");
		historicalInquiryFragment = (HistoricalInquiryFragment) fragmentManager.findFragmentByTag("inquiry");
		beatifulFragment2 = (BeautifulProgramTwoFragment_three) fragmentManager.findFragmentByTag("beatiful");
		// Opening the default tab also hides the edit button, which setReport alone shows again.
		beatiful();//默认跳转
	}

	private void initListener() {

		left_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ReportAndInquiryActivity.this.back();				
			}
		});
		
		tv_beatiful_project.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The selected check stops a tap on the tab already showing from rerunning the
				// transaction.
				if (!tv_beatiful_project.isSelected()) {
					tv_beatiful_project.setBackgroundResource(R.color.pink_select);
					report.setBackgroundResource(R.color.pink_diu);
					inquiry.setBackgroundResource(R.color.pink_diu);	
					
					beatiful();
				}
				
			}
		});
		
		report.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!report.isSelected()) {					
				report.setBackgroundResource(R.color.pink_select);
				tv_beatiful_project.setBackgroundResource(R.color.pink_diu);
				inquiry.setBackgroundResource(R.color.pink_diu);	
				setReport();
				}
			}
		});
		
		inquiry.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!inquiry.isSelected()) {
					
					inquiry.setBackgroundResource(R.color.pink_select); 
					report.setBackgroundResource(R.color.pink_diu);
					tv_beatiful_project.setBackgroundResource(R.color.pink_diu);
					setInquiry();
				}
				
			}
		});
		
		//编辑
		right_text.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is only visible after setReport has created testReportFragment, so
				// the fragment exists whenever this runs.
				if (flag) {
					flag = false;
					right_text.setText("编辑");
					testReportFragment.setStatus(flag);
				}else {
					flag = true;
					right_text.setText("完成");
					testReportFragment.setStatus(flag);
				}				
			}
		});
	}
	
	
	private void setReport() {
		
		report.setSelected(true); 
		inquiry.setSelected(false); 
		tv_beatiful_project.setSelected(false);
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if(historicalInquiryFragment != null){
			fragmentTransaction.hide(historicalInquiryFragment);
		}
		if(beatifulFragment2 != null){
			fragmentTransaction.hide(beatifulFragment2);
		}
		if(testReportFragment == null){
			testReportFragment = new TestReportFragment();
			fragmentTransaction.add(R.id.content_frame,testReportFragment, "report");
		}else{
			fragmentTransaction.show(testReportFragment);
		}
		// commitAllowingStateLoss lets the switch commit even after the state has been saved, at
		// the cost of losing this change if the activity is then restored.
		fragmentTransaction.commitAllowingStateLoss();
		
		// The edit button belongs to the report tab only; both other switch methods set it to
		// GONE.
		right_text.setVisibility(View.VISIBLE);
	}
	
	private void setInquiry() {
		
		report.setSelected(false);
		tv_beatiful_project.setSelected(false);
		inquiry.setSelected(true);
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if(testReportFragment != null){
			fragmentTransaction.hide(testReportFragment);
		}
		
		if(beatifulFragment2 != null){
			fragmentTransaction.hide(beatifulFragment2);
		}
		
		if(historicalInquiryFragment == null){
			historicalInquiryFragment = new HistoricalInquiryFragment();
			fragmentTransaction.add(R.id.content_frame, historicalInquiryFragment, "inquiry");
		}else{
			fragmentTransaction.show(historicalInquiryFragment);
		}
		
		fragmentTransaction.commitAllowingStateLoss(); 
		
		right_text.setVisibility(View.GONE);
	}
	
	private void beatiful() {
		
		report.setSelected(false);
		inquiry.setSelected(false);
		tv_beatiful_project.setSelected(true);
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		if(testReportFragment != null){
			fragmentTransaction.hide(testReportFragment);
		}		
		if(historicalInquiryFragment != null){
			fragmentTransaction.hide(historicalInquiryFragment);
		}
		
		// Adding under the "beatiful" tag is what lets initViews find this fragment again after
		// the activity is recreated.
		if(beatifulFragment2 == null){
			beatifulFragment2 = new BeautifulProgramTwoFragment_three();
			fragmentTransaction.add(R.id.content_frame,beatifulFragment2, "beatiful");
		}else{
			fragmentTransaction.show(beatifulFragment2);
		}
		
		fragmentTransaction.commitAllowingStateLoss();
		
		right_text.setVisibility(View.GONE);
	}
}
