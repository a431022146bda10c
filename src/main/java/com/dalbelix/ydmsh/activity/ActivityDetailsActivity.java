/*
 * Shows the details of one event. onCreate reads the "id" and "title" extras and binds the views.
 * A user of type 0 then loads the event from the server, and any other user type sees built-in
 * sample content. On a status "100" reply, comma-separated image URL lists become img tags in two
 * web views, the description and an optional video thumbnail are shown, and the "data" array is
 * parsed with Gson into a grid of projects. The share button does something only for user type 0.
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ActivityDetailsGridAdapter;
import com.dalbelix.ydmsh.bean.CollocationProjectList;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.MyGridViewTwo;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/*首页功能界面详情*/
public class ActivityDetailsActivity extends BaseActivity{
	private LinearLayout left_back;
	private LinearLayout right_search;
	private TextView tv_content, title1,title;
	private LinearLayout root_img;
	private ActivityDetailsGridAdapter activityDetailsGridAdapter;
	private MyGridViewTwo myGridViewTwo;
	private ArrayList<CollocationProjectList.CollocationProjectLists> collocationProjectLists;
	private MyWebView web,web1;
	private MyInitVideo videoImg;
	private String id;
	private String title_;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before the views are bound, because initViews sets the title and the
		// request and share URL use the id.
		id = getIntent().getStringExtra("id");
		title_ = getIntent().getStringExtra("title");
		setContentView(R.layout.activity_details);
		initViews();
		setListener();
		// Type 0 is the ordinary customer (see AppContext.loginUserType) and gets live data; other
		// types get initLocalDatas.
		if(AppContext.getInstance().loginUserType==0)
		pageQueryMobileEventDetail();
		else
			initLocalDatas();
	}

	private void initViews() {
	
		left_back = (LinearLayout) this.findViewById(R.id.left_back);
		right_search = (LinearLayout) this.findViewById(R.id.right_search);
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();	
			}
		});
		tv_content=(TextView) findViewById(R.id.content);
	    root_img=(LinearLayout) findViewById(R.id.root_img);
	    web=(MyWebView) findViewById(R.id.web);
	    title=(TextView) findViewById(R.id.title);
	    title.setText(title_);
	    title1=(TextView) findViewById(R.id.title1);
		web1=(MyWebView) findViewById(R.id.web1);
		videoImg=(MyInitVideo) findViewById(R.id.videoImg);
		myGridViewTwo = (MyGridViewTwo) findViewById(R.id.mHomeGridView);
	}

	private void setListener() {
		right_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For other user types the click does nothing.
				if(AppContext.getInstance().loginUserType==0){
				final ShareDataBean dataBean = new ShareDataBean();
					dataBean.setShareTitle("活动优惠");
					// The share link is the relative path with the event id appended, for example
					// "eventid=42".
					dataBean.setShareUrl("share/activityDetail.do?eventid="+id);
					dataBean
					.setShareTitleUrl("http://img.shop.example/images/beautystandard/20150627/201506271636326810.png");
				ShareDialog shareDialog = new ShareDialog(ActivityDetailsActivity.this, dataBean);
				shareDialog.show();
				}
			}
		});
		
	}
	private void pageQueryMobileEventDetail() {
		RequstClient.pageQueryMobileEventDetail(id,new CustomResponseHandler(
				ActivityDetailsActivity.this, true) {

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
					String status = obj.getString("status");
					// "100" means success; any other status shows the server's msg as a long
					// toast.
					if (status.equals("100")) {
						// getString throws JSONException when a key is missing, which jumps to the
						// catch and skips every field after it.
						if(obj.getString("eventpicurl")!=null&&!obj.getString("eventpicurl").equals(""))
						initWebData(obj.getString("eventpicurl"));
						if(obj.getString("eventintroduceurl")!=null&&!obj.getString("eventintroduceurl").equals("")){
							// The second header is shown only when there are introduction images
							// to go under it.
							title1.setVisibility(View.VISIBLE);
							 initWebData1(obj.getString("eventintroduceurl")); 
						}
						tv_content.setText(obj.getString("description"));
						if(obj.getString("eventvideourl")!=null&&!obj.getString("eventvideourl").equals("")){
							videoImg.setVisibility(View.VISIBLE);
							videoImg.setThumbnail(obj.getString("eventvideourl"));
						}else
							videoImg.setVisibility(View.GONE);

						// "data" holds a JSON array string that Gson turns into a list of
						// projects.
						collocationProjectLists= new Gson().fromJson(obj.getString("data"), new TypeToken<List<CollocationProjectList.CollocationProjectLists>>(){}.getType());
						 // With an empty or absent list the grid gets no adapter and stays blank.
						 if (collocationProjectLists != null && collocationProjectLists.size() > 0) {
							 activityDetailsGridAdapter = new ActivityDetailsGridAdapter(ActivityDetailsActivity.this, collocationProjectLists);
							 myGridViewTwo.setAdapter(activityDetailsGridAdapter);
							}
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
	/**
	 * Adds one full-width ImageView to root_img for each comma-separated URL. For example,
	 * "a.jpg,b.jpg" adds two views.
	 */
	private void showData(String imgs) {
		if(imgs!=null&&!"".equals(imgs)){
		String[] img = imgs.split(",");
		for (int i = 0; i < img.length; i++) {
			ImageView viewImg = new ImageView(mContext);
			LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			viewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
			viewImg.setLayoutParams(paramsImg);
			// The view keeps this same params object, so the 5 px top margin still applies even
			// though it is set after setLayoutParams.
			paramsImg.setMargins(0, 5, 0, 0);
			ImageManager.Load(img[i], viewImg);
			root_img.addView(viewImg);
			}
		}
	}
	/**
	 * Joins the URLs into img tags. For example, "a.png,b.png" becomes "<img src='a.png'/><img
	 * src='b.png'/>". htmlEncode escapes quotes so a URL cannot close the src attribute.
	 */
	private void initWebData(String htmlData) {
		String data = "";
		if(htmlData!=null&&!"".equals(htmlData)){
		final String[] img = htmlData.split(",");
		for (int i = 0; i < img.length; i++) {
			data = data + "<img src='" + TextUtils.htmlEncode(img[i]) + "'/>";

		}
			web.setVisibility(View.VISIBLE);
			// With a null base URL, relative image paths cannot resolve, so the URLs need to be
			// absolute.
			web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		}
	}
	/**
	 * Same tag building as initWebData, but it fills web1, the introduction section under title1.
	 */
	private void initWebData1(String htmlData) {
		String data = "";
		if(htmlData!=null&&!"".equals(htmlData)){
		final String[] img = htmlData.split(",");
		for (int i = 0; i < img.length; i++) {
			data = data + "<img src='" + TextUtils.htmlEncode(img[i]) + "'/>";

		}
		web1.setVisibility(View.VISIBLE);
		web1.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
		}
	}

	private void initLocalDatas() {
		// Local mode shows a single image read from the assets folder.
		showData("assets://u1221.jpg");
		tv_content.setText("3月是女人的季节，春天到来，皮肤和万物开始苏醒，气温最事宜，却容易引发敏感，也要开始积极展开防晒和美白的工作以迎接炎炎夏日的到来，本平台特推出各种优惠活动，姐妹们，美起来~！");
		// Builds one sample project by hand to fill the grid through the same adapter as the
		// server path.
		CollocationProjectList.CollocationProjectLists collocationProjectLists1=new CollocationProjectList.CollocationProjectLists();
		collocationProjectLists1.setID("1");
		collocationProjectLists1.setNAME("1212");
		collocationProjectLists1.setCOST_PRICE("100.00");
		collocationProjectLists1.setPICTURE_URL("http://d.hiphotos.baidu.com/zhidao/pic/item/562c11dfa9ec8a13e028c4c0f603918fa0ecc0e4.jpg");
		collocationProjectLists=new ArrayList<CollocationProjectList.CollocationProjectLists>();
		collocationProjectLists.add(collocationProjectLists1);
		 if (collocationProjectLists != null && collocationProjectLists.size() > 0) {
			 activityDetailsGridAdapter = new ActivityDetailsGridAdapter(ActivityDetailsActivity.this, collocationProjectLists);
			 myGridViewTwo.setAdapter(activityDetailsGridAdapter);
			}
	}
}
