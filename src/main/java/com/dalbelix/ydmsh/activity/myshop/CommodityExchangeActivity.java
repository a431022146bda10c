/*
 * Runs the gift-exchange screen for a single item whose ID arrives in the intent extra "ID".
 * initData sets the quantity to 1 and requests the item's details. When the reply has status
 * "100", Gson maps its data into a CommodityExchangeInit, and fillData displays it and seeds the
 * score fields. The plus and minus controls change the quantity and recompute the displayed total.
 * The exchange button checks the total against the available score and validates the contact
 * fields, then submits the order; on success a dialog offers a link to the exchange records.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.bean.CommodityExchangeInit;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.StringUtils;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @描述: 礼品兑换
 */
public class CommodityExchangeActivity extends BaseActivity {

	private TextView ab_title;
	private LinearLayout left_back;


	private ImageView image;	//商品图片

	private TextView NAME;	//商品名称

	private TextView REMARK;	//商品描述

	private TextView SCORE_PRICE;	//礼品积分

	private TextView restScore;	//剩余积分

	private TextView minus;	//减号

	private TextView plus;	//加号

	private TextView commodityNum;	//礼品数

	private TextView RULE_DESC;	//服务规则


	private TextView total_score;	//总计积分

	private EditText principalName;	//联系人姓名

	private EditText principalPhone;	//联系人电话

	private EditText ADDRESS;	//收货地址

	private TextView exchange;	//兑换

	private TextView PHONE;	//平台电话

	/**
	 * Set only by the init request's success branch; fillData reads it, so fillData must not run
	 * before that reply arrives.
	 */
	private CommodityExchangeInit commodityExchangeInit;

	private String ID;

	/**
	 * Selected quantity. It starts at 1 and is sent to the server as a string.
	 */
	private int Num;

	/**
	 * Per-item score parsed in fillData; after every quantity change, total_score_price is
	 * recomputed as score_price times Num.
	 */
	private int score_price;
	private int total_score_price;

