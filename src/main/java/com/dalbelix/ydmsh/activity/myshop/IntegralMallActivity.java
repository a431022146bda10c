/*
 * Hosts four tabbed pages in content_frame and switches between them by hiding every fragment and
 * showing one within a single transaction. The tab to show comes from the "item" extra, read in
 * onCreate and again in onNewIntent when a new intent reaches this running instance. Those two
 * paths and the four tab buttons all go through setTabSelection. Each fragment field stays null
 * until its tab is first chosen; after that the same instance is hidden and shown again. initViews
 * must run before any tab is selected, since it assigns the buttons and fragmentManager that
 * setTabSelection uses.
 */
package com.dalbelix.ydmsh.activity.myshop;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.fragment.ExchangeRecordFragment;
import com.dalbelix.ydmsh.activity.fragment.IntegralRuleFragment;
import com.dalbelix.ydmsh.activity.fragment.MyIntegralFragment;
import com.dalbelix.ydmsh.activity.fragment.commodity.CommodityListFragment2;

public class IntegralMallActivity extends BaseActivity implements
		View.OnClickListener
{
	private TextView ab_title;
	private LinearLayout left_back;
	private FragmentManager fragmentManager;
	private Button tab1,tab2,tab3,tab4;
	/**
	 * This field has the same name as its class; where the name is used as a value it refers to
	 * the field, and after new it names the type.
	 */
	private CommodityListFragment2 CommodityListFragment2;
	private MyIntegralFragment myIntegralFragment;
	private ExchangeRecordFragment exchangeRecordFragment;
	private IntegralRuleFragment integralRuleFragment;
	/**
	 * Tab index from 0 to 3; any other value selects no tab, leaving every button unselected and
	 * every fragment hidden.
	 */
	private int item = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_mall);
		// Defaults to the first tab when the extra is absent.
		item = getIntent().getIntExtra("item", 0);
		initViews();
		setOnListener();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		
		// setIntent replaces the stored intent, so getIntent returns the new one and its item
		// extra is read.
		setIntent(intent);
		item = getIntent().getIntExtra("item", 0);
		setTabSelection(item);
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
		ab_title.setText("积分商城");
		tab1 = (Button) findViewById(R.id.tab1);
		tab2 = (Button) findViewById(R.id.tab2);
		tab3 = (Button) findViewById(R.id.tab3);
		tab4 = (Button) findViewById(R.id.tab4);

		fragmentManager = getFragmentManager();
		// fragmentManager must be set before this call, since setTabSelection begins its
		// transaction on it.
		setTabSelection(item);
	}
	
	private void setOnListener()
	{
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		tab3.setOnClickListener(this);
		tab4.setOnClickListener(this);
	}

	public void setTabSelection(int index)
	{
		// Hiding every existing fragment and resetting every button before the switch leaves only
		// the chosen tab highlighted and its fragment visible.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		showNormal();
		switch (index)
		{
			case 0:
				tab1.setBackgroundResource(R.drawable.tab_selected);
				tab1.setTextColor(getResources().getColor(R.color.price_text));
				// The first selection adds the fragment, and later ones only show it, so the same
				// instance is reused.
				if (CommodityListFragment2 == null)
				{
					CommodityListFragment2 = new CommodityListFragment2();
					transaction.add(R.id.content_frame,
							CommodityListFragment2);
				}
				else
				{
					transaction.show(CommodityListFragment2);
				}
				break;
			case 1:
				tab2.setBackgroundResource(R.drawable.tab_selected);
				tab2.setTextColor(getResources().getColor(R.color.price_text));
				if (myIntegralFragment == null)
				{
					myIntegralFragment = new MyIntegralFragment();
					transaction.add(R.id.content_frame,
							myIntegralFragment);
				}
				else
				{
					transaction.show(myIntegralFragment);
				}
				break;
			case 2:
				tab3.setBackgroundResource(R.drawable.tab_selected);
				tab3.setTextColor(getResources().getColor(R.color.price_text));
				if (exchangeRecordFragment == null)
				{
					exchangeRecordFragment = new ExchangeRecordFragment();
					transaction.add(R.id.content_frame, exchangeRecordFragment);
				}
				else
				{
					transaction.show(exchangeRecordFragment);
					// Unlike the other tabs, the exchange-record fragment has initData called each
					// time it is shown again, but not when it is first added.
					exchangeRecordFragment.initData();
				}
				break;
			case 3:
				tab4.setBackgroundResource(R.drawable.tab_selected);
				tab4.setTextColor(getResources().getColor(R.color.price_text));
				if (integralRuleFragment == null)
				{
					integralRuleFragment = new IntegralRuleFragment();
					transaction.add(R.id.content_frame,
							integralRuleFragment);
				}
				else
				{
					transaction.show(integralRuleFragment);
				}
				break;
			default:
				break;
		}
		//同commit()方法功能基本相同, 只不过使用这个方法提交可以避免IllegalStateException，但有可能在Activity存储状态之后丢失操作。
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Only fragments that have already been created are hidden; null fields are skipped.
	 */
	private void hideFragments(FragmentTransaction transaction)
	{
		if (CommodityListFragment2 != null)
		{
			transaction.hide(CommodityListFragment2);
		}
		if (myIntegralFragment != null)
		{
			transaction.hide(myIntegralFragment);
		}
		if (exchangeRecordFragment != null)
		{
			transaction.hide(exchangeRecordFragment);
		}
		if (integralRuleFragment != null)
		{
			transaction.hide(integralRuleFragment);
		}
	}

	/**
	 * Resets all four buttons to the unselected background and text colour so that setTabSelection
	 * can then mark one.
	 */
	private void showNormal()
	{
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
		// Maps each tab button id to its index; clicks from any other view do nothing.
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
