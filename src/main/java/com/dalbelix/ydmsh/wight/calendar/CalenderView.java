/*
 * Shows one month as a 6 by 7 grid of cells, Sunday first, each with the Gregorian day, a lunar
 * day and up to four marker views. Week holds one row and its seven Day cells. fillMonthDate maps
 * each grid position to a date in the previous, shown or next month and calls Day.setDate, which
 * sets text, visibility, markers, today's highlight and the click handler. Month navigation, note
 * and marker-switch changes edit state and then call update, which refills all 42 cells and
 * reports the shown month through CallBack.changeDate. The shown month is kept in a static field,
 * so all instances share it.
 */
package com.dalbelix.ydmsh.wight.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

@SuppressLint("UseSparseArrays")
public class CalenderView extends LinearLayout {

	private ArrayList<Week> week;
	/**
	 * Static, so every CalenderView reads and moves the same month, and initDate in any
	 * constructor resets it for all of them.
	 */
	private static CustomDate mShowDate;// 当前显示的月份
	private CallBack mCallBack;// 点击接口

	private final static int TOTAL_ROW = 6;// 行数
	private final static int TOTAL_COL = 7;// 列数

	/**
	 * Per-column switches for the four markers. A marker shows only when its switch is true and
	 * the cell's note has '1' at that position.
	 */
	private boolean view1_flag;
	private boolean view2_flag;
	private boolean view3_flag;
	private boolean view4_flag;

	/**
	 * Keyed by CustomDate.toString(). Each value is a flag string whose first four characters each
	 * switch one marker; for example, "1010" shows view1 and view3.
	 */
	private HashMap<String, String> noteMap = new LinkedHashMap<String, String>();

	public CalenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CalenderView(Context context) {
		super(context);
		init(context);
	}

	public CalenderView(Context context, CallBack mCallBack) {
		super(context);
		// Assigned before init so the first fill already reports the month; the other two
		// constructors leave it null, so no callbacks are made.
		this.mCallBack = mCallBack;
		init(context);
	}

	

