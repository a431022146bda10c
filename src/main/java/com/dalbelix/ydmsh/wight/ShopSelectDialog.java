/*
 * A list dialog that shows the given LoginShop entries by name and, when one is tapped, closes and
 * passes the tapped index back to the listener. The index refers to the same list the caller
 * passed in, so the caller looks up the shop itself. The dialog is 80% of the screen width and can
 * be closed by tapping outside, in which case no callback runs.
 */
package com.dalbelix.ydmsh.wight;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.LoginShop;

import java.util.ArrayList;

/**
 * 登录时选择门店：同一手机号有多个门店时弹出，点击门店回调其位置
 */
public class ShopSelectDialog extends Dialog {

	private Activity mContext;
	private ArrayList<LoginShop> shops;
	private ShopNameListener shopNameListener;

	public ShopSelectDialog(Activity context, ArrayList<LoginShop> shops, ShopNameListener shopNameListener) {
		super(context, R.style.dialog_with_alpha);
		this.mContext = context;
		this.shops = shops;
		this.shopNameListener = shopNameListener;
		setContentView(R.layout.common_shop_wheel);
		Window dialogWindow = getWindow();
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Display width is in pixels; for example, a 1080 px screen gives an 864 px dialog.
		lp.width = (int) (d.getWidth() * 0.8); // 宽度为屏幕的80%
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(true);
		initViews();
	}

	private void initViews() {
		ListView listview = (ListView) findViewById(R.id.listview);
		listview.setAdapter(new ShopAdapter());
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closes first, then reports the position; the listener is not null-checked, so
				// one must be passed to the constructor.
				dismiss();
				shopNameListener.backItem(position);
			}
		});
	}

	private class ShopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shops.size();
		}

		@Override
		public Object getItem(int position) {
			return shops.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are recycled: a new view is inflated only when none is supplied, and the
				// name is set every time.
				convertView = View.inflate(mContext, R.layout.start_shop_select_item, null);
			}
			TextView shop_name = (TextView) convertView.findViewById(R.id.shop_name);
			shop_name.setText(shops.get(position).getNAME());
			return convertView;
		}
	}

	/**
	 * 选中门店的回调
	 */
	public interface ShopNameListener {
		void backItem(int position);
	}
}
