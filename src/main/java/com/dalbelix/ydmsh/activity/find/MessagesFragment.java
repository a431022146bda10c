/*
 * Loads the user's messages page by page into a pull-to-refresh XListView and shows a reminder
 * layout when there are none. Loading only starts when AppContext reports login user type 0.
 * pageIndex and totalCount are shared between the request callback and the refresh and load-more
 * handlers. Refresh restarts at page 1, and load-more moves to the next page only while the last
 * page was full. A response with status "100" either shows the empty reminder or fills the
 * adapter, replacing its contents on page 1 and appending on later pages.
 */
package com.dalbelix.ydmsh.activity.find;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.adapter.MessageListAdapter;
import com.dalbelix.ydmsh.bean.Message;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 
 * 消息
 * 
 */
public class MessagesFragment extends Fragment implements XListView.IXListViewListener {

	private XListView xListView;// 主要展示
	private LinearLayout reminder_root;// 无消息提示

	private View rootView;

	private MessageListAdapter messageTypeAdapter;
	private ArrayList<Message> messages;
	/**
	 * 1-based number of the page to request next, sent as a string.
	 */
	private int pageIndex = 1;
	/**
	 * Compared against pageIndex as a page count. Its initial value of 1 bounds load-more before
	 * any response has arrived.
	 */
	private int totalCount = 1;// 设置总页数步初始化一个

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = View.inflate(getActivity(), R.layout.fragment_messages, null);
		initViews();
		// Other login types send no request, so the list stays as the layout first draws it.
		if (AppContext.getInstance().loginUserType == 0) {
			System.out.println("111111111111111111111");
			mobileMessageList();
		} else {
			System.out.println("2222222222222222");
		}
		return rootView;
	}

	private void initViews() {
		xListView = (XListView) rootView.findViewById(R.id.xListView);
		reminder_root = (LinearLayout) rootView
				.findViewById(R.id.reminder_root);

		xListView.setPullLoadEnable(true);
		xListView.setPullRefreshEnable(true);
		xListView.setXListViewListener(this);
		xListView.setTheOnlyMark("MessagesFragment");
	}

	private void mobileMessageList() {

		RequstClient.mobileMessageList(pageIndex + "",
				new CustomResponseHandler(getActivity(), true) {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String content) {
						super.onSuccess(statusCode, headers, content);
						try {
							JSONObject obj = new JSONObject(content);

							if (obj.getString("status").equals("100")) {

								// The server's total takes over from the initial value of 1.
								totalCount = (Integer) obj.getInt("totalCount");
								// A total of zero swaps the list for the reminder layout.
								if (totalCount == 0) {
									xListView.setVisibility(View.GONE);
									reminder_root
											.setVisibility(View.VISIBLE);
								} else {

									// Gson needs the TypeToken to know the element type of the
									// generic list.
									messages = (ArrayList<Message>) new Gson()
											.fromJson(obj.getString("data"),
													new TypeToken<List<Message>>() {
													}.getType());
									System.out
											.println("========" + messages.size());
									if (messages != null && messages.size() > 0) {

										if (messageTypeAdapter == null) {
											messageTypeAdapter = new MessageListAdapter(
													getActivity());
											xListView
													.setAdapter(messageTypeAdapter);
										}

										// Page 1 replaces the adapter contents so a refresh does
										// not duplicate rows; later pages are appended.
										if (pageIndex == 1) {
											messageTypeAdapter.refresh(messages);
										} else {
											messageTypeAdapter.add(messages);
										}
										// The footer stays while pages remain. For example,
										// pageIndex 2 with totalCount 3 shows it, and pageIndex 3
										// hides it.
										if (pageIndex != totalCount) {
											xListView.showFooter();
										} else {
											xListView.hideFooter();
										}
									}
									// A page with fewer than 10 items counts as the end. pageIndex
									// returns to 1 so the next load starts from the top.
									if (messages.size() < 10) {
										// 如果隐藏，则刷新从heade处
										pageIndex = 1;
										xListView.hideFooter();
									}
									// Stops whichever indicator, pull-down or load-more, started
									// this request.
									endUpData();
								}
							} else {
								// For any other status, the server's msg text is shown as a toast.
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

	private void endUpData() {
		xListView.stopLoadMore();
		xListView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		mobileMessageList();
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before it is checked. For example, totalCount 3 and pageIndex
		// 3 gives 4, which is then put back to 3. If the previous page was empty or short, the
		// count resets to 1 instead and nothing is requested.
		pageIndex++;

		if (messages == null || messages.size() < 10) {
			// 如果隐藏，则刷新从heade处
			pageIndex = 1;
			xListView.hideFooter();
		} else {
			// Requests stop at totalCount; past it the page number goes back and the indicator stops.
			if (pageIndex <= totalCount) {
				mobileMessageList();
			} else {
				pageIndex--;
				endUpData();
			}
		}

	}

}
