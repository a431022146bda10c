/*
 * Shows a three-tab screen of promotions (all, online and in-store), where each tab pairs a header
 * style with a fragment in one shared content frame. initView looks up any fragments the
 * FragmentManager already holds by tag, wires the back button and the tab clicks, then selects tab
 * 0. Each tab click first restyles the three headers and then calls setTabSelection, which in one
 * transaction hides every held fragment and then shows or lazily adds the chosen one. The three
 * fragment fields are the shared state: a null field means that tab's fragment has not been added
 * yet.
 */
package com.dalbelix.ydmsh.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.fragment.commodity.ActiveAllFragment;
import com.dalbelix.ydmsh.activity.fragment.commodity.ActiveOnlineFragment;
import com.dalbelix.ydmsh.activity.fragment.commodity.ActiveShopFragment;

/**
 * Registers itself as the click listener of the three tab layouts; the back button uses its own
 * anonymous listener instead.
 */
public class ActivityPreferentialActivity1 extends BaseActivity implements View.OnClickListener{
   

    /**
     * 顶部title 返回按钮 主页按钮
     */
	private TextView ab_title;
	private LinearLayout right_home;
	private LinearLayout left_back;
    
    /***
     * 顶部布局：全部活动 、线上活动、实体店活动
     */
    private LinearLayout ll_all_active; //全部活动
    private LinearLayout ll_online_active; //线上活动
    private LinearLayout ll_shop_active; //实体店活动
    
    //分开设置字体颜色（pink粉色，其余tab_normal）和底部线条颜色
    private TextView tv_all_active;
    private TextView tv_online_active;
    private TextView tv_shop_active;
    
