/*
 * Lays out every adapter item side by side and scrolls them by shifting their left edges by
 * mCurrentX. Data changes, adapter swaps and drags only update state and request layout. onMeasure
 * and onLayout rebuild the children when mDataChanged is set, clamp mCurrentX to 0..mMaxX and
 * place the children. A fling drives mScroller and requests another layout each pass until it
 * finishes, and all items are created at once without reusing views.
 */
package com.dalbelix.ydmsh.wight;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表：条目从左到右排列，手指拖动或滑动可左右滚动，点击条目回调OnItemClickListener
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	// 当前滚动距离、最大滚动距离
	private int mCurrentX = 0;
	private int mMaxX = 0;
	// 数据变化后需要重新生成条目
	private boolean mDataChanged = true;
	private Scroller mScroller;
	private GestureDetector mGesture;

	/**
	 * onChanged keeps the scroll position, while onInvalidated also resets it to the left edge.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			mDataChanged = true;
			mCurrentX = 0;
			requestLayout();
			invalidate();
		}
	};

	public HorizontialListView(Context context) {
		super(context);
		init(context);
	}

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter so its later changes no longer reach this view.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A new adapter starts at the left edge with any running fling stopped.
		mCurrentX = 0;
		mScroller.forceFinished(true);
		mDataChanged = true;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * 按适配器重新生成全部条目
	 */
	private void fillChildren() {
		// Removes all children first, then creates each one fresh with a null convertView.
		removeAllViewsInLayout();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			// addViewInLayout adds the child without requesting another layout, since this runs
			// during measure or layout.
			addViewInLayout(child, -1, params, true);
		}
		mDataChanged = false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mDataChanged) {
			fillChildren();
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Children get an at-most height equal to the space inside the padding, or no limit when
		// the parent sets none. Widths are always unlimited, so each item takes its natural width.
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(heightSize - getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Height wraps the content only when the spec is not exact: a tallest child of 100 px plus
		// 10 px padding under an AT_MOST spec of 80 gives 80.
		if (heightMode != MeasureSpec.EXACTLY) {
			int height = maxHeight + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The data may have changed after the last measure, so the new children are measured at
		// the current size before they are placed.
		if (mDataChanged) {
			fillChildren();
			measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
		}
		// Moves a running fling forward one step and takes its position.
		if (mScroller.computeScrollOffset()) {
			mCurrentX = mScroller.getCurrX();
		}
		// 条目总宽度决定最大滚动距离
		int totalWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			totalWidth += getChildAt(i).getMeasuredWidth();
		}
		// Three 200 px items with 10 px padding on each side in a 400 px view give 620 - 400 =
		// 220. Content narrower than the view gives 0.
		mMaxX = Math.max(0, totalWidth + getPaddingLeft() + getPaddingRight() - getWidth());
		if (mCurrentX > mMaxX) {
			mCurrentX = mMaxX;
			mScroller.forceFinished(true);
		}
		if (mCurrentX < 0) {
			mCurrentX = 0;
			mScroller.forceFinished(true);
		}
		// Children start at the left padding, shifted left by the scroll amount, and are placed
		// edge to edge along the top padding.
		int childLeft = getPaddingLeft() - mCurrentX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			child.layout(childLeft, getPaddingTop(), childLeft + childWidth, getPaddingTop() + child.getMeasuredHeight());
			childLeft += childWidth;
		}
		// While the scroller runs, another layout is requested on the next pass of the message
		// loop.
		if (!mScroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see the event first, and the gesture detector always sees it too, so drags and
		// taps over items are still tracked.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// A touch down stops a running fling where it is.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// 横向拖动时不让外层ScrollView拦截
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// distanceX is positive when the finger moves left, which increases the scroll.
			// Clamping happens later in onLayout.
			mCurrentX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The velocity is negated because moving the finger right scrolls back toward 0. The
			// scroller is bounded to 0..mMaxX.
			mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// 按横坐标找到点中的条目
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				// Only x is tested, against child bounds that already include the scroll shift.
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
					performItemClick(child, i, mAdapter.getItemId(i));
					break;
				}
			}
			return true;
		}
	};
}
