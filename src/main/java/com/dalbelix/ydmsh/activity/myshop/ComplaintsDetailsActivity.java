/*
 * Opens with a complaint "id" from the intent extras and asks the server for that complaint's
 * details through RequstClient. On success it fills the text fields from the top-level keys of the
 * response. It also shows or hides the handling button according to the response's RETSTATUS
 * value, and any other status displays the server's message in a toast.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;

import org.apache.http.Header;
import org.json.JSONObject;

public class ComplaintsDetailsActivity extends BaseActivity {
	
	private TextView ab_title,name,phone,contenttv,title,buydate,buydate1,technician;
	private Button dealwith;
	private LinearLayout left_back,piclist;
	private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaintsdetails);
		// getStringExtra returns null when the extra is absent. The value is read before the
		// request is sent, because the request uses it.
		id = getIntent().getStringExtra("id");
		initViews();
		setListener();
		//请求网络数据
		mobileComplaintDetail();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("投诉详情");
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		piclist = (LinearLayout) findViewById(R.id.piclist);
		contenttv = (TextView) findViewById(R.id.content);
		title = (TextView) findViewById(R.id.title);
		buydate = (TextView) findViewById(R.id.buydate);
		buydate1 = (TextView) findViewById(R.id.buydate1);
		technician = (TextView) findViewById(R.id.technician);
		dealwith = (Button) findViewById(R.id.dealwith);
	}
	
	private void setListener(){
		dealwith.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
	}
	
	private void mobileComplaintDetail(){
		RequstClient.mobileComplaintDetail(id, new CustomResponseHandler(
				this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					// A status of "100" counts as success. getString throws when a key is missing,
					// so fields set before the missing key keep their new text and the rest are
					// skipped.
					if (obj.getString("status").equals("100")) {
						name.setText(obj.getString("CREATER"));
						phone.setText(obj.getString("PHONE"));
						contenttv.setText(obj.getString("CONTENT"));
						title.setText(obj.getString("TITLE"));
						buydate.setText(obj.getString("BUYTIME"));
						buydate1.setText(obj.getString("SPENDINGTIME"));
						
						// The button becomes visible only when RETSTATUS is exactly "101". Any
						// other value hides it and removes its space from the layout.
						if (obj.getString("RETSTATUS").equals("101")) {
							dealwith.setVisibility(View.VISIBLE);
						}else {
							dealwith.setVisibility(View.GONE);
						}
						
					} else {
						// For a non-success status, the server's "msg" text is shown as is.
						String msg = obj.getString("msg");
						Toast.makeText(ComplaintsDetailsActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
}
