/*
 * Shows one day's beauty-calendar note for a customer as three cards: course plan, follow-up
 * record, and demand and feedback. Each card is held in its own CoursePlanFragment, created lazily
 * in R.id.content_frame and afterwards only hidden or shown. For login user type 0 the note is
 * fetched from the server and handed to each fragment when it is created; other user types get
 * fixed sample data and a disabled header button. The header button switches from edit to save
 * mode, and in save mode uploads every opened card one request at a time in card order, each
 * success callback starting the next. When all are uploaded the activity returns notedate and the
 * server TAG to its caller, or, if the chain ends on the third card and the caller was
 * CustomerFeedbackActivity, opens CalendarActivity instead.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.fragment.CoursePlanFragment;
import com.dalbelix.ydmsh.bean.MobileNoteDetail;
import com.dalbelix.ydmsh.bean.pro;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 美丽日历
 */
public class BeautifulCalendarActivity extends BaseActivity {

    private LinearLayout left_back;
    private TextView ab_title, right_text;
    private Button course_plan, follow_up_record, demand_and_feedback;
    /**
     * All three cards use the same fragment class; they differ only in the data passed to setData
     * and the card number sent on upload.
     */
    private CoursePlanFragment coursePlanFragment, followUpRecordFragment,
            demandAndFeedbackFragment;
    private FragmentManager fragmentManager;
    /**
     * Stays null unless the fetch succeeds with status 100 or sample data is loaded; a fragment
     * created while it is null receives no data.
     */
    public MobileNoteDetail mobileNoteDetail;
    public String customerID;
    private String notedate;
    private String fromActivity;//从哪儿跳转过来
    /**
     * False means the header reads 编辑 and a click only switches to save mode; true means a click
     * uploads the pending cards.
     */
    boolean save_flag = false;//保存状态
    /**
     * True means the card has nothing pending to upload. Showing a card sets its flag false and a
     * successful upload sets it back, so a false flag implies its fragment has been created, which
     * the upload methods rely on.
     */
    boolean coursePlan_flag = true;//课程计划数据是否保存
    boolean followUpRecord_flag = true;//跟进记录数据是否保存
    boolean demandAndFeedback_flag = true;//需求与反馈数据是否保存
    /**
     * Any value other than 1 or 2 selects the demand and feedback card, e.g. an extra of 3 or 0; a
     * missing extra defaults to 1.
     */
    private int cardindex = 1;//当前显示的卡片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beautiful_calendar);
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        Intent intent = getIntent();
        cardindex = intent.getIntExtra("cardindex", 1);
        customerID = intent.getStringExtra("customerID");
        fromActivity = intent.getStringExtra("fromActivity");
        left_back = (LinearLayout) findViewById(R.id.left_back);
        ab_title = (TextView) findViewById(R.id.ab_title);
        notedate = intent.getStringExtra("notedate");
        // The same date string is the title and the date key sent on both fetch and upload.
        ab_title.setText(notedate);
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setText("编辑");
        right_text.setVisibility(View.VISIBLE);
        course_plan = (Button) findViewById(R.id.course_plan);// 课程计划
        follow_up_record = (Button) findViewById(R.id.follow_up_record);// 跟进记录
        demand_and_feedback = (Button) findViewById(R.id.demand_and_feedback);// 需求与反馈
        fragmentManager = getFragmentManager();
    }

    private void initData() {
        // Only user type 0 reads and writes notes on the server; any other type cannot enter edit
        // or save mode.
        if (AppContext.getInstance().loginUserType == 0) {
            RequstClient.mobileNoteDetail(customerID, notedate,
                    new CustomResponseHandler(this, true) {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Shows the requested card whatever the outcome, so the screen is
                            // filled even when the request fails or parsing throws; once the
                            // fragment exists, a repeated call only shows it again and re-marks it
                            // pending.
                            if (cardindex == 1) {
                                writeCoursePlan();
                            } else if (cardindex == 2) {
                                writeFollowUpRecord();
                            } else {
                                writeDemandAndFeedback();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String content) {
                            super.onSuccess(statusCode, headers, content);
                            JSONObject dataObject;
                            try {
                                dataObject = new JSONObject(content);
                                String status = dataObject.getString("status");
                                if (status.equals("100")) {
                                    Gson gson = new Gson();
                                    mobileNoteDetail = gson.fromJson(content,
                                            MobileNoteDetail.class);
                                    // TAG 0000 or 0001 opens the note directly in save mode; any
                                    // other TAG leaves view mode until the header is tapped.
                                    if (mobileNoteDetail != null && (mobileNoteDetail.TAG.equals("0000")
                                            || mobileNoteDetail.TAG.equals("0001"))) {
                                        right_text.setText("保存");
                                        save_flag = true;
                                    }
                                    if (cardindex == 1) {
                                        writeCoursePlan();
                                    } else if (cardindex == 2) {
                                        writeFollowUpRecord();
                                    } else {
                                        writeDemandAndFeedback();
                                    }
                                } else {
                                    // A non-100 status still shows the card, with mobileNoteDetail
                                    // left null so the fragment starts without data.
                                    if (cardindex == 1) {
                                        writeCoursePlan();
                                    } else if (cardindex == 2) {
                                        writeFollowUpRecord();
                                    } else {
                                        writeDemandAndFeedback();
                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });
        } else {
            // Disabling the header keeps save_flag false, so no upload can start from sample data.
            right_text.setEnabled(false);
            initLocalDatas();
        }
    }

    private void initLocalDatas() {
        // Fills only CARD1, CARD2, CARD3 and DOPRO1, then always shows the course plan card
        // regardless of cardindex.
        mobileNoteDetail = new MobileNoteDetail();
        mobileNoteDetail.CARD1 = "MB24151: 水果美白体膜+磨砂 /n" +
                "MB54326: 美白补水精华素 /n" +
                "本项目分为3个疗程，每个疗程周期为一个月；每月建议做4次护理；/n" +
                "今天是第二个疗程的第三次护理[/emoji_01][/emoji_01][/emoji_01]";
        mobileNoteDetail.DOPRO1 = new ArrayList<pro>();
        pro projectItem = new pro();
        projectItem.TITLE = "蕾琳美白肽雪肤面护";
        mobileNoteDetail.DOPRO1.add(projectItem);
        mobileNoteDetail.CARD2 = "MB74526: 蕾琳美白肽雪肤面护 /n该顾客的黑斑已经淡化了70%，皮肤明显透亮很多。";
        mobileNoteDetail.CARD3 = "MB74526: 蕾琳美白肽雪肤面护 /n客户需要通风好的房间。";
        writeCoursePlan();
    }

    /**
     * 课程计划保存
     */
    private void coursePlanNoteUp() {
        // Sends the course plan as card type 1 with the fragment's text and the image value from
        // its grid adapter; the fragment is non-null because coursePlan_flag only turns false
        // after writeCoursePlan creates it.
        String content = coursePlanFragment.content.getText().toString();
        String img = coursePlanFragment.gridAdapter.getReturnUrl();
        RequstClient.mobileNoteUp(customerID, notedate, "1", content, img,
                new CustomResponseHandler(this, true) {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        super.onSuccess(statusCode, headers, content);
                        String msg;
                        JSONObject dataObject;
                        try {
                            dataObject = new JSONObject(content);
                            String status = dataObject.getString("status");
                            if (status.equals("100")) {
                                coursePlan_flag = true;
                                // Continues the chain with the next pending card, or ends it when
                                // none is left. Example: cards 1 and 3 opened, card 2 not; after
                                // this success followUpRecord_flag is already true, so the branch
                                // to demandAndFeedbackNoteUp runs.
                                if (coursePlan_flag && followUpRecord_flag && demandAndFeedback_flag) {
                                    Toast.makeText(BeautifulCalendarActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                                    Intent intent = getIntent();
                                    intent.putExtra("notedate", notedate);
                                    // Hands the date and this response's TAG back through the
                                    // launching intent with RESULT_OK.
                                    intent.putExtra("TAG", dataObject.getString("TAG"));
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else if (!followUpRecord_flag) {
                                    followUpRecordNoteUp();
                                } else if (!demandAndFeedback_flag) {
                                    demandAndFeedbackNoteUp();
                                }
                            } else {
                                // Any other status shows the server message and stops the chain;
                                // this card's flag stays false, so the next save click resumes
                                // from it.
                                msg = dataObject.getString("msg");
                                Toast.makeText(BeautifulCalendarActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * 跟进记录保存
     */
    private void followUpRecordNoteUp() {
        // Sends card type 2; by the time this runs, card 1 is already uploaded, either by the
        // chain or because the click handler checked it first.
        String content = followUpRecordFragment.content.getText().toString();
        String img = followUpRecordFragment.gridAdapter.getReturnUrl();
        RequstClient.mobileNoteUp(customerID, notedate, "2", content, img,
                new CustomResponseHandler(this, true) {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        super.onSuccess(statusCode, headers, content);
                        String msg;
                        JSONObject dataObject;
                        try {
                            dataObject = new JSONObject(content);
                            String status = dataObject.getString("status");
                            if (status.equals("100")) {
                                followUpRecord_flag = true;
                                if (coursePlan_flag && followUpRecord_flag && demandAndFeedback_flag) {
                                    Toast.makeText(BeautifulCalendarActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                                    Intent intent = getIntent();
                                    intent.putExtra("notedate", notedate);
                                    intent.putExtra("TAG", dataObject.getString("TAG"));
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    demandAndFeedbackNoteUp();
                                }
                            } else {
                                msg = dataObject.getString("msg");
                                Toast.makeText(BeautifulCalendarActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    /**
     * 需求与反馈保存
     */
    private void demandAndFeedbackNoteUp() {
        // Always the last step of a chain: when it is called both earlier flags are already true,
        // so a status-100 reply here always passes the all-true check.
        String content = demandAndFeedbackFragment.content.getText().toString();
        String img = demandAndFeedbackFragment.gridAdapter.getReturnUrl();
        RequstClient.mobileNoteUp(customerID, notedate, "3", content, img,
                new CustomResponseHandler(this, true) {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String content) {
                        super.onSuccess(statusCode, headers, content);
                        String msg;
                        JSONObject dataObject;
                        try {
                            dataObject = new JSONObject(content);
                            String status = dataObject.getString("status");
                            if (status.equals("100")) {
                                demandAndFeedback_flag = true;
                                if (coursePlan_flag && followUpRecord_flag && demandAndFeedback_flag) {
                                    Toast.makeText(BeautifulCalendarActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                                    // Only this final card redirects: coming from
                                    // CustomerFeedbackActivity it opens CalendarActivity for the
                                    // customer instead of returning a result.
                                    if (fromActivity != null && fromActivity.equals("CustomerFeedbackActivity")) {
                                        Intent intent = new Intent(BeautifulCalendarActivity.this, CalendarActivity.class);
                                        intent.putExtra("customerID", customerID);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = getIntent();
                                        intent.putExtra("notedate", notedate);
                                        intent.putExtra("TAG", dataObject.getString("TAG"));
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            } else {
                                msg = dataObject.getString("msg");
                                Toast.makeText(BeautifulCalendarActivity.this, msg, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
    }

    private void initListener() {
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In save mode, uploads start at the first pending card in order 1, 2, 3; if
                // nothing is pending the screen closes without setting a result.
                if (save_flag) {
                    if (!coursePlan_flag) {
                        coursePlanNoteUp();
                    } else if (!followUpRecord_flag) {
                        followUpRecordNoteUp();
                    } else if (!demandAndFeedback_flag) {
                        demandAndFeedbackNoteUp();
                    } else {
                        finish();
                    }
                } else {
                    // In view mode a click only switches to save mode and tells the visible card;
                    // hidden cards receive the mode through setSaveStatus when they are next
                    // shown.
                    right_text.setText("保存");
                    save_flag = true;
                    if (cardindex == 1) {
                        coursePlanFragment.setSaveStatus(save_flag);
                    } else if (cardindex == 2) {
                        followUpRecordFragment.setSaveStatus(save_flag);
                    } else {
                        demandAndFeedbackFragment.setSaveStatus(save_flag);
                    }
                }
            }

        });

        course_plan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected does nothing.
                if (!course_plan.isSelected()) {
                    writeCoursePlan();
                }
            }
        });

        follow_up_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!follow_up_record.isSelected()) {
                    writeFollowUpRecord();
                }
            }
        });

        demand_and_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!demand_and_feedback.isSelected()) {
                    writeDemandAndFeedback();
                }
            }
        });
    }

    /**
     * 编写课程计划
     */
    private void writeCoursePlan() {
        // The selected state set here is what the tab listeners check to ignore repeat taps.
        course_plan.setSelected(true);
        follow_up_record.setSelected(false);
        demand_and_feedback.setSelected(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (followUpRecordFragment != null) {
            transaction.hide(followUpRecordFragment);
        }
        if (demandAndFeedbackFragment != null) {
            transaction.hide(demandAndFeedbackFragment);
        }
        // The fragment is created once and then only hidden or shown, so edited text survives tab
        // switches; setData runs only at creation, with whatever mobileNoteDetail holds at that
        // moment.
        if (coursePlanFragment == null) {
            coursePlanFragment = new CoursePlanFragment();
            transaction.add(R.id.content_frame, coursePlanFragment);
            if (mobileNoteDetail != null) {
                coursePlanFragment.setData(mobileNoteDetail.CARD1, mobileNoteDetail.IMG1, mobileNoteDetail.DOPRO1);
            }
        } else {
            transaction.show(coursePlanFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state is
        // saved, such as from a late network callback, at the cost of the change being lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
        cardindex = 1;
        // Showing a card marks it pending, so every card opened in this session is uploaded on
        // save, whether edited or not.
        coursePlan_flag = false;
        // Syncs the card with the current mode, since it may have been created or hidden before
        // save mode was turned on.
        coursePlanFragment.setSaveStatus(save_flag);
    }

    /**
     * 编写跟进记录
     */
    private void writeFollowUpRecord() {
        course_plan.setSelected(false);
        follow_up_record.setSelected(true);
        demand_and_feedback.setSelected(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (coursePlanFragment != null) {
            transaction.hide(coursePlanFragment);
        }
        if (demandAndFeedbackFragment != null) {
            transaction.hide(demandAndFeedbackFragment);
        }
        if (followUpRecordFragment == null) {
            followUpRecordFragment = new CoursePlanFragment();
            transaction.add(R.id.content_frame, followUpRecordFragment);
            if (mobileNoteDetail != null) {
                // All three cards receive DOPRO1 as their project list; only the text and images
                // differ per card.
                followUpRecordFragment.setData(mobileNoteDetail.CARD2, mobileNoteDetail.IMG2, mobileNoteDetail.DOPRO1);
            }
        } else {
            transaction.show(followUpRecordFragment);
        }
        transaction.commitAllowingStateLoss();
        cardindex = 2;
        followUpRecord_flag = false;
        followUpRecordFragment.setSaveStatus(save_flag);
    }

    /**
     * 编写需求与反馈
     */
    private void writeDemandAndFeedback() {
        course_plan.setSelected(false);
        follow_up_record.setSelected(false);
        demand_and_feedback.setSelected(true);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (coursePlanFragment != null) {
            transaction.hide(coursePlanFragment);
        }
        if (followUpRecordFragment != null) {
            transaction.hide(followUpRecordFragment);
        }
        if (demandAndFeedbackFragment == null) {
            demandAndFeedbackFragment = new CoursePlanFragment();
            transaction.add(R.id.content_frame, demandAndFeedbackFragment);
            if (mobileNoteDetail != null) {
                demandAndFeedbackFragment.setData(mobileNoteDetail.CARD3, mobileNoteDetail.IMG3, mobileNoteDetail.DOPRO1);
            }
        } else {
            transaction.show(demandAndFeedbackFragment);
        }
        transaction.commitAllowingStateLoss();
        cardindex = 3;
        demandAndFeedback_flag = false;
        demandAndFeedbackFragment.setSaveStatus(save_flag);
    }
}
