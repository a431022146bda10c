/*
 * Lets a user add a branch shop by entering a branch ID, a license number and a legal
 * representative's name. The add button first runs checkInfo, which stops at the first empty field
 * and toasts a prompt for it. Only when all three fields are filled does addShop send them to the
 * server. A reply with status "100" carries a nested data string whose "code" is forwarded to
 * GenerateActivity, followed by a success toast; any other status shows the server's msg.
 */
package com.dalbelix.ydmsh.activity.myshop;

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
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @描述: 添加分店
 */
public class AddShopActivity extends BaseActivity {

	private TextView ab_title;
	private LinearLayout left_back;

	private EditText id; // 分店ID

	private EditText code; // 执照号

	private EditText name; // 法人姓名

	private Button bottom_add; // 底部--添加按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addshop);

		initViews();
		setListener();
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
		ab_title.setText("添加分店");

		id = (EditText) findViewById(R.id.id);
		code = (EditText) findViewById(R.id.code);
		name = (EditText) findViewById(R.id.name);
		bottom_add = (Button) findViewById(R.id.bottom_add);
	}

	private void setListener() {
		bottom_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkInfo()) {
					String shopId = id.getText().toString();
					String brandCode = code.getText().toString();
					String rname = name.getText().toString();

					// The arguments go in the order ID, name, license number, which matches
					// addShop's parameters rather than the order the fields were read.
					addShop(shopId, rname, brandCode);
				}
			}
		});
	}

	/**
	 * 添加分店
	 * 
	 * @param shopId
	 * @param name
	 * @param code
	 */
	private void addShop(String shopId, String name, String code) {
		RequstClient.addShop(shopId, name, code, new CustomResponseHandler(
				this, true) {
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
						// data arrives as a JSON string and must be parsed into its own JSONObject
						// before code can be read from it.
						JSONObject jsonObject = new JSONObject(obj.getString("data"));
						Intent intent = new Intent(AddShopActivity.this,
								GenerateActivity.class);
						intent.putExtra("code", jsonObject.getString("code"));
						startActivity(intent);
						// The toast is queued after GenerateActivity has been requested; finish is
						// never called, so this form stays in the back stack.
						Toast.makeText(AddShopActivity.this.mContext, "发送成功!", Toast.LENGTH_LONG)
								.show();

					} else {
						String msg = obj.getString("msg");
						Toast.makeText(AddShopActivity.this.mContext, msg,
								Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}

	/**
	 * Returns true only when all three fields are non-empty. The checks run in screen order, so an
	 * empty ID and an empty name produce only the ID prompt. Whitespace-only text passes, because
	 * TextUtils.isEmpty tests only length.
	 */
	private boolean checkInfo() {
		boolean flag = false;

		String id = this.id.getText().toString();
		String licensNumber = this.code.getText().toString();
		String rname = this.name.getText().toString();

		if (TextUtils.isEmpty(id)) {
			Toast.makeText(mContext, "请输入分店ID", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(licensNumber)) {
			Toast.makeText(mContext, "请输入执照号", Toast.LENGTH_LONG).show();
		} else if (TextUtils.isEmpty(rname)) {
			Toast.makeText(mContext, "请输入法人姓名", Toast.LENGTH_LONG).show();
		} else {
			flag = true;
		}
		return flag;
	}

}
