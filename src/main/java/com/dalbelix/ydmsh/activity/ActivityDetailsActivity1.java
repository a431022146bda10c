/*
 * Shows the detail screen for one promotion, either an event (mType "1") or a coupon (mType "2"),
 * chosen by two intent extras read at creation. Creation binds the views and sends one request.
 * Its success callback fills the title, start time, HTML body and image grid from the parsed
 * record, then starts a background countdown that posts the remaining days and hours to the UI
 * through the shared Handler. The countdown reads and decrements the shared time field. The
 * volatile destroyed flag set in onDestroy, together with clearing the Handler's queue, stops it
 * from posting once the screen is gone.
 */
package com.dalbelix.ydmsh.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ActivityDetailsAdapter;
import com.dalbelix.ydmsh.bean.Preferential;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;
import com.dalbelix.ydmsh.wight.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Fields are filled in two steps: the view fields in initViews, and the record fields and time
 * only after a successful response.
 */
public class ActivityDetailsActivity1 extends BaseActivity {

	private ImageView left_back,iv_share;
	private TextView tv_title, tv_time, tv_end_time;
	/**
	 * Id of the promotion, sent with the request and appended to the share URL.
	 */
	private String commeId;
	private MyWebView tv_content;
	/**
	 * "1" selects the event branch and "2" the coupon branch; any other value leaves the content
	 * views unset after a successful status.
	 */
	private String mType;
	private Preferential.ActivityDetails activityDetails;
	private Preferential.CouponsDetails couponsDetails;
	private GridView gv_details;
	/**
	 * Remaining seconds until the end time. The response callback sets it on the UI thread and
	 * each TimeCount thread decrements it.
	 */
	private int time;
	private Handler mHandler = new Handler();
	private MyInitVideo videoImg;
	/**
	 * Volatile so the countdown thread sees the write made in onDestroy on the UI thread.
	 */
	private volatile boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_layout);
		initViews();
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		// A null token removes every pending post, so no queued tick calls setText after the
		// screen is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initViews() {
		// A missing extra gives null, which is passed on to the request unchanged.
		commeId = getIntent().getStringExtra("commeId");
		mType = getIntent().getStringExtra("mType");
		left_back = (ImageView) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		iv_share = (ImageView) findViewById(R.id.active_details_share);
		iv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only login user type 0 can share; for any other type the click does nothing.
				if(AppContext.getInstance().loginUserType==0){
					ShareDataBean shareDataBean=new ShareDataBean();
					shareDataBean.setShareTitle("活动优惠详情");
					shareDataBean.setShareUrl("share/activityDetail.do?eventid="+commeId);
					shareDataBean.setShareTitleUrl("http://img.example/images/beautystandard/20150627/201506271636326810.png");
					ShareDialog shareDialog = new ShareDialog(ActivityDetailsActivity1.this,shareDataBean);
					shareDialog.show();
				}
			}
		});

		tv_title = (TextView) findViewById(R.id.details_title);
		tv_time = (TextView) findViewById(R.id.details_time);
		tv_end_time = (TextView) findViewById(R.id.details_end_time);
		tv_content = (MyWebView) findViewById(R.id.details_content);
		gv_details = (GridView) findViewById(R.id.gv_details);
		videoImg = (MyInitVideo) findViewById(R.id.videoImg);
		gv_details = (GridView) findViewById(R.id.gv_details);
		// The request goes out last because its callback writes into the view fields assigned
		// above.
		eventCouponDetailForB(commeId, mType);
	}

	private void eventCouponDetailForB(String commeId, final String mType) {

		RequstClient.eventCouponDetailForB(
				commeId,
				mType,
				new CustomResponseHandler(this, true) {
					@Override
					public void onFailure(String error) {
						super.onFailure(error);
					}

					@Override
					public void onSuccess(int i, Header[] headers, String res) {
						super.onSuccess(i, headers, res);
						try {
							JSONObject json = new JSONObject(res);
							// Only status "100" counts as success; anything else shows the
							// server's msg in a toast. A missing key throws JSONException, which
							// the catch below absorbs.
							if (!json.getString("status").equals("100")) {
								String msg = json.getString("msg");
								Toast.makeText(ActivityDetailsActivity1.this,
										msg, Toast.LENGTH_LONG).show();
								return;
							} else {
								// Comparing with the literal first keeps a null mType from
								// throwing.
								if ("1".equals(mType)) {
									activityDetails = new Gson()
											.fromJson(
													json.getString("eventInfo"),
													new TypeToken<Preferential.ActivityDetails>() {
													}.getType());

									tv_title.setText(activityDetails.EVENT_NAME);
									tv_time.setText("发布时间："
											+ activityDetails.getSTART_TIME());
									// A past end time gives a negative value and an unparseable
									// one gives 0. In both cases the countdown loop is skipped and
									// "已结束" is shown at once.
									time = getTimeInterval(activityDetails
											.getEND_TIME());
									// A new countdown thread starts on every successful response
									// and stops only when the screen is destroyed. Two responses would give two threads,
									// each decrementing the same field.
									new Thread(new TimeCount()).start();
									// The regex removes inline widths given in points, such as
									// "width:12pt;" or "width:540.5pt;". It needs at least two
									// digits, so "width:5pt;" is kept. A null base URL leaves
									// relative links in the HTML unresolved.
									tv_content
											.loadDataWithBaseURL(
													null,
													activityDetails
															.getDESCRIPTION()
															.replaceAll(
																	"width:(\\d+\\.?\\d+)pt;",
																	""),
													"text/html", "utf-8", null);
									String videoPath = activityDetails.getEVENT_VIDEO();
									// The literal string "null" is treated the same as an absent
									// path.
									if(videoPath!=null && !videoPath.equals("") && !videoPath.equals("null")){
											videoImg.setVisibility(View.VISIBLE);
											// The thumbnail is read and scaled to 100x100 on the
											// UI thread, inside the callback.
											videoImg.setBackground(new BitmapDrawable(getVideoDrawable(videoPath,100,100)));
											videoImg.setThumbnail(videoPath);
									}else{
										videoImg.setVisibility(View.GONE);
									}
									
									String imgPath = activityDetails
											.getEVENT_INTRODUCE_PICTURE();
									// The field holds comma-separated image paths.
									setListAdapter(imgPath, gv_details);
								}
								// This is a separate if, but mType can match only one of the two
								// literals, so at most one branch runs.
								if ("2".equals(mType)) {
									couponsDetails = new Gson()
											.fromJson(
													json.getString("couponInfo"),
													new TypeToken<Preferential.CouponsDetails>() {
													}.getType());

									tv_title.setText(couponsDetails.NAME);
									tv_time.setText("发布时间："
											+ couponsDetails.getSTART_DATE());
									time = getTimeInterval(couponsDetails
											.getEND_DATE());
									new Thread(new TimeCount()).start();
									tv_content
											.loadDataWithBaseURL(
													null,
													couponsDetails
															.getREMARK()
															.replaceAll(
																	"width:(\\d+\\.?\\d+)pt;",
																	""),
													"text/html", "utf-8", null);
									String imgPath = couponsDetails
											.getCOUPON_INTRODUCE_PICTURE();
									setListAdapter(imgPath, gv_details);
								}
							}

						} catch (Exception e) {
							// Any exception, including a null field from the parsed record, ends
							// the callback here with nothing shown, keeping whatever views were
							// already set.
							e.getMessage();
						}

					}
				});

	}
	/**
	 * 解析服务器端返回的图片数据路径，并加载图片
	 * @param path
	 * @param gv_details
	 */
	private void setListAdapter(String path, GridView gv_details) {
		// An empty string splits into one empty entry, so the grid then gets one item.
		String[] images = path.split(",");
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < images.length; i++) {
			list.add(images[i]);
		}
		gv_details.setAdapter(new ActivityDetailsAdapter(this, list));
		// GridView高度计算
		ListAdapter adapter = gv_details.getAdapter();
		if (adapter != null) {
			// Each item is measured with unspecified size and the heights are summed as if one per
			// row: three items of 200px give a height of 600.
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View listItem = adapter.getView(i, null, gv_details);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = gv_details.getLayoutParams();
			params.height = totalHeight;
			gv_details.setLayoutParams(params);
		}
	}
	
	/**
	 * 计算到期时间剩余秒数，解析失败时返回0
	 * @param input
	 * @return
	 */
	private int getTimeInterval(String input) {
		// The end time must match this pattern exactly; any other text raises ParseException.
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int cha = 0;
		try {
			Date now = new Date();
			Date to = fmt.parse(input);
			// The millisecond difference is cut to whole seconds: an end 90061 seconds ahead gives
			// 90061, and a passed end gives a negative number.
			cha = (int) ((to.getTime() - now.getTime()) / 1000);
		} catch (ParseException e) {
			// On a parse failure cha keeps its initial 0.
			e.printStackTrace();
		}
		return cha;
	}

	/**
	 * 将剩余秒数转换为“X天X小时”
	 * @param str
	 * @return
	 */
	private String getInterval(int str) {
		String intro = "";
		// For 90061 seconds: day = 1, 90061 % 86400 = 3661, hour = 3661 / 3600 = 1, giving
		// "1天1小时". Zero or below gives "已过期".
		if (str > 0) {
			long day = (long) str / (24 * 60 * 60); // 天
			long hour = (str % (24 * 60 * 60)) / (60 * 60); // 小时
			long minute = (str % (60 * 60)) / 60; // 分钟
			long second = str % 60; // 秒
			intro = day + "天" + hour + "小时";
		} else {
			intro = "已过期";
		}
		return intro;
	}

	/**
	 * Runs on its own thread, started from the response callback, and shares time and destroyed
	 * with the activity.
	 */
	class TimeCount implements Runnable {
		@Override
		public void run() {
			// This ticks once a second. Each tick posts the new remaining time to the UI thread,
			// and the loop ends by showing "已结束", unless the screen has been destroyed.
			while (time > 0 && !destroyed) {
				// The decrement comes before the post, so the first value shown is one less than
				// the starting value. The posted Runnable reads time when it runs, not when it is
				// posted.
				time--;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						tv_end_time.setText(getInterval(time));
					}
				});
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The closing post is skipped once the screen is destroyed, so no final text is set.
			if (destroyed) {
				return;
			}
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					tv_end_time.setText("已结束");
				}
			});
		}
	}
	
	private Bitmap getVideoDrawable(String videoPath,int width,int hight){  
	        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,3);    
	        // extractThumbnail scales and crops to the requested size, and OPTIONS_RECYCLE_INPUT
	        // recycles the intermediate frame bitmap.
	        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, hight,    
	                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);    
	      return bitmap;   
	    } 

}
