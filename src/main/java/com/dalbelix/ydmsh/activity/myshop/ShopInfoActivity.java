/*
 * Shows the merchant's registration and contact details. When loginUserType is 0, it fetches them
 * from the server and maps each JSON key of "data" into a ShopInfo. initShow then writes that
 * ShopInfo into MyTextView rows and reveals the parent-merchant and car-card rows based on the
 * user's merchant type. Any other user type fills the rows with fixed sample values instead.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.bean.ShopInfo;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.StringUtils;
import com.dalbelix.ydmsh.wight.MyTextView;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 店铺信息
 * 
 */
public class ShopInfoActivity extends BaseActivity {
	private LinearLayout left_back;
	private TextView ab_title;
	private MyTextView fullname;
	private MyTextView name;
	private MyTextView shopid;
	private MyTextView tradeCode;
	private MyTextView registerFund;
	private MyTextView mainBusinessNames;
	private MyTextView principalName;
	private MyTextView principalPhone;
	private MyTextView peopleName;
	private MyTextView peopleId;
	private MyTextView peoplePhone;
	private MyTextView phone;
	private MyTextView email;
	private MyTextView weixin;
	private MyTextView qq;
	private MyTextView address;
	private MyTextView merchant_name;
	private MyTextView carnum;
	/**
	 * Parent-merchant and car-card rows; only initShow makes them visible, and initLocalDatas
	 * leaves them as the layout sets them.
	 */
	private LinearLayout merchant_name_ll;
	private LinearLayout car_ll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopinfo);
		initViews();
		// Type 0 loads from the server; any other value shows the local sample data and makes no
		// request.
		if (AppContext.getInstance().loginUserType==0) {
			findShopInfo();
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
		ab_title.setText("店铺信息");
		
		fullname = (MyTextView) findViewById(R.id.fullname);
		name = (MyTextView) findViewById(R.id.name);
		shopid = (MyTextView) findViewById(R.id.shopid);
		tradeCode = (MyTextView) findViewById(R.id.tradeCode);
		registerFund = (MyTextView) findViewById(R.id.registerFund);
		mainBusinessNames = (MyTextView) findViewById(R.id.mainBusinessNames);
		principalName = (MyTextView) findViewById(R.id.principalName);
		principalPhone = (MyTextView) findViewById(R.id.principalPhone);
		peopleName = (MyTextView) findViewById(R.id.peopleName);
		peopleId = (MyTextView) findViewById(R.id.peopleId);
		peoplePhone = (MyTextView) findViewById(R.id.peoplePhone);
		phone = (MyTextView) findViewById(R.id.phone);
		email = (MyTextView) findViewById(R.id.email);
		weixin = (MyTextView) findViewById(R.id.weixin);
		qq = (MyTextView) findViewById(R.id.qq);
		address = (MyTextView) findViewById(R.id.address);
		merchant_name = (MyTextView) findViewById(R.id.merchant_name);
		carnum = (MyTextView) findViewById(R.id.carnum);
		merchant_name_ll = (LinearLayout) findViewById(R.id.merchant_name_ll);
		car_ll = (LinearLayout) findViewById(R.id.car_ll);
	}
	/**
	 * 查找商户信息
	 */
	private void findShopInfo(){
		RequstClient.findShopInfo(new CustomResponseHandler(this, true) {
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					String status = obj.getString("status");
					// A non-"100" status shows the server message and leaves every row at its
					// layout default.
					if (!status.equals("100")) {
						String msg = obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
					} else {
						// Re-parses "data" from its string form, which works whether the server
						// sends a nested object or JSON text.
						JSONObject data = new JSONObject(obj.getString("data"));
						ShopInfo shopInfo = new ShopInfo();
						shopInfo.setShopfullName(data.getString("FULL_NAME"));
						shopInfo.setShopName(data.getString("NAME"));
						shopInfo.setShopId(data.getString("ID"));
						shopInfo.setTradeCode(data.getString("TRADE_CERTIFICATE_CODE"));
						shopInfo.setRegisterFund(data.getString("REGISTER_FUND"));
						shopInfo.setMainBusinessNames(data.getString("mainBusinessNames"));
						shopInfo.setPeopleId(data.getString("LEGAL_PEOPLE_CERT_NBR"));
						shopInfo.setPeopleName(data.getString("LEGAL_PEOPLE_NAME"));
						shopInfo.setPrincipalName(data.getString("PRINCIPAL_NAME"));
						shopInfo.setPrincipalPhone(data.getString("PRINCIPAL_PHONE"));
						shopInfo.setPeoplePhone(data.getString("PRINCIPAL_PHONE"));
						shopInfo.setPhone(data.getString("PHONE"));
						shopInfo.setEmail(data.getString("EMAIL"));
						shopInfo.setWeixin(data.getString("WECHAT"));
						shopInfo.setQq(data.getString("QQ"));
						shopInfo.setAddress(data.getString("ADDRESS"));
						shopInfo.setParent_merchant_name(data.getString("PARENT_MERCHANT_NAME"));
						// Every key above is required: if any one is missing, getString throws and
						// nothing at all is displayed.
						shopInfo.setCar_cards_nbr(data.getString("CAR_CARDS_NBR"));
						initShow(shopInfo);
					}
				} catch (Exception e) {
					// Parse errors end here silently; initShow is not reached, so the rows stay
					// empty.
					e.getMessage();
				}
			}
		});
	}
	
	private void initShow(ShopInfo shopInfo){
		fullname.setTextStr(shopInfo.getShopfullName());
		name.setTextStr(shopInfo.getShopName());
		shopid.setTextStr(shopInfo.getShopId());
		tradeCode.setTextStr(shopInfo.getTradeCode());
		registerFund.setTextStr(shopInfo.getRegisterFund());
		mainBusinessNames.setTextStr(shopInfo.getMainBusinessNames());
		principalName.setTextStr(shopInfo.getPrincipalName());
		principalPhone.setTextStr(shopInfo.getPrincipalPhone());
		peopleName.setTextStr(shopInfo.getPeopleName());
		// The legal person's ID number is masked by StringUtils.replaceIdStar before display.
		peopleId.setTextStr(StringUtils.replaceIdStar(shopInfo.getPeopleId()));
		peoplePhone.setText(shopInfo.getPeoplePhone());
		phone.setTextStr(shopInfo.getPhone());
		email.setTextStr(shopInfo.getEmail());
		weixin.setTextStr(shopInfo.getWeixin());
		qq.setTextStr(shopInfo.getQq());
		address.setTextStr(shopInfo.getAddress());
		//店铺级别不为1时展示上级商户，店铺级别为3时展示用车卡号
		if (!AppContext.getInstance().user.getMerchantType().equals("1")) {
			// Needs AppContext.user and its merchant type to be non-null. For example, type "1"
			// shows neither extra row, "2" shows only the parent merchant, and "3" shows both the
			// parent merchant and the car-card number.
			merchant_name.setTextStr(shopInfo.getParent_merchant_name());
			merchant_name_ll.setVisibility(View.VISIBLE);
		}
		if (AppContext.getInstance().user.getMerchantType().equals("3")) {
			// A null car-card number is shown as an empty string.
			carnum.setTextStr(shopInfo.getCar_cards_nbr()==null?"":shopInfo.getCar_cards_nbr());
			car_ll.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 初始化本地演示数据
	 */
	private void initLocalDatas() {
		// Fixed sample values; the ID number and the two phones go through the same masking
		// helpers as the server path.
		fullname.setText("示例商贸有限公司");
		name.setText("示例商贸(总店)");
		shopid.setText("100000001");
		tradeCode.setText("000000000000001");
		registerFund.setText("1000万");
		mainBusinessNames.setText("SPA");
		principalName.setText("张三");

		principalPhone.setText("13800000000");
		peopleName.setText("张三");
		peopleId.setText(StringUtils.replaceIdStar("110101199001010000"));
		
		peoplePhone.setText(StringUtils.replacePhoneStar("13900000000"));
		phone.setText(StringUtils.replacePhoneStar("13900000000"));
		
		email.setText("demo@example.com	");
		weixin.setText("10000000");
		qq.setText("10000000");
		address.setText("示例市示例区示例路1号");
	}

}
