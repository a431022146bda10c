/*
 * Shows a merchant's profile page built from two separate requests started in onCreateView, one
 * for the company profile and one for reviews. The profile reply is mapped with Gson into
 * CompanyProfile. The video thumbnail appears only when VIDEO_URL is non-empty, and the six
 * sections are turned into HTML by SpliceHtml and loaded into the MyWebView. When every section is
 * empty, the placeholder layout root is shown instead. The review reply fills a total score, a
 * reviewer count, six rating bars and a list through ProjectAssessAdapter. Both handlers use views
 * found by initViews and initViews_jies, so those must run before the requests.
 */
package com.dalbelix.ydmsh.activity.ne;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ProjectAssessAdapter;
import com.dalbelix.ydmsh.bean.CompanyProfile;
import com.dalbelix.ydmsh.bean.HtmlDataList;
import com.dalbelix.ydmsh.bean.ProjectCommentList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.util.SpliceHtml;
import com.dalbelix.ydmsh.wight.MyInitVideo;
import com.dalbelix.ydmsh.wight.MyWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class CompanyProfileFragment_new extends Fragment{
	
	private CompanyProfile companyProfile;
	private View rootView;
	private ScrollView scrollView;
	private MyInitVideo videoImg;//视频
	private LinearLayout root;//无简介内容时的布局
	private MyWebView web;
	private ArrayList<HtmlDataList> dataList;
	
	private ListView xListView;  //评价的listview
	private TextView scoreNum,appraisal; //总评分,评价
	private RatingBar ratingbar,ratingbar1,ratingbar2,ratingbar3,ratingbar4,ratingbar5; //总评分  和5小评分
	private RelativeLayout ll_more;
	ProjectCommentList projectCommentList;
	ArrayList<ProjectCommentList.ProjectComment> projectComments;
	private ProjectAssessAdapter projectAssessAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated with a null parent, so layout parameters from container are not applied to the
		// root view.
		rootView = View.inflate(getActivity(), R.layout.fragment_companyprofile_new, null);
		initViews();
		initViews_jies();
		initListener();
		// Each callback writes only its own views and fields, so neither request depends on the
		// other's reply.
		merchantHomeComponentForApp();
		merchantHomeCommentForApp();
		return rootView;
	}

	private void initViews() {
		videoImg = (MyInitVideo) rootView.findViewById(R.id.videoImg);
		web = (MyWebView) rootView.findViewById(R.id.web);
		root = (LinearLayout) rootView.findViewById(R.id.root);
	}
	
	private void initListener() {
	}

	
	/**获取公司简介*/
	private void merchantHomeComponentForApp() {
		RequstClient.merchantHomeComponentForApp(new CustomResponseHandler(getActivity(), false) {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						// Only the data member of the reply is mapped into CompanyProfile; status
						// and msg stay in obj.
						companyProfile = new Gson().fromJson(obj.getString("data"),CompanyProfile.class);
						//视频
						if (companyProfile.getVIDEO_URL() != null && !companyProfile.getVIDEO_URL().equals("")) {
							videoImg.setVisibility(View.VISIBLE);
							videoImg.setThumbnail(companyProfile.getVIDEO_URL());
						}else{
							videoImg.setVisibility(View.GONE);
						}
						
						// The placeholder appears only when all five text fields are "" and all
						// six image lists are empty. One non-empty field or list is enough to
						// render all six sections, including the empty ones.
						if (companyProfile.getCOMPONENT_INTRODUCT().equals("")
								&& companyProfile.getCOMPONENT_INTRODUCT_URL().size() == 0
								&& companyProfile.getSTORE_ENVIRONMENT_DESC().equals("")
								&& companyProfile.getSTORE_ENVIRONMENT_URL().size() == 0
								&& companyProfile.getTEAM_INTRODUCE().equals("")
								&& companyProfile.getTEAM_INTRODUCE_URL().size() == 0
								&& companyProfile.getHONOR_INSTRODUCE().equals("")
								&& companyProfile.getHONOR_INSTRODUCE_URL().size() == 0
								&& companyProfile.getOTHER_BRANCHES_DESC().equals("")
								&& companyProfile.getOTHER_BRANCHES_URL().size() == 0
								&& companyProfile.getBUSINESS_CERT_URL().size() == 0) {
							root.setVisibility(View.VISIBLE);
						}else{
							dataList = new ArrayList<HtmlDataList>();
							dataList.add(new HtmlDataList("公司介绍", companyProfile.getCOMPONENT_INTRODUCT(), companyProfile.getCOMPONENT_INTRODUCT_URL()));
							dataList.add(new HtmlDataList("店铺环境", companyProfile.getSTORE_ENVIRONMENT_DESC(), companyProfile.getSTORE_ENVIRONMENT_URL()));
							dataList.add(new HtmlDataList("团队介绍", companyProfile.getTEAM_INTRODUCE(), companyProfile.getTEAM_INTRODUCE_URL()));
							dataList.add(new HtmlDataList("荣誉介绍", companyProfile.getHONOR_INSTRODUCE(), companyProfile.getHONOR_INSTRODUCE_URL()));
							dataList.add(new HtmlDataList("其他分店", companyProfile.getOTHER_BRANCHES_DESC(), companyProfile.getOTHER_BRANCHES_URL()));
							// The certificates section has images only, so its text is passed as
							// "".
							dataList.add(new HtmlDataList("店铺证照", "", companyProfile.getBUSINESS_CERT_URL()));
							initWebData(dataList);
							root.setVisibility(View.GONE);
						}
						
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
	
	private void initWebData(ArrayList<HtmlDataList> dataList) {
		// The HTML is passed as a string with UTF-8 encoding, so the Chinese section titles render
		// as written.
		String dataListHtml = SpliceHtml.initWebDataList(dataList);
		web.setVisibility(View.VISIBLE);
		web.loadDataWithBaseURL(null, dataListHtml,"text/html", "utf-8", null);
	}
	
	//初始化界面(评价)
	private void initViews_jies() {
		xListView = (ListView) rootView.findViewById(R.id.xListView);
		scoreNum = (TextView) rootView.findViewById(R.id.scoreNum);
		appraisal = (TextView) rootView.findViewById(R.id.appraisal);
		ratingbar = (RatingBar) rootView.findViewById(R.id.ratingbar);
		ratingbar1 = (RatingBar) rootView.findViewById(R.id.ratingbar1);
		ratingbar2 = (RatingBar) rootView.findViewById(R.id.ratingbar2);
		ratingbar3 = (RatingBar) rootView.findViewById(R.id.ratingbar3);
		ratingbar4 = (RatingBar) rootView.findViewById(R.id.ratingbar4);
		ratingbar5 = (RatingBar) rootView.findViewById(R.id.ratingbar5);
		ll_more = (RelativeLayout) rootView.findViewById(R.id.ll_more);
	}
	
	/**获取评价信息*/
	private void merchantHomeCommentForApp() {
		RequstClient.merchantHomeCommentForApp(new CustomResponseHandler(getActivity(),true) {
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					if (obj.getString("status").equals("100")) {
						// The whole reply is mapped into ProjectCommentList for the summary values
						// such as SCORE and PEOPLES. The data array is mapped again on its own
						// into the list of comments.
						projectCommentList = new Gson().fromJson(content, ProjectCommentList.class);
						
						// The cast to ArrayList works because Gson builds an ArrayList when asked
						// for a List type.
						projectComments=(ArrayList<ProjectCommentList.ProjectComment>)new Gson().fromJson(obj.getString("data"), new TypeToken<List<ProjectCommentList.ProjectComment>>() {}.getType());
						initData();
					} else {
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}
		});
	}
	
	private void initData(){
		scoreNum.setText(projectCommentList.getSCORE());
		appraisal.setText(projectCommentList.getPEOPLES()+"评价");
		// Scores are parsed in order, so the first null or non-numeric value stops the remaining
		// bars from being set. For example, SCORE "4.5" with SUB_SCORE1 "" sets the total bar to
		// 4.5 and leaves bars one to five unchanged.
		try{
			ratingbar.setRating(Float.parseFloat(projectCommentList.getSCORE()));
			ratingbar1.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE1()));
			ratingbar2.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE2()));
			ratingbar3.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE3()));
			ratingbar4.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE6()));
			ratingbar5.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE5()));
		}catch (Exception e) {
		}
		
		projectAssessAdapter = new ProjectAssessAdapter(getActivity());
		projectAssessAdapter.refresh(projectComments);
		// With an empty comment list no adapter is attached, so the ListView shows nothing.
		if(projectComments.size()>0){
			xListView.setAdapter(projectAssessAdapter);
		}
	}

}
