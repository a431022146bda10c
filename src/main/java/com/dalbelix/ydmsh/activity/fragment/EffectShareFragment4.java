/*
 * Shows the effect-sharing content held in CollocationProjectaActivity's static shareResultsList.
 * On view creation it shows a video thumbnail when a video URL exists, then appends an effect
 * comparison section and a beauty log section. Each section is an inflated item with a title, text
 * and full-width web images, and it is skipped when it has neither text nor images. A null static
 * list leaves the bare layout. initWebData turns HtmlDataList entries into one HTML string for the
 * web view.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.CollocationProjectaActivity;
import com.dalbelix.ydmsh.bean.HtmlDataList;
import com.dalbelix.ydmsh.bean.ShareResultsList;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;

import java.util.ArrayList;

/**
 * 效果分享
 */@SuppressLint("NewApi")
public class EffectShareFragment4 extends Fragment{

	private View rootView;
	private MyInitVideo videoImg;
	private MyWebView web;
	private LinearLayout root;
	
	private ShareResultsList shareResultsList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_effectshare, null);
			
		initView();
			
		
		initData();
		
		return rootView;
	}
	
	private void initView(){
		root = (LinearLayout)rootView.findViewById(R.id.root);
		videoImg = (MyInitVideo)rootView.findViewById(R.id.videoImg);
		web = (MyWebView)rootView.findViewById(R.id.web);
	}
	
	private void initData(){
		// Without share data nothing is filled in and the inflated layout is shown as is.
		if(CollocationProjectaActivity.shareResultsList == null)
			return;
		shareResultsList = CollocationProjectaActivity.shareResultsList;
		// An empty video URL hides the thumbnail; otherwise its thumbnail is loaded from that URL.
		if(!shareResultsList.getEFECT_SHARE_VIDEO().equals("")){
			videoImg.setVisibility(View.VISIBLE);
			videoImg.setThumbnail(shareResultsList.getEFECT_SHARE_VIDEO());
		}else{
			videoImg.setVisibility(View.GONE);
		}
		// Writes the comparison image URLs and description to standard output before the section
		// is built.
		System.out.println("效果对比===" + shareResultsList.getEFECT_PICTURE_URL());
		System.out.println("效果对比===" + shareResultsList.getEFECT_SHARE_DESC());
		// Sections are added to root in this order, so effect comparison comes first.
		showData("效果对比", shareResultsList.getEFECT_SHARE_DESC(), shareResultsList.getEFECT_PICTURE_URL());
		showData("美丽日志", shareResultsList.getBEAUTY_RECORD(), shareResultsList.getBEAUTY_RECORD_URL());
	}

	/**
	 * @param name 标题 
	 * @param text 文字	
	 * @param imgs 图片路径 		若只需要文字，则图片数据传null 即可
	 */
	private void showData(String name,String text,ArrayList<String> imgs){
		View view = View.inflate(getActivity(), R.layout.layout_companyprofile_item, null);
		
		TextView viewName = (TextView)view.findViewById(R.id.name);
		TextView viewText = (TextView)view.findViewById(R.id.text);
		LinearLayout layoutImg = (LinearLayout)view.findViewById(R.id.root_img);
		
		// Needs non-empty text or a non-empty image list; with neither, the item is inflated but
		// never attached.
		if(((text!=null && !"".equals(text)) || (imgs!=null && imgs.size()>0))){
			viewName.setText(name);
			viewText.setText(text);
			if(imgs!=null){
				for(int i = 0;i < imgs.size(); i++){
					ImageView viewImg = new ImageView(getActivity());
					// Width MATCH_PARENT (-1), height WRAP_CONTENT (-2), so images stack full
					// width.
					LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(-1,-2);
					viewImg.setLayoutParams(paramsImg);
					ImageManager.LoadWeb(imgs.get(i), viewImg, getActivity());
					layoutImg.addView(viewImg);
				}
			}
			root.addView(view);
		}
	}
	
	/**
	 * Each entry with content or images becomes a span title, a div body and one img tag per URL,
	 * all joined into one page.
	 */
	private void initWebData(ArrayList<HtmlDataList> dataList){
		String data = "";
		for(int i = 0;i < dataList.size(); i++){
			if((dataList.get(i).getHtmlContent() != null && !"".equals(dataList.get(i).getHtmlContent())) ||
				(dataList.get(i).getImgs() != null && dataList.get(i).getImgs().size() > 0)){
				data += "<span>" + dataList.get(i).getHtmlTitle() + "</span>";
				data += "<div>" + dataList.get(i).getHtmlContent() + "</div>";
				for(int j = 0;j < dataList.get(i).getImgs().size(); j++){
					data += "<img src='" + dataList.get(i).getImgs().get(j) + "'/>";
				}
			}
		}
		web.setVisibility(View.VISIBLE);
		// Loads the HTML inline with no base URL, so relative image paths would not resolve.
		web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}
}