	/**
	 * Available score parsed in fillData; saveCommodityExchange compares the total against it
	 * before sending anything.
	 */
	private int rest_score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_exchange);

		initViews();
		initData();
		initListener();

	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("礼品兑换");
		image = (ImageView) findViewById(R.id.image);
		NAME = (TextView) findViewById(R.id.NAME);
		REMARK = (TextView) findViewById(R.id.REMARK);
		SCORE_PRICE = (TextView) findViewById(R.id.SCORE_PRICE);
		restScore = (TextView) findViewById(R.id.restScore);
		minus = (TextView) findViewById(R.id.minus);
		plus = (TextView) findViewById(R.id.plus);
		commodityNum = (TextView) findViewById(R.id.commodityNum);
		RULE_DESC = (TextView) findViewById(R.id.RULE_DESC);
		PHONE = (TextView) findViewById(R.id.PHONE);
		total_score = (TextView) findViewById(R.id.total_score);
		exchange = (TextView) findViewById(R.id.exchange);
		principalName = (EditText) findViewById(R.id.principalName);
		principalPhone = (EditText) findViewById(R.id.principalPhone);
		ADDRESS = (EditText) findViewById(R.id.ADDRESS);
	}

	private void initData() {
		ID = getIntent().getStringExtra("ID");
		Num = 1;

		commodityExchangeInit();
	}

	private void initListener() {
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		minus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Num never drops below 1. For example, with score_price 50 and Num 3, one tap
				// gives Num 2 and a total of 100.
				if (Num > 1) {
					Num = Num -1;
					commodityNum.setText(Num + "");
					total_score_price = score_price * Num;
					total_score.setText(total_score_price + "积分");
				}
			}
		});

		plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is no upper limit here; the available score is checked only when
				// exchanging.
				Num = Num + 1;
				commodityNum.setText(Num + "");
				total_score_price = score_price * Num;
				total_score.setText(total_score_price + "积分");
			}
		});

		exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveCommodityExchange();
			}
		});

	}


	private void fillData() {
		ImageManager.Load(commodityExchangeInit.URL, image);

		NAME.setText(commodityExchangeInit.NAME);
		REMARK.setText(commodityExchangeInit.REMARK);
		SCORE_PRICE.setText(commodityExchangeInit.SCORE_PRICE + "积分");
		restScore.setText("我的可用积分：" + commodityExchangeInit.restScore);
		RULE_DESC.setText(commodityExchangeInit.RULE_DESC);
		PHONE.setText(commodityExchangeInit.PHONE);
		// The total starts at one item's score because Num is 1 when the data first loads.
		total_score.setText(commodityExchangeInit.SCORE_PRICE + "积分");
		principalName.setText(commodityExchangeInit.principalName);
		principalPhone.setText(commodityExchangeInit.principalPhone);
		ADDRESS.setText(commodityExchangeInit.ADDRESS);

		// SCORE_PRICE and restScore are parsed from the bean's text. A non-numeric value throws
		// here, inside the caller's try block, after the labels above have already been set.
		score_price = Integer.valueOf(commodityExchangeInit.SCORE_PRICE);
		rest_score = Integer.valueOf(commodityExchangeInit.restScore);
		total_score_price = score_price;
	}

	/**
	 * 兑换礼品初始化数据
	 */
	private void commodityExchangeInit() {
		RequstClient.commodityExchangeInit(ID, new CustomResponseHandler(this, true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						commodityExchangeInit = new Gson().fromJson(obj.getString("data"), CommodityExchangeInit.class);

						fillData();
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(CommodityExchangeActivity.this.mContext, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}

	/**
	 * 保存礼品兑换信息
	 */
	private void saveCommodityExchange() {

		// The checks run in order: score, name, phone presence, phone format, address; only the
		// first failure is toasted. For example, with 120 available and a total of 150, this
		// branch stops before any field is read.
		if (total_score_price > rest_score) {
			Toast.makeText(this, "积分不足,不能兑换！", Toast.LENGTH_LONG).show();
		} else {
			String Name = principalName.getText().toString();
			// Whitespace-only input counts as empty because the text is trimmed before the length
			// test.
			if (Name == null || Name.trim().length() == 0) {
				Toast.makeText(this, "请填写联系人姓名", Toast.LENGTH_LONG).show();
			} else {
				String Phone = principalPhone.getText().toString();
				if (Phone == null || Phone.trim().length() == 0) {
					Toast.makeText(this, "请填写联系人电话", Toast.LENGTH_LONG).show();
				} else if (!StringUtils.isPhoneNumber(Phone)) {
					Toast.makeText(this, getResources().getString(R.string.phone_disenable), Toast.LENGTH_LONG).show();
				} else {

					String address = ADDRESS.getText().toString();
					if (address == null || address.trim().length() == 0) {
						Toast.makeText(this, "请填写收货地址", Toast.LENGTH_LONG).show();
					} else {
						// The total and the available score are not sent; the server receives the
						// item ID, the contact details, the address and the quantity.
						RequstClient.saveCommodityExchange(ID, Name, Phone, address, Num + "", new CustomResponseHandler(this, true) {
							@Override
							public void onFinish() {
								super.onFinish();
							}

							@Override
							public void onSuccess(int statusCode, Header[] headers, String content) {
								super.onSuccess(statusCode, headers, content);
								try {
									JSONObject obj = new JSONObject(content);
									if (obj.getString("status").equals("100")) {
										// Reached only on status "100"; the activity stays open
										// behind the dialog until the record link is tapped.
										CommodityExchangeActivity.this.showDialog();
									} else {
										String msg = obj.getString("msg");
										Toast.makeText(CommodityExchangeActivity.this.mContext, msg, Toast.LENGTH_LONG).show();
									}
								} catch (Exception e) {
									e.getMessage();
								}
							}
						});
					}
				}
			}
		}


	}

	/**
	 * 显示积分兑换成功的弹框信息
	 */
	private void showDialog() {

		final Dialog dialog = new Dialog(this, R.style.dialog_with_alpha);
		final View view = View.inflate(this, R.layout.exchange_dialog, null);
		TextView look_record = (TextView) view.findViewById(R.id.look_record);
		look_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CommodityExchangeActivity.this, IntegralMallActivity.class);
				intent.putExtra("item", 2);
				startActivity(intent);
				// finish removes this screen, so pressing back from the records page does not
				// return to the filled-in exchange form.
				finish();
			}
		});
		dialog.setContentView(view);

		Window dialogWindow = dialog.getWindow();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The width is 80% of the display width, truncated to an int; for example, 1080 pixels
		// gives 864. The height keeps the window's current value.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8

		dialogWindow.setAttributes(p);

		// Touches outside the dialog do not close it. The record link is the only action this code
		// gives it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
