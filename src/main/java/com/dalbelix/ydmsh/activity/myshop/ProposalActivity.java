/*
 * Sends a complaint or suggestion typed by the user to the server. The button runs checkInfo and
 * posts the text with mobileComplaintUp only when the text is not empty. A response status of
 * "100" shows a success toast and closes the screen. Any other status shows the server's msg and
 * leaves the text in place for another try.
 */
package com.dalbelix.ydmsh.activity.myshop;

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

public class ProposalActivity extends BaseActivity
{
	private TextView ab_title;
	private LinearLayout left_back;
	private EditText content;
	private Button btn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_proposal);
		initViews();
		setListener();
	}

	private void initViews()
	{
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				back();
			}
		});
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("投诉/建议");

		content = (EditText) findViewById(R.id.content);
		btn = (Button) findViewById(R.id.btn);
	}

	private void setListener()
	{
		btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (checkInfo())
				{
					String contentText = content.getText().toString();
					mobileComplaintUp(contentText);
				}
			}
		});
	}

	
	private void mobileComplaintUp(String content)
	{
		RequstClient.mobileComplaintUp(content, new CustomResponseHandler(this,true)
		{
			@Override
			public void onFinish()
			{
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content)
			{
				super.onSuccess(statusCode, headers, content);
				try
				{
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100"))
					{
						Toast.makeText(ProposalActivity.this, "投诉成功!", Toast.LENGTH_LONG).show();
						finish();
					}
					else
					{
						// The screen stays open here, so the user can send the same text again.
						String msg = obj.getString("msg");
						Toast.makeText(ProposalActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				}
				catch (Exception e)
				{
					e.getMessage();
				}
			}
		});
	}

	/**
	 * Returns false and shows the content_is_null message only when the text is empty. Text made
	 * only of spaces passes, since TextUtils.isEmpty checks for null or zero length and nothing
	 * else.
	 */
	private boolean checkInfo()
	{
		boolean bool = true;
		String contentText = content.getText().toString();
		if (TextUtils.isEmpty(contentText))
		{
			bool = false;
			Toast.makeText(this, getString(R.string.content_is_null), Toast.LENGTH_LONG).show();
		}
		return bool;
	}
}
