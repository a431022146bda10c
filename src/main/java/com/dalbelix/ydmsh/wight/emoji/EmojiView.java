/*
 * A pager of emoji grids, one page per string array, whose cells either insert an emoji code at
 * the target EditText's cursor or delete backwards. Each array entry must match a drawable name,
 * since both the grid image and the inserted code are built from it. A row of dots, one per page,
 * marks the current page through the selected state. Taps do nothing until setEtContent has been
 * called.
 */
package com.dalbelix.ydmsh.wight.emoji;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbelix.ydmsh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：分页的表情格子，点一个就在输入框光标处插入[/emoji_NN]，每页最后一格为删除
 */
public class EmojiView extends LinearLayout {

	/**
	 * One page and one dot per array; each array lists drawable names.
	 */
	private static final int[] PAGES = { R.array.emoji01, R.array.emoji02, R.array.emoji03 };

	private EditText etContent;
	private LinearLayout dots;

	public EmojiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public EmojiView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 表情插入的输入框
	 */
	public void setEtContent(EditText etContent) {
		this.etContent = etContent;
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.emoji_view, this, true);
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		dots = (LinearLayout) findViewById(R.id.diary_emoji_dots);

		final List<View> pages = new ArrayList<View>();
		for (int page : PAGES) {
			final String[] names = getResources().getStringArray(page);
			GridView grid = new GridView(context);
			// Seven columns; EmojiAdapter's extra last cell is the delete key.
			grid.setNumColumns(7);
			grid.setSelector(android.R.color.transparent);
			grid.setAdapter(new EmojiAdapter(names));
			grid.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions below names.length are emoji; the one past the end is delete.
					if (position < names.length) {
						insert("[/" + names[position] + "]");
					} else {
						delete();
					}
				}
			});
			pages.add(grid);

			ImageView dot = new ImageView(context);
			dot.setImageResource(R.drawable.emoji_dot_selector);
			// Padding is in raw pixels.
			dot.setPadding(6, 0, 6, 0);
			dots.addView(dot);
		}

		viewpager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page view is created once and reused, so the pager only adds and removes
				// it.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}
		});
		// Marks the first dot because onPageSelected does not fire for the initial page.
		selectDot(0);
	}

	private void selectDot(int position) {
		for (int i = 0; i < dots.getChildCount(); i++) {
			// Only the dot at position is selected; the selector drawable shows the difference.
			dots.getChildAt(i).setSelected(i == position);
		}
	}

	/**
	 * 在光标处插入表情代码（显示为图片）
	 */
	private void insert(String code) {
		if (etContent == null) {
			return;
		}
		// getSelectionStart is -1 when there is no cursor, so insertion then falls back to the
		// start.
		int start = Math.max(etContent.getSelectionStart(), 0);
		// Inserting the spanned text keeps its image span, so the code appears as the picture.
		etContent.getText().insert(start, EmojiUtil.paresString(getContext(), code));
	}

	/**
	 * 删除光标前的一个表情或一个字
	 */
	private void delete() {
		if (etContent == null) {
			return;
		}
		Editable text = etContent.getText();
		int end = etContent.getSelectionStart();
		// With nothing before the cursor, there is nothing to delete.
		if (end <= 0) {
			return;
		}
		String before = text.subSequence(0, end).toString();
		int start = end - 1;
		// Example: with ab[/emoji_05] before the cursor, i is 2 and the tail matches, so all 11
		// code characters go; if the tail is not a complete code, only one character is removed.
		int i = before.lastIndexOf("[/emoji_");
		if (i >= 0 && before.substring(i).matches("\\[/emoji_\\d\\d\\]")) {
			start = i;
		}
		text.delete(start, end);
	}

	private class EmojiAdapter extends BaseAdapter {

		private String[] names;

		EmojiAdapter(String[] names) {
			this.names = names;
		}

		@Override
		public int getCount() {
			// One extra cell for delete.
			return names.length + 1;
		}

		@Override
		public String getItem(int position) {
			return position < names.length ? names[position] : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getContext(), R.layout.emoji_grid_item, null);
			}
			ImageView image = (ImageView) convertView.findViewById(R.id.iv_grid_item);
			if (position < names.length) {
				// The drawable is looked up by the same name used to build the inserted code.
				image.setImageResource(getResources().getIdentifier(names[position], "drawable",
						getContext().getPackageName()));
			} else {
				image.setImageResource(R.drawable.emoji_delete_selector);
			}
			return convertView;
		}
	}
}
