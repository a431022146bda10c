/*
 * Collects an application to join as either of two applicant types, chosen with two toggle labels
 * that set usertype to "4" or "5". The city row opens a CityDialog whose callback stores province,
 * city and area in fields and shows them joined by spaces. The submit button runs checkInfo first
 * and calls mobileApplyUp only when it returns true; that call sends the type, the stored region
 * fields and every text field through RequstClient.mobileApplyUp. A JSON reply with status "100"
 * shows a confirmation toast and closes the screen, and any other status shows the server's msg
 * text.
 */
package com.dalbelix.ydmsh.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.StringUtils;
import com.dalbelix.ydmsh.wight.city.CityDialog;
import com.dalbelix.ydmsh.wight.city.CityDialog.BackCityListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

public class ApplyJoinActivity extends BaseActivity{

	
	
	private TextView ab_title;
	private LinearLayout left_back;
	//所属公司
	private TextView business,supplier;
	//地址
	 private LinearLayout	ll_city;//城市
	 private	TextView citytext;
	 
	 private 	EditText address;
	 //公司名称
	 private EditText companyName;
	 //联系人
	 private 	EditText contactName;
	 //联系电话
	 private EditText phone;
	 //微信账号
	 private EditText wenxin;
	 //邮箱
	 private EditText email;
	 //推荐人
	 private EditText recommended;
	 //提交按钮
	 private Button send_btn;
	 
	 /**
	  * Starts as "4" to match the business label, which initView marks selected; the two label
	  * listeners keep the highlight and this value in step.
	  */
	 private String usertype="4";//类型
	 //省市县
	 private String provinceText,cityText,areaText;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 	super.onCreate(savedInstanceState);
	 	setContentView(R.layout.activity_applyjoin);
	 	initView();
	 	setListener();
	 }
	 
	 private void initView() {
	 	left_back = (LinearLayout) findViewById(R.id.left_back);
	 	left_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				back();
			}
		});
	 	ab_title = (TextView) findViewById(R.id.ab_title);
	 	ab_title.setText("申请加入");
	 	ll_city = (LinearLayout)findViewById(R.id.ll_city);
	 	citytext = (TextView)findViewById(R.id.citytext);
		business = (TextView) findViewById(R.id.business);
		// Selected by default so the highlighted label agrees with the initial usertype of "4".
		business.setSelected(true);
		supplier = (TextView) findViewById(R.id.supplier);
		address = (EditText)findViewById(R.id.address);
		companyName = (EditText)findViewById(R.id.companyName);
		contactName = (EditText)findViewById(R.id.contactName);
		phone = (EditText)findViewById(R.id.phone);
		wenxin = (EditText)findViewById(R.id.wenxin);
		email = (EditText)findViewById(R.id.email);
		recommended = (EditText)findViewById(R.id.recommended);
		send_btn = (Button) findViewById(R.id.send_btn);
	 }
	 
	 private void setListener() {
	 	business.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				business.setSelected(true);
				supplier.setSelected(false);
				usertype="4";
			}
		});
	 	supplier.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				business.setSelected(false);
				supplier.setSelected(true);
				usertype="5";
			}
		});
	 	send_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(checkInfo()){
					mobileApplyUp();
				}
			}
		});
	 	ll_city.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CityDialog cityDialog =new CityDialog(ApplyJoinActivity.this);							
				cityDialog.show();
				cityDialog.setOnBackCityListener(new BackCityListener() {
					
					@Override
					public void onBackCity(String province, String city,
							String area) {
						ApplyJoinActivity.this.provinceText=province;
						ApplyJoinActivity.this.cityText=city;
						ApplyJoinActivity.this.areaText=area;
						citytext.setText(province+" "+city+" "+area);
					}
				});
			}
		});
	 }
	 private boolean checkInfo(){
			// Checks run in order and only the first failing one shows a toast; flag becomes true
			// only when none fails.
			boolean flag =false;
			String companyNameText = companyName.getText().toString();
			String contactNameText = contactName.getText().toString();
			String phoneText = phone.getText().toString();
			String emailText = email.getText().toString();
			Pattern emial_pattern = Pattern.compile("^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+((\\.[a-zA-Z0-9_-]{2,3}){1,2})$");
			Matcher pricess = emial_pattern.matcher(emailText);
			if(TextUtils.isEmpty(companyNameText)){
				Toast.makeText(this, getString(R.string.companyName_is_null), Toast.LENGTH_LONG)
				.show();
			}else if(TextUtils.isEmpty(contactNameText)){
				Toast.makeText(this, getString(R.string.contactName_is_null), Toast.LENGTH_LONG)
				.show();
			}else if(TextUtils.isEmpty(phoneText)){
				Toast.makeText(this, getString(R.string.phone_is_null), Toast.LENGTH_LONG)
				.show();
			}else if(!StringUtils.isPhoneNumber(phoneText)){
				Toast.makeText(this, getString(R.string.phone_disenable), Toast.LENGTH_LONG)
				.show();
			}else if(!TextUtils.isEmpty(emailText)&&!pricess.matches()){
				Toast.makeText(this, "邮箱格式错误", Toast.LENGTH_LONG)
				.show();
			}else{
				flag=true;
			}
			
			return flag;
		}
	 //提交附能接口
	 private void mobileApplyUp(){
		 // Text fields are read again here rather than reusing the values checkInfo saw; wenxin,
		 // address and recommended may be empty.
		 RequstClient.mobileApplyUp(usertype,provinceText,cityText,areaText,
				 address.getText().toString(),companyName.getText().toString(),contactName.getText().toString()
				 ,phone.getText().toString(),wenxin.getText().toString(),email.getText().toString(),
				 recommended.getText().toString(), new CustomResponseHandler(ApplyJoinActivity.this, true){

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
								// Only status "100" counts as success; finishing the activity
								// returns the user to the previous screen.
								if(status.equals("100")){
									Toast.makeText(ApplyJoinActivity.this, "您的信息提交成功，稍后我们会有工作人员与您联系", Toast.LENGTH_LONG)
									.show();
									ApplyJoinActivity.this.finish();
								}else{
									// If msg is absent, getString throws and the catch below ends
									// the handler without a toast.
									String msg = obj.getString("msg");
									Toast.makeText(ApplyJoinActivity.this, msg, Toast.LENGTH_LONG)
									.show();
								}
							} catch (Exception e) {
								e.getMessage();
							}
						}
					});
	 }
}
