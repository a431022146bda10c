/*
 * Wraps one list or ScrollView between a header and a footer, and turns drags past the content's
 * top or bottom into pull-to-refresh and pull-to-load gestures. The header sits above the content
 * with a negative top margin equal to its height, and every drag moves only that one margin:
 * pulling down reveals the header, and pulling up pushes the content up to reveal the footer.
 * onInterceptTouchEvent takes over a move only when isRefreshViewScroll finds the content at its
 * top or bottom. From then on onTouchEvent moves the margin and, on release, either snaps back or
 * starts refreshing and calls the listener. While refreshing no new pull is accepted, so the owner
 * must call onHeaderRefreshComplete or onFooterRefreshComplete when its work ends.
 */
package com.dalbelix.ydmsh.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;

/**
 * 下拉刷新、上拉加载布局：内含一个列表（AdapterView）或ScrollView，
 * 列表在顶部时下拉显示头部并刷新，在底部时上拉显示尾部并加载更多
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * States shared by header and footer: PULL_TO_REFRESH while not yet far enough,
	 * RELEASE_TO_REFRESH once lifting would trigger, and REFRESHING until the matching complete
	 * method runs.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final int PULL_UP = 0;
	private static final int PULL_DOWN = 1;

	private View mHeaderView, mFooterView;
	private ImageView mHeaderImageView, mFooterImageView;
	private ProgressBar mHeaderProgressBar, mFooterProgressBar;
	private TextView mHeaderTextView, mFooterTextView;
	/**
	 * Natural heights measured once; they serve both as the hiding offset and as the trigger
	 * thresholds.
	 */
	private int mHeaderViewHeight, mFooterViewHeight;

	private AdapterView<?> mAdapterView;
	private ScrollView mScrollView;

	/**
	 * Screen Y from getRawY of the last handled event; onTouchEvent updates it after each move, so
	 * deltas are incremental.
	 */
	private int mLastMotionY;
	private int mTouchSlop;
	/**
	 * Drag direction, set only by isRefreshViewScroll; it starts at 0, which equals PULL_UP.
	 */
	private int mPullState;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		// Moves smaller than this slop are never taken over, so taps and small jitters still reach
		// the list.
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// 头部放在最上面，用负的上边距藏起来
		mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		// Measured now, before layout, because the margin below needs this height.
		mHeaderViewHeight = measureHeight(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		params.topMargin = -mHeaderViewHeight;
		// Added from the constructor, before the inflated XML children, so the header is always
		// child 0 and sits above the content.
		addView(mHeaderView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 尾部放在内容之后
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterViewHeight = measureHeight(mFooterView);
		// Added after the inflated children, so it follows the content and is uncovered only when
		// the header margin drops below -mHeaderViewHeight.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
		// Finds the content view; if several children match, the last one of each kind wins.
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof AdapterView<?>) {
				mAdapterView = (AdapterView<?>) view;
			} else if (view instanceof ScrollView) {
				mScrollView = (ScrollView) view;
			}
		}
	}

	private int measureHeight(View child) {
		// UNSPECIFIED in both directions gives the layout's natural size, whatever the bounds of
		// this view.
		child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return child.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only records the start point; DOWN is never intercepted, so the child still receives
			// the full tap.
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture: the child gets a cancel, and later
			// moves come to onTouchEvent.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Incremental delta, because mLastMotionY is updated below after every move; on the
			// first move after interception it still counts from the DOWN point.
			int deltaY = y - mLastMotionY;
			if (mPullState == PULL_DOWN) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP) {
				footerPrepareToRefresh(deltaY);
			}
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// This one header margin encodes both gestures: 0 or more means the header is fully
			// shown, and -(header+footer) or less means the footer is fully shown.
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN) {
				// Example: with a 100 px header, releasing at margin 10 starts refreshing, while
				// releasing at -30 snaps back to -100.
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP) {
				// Example: with a 100 px header and an 80 px footer, margin -190 starts loading,
				// while margin -150 snaps back.
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 是否由本布局处理滑动：列表在顶部且向下拉，或在底部且向上拉
	 */
	private boolean isRefreshViewScroll(int deltaY) {
		// No new pull is taken while either end is refreshing, and none under the touch slop.
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING || Math.abs(deltaY) < mTouchSlop) {
			return false;
		}
		if (mAdapterView != null) {
			View child = mAdapterView.getChildAt(0);
			if (deltaY > 0) {
				// An empty list (no child) always allows pulling down; otherwise the first item
				// must be position 0 and its top must not be above the padding.
				if (child == null || (mAdapterView.getFirstVisiblePosition() == 0 && child.getTop() >= mAdapterView.getPaddingTop())) {
					mPullState = PULL_DOWN;
					return true;
				}
			} else {
				View lastChild = mAdapterView.getChildAt(mAdapterView.getChildCount() - 1);
				// The last item must be fully on screen; an empty list never allows pulling up.
				if (lastChild != null && lastChild.getBottom() <= mAdapterView.getHeight()
						&& mAdapterView.getLastVisiblePosition() == mAdapterView.getCount() - 1) {
					mPullState = PULL_UP;
					return true;
				}
			}
		}
		// Checked only when the list check did not claim the move.
		if (mScrollView != null) {
			View child = mScrollView.getChildAt(0);
			if (deltaY > 0 && mScrollView.getScrollY() == 0) {
				mPullState = PULL_DOWN;
				return true;
			} else if (deltaY < 0 && child != null && child.getMeasuredHeight() <= getHeight() + mScrollView.getScrollY()) {
				mPullState = PULL_UP;
				return true;
			}
		}
		return false;
	}

	private void headerPrepareToRefresh(int deltaY) {
		// Label and arrow change only when a threshold is crossed, so repeated moves do not reset
		// the image; at margin -mHeaderViewHeight or lower neither branch runs and the state stays
		// as it is.
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText("松开后刷新");
			mHeaderImageView.setImageResource(R.drawable.arrow_up);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && newTopMargin > -mHeaderViewHeight && mHeaderState != PULL_TO_REFRESH) {
			mHeaderTextView.setText("下拉刷新");
			mHeaderImageView.setImageResource(R.drawable.arrow_down);
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		// Crossing -(header+footer) in either direction flips the footer between its release and
		// pull states.
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight && mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText("松开后加载");
			mFooterImageView.setImageResource(R.drawable.arrow_down);
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight && mFooterState != PULL_TO_REFRESH) {
			mFooterTextView.setText("上拉加载更多");
			mFooterImageView.setImageResource(R.drawable.arrow_up);
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/**
	 * 按手指移动距离的一半改变头部上边距
	 */
	private int changingHeaderViewTopMargin(int deltaY) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		// Half the finger distance: a 60 px move changes the margin by 30 px, so the header trails
		// the finger.
		float newTopMargin = params.topMargin + deltaY * 0.5f;
		// 下拉时不让头部上移超过隐藏位置，上拉时不让头部下移超过隐藏位置
		if (deltaY > 0 && mPullState == PULL_UP && Math.abs(params.topMargin) <= mHeaderViewHeight) {
			// Example: while pulling up, a downward move with the margin still at -100 and a 100
			// px header returns -100 unchanged.
			return params.topMargin;
		}
		if (deltaY < 0 && mPullState == PULL_DOWN && Math.abs(params.topMargin) >= mHeaderViewHeight) {
			// Example: while pulling down, an upward move at -100 keeps -100.
			return params.topMargin;
		}
		// The cast truncates toward zero: -100 plus 1.5 becomes -98.
		params.topMargin = (int) newTopMargin;
		mHeaderView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	private void headerRefreshing() {
		// REFRESHING is set first so further pulls are blocked before the listener runs; margin 0
		// keeps the header fully shown.
		mHeaderState = REFRESHING;
		setHeaderTopMargin(0);
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText("正在刷新...");
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Keeps the footer fully shown by holding the content pushed up by both heights.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText("正在加载...");
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
		invalidate();
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void onHeaderRefreshComplete() {
		// Also resets the arrow and text to the pull state, so the next pull starts fresh.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderImageView.setImageResource(R.drawable.arrow_down);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderTextView.setText("下拉刷新");
		mHeaderState = PULL_TO_REFRESH;
	}

	/**
	 * 加载完成，收起尾部
	 */
	public void onFooterRefreshComplete() {
		// The footer is hidden by the same header margin reset, since the content drops back and
		// pushes the footer below the visible area.
		setHeaderTopMargin(-mHeaderViewHeight);
		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterImageView.setImageResource(R.drawable.arrow_up);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterTextView.setText("上拉加载更多");
		mFooterState = PULL_TO_REFRESH;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/**
	 * 下拉刷新回调
	 */
	public interface OnHeaderRefreshListener {
		/**
		 * Called once the header has reached its refreshing position; the owner must later call
		 * onHeaderRefreshComplete, or pulls stay blocked.
		 */
		void onHeaderRefresh(PullToRefreshView view);
	}

	/**
	 * 上拉加载回调
	 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
