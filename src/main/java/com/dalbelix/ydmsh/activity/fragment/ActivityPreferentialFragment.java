/*
 * Fetches both the platform events and the merchant events in one request and fills two ListViews
 * from the one response. The "platformList" entries go into eListView, and the "merchantList"
 * entries go into xListView. Each adapter is created and attached on the first non-empty result
 * and refreshed on later ones. Each section's header opens ActivityPreferentialListActivity: "2"
 * is passed as eventtype for platform events and "1" for merchant events. A "more" label appears
 * once a section has more than two entries, and any status other than "100" shows the server
 * message as a toast.
 */
package com.dalbelix.ydmsh.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.ActivityPreferentialListActivity;
import com.dalbelix.ydmsh.activity.adapter.ActivityPreferentialAdapter;
import com.dalbelix.ydmsh.activity.adapter.ActivityPreferentialAdapter2;
import com.dalbelix.ydmsh.bean.Preferential;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 活动优惠
 * 
 */
@SuppressLint("NewApi")
public class ActivityPreferentialFragment extends Fragment {

	/**
	 * rl_root is the click target for the platform section. root_title heads the merchant section
	 * and is made visible only when merchant entries exist.
	 */
	private RelativeLayout rl_root, root_title;
	/**
	 * tv_more belongs to the platform section and more to the merchant section. The code here only
	 * ever makes them visible, never hides them.
	 */
	private TextView tv_more, more;
	/**
	 * A plain ListView that holds the merchant events.
	 */
	private ListView xListView;
	private View rootView;
	private ActivityPreferentialAdapter preferentialAdapter;// 商家活动一览
	private ActivityPreferentialAdapter2 preferentialAdapter2;// 活动
	private ArrayList<Preferential.PreferentialList> preferentialLists;
	private ArrayList<Preferential.PreferentialList> datas;

	/**
	 * Holds the platform events.
	 */
	private ListView eListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(),
				R.layout.fragment_activitypreferential, null);
		initViews();
		// A new request is sent each time the view is created.
		getMerchantAllEventType();
		return rootView;
	}

	private void initViews() {
		root_title = (RelativeLayout) rootView.findViewById(R.id.root_title);
		rl_root = (RelativeLayout) rootView.findViewById(R.id.rl_root);
		tv_more = (TextView) rootView.findViewById(R.id.tv_more);
		more = (TextView) rootView.findViewById(R.id.more);
		xListView = (ListView) rootView.findViewById(R.id.xListView);
		eListView = (ListView) rootView.findViewById(R.id.eListView);

	}

	// 活动优惠
	private void getMerchantAllEventType() {
		RequstClient.getMerchantAllEventType(new CustomResponseHandler(
				getActivity(), true) {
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

					// Only status "100" is parsed. A JSON error or a missing key jumps to the
					// catch block, which leaves the views unchanged from that point on.
					if (obj.getString("status").equals("100")) {

						// Gson needs the TypeToken to know the element type of the generic list.
						datas = (ArrayList<Preferential.PreferentialList>) new Gson()
								.fromJson(obj.getString("platformList"),
										new TypeToken<List<Preferential.PreferentialList>>() {
										}.getType());
						if (datas != null && datas.size() > 0) {
							// The adapter is built only once; later responses reuse it through
							// refresh.
							if (preferentialAdapter2 == null) {
								preferentialAdapter2 = new ActivityPreferentialAdapter2(
										getActivity());
								eListView.setAdapter(preferentialAdapter2);
							}
							preferentialAdapter2.refresh(datas);
						}
						// For example, 3 platform entries show tv_more, and 2 do not.
						if (datas != null && datas.size() > 2) {
							tv_more.setVisibility(View.VISIBLE);
						}
						// 进入全部的平台的优惠活动
						rl_root.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(),
										ActivityPreferentialListActivity.class);
								intent.putExtra("eventtype", "2");
								startActivity(intent);
							}
						});

						// The merchant list is parsed after the platform section has been filled.
						// If "merchantList" is missing, getString throws, and the platform views
						// keep what was already set.
						preferentialLists = (ArrayList<Preferential.PreferentialList>) new Gson()
								.fromJson(obj.getString("merchantList"),
										new TypeToken<List<Preferential.PreferentialList>>() {
										}.getType());
						if (preferentialLists != null
								&& preferentialLists.size() > 0) {
							// The merchant header and its click target appear only when there is
							// at least one entry.
							root_title.setVisibility(View.VISIBLE);

							if (preferentialAdapter == null) {
								preferentialAdapter = new ActivityPreferentialAdapter(
										getActivity());
								xListView.setAdapter(preferentialAdapter);
							}
							preferentialAdapter.refresh(preferentialLists);
							// Three or more merchant entries reveal the more label.
							if (preferentialLists != null
									&& preferentialLists.size() > 2) {
								more.setVisibility(View.VISIBLE);
							}
							// 进入商家的优惠活动
							root_title.setOnClickListener(new View.OnClickListener() {
								// Unlike the platform listener, this one is attached only when
								// merchant entries exist.
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(getActivity(),
											ActivityPreferentialListActivity.class);
									intent.putExtra("eventtype", "1");
									startActivity(intent);
								}
							});
						}
					} else {
						// The server's msg text is shown for any status other than "100".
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
}
