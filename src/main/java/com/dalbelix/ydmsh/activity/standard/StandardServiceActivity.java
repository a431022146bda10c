/*
 * Shows one beauty standard's title, optional video thumbnail and HTML body. When loginUserType is
 * 0 the detail is fetched from the server by beautyStandardDescId; otherwise fixed local text is
 * shown, chosen by type. The fetched title feeds the action bar, the share dialog and the page
 * names sent to StatService on resume and pause.
 */
package com.dalbelix.ydmsh.activity.standard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;
import com.dalbelix.ydmsh.wight.ShareDialog;

import org.apache.http.Header;
import org.json.JSONObject;

public class StandardServiceActivity extends BaseActivity {

	private MyInitVideo videoImg;
	private TextView ab_title;
	private MyWebView web;
	private String beautyStandardDescId;
	private Button back;
	/**
	 * Starts empty so the share button does nothing until a fetched title arrives.
	 */
	private String title = "";
	private LinearLayout left_back, right;
	/**
	 * Intent extra "type"; it must be present, since initViews and initLocalDatas call equals on
	 * it. Value "1" shows the share button and selects the service base text.
	 */
	private String type;
	private String tjName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standardservice);
		beautyStandardDescId = getIntent().getStringExtra("beautyStandardDescId");
		type = getIntent().getStringExtra("type");
		tjName = getIntent().getStringExtra("tjName");
		initViews();
		setListener();
		if(AppContext.getInstance().loginUserType==0){
			lookBeautyStandardDesc();
		}else{
			initLocalDatas();
		}
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		right = (LinearLayout) findViewById(R.id.right);
		left_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();

			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		videoImg = (MyInitVideo) findViewById(R.id.videoImg);
		web = (MyWebView) findViewById(R.id.web);
		back = (Button) findViewById(R.id.back);
		// 服务基础为右上角显示:
		if (type.equals("1")) {
			right.setVisibility(View.VISIBLE);
		} else {
			right.setVisibility(View.INVISIBLE);
		}
	}

	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens MainActivity, then calls back() to leave this screen.
				startActivity(new Intent(StandardServiceActivity.this,
						MainActivity.class));
				back();

			}
		});

		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing needs loginUserType 0 and a non-empty title, so it does nothing for
				// local content and before the detail loads.
				if (AppContext.getInstance().loginUserType==0&&!"".equals(title)) {
					ShareDataBean dataBean = new ShareDataBean();
					dataBean.setShareTitle(title);
					dataBean.setShareUrl("share/standardDetail.do?beautyStandardId="
							+ beautyStandardDescId);
					dataBean.setShareTitleUrl("http://img01.example/images/beautystandard/20150627/201506271636326810.png");
					ShareDialog shareDialog = new ShareDialog(
							StandardServiceActivity.this, dataBean);
					shareDialog.show();
				}
			}
		});
		web.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {

				// Returning true consumes the long press, so the WebView's default long-press
				// handling does not run.
				return true;
			}
		});

	}

	private void initWebData(String htmlData) {
		// The "null" check covers JSON nulls, which getString returns as that text.
		if (htmlData != null && !htmlData.equals("null")
				&& !htmlData.equals("")) {
			// Removes inline point widths with at least two digits: "width:12.5pt;" or
			// "width:40pt;" is dropped, while "width:5pt;" stays because the pattern needs a digit
			// on each side of the optional dot.
			htmlData = htmlData.replaceAll("width:(\\d+\\.?\\d+)pt;", "");
			web.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
		}
	}

	// 查看美容标准:
	private void lookBeautyStandardDesc() {

		RequstClient.lookBeautyStandardDesc(beautyStandardDescId,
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
								JSONObject data = new JSONObject(obj
										.getString("beautyStandardDesc"));
								// getString throws when VIDEO_URL is missing, which lands in the
								// catch before any field is filled; an empty or "null" value hides
								// the thumbnail.
								if (data.getString("VIDEO_URL") != null
										&& !data.getString("VIDEO_URL")
												.trim().equals("")
										&& !data.getString("VIDEO_URL").equals(
												"null")) {
									videoImg.setVisibility(View.VISIBLE);
									videoImg.setThumbnail(data
											.getString("VIDEO_URL"));

								} else {
									videoImg.setVisibility(View.GONE);
								}
								// title is kept for sharing and for the StatService page names.
								title = data.getString("TITLE");
								ab_title.setText(data.getString("TITLE"));
								initWebData(data.getString("CONTENT"));

							} else {
								String msg = obj.getString("msg");
								Toast.makeText(StandardServiceActivity.this,
										msg, Toast.LENGTH_LONG).show();

							}
						} catch (Exception e) {
							e.getMessage();
						}

					}
				});

	}

	// 服务标准内容为本地数据:
	private void initLocalDatas() {
		// Any type other than "1" shows the consumer rights law excerpt.
		if (type.equals("1")) {
			ab_title.setText("服务基础标准");
			initWebData("技师签到→预定通知当轮技师接待客人（四种情况）→带客人到休闲区换鞋→客户更衣→顾问与配料师交接→顾问与操作技师交接（介绍认识客人、技师问候客人、补充电子结算单）→顾问与技师详细交接（项目操作前）→技术经理旁听交接内容→配料师配料、技师领料→项目操作（7步骤）→技术经理关怀客户→客户满意度调查");
		} else {
			ab_title.setText("中华人民共和国消费者权益保护法");
			initWebData("......第七条消费者在购买、使用商品和接受服务时享有人身、财产安全不受损害的权利。第八条　消费者享有知悉其购买、使用的商品或者接受的服务的真实情况的权利。第九条　消费者享有自主选择商品或者服务的权利。第十条　消费者享有公平交易的权利。第十六条　经营者向消费者提供商品或者服务，应当依照《中华人民共和国产品质量法》和其他有关法");
		}
	}

	@Override
	public void onResume() {
		// The page name uses title as it is at this moment, so it can differ from the name passed
		// to onPageEnd once the detail has loaded.
		StatService.onPageStart(this, tjName + "-" + title);
		super.onResume();
	}

	@Override
	public void onPause() {
		StatService.onPageEnd(this, tjName + "-" + title);
		super.onPause();
	}

}
