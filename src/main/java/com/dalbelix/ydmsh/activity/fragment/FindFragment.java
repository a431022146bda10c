/*
 * Builds a menu screen of clickable rows and wires each row to a placeholder dialog, a native
 * activity, or a WebActivity given a page path and title. onCreateView inflates the layout,
 * initViews looks up the rows and hides four of them based on the current user's right ids in
 * AppContext, and setListener then attaches click handlers to the views found there. The login row
 * also empties the shared AppContext project list before navigating.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.FindStoreActivity;
import com.dalbelix.ydmsh.activity.LoginActivity3;
import com.dalbelix.ydmsh.activity.RegisterStoreActivity;
import com.dalbelix.ydmsh.activity.WebActivity;
import com.dalbelix.ydmsh.activity.find.AdvisoryActivity;
import com.dalbelix.ydmsh.activity.find.MessageManageActivity;
import com.dalbelix.ydmsh.activity.myshop.HelpListActivity;
import com.dalbelix.ydmsh.wight.DefineDialog;

import java.util.List;

public class FindFragment extends Fragment {
	/**
	 * Inflated layout root; initViews and setListener both reach their views through it, so it
	 * must be assigned before either runs.
	 */
	View rootView;
	private RelativeLayout rl_circle;
	private RelativeLayout rl_sys;
	private RelativeLayout rl_mymsg;
	private RelativeLayout rl_ydmmsg;
	private RelativeLayout rl_khpj;
	private RelativeLayout rl_khfk;
	private RelativeLayout rl_fx;
	private RelativeLayout rl_tyzq;
	private RelativeLayout rl_wsdp;
	private RelativeLayout rl_bz;
	private LinearLayout myshop;
	private LinearLayout login;
	private LinearLayout suspension;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container argument is unused and no layout params
		// from it are applied to the root.
		rootView = View.inflate(getActivity(), R.layout.fragment_find, null);
		// initViews must run before setListener, because setListener dereferences every view field
		// that initViews assigns; swapping the two calls throws NullPointerException.
		initViews();
		setListener();
		return rootView;
	}
	
	private void initViews() {
		rl_circle = (RelativeLayout) rootView.findViewById(R.id.rl_circle);
		rl_sys = (RelativeLayout) rootView.findViewById(R.id.rl_sys);
		rl_mymsg = (RelativeLayout) rootView.findViewById(R.id.rl_mymsg);
		rl_ydmmsg = (RelativeLayout) rootView.findViewById(R.id.rl_ydmmsg);
		rl_khpj = (RelativeLayout) rootView.findViewById(R.id.rl_khpj);
		rl_khfk = (RelativeLayout) rootView.findViewById(R.id.rl_khfk);
		rl_fx = (RelativeLayout) rootView.findViewById(R.id.rl_fx);
		rl_tyzq = (RelativeLayout) rootView.findViewById(R.id.rl_tyzq);
		rl_wsdp = (RelativeLayout) rootView.findViewById(R.id.rl_wsdp);
		rl_bz = (RelativeLayout) rootView.findViewById(R.id.rl_bz);
		// Right ids are compared as strings, and each of the next four rows stays visible only if
		// its exact id string is in this list.
		List<String> ids = AppContext.getInstance().user.getRightids();
		if(!ids.contains("809"))rl_mymsg.setVisibility(View.GONE);
		if(!ids.contains("810"))rl_ydmmsg.setVisibility(View.GONE);
		if(!ids.contains("811"))rl_khpj.setVisibility(View.GONE);
		if(!ids.contains("812"))rl_khfk.setVisibility(View.GONE);
		myshop = (LinearLayout) rootView.findViewById(R.id.myshop);
		login = (LinearLayout) rootView.findViewById(R.id.login);
		suspension = (LinearLayout) rootView.findViewById(R.id.suspension);
		
		
		
	}
	
	private void setListener() {
		
		// Four rows (rl_circle, rl_sys, rl_khpj, rl_khfk) show the same modal DefineDialog instead
		// of navigating, and each click builds a fresh dialog.
		rl_circle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DefineDialog dialog = new DefineDialog(getActivity(), "提示",
						"正在建设中", "确定");
				dialog.show();}
		});
		
		rl_sys.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DefineDialog dialog = new DefineDialog(getActivity(), "提示",
						"正在建设中", "确定");
				dialog.show();
			}
		});
		// Listeners are attached even when initViews hid the row; a GONE row is not drawn, so its
		// handler cannot be reached by touch.
		rl_mymsg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),MessageManageActivity.class);
				startActivity(intent);
			}
		});
		rl_ydmmsg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),AdvisoryActivity.class);
				startActivity(intent);
			}
		});
		rl_khpj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DefineDialog dialog = new DefineDialog(getActivity(), "提示",
						"正在建设中", "确定");
				dialog.show();
			}
		});
		rl_khfk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DefineDialog dialog = new DefineDialog(getActivity(), "提示",
						"正在建设中", "确定");
				dialog.show();
			}
		});
		// 门店分销
		rl_fx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),FindStoreActivity.class));	
			}
		});
		// 体验政策
		rl_tyzq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),WebActivity.class);
				// The extras are keyed "webPath" and "title", and the store-completion row below
				// uses the same pair, so renaming a key means changing both rows.
				intent.putExtra("webPath", "http://app.shop.example/expversion/");
				intent.putExtra("title", "APP使用指南");
				startActivity(intent);
			}
		});		
		// 帮助
		rl_bz.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),HelpListActivity.class));
			}
		});	
		// 完善店铺
		rl_wsdp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),WebActivity.class);
				intent.putExtra("webPath", "http://store.example:8280/openstore/merchantLoginPage.do");
				intent.putExtra("title", "完善店铺");
				startActivity(intent);
			}
		});
		// 我的店铺
		myshop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens RegisterStoreActivity with no extras.
				Intent intent = new Intent(getActivity(),RegisterStoreActivity.class);
				startActivity(intent);
			}
		});
		// 登录
		login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the shared AppContext project list before the login screen opens, so
				// anything reading it afterwards sees it empty even if the login is abandoned.
				AppContext.getInstance().projects.clear();
				Intent intent = new Intent(getActivity(),LoginActivity3.class);
				// Boolean extra "backType" is set to true for LoginActivity3 to read.
				intent.putExtra("backType", true);
				startActivity(intent);
			}
		});
	}

}