    /**
     * Underline views, one under each tab: the selected one gets a pink background color and the
     * others get the tab_normal drawable.
     */
    private View all_active_line;
    private View online_active_line;
    private View shop_active_line;

   
    /**
     * fragment 全部活动、线上活动、实体店活动
     */
	private FragmentManager fragmentManager;
	/**
	 * Each field stays null until its fragment is either found by tag in initView or created in
	 * setTabSelection; hideFragments and setTabSelection both branch on that null check.
	 */
	private ActiveOnlineFragment onlineFragment;
	private ActiveShopFragment shopFragment;
	private ActiveAllFragment allFragment;
   
   
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferential1);
		initView();
	}

    /**
     * 
     * 初始化所有控件
     */
    private void initView() {
		// Looking fragments up by tag matters when the activity is recreated: the FragmentManager
		// restores the fragments it already holds, and reusing them keeps setTabSelection from
		// adding a second copy under the same tag. On a first launch all three lookups return
		// null.
		fragmentManager = getFragmentManager();
		allFragment = (ActiveAllFragment) fragmentManager.findFragmentByTag("allFragment");
		onlineFragment = (ActiveOnlineFragment) fragmentManager.findFragmentByTag("onlineFragment");
		shopFragment = (ActiveShopFragment) fragmentManager.findFragmentByTag("shopFragment");
		
		ab_title = (TextView) findViewById(R.id.ab_title);
		ab_title.setText("活动优惠");
		
		right_home = (LinearLayout) findViewById(R.id.right_home);
		right_home.setVisibility(View.GONE);//隐藏首页图标
		
		left_back = (LinearLayout) findViewById(R.id.left_back);//返回键
		left_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		
		//------------------------------------------------------------------
		
		tv_all_active = (TextView) findViewById(R.id.tv_all_active);
		tv_online_active = (TextView) findViewById(R.id.tv_online_active);
		tv_shop_active = (TextView) findViewById(R.id.tv_shop_active);
		
		all_active_line = findViewById(R.id.all_active_line);
		online_active_line = findViewById(R.id.online_active_line);
		shop_active_line = findViewById(R.id.shop_active_line);
		
		ll_all_active = (LinearLayout) findViewById(R.id.ll_all_active);
		ll_online_active = (LinearLayout) findViewById(R.id.ll_online_active);
		ll_shop_active = (LinearLayout) findViewById(R.id.ll_shop_active);
        //设置点击事件
		ll_all_active.setOnClickListener(this);
		ll_online_active.setOnClickListener(this);
		ll_shop_active.setOnClickListener(this);
		
		// Header styling and fragment selection are separate calls, so both must be made together
		// to keep the highlighted tab and the shown fragment in step; here tab 0 is both styled
		// and shown.
		setAllActiveTab(); //设置页面布局-全部活动
		setTabSelection(0); //设置默认第一个fragment
	}
    /**
     * 点击事件
    */
	@Override
	public void onClick(View view) {
		// A click on the tab already selected still runs setTabSelection, which shows the existing
		// fragment for that tab again.
		switch (view.getId()) {
		case R.id.ll_all_active:  //全部活动标签
            setAllActiveTab();
			setTabSelection(0);
			break;
		case R.id.ll_online_active: //线上活动标签 
			setOnlineActiveTab();
			setTabSelection(1);
			break;
		case R.id.ll_shop_active: //实体店活动标签
			setShopActiveTab();
			setTabSelection(2);
			break;
		default:
			break;
		}		
	}
	 /**
     * 
     * 根据传入的index参数来设置选中的fragment
     * 
     * 参数：0 全部活动，1 线上活动，2 实体店活动。
    */
	public void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// A fragment is built and added only the first time its tab is selected; later calls show
		// the instance held in the field.
		switch (index) {
		case 0:
			// 创建全部活动的Fragment并添加到界面上
			if (allFragment == null) {
	 			allFragment =new ActiveAllFragment();
	 			// The tag passed here must stay equal to the string initView looks up, or a
	 			// restored fragment is not found and a new one is added on top of it.
	 			transaction.add(R.id.active_content_frame, allFragment, "allFragment");
			} else {
				transaction.show(allFragment);
			}
			break;
		case 1:
			// 创建线上活动的Fragment并添加到界面上
			if (onlineFragment == null) {
	 			onlineFragment= new ActiveOnlineFragment();
				transaction.add(R.id.active_content_frame, onlineFragment, "onlineFragment");
			} else {
				transaction.show(onlineFragment);
			}
			break;
		case 2:
			// 创建实体店活动的Fragment并添加到界面上
			if (shopFragment == null) {
	 			shopFragment =new ActiveShopFragment();
				transaction.add(R.id.active_content_frame, shopFragment, "shopFragment");
			} else {
				transaction.show(shopFragment);
			}
			break;
		// An index outside 0 to 2 adds nothing, so once every held fragment is hidden the content
		// area shows no fragment.
		default:
			break;
		}
		// commitAllowingStateLoss lets the switch run even after the activity's state has been
		// saved, at the cost that such a change can be lost if that state is later restored.
		transaction.commitAllowingStateLoss();
	}
	
	 /**
     * 将所有的Fragment都置为隐藏状态。
     * 
     * (参数) transaction 用于对Fragment执行操作的事务
     */
	
	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments that exist are hidden. When the selected tab's fragment is hidden here,
		// the show that setTabSelection adds later in the same transaction wins, so it ends up
		// visible.
		if (allFragment != null) {
			transaction.hide(allFragment);
		}
		if (onlineFragment != null) {
			transaction.hide(onlineFragment);
		}
		if (shopFragment!= null) {
			transaction.hide(shopFragment);
		}
	}
	 /**
     * 设置全部活动标签
     */
	private void setAllActiveTab() {
		
		// Each of the three styling methods sets all nine views, so the result does not depend on
		// which tab was styled before. The chosen tab gets pink text, a pink underline and the
		// tab_selected background; the other two get tab_normal.
		tv_all_active.setTextColor(getResources().getColor(R.color.pink));
		tv_online_active.setTextColor(getResources().getColor(R.color.tab_normal));
		tv_shop_active.setTextColor(getResources().getColor(R.color.tab_normal));
		
		all_active_line.setBackgroundColor(getResources().getColor(R.color.pink));
		online_active_line.setBackgroundResource(R.drawable.tab_normal);
		shop_active_line.setBackgroundResource(R.drawable.tab_normal);
		
		ll_all_active.setBackgroundResource(R.drawable.tab_selected);
		ll_online_active.setBackgroundResource(R.drawable.tab_normal);
		ll_shop_active.setBackgroundResource(R.drawable.tab_normal);
	}
	 /**
     * 设置线上活动标签
     */
	private void setOnlineActiveTab() {
		
		tv_all_active.setTextColor(getResources().getColor(R.color.tab_normal));
		tv_online_active.setTextColor(getResources().getColor(R.color.pink));
		tv_shop_active.setTextColor(getResources().getColor(R.color.tab_normal));
		
		all_active_line.setBackgroundResource(R.drawable.tab_normal);
		online_active_line.setBackgroundColor(getResources().getColor(R.color.pink));
		shop_active_line.setBackgroundResource(R.drawable.tab_normal);
		
	    ll_all_active.setBackgroundResource(R.drawable.tab_normal);
		ll_online_active.setBackgroundResource(R.drawable.tab_selected);
		ll_shop_active.setBackgroundResource(R.drawable.tab_normal);
	}
	 /**
     * 设置实体店活动标签
     */
	private void setShopActiveTab() {
		
		tv_all_active.setTextColor(getResources().getColor(R.color.tab_normal));
		tv_online_active.setTextColor(getResources().getColor(R.color.tab_normal));
		tv_shop_active.setTextColor(getResources().getColor(R.color.pink));

		all_active_line.setBackgroundResource(R.drawable.tab_normal);
		online_active_line.setBackgroundResource(R.drawable.tab_normal);
		shop_active_line.setBackgroundColor(getResources().getColor(R.color.pink));
	
	    ll_all_active.setBackgroundResource(R.drawable.tab_normal);
		ll_online_active.setBackgroundResource(R.drawable.tab_normal);
		ll_shop_active.setBackgroundResource(R.drawable.tab_selected);
	}
}
