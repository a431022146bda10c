/*
 * Shows complaint records under four tabs, each holding its own ComplaintsFragment. Tab clicks go
 * through setTabSelection, which hides every fragment, resets all four buttons and then shows or
 * lazily adds the chosen one, all in one transaction. The start and end date fields are filled
 * from TimerDialog callbacks. The confirm button passes both dates to the fragment of the tab held
 * in pageIndex. initViews must run before setOnListener, and it already selects the first tab.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.fragment.ComplaintsFragment;
import com.dalbelix.ydmsh.wight.TimerDialog;

public class ComplaintsActivity extends BaseActivity implements View.OnClickListener {

	private TextView ab_title,startDate,endDate;
	private LinearLayout left_back;
	private Button tab1,tab2,tab3,tab4,define;
	private FragmentManager fragmentManager;
	/**
	 * One fragment per tab, stored under the tags "1" to "4". Each is null until its tab is first
	 * shown, unless the fragment manager restored it.
	 */
	private ComplaintsFragment complaintsFragment1,complaintsFragment2,complaintsFragment3,complaintsFragment4;
	/**
	 * Only onClick updates this, so the confirm button refreshes the tab that was last clicked. It
	 * starts at 0 to match the setTabSelection(0) call in initViews.
	 */
	private int pageIndex = 0; // 当前选中的tab页下标
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaints);
		initViews();
		setOnListener();
	}
	
	/**
	 * 获取控件
	 */
	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("客户反馈");
		tab1 = (Button) findViewById(R.id.tab1);
		tab2 = (Button) findViewById(R.id.tab2);
		tab3 = (Button) findViewById(R.id.tab3);
		tab4 = (Button) findViewById(R.id.tab4);
		startDate = (TextView) findViewById(R.id.startDate);
		endDate = (TextView) findViewById(R.id.endDate);
		define = (Button) findViewById(R.id.define);
		fragmentManager = getFragmentManager();
		// Fragments restored by the fragment manager after recreation are picked up by tag.
		complaintsFragment1 = (ComplaintsFragment) fragmentManager.findFragmentByTag("1");
		complaintsFragment2 = (ComplaintsFragment) fragmentManager.findFragmentByTag("2");
		complaintsFragment3 = (ComplaintsFragment) fragmentManager.findFragmentByTag("3");
		complaintsFragment4 = (ComplaintsFragment) fragmentManager.findFragmentByTag("4");
		// This runs after the tag lookups, so a fragment that was restored is shown again rather
		// than added a second time under the same tag.
		setTabSelection(0);
	}
	
	private void setOnListener(){
		tab1.setOnClickListener(ComplaintsActivity.this);
		tab2.setOnClickListener(ComplaintsActivity.this);
		tab3.setOnClickListener(ComplaintsActivity.this);
		tab4.setOnClickListener(ComplaintsActivity.this);
		
		startDate.setOnClickListener(ComplaintsActivity.this);
		endDate.setOnClickListener(ComplaintsActivity.this);
		define.setOnClickListener(ComplaintsActivity.this);
	}
	


	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。
	 */
	public void setTabSelection(int index) {
		FragmentTransaction transaction =fragmentManager.beginTransaction();
		// Hiding every existing fragment first means at most one fragment is visible when the
		// transaction commits.
		hideFragments(transaction);// 隐藏所有Fragment
		// All four buttons are reset to the normal look, so only the chosen case needs to apply
		// the selected look.
		showNormal();// 初始化显示按钮
		switch (index) {
		case 0:
			tab1.setBackgroundResource(R.drawable.tab_selected);
			tab1.setTextColor(getResources().getColor(R.color.lightgreen));

			// The fragment is created on first use and added under the same tag that initViews
			// looks up. For example, the first click on tab 3 adds a fragment tagged "3", and a
			// later click only shows it.
			if (complaintsFragment1 == null) {
				complaintsFragment1 = new ComplaintsFragment("1");
				transaction.add(R.id.content_frame, complaintsFragment1, "1");
			} else {
				transaction.show(complaintsFragment1);
			}
			break;
		case 1:
			tab2.setBackgroundResource(R.drawable.tab_selected);
			tab2.setTextColor(getResources().getColor(R.color.lightgreen));
			if (complaintsFragment2 == null) {
				complaintsFragment2 = new ComplaintsFragment("2");
				transaction.add(R.id.content_frame, complaintsFragment2, "2");
			} else {
				transaction.show(complaintsFragment2);
			}
			break;
		case 2:
			tab3.setBackgroundResource(R.drawable.tab_selected);
			tab3.setTextColor(getResources().getColor(R.color.lightgreen));

			if (complaintsFragment3 == null) {
				complaintsFragment3 = new ComplaintsFragment("3");
				transaction.add(R.id.content_frame, complaintsFragment3, "3");
			} else {
				transaction.show(complaintsFragment3);
			}
			break;
		case 3:
			tab4.setBackgroundResource(R.drawable.tab_selected);
			tab4.setTextColor(getResources().getColor(R.color.lightgreen));
			if (complaintsFragment4 == null) {
				complaintsFragment4 = new ComplaintsFragment("4");
				transaction.add(R.id.content_frame, complaintsFragment4, "4");
			} else {
				transaction.show(complaintsFragment4);
			}
			break;
		// An index outside 0 to 3 still hides every fragment and resets every button, so nothing
		// is left selected.
		default:
			break;
		}
		// This commits even after the activity state has been saved, in which case the change can
		// be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (complaintsFragment1 != null) {
			transaction.hide(complaintsFragment1);
		}
		if (complaintsFragment2 != null) {
			transaction.hide(complaintsFragment2);
		}
		if (complaintsFragment3 != null) {
			transaction.hide(complaintsFragment3);
		}
		if (complaintsFragment4 != null) {
			transaction.hide(complaintsFragment4);
		}
	}

	private void showNormal() {
		tab1.setBackgroundResource(R.drawable.tab_normal);
		tab2.setBackgroundResource(R.drawable.tab_normal);
		tab3.setBackgroundResource(R.drawable.tab_normal);
		tab4.setBackgroundResource(R.drawable.tab_normal);
		tab1.setTextColor(getResources().getColor(R.color.tab_normal));
		tab2.setTextColor(getResources().getColor(R.color.tab_normal));
		tab3.setTextColor(getResources().getColor(R.color.tab_normal));
		tab4.setTextColor(getResources().getColor(R.color.tab_normal));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			setTabSelection(0);
			pageIndex = 0;
			break;
		case R.id.tab2:
			setTabSelection(1);
			pageIndex = 1;
			break;
		case R.id.tab3:
			setTabSelection(2);
			pageIndex = 2;
			break;
		case R.id.tab4:
			setTabSelection(3);
			pageIndex = 3;
			break;
		case R.id.startDate:
			// Each click builds a new dialog. Its listener writes the chosen time string into the
			// start field.
			TimerDialog timerDialog = new TimerDialog(ComplaintsActivity.this, timerListener);
			timerDialog.show();
			break;
		case R.id.endDate:
			TimerDialog timerDialog1 = new TimerDialog(ComplaintsActivity.this, timerListener1);
			timerDialog1.show();
			break;
		case R.id.define:
			// Both fields must hold text. If either is empty, a toast appears and no fragment is
			// refreshed.
			if (startDate.getText().toString().equals("") || endDate.getText().toString().equals("")) {
				Toast.makeText(mContext, "请选择投诉时间", Toast.LENGTH_LONG).show();
				break;
			}
			// The current text of both date fields goes unchanged to the fragment of the last
			// clicked tab.
			switch (pageIndex) {
			case 0:
				complaintsFragment1.refresh(startDate.getText().toString(),endDate.getText().toString());
				break;
			case 1:
				complaintsFragment2.refresh(startDate.getText().toString(),endDate.getText().toString());
				break;
			case 2:
				complaintsFragment3.refresh(startDate.getText().toString(),endDate.getText().toString());
				break;	
			case 3:
				complaintsFragment4.refresh(startDate.getText().toString(),endDate.getText().toString());
				break;
			default:
				break;
			}
			break;
		}
	}
		
		/**
		 * Field initialisers run when the activity is constructed, before onCreate, so both
		 * listeners exist before any dialog can be opened.
		 */
		TimerDialog.TimerListener timerListener = new TimerDialog.TimerListener() {
			public void getString(String time) {
				startDate.setText(time);
			};
		};
		
		TimerDialog.TimerListener timerListener1 = new TimerDialog.TimerListener() {
			public void getString(String time) {
				endDate.setText(time);
			};
		};
}
