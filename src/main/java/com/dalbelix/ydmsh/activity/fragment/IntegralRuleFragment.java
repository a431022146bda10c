/*
 * Shows a points rule fetched from the server. onCreateView inflates the layout and binds the two
 * text views in initView, then initData sends the request and fills the views when the response
 * arrives. The views have to be bound before the request goes out because the callback writes
 * straight into them.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralRuleFragment extends Fragment {

	private View rootView;
	private TextView UNIT, NAME;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		rootView = View.inflate(getActivity(), R.layout.fragment_integral_rule, null);
		
		initView();
		
		initData();
		
		return rootView;
	}
	
	private void initView(){
		UNIT = (TextView)rootView.findViewById(R.id.UNIT);
		NAME = (TextView)rootView.findViewById(R.id.NAME);
	}
	
	private void initData(){
		RequstClient.showScorePointsMallRule(new CustomResponseHandler(getActivity(), true) {

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String content) {
				super.onSuccess(statusCode, headers, content);
				try {
					JSONObject obj = new JSONObject(content);
					// Only a status equal to the string "100" counts as success. data holds a JSON
					// string that is parsed a second time, and NAME is rendered as HTML while UNIT
					// is shown as plain text.
					if (obj.getString("status").equals("100")) {
						JSONObject data = new JSONObject(obj.getString("data"));
						UNIT.setText(data.getString("UNIT"));
						NAME.setText(Html.fromHtml(data.getString("NAME")));
					}else{
						String msg = obj.getString("msg");
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					// A missing key or a malformed body ends up here, and both text views keep
					// whatever they showed before, with no message to the user.
					e.printStackTrace();
				}
			}
		});
	}
	
}
