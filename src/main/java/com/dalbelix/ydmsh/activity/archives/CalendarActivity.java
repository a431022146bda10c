/*
 * Shows a month calendar for one customer in a ViewPager, marks dates that have notes, and opens
 * the note screen for a tapped date. Four CalenderView pages are reused across a large range of
 * pager positions: the pager starts at 498, and onPageSelected tells the page at position % 4 to
 * move one month left or right. Notes from the server fill noteMap, which is pushed to every page
 * after loading and again when a note screen returns a result. The pages report back through
 * clickDate and changeDate, which open notes and update the year and month labels.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.bean.MobileNote;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.calendar.CalenderView;
import com.dalbelix.ydmsh.wight.calendar.CustomDate;
import com.dalbelix.ydmsh.wight.calendar.CustomViewPagerAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 美丽行事历（日历）
 */
public class CalendarActivity extends BaseActivity implements CalenderView.CallBack, ViewPager.OnPageChangeListener {
    /**
     * Request code for the note screen; onActivityResult updates noteMap only for results that
     * carry this code.
     */
    private static final int JUMP = 0;

    private LinearLayout left_back;
    private TextView ab_title, show_year_view, show_month_view, coursePlan, followUpRecord, demandAndFeedback, doPro;
    private ImageView iv_top_home;

    private ViewPager viewpager;

    /**
     * 当前滚动到的item
     */
    int mCurrIndex = 498;

    /**
     * 当前的日历view
     */
    private CalenderView[] calendarViews;
    /**
     * 循环使用的日历view的数目
     */
    int count = 4;

    public String customerID;


    /**
     * Maps a note date string to its tag; a later put for the same date replaces the tag. The same
     * map object is handed to all four pages.
     */
    HashMap<String, String> noteMap = new LinkedHashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        initViews();

