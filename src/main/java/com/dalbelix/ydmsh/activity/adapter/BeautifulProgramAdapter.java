/*
 * Lists service projects in rows with a picture, a duration, praise and sales counts, prices, and
 * a toggle that marks a project as selected. Toggle clicks are reported through
 * `OnBackProjectItem`: a check sends a new `Project` built from the row, and an uncheck sends only
 * the row's id. The adapter never edits `projects` itself. Each toggle's state is rebuilt on every
 * bind from whichever list was last passed to `refresh` or `add`, so the caller decides what
 * counts as selected.
 */
package com.dalbelix.ydmsh.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.bean.BeautifulProgram;
import com.dalbelix.ydmsh.bean.Project;
import com.dalbelix.ydmsh.bean.interfacebean.OnBackProjectItem;
import com.dalbelix.ydmsh.util.ImageManager;
import com.dalbelix.ydmsh.util.MathUtil;
import com.dalbelix.ydmsh.util.StringUtils;

import java.util.ArrayList;

public class BeautifulProgramAdapter extends BaseAdapter {

	private ArrayList<BeautifulProgram> datas = new ArrayList<BeautifulProgram>();
	private Context context;
	private ArrayList<Project> projects;
	private OnBackProjectItem backProjectItem;
	
	public BeautifulProgramAdapter(Context mContext,OnBackProjectItem mBackProjectItem) {
		this.context = mContext;
		this.backProjectItem=mBackProjectItem;
	}

	/**
	 * When a different list comes in, the list held until now is emptied in place; that is the
	 * object the caller passed before. The adapter then keeps the new reference. Passing the same
	 * list again leaves its contents as they are.
	 */
	public void refresh(ArrayList<BeautifulProgram> arrayList,ArrayList<Project> projects) {
		if (datas != arrayList) {
			datas.clear();
		}
		datas = null;
		datas = arrayList;
		this.projects=projects;
		notifyDataSetChanged();
	}

	/**
	 * Appends into the list last passed to `refresh`, so that caller-owned list grows as well. The
	 * selected-projects list is replaced, not merged.
	 */
	public void add(ArrayList<BeautifulProgram> arrayList,ArrayList<Project> projects) {
		datas.addAll(arrayList);
		this.projects=projects;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			final BeautifulProgram beautifulProgram = datas.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.layout_serviceproject_childview_item, null);
				holder.toggle_Atnight = (ToggleButton) convertView
						.findViewById(R.id.toggle_Atnight);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.project_name = (TextView) convertView
						.findViewById(R.id.project_name);
				holder.project_time = (TextView) convertView
						.findViewById(R.id.project_time);
				holder.praise = (TextView) convertView.findViewById(R.id.praise);
				holder.sales_count = (TextView) convertView
						.findViewById(R.id.sales_count);
				holder.cost_price = (TextView) convertView
						.findViewById(R.id.cost_price);
				holder.current_price = (TextView) convertView
						.findViewById(R.id.current_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// This final copy lets the click listener reach the holder of the row being bound.
			final ViewHolder holder1 = holder;
			// The listener is replaced on each bind so that it captures this row's project. By the
			// time `onClick` runs, `ToggleButton` has already flipped, so `isChecked` reports the
			// new state.
			holder.toggle_Atnight.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (holder1.toggle_Atnight.isChecked()) {
						// Only the id and the two prices go into the reported `Project`.
						Project project=new Project();
						project.setId(beautifulProgram.getID());
						project.setCurrent_price(beautifulProgram.getCURRENT_PRICE());
						project.setCost_price(beautifulProgram.getCOST_PRICE());
						backProjectItem.onBackProjectItem(project);
					}else{
						backProjectItem.onBackProjectItemId(beautifulProgram.getID());
					}
				}
			});
			// projects must not be null. The toggle starts unchecked, so a recycled row does not
			// keep its old state. The state ends up true only when some entry's id
			// matches.
			holder.toggle_Atnight.setChecked(false);
			for (int i = 0; i < projects.size(); i++) {
				if(projects.get(i).getId().equals(beautifulProgram.getID())){
					holder.toggle_Atnight.setChecked(true);
					break;
				}else{
					holder.toggle_Atnight.setChecked(false);
				}
			}


			ImageManager.LoadProject(beautifulProgram.getPICTURE_URL(),
					holder.img);
			holder.project_name.setText(beautifulProgram.getNAME());
			// `getOPERA_DATE` has to be non-null. A value such as "60" is shown as "60" followed
			// by the minutes suffix, and an empty value clears the field.
			if (!beautifulProgram.getOPERA_DATE().equals("")) {
				holder.project_time.setText(beautifulProgram.getOPERA_DATE()+"分钟");
			} else
				holder.project_time.setText("");
			holder.praise.setText(StringUtils.getStringForDefault(beautifulProgram
					.getPRAISE()));
			holder.sales_count.setText("已售"+ StringUtils.getStringForDefault(beautifulProgram.getSALES_COUNT()));

			// When a current price exists, both prices are shown and the cost price is struck
			// through. When it is missing, the cost price moves into the current-price field and
			// the struck line is blanked.
			if (beautifulProgram.getCURRENT_PRICE() != null
					&& !beautifulProgram.getCURRENT_PRICE().equals("")) {
				holder.current_price.setText("￥"
						+ MathUtil.stringKeep2Decimal(beautifulProgram
								.getCURRENT_PRICE()));
				holder.cost_price.setText("￥"
						+ MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
			} else {
				holder.current_price.setText("￥"
						+ MathUtil.stringKeep2Decimal(beautifulProgram.getCOST_PRICE()));
				holder.cost_price.setText("");
			}
			// `setFlags` replaces every paint flag with strike-through plus anti-aliasing, and it
			// runs on every bind.
			holder.cost_price.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG /* 中划线 */| Paint.ANTI_ALIAS_FLAG /* 抗锯齿 */);
		return convertView;
	}

	private class ViewHolder {
		ToggleButton toggle_Atnight;
		ImageView img;
		TextView project_name, project_time, praise, cost_price, sales_count,
				current_price;
	}
}
