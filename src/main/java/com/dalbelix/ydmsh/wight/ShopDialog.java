/*
 * Centered, screen-wide, title-less shop navigation dialog that shows a grid of entry codes and
 * opens a shop screen for the chosen entry. The grid always holds "1" and "4", adding "2" only
 * when branchMerchantCount is positive and "3" only when mobilecartCount is positive, so counts 0
 * and 2 give "1", "3", "4". Views are looked up in onCreate, which runs on first show, and the
 * adapter receives this dialog together with the codes and merchant type.
 */
package com.dalbelix.ydmsh.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.OtherShopActivity;
import com.dalbelix.ydmsh.activity.ShopHomeActivity;
import com.dalbelix.ydmsh.activity.adapter.DialogHomeGridAdapter;
import com.dalbelix.ydmsh.activity.mobilevehicle.MobileVehicleListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城首页跳转
 */
public class ShopDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Context mContext;
	private ImageView close;
	private GridView mHomeGridView;
	private String merchantType;
	private int branchMerchantCount;
	private int mobilecartCount;

	/**
	 * Leaves mContext null and both counts at 0.
	 */
	public ShopDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_dialog);
		initView();
	}

	public ShopDialog(Activity context, String merchantType, int branchMerchantCount, int mobileCartsCount) {
		super(context, R.style.dialog_with_alpha);
		this.mContext = context;
		this.merchantType=merchantType;
		this.branchMerchantCount=branchMerchantCount;
		this.mobilecartCount=mobileCartsCount;
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shop_dialog);
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = metric.widthPixels;
		Window window = getWindow();
		window.setAttributes(p);
		 window.setGravity(Gravity.CENTER);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	private void initView() {

		close = (ImageView) findViewById(R.id.close);
		// Only close is registered here; the other ids handled in onClick are not looked up in
		// this class.
		close.setOnClickListener(this);
		mHomeGridView = (GridView) findViewById(R.id.mHomeGridView);
		List<String> strings = new ArrayList<>();
		strings.add("1");
		if (branchMerchantCount > 0) {
			strings.add("2");
		}
		if (mobilecartCount > 0) {
			strings.add("3");
		}

		strings.add("4");
		DialogHomeGridAdapter adapter = new DialogHomeGridAdapter(mContext,
				strings,merchantType,this);
		mHomeGridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.myshop: {

				this.dismiss();
				// myshop opens ShopHomeActivity, myshop1 OtherShopActivity and myshop2
				// MobileVehicleListActivity, each started from mContext.
				mContext.startActivity(new Intent(mContext,
						ShopHomeActivity.class));
			}
				break;
			case R.id.close: {
				this.dismiss();
			}
			break;
			case R.id.myshop1: {

				mContext.startActivity(
						new Intent(mContext, OtherShopActivity.class));//跳转至分店列表
				this.dismiss();
			}
				break;
			case R.id.myshop2: {
				this.dismiss();
				mContext.startActivity(new Intent(mContext, MobileVehicleListActivity.class));
			}
				break;

			default:
				break;
		}
	}

}
