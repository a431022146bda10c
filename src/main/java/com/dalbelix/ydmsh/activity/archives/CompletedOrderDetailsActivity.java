/*
 * Shows the details of one completed project order and links to a service evaluation screen.
 * ORDER_ID and PROJECT_ID come from the launching intent. For login type 0 they are used to fetch
 * the order from the server; for any other type a fixed sample order is shown instead. Both paths
 * end in fillData, which copies each CompletedOrderDetails field into its TextView. The bottom
 * button passes PROJECT_ID and the shop ID from AppContext to the evaluation screen.
 */
package com.dalbelix.ydmsh.activity.archives;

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
import com.dalbelix.ydmsh.activity.CustomerEvaluationActivity;
import com.dalbelix.ydmsh.bean.CompletedOrderDetails;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.MathUtil;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

/* 已完成订单详情 */
public class CompletedOrderDetailsActivity extends BaseActivity {
	private LinearLayout left_back;
	private TextView ab_title;
	
	/**
	 * Each TextView is named after the CompletedOrderDetails field it displays.
	 */
	private TextView ORDER_NBR,PROJECT_NAME,PAY_STATUS,AMOUNT,APPOINTMENT_DATE,NAME,	
						NICKNAME,PHONE,MERCHANT_NAME,BED_NAME,FRONT_MAN,TACHNICIAN_NAME;
	
	private Button bottom_btn;
	
	/**
	 * Read from the intent in initData; ORDER_ID is used only for the server request, while
	 * PROJECT_ID is also sent to the evaluation screen.
	 */
	String ORDER_ID,PROJECT_ID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_completed_order_details);
		
		initViews();
		// initViews must run first, because the sample-data path calls fillData at once and writes
		// into the views it looked up.
		initData();
		initListener();
	}

	private void initViews(){
		left_back = (LinearLayout)findViewById(R.id.left_back);
		ab_title = (TextView)findViewById(R.id.ab_title);
		ab_title.setText("已完成订单详情");
		
		ORDER_NBR = (TextView)findViewById(R.id.ORDER_NBR);
		PROJECT_NAME = (TextView)findViewById(R.id.PROJECT_NAME);
		PAY_STATUS = (TextView)findViewById(R.id.PAY_STATUS);
		AMOUNT = (TextView)findViewById(R.id.AMOUNT);
		APPOINTMENT_DATE = (TextView)findViewById(R.id.APPOINTMENT_DATE);
		NAME = (TextView)findViewById(R.id.NAME);
		NICKNAME = (TextView)findViewById(R.id.NICKNAME);
		PHONE = (TextView)findViewById(R.id.PHONE);
		MERCHANT_NAME = (TextView)findViewById(R.id.MERCHANT_NAME);
		BED_NAME = (TextView)findViewById(R.id.BED_NAME);
		FRONT_MAN = (TextView)findViewById(R.id.FRONT_MAN);
		TACHNICIAN_NAME = (TextView)findViewById(R.id.TACHNICIAN_NAME);
		
		bottom_btn = (Button)findViewById(R.id.bottom_btn);
	}
	
	private void initData(){
		ORDER_ID = getIntent().getStringExtra("ORDER_ID");
		PROJECT_ID = getIntent().getStringExtra("PROJECT_ID");
		
		if (AppContext.getInstance().loginUserType == 0) {
			getCompletedOrderDetails();
		}else{
			initLocalDatas();
		}
	}
	
	private void fillData(CompletedOrderDetails completedOrderDetails){
		ORDER_NBR.setText(completedOrderDetails.ORDER_NBR);
		PROJECT_NAME.setText(completedOrderDetails.PROJECT_NAME);
		PAY_STATUS.setText(completedOrderDetails.PAY_STATUS);
		// The amount string is converted by MathUtil.stringToInt and shown after a ¥ sign.
		AMOUNT.setText("¥"+MathUtil.stringToInt(completedOrderDetails.AMOUNT));
		APPOINTMENT_DATE.setText(completedOrderDetails.APPOINTMENT_DATE);
		NAME.setText(completedOrderDetails.NAME);
		NICKNAME.setText(completedOrderDetails.NICKNAME);
		PHONE.setText(completedOrderDetails.PHONE);
		MERCHANT_NAME.setText(completedOrderDetails.MERCHANT_NAME);
		BED_NAME.setText(completedOrderDetails.BED_NAME);
		FRONT_MAN.setText(completedOrderDetails.FRONT_MAN);
		TACHNICIAN_NAME.setText(completedOrderDetails.TACHNICIAN_NAME);
	}
	
	private void getCompletedOrderDetails(){
		RequstClient.projectOrderDetailForApp(ORDER_ID,PROJECT_ID, new CustomResponseHandler(this, true) {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, org.apache.http.Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						// Only the data member of the reply is parsed into the bean, not the whole
						// response.
						CompletedOrderDetails completedOrderDetails = new Gson().fromJson(obj.getString("data"), CompletedOrderDetails.class);
						fillData(completedOrderDetails);
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					// Parse errors are swallowed, so the fields keep whatever the layout shows by
					// default.
					e.getMessage();
				}
			}

		});
		
	}
	
	// 非管理员登录时显示的示例数据
	private void initLocalDatas(){
		// Fields are set directly on a new bean and shown through the same fillData used for
		// server data, so both modes share one display path.
		CompletedOrderDetails completedOrderDetails = new CompletedOrderDetails();
		
		completedOrderDetails.ORDER_NBR = "47032981758961";
		completedOrderDetails.PROJECT_NAME = "砭石嫩肤仪器单项";
		completedOrderDetails.PAY_STATUS = "在线支付";
		completedOrderDetails.AMOUNT = "580";
		completedOrderDetails.APPOINTMENT_DATE = "2015-02-12 08:00-10:00";
		completedOrderDetails.NAME = "Demo";
		completedOrderDetails.NICKNAME= "张三";
		completedOrderDetails.PHONE = "12300000000";
		completedOrderDetails.MERCHANT_NAME = "示例门店";
		completedOrderDetails.BED_NAME = "一号床位";
		completedOrderDetails.FRONT_MAN = "赵六";
		completedOrderDetails.TACHNICIAN_NAME = "孙七";
		
		fillData(completedOrderDetails);
	}

	private void initListener(){
		left_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				back();
			}
		});
		bottom_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// 客户服务评价
				Intent intent =new Intent(CompletedOrderDetailsActivity.this,CustomerEvaluationActivity.class);
				intent.putExtra("projectId", PROJECT_ID);
				// The merchant ID comes from the app-wide shop ID, not from the order.
				intent.putExtra("merchantId", AppContext.getInstance().getShopId(mContext));
				startActivity(intent);
			}
		});
	}

}
