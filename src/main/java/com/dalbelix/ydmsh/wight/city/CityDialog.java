/*
 * A dialog with three chained spinners for province, city and county, filled from string-array
 * resources looked up by name at runtime. Selecting a province reloads both the city list and its
 * key list, and selecting a city reloads the county list, so each level depends on the index
 * chosen above it. The sure button closes the dialog and reports the three selected texts to the
 * listener; cancel only closes it.
 */
package com.dalbelix.ydmsh.wight.city;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.dalbelix.ydmsh.R;

/**
 * 省市区三级联动选择框
 * 数据在 res/values/start_cities.xml：province_item 为省份，
 * &lt;省&gt;_province_item 为该省的城市，&lt;市&gt;_city_item 为该市的区县；
 * start_province_keys 与 start_&lt;省&gt;_keys 给出对应的拼音名
 */
public class CityDialog extends Dialog {

	private Activity mContext;
	private Spinner province, city, couny;
	private Button sure, cancel;
	private String[] provinceKeys;
	/**
	 * Starts empty, so setCounties is safe before any province has loaded.
	 */
	private String[] cityKeys = new String[0];
	private BackCityListener backCityListener;

	public CityDialog(Activity context) {
		super(context, R.style.dialog_with_alpha);
		this.mContext = context;
		setContentView(R.layout.city_dialog);
		Window dialogWindow = getWindow();
		WindowManager m = context.getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Example: a 1080 px wide screen gives a 972 px dialog.
		lp.width = (int) (d.getWidth() * 0.9); // 宽度为屏幕的90%
		dialogWindow.setAttributes(lp);
		initViews();
	}

	private void initViews() {
		province = (Spinner) findViewById(R.id.province);
		city = (Spinner) findViewById(R.id.city);
		couny = (Spinner) findViewById(R.id.couny);
		sure = (Button) findViewById(R.id.sure);
		cancel = (Button) findViewById(R.id.cancel);

		provinceKeys = getArray("start_province_keys");
		province.setAdapter(newAdapter(getArray("province_item")));
		// Fills the city and county lists for the first province right away, without waiting for a
		// selection callback.
		setCities(0);

		province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setCities(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				setCounties(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Closes first; when no listener is set, nothing is reported.
				if (backCityListener != null) {
					backCityListener.onBackCity(selected(province), selected(city), selected(couny));
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/** 省份改变：刷新城市 */
	private void setCities(int provinceIndex) {
		// A province with no matching key leaves the city and county lists unchanged.
		if (provinceIndex >= provinceKeys.length) {
			return;
		}
		String key = provinceKeys[provinceIndex];
		// cityKeys[i] must correspond to city item i, because setCounties indexes it with the city
		// spinner position.
		cityKeys = getArray("start_" + key + "_keys");
		city.setAdapter(newAdapter(getArray(key + "_province_item")));
		// Resets the counties to the first city of the new province.
		setCounties(0);
	}

	/** 城市改变：刷新区县 */
	private void setCounties(int cityIndex) {
		// With no key at that position, the county list becomes empty.
		String[] counties = cityIndex < cityKeys.length ? getArray(cityKeys[cityIndex] + "_city_item")
				: new String[0];
		couny.setAdapter(newAdapter(counties));
	}

	private String[] getArray(String name) {
		// getIdentifier returns 0 when no array has that name, which becomes an empty list rather
		// than an exception.
		int id = mContext.getResources().getIdentifier(name, "array", mContext.getPackageName());
		if (id == 0) {
			return new String[0];
		}
		return mContext.getResources().getStringArray(id);
	}

	private ArrayAdapter<String> newAdapter(String[] items) {
		// The same layout serves both the closed spinner and its drop-down rows.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item, items);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		return adapter;
	}

	private String selected(Spinner spinner) {
		Object item = spinner.getSelectedItem();
		// An empty spinner reports an empty string.
		return item == null ? "" : item.toString();
	}

	public void setOnBackCityListener(BackCityListener backCityListener) {
		this.backCityListener = backCityListener;
	}

	/**
	 * 选中省、市、区后的回调
	 */
	public interface BackCityListener {
		void onBackCity(String province, String city, String area);
	}
}
