/*
 * Bottom-anchored share sheet whose platform buttons each pass the same ShareDataBean content to
 * an OnekeyShare panel for that platform, and which asks the server to award points once a share
 * completes. The Activity constructor stores the context and data and sizes the window, while
 * onCreate, which Dialog runs on first show, sets the layout again and wires the cancel and
 * platform buttons to onClick. QQ, QZone, WeChat and WeChat Moments go through showShare, Sina
 * Weibo through shareWeibo, and both register the shared PlatformActionListener whose onComplete
 * sends the points request.
 */
package com.dalbelix.ydmsh.wight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.ShareDataBean;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;

import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog implements
		android.view.View.OnClickListener {

	/**
	 * Activity that shows the Weibo panel and backs the points request's response handler; stays
	 * null with the Context-only constructor.
	 */
	private Activity mcontext;
	/**
	 * Source of title, link and image URL for every share; left null by the Context-only
	 * constructor, yet both share methods dereference it.
	 */
	private ShareDataBean dataBean;
	private TextView mCancleTxt;
	private LinearLayout sina ;
	private LinearLayout qzone;
	private LinearLayout wechatmoments;
	private LinearLayout wechat;
	private LinearLayout qq;
	
	/**
	 * Stores no context or data, so a dialog built this way cannot share.
	 */
	public ShareDialog(Context context){
		super(context);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        initView();
	}
	
	public ShareDialog(Activity context,ShareDataBean dataBean) {
		super(context, R.style.dialog_with_alpha);
		setContentView(R.layout.share_dialog);
		mcontext = context;
		this.dataBean=dataBean;
		DisplayMetrics metric = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metric);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = metric.widthPixels;
		Window window = getWindow();
		window.setAttributes(p);
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

	}

	private void initView() {
        mCancleTxt=(TextView)findViewById(R.id.cancel);
        sina=(LinearLayout)findViewById(R.id.sina);
        qzone=(LinearLayout)findViewById(R.id.qzone);
        wechatmoments=(LinearLayout)findViewById(R.id.wechatmoments);
        wechat=(LinearLayout)findViewById(R.id.wechat);
        qq=(LinearLayout)findViewById(R.id.qq);
        mCancleTxt.setOnClickListener(this);
        sina.setOnClickListener(this);
        qzone.setOnClickListener(this);
        wechatmoments.setOnClickListener(this);
        wechat.setOnClickListener(this);
        qq.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qq:
			// Share taps leave the dialog open; only cancel dismisses it.
			showShare(mcontext,QQ.NAME);
			break;
		case R.id.cancel:
			this.dismiss();
			break;
		case R.id.sina:
			shareWeibo(mcontext,SinaWeibo.NAME);
			break;
		case R.id.qzone:
			showShare(mcontext,QZone.NAME);
			break;
		case R.id.wechat:
			showShare(mcontext,Wechat.NAME);
			break;
		case R.id.wechatmoments:
			showShare(mcontext,WechatMoments.NAME);
			break;

		default:
			break;
		}
	}
	/**
	 * 分享
	 */
	private void showShare(Activity mActivity,String platform) {
		System.out.println("setImageUrl===="+dataBean.getShareTitleUrl());
		System.out.println("setUrl()===="+dataBean.getShareUrl());

		Context context = this.getContext(); 
        // The SDK is initialised here before building the panel; shareWeibo does not call this.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
       
        // Fixing the platform ties this panel to the tapped service.
        oks.setPlatform(platform);
        oks.setTitle(dataBean.getShareTitle());
		// Text, link, site link and title link all carry the share URL, while the image comes from
		// getShareTitleUrl.
		oks.setText(dataBean.getShareUrl());
        oks.setUrl(dataBean.getShareUrl());
        oks.setSiteUrl(dataBean.getShareUrl());
        oks.setTitleUrl(dataBean.getShareUrl());
		oks.setImageUrl(dataBean.getShareTitleUrl());
        oks.setCallback(listener);
		// Shown with the dialog's own context, whereas shareWeibo shows with the stored Activity.
		oks.show(context);
	}
	/***
	 * 新浪微博
	 */
	private void shareWeibo(Activity mActivity,String platform){

		OnekeyShare oks = new OnekeyShare();
		
		oks.setTitleUrl(dataBean.getShareTitle());
		oks.setSiteUrl(dataBean.getShareUrl());
		oks.setPlatform(platform);
        oks.setUrl(dataBean.getShareUrl());
        oks.setTitle(dataBean.getShareTitle());
		oks.setText(dataBean.getShareUrl());
		oks.setImageUrl(dataBean.getShareTitleUrl());
		oks.setCallback(listener);
        // 启动分享GUI
        oks.setSilent(false);
        oks.show(mActivity);
	}

	/**
	 * 分享结果回调
     */
	 PlatformActionListener listener = new PlatformActionListener() {

		@Override
		public void onCancel(Platform arg0, int arg1) {
		}
		@Override
		public void onComplete(Platform arg0, int arg1,
				HashMap<String, Object> arg2) {
			//接口请求分享获得积分[普通商家调用]
			shareAddScoreToMerchantForApp();
		}

		@Override
		public void onError(Platform arg0, int arg1, Throwable arg2) {
		}
	};

	/**
	 * 分享后获得积分[普通商家调用]
	 */
	private void shareAddScoreToMerchantForApp() {
		// The handler is built on mcontext; onSuccess lets the base handler process the response
		// first, then parses the body as JSON and reads its status field, catching any parse
		// failure.
		RequstClient.shareAddScoreToMerchantForApp(new CustomResponseHandler(
				mcontext, true) {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject json = new JSONObject(content);
					String status = json.getString("status");
					status.equals("100");
				} catch (Exception e) {
					e.getMessage();
				}

			}

		});
	}


}
