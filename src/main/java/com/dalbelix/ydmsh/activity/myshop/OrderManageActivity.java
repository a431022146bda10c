/*
 * Presents orders under four tab buttons, each backed by a fragment in content_frame and switched
 * through setTabSelection by hiding all fragments and showing one. The first tab uses an
 * online-order fragment type and the second uses its own type. The third and fourth tabs are
 * separate instances of one type, told apart only by the code string passed to initData. onCreate
 * reads the starting tab from the "item" extra, the top-right text opens OrderActivity, and the
 * back area closes this screen with finish.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.fragment.OrderManageFragment;
import com.dalbelix.ydmsh.activity.fragment.OrderManageFragment2;
import com.dalbelix.ydmsh.activity.fragment.OrderManageFragment_online;
import com.dalbelix.ydmsh.activity.interrogation.OrderActivity;

/**
 * Order tabs in content_frame. Each tab's fragment is created on first selection and reused afterwards.
 */
public class OrderManageActivity extends BaseActivity implements
		View.OnClickListener
{
	private TextView ab_title;
	private LinearLayout left_back;
	private FragmentManager fragmentManager;
	private Button tab1,tab2,tab3,tab4;
	private OrderManageFragment_online orderManageFragment1;
	private OrderManageFragment2 orderManageFragment2;
	/**
	 * Two instances of one fragment class, kept apart only by the code each one receives in
	 * setTabSelection.
	 */
	private OrderManageFragment orderManageFragment3,orderManageFragment4;
	private ImageView top_home;
	private TextView top_right;
	/**
	 * Selected tab index, from 0 to 3.
	 */
	private int item = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordermanage);
		// With no "item" extra, index 1 selects the second tab.
		item = getIntent().getIntExtra("item", 1);
		
		initViews();
		setOnListener();
	}

	private void initViews()
	{
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("订单管理");
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});
		top_home = (ImageView) findViewById(R.id.iv_top_home);
		// This screen hides the top-bar home icon and shows the right-hand text, which opens
		// OrderActivity when tapped.
		top_home.setVisibility(View.GONE);
		top_right = (TextView) findViewById(R.id.iv_top_phone);
		top_right.setVisibility(View.VISIBLE);
		top_right.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(OrderManageActivity.this,OrderActivity.class);
				startActivity(intent);
			}
		});
		tab1 = (Button) findViewById(R.id.tab1);
		tab2 = (Button) findViewById(R.id.tab2);
		tab3 = (Button) findViewById(R.id.tab3);
		tab4 = (Button) findViewById(R.id.tab4);

		fragmentManager = getFragmentManager();
		// This call must follow the button and fragmentManager assignments above, since
		// setTabSelection uses both.
		setTabSelection(item);
	}
	
	private void setOnListener()
	{
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
	}

	/**
	 * Each call shows the fragment for the chosen tab. On first selection it is created and
	 * added, passing it a fixed code string. Fragments of the other tabs are hidden.
	 */
	public void setTabSelection(int index)
	{
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		showNormal();
		// The tabs map to fixed codes: index 0 to "100", 1 to "300", 2 to "500" and 3 to "2000".
		// Any other index commits a transaction that only hides fragments.
		switch (index)
		{
			case 0:
				tab1.setBackgroundResource(R.drawable.tab_selected);
				tab1.setTextColor(getResources().getColor(R.color.pink));

				if (orderManageFragment1 == null)
				{
					orderManageFragment1 = new OrderManageFragment_online();
					// The code is passed before the fragment is added and the transaction
					// committed.
					orderManageFragment1.initData("100");
					transaction.add(R.id.content_frame, orderManageFragment1);
				}
				else
				{
					transaction.show(orderManageFragment1);
				}
				break;
			case 1:
				tab2.setBackgroundResource(R.drawable.tab_selected);
				tab2.setTextColor(getResources().getColor(R.color.pink));

				if (orderManageFragment2 == null)
				{
					orderManageFragment2 = new OrderManageFragment2();
					orderManageFragment2.initData("300");
					transaction.add(R.id.content_frame, orderManageFragment2);
				}
				else
				{
					transaction.show(orderManageFragment2);
				}
				break;
			case 2:
				tab3.setBackgroundResource(R.drawable.tab_selected);
				tab3.setTextColor(getResources().getColor(R.color.pink));

				if (orderManageFragment3 == null)
				{
					orderManageFragment3 = new OrderManageFragment();
					orderManageFragment3.initData("500");
					transaction.add(R.id.content_frame, orderManageFragment3);
				}
				else
				{
					transaction.show(orderManageFragment3);
				}
				break;
			case 3:
				tab4.setBackgroundResource(R.drawable.tab_selected);
				tab4.setTextColor(getResources().getColor(R.color.pink));

				if (orderManageFragment4 == null)
				{
					// A second instance of the same class as tab 3, differing only in the code it
					// is given.
					orderManageFragment4 = new OrderManageFragment();
					orderManageFragment4.initData("2000");
					transaction.add(R.id.content_frame, orderManageFragment4);
				}
				else
				{
					// Showing a fragment again does not call initData, so each fragment keeps the
					// code it was given when created.
					transaction.show(orderManageFragment4);
				}
				break;
			default:
				break;
		}
		//同commit()方法功能基本相同, 只不过使用这个方法提交可以避免IllegalStateException，但有可能在Activity存储状态之后丢失操作。
		transaction.commitAllowingStateLoss();
	}

	/**
	 * This hides the instance held in each field; setTabSelection creates each one only once.
	 */
	private void hideFragments(FragmentTransaction transaction)
	{
		if (orderManageFragment1 != null)
		{
			transaction.hide(orderManageFragment1);
		}
		if (orderManageFragment2 != null)
		{
			transaction.hide(orderManageFragment2);
		}
		if (orderManageFragment3 != null)
		{
			transaction.hide(orderManageFragment3);
		}
		if (orderManageFragment4 != null)
		{
			transaction.hide(orderManageFragment4);
		}
	}

	private void showNormal()
	{
		// Clears every tab to the unselected look before setTabSelection marks one with the pink
		// text colour.
		tab1.setBackgroundResource(R.drawable.tab_normal);
		tab2.setBackgroundResource(R.drawable.tab_normal);
		tab3.setBackgroundResource(R.drawable.tab_normal);
		tab4.setBackgroundResource(R.drawable.tab_normal);
		tab1.setTextColor(getResources().getColor(R.color.tab_normal));
		tab2.setTextColor(getResources().getColor(R.color.tab_normal));
		tab3.setTextColor(getResources().getColor(R.color.tab_normal));
		tab4.setTextColor(getResources().getColor(R.color.tab_normal));
	}

	@Override
	public void onClick(View view)
	{
		// Tab buttons map to indices 0 to 3 in order; ids from other views are ignored.
		switch (view.getId())
		{
			case R.id.tab1:
				setTabSelection(0);
				break;
			case R.id.tab2:
				setTabSelection(1);
				break;
			case R.id.tab3:
				setTabSelection(2);
				break;
			case R.id.tab4:
				setTabSelection(3);
				break;
			default:
				break;
		}
	}
}
