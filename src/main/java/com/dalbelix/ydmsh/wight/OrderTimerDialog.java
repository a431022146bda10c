/*
 * Bottom-anchored, screen-wide date picker with three wheels for year, month and day, which hands
 * the confirmed date to a TimerListener. The year wheel lists labels 0 to 2399 and the month wheel
 * 1 to 12. The day list is rebuilt from getDay whenever the year or month wheel moves. Both
 * constructors run initView, then initData, then one of the setOriTime methods, because the
 * listeners and start positions need the wheels, label arrays and Calendar that initView creates.
 * Change listeners keep the pick from falling before the date captured at creation, and the
 * confirm tap formats the selection and dismisses.
 */
package com.dalbelix.ydmsh.wight;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.wight.wheel.ArrayWheelAdapter;
import com.dalbelix.ydmsh.wight.wheel.OnWheelChangedListener;
import com.dalbelix.ydmsh.wight.wheel.WheelView;

import java.util.Calendar;

public class OrderTimerDialog extends Dialog implements android.view.View.OnClickListener {

	private WheelView yearWV = null;
	private WheelView monthWV = null;
	private WheelView dayWV = null;
	private TextView txt_sure;
	/**
	 * Last values read by the wheel listeners; the day listener compares against year and month as
	 * the year or month listener last stored them.
	 */
	int day, month, year;
	String[] yearArrayString = null;
	String[] dayArrayString = null;
	String[] monthArrayString = null;
	/**
	 * Today's year, 1-based month and day, filled by setOriTime or setOriTime1 and used by the
	 * listeners as the earliest selectable date.
	 */
	private int curYear, curMonth, curDay;
	private TimerListener listener;
	Calendar c = null;
	/**
	 * Start date from the second constructor, with a 1-based month that matches the month labels
	 * directly.
	 */
	private int yearO,monthO,dayO;

	public OrderTimerDialog(Activity context, TimerListener listener) {
		super(context, R.style.dialog_with_alpha);
		setContentView(R.layout.common_time_wheel);
		this.listener = listener;
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = metric.widthPixels;
		Window window = getWindow();
		window.setAttributes(p);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		setCancelable(true);
		initView();
		initData();

		setOriTime();
	}

	/**
	 * file_month must be 1 to 12 and file_day a valid day, since a value with no matching label
	 * makes getNumData select the first item.
	 */
	public OrderTimerDialog(Activity activity, TimerListener listener, int file_year, int file_month, int file_day) {
		super(activity, R.style.dialog_with_alpha);
		setContentView(R.layout.common_time_wheel);
		this.listener = listener;
		this.yearO = file_year;
		this.monthO = file_month;
		this.dayO = file_day;
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = metric.widthPixels;
		Window window = getWindow();
		window.setAttributes(p);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		setCancelable(true);
		initView();
		initData();

		setOriTime1();
	}

	private void initView() {
		yearWV = (WheelView) findViewById(R.id.time_year);
		monthWV = (WheelView) findViewById(R.id.time_month);
		dayWV = (WheelView) findViewById(R.id.time_day);
		txt_sure = (TextView) findViewById(R.id.txt_sure);
		txt_sure.setOnClickListener(this);
		c = Calendar.getInstance();// 可以对每个时间域单独修改
		// Labels start at 0, so each year's index equals the year itself, e.g. 2024 sits at index
		// 2024.
		yearArrayString = getYEARArray(0, 2400);
		// getDayArray doubles as the month list, giving labels "1" to "12".
		monthArrayString = getDayArray(12);
		yearWV.setAdapter(new ArrayWheelAdapter<String>(yearArrayString));
		monthWV.setAdapter(new ArrayWheelAdapter<String>(monthArrayString));
		yearWV.setVisibleItems(5);
		monthWV.setVisibleItems(5);
		dayWV.setVisibleItems(5);
		yearWV.setLabel("年");
		monthWV.setLabel("月");
		dayWV.setLabel("日");
		yearWV.setCyclic(false);
		monthWV.setCyclic(false);
		dayWV.setCyclic(false);
	}

	void setOriTime() {
		yearWV.setCurrentItem(getNumData(c.get(Calendar.YEAR) + "",
						yearArrayString));
		// Calendar.MONTH is 0-based, so 1 is added to match the month labels.
		monthWV.setCurrentItem(getNumData((c.get(Calendar.MONTH) + 1) + "",
				monthArrayString));
		curYear = c.get(Calendar.YEAR);
		curMonth = c.get(Calendar.MONTH) + 1;
		curDay = c.get(Calendar.DATE);
		dayArrayString = getDayArray(getDay(year, month));
		dayWV.setAdapter(new ArrayWheelAdapter<String>(dayArrayString));
		dayWV.setCurrentItem(getNumData(c.get(Calendar.DATE) + "",
				dayArrayString));
	}

