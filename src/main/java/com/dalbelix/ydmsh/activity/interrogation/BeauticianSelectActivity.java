/*
 * Lets the user pick one or more beauticians of a merchant from a paged list and returns the picks
 * to the caller. getQueryTechnician loads page pageIndex for merchantId: pull-down resets to page
 * 1 and replaces the adapter's rows, and pull-up moves on while pages remain and appends rows. The
 * check boxes in each row add or remove entries in data_, the selection that the activity and
 * adapter share, which outlives paging and refresh. Pressing sure puts data_ into the result
 * intent under "beautician_list", with the caller's type extra as the result code.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.Beautician;
import com.dalbelix.ydmsh.bean.BeauticianList;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.xlist.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 选择美容师
 * 
 */
public class BeauticianSelectActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {

	/**
	 * 返回
	 */
	private LinearLayout left_back;
	/**
	 * 确定
	 */
	private TextView sure;
	/**
	 * 商家ID
	 */
	private String merchantId;

	private XListView Choice_Beautician_listview;
	/**
	 * 数据实体
	 */
	private Beautician mBeautician;
	
	/**
	 * 当前页
	 */
	private int pageIndex = 1;
	/**
	 * 总页数
	 */
	private int totalCount = 1;
	/**
	 * 适配器
	 */
	private BeauticianListViewAdapter adapter;
	/**
	 * Holds the picked beauticians from all pages. Rows are matched to it by getID, so a row shown
	 * again keeps its check.
	 */
	private ArrayList<BeauticianList> data_ = new ArrayList<BeauticianList>();
	private LinearLayout ll_no_notice;
	private LinearLayout contentLayout;

