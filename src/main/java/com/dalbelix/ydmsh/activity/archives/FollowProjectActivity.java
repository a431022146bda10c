/*
 * Shows one customer's project-treatment follow-up. It works in one of two modes, chosen from the
 * Intent extras read in onCreate. With a follow_flag extra it loads an existing record via
 * getBless(trackId) and shows it read-only. Without one it loads the project note via
 * getProjectFollow, pre-fills a message and lets the user send it with getSendFollewProject. Both
 * loaders fill the same date, text and image-grid views. The loaded note's date, text and image
 * list are kept in fields, and the send click reads them from there.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.PorjectImageGridViewAdapter;
import com.dalbelix.ydmsh.bean.GetBirthdayBless;
import com.dalbelix.ydmsh.bean.NotificationProjectBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.MyGridView;
import com.dalbelix.ydmsh.wight.emoji.EmojiUtil;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowProjectActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout left_back;
	private TextView ab_title;
	private TextView tv_project, tv_date;
	private Button btn_send_project;
	private ImageView iv_project_img;
	private EditText et_content;
	private MyGridView gv_send_img;
	/**
	 * customerID, trackdata and trackId come straight from Intent extras; trackdata and customerID
	 * drive the project query, trackId the detail query.
	 */
	private String customerID, trackdata, trackId;
	private String follow_flag;
	private GetBirthdayBless birthdayBless;
	private String imgUrl;
	private PorjectImageGridViewAdapter imageAdapter;
	/**
	 * Passed unchanged as the type argument of every send request.
	 */
	private String TYPE = "2";
	private Boolean isselect = true;
	/**
	 * time and projectcontent are filled only by a successful getProjectFollow; userName comes
	 * from the Intent and gates sending.
	 */
	private String time, userName, projectcontent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_project_follow);
		customerID = getIntent().getStringExtra("customerID");
		trackdata = getIntent().getStringExtra("trackdata");
		follow_flag = getIntent().getStringExtra("follow_flag");
		trackId = getIntent().getStringExtra("trackId");
		userName = getIntent().getStringExtra("userName");
		
		// Must run after the extras are read, because isFlag chooses the mode from follow_flag and
		// trackId.
		initUI();
	}
	private void initUI() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		ab_title = (TextView) findViewById(R.id.ab_title);
		tv_project = (TextView) findViewById(R.id.tv_project);
		ab_title.setText("跟进项目疗程");
		btn_send_project = (Button) findViewById(R.id.btn_send_project);
		iv_project_img = (ImageView) findViewById(R.id.iv_project_img);
	    et_content = (EditText) findViewById(R.id.et_content);
	    tv_date = (TextView) findViewById(R.id.tv_date);
	    gv_send_img = (MyGridView) findViewById(R.id.gv_send_img);
	    btn_send_project.setOnClickListener(this);
	    left_back.setOnClickListener(this);
	    isFlag();
	}
	//判断是否跟进，如果是跟进显示详情，如果未跟进显示内容分享到文本上
    private void isFlag() {
	   // Any non-empty follow_flag value selects detail mode. Hiding the send button there means
	   // onClick can never send from this mode.
	   if (!TextUtils.isEmpty(follow_flag)) {
			btn_send_project.setVisibility(View.GONE);
			// 生日祝福详情页接口
			getBless(trackId);

		} else {
			// 获取回访项目接口
			getProjectFollow();

		}
	
     }
    // 获取回访项目接口
	private void getProjectFollow() {
		RequstClient.getProjectFollow(customerID, trackdata,
				new CustomResponseHandler(this, true) {

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							// Only status "100" is handled as success; any other status shows the
							// server's msg field as a toast.
							if (obj.getString("status").equals("100")) {
								// 解析
								NotificationProjectBean info = new Gson()
										.fromJson(content,
												NotificationProjectBean.class);
								// An empty or missing note list returns early and leaves time,
								// projectcontent and imgUrl unset, which keeps the send click
								// inert.
								if (info.getNoteList() == null
										|| info.getNoteList().size() == 0) {
									return;
								}
								// Only the first note is used; any further notes in the response
								// are ignored.
								tv_date.setText(info.getNoteList().get(0).getNOTEDATE());
								time = info.getNoteList().get(0).getNOTEDATE();
								tv_project.setText(EmojiUtil.paresString(
										FollowProjectActivity.this,
										info.getNoteList().get(0).getCARD1()));
								projectcontent = info.getNoteList().get(0).getCARD1();
								// The box holds only the greeting and the date. The project text
								// shown in tv_project is appended at send time, so the user edits
								// just the lead-in.
								et_content
										.setText("尊敬的顾客:\n根据您的疗程计划,"+ time+ "您需要做:\n");
								imgUrl = info.getNoteList().get(0).getIMG1();
								if(!TextUtils.isEmpty(imgUrl)){
									// IMG1 is a comma-separated list, for example "a.jpg,b.jpg"
									// becomes two grid entries. String.split drops trailing empty
									// pieces, so "a.jpg," gives one entry.
									String[] img = imgUrl.split(",");
									ArrayList<String> list = new ArrayList<String>();
									for(int i=0; i < img.length; i++){
										list.add(img[i]);
									}
									imageAdapter = new PorjectImageGridViewAdapter(list,FollowProjectActivity.this);
									gv_send_img.setAdapter(imageAdapter);
								}
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(FollowProjectActivity.this, msg,
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back:
			   back();
			break;
        case R.id.btn_send_project:
        	// projectcontent stays null until getProjectFollow succeeds with a non-empty note
        	// list, so nothing is sent before then.
        	String content = et_content.getText().toString()+projectcontent;
			// Sending happens only when a userName extra was supplied and the project has loaded;
			// otherwise the click does nothing and shows no message.
			if(!TextUtils.isEmpty(userName) && projectcontent != null){
			// imgUrl may still be null here when the note had no images; it is passed through as
			// is.
			getSendFollewProject(imgUrl, customerID, content, TYPE, time, userName, projectcontent);
			}
			break;
		default:
			break;
		}
		
	}
	  //回访项目发送接口
	private void getSendFollewProject(String imgUrl, String customerID, String content,
			String TYPE2, String time, String userName, String projectcontent) {
		RequstClient.getSendFollewProject(imgUrl, customerID, content, TYPE2, time, userName, projectcontent,
				new CustomResponseHandler(this, true) {

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							if (obj.getString("status").equals("100")) {
								// On success it opens the archives list and finishes this screen,
								// so Back does not return to the sent form.
								Intent intent = new Intent(FollowProjectActivity.this,MoreCustomerArchivesActivity.class);
								startActivity(intent);
								finish();
								Toast.makeText(FollowProjectActivity.this, "疗程跟进计划已经发送成功！", Toast.LENGTH_SHORT).show();
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(FollowProjectActivity.this, msg,
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}
	/**
	 * Detail-mode loader: it fills the same views as getProjectFollow but from the record with the
	 * given id, and never touches time or projectcontent.
	 */
	private void getBless(String id) {
		RequstClient.getBless(id, new CustomResponseHandler(
				this, true) {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode,
					Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status")
							.equals("100")) {
						// 解析
						birthdayBless = new Gson()
								.fromJson(
										content,
										GetBirthdayBless.class);
						// Reads only the first entry of the data list.
						tv_date.setText(birthdayBless.getData().get(0).getCREATE_DATE());
						et_content.setText(EmojiUtil.paresString(FollowProjectActivity.this, birthdayBless.getData().get(0).getCONTENT()));
						// Clearing both focus flags makes the loaded text read-only, since the
						// send button is already hidden in this mode.
						et_content.setFocusable(false);
						et_content.setFocusableInTouchMode(false);
						imgUrl = birthdayBless.getData().get(0).getIMG();
						if(!TextUtils.isEmpty(imgUrl)){
							// The same comma-splitting as in getProjectFollow, applied to the
							// record's IMG field.
							String[] img = imgUrl.split(",");
							ArrayList<String> list = new ArrayList<String>();
							for(int i=0; i < img.length; i++){
								list.add(img[i]);
							}
							imageAdapter = new PorjectImageGridViewAdapter(list,FollowProjectActivity.this);
							gv_send_img.setAdapter(imageAdapter);
						}

					} else {
						String msg = obj.getString("msg");
						Toast.makeText(
								FollowProjectActivity.this,
								msg,
								Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});

	}
}
