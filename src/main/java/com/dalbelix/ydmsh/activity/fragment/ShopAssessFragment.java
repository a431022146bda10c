/*
 * Loads and shows a merchant's ratings and comment list. onCreateView inflates the layout, binds
 * the score text, six rating bars and the list, then sends the request straight away. When the
 * response status is "100", the callback parses the response twice and calls initData to fill the
 * views. Any other status shows the server's "msg" in a toast.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.ProjectAssessAdapter;
import com.dalbelix.ydmsh.bean.ProjectCommentList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * ValidFragment is suppressed because one constructor takes a ScrollView. A framework
 * re-creation uses the no-argument constructor, which leaves the ScrollView unset.
 */
@SuppressLint({ "NewApi", "ValidFragment" })
public class ShopAssessFragment extends Fragment  {
	private View rootView;

	private ListView xListView;
	private TextView appraisal,scoreNum;
	private ProjectAssessAdapter projectAssessAdapter;
	private RatingBar ratingbar,ratingbar1,ratingbar2,ratingbar3,ratingbar4,ratingbar5;
	private RelativeLayout ll_more;
	private ScrollView scrollView;

	public ShopAssessFragment() {
	}

	// The ScrollView handed in here is kept only on this instance; see the note above about
	// re-creation.
	public ShopAssessFragment(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(),R.layout.fragment_shopassess, null);
		initViews();
			merchantHomeCommentForApp();
		return rootView;
	}

	private void initViews() {
		xListView = (ListView) rootView.findViewById(R.id.xListView);
		scoreNum=(TextView)rootView.findViewById(R.id.scoreNum);
		appraisal = (TextView) rootView.findViewById(R.id.appraisal);
		ratingbar=(RatingBar)rootView.findViewById(R.id.ratingbar);
		ratingbar1=(RatingBar)rootView.findViewById(R.id.ratingbar1);
		ratingbar2=(RatingBar)rootView.findViewById(R.id.ratingbar2);
		ratingbar3=(RatingBar)rootView.findViewById(R.id.ratingbar3);
		ratingbar4=(RatingBar)rootView.findViewById(R.id.ratingbar4);
		ratingbar5=(RatingBar)rootView.findViewById(R.id.ratingbar5);
		ll_more=(RelativeLayout) rootView.findViewById(R.id.ll_more);
	}

	/**获取商户评价*/
	private void merchantHomeCommentForApp() {
		RequstClient.merchantHomeCommentForApp(
				new CustomResponseHandler(getActivity(), true) {
					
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
							// The status field is compared as the string "100", so a numeric
							// status that JSONObject turns into "100" passes too.
							if (!obj.getString("status").equals("100")) {
								String msg = obj.getString("msg");
								Toast.makeText(getActivity(), msg,
										Toast.LENGTH_LONG).show();
							} else {
								// The whole response maps to ProjectCommentList for the summary
								// scores, and the "data" array maps separately to the comment
								// list. initData reads both fields.
								projectCommentList = new Gson().fromJson(content, ProjectCommentList.class);
								projectComments=new Gson().fromJson(obj.getString("data"),new TypeToken<List<ProjectCommentList.ProjectComment>>() {}.getType());
								initData();
							}
						} catch (Exception exception) {
							// Any parse or view error is swallowed here, and the views stay as
							// they were inflated. This includes errors thrown inside initData,
							// which runs within this try.
							exception.getMessage();
						}
					}
				});
	}
	ProjectCommentList projectCommentList;
	ArrayList<ProjectCommentList.ProjectComment> projectComments;
	private void initData() {
		scoreNum.setText(projectCommentList.getSCORE());
		appraisal.setText(projectCommentList.getPEOPLES()+"评价");
		try {
			// One parse failure stops the remaining bars. For example, an empty SUB_SCORE2 makes
			// parseFloat throw, so ratingbar2 through ratingbar5 keep their defaults.
			ratingbar.setRating(Float.parseFloat(projectCommentList.getSCORE()));
			ratingbar1.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE1()));
			ratingbar2.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE2()));
			ratingbar3.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE3()));
			ratingbar4.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE6()));
			ratingbar5.setRating(Float.parseFloat(projectCommentList.getSUB_SCORE5()));
		}catch (Exception e){

		}
		projectAssessAdapter = new ProjectAssessAdapter(getActivity());
		projectAssessAdapter.refresh(projectComments);
		// The adapter is attached only when there is at least one comment. A null list throws here
		// and is caught in onSuccess.
		if (projectComments.size()>0) {
			xListView.setAdapter(projectAssessAdapter);
		}
	}

}
