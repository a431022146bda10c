/*
 * Shows supplier contact details for the project whose id arrives in the "projectID" intent extra.
 * With loginUserType 0, it requests the supplier from the server and fills the fields from the
 * "data" object in the reply; any other user type gets fixed sample values and no request is made.
 * The phone and site fields are underlined and clickable: the phone number opens the dialer and
 * the site opens a browser. initViews must run before setListener, because the listeners attach to
 * the views it looks up.
 */
package com.dalbelix.ydmsh.activity.standard.project;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 供应商信息
 * 
 */
public class SupplierInfoActivity extends BaseActivity {
	private LinearLayout left_back;
	private TextView ab_title, name, name1, phone, project_name, net;
	private String projectID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supplierinfo);
		// Passed unchanged to the request; if the extra is missing this is null.
		projectID = getIntent().getStringExtra("projectID");
		initViews();
		setListener();
		if (AppContext.getInstance().loginUserType == 0) {
			getSupplierByProjectId();
		} else {
			initLocalDatas();
		}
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
		ab_title.setText("供应商信息");
		name = (TextView) findViewById(R.id.name);
		name1 = (TextView) findViewById(R.id.name1);
		phone = (TextView) findViewById(R.id.phone);
		project_name = (TextView) findViewById(R.id.project_name);
		net = (TextView) findViewById(R.id.net);
	}

	/**
	 * The "data" entry holds a JSON string and is parsed a second time. A missing key throws, and
	 * the exception is swallowed, so fields after the failing key keep their layout text;
	 * project_name is never set on this path.
	 */
	private void initData(JSONObject obj) {
		try {
			JSONObject json = new JSONObject(obj.getString("data"));
			name.setText(json.getString("SUPPLIER_NAME"));
			name1.setText(json.getString("CONTACTS"));
			phone.setText(json.getString("TELPHONE"));
			// setFlags replaces the paint's whole flag set with just the underline flag rather
			// than adding to it.
			phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
			// A missing or "null" site leaves net with its layout text, but it is still underlined
			// and clickable.
			if (json.getString("SITE") != null && !json.getString("SITE").equals("") && !json.getString("SITE").equals("null")) {
				net.setText(json.getString("SITE"));
			}
			net.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		} catch (Exception e) {
		}

	}

	private void setListener() {

		phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the shown number filled in; it does not
				// place the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText().toString()));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		net.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = null;
				if (net.getText().toString().startsWith("http")) {
					uri = Uri.parse(net.getText().toString());
				} else {
					uri = Uri.parse("http://" + net.getText().toString());
				}
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

	}

	/**
	 * 按项目获取供应商信息
	 */
	private void getSupplierByProjectId() {
		RequstClient.getSupplierByProjectId(projectID, new CustomResponseHandler(this, true) {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);

					// Only status "100" fills the screen; any other status shows the server's msg
					// as a long toast, and a missing key ends in the catch.
					if (!obj.getString("status").equals("100")) {
						String msg = obj.getString("msg");
						Toast.makeText(SupplierInfoActivity.this, msg, Toast.LENGTH_LONG).show();
					} else {
						initData(obj);
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}

	/**
	 * Fills every field, project_name included, with fixed sample values for non-zero user types.
	 */
	private void initLocalDatas() {
		name.setText("示例供应商");
		name1.setText("王先生");
		phone.setText("13000000000");
		phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		project_name.setText("美容项目标准详情-超音刀");
		net.setText("http://www.baidu.com");
		net.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线

	}
}
