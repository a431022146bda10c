/*
 * Lets the user pick a follow-up message template for a customer. A fixed list of four categories
 * is built locally and shown in a list. Tapping one opens FollowUpDetailListActivity for a result,
 * and the chosen text that comes back fills the edit box. The SMS, WeChat and save-as-template
 * rows only show a toast.
 */
package com.dalbelix.ydmsh.activity.archives;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.adapter.FollowUpAdapter;
import com.dalbelix.ydmsh.bean.FollowUpBean;

import java.util.ArrayList;

/**
 * 跟进客户
 *
 */
public class FollowUpActivity extends BaseActivity {

	private LinearLayout left_back;
	private TextView ab_title;
	private LinearLayout follow_up_duanxin_layout;
	private LinearLayout follow_up_weixin_layout;
	private LinearLayout follow_up_muban_layout;
	private EditText follow_up_edit;
	private ListView follow_up_list;
	private FollowUpAdapter adapter;
	private String customerID;
	/**
	 * Request code that ties the detail screen's result back to onActivityResult.
	 */
	private int DETAIL_NUM = 1;
	private TextView right_text;
	private ImageView color_line;
	/**
	 * detail_id and detail_content are set only by a matching result; only the content is shown,
	 * the id is just stored.
	 */
	private String detail_id;
	private String detail_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followup);
		customerID = getIntent().getStringExtra("customerID");
		initViews();
		initListener();
		// Runs after initViews because it sets the adapter and click listener on follow_up_list.
		getData();
	}

	private void initViews() {
		left_back = (LinearLayout) findViewById(R.id.left_back);
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("跟进客户");
		follow_up_duanxin_layout = (LinearLayout) findViewById(R.id.follow_up_duanxin_layout);
		follow_up_weixin_layout = (LinearLayout) findViewById(R.id.follow_up_weixin_layout);
		follow_up_muban_layout = (LinearLayout) findViewById(R.id.follow_up_muban_layout);
		follow_up_edit = (EditText) findViewById(R.id.follow_up_edit);
		follow_up_list = (ListView) findViewById(R.id.follow_up_list);

	}

	// 数据
	private void getData() {
		// The categories are hard-coded here, not loaded from the server; each count is a string
		// passed to the adapter as is.
		ArrayList<FollowUpBean> dataList = new ArrayList<FollowUpBean>();
		FollowUpBean bean1 = new FollowUpBean();
		bean1.setId("001");
		bean1.setName("我的模板");
		bean1.setNum("3");
		dataList.add(bean1);
		FollowUpBean bean2 = new FollowUpBean();
		bean2.setId("002");
		bean2.setName("护肤");
		bean2.setNum("12");
		dataList.add(bean2);
		FollowUpBean bean3 = new FollowUpBean();
		bean3.setId("003");
		bean3.setName("客户激活");
		bean3.setNum("23");
		dataList.add(bean3);
		FollowUpBean bean4 = new FollowUpBean();
		bean4.setId("004");
		bean4.setName("客户回访");
		bean4.setNum("8");
		dataList.add(bean4);
		adapter = new FollowUpAdapter(this, dataList);
		follow_up_list.setAdapter(adapter);
		follow_up_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The position maps directly to the adapter's list, so the item's id and name are
				// forwarded as the "id" and "name" extras.
				FollowUpBean item = adapter.getItem(arg2);
				Intent intent = new Intent(FollowUpActivity.this,
						FollowUpDetailListActivity.class);
				intent.putExtra("id", item.getId());
				intent.putExtra("name", item.getName());
				startActivityForResult(intent, DETAIL_NUM);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores cancelled results, other request codes and results without data, so the edit box
		// keeps its text in those cases.
		if (requestCode == DETAIL_NUM && resultCode == RESULT_OK && data!=null) {
			detail_id = data.getStringExtra("detail_id");
			detail_content = data.getStringExtra("detail_content");
			// Replaces any text already typed with the returned template content.
			follow_up_edit.setText(detail_content);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initListener() {
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		// These three handlers only show a toast with the row's label; they send or save nothing.
		follow_up_duanxin_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(FollowUpActivity.this, "短信", Toast.LENGTH_SHORT).show();
			}
		});
		follow_up_weixin_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(FollowUpActivity.this, "微信", Toast.LENGTH_SHORT).show();
			}
		});
		follow_up_muban_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(FollowUpActivity.this, "存为模板", Toast.LENGTH_SHORT).show();
			}
		});
	}

}