	/**
	 * 初始化控件
	 */
	private void init(Context context) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.month_view, this, true);// 加载月控件模板

		LinearLayout week_one = (LinearLayout) findViewById(R.id.week_one);// 这是用来存放每一行的布局的
		LinearLayout week_two = (LinearLayout) findViewById(R.id.week_two);// 这是用来存放每一行的布局的
		LinearLayout week_three = (LinearLayout) findViewById(R.id.week_three);// 这是用来存放每一行的布局的
		LinearLayout week_four = (LinearLayout) findViewById(R.id.week_four);// 这是用来存放每一行的布局的
		LinearLayout week_five = (LinearLayout) findViewById(R.id.week_five);// 这是用来存放每一行的布局的
		LinearLayout week_six = (LinearLayout) findViewById(R.id.week_six);// 这是用来存放每一行的布局的

		week = new ArrayList<Week>();
		// Rows are added top to bottom, so list index j is the grid row j used in fillMonthDate.
		week.add(new Week(week_one));
		week.add(new Week(week_two));
		week.add(new Week(week_three));
		week.add(new Week(week_four));
		week.add(new Week(week_five));
		week.add(new Week(week_six));

		view1_flag = true;
		view2_flag = true;
		view3_flag = true;
		view4_flag = true;

		initDate();
	}

	/**
	 * 初始化相关Data初始化日期
	 */
	private void initDate() {
		mShowDate = new CustomDate();
		fillDate();
	}

	/**
	 * 在这里填充日期
	 */
	private void fillDate() {
		fillMonthDate();
		if (mCallBack != null) {
			mCallBack.changeDate(mShowDate);
		}
	}

	/**
	 * 填充月天数画面
	 */
	private void fillMonthDate() {

		// 本月的当前日期
		int monthDay = DateUtil.getCurrentMonthDay();// 今日
		// 上个个月的天数
		int lastMonthDays = DateUtil.getMonthDays(mShowDate.year,
				mShowDate.month - 1);// 上一个月的总天数
		// 这个月的天数
		int currentMonthDays = DateUtil.getMonthDays(mShowDate.year,
				mShowDate.month); // 获得当前月的天数
		// firstDayWeek is taken as the column of the 1st, counted from 0 in the Sunday-first order
		// that Week builds.
		int firstDayWeek = DateUtil.getWeekDayFromDate(mShowDate.year,
				mShowDate.month);// 当前月中的第一天
		boolean isCurrentMonth = false;// 初始状态不是当前的月份

		if (DateUtil.isCurrentMonth(mShowDate)) {
			isCurrentMonth = true;
		}
		int day = 0;

		for (int j = 0; j < TOTAL_ROW; j++) {
			for (int i = 0; i < TOTAL_COL; i++) {
				// Positions run 0 to 41, left to right and then top to bottom.
				int postion = i + j * TOTAL_COL; // 单元格位置
				if (postion >= firstDayWeek
						&& postion < firstDayWeek + currentMonthDays) {
					// day counts up from 1 only for cells inside the shown month.
					day++;
					if (!isCurrentMonth || day != monthDay) {
					
						CustomDate date = CustomDate.modifiDayForObject(
								mShowDate, day);
						week.get(j).day.get(i).setDate(date, 0);
					} else {
						CustomDate date = CustomDate.modifiDayForObject(
								mShowDate, day);
						week.get(j).day.get(i).setDate(date, 0);
					}
				} else if (postion < firstDayWeek) {
					// Leading cells count back from the last day of the previous month; for
					// example, firstDayWeek 3 and a 30-day previous month give 28, 29 and 30 at
					// positions 0 to 2. Flag 1 hides them.
					week.get(j).day
							.get(i)
							.setDate(
									new CustomDate(mShowDate.year,
											mShowDate.month - 1,
											lastMonthDays
													- (firstDayWeek - postion
															- 1)), 1);
				} else if (postion >= firstDayWeek + currentMonthDays) {
					// Trailing cells count from 1 in the next month; for example, firstDayWeek 3
					// and a 31-day month put the 1st at position 34.
					week.get(j).day.get(i).setDate(
							new CustomDate(mShowDate.year, mShowDate.month + 1,
									postion - firstDayWeek - currentMonthDays
											+ 1), 1);
				}
			}
		}
	}
	
	/**
	 * 界面刷新方法
	 */
	public void update() {
		// Refills before invalidate so the redraw uses the new cell contents.
		fillDate();
		this.invalidate();
	}

	/**
	 * 回到今天所在的月份
	 */
	public void backToday() {
		initDate();
		this.invalidate();
	}

	public void todate(int year, int month) {
		// month is 1-based, matching the 12-to-1 wrap in rightSilde and leftSilde.
		mShowDate.year = year;
		mShowDate.month = month;
		update();
	}

	public void setNoteMap(HashMap<String, String> noteMap) {
		// A null or empty map is ignored and the current notes are kept. Otherwise all earlier
		// notes are cleared and replaced by the new entries.
		if (noteMap != null && noteMap.size() > 0) {
			this.noteMap.clear();
			this.noteMap.putAll(noteMap);
			update();
		}
	}

	public void setView1Flag(boolean flag) {
		// Each of these setters switches one marker column across all cells and refills at once.
		this.view1_flag = flag;
		update();
	}

	public void setView2Flag(boolean flag) {
		this.view2_flag = flag;
		update();
	}

	public void setView3Flag(boolean flag) {
		this.view3_flag = flag;
		update();
	}

	public void setView4Flag(boolean flag) {
		this.view4_flag = flag;
		update();
	}

	public void rightSilde() {
		// Wraps December to January of the next year; leftSilde does the reverse.
		if (mShowDate.month == 12) {
			mShowDate.month = 1;
			mShowDate.year++;
		} else {
			mShowDate.month++;
		}
		update();
	}

	public void leftSilde() {
		if (mShowDate.month == 1) {
			mShowDate.month = 12;
			mShowDate.year--;
		} else {
			mShowDate.month--;
		}
		update();
	}

	/**
	 * 
	 * 单元格
	 * 
	 */
	class Day {
		public LinearLayout day_view;
		public LinearLayout day_layout;
		public TextView gregorian;// 公历日期
		public TextView lunar;// 农历日期
		public CustomDate date;// 自定义的日期算法
		/**
		 * Four-character flag string for this cell; "0000" shows no markers.
		 */
		public String Tag = "0000";

		public View view1;
		public View view2;
		public View view3;
		public View view4;

		public int flag;

		public Day(LinearLayout day_view) {
			this.day_view = day_view;
			day_layout = (LinearLayout) day_view
					.findViewById(R.id.day_layout);
			gregorian = (TextView) day_view.findViewById(R.id.gregorian);
			lunar = (TextView) day_view.findViewById(R.id.lunar);

			view1 = (View) day_view.findViewById(R.id.view1);
			view2 = (View) day_view.findViewById(R.id.view2);
			view3 = (View) day_view.findViewById(R.id.view3);
			view4 = (View) day_view.findViewById(R.id.view4);

		}

		// 填充单元格画面
		public void setDate(final CustomDate date, int flag) {
			this.date = date;
			String showDay = ""; // 如果农历不是初一否则显示农历
			String gre = date.day + "";// 日期
			// A stored value must have at least four characters, because each marker check below
			// takes one character by substring.
			if (noteMap.get(date.toString()) != null) {
				Tag = noteMap.get(date.toString());
			} else {
				Tag = "0000";
			}

			gregorian.setText(gre);

			// 显示农历日期，初一时显示农历月份
			ChineseCalendar cDate = new ChineseCalendar(date.year, date.month,
					date.day);

			String chinaDate = cDate.getChineseDateString();
			int length = chinaDate.length();
			// Takes the last four characters of the lunar string: the first two as the month name,
			// the last two as the day name. On the lunar first day ("初一") the month name is shown
			// instead of the day.
			String monthDate = chinaDate.substring(length - 2 - 2, length - 2);
			String dayDate = chinaDate.substring(length - 2, length);
			if (dayDate.equals("初一")) {
				showDay = monthDate;
			} else {
				showDay = dayDate;
			}

			lunar.setText(showDay);

			// Flag 1 marks days from the neighbouring months. INVISIBLE keeps the cell's space so
			// the columns stay aligned.
			if (flag == 1) {
				day_view.setVisibility(INVISIBLE);// 非本月日期不显示
			} else {
				day_view.setVisibility(VISIBLE);
			}

			if (Tag.substring(0, 1).equals("1") && view1_flag) {
				view1.setVisibility(VISIBLE);// 显示标记
			} else {
				view1.setVisibility(GONE);// 隐藏
			}

			if (Tag.substring(1, 2).equals("1") && view2_flag) {
				view2.setVisibility(VISIBLE);// 显示标记
			} else {
				view2.setVisibility(GONE);// 隐藏
			}

			if (Tag.substring(2, 3).equals("1") && view3_flag) {
				view3.setVisibility(VISIBLE);// 显示标记
			} else {
				view3.setVisibility(GONE);// 隐藏
			}

			if (Tag.substring(3, 4).equals("1") && view4_flag) {
				view4.setVisibility(VISIBLE);// 显示标记
			} else {
				view4.setVisibility(GONE);// 隐藏
			}

			// 今天高亮显示
			if (DateUtil.isToday(date)) {
				// Today's cell gets the selected background and selected text state. Every other
				// cell clears both, because cells are reused on each refill.
				day_layout.setBackgroundResource(R.drawable.calendar_selected);
				gregorian.setSelected(true);
				lunar.setSelected(true);
			} else {
				day_layout.setBackgroundResource(0);
				gregorian.setSelected(false);
				lunar.setSelected(false);
			}

			// A new listener is set on every fill, so a tap reports the date the cell currently
			// shows.
			day_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mCallBack != null) {
						mCallBack.clickDate(date);
					}
				}
			});
		}
	}

	/**
	 * One grid row. Cells are added Sunday to Saturday, which fixes the column index of each
	 * weekday.
	 */
	class Week {
		public LinearLayout week_view;
		public ArrayList<Day> day;

		public Week(LinearLayout week_view) {
			this.week_view = week_view;
			day = new ArrayList<Day>();
			LinearLayout sunday = (LinearLayout) week_view
					.findViewById(R.id.sunday);
			LinearLayout monday = (LinearLayout) week_view
					.findViewById(R.id.monday);
			LinearLayout tuesday = (LinearLayout) week_view
					.findViewById(R.id.tuesday);
			LinearLayout wednesday = (LinearLayout) week_view
					.findViewById(R.id.wednesday);
			LinearLayout thursday = (LinearLayout) week_view
					.findViewById(R.id.thursday);
			LinearLayout friday = (LinearLayout) week_view
					.findViewById(R.id.friday);
			LinearLayout saturday = (LinearLayout) week_view
					.findViewById(R.id.saturday);
			day.add(new Day(sunday));
			day.add(new Day(monday));
			day.add(new Day(tuesday));
			day.add(new Day(wednesday));
			day.add(new Day(thursday));
			day.add(new Day(friday));
			day.add(new Day(saturday));
		}
	}

	/**
	 * 
	 * 
	 * 日历单元格点击接口
	 * 
	 */
	public interface CallBack {
		/**
		 * Called after every refill with the shown month.
		 */
		void changeDate(CustomDate date);

		/**
		 * Called when a cell is tapped, with that cell's date.
		 */
		void clickDate(CustomDate date);// 回调点击的日期
	}
}
