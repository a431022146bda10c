/*
 * Builds a profile tab for the logged-in user. It shows the user's name and avatar, hides menu
 * rows the user has no right id for, and opens a separate screen for each row that remains. A hint
 * made of an image and a text slides in when the view is created and fades out when tapped.
 * setUserVisibleHint refreshes the name and avatar each time the tab becomes visible.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.myshop.IntegralFindActivity;
import com.dalbelix.ydmsh.activity.myshop.IntegralMallActivity;
import com.dalbelix.ydmsh.activity.myshop.SettingActivity;
import com.dalbelix.ydmsh.activity.myshop.ShopInfoActivity;
import com.dalbelix.ydmsh.util.ImageManager;

import java.util.List;

public class MyFragment extends Fragment {

	private RelativeLayout myshop,rl_integral,rl_jfsc,rl_setting;
	private ImageView shop_img;
	private TextView fullname, msg;
	private ImageView img;

	View rootView; 
	/**
	 * anim_right_in slides the hint in when the view is created, and anim_fade_ fades it out on a
	 * tap; img and msg share the same instances.
	 */
	private Animation anim_right_in, anim_fade,anim_fade_;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_my, null);
		
		initViews();
		setListener();
		
		return rootView;
	}
	
	private void initViews() {
		myshop = (RelativeLayout)rootView.findViewById(R.id.myshop);
		rl_integral = (RelativeLayout)rootView.findViewById(R.id.rl_integral);
		rl_jfsc = (RelativeLayout)rootView.findViewById(R.id.rl_jfsc);
		rl_setting = (RelativeLayout)rootView.findViewById(R.id.rl_setting);
		shop_img = (ImageView)rootView.findViewById(R.id.shop_img);
		fullname = (TextView)rootView.findViewById(R.id.fullname);

		// With no user, the name and avatar stay at their layout defaults and both rights-gated
		// rows stay visible.
		if (AppContext.getInstance().user != null) {
			fullname.setText(AppContext.getInstance().user.getName());
			ImageManager.Load(AppContext.getInstance().user.getHeadUrl(),shop_img);
			
			// A row is hidden unless the right ids contain its exact string, "113" for rl_integral
			// and "805" for rl_jfsc. A GONE row keeps its listener but cannot be tapped.
			List<String> ids = AppContext.getInstance().user.getRightids();
			
			if (!ids.contains("113")) {
				rl_integral.setVisibility(View.GONE);
			}
			if (!ids.contains("805")) {
				rl_jfsc.setVisibility(View.GONE);
			}
		}
		anim_right_in = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
		anim_fade = AnimationUtils.loadAnimation(getActivity(), R.anim.fade);
		anim_fade_ = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_);
		
		img = (ImageView)rootView.findViewById(R.id.img);
		msg = (TextView)rootView.findViewById(R.id.msg);
		
		// The hint is made visible every time the view is created, so it shows again whenever the
		// fragment's view is rebuilt.
		img.setVisibility(View.VISIBLE);
		msg.setVisibility(View.VISIBLE);
		img.startAnimation(anim_right_in);
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This can run before onCreateView, when fullname is still null, so the null check skips
		// that call. Later calls pick up any change to the user's name or avatar.
		if(isVisibleToUser) {
			if (fullname != null) {
				if (AppContext.getInstance().user != null) {
					fullname.setText(AppContext.getInstance().user.getName());
					ImageManager.Load(AppContext.getInstance().user.getHeadUrl(),shop_img);
				}
			}
		}
	}
	
	private void setListener(){
		
		rl_setting.setOnClickListener(new View.OnClickListener() {
			
			@Override  
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SettingActivity.class));
			}
		});
		
		myshop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), ShopInfoActivity.class));
			}
		});
		
		rl_integral.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), IntegralFindActivity.class));
			}
		});
		
		rl_jfsc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), IntegralMallActivity.class));
			}
		});
		
		anim_right_in.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		
		anim_fade_.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// Both views are set GONE only after the fade finishes, so the fade plays out before
			// they leave the layout.
			@Override
			public void onAnimationEnd(Animation animation) {
				msg.setVisibility(View.GONE);
				img.setVisibility(View.GONE);
			}
		});
		
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the image fades both views, and the end listener above then removes
				// them.
				img.startAnimation(anim_fade_);
				msg.startAnimation(anim_fade_);
			}
		});
		
		msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the text hides it at once and then starts the shared fade, whose end
				// listener also hides the image.
				msg.setVisibility(View.GONE);
				msg.startAnimation(anim_fade_);
			}
		});
	}
	
}
