/*
 * Shows a screen-wide dialog anchored to the bottom, with year, month and day wheels, and passes
 * the chosen date to a TimerListener as a "year-MM-dd" string when the confirm text is tapped. The
 * constructor runs initView, initData and setOriTime in that order. initView finds the wheels and
 * fills the year and month lists, initData attaches change listeners, and setOriTime selects today
 * and builds the day list. setOriTime must follow initView because it reads the calendar and
 * arrays that initView creates. Whenever the year or month wheel reports a change, its listener
 * rebuilds the day list so its length matches the selected month.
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

public class TimerDialog extends Dialog implements
		android.view.View.OnClickListener {

	private TextView txt_sure;
	private TimerListener listener;

	private WheelView yearWV = null;
	private WheelView monthWV = null;
	private WheelView dayWV = null;

	/**
	 * Labels backing each wheel; a wheel's current item index is an index into its array.
	 * dayArrayString is replaced each time the month length is recomputed.
	 */
	String[] yearArrayString = null;
	String[] dayArrayString = null;
	String[] monthArrayString = null;
	Calendar c = null;
	private int curYear;
	private int curMonth;
	private int curDay;
	/**
	 * Written only by the wheel listeners; onClick reads the wheels directly instead of these
	 * fields.
	 */
	int year, month, day; // 选中的年、月、日

	@SuppressWarnings("deprecation")
	public TimerDialog(Activity activity, TimerListener listener) {
		super(activity, R.style.dialog_with_alpha);
		setContentView(R.layout.common_time_wheel);

		this.listener = listener;

		// 设置屏幕宽度
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Sets the dialog width to the display width so the wheels span the screen.
		p.width = metric.widthPixels;

		Window window = getWindow();
		window.setAttributes(p);
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.setWindowAnimations(R.style.mystyle); // 添加动画

		this.setCancelable(true);

		initView();
		initData();
		setOriTime();
	}

	/**
	 * 从起始年份开始获取连续的年份数组
	 * 
	 * @param startYear
	 * @param year_num
	 * @return
	 */
	public String[] getYEARArray(int startYear, int year_num) {
		// Element i is the decimal text of startYear + i. For example, (0, 2400) gives "0" to
		// "2399", so with startYear 0 a year's index equals the year itself.
		String[] dayArr = new String[year_num];
		for (int i = 0; i < year_num; i++) {
			dayArr[i] = new StringBuilder(String.valueOf((startYear + i)))
					.toString();
		}
		return dayArr;
	}

	/**
	 * 根据数组长度获取横向数字数组
	 * 
	 * @param day_num
	 * @return
	 */
	public String[] getDayArray(int day_num) {
		// Element i is the text of i + 1, giving 1-based labels such as "1" to "12" for months.
		String[] dayArr = new String[day_num];
		for (int i = 0; i < day_num; i++) {
			dayArr[i] = new StringBuilder(String.valueOf((i + 1))).toString();
		}
		return dayArr;
	}

	private void initView() {
		yearWV = (WheelView) findViewById(R.id.time_year);
		monthWV = (WheelView) findViewById(R.id.time_month);
		dayWV = (WheelView) findViewById(R.id.time_day);
		txt_sure = (TextView) findViewById(R.id.txt_sure);
		txt_sure.setOnClickListener(this);

		// 根据系统时间来设置默认的显示时间
		c = Calendar.getInstance();
		// Years 0 through 2399, so index equals year; months 1 to 12.
		yearArrayString = getYEARArray(0, 2400);
		monthArrayString = getDayArray(12);

		yearWV.setAdapter(new ArrayWheelAdapter<String>(yearArrayString));
		monthWV.setAdapter(new ArrayWheelAdapter<String>(monthArrayString));
		yearWV.setVisibleItems(5); // 设置显示行数
		monthWV.setVisibleItems(5); // 设置显示行数
		dayWV.setVisibleItems(5); // 设置显示行数
		yearWV.setLabel("年");
		monthWV.setLabel("月");
		dayWV.setLabel("日");
		// 设置是否循环滚动
		yearWV.setCyclic(false);
		monthWV.setCyclic(false);
		dayWV.setCyclic(false);
	}

	/**
	 * 设置控件当前的值
	 */
	void setOriTime() {
		// Today's year and month are located by text match in the label arrays. The day list is
		// built only afterwards, from getDay for today's month, so its length fits the current
		// month.
		yearWV.setCurrentItem(getNumData(new StringBuilder(String.valueOf(c
				.get(Calendar.YEAR))).toString(), yearArrayString));
		monthWV.setCurrentItem(getNumData(new StringBuilder(String
				.valueOf((c.get(Calendar.MONTH) + 1))).toString(),
				monthArrayString));

		curYear = c.get(Calendar.YEAR);
		curMonth = c.get(Calendar.MONTH) + 1;
		curDay = c.get(Calendar.DATE);

		dayArrayString = getDayArray(getDay(curYear, curMonth));
		dayWV.setAdapter(new ArrayWheelAdapter<String>(dayArrayString));
		dayWV.setCurrentItem(getNumData(new StringBuilder(String.valueOf(c
				.get(Calendar.DATE))).toString(), dayArrayString));
	}

	/**
	 * Linear search for the first label equal to num. When none matches it returns 0, so an
	 * out-of-range value selects the first item instead of failing.
	 */
	int getNumData(String num, String[] arrayStr) {
		int k = 0;

		for (int i = 0; i < arrayStr.length; i++) {
			if (num.equals(arrayStr[i])) {
				k = i;
				break;
			}
		}

		return k;
	}

	private void initData() {

		/**
		 * 监听
		 */

		yearWV.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				year = Integer.parseInt(yearArrayString[yearWV.getCurrentItem()]);
				month = Integer
						.parseInt(monthArrayString[monthWV.getCurrentItem()]);

				// Rebuilds the day labels for the newly selected year and month; for example,
				// February 2023 gives 28 entries.
				dayArrayString = getDayArray(getDay(year, month));
				dayWV.setAdapter(new ArrayWheelAdapter<String>(dayArrayString));

				// 判断当前值有没有超过最大天
				if (dayWV.getCurrentItem() >= dayArrayString.length) {
					// If the old day index no longer exists, it is clamped to the last day; for
					// example, index 30 (day 31) becomes 29 when switching to April.
					dayWV.setCurrentItem(dayArrayString.length - 1);
				}
			}
		});

		monthWV.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				year = Integer.parseInt(yearArrayString[yearWV.getCurrentItem()]);
				month = Integer
						.parseInt(monthArrayString[monthWV.getCurrentItem()]);

				// Same rebuild and clamp as the year listener, because month length depends on
				// both the year and the month wheel.
				dayArrayString = getDayArray(getDay(year, month));
				dayWV.setAdapter(new ArrayWheelAdapter<String>(dayArrayString));

				// 判断当前值有没有超过最大天
				if (dayWV.getCurrentItem() >= dayArrayString.length) {
					dayWV.setCurrentItem(dayArrayString.length - 1);
				}
			}
		});

		dayWV.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Stores the selected day number in the day field.
				day = Integer.parseInt(dayArrayString[dayWV.getCurrentItem()]);
			}
		});

	}

	/**
	 * 判断该月有几天
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public int getDay(int year, int month) {

		// Leap years follow the Gregorian rule: divisible by 4 and not by 100, unless also
		// divisible by 400. So February 2000 has 29 days, 1900 has 28, and year 0 counts as leap.
		// Any month not listed as 31 days or February falls to 30, including values outside 1 to
		// 12.
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = year % 100 != 0 || year % 400 == 0;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**
	 * Receives the confirmed date string before the dialog is dismissed.
	 */
	public interface TimerListener {
		public void getString(String strTime);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_sure:
			// Month and day are zero-padded to two digits while the year is used as is. For
			// example, 2024, 3, 7 gives "2024-03-07", and year 5 gives "5-03-07".
			String month = monthArrayString[monthWV.getCurrentItem()]; // 获取月
			if (month.length()==1) {
				month = "0"+month;
			}
			String day = dayArrayString[dayWV.getCurrentItem()]; // 获取日
			if (day.length()==1) {
				day = "0"+day;
			}
			listener.getString(yearArrayString[yearWV.getCurrentItem()] + "-"
					+ month + "-" + day); // 回调接口
			dismiss();// 关闭窗口
			break;
		default:
			break;
		}
	}

}
