/*
 * Shows one customer's archive and acts as a hub to related screens. onCreate reads the customer
 * id and reminder extras from the intent and binds the views. initData then chooses which reminder
 * rows to show, and either loads the archive from the server or fills a sample one. showInfo
 * writes the archive into the text views. onClick opens the screen for the tapped row, passing the
 * customer id and, for reminders, whether the wish or follow-up was already sent. archivesInfo
 * stays null until an archive has been loaded or filled.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.interrogation.InterrogationTypeActivity;
import com.dalbelix.ydmsh.bean.ArchivesInfo;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 美丽档案：一位客户的档案信息，以及生日祝福、疗程跟进、美丽日记、美丽方案、美丽需求、跟进客户的入口
 * 
 */
public class BeautifulArchivesActivity extends BaseActivity implements OnClickListener {

	private LinearLayout left_back;
	private TextView ab_title;
	private TextView beautiful_name, beautiful_num, TELPHONE, BIRTHDAY, ADDRESS, memo;
	private LinearLayout ll_birthday, ll_project_follow;
	private TextView tv_yizhufu, trackdataStr, tv_follow;
	private LinearLayout beautiful_calendar, beautiful_plan, beautiful_demand, beautiful_follow_up;

	/**
	 * These are raw intent extras, and any of them is null when the caller did not set it.
	 * TextUtils.isEmpty treats null and empty alike wherever they are tested.
	 */
	private String customerID, wish, wishId, track, trackId, trackdata, userName, fromActivity;
	private ArchivesInfo archivesInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beautiful_archives);

		customerID = getIntent().getStringExtra("customerID");
		wish = getIntent().getStringExtra("wish");// 生日提醒
		wishId = getIntent().getStringExtra("wishId");// 已发送的祝福
		track = getIntent().getStringExtra("track");// 疗程跟进提醒
		trackId = getIntent().getStringExtra("trackId");// 已发送的跟进
		trackdata = getIntent().getStringExtra("trackdata");// 跟进的行事历日期
		userName = getIntent().getStringExtra("userName");
		fromActivity = getIntent().getStringExtra("fromActivity");

		initViews();
		// The view fields must exist before initData fills them, so initViews runs first. The
		// follow-up date text is read straight from the intent and used only once.
		initData(getIntent().getStringExtra("trackdataStr"));
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("美丽档案");

		beautiful_name = (TextView) findViewById(R.id.beautiful_name);
		beautiful_num = (TextView) findViewById(R.id.beautiful_num);
		TELPHONE = (TextView) findViewById(R.id.TELPHONE);
		BIRTHDAY = (TextView) findViewById(R.id.BIRTHDAY);
		ADDRESS = (TextView) findViewById(R.id.ADDRESS);
		memo = (TextView) findViewById(R.id.memo);

		ll_birthday = (LinearLayout) findViewById(R.id.ll_birthday);
		tv_yizhufu = (TextView) findViewById(R.id.tv_yizhufu);
		ll_project_follow = (LinearLayout) findViewById(R.id.ll_project_follow);
		trackdataStr = (TextView) findViewById(R.id.trackdataStr);
		tv_follow = (TextView) findViewById(R.id.tv_follow);

		beautiful_calendar = (LinearLayout) findViewById(R.id.beautiful_calendar);
		beautiful_plan = (LinearLayout) findViewById(R.id.beautiful_plan);
		beautiful_demand = (LinearLayout) findViewById(R.id.beautiful_demand);
		beautiful_follow_up = (LinearLayout) findViewById(R.id.beautiful_follow_up);

		left_back.setOnClickListener(this);
		ll_birthday.setOnClickListener(this);
		ll_project_follow.setOnClickListener(this);
		beautiful_calendar.setOnClickListener(this);
		beautiful_plan.setOnClickListener(this);
		beautiful_demand.setOnClickListener(this);
		beautiful_follow_up.setOnClickListener(this);
	}

	private void initData(String trackdataText) {
		// 生日临近时显示生日祝福，已发送过的显示“已祝福”
		if (!TextUtils.isEmpty(wish)) {
			ll_birthday.setVisibility(View.VISIBLE);
			// Only wishId decides the label: if it is empty no wish has been sent yet, otherwise
			// the row shows the wish as sent. onClick uses the same test to open the blessing
			// screen in view-only mode.
			tv_yizhufu.setText(TextUtils.isEmpty(wishId) ? "送祝福" : "已祝福");
		} else {
			ll_birthday.setVisibility(View.GONE);
		}
		// 有疗程需跟进时显示跟进提醒
		if (!TextUtils.isEmpty(track)) {
			ll_project_follow.setVisibility(View.VISIBLE);
			trackdataStr.setText(trackdataText);
			tv_follow.setText(TextUtils.isEmpty(trackId) ? "去跟进" : "已跟进");
		} else {
			ll_project_follow.setVisibility(View.GONE);
		}

		// Only login type 0 asks the server for the archive. Every other type skips the request
		// and shows the built-in sample values through showInfo.
		if (AppContext.getInstance().loginUserType == 0) {
			getArchivesInfo();
		} else {
			// 商户登录或游客：示例档案
			archivesInfo = new ArchivesInfo();
			archivesInfo.NAME = "李明";
			archivesInfo.TELPHONE = "13000000001";
			archivesInfo.BIRTHDAY = "1990-01-31";
			showInfo();
		}
	}

	/**
	 * 获取客户档案信息
	 */
	private void getArchivesInfo() {
		RequstClient.customerArchivesInfoForApp(customerID, new CustomResponseHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					// Only a status of "100" takes the success path. Any other status shows the
					// server's msg as a toast and leaves the fields unfilled. A parse failure,
					// including a missing status or msg key, is caught and only logged.
					if (obj.getString("status").equals("100")) {
						archivesInfo = new Gson().fromJson(obj.getString("data"), ArchivesInfo.class);
						// 通过输入ID进入时没有客户姓名，取档案中的姓名
						if ("EnterCustomerIDActivity".equals(fromActivity)) {
							userName = archivesInfo.NAME;
						}
						showInfo();
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(BeautifulArchivesActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void showInfo() {
		beautiful_name.setText(archivesInfo.NAME);
		// Each null value shows only its label, so a missing address displays "地址：" with nothing
		// after it instead of the text "null".
		beautiful_num.setText("客户ID：" + (customerID == null ? "" : customerID));
		TELPHONE.setText("电话号码：" + (archivesInfo.TELPHONE == null ? "" : archivesInfo.TELPHONE));
		BIRTHDAY.setText("生日：" + (archivesInfo.BIRTHDAY == null ? "" : archivesInfo.BIRTHDAY));
		ADDRESS.setText("地址：" + (archivesInfo.ADDRESS == null ? "" : archivesInfo.ADDRESS));
		memo.setText("备注：" + (archivesInfo.MEMO == null ? "" : archivesInfo.MEMO));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left_back:
			back();
			break;
		case R.id.ll_birthday:
			// 生日祝福，已发送过的只查看
			intent = new Intent(this, BirthdayBlessActivity.class);
			// archivesInfo is still null if the row is tapped before the load returns or after it
			// failed, and in that case a null phone number is passed on.
			intent.putExtra("TELPHONE", archivesInfo == null ? null : archivesInfo.TELPHONE);
			intent.putExtra("customerID", customerID);
			intent.putExtra("wishId", wishId);
			if (!TextUtils.isEmpty(wishId)) {
				// flagBless "1" is added only when a wish was already sent. Otherwise the extra is
				// absent rather than set to another value.
				intent.putExtra("flagBless", "1");
			}
			intent.putExtra("userName", userName);
			startActivity(intent);
			break;
		case R.id.ll_project_follow:
			// 疗程跟进，已发送过的只查看
			intent = new Intent(this, FollowProjectActivity.class);
			intent.putExtra("customerID", customerID);
			intent.putExtra("trackdata", trackdata);
			if (!TextUtils.isEmpty(trackId)) {
				// As with the birthday row, follow_flag "1" is present only when a follow-up was
				// already sent.
				intent.putExtra("follow_flag", "1");
			}
			intent.putExtra("trackId", trackId);
			intent.putExtra("userName", userName);
			startActivity(intent);
			break;
		case R.id.beautiful_calendar:
			// 美丽日记
			intent = new Intent(this, BeautyDiaryActivity.class);
			intent.putExtra("customerID", customerID);
			startActivity(intent);
			break;
		case R.id.beautiful_plan:
			// 美丽方案、检测报告、历史问诊
			intent = new Intent(this, ReportAndInquiryActivity.class);
			intent.putExtra("customerID", customerID);
			startActivity(intent);
			break;
		case R.id.beautiful_demand:
			// 美丽需求
			intent = new Intent(this, InterrogationTypeActivity.class);
			intent.putExtra("customerID", customerID);
			startActivity(intent);
			break;
		case R.id.beautiful_follow_up:
			// 跟进客户
			intent = new Intent(this, FollowUpActivity.class);
			intent.putExtra("customerID", customerID);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
