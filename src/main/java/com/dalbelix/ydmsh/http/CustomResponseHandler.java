/*
 * Adapts the async HTTP library's callbacks to an Activity. A loading dialog is shown when a
 * request starts and closed when it finishes, and a failure is turned into a localized message
 * shown as a long Toast. The library calls onStart, then onSuccess or onFailure, then onFinish,
 * and every step uses the same Activity and UIHelper. Callers subclass it and override onSuccess
 * or onFailure(String) to act on the result.
 */
package com.dalbelix.ydmsh.http;

import android.app.Activity;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.UIHelper;
import com.dalbelix.ydmsh.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * 自定义HTTPResponseHandler
 *
 */
public class CustomResponseHandler extends AsyncHttpResponseHandler {
	private Activity mActivity;
	private UIHelper uiHelper;
	/**
	 * Public, so callers can switch the dialog off after construction. It is read only in onStart
	 * and onFailure(String), while onFinish closes the dialog whatever its value.
	 */
	public boolean isShowLoading=true;
	//显示提示框信息
	private String msg="";

	public CustomResponseHandler(Activity activity) {
		mActivity = activity;
		uiHelper=new UIHelper();
	}
	public CustomResponseHandler(Activity activity,String msg){
		mActivity=activity;
		this.msg=msg;
		uiHelper=new UIHelper();

	}
	public CustomResponseHandler(Activity activity,boolean isShowLoading){
		this.isShowLoading=isShowLoading;
		mActivity = activity;
		uiHelper=new UIHelper();
	}
	@Override
	public void onStart() {
		super.onStart();
		// No dialog is shown for a finishing Activity. An empty msg, left by the first and third
		// constructors, falls back to the generic loading string.
		if(isShowLoading&&!mActivity.isFinishing()){
			if(msg.equals("")){
				uiHelper.showLoadDialog(mActivity, mActivity.getString(R.string.loading));
			}else{
				uiHelper.showLoadDialog(mActivity, msg);
			}

		}
	}
	@Override
	public void onFinish() {
		super.onFinish();
		if(!mActivity.isFinishing()){
			uiHelper.cloesLoadDialog();
		}

	}
    @Override  
    public void onFailure(Throwable error, String content) { 
        super.onFailure(error, content);  
       // Order matters here. Both timeout types are IOException subclasses, so they must be tested
       // before the IOException branch or they would get the generic network-error text. Anything
       // unmatched shows the raw content string.
       if(error instanceof HttpException){
    	   onFailure(mActivity.getString(R.string.networkFailure));
       }else if(error instanceof SocketTimeoutException){
    	   onFailure(mActivity.getString(R.string.responseTimeout));
       }else if(error instanceof ConnectTimeoutException){
    	   onFailure(mActivity.getString(R.string.requestTimeout));
       }else if(error instanceof IOException){
    	   onFailure(mActivity.getString(R.string.networkError));
       }else if(error instanceof JSONException){
    	   onFailure(mActivity.getString(R.string.jsonError));
       }else{
    	   onFailure(content);
       }
    }  
      
	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		LogUtil.i("TAG", "得到的返回码:"+ content );
		switch (statusCode) {
		default:
			break;
		} 
	}

	public void onFailure(String msg) {
		if(isShowLoading){
			uiHelper.cloesLoadDialog();
		}
		Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
	}
}
