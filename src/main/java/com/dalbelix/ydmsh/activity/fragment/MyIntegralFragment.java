/*
 * Shows the user's point totals and a paged list of point records. initData requests page 1 once
 * the list and adapter exist. Each response fills the three totals and then either replaces or
 * extends the adapter's rows. pageIndex is the one shared cursor: refresh resets it to 1,
 * load-more increments it, and the response handler reads it to choose between replacing and
 * appending and to decide whether more pages remain.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.MyIntegralAdapter;
import com.dalbelix.ydmsh.bean.ScoreRecordList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegralFragment extends Fragment {

	private View rootView;
	private XListView xListView;
	private int pageIndex;
	private TextView HIS_COUNT_SCORE, REST_SCORE, CONSUME_SCORE;
	
	MyIntegralAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_my_integral, null);
		
		initView();
		initData();
		initListener();
		
		return rootView;
	}
	
	private void initView(){
		xListView = (XListView)rootView.findViewById(R.id.xListView);
		// Load-more starts disabled and is switched on only by a response that reports further
		// pages.
		xListView.setPullLoadEnable(false);  
		xListView.setPullRefreshEnable(false);
		
		adapter = new MyIntegralAdapter(getActivity());
		xListView.setAdapter(adapter);
		
		HIS_COUNT_SCORE = (TextView)rootView.findViewById(R.id.HIS_COUNT_SCORE);
		REST_SCORE = (TextView)rootView.findViewById(R.id.REST_SCORE);
		CONSUME_SCORE = (TextView)rootView.findViewById(R.id.CONSUME_SCORE);
	}
	
	private void initData(){
		pageIndex = 1;
		
		queryInScoreRecord();
	}
	
	private void initListener(){
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				pageIndex = 1;
				queryInScoreRecord();
			}
			
			@Override
			public void onLoadMore() {
				pageIndex ++;
				queryInScoreRecord();
			}
		});
	}

	private void queryInScoreRecord(){
		RequstClient.queryInScoreRecord(pageIndex + "", new CustomResponseHandler(getActivity(), true) {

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
					if (obj.getString("status").equals("100")) {
						// The same body is parsed twice: JSONObject supplies status and
						// totalPageNum, and Gson maps it into ScoreRecordList for the totals and
						// rows.
						ScoreRecordList scoreRecord = new Gson().fromJson(content, ScoreRecordList.class);
						HIS_COUNT_SCORE.setText(scoreRecord.HIS_COUNT_SCORE);
						REST_SCORE.setText(scoreRecord.REST_SCORE);
						CONSUME_SCORE.setText(scoreRecord.CONSUME_SCORE);
						
						int totalPageNum = obj.getInt("totalPageNum");
						// For example, with totalPageNum 3, pages 1 and 2 leave load-more on and
						// page 3 turns it off. A totalPageNum of 0 turns it off on page 1.
						if (pageIndex >= totalPageNum) {
							xListView.setPullLoadEnable(false);
						} else {
							xListView.setPullLoadEnable(true);
						}
						// Page 1, from the first load or a refresh, replaces the rows; any later
						// page appends to them.
						if(pageIndex==1){
							adapter.setData(scoreRecord.data);
						}else{
							adapter.addData(scoreRecord.data);
						}
					}else{
						String msg = obj.getString("msg");
						// With any status other than "100", the server's msg is shown and the
						// totals and rows keep their previous contents.
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		});
	}
	
	
}