        // Only login type 0 loads notes from the server. For other types noteMap stays empty and
        // customerID stays null, because it is read only in initData.
        if (AppContext.getInstance().loginUserType == 0)
            initData();
        initListener();
    }

    private void initViews() {
        left_back = (LinearLayout) findViewById(R.id.left_back);
        ab_title = (TextView) findViewById(R.id.ab_title);
        ab_title.setText("美丽行事历");
        show_year_view = (TextView) findViewById(R.id.show_year_view);
        show_month_view = (TextView) findViewById(R.id.show_month_view);
        iv_top_home = (ImageView) findViewById(R.id.iv_top_home);
        coursePlan = (TextView) findViewById(R.id.coursePlan);
        followUpRecord = (TextView) findViewById(R.id.followUpRecord);
        demandAndFeedback = (TextView) findViewById(R.id.demandAndFeedback);
        doPro = (TextView) findViewById(R.id.doPro);

        // 初始化日历数据数组
        calendarViews = new CalenderView[count];
        // Each page is built with this activity, which implements the CalenderView.CallBack
        // methods clickDate and changeDate.
        for (int i = 0; i < count; i++) {
            calendarViews[i] = new CalenderView(this, this);
        }

        // 初始化ViewPager
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        CustomViewPagerAdapter<CalenderView> viewPagerAdapter = new CustomViewPagerAdapter<>(calendarViews);
        viewpager.setAdapter(viewPagerAdapter);
        // onPageSelected maps a position to calendarViews[position % 4], so the start item 498
        // corresponds to index 2, with room to swipe many months either way.
        viewpager.setCurrentItem(mCurrIndex);
        viewpager.setOnPageChangeListener(this);
    }

    private void initData() {
        customerID = getIntent().getStringExtra("customerID");
        // 获取美丽行事历数据
        RequstClient.mobileNoteList(customerID, new CustomResponseHandler(this, true) {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    if (obj.getString("status").equals("100")) {
                        // A totalCount of "0" skips parsing, leaving noteMap and the pages
                        // unchanged.
                        if (!obj.getString("totalCount").equals("0")) {
                            MobileNote note = new Gson().fromJson(content, MobileNote.class);
                            for (int i = 0; i < note.data.size(); i++) {
                                // If a date appears twice in the list, the tag of its last entry
                                // wins.
                                noteMap.put(note.data.get(i).NOTEDATE, note.data.get(i).TAG);
                            }
                            if (calendarViews != null) {
                                for (int i = 0; i < calendarViews.length; i++) {
                                    calendarViews[i].setNoteMap(noteMap);
                                }
                            }
                        }
                    } else {
                        String msg = obj.getString("msg");
                        Toast.makeText(CalendarActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any parse or field error is swallowed here, with no message shown to the
                    // user.
                    e.getMessage();
                }
            }

        });

    }

    private void initListener() {
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        coursePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 课程计划单
                Intent intent = new Intent(CalendarActivity.this, BeautifulCalendarListActivity.class);
                // cardType picks what the shared list screen shows: "1" here, "2" for the tracking
                // card and "4" for the technician card; the feedback form uses its own screen.
                intent.putExtra("cardType", "1");
                intent.putExtra("customerID", customerID);
                startActivity(intent);
            }
        });
        followUpRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跟踪记录卡
                Intent intent = new Intent(CalendarActivity.this, BeautifulCalendarListActivity.class);
                intent.putExtra("cardType", "2");
                intent.putExtra("customerID", customerID);
                startActivity(intent);
            }
        });
        demandAndFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 客户需求反馈单
                Intent intent = new Intent(CalendarActivity.this, CustomerFeedbackActivity.class);
                intent.putExtra("customerID", customerID);
                startActivity(intent);

            }
        });
        doPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 技师服务卡
                Intent intent = new Intent(CalendarActivity.this, BeautifulCalendarListActivity.class);
                intent.putExtra("cardType", "4");
                intent.putExtra("customerID", customerID);
                startActivity(intent);
            }
        });

        iv_top_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CalendarActivity.this, MainActivity.class);
                startActivity(intent);
                // finish() after starting the main screen removes this calendar from the back
                // stack.
                finish();
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Compares the new position with the last one to find the swipe direction; e.g. moving
        // from 498 to 499 calls rightSilde on calendarViews[499 % 4] = calendarViews[3]. An equal
        // position triggers neither call.
        if (position > mCurrIndex) {
            calendarViews[position % calendarViews.length].rightSilde();
        } else if (position < mCurrIndex) {
            calendarViews[position % calendarViews.length].leftSilde();
        }
        // Updated only after the comparison, so the next swipe is measured from this page.
        mCurrIndex = position;
    }

    @Override
    public void clickDate(CustomDate date) {
        // 写、看美丽行事历界面
        Intent intent = new Intent(CalendarActivity.this, BeautifulCalendarActivity.class);
        // The date from CustomDate.toString() is sent as the note date for the note screen.
        intent.putExtra("notedate", date.toString());
        intent.putExtra("customerID", customerID);
        startActivityForResult(intent, JUMP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result adds or replaces the tag for the returned date and refreshes all four
        // pages; any other result leaves the notes as they are.
        if (resultCode == RESULT_OK) {
            if (requestCode == JUMP) {
                noteMap.put(data.getStringExtra("notedate"), data.getStringExtra("TAG"));
                for (int i = 0; i < calendarViews.length; i++) {
                    calendarViews[i].setNoteMap(noteMap);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void changeDate(CustomDate date) {
        // Called when a page's shown month changes; the numbers are shown with the year and month
        // characters appended.
        show_year_view.setText(date.year + "年");
        show_month_view.setText(date.month + "月");
    }

    /**
     * Sends the same year and month to every page; the null check skips the loop if the page array
     * has not been built.
     */
    public void todateCalendarViews(int year, int month) {
        if (calendarViews != null) {
            for (int i = 0; i < calendarViews.length; i++) {
                calendarViews[i].todate(year, month);
            }
        }
    }

}
