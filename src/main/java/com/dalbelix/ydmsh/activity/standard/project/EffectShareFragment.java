/*
 * Shows the effect-sharing content of the project held in ProjectDetailsActivity's static
 * resultShare, which is read when the view is created. A video thumbnail appears when VIDEO_URL_14
 * is present. Two titled sections are built from other resultShare fields and rendered as a single
 * HTML string in a MyWebView. If resultShare is still null at view creation, nothing is loaded and
 * the views keep their layout defaults, so the activity must set it before this fragment's view is
 * created.
 */
package com.dalbelix.ydmsh.activity.standard.project;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.HtmlDataList;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class EffectShareFragment extends Fragment {
	private View rootView;
	private LinearLayout root;
	private MyInitVideo videoImg;
	private MyWebView web;
	/**
	 * Holds the reference taken from the static field during initData; later reassignment of the
	 * static field is not picked up.
	 */
	private ProjectDetailsActivity.ResultShare resultShare;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are looked up before data binding, so initView must run before initData.
		rootView = View.inflate(getActivity(), R.layout.fragment_effectshare ,null);
		initView();
		initData();
		return rootView;
	}
	private void initView(){
		root = (LinearLayout) rootView.findViewById(R.id.root);
		videoImg = (MyInitVideo) rootView.findViewById(R.id.videoImg);
		web = (MyWebView) rootView.findViewById(R.id.web);
	}
	private void initData(){
		if(ProjectDetailsActivity.resultShare != null){
			resultShare = ProjectDetailsActivity.resultShare;
			if(resultShare.VIDEO_URL_14 != null && !resultShare.VIDEO_URL_14.equals("")){
				videoImg.setVisibility(View.VISIBLE);
				videoImg.setThumbnail(resultShare.VIDEO_URL_14);
			}else{
				videoImg.setVisibility(View.GONE);
			}
			final ArrayList<HtmlDataList> dataList = new ArrayList<HtmlDataList>();
			// The order of these entries is their display order on the page: the comparison
			// section comes before the diary section.
			dataList.add(new HtmlDataList("效果对比",resultShare.VIDEO_URL_15,resultShare.VIDEO_URL_18));
			dataList.add(new HtmlDataList("美丽日志",resultShare.VIDEO_URL_17,resultShare.VIDEO_URL_16));

			initWebData(dataList);

		}
	}
	/**
	 * Builds the page as one string. For each entry with non-empty content or a non-empty image
	 * list, it emits an HTML-escaped title span, a content div, and then one img tag per
	 * comma-separated image. For example, an image list "a.jpg,b.jpg" gives two img tags, while an
	 * entry with neither content nor images adds nothing.
	 */
	private void initWebData(ArrayList<HtmlDataList> dataList){
		String data = "";
		for(int i=0;i<dataList.size();i++){
			// && binds tighter than ||, so this reads as (content non-empty) or (image list
			// non-empty).
			if(dataList.get(i).getHtmlContent() != null && !"".equals(dataList.get(i).getHtmlContent()) || 
					dataList.get(i).getImgList() != null && !dataList.get(i).getImgList().equals("") ){
				data += "<span>"+TextUtils.htmlEncode(dataList.get(i).getHtmlTitle())+"</span>";
				data +=  "<div>"+dataList.get(i).getHtmlContent()+"</div>";

				if(dataList.get(i).getImgList() != null && !dataList.get(i).getImgList().equals("")){
					String[] img = dataList.get(i).getImgList().split(",");
					for(int j=0;j<img.length;j++){
						data += "<img src='" + TextUtils.htmlEncode(img[j]) +"'/>";
					}
				}
			}
		}
		web.setVisibility(View.VISIBLE);
		// The base URL is null, so image sources must be absolute URLs. When no entry qualifies,
		// the data string is empty and the WebView is still made visible, but blank.
		web.loadDataWithBaseURL(null, data, "text/html",  "utf-8", null);
		
	}
	private void showData(String name,String text,String imgs){
		View view = View.inflate(getActivity(), R.layout.layout_companyprofile_item, null);
		
		TextView viewName = (TextView) view.findViewById(R.id.name);
		TextView viewText = (TextView) view.findViewById(R.id.text);
		LinearLayout layoutImg = (LinearLayout) view.findViewById(R.id.root_img);
		
		if((text != null && !"".equals(text) || imgs != null && !imgs.equals("")) ){
			viewName.setText(name);
			viewText.setText(text);
			if(imgs != null && !imgs.equals("")){
				String[] img = imgs.split(",");
				if(img != null){
					for(int i=0;i<img.length;i++){
						ImageView viewImg = new ImageView(getActivity());
						ViewGroup.LayoutParams paramsImg = new ViewGroup.LayoutParams(-1, -2);
						viewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
						viewImg.setLayoutParams(paramsImg);
						ImageManager.LoadWeb(img[i], viewImg, getActivity());
						layoutImg.addView(viewImg);
					}
				}
			}
			root.addView(view);
		}
	}
}