	void setOriTime1() {
		yearWV.setCurrentItem(getNumData(yearO + "",yearArrayString));
		monthWV.setCurrentItem(getNumData(monthO + "",monthArrayString));
		curYear = c.get(Calendar.YEAR);
		curMonth = c.get(Calendar.MONTH) + 1;
		curDay = c.get(Calendar.DATE);
		dayArrayString = getDayArray(getDay(yearO, monthO));
		dayWV.setAdapter(new ArrayWheelAdapter<String>(dayArrayString));
		dayWV.setCurrentItem(getNumData(dayO + "",dayArrayString));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_sure:
			String month=null,day;
			// Single-digit labels get a leading zero while the year label is used as is, so year
			// 2024, month "3" and day "7" give "2024-03-07" with ints 2024, 3 and 7.
			if(monthArrayString[monthWV.getCurrentItem()].length()==1){
				month="0"+monthArrayString[monthWV.getCurrentItem()];
			}else{
				month=monthArrayString[monthWV.getCurrentItem()];
			}
			if(dayArrayString[dayWV.getCurrentItem()].length()==1){
				day="0"+dayArrayString[dayWV.getCurrentItem()];
			}else{
				day=dayArrayString[dayWV.getCurrentItem()];
			}
			listener.getString(yearArrayString[yearWV.getCurrentItem()]
					+ "-" + month
							+ "-" + day,
					Integer.parseInt(yearArrayString[yearWV.getCurrentItem()]),
					Integer.parseInt(month), 
					Integer.parseInt(day));

			this.dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * Linear search that returns the index of the first label equal to s, or 0 when none matches,
	 * so an unknown value selects the first item.
	 */
	int getNumData(String s, String[] Array) {
		int num = 0;
		for (int i = 0; i < Array.length; i++) {
			if (s.equals(Array[i])) {
				num = i;
				break;
			}
		}
		return num;
	}

	/**
	 * Builds max labels counting up from now, e.g. (0, 3) gives "0", "1", "2".
	 */
	public String[] getYEARArray(int now, int max) {
		String[] dayArr = new String[max];
		for (int i = 0; i < max; i++) {
			dayArr[i] = now + i + "";
		}
		return dayArr;
	}

	public String[] getDayArray(int max) {
		String[] dayArr = new String[max];
		for (int i = 0; i < max; i++) {
			dayArr[i] = (i + 1) + "";
		}
		return dayArr;
	}

	private void initData() {
		yearWV.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				year = Integer
						.parseInt(yearArrayString[yearWV.getCurrentItem()]);
				month = Integer
						.parseInt(monthArrayString[monthWV.getCurrentItem()]);
				// Rolling to an earlier year snaps back to the current year, and a month already
				// past in the current year snaps back to the current month.
				if (year < curYear) {
					yearWV.setCurrentItem(getNumData(c.get(Calendar.YEAR) + "",
							yearArrayString));
					year = curYear;
					if (month < curMonth) {
						monthWV.setCurrentItem(getNumData((c.get(Calendar.MONTH) + 1) + "",
								monthArrayString));
						month = curMonth;
					}
				}
				// Rebuilding the day list after a year change keeps February right, and the clamp
				// below moves an out-of-range day down, e.g. index 30 (day 31) becomes index 29
				// when the new month has 30 days.
				dayArrayString = getDayArray(getDay(year, month));
				dayWV.setAdapter(new ArrayWheelAdapter<String>(dayArrayString));
				if (dayWV.getCurrentItem() >= dayArrayString.length) {
					dayWV.setCurrentItem(dayArrayString.length - 1);
				}
			}
		});

		monthWV.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				year = Integer
						.parseInt(yearArrayString[yearWV.getCurrentItem()]);
				month = Integer
						.parseInt(monthArrayString[monthWV.getCurrentItem()]);
				// Only a month before today's month within the current year is pushed forward;
				// later years allow any month.
				if (month < curMonth && year == curYear) {
					monthWV.setCurrentItem(getNumData((c.get(Calendar.MONTH) + 1) + "",
							monthArrayString));
				}
				dayArrayString = getDayArray(getDay(year, month));
				dayWV.setAdapter(new ArrayWheelAdapter<String>(dayArrayString));
				if (dayWV.getCurrentItem() >= dayArrayString.length) {
					dayWV.setCurrentItem(dayArrayString.length - 1);
				}
			}
		});

		dayWV.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				day = Integer.parseInt(dayArrayString[dayWV.getCurrentItem()]);
				// Pushes the day up to today's when the pick is earlier in the current month of
				// the current year.
				if (day < curDay && curMonth == month && curYear == year) {
					dayWV.setCurrentItem(getNumData(c.get(Calendar.DATE) + "",
							dayArrayString));
				}
			}
		});
	}

	/**
	 * Receives the zero-padded year-month-day text together with the same date as three ints.
	 */
	public interface TimerListener {
		void getString(String value, int nian, int yue, int ri);
	}

	/**
	 * Returns the length of a 1-based month: 31 for months 1, 3, 5, 7, 8, 10 and 12, 30 for any
	 * other value except 2, and for February 29 only when the year is divisible by 4 but not by
	 * 100, e.g. 2024 gives 29 and 2023 gives 28.
	 */
	public int getDay(int year, int month) {
		int curDay;
		if (year % 4 == 0 && year % 100 != 0) {
			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				curDay = 31;
			} else if (month == 2) {
				curDay = 29;
			} else {
				curDay = 30;
			}
		} else {
			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10 || month == 12) {
				curDay = 31;
			} else if (month == 2) {
				curDay = 28;
			} else {
				curDay = 30;
			}
		}
		return curDay;
	}
}
