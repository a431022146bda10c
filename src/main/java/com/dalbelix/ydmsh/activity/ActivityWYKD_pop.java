/*
 * Second registration step. It reads the first step's answers from Intent extras. The user picks
 * province, city and district through CityDialog and enters address, store name, bed count and
 * brands. After checkInfo passes, everything goes out in one RequstClient.getstore call. A
 * response whose status is "100" opens LoginActivity3 and closes this screen; any other status
 * shows the server's msg as a toast.
 */
package com.dalbelix.ydmsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.city.CityDialog;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我要开店（注册门店第二步）：填写门店所在地区、地址、门店简称、床位数和主营品牌后提交注册
 */
public class ActivityWYKD_pop extends BaseActivity implements View.OnClickListener {

	/** 商户类型：SH 商户 */
	private static final String MERCHANT_TYPE = "SH";

	private LinearLayout left_back;
	private TextView ab_title;
	private LinearLayout ll_address;
	private TextView tv_city;
	private EditText et_address;
	private EditText et_store_name;
	private EditText et_chuanwei;
	private EditText mainBusinessNames;
	private Button btn_finish_rugest;

	// 第一步填写的资料
	private String groupName;
	private String phone;
	private String authcode;
	private String password;
	private String tuijianren;
	private String tuijianren_phone;

	// 省市区
	private String area_1, area_2, area_3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wykd);
		Intent intent = getIntent();
		// Any extra missing from the starting Intent comes back as null and is sent to the server
		// unchanged.
		groupName = intent.getStringExtra("groupName");
		phone = intent.getStringExtra("phone");
		authcode = intent.getStringExtra("authcode");
		password = intent.getStringExtra("password");
		tuijianren = intent.getStringExtra("tuijianren");
		tuijianren_phone = intent.getStringExtra("tuijianren_phone");
		initViews();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("我要开店");
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		tv_city = (TextView) findViewById(R.id.tv_city);
		et_address = (EditText) findViewById(R.id.et_address);
		et_store_name = (EditText) findViewById(R.id.et_store_name);
		et_chuanwei = (EditText) findViewById(R.id.et_chuanwei);
		mainBusinessNames = (EditText) findViewById(R.id.mainBusinessNames);
		btn_finish_rugest = (Button) findViewById(R.id.btn_finish_rugest);
		left_back.setOnClickListener(this);
		ll_address.setOnClickListener(this);
		btn_finish_rugest.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back:
			back();
			break;
		case R.id.ll_address:
			CityDialog cityDialog = new CityDialog(this);
			cityDialog.show();
			// The listener is attached after show(). The three parts are stored separately so
			// getStore can send them as separate fields; tv_city only shows them joined by spaces,
			// e.g. "A B C".
			cityDialog.setOnBackCityListener(new CityDialog.BackCityListener() {

				@Override
				public void onBackCity(String province, String city, String area) {
					area_1 = province;
					area_2 = city;
					area_3 = area;
					tv_city.setText(province + " " + city + " " + area);
				}
			});
			break;
		case R.id.btn_finish_rugest:
			if (checkInfo()) {
				getStore();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 依次检查：地区、详细地址、门店简称、床位数，只提示第一个错误
	 */
	private boolean checkInfo() {
		boolean flag = false;
		// Only the province is tested, because city and district are filled by the same callback
		// that fills it. Brands in mainBusinessNames are not checked, so they may be sent empty.
		if (TextUtils.isEmpty(area_1)) {
			Toast.makeText(this, "请选择所在地区", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(et_address.getText().toString())) {
			Toast.makeText(this, "请输入详细地址", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(et_store_name.getText().toString())) {
			Toast.makeText(this, "请输入门店简称", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(et_chuanwei.getText().toString())) {
			Toast.makeText(this, "请输入床位数", Toast.LENGTH_LONG).show();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 提交注册
	 */
	private void getStore() {
		// Arguments are positional and must follow getstore's parameter order. Field texts are
		// read when the button is pressed, not when they were typed.
		RequstClient.getstore(groupName, phone, authcode, password, tuijianren,
				et_store_name.getText().toString(), area_1, area_2, area_3, MERCHANT_TYPE,
				mainBusinessNames.getText().toString(), et_chuanwei.getText().toString(),
				et_address.getText().toString(), tuijianren_phone, new CustomResponseHandler(this, true) {
					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers, String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							// Content that is not JSON, or that lacks the status or msg key,
							// throws here and lands in the catch below.
							JSONObject obj = new JSONObject(content);
							if (obj.getString("status").equals("100")) {
								Toast.makeText(ActivityWYKD_pop.this, "注册成功，请登录", Toast.LENGTH_LONG).show();
								startActivity(new Intent(ActivityWYKD_pop.this, LoginActivity3.class));
								// finish removes this form from the back stack, so Back from the
								// login screen does not return to it.
								finish();
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(ActivityWYKD_pop.this, msg, Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}
}
