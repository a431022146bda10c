package com.dalbelix.ydmsh.wight.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 竖直滚轮：显示若干项，中间一项为当前值，可拖动、快速滑动，停下时对齐到最近一项
 */
public class WheelView extends View {

	private static final int SCROLL_DURATION = 300;
	private static final int ITEM_COLOR = 0xFF999999;
	private static final int VALUE_COLOR = 0xFF333333;
	private static final int CENTER_COLOR = 0x22F05A8C;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private String label;
	private boolean isCyclic = false;

	private int itemHeight;
	private int gap;
	/** 内容相对当前项的偏移（像素），向下为正 */
	private int scrollingOffset;
	private int lastScrollY;

	private TextPaint itemPaint;
	private TextPaint valuePaint;
	private Paint centerPaint;
	private GestureDetector gestureDetector;
	private Scroller scroller;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		float scaled = getResources().getDisplayMetrics().scaledDensity;
		itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextSize(18 * scaled);
		itemPaint.setColor(ITEM_COLOR);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint = new TextPaint(itemPaint);
		valuePaint.setColor(VALUE_COLOR);
		centerPaint = new Paint();
		centerPaint.setColor(CENTER_COLOR);
		itemHeight = (int) (36 * scaled);
		gap = (int) (6 * scaled);

		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 换数据时保留当前项序号
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 超出范围时循环滚轮取模，否则忽略；值改变时通知监听
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			index %= count;
			if (index < 0) {
				index += count;
			}
		}
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public void setLabel(String label) {
		this.label = label;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private float getTextWidth() {
		return adapter == null ? 0 : adapter.getMaximumLength() * valuePaint.measureText("0");
	}

	private float getLabelWidth() {
		return label == null ? 0 : gap + valuePaint.measureText(label);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (getTextWidth() + getLabelWidth()) + 4 * gap;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY + itemHeight / 2, centerPaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		float textWidth = getTextWidth();
		float x = (getWidth() - textWidth - getLabelWidth()) / 2 + textWidth / 2;
		Paint.FontMetrics fm = valuePaint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index %= count;
				if (index < 0) {
					index += count;
				}
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text != null) {
				canvas.drawText(text, x, centerY + i * itemHeight + scrollingOffset + baseline,
						i == 0 ? valuePaint : itemPaint);
			}
		}
		if (label != null) {
			canvas.drawText(label, x + textWidth / 2 + getLabelWidth() / 2 + gap / 2, centerY + baseline, valuePaint);
		}
	}

	/**
	 * 移动delta像素，每移过一项高度就换一项
	 */
	private void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		scrollingOffset += delta;
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (isCyclic) {
			pos %= count;
			if (pos < 0) {
				pos += count;
			}
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset - steps * itemHeight;
		setCurrentItem(pos);
		// 不循环时到头最多多拉出半项，松手后弹回
		if (!isCyclic && pos == 0 && offset > itemHeight / 2) {
			offset = itemHeight / 2;
		} else if (!isCyclic && pos == count - 1 && offset < -itemHeight / 2) {
			offset = -itemHeight / 2;
		}
		scrollingOffset = offset;
		invalidate();
	}

	/**
	 * 停下后对齐到最近的一项
	 */
	private void justify() {
		if (adapter == null || scrollingOffset == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int distance = -scrollingOffset;
		if (Math.abs(scrollingOffset) > itemHeight / 2) {
			if (scrollingOffset > 0 && (isCyclic || currentItem > 0)) {
				distance = itemHeight - scrollingOffset;
			} else if (scrollingOffset < 0 && (isCyclic || currentItem < count - 1)) {
				distance = -itemHeight - scrollingOffset;
			}
		}
		lastScrollY = 0;
		scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			int delta = y - lastScrollY;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (scroller.isFinished()) {
				justify();
			} else {
				postInvalidate();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	private SimpleOnGestureListener gestureListener = new SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			int maxDown = 0x3fffffff;
			int maxUp = 0x3fffffff;
			if (!isCyclic) {
				maxDown = currentItem * itemHeight - scrollingOffset;
				maxUp = (adapter.getItemsCount() - 1 - currentItem) * itemHeight + scrollingOffset;
			}
			lastScrollY = 0;
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -maxUp, maxDown);
			invalidate();
			return true;
		}
	};
}