    /**传递给OrderActivity界面的值*/
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_beautician);
		// merchantId must be read before initView, since initView sends the first request.
		merchantId = getIntent().getStringExtra("merchantId");
		/**传递给OrderActivity界面的值*/
		type = getIntent().getIntExtra("type", 0) ;
		initView();
	}

	private void initView() {
		sure = (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(this);
		ll_no_notice = (LinearLayout) findViewById(R.id.ll_no_notice);
		// contentLayout is hidden together with the list when a page comes back empty, and shown
		// again when rows arrive.
		contentLayout = (LinearLayout) findViewById(R.id.a);
		left_back = (LinearLayout) findViewById(R.id.left_back);
		left_back.setOnClickListener(this);
		Choice_Beautician_listview = (XListView) findViewById(R.id.Choice_Beautician_listview);
		Choice_Beautician_listview.setPullLoadEnable(true);
		Choice_Beautician_listview.setPullRefreshEnable(true);
		Choice_Beautician_listview.setTheOnlyMark("BeauticianSelectActivity");
		Choice_Beautician_listview.setXListViewListener(this);
		// The first load uses pageIndex 1, so the adapter starts through refresh.
		getQueryTechnician();
	}
	/**
	 * 获取美容师列表
	 */
	private void getQueryTechnician() {
		RequstClient.getQueryTechnicianList(merchantId, pageIndex + "", new CustomResponseHandler(this, false) {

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
						// The whole response is parsed as a Beautician. Its total page count
						// drives onLoadMore and the footer.
						mBeautician = new Gson().fromJson(content,Beautician.class);
						totalCount = mBeautician.getTotalPageNum();
						// An empty data list, on any page, hides the list and shows the no-data
						// layout instead.
						if(mBeautician.getData()!=null && mBeautician.getData().size()!=0){
							/**刷新状态*/ 
							ll_no_notice.setVisibility(View.GONE); 
							contentLayout.setVisibility(View.VISIBLE); 
							Choice_Beautician_listview.setVisibility(View.VISIBLE);
							if(adapter==null){
								adapter = new BeauticianListViewAdapter(BeauticianSelectActivity.this);
								Choice_Beautician_listview.setAdapter(adapter);
							}
							if (pageIndex == 1) {
								adapter.refresh(mBeautician.getData());
							} else {
								adapter.add(mBeautician.getData());
							}
							
							// The footer is hidden on the last page. For example, with totalCount
							// 3 it shows on pages 1 and 2 and is hidden on page 3.
							if(pageIndex == totalCount){
								Choice_Beautician_listview.hideFooter();
							}else{
								Choice_Beautician_listview.showFooter();
							}
						}else{
							ll_no_notice.setVisibility(View.VISIBLE); 
							contentLayout.setVisibility(View.GONE); 
							Choice_Beautician_listview.setVisibility(View.GONE);
						}
						// Both indicators are stopped whichever gesture started the load.
						endUpData();
						
					} else {
						// On a failed status the counter is stepped back, so the next pull-up asks
						// for the same page again. Page 1 never goes below 1.
						if (pageIndex > 1) {
							pageIndex--;
						}
						endUpData();
						String msg = obj.getString("msg");
						Toast.makeText(BeauticianSelectActivity.this, msg, Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					e.getMessage();
				}
			}

		});
	}

	// 点击事件
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {

		case R.id.left_back:
			finish();
			break;
		case R.id.sure:
			// At least one beautician must be picked before anything is returned.
			if (data_ == null || data_.size() == 0) {
				Toast.makeText(BeauticianSelectActivity.this, "请选择美容师", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(this, OrderActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("beautician_list", data_);
				intent.putExtras(bundle);
				// The result code is the type extra the caller sent, which defaults to 0 when it
				// is absent.
				setResult(type, intent);
				finish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 刷新停止
	 */
	private void endUpData() {
		Choice_Beautician_listview.stopLoadMore();
		Choice_Beautician_listview.stopRefresh();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		getQueryTechnician();
	}

	/**
	 * pageIndex is raised only when another page exists; otherwise the indicators are stopped.
	 */
	@Override
	public void onLoadMore() {
		// With totalCount 3, pulls at pages 1 and 2 load pages 2 and 3. At page 3, only the
		// indicators are stopped.
		if (pageIndex < totalCount) {
			pageIndex++;
			getQueryTechnician();
		} else {
			endUpData();
		}
	}

	/**
	 * 美容师列表适配器
	 */
	private class BeauticianListViewAdapter extends BaseAdapter {
	    /**适配器上下文*/
		private Context mContext;
		/**美容师列表*/
		private ArrayList<BeauticianList> data = new ArrayList<BeauticianList>();

		public BeauticianListViewAdapter(Context context) {
			mContext = context;
		}

		/**
		 * 刷新数据
		 */
		public void refresh(ArrayList<BeauticianList> items) {
			// After clearing, the adapter keeps a reference to the given list, so later calls to
			// add append into that same list.
			data.clear();
			data = null;
			data = items;
			notifyDataSetChanged();
		}

		/**
		 * 添加数据 (用于分页添加)
		 */
		public void add(ArrayList<BeauticianList> items) {
			data.addAll(items);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int po) {
			return data.get(po);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHold mHold = null;
			// Row views are looked up only when a row is inflated. Recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.activity_order_beautician_listview_item, null);
				mHold = new ViewHold();
				mHold.BeauticianName = (TextView) convertView.findViewById(R.id.BeauticianName);
				mHold.BeauticianRolePlay=(TextView) convertView.findViewById(R.id.BeauticianRolePlay);
				mHold.BeauticianPhone = (TextView) convertView.findViewById(R.id.BeauticianPhone);
				mHold.select_Beautician_CheckBox=  (CheckBox) convertView.findViewById(R.id.select_Beautician_CheckBox);
				convertView.setTag(mHold);
			}
			mHold = (ViewHold) convertView.getTag();
			/** 美容师名称 */
			mHold.BeauticianName.setText(data.get(position).getNAME());
			/** 电话 */
			mHold.BeauticianPhone.setText(data.get(position).getTELPHONE());
			/** 职位 */
			mHold.BeauticianRolePlay.setText(data.get(position).getPOSITION());
           
			final BeauticianList mBeautician=data.get(position);
			/** 美容师列表ID*/
			final String ID = mBeautician.getID();
			final ViewHold hold = mHold;
			// The listener is cleared before setChecked. Otherwise, setting a recycled box's state
			// would fire the previous row's listener and change data_.
			mHold.select_Beautician_CheckBox.setOnCheckedChangeListener(null);
			boolean selected = false;
			// The checked state is derived from data_ by ID, not by position, so recycled rows and
			// reloaded pages show the right state.
			for (int i = 0; i < data_.size(); i++) {
				if (data_.get(i).getID().equals(ID)) {
					selected = true;
					break;
				}
			}
			mHold.select_Beautician_CheckBox.setChecked(selected);
			mHold.select_Beautician_CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Checking adds this row's beautician to data_. Unchecking removes the entries
					// whose ID matches this row.
					if (isChecked) {
						hold.select_Beautician_CheckBox.setChecked(true);
						data_.add(mBeautician);
					} else {
						hold.select_Beautician_CheckBox.setChecked(false);
						if (data != null && data.size() != 0) {
							for (int i = 0; i < data_.size(); i++) {
								if (data_.get(i).getID().equals(ID)) {
									data_.remove(i);
								}
							}
						}
					}

				}
			});
			// Each row that is shown gets a new listener bound to its own beautician and ID.
			return convertView;
		}

		/**
		 * 美容师列表项控件
		 */
		private class ViewHold {
		    /**美容师名称*/
			private TextView BeauticianName;
			/**电话*/
			private TextView BeauticianPhone;
			/**职位*/
			private TextView BeauticianRolePlay;
			/**选择框*/
			private CheckBox select_Beautician_CheckBox;
		}
	}

}
