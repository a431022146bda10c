/*
 * Shows a fixed catalog of four retail products in a grid and opens a detail screen for the one
 * tapped. initView builds the product list in memory and hands it to an inner BaseAdapter. The
 * adapter's getView fills reused cells through a view holder kept in each cell's tag, and gives
 * each cell a click that starts RetallStoreDetailActivity with the product name as the "title"
 * extra. The back image finishes the activity, and onResume and onPause report the page to Baidu
 * StatService.
 */
package com.dalbelix.ydmsh.activity.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.dalbelix.ydmsh.R;

import java.util.ArrayList;

/***
 *零售商城页面 
 */
public class RetallStoreActivity extends Activity implements OnClickListener{

	/**
	 * Bound in initView; the layout must contain this id or setAdapter fails with a null pointer.
	 */
	private GridView my_retall_store_gridview;
	private ImageView back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retalla_store);
		initView();
	}

	/**
	 * 实例化 参数
	 */
	private void initView() {
		back=(ImageView) findViewById(R.id.retalla_store_back);
		back.setOnClickListener(this);
		my_retall_store_gridview=(GridView) findViewById(R.id.my_retall_store_gridview);
		// The four products are fixed in code, and their order here is both the grid order and the
		// position that getView and the click handler index into.
		ArrayList<RetallStore> mRetallStores=new ArrayList<RetallStore>();
		mRetallStores.add(new RetallStore(R.drawable.retalla_store_img6, "活肌能量面膜", "280", "868"));
		mRetallStores.add(new RetallStore(R.drawable.retalla_store_img7, "美皙精致面膜", "1180", "880"));
		mRetallStores.add(new RetallStore(R.drawable.retalla_store_img3, "肽水润-面部补水", "306", "886"));
		mRetallStores.add(new RetallStore(R.drawable.retalla_store_img4, "安琪儿蚕丝面膜", "1188", "880"));
		my_retall_store_gridview.setAdapter(new MyRetallStoreAdapter(mRetallStores, this));
	}

	/**
	 * Keeps the caller's list by reference, so getCount, getItem and getView all read the same
	 * ArrayList; the context is used both to inflate cells and to start the detail activity.
	 */
	private class MyRetallStoreAdapter extends BaseAdapter {
		private ArrayList<RetallStore> mRetallStores;
		private Context mContext;

		public MyRetallStoreAdapter(ArrayList<RetallStore> retallStores,Context context) {
			mContext=context;
			mRetallStores=retallStores;
		}

		@Override
		public int getCount() {
			return mRetallStores.size();
		}

		@Override
		public Object getItem(int position) {
			return mRetallStores.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list entries have no ids of their own, so the position serves as the id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHold mHold;
			// A null convertView means there is no cell to reuse, so one is inflated and its four
			// child views are cached in a ViewHold tag, which lets later reuse skip findViewById.
			if (convertView==null) {
				mHold=new ViewHold();
				convertView=View.inflate(mContext, R.layout.retalla_store_gridview_item, null);
				mHold.img=(ImageView) convertView.findViewById(R.id.retalla_store_item_img);
				mHold.name=(TextView) convertView.findViewById(R.id.retalla_store_item_name);
				mHold.money=(TextView) convertView.findViewById(R.id.retalla_store_item_money);
				mHold.buyNum=(TextView) convertView.findViewById(R.id.retalla_store_item_BuyMoney);
				convertView.setTag(mHold);
			}else {
				// For a reused cell the holder stored at creation comes back from its tag; every
				// field is overwritten below, so no content from the cell's previous position
				// remains.
				mHold=(ViewHold) convertView.getTag();
			}
			mHold.name.setText(mRetallStores.get(position).getName());
			mHold.money.setText("￥"+mRetallStores.get(position).getNowMoney());
			mHold.buyNum.setText("已售:"+mRetallStores.get(position).getBuyNum());
			mHold.img.setBackgroundResource(mRetallStores.get(position).getImgID());
			// A new listener is set on every bind and replaces the one from the cell's previous
			// position; it captures the final position, so a tap opens the product now shown.
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mContext.startActivity(new Intent(mContext,RetallStoreDetailActivity.class).putExtra("title", mRetallStores.get(position).getName()));
				}
			});
			return convertView;
		}

		private class ViewHold{
			private ImageView img;
			private TextView name;
			private TextView money;
			private TextView buyNum;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back image registers this listener, so other ids fall to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.retalla_store_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void onResume() {
		// Paired with the StatService.onPause call below, so the statistics service sees both the
		// start and the end of each visit.
		StatService.onResume(this);
		super.onResume();
	}


	@Override
	public void onPause() {
		StatService.onPause(this);
		super.onPause();
	}
}
