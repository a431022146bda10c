/*
 * Shows one beauty standard product detail with an inline video player and an HTML body whose
 * images are scaled to the view width. When loginUserType is 0 the detail is fetched from the
 * server by beautyStandardDescId and its title is kept for sharing; otherwise only the fixed
 * service base text is shown. It inflates the same layout as the service detail screen but looks
 * up the myvideo view instead of the thumbnail.
 */
package com.dalbelix.ydmsh.activity.standard;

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
import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.MyVideoView;
import com.dalbelix.ydmsh.wight.MyWebView;
import com.dalbelix.ydmsh.wight.ShareDialog;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 美容标准详情-商品
 */
public class StandardShopActivity extends BaseActivity {
	private MyVideoView myvideo;
	private TextView ab_title;
	private MyWebView web;
	private String beautyStandardDescId;
	private Button back;
	/**
	 * Starts null and is set only by a successful fetch.
	 */
	private String title;
	private LinearLayout left_back,right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standardservice);
		beautyStandardDescId = getIntent().getStringExtra("beautyStandardDescId");
		initViews();
		setListener();
		if(AppContext.getInstance().loginUserType==0){
			lookBeautyStandardDesc();
		}else{
			initLocalDatas();
		}
	}

	private void initViews() {
		left_back=(LinearLayout)findViewById(R.id.left_back);
		right=(LinearLayout)findViewById(R.id.right);
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
				
			}
		});
		ab_title=(TextView)findViewById(R.id.ab_title);
		myvideo = (MyVideoView) findViewById(R.id.myvideo);
		web = (MyWebView) findViewById(R.id.web);
		back=(Button)findViewById(R.id.back);
		
	}
	
	private void setListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StandardShopActivity.this,MainActivity.class));
				back();
				
			}
		});
		
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sharing is offered only to loginUserType 0; unlike the service screen, no share
				// image URL is set.
				if (AppContext.getInstance().loginUserType==0&&!"".equals(title)) {
					ShareDataBean dataBean = new ShareDataBean();
					dataBean.setShareTitle(title);
					dataBean.setShareUrl("share/standardDetail.do?beautyStandardId="
							+ beautyStandardDescId);
					ShareDialog shareDialog = new ShareDialog(StandardShopActivity.this, dataBean);
					shareDialog.show();
				}
			}
		});
		web.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				// Consuming the long press keeps the WebView's default long-press handling from
				// running.
				return true;
			}
		});

	}

	private void initWebData(String htmlData) {
		// Null, empty and literal "null" content leave the view unloaded.
		if (htmlData != null && !htmlData.equals("null")
				&& !htmlData.equals("")) {
			// Wraps the content in a body with a style rule so each image spans at most 98% of the
			// view width, keeps its proportions and is centred.
			String fontSize = "<body><style>img{width:98%;max-width:98%;height:auto;margin:0 auto;} </style><div>";
			htmlData = fontSize + htmlData + "</div></body>";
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
								// A missing VIDEO_URL throws into the catch; an empty or "null"
								// value hides the player instead of loading it.
								if (data.getString("VIDEO_URL") != null
										&& !data.getString("VIDEO_URL")
												.trim().equals("")
										&& !data.getString("VIDEO_URL").equals(
												"null")) {
									myvideo.setVisibility(View.VISIBLE);
									// The URL goes straight to the player view, where the service
									// screen shows only a thumbnail.
									myvideo.setVideoURI(data.getString("VIDEO_URL"));
									
								} else {
									myvideo.setVisibility(View.GONE);
								}
								// title is read before CONTENT, so a missing body still leaves the
								// share title set.
								title = data.getString("TITLE");
								ab_title.setText(data.getString("TITLE"));
								initWebData(data.getString("CONTENT"));

							} else {
								String msg = obj.getString("msg");
								Toast.makeText(StandardShopActivity.this,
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
				// Used for every non-zero loginUserType; the share button does nothing here
				// because its check requires loginUserType 0.
				ab_title.setText("服务基础标准");
				initWebData("技师签到→预定通知当轮技师接待客人（四种情况）→带客人到休闲区换鞋→客户更衣→顾问与配料师交接→顾问与操作技师交接（介绍认识客人、技师问候客人、补充电子结算单）→顾问与技师详细交接（项目操作前）→技术经理旁听交接内容→配料师配料、技师领料→项目操作（7步骤）→技术经理关怀客户→客户满意度调查");
	}

}
