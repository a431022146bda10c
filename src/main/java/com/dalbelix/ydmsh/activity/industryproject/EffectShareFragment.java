/*
 * Builds the effect-sharing tab from the ShareResultsList that the project detail activity keeps
 * in a static field. onCreateView inflates the layout, binds the three views and then fills them,
 * so binding must come before filling. When data is present, the video thumbnail is shown only for
 * a non-empty video value. Each of the two text-and-picture sections is appended to the root
 * layout only if it has content. initWebData is a separate path: it turns a list of HtmlDataList
 * entries into one HTML string for the web view.
 */
package com.dalbelix.ydmsh.activity.industryproject;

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
import com.dalbelix.ydmsh.bean.HtmlDataList;
import com.dalbelix.ydmsh.bean.ShareResultsList;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;

import java.util.ArrayList;

/**
 * 效果分享
 */
@SuppressLint("NewApi")
public class EffectShareFragment extends Fragment {

	private View rootView;
	/**
	 * Copied from the activity's static field when the view is built; if that field is not set yet,
	 * no share content is shown.
	 */
	private ShareResultsList shareResultsList;
	private LinearLayout root;
	private MyWebView web;
	private MyInitVideo videoImg;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_effectshare, null);
		// initView must run before initData, because initData writes into root and videoImg.
		initView();
		initData();
		return rootView;
	}
	
	private void initView() {
		root = (LinearLayout) rootView.findViewById(R.id.root);
		videoImg = (MyInitVideo) rootView.findViewById(R.id.videoImg);
		web = (MyWebView) rootView.findViewById(R.id.web);
	}
	
	private void initData() {
		if (IndustryProjectDetailsActivity.shareResultsList == null) {
			return;
		}
		shareResultsList = IndustryProjectDetailsActivity.shareResultsList;
		
		// An empty video value hides the thumbnail view with GONE, so it takes no space. Any other
		// value is passed as the thumbnail source.
		if (!shareResultsList.getEFECT_SHARE_VIDEO().equals("")) {
			videoImg.setThumbnail(shareResultsList.getEFECT_SHARE_VIDEO());
			videoImg.setVisibility(View.VISIBLE);
		} else {
			videoImg.setVisibility(View.GONE);
		}
		
		// The sections are appended in call order, so the comparison section always sits above the
		// log section.
		showData("效果对比", shareResultsList.getEFECT_SHARE_DESC(), shareResultsList.getEFECT_PICTURE_URL());
		showData("美丽日志", shareResultsList.getBEAUTY_RECORD(), shareResultsList.getBEAUTY_RECORD_URL());
	}
	
	/**
	 * Only entries with non-empty content or at least one image are emitted, as a span title, a
	 * div body and one img per URL. For example, entries {title "T", content "a", no images} and
	 * {content "", no images} produce just "<span>T</span><div>a</div>".
	 */
	private void initWebData(ArrayList<HtmlDataList> dataList) {
		String data = "";
		for (int i = 0; i < dataList.size(); i++) {
			if ((dataList.get(i).getHtmlContent() != null && !"".equals(dataList.get(i).getHtmlContent())) 
					|| (dataList.get(i).getImgs() != null && dataList.get(i).getImgs().size() > 0)) {
				data += "<span>"+ dataList.get(i).getHtmlTitle() +"</span>";
				data += "<div>"+ dataList.get(i).getHtmlContent() +"</div>";
				for (int j = 0; j < dataList.get(i).getImgs().size(); j++) {
					data += "<img src='"+ dataList.get(i).getImgs().get(j) +"'/>";
				}
			}
		}
		// The base URL is null, so an img src here has no base to resolve a relative path against.
		web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}
	
	/**
	 * A new item view is inflated on every call. It is added to root only when the text is
	 * non-empty or the image list is non-empty; otherwise it is dropped. For example, text "" with
	 * two images still adds the section, with an empty text line.
	 */
	private void showData(String name, String text, ArrayList<String> imgs) {
		View view = View.inflate(getActivity(), R.layout.layout_companyprofile_item, null);
		TextView viewName = (TextView) view.findViewById(R.id.name);
		TextView viewText = (TextView) view.findViewById(R.id.text);
		LinearLayout layoutImg = (LinearLayout) view.findViewById(R.id.root_img);
		if ((text != null && !"".equals(text)) 
				|| (imgs != null && imgs.size() > 0)) {
			viewName.setText(name);
			viewText.setText(text);
			if (imgs != null) {
				for (int i = 0; i < imgs.size(); i++) {
					ImageView viewImg = new ImageView(getActivity());
					// Each image fills the width and wraps its height, so the pictures stack
					// vertically inside root_img.
					ViewGroup.LayoutParams paramsImg = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					viewImg.setLayoutParams(paramsImg);
					ImageManager.LoadWeb(imgs.get(i), viewImg, getActivity());
					layoutImg.addView(viewImg);
				}
			}
			root.addView(view);
		}
	}
	
}
