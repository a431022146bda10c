/*
 * Loads the merchant's company profile once, when the view is created. It shows the profile as a
 * video thumbnail and one HTML page built from six titled sections. If every text section is empty
 * and every image list is empty, the root layout is shown in place of the page.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.CompanyProfile;
import com.dalbelix.ydmsh.bean.HtmlDataList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.SpliceHtml;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CompanyProfileFragment extends Fragment{
	private View rootView;
	private MyInitVideo videoImg;
	private MyWebView web;
	private CompanyProfile companyProfile;
	private ArrayList<HtmlDataList> dataList;
	private LinearLayout root;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(),R.layout.fragment_companyprofile,null);
		initViews();
		initListener();
		// Runs after initViews because the callback uses videoImg, web and root.
		merchantHomeComponentForApp();
		return rootView;
	}
	private void initViews() {
		videoImg = (MyInitVideo)rootView.findViewById(R.id.videoImg);
		web = (MyWebView)rootView.findViewById(R.id.web);
		root = (LinearLayout)rootView.findViewById(R.id.root);
	}
	private void initListener() {
		
	}
	/**
	 * 商户公司简介
	 */
	private void merchantHomeComponentForApp() {
		RequstClient.merchantHomeComponentForApp(new CustomResponseHandler(getActivity(), false) {			
			@Override
			public void onFinish() {			
				super.onFinish();
			}
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String content) {
				super.onSuccess(statusCode, headers, content);
				try{
					JSONObject obj = new JSONObject(content);
					String status = obj.getString("status");
					if(status.equals("100")){
						Gson gson = new Gson();
						// The profile is parsed from the "data" member, not from the whole body.
						companyProfile = gson.fromJson(obj.getString("data"), CompanyProfile.class);
						// A null or empty VIDEO_URL hides the video area completely.
						if(companyProfile.getVIDEO_URL()!=null&&!companyProfile.getVIDEO_URL().equals("")){
							videoImg.setVisibility(View.VISIBLE);
							videoImg.setThumbnail(companyProfile.getVIDEO_URL());								
						}else{
							videoImg.setVisibility(View.GONE);
						}
						// The page counts as empty only when all five text fields equal "" and all
						// six URL lists have size 0; a single filled item builds the page. If any
						// getter here returns null, the call on it throws inside the try, and the
						// rest of this response is skipped.
						if(companyProfile.getCOMPONENT_INTRODUCT().equals("") && companyProfile.getCOMPONENT_INTRODUCT_URL().size()==0
								&& companyProfile.getSTORE_ENVIRONMENT_DESC().equals("") && companyProfile.getSTORE_ENVIRONMENT_URL().size()==0
								&& companyProfile.getTEAM_INTRODUCE().equals("") && companyProfile.getTEAM_INTRODUCE_URL().size()==0
								&& companyProfile.getHONOR_INSTRODUCE().equals("") && companyProfile.getHONOR_INSTRODUCE_URL().size()==0
								&& companyProfile.getOTHER_BRANCHES_DESC().equals("") && companyProfile.getOTHER_BRANCHES_URL().size()==0
								&& companyProfile.getBUSINESS_CERT_URL().size()==0){
							root.setVisibility(View.VISIBLE);
						}else{
							// Sections are added in a fixed order, and SpliceHtml turns them into
							// one document. The certificates section has no text, only images.
							dataList = new ArrayList<>();
							dataList.add(new HtmlDataList("公司介绍", companyProfile.getCOMPONENT_INTRODUCT(), companyProfile.getCOMPONENT_INTRODUCT_URL()));
							dataList.add(new HtmlDataList("店铺环境", companyProfile.getSTORE_ENVIRONMENT_DESC(), companyProfile.getSTORE_ENVIRONMENT_URL()));
							dataList.add(new HtmlDataList("团队介绍", companyProfile.getTEAM_INTRODUCE(), companyProfile.getTEAM_INTRODUCE_URL()));
							dataList.add(new HtmlDataList("荣誉介绍", companyProfile.getHONOR_INSTRODUCE(), companyProfile.getHONOR_INSTRODUCE_URL()));
							dataList.add(new HtmlDataList("其他分店",companyProfile.getOTHER_BRANCHES_DESC(), companyProfile.getOTHER_BRANCHES_URL()));
							dataList.add(new HtmlDataList("店铺证照",  "", companyProfile.getBUSINESS_CERT_URL()));
							initWebData(dataList);
							root.setVisibility(View.GONE);
						}					
					}else{
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg,Toast.LENGTH_LONG).show();
					}
				}catch(Exception e){
					e.getMessage();			
				}
			}
		});		
	}
	/**
	 * 加载公司简介网页内容
	 * @param dataList
	 */
	private void initWebData(ArrayList<HtmlDataList> dataList) {
		web.setVisibility(View.VISIBLE);
		// The HTML is loaded with a null base URL, so it is built entirely from the spliced
		// string.
		web.loadDataWithBaseURL(null,SpliceHtml.initWebDataList(dataList),"text/html", "utf-8", null);
	}
}
