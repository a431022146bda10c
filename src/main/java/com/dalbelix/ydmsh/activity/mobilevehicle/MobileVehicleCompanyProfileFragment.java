/*
 * Shows a mobile vehicle's company profile as HTML in a web view. After the views are looked up, a
 * login user type of 0 fetches the profile from the server. The response shows or hides the video
 * thumbnail and is turned into titled sections, which initWebData joins into one HTML string for
 * the web view. Any other user type loads a bundled asset page instead.
 */
package com.dalbelix.ydmsh.activity.mobilevehicle;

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
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.CompanyProfile;
import com.dalbelix.ydmsh.bean.HtmlDataList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MobileVehicleCompanyProfileFragment extends Fragment {
	/**
	 * Inflated once per onCreateView; every other view field is found inside it, so it must be set
	 * before initViews runs.
	 */
	private View rootView;

	private MyInitVideo videoImg;
	private MyWebView web;
	private LinearLayout root;
	/**
	 * Set only when the server answers with status "100"; until then it stays null.
	 */
	private CompanyProfile companyProfile;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(),
				R.layout.fragment_companyprofile, null);
		// Must run before either branch, because both branches write to the web view and the
		// remote branch also writes to videoImg.
		initViews();
		// Only type 0 talks to the server; every other value shows the fixed local page, so no
		// profile is ever fetched for those users.
		if(AppContext.getInstance().loginUserType == 0){
			merchantHomeComponentForApp();
		}else{
			initLocalDatas();
		}
		return rootView;
	}

	private void initViews() {
		videoImg = (MyInitVideo) rootView.findViewById(R.id.videoImg);
		web = (MyWebView) rootView.findViewById(R.id.web);
		root = (LinearLayout) rootView.findViewById(R.id.root);
	}

	/**
	 * 分店商户首页文件信息包
	 */
	private void merchantHomeComponentForApp() {
		// The request is asynchronous: onCreateView returns the still-empty layout, and all UI
		// changes happen later inside onSuccess.
		RequstClient.merchantHomeComponentForApp(
				new CustomResponseHandler(getActivity(), false) {

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);
							String status = obj.getString("status");
							// Only "100" counts as success; any other status shows the server's
							// "msg" text as a long toast and leaves the view untouched.
							if (status.equals("100")) {
								companyProfile = new Gson().fromJson(
										obj.getString("data"),
										CompanyProfile.class);
								// A null or empty VIDEO_URL hides the video thumbnail; the text
								// sections are still shown.
								if(!TextUtils.isEmpty(companyProfile.getVIDEO_URL())){
									videoImg.setVisibility(View.VISIBLE);
									videoImg.setThumbnail(companyProfile.getVIDEO_URL());
								}else{
									videoImg.setVisibility(View.GONE);
								}
								// Five sections in a fixed display order, each pairing a title
								// with text and an image source; the last one passes empty text,
								// so initWebData shows it only when its image list is non-empty.
								ArrayList<HtmlDataList> dataList = new ArrayList<HtmlDataList>();
								dataList.add(new HtmlDataList("移动车介绍", companyProfile
										.getCOMPONENT_INTRODUCT(),
										companyProfile.getCOMPONENT_INTRODUCT_URL()));
								dataList.add(new HtmlDataList("移动车环境", companyProfile
										.getSTORE_ENVIRONMENT_DESC(),
										companyProfile.getSTORE_ENVIRONMENT_URL()));
								dataList.add(new HtmlDataList("团队介绍", companyProfile
										.getTEAM_INTRODUCE(),
										companyProfile.getTEAM_INTRODUCE_URL()));
								dataList.add(new HtmlDataList("关联分店", companyProfile
										.getOTHER_BRANCHES_DESC(),
										companyProfile.getOTHER_BRANCHES_URL()));
								dataList.add(new HtmlDataList("店铺证照","",companyProfile
										.getBUSINESS_CERT_URL()));
								initWebData(dataList);
							} else {
								String msg = obj.getString("msg");
								Toast.makeText(getActivity(), msg,
										Toast.LENGTH_LONG).show();
							}

						} catch (Exception e) {
							e.getMessage();
						}
					}
				});
	}

	/**
	 * 注释和照片显示
	 * 
	 * @param name
	 *            标题
	 * @param note
	 *            注释
	 * @param url
	 *            图片
	 */
	private void showData(String name, String note, ArrayList<String> url) {
		View view = View.inflate(getActivity(),
				R.layout.layout_companyprofile_item, null);
		TextView viewName = (TextView) view.findViewById(R.id.name);
		TextView viewText = (TextView) view.findViewById(R.id.text);
		LinearLayout layoutImg = (LinearLayout) view.findViewById(R.id.root_img);
		if ((note != null && !("".equals(note))) || (url != null && url.size() > 0)) {
			viewName.setText(name);
			viewText.setText(note);
			if (url != null) {
				for (int i = 0; i < url.size(); i++) {
					ImageView viewImg = new ImageView(getActivity());
					LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					viewImg.setLayoutParams(paramsImg);
					ImageManager.LoadWeb(url.get(i),
							viewImg, getActivity());
					layoutImg.addView(viewImg);
				}
			}
			root.addView(view);
		}
	}
	/**
	 * 添加网页内容
	 * @param dataList
	 */
	private void initWebData(ArrayList<HtmlDataList> dataList){
		// Sections with neither text nor images are skipped, so if only the first two of the five
		// have content, the page holds two title/body pairs. Titles and image URLs are
		// HTML-encoded; the body text is inserted as received.
		String data = "";
		for(int i = 0;i<dataList.size();i++){
			if((dataList.get(i).getHtmlContent() != null && !(("").equals(dataList.get(i).getHtmlContent()))) ||
					(dataList.get(i).getImgs() != null && dataList.get(i).getImgs().size()>0)){
				data +="<span>"+TextUtils.htmlEncode(String.valueOf(dataList.get(i).getHtmlTitle()))+"</span>";
				data +="<div>"+dataList.get(i).getHtmlContent()+"</div>";
				for(int j = 0;j<dataList.get(i).getImgs().size();j++){
					// The visible src is a bundled placeholder, and the real image address goes in
					// the data-original attribute.
					data +="<img src='file:///android_asset/image_default_big.png' data-original='"+TextUtils.htmlEncode(String.valueOf(dataList.get(i).getImgs().get(j)))+"'/>";
				}
				
			}
		}
		web.setVisibility(View.VISIBLE);
		// With a null base URL the page has no origin of its own, and the placeholder images are
		// referenced by full asset paths.
		web.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
	}
	/**
	 * 本地数据装载
	 */
	private void initLocalDatas() {
		// The local branch skips the server call and the section builder and shows a bundled HTML
		// page directly.
		web.setVisibility(View.VISIBLE);
		web.loadUrl("file:///android_asset/experience/vehicle.html");
	}
}
