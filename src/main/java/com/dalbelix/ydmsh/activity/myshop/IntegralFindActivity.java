/*
 * Shows a paged list of point records, with a total score above it, in an XListView. When
 * loginUserType is 0, onCreate fetches page 1 through queryScoreRecordListForApp, and the list's
 * refresh and load-more callbacks change pageIndex before fetching again. Any other value fills
 * the list once from fixed records built in initLocalDatas and turns both pull gestures off.
 * pageIndex and totalPageNum are shared between the callbacks and the response handler. One
 * adapter is created on the first non-empty result and reused for later pages.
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
import com.dalbelix.ydmsh.activity.adapter.IntegralFindAdapter;
import com.dalbelix.ydmsh.bean.Integral;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class IntegralFindActivity extends BaseActivity implements
		XListView.IXListViewListener
{
	/**
	 * Holds only the most recently parsed page (or the fixed list); each response replaces it
	 * rather than appending to it.
	 */
	private ArrayList<Integral> integrals;
	private TextView ab_title;
	private LinearLayout left_back;
	private XListView xListView;
	/**
	 * One-based page number sent with each request; onRefresh resets it to 1 and onLoadMore
	 * advances it.
	 */
	private int pageIndex = 1;
	/**
	 * Page count from the last successful response; it stays 0 until one arrives, so onLoadMore
	 * sends nothing before then.
	 */
	private int totalPageNum;
	private IntegralFindAdapter integralFindAdapter;
	private TextView integral;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integralfind);
		initViews();
		
		// Only loginUserType 0 queries the server; any other value shows the fixed local records.
		if (AppContext.getInstance().loginUserType == 0)
		{
			queryScoreRecordListForApp();
		}
		else
		{
			initLocalDatas();
		}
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
		ab_title.setText("积分查询");
		integral = (TextView) findViewById(R.id.integral);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setTheOnlyMark("IntegralFindActivity");
	}

	private void queryScoreRecordListForApp()
	{
		// The shop id comes from the logged-in user, and the page number is sent as a string.
		RequstClient.queryScoreRecordListForApp(AppContext.getInstance().user
				.getShopId(), pageIndex + "", new CustomResponseHandler(this,
				false)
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
					// Any status other than "100" shows the response's msg as a toast; a missing
					// key or malformed JSON throws into the catch below.
					if (obj.getString("status").equals("100"))
					{
						// Gson builds the data array into a List of Integral, which is cast here
						// to the field's ArrayList type.
						integrals = (ArrayList<com.dalbelix.ydmsh.bean.Integral>) new Gson()
								.fromJson(obj.getString("data"),
										new TypeToken<List<Integral>>()
										{
										}.getType());
						// The total and page count are set before the empty check, so they update
						// even when this page has no records.
						integral.setText(obj.getString("HIS_COUNT_SCORE"));
						totalPageNum = obj.getInt("totalPageNum");
						// A null or empty page leaves the adapter's current rows and the footer as
						// they were.
						if (integrals != null && integrals.size() > 0)
						{
							if (integralFindAdapter == null)
							{
								integralFindAdapter = new IntegralFindAdapter(
										IntegralFindActivity.this);
								xListView.setAdapter(integralFindAdapter);
							}
							// Page 1 replaces the adapter's rows and later pages append, so a
							// refresh drops every page loaded before it.
							if (pageIndex == 1)
							{
								integralFindAdapter.refresh(integrals);
							}
							else
							{
								integralFindAdapter.add(integrals);
							}
							// Example: with totalPageNum 3, pages 1 and 2 show the load-more
							// footer and page 3 hides it.
							if (pageIndex == totalPageNum)
							{
								xListView.hideFooter();
							}
							else
							{
								xListView.showFooter();
							}
						}
						// The refresh and load-more indicators are stopped here on status "100",
						// and below on other statuses and on parse errors.
						endUpData();
					}
					else
					{
						String msg = obj.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_LONG)
								.show();
						endUpData();
					}
				}
				catch (Exception e)
				{
					e.getMessage();
					endUpData();
				}
			}
		});
	}

	private void endUpData()
	{
		// Both indicators are stopped whichever gesture started the request.
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	@Override
	public void onRefresh()
	{
		pageIndex = 1;
		queryScoreRecordListForApp();
	}

	@Override
	public void onLoadMore()
	{
		// The page is advanced first and then checked against totalPageNum; no request is sent
		// once it passes the last page.
		pageIndex++;
		if (pageIndex <= totalPageNum)
		{
			queryScoreRecordListForApp();
		}
	}

	/**
	 * Builds nine records in three groups of three, the loop index varying each record's time and
	 * score text; for example i = 1 in the first loop gives the score "+12" and in the third gives
	 * "-15".
	 */
	private void initLocalDatas()
	{
		integrals = new ArrayList<Integral>();
		for (int i = 0; i < 3; i++)
		{
			Integral integral = new Integral();
			integral.setCREATE_DATE("2015-04-09 15:2" + i + ":1" + i);
			integral.setSCORE("+" + i + "2");
			integral.setSOURCE("登录积分");
			integrals.add(integral);
		}
		for (int i = 0; i < 3; i++)
		{
			Integral integral = new Integral();
			integral.setCREATE_DATE("2015-03-09 15:4" + i + ":12");
			integral.setSCORE("+" + i + "5");
			integral.setSOURCE("接单反应速度积分");
			integrals.add(integral);
		}
		for (int i = 0; i < 3; i++)
		{
			Integral integral = new Integral();
			integral.setCREATE_DATE("2015-02-09 15:3" + i + ":1" + i);
			integral.setSCORE("-" + i + "5");
			integral.setSOURCE("接单反应速度积分");
			integrals.add(integral);
		}
		if (integralFindAdapter == null)
		{
			integralFindAdapter = new IntegralFindAdapter(this);
			xListView.setAdapter(integralFindAdapter);
		}
		integralFindAdapter.refresh(integrals);
		// Both pull gestures, enabled in initViews, are switched off for this fixed list.
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
		this.integral.setText("5645");
	}
}
