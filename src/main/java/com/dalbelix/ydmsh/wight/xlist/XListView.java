/*
 * Adds a pull-down refresh header and a load-more footer to a ListView, both inflated in the
 * constructor. Touches drive the header: onTouchEvent grows its content height by a fraction of
 * each finger move, and on release either starts a refresh or lets mScroller shrink it back, one
 * computeScroll step per frame. Load-more starts from a footer tap, from the list going idle at
 * its end after an upward move, or, inside a ScrollView, from that ScrollView reaching its bottom,
 * and all three pass through startLoadMore. The owner ends each run with stopRefresh or
 * stopLoadMore, which clear the flags that block new runs.
 */
package com.dalbelix.ydmsh.wight.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.dalbelix.ydmsh.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 刷新头是列表的第一个header，所以条目点击的position要减1；加载更多的脚在setAdapter时加上。
 * 点脚部或滚到底部（脚部露出）时加载更多。
 * 放在ScrollView里时调用setScrollView：列表按全部内容的高度显示，由ScrollView滚动，
 * ScrollView在顶部时可下拉刷新，滚到底部时加载更多。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Passed to Scroller.startScroll as its duration, in milliseconds.
	 */
	private static final int SCROLL_DURATION = 400;		// 刷新头回弹时间
	/**
	 * Each move's delta is divided by this, so a 180 px drag adds 100 px of header height.
	 */
	private static final float OFFSET_RADIO = 1.8f;		// 手指移动距离与刷新头拉出高度之比
	/**
	 * SharedPreferences file name; each key is a page mark and each value a formatted time.
	 */
	private static final String PREFS_NAME = "xlistview_refresh_time";	// 各页面上次刷新时间

	/**
	 * -1 means no previous Y for this gesture; onTouchEvent then takes the event's own Y, so that
	 * move's delta is 0.
	 */
	private float mLastY = -1;
	/**
	 * Raw Y of the last ACTION_DOWN, used only inside a ScrollView to tell an upward move apart.
	 */
	private float mDownY;
	/**
	 * Set on every move; onScrollStateChanged loads more only after an upward one.
	 */
	private boolean mPullUp;	// 这次滑动是往上推的
	/**
	 * Animates the header height, held as the Scroller's Y, not the list's scroll position.
	 */
	private Scroller mScroller;
	private IXListViewListener mListViewListener;
	private ScrollView mScrollView;
	/**
	 * Null until setTheOnlyMark; while null, stopRefresh neither stores nor shows a time.
	 */
	private String mTheOnlyMark;

	// 刷新头
	private View mHeaderView;
	/**
	 * Its layout height is the header's visible height; 0 means hidden.
	 */
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private View mHeaderProgressBar;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * Also the height the header rests at while a refresh runs.
	 */
	private int mHeaderHeight;	// 拉出超过这个高度松手就刷新
	private boolean mEnablePullRefresh = true;
	/**
	 * True from a release past mHeaderHeight until stopRefresh; blocks a second onRefresh and any
	 * load-more.
	 */
	private boolean mPullRefreshing = false;

	// 加载更多的脚
	private View mFooterView;
	private View mFooterContent;
	private View mFooterProgressBar;
	private View mFooterHint;
	private boolean mEnablePullLoad;
	/**
	 * True from startLoadMore until stopLoadMore, so a second trigger in between is dropped.
	 */
	private boolean mPullLoading;
	/**
	 * Keeps the footer from being added twice when setAdapter is called again.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// The list listens to its own scroll state; AbsListView holds one such listener, so
		// setting another from outside replaces this one.
		super.setOnScrollListener(this);

		mHeaderView = View.inflate(context, R.layout.xlistview_header, null);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.widgets_xlistview_header_height);
		// Not selectable, so touching the header delivers no item click.
		addHeaderView(mHeaderView, null, false);

		mFooterView = View.inflate(context, R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Hides the footer content until the owner enables loading; the footer view itself is
		// still added in setAdapter.
		setPullLoadEnable(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 脚部要在setAdapter之前加上，老版本的ListView才认
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// GONE, so a disabled footer takes no space; startLoadMore also refuses while the content
		// is not VISIBLE.
		mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void hideFooter() {
		// Leaves mEnablePullLoad as it is; while hidden, startLoadMore does nothing.
		mFooterContent.setVisibility(View.GONE);
	}

	public void showFooter() {
		mFooterContent.setVisibility(View.VISIBLE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 页面的唯一标志，上次刷新时间按它存取
	 */
	public void setTheOnlyMark(String mark) {
		mTheOnlyMark = mark;
		// Shows the time stored for this mark at once, or an empty text if none was stored.
		mHeaderTime.setText(getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(mark, ""));
	}

	/**
	 * 列表放在ScrollView里：按全部内容的高度显示，ScrollView滚到底部时加载更多
	 */
	public void setScrollView(ScrollView scrollView) {
		mScrollView = scrollView;
		mScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				View child = mScrollView.getChildAt(0);
				if (isShown() && child != null
						&& mScrollView.getScrollY() + mScrollView.getHeight() >= child.getBottom()) {
					startLoadMore();
				}
			}
		});
		// Measures again so onMeasure switches to the full-content height.
		requestLayout();
	}

	public void stopRefresh() {
		// Has no effect when no refresh is running.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// 记下这次刷新的时间
			if (mTheOnlyMark != null) {
				String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
				getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
						.putString(mTheOnlyMark, time).commit();
				mHeaderTime.setText(time);
			}
			// mPullRefreshing is already false here, so resetHeaderHeight animates the header to
			// 0.
			setHeaderState(false, false);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// INVISIBLE rather than GONE keeps the footer's size while the bar and hint swap.
			mFooterProgressBar.setVisibility(View.INVISIBLE);
			mFooterHint.setVisibility(View.VISIBLE);
		}
	}

	private void startLoadMore() {
		// Every condition must hold; otherwise the call is dropped, not queued.
		if (mEnablePullLoad && !mPullLoading && !mPullRefreshing && mFooterContent.getVisibility() == View.VISIBLE
				&& mListViewListener != null) {
			// Set before the listener runs, so a repeat trigger before stopLoadMore is ignored.
			mPullLoading = true;
			mFooterProgressBar.setVisibility(View.VISIBLE);
			mFooterHint.setVisibility(View.INVISIBLE);
			mListViewListener.onLoadMore();
		}
	}

	/**
	 * 刷新头的状态：正在刷新、松开可刷新，或者普通的下拉提示
	 */
	private void setHeaderState(boolean refreshing, boolean ready) {
		mHeaderArrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
		mHeaderProgressBar.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
		mHeaderArrow.setRotation(ready ? 180 : 0);
		mHeaderHint.setText(refreshing ? R.string.xlistview_header_hint_loading
				: ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private int getHeaderHeight() {
		// Reads the layout params, so this is the last height set, not a measured one.
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Clamped at 0, so pushing up past hidden keeps the header hidden.
		mHeaderContent.getLayoutParams().height = Math.max(height, 0);
		mHeaderContent.requestLayout();
	}

	/**
	 * 松手后刷新头收回去，正在刷新时停在刚好露出的高度
	 */
	private void resetHeaderHeight() {
		int height = getHeaderHeight();
		// Nothing to do when hidden; while refreshing, a header at or below the resting height
		// stays put.
		if (height == 0 || (mPullRefreshing && height <= mHeaderHeight)) {
			return;
		}
		// E.g. refreshing at 250 with mHeaderHeight 150 scrolls from 250 by -100 to 150; otherwise
		// the target is 0.
		int finalHeight = mPullRefreshing ? mHeaderHeight : 0;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// The redraw calls computeScroll, which steps the animation.
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While the Scroller runs, each frame applies its Y as header height and asks for another
		// frame.
		if (mScroller.computeScrollOffset()) {
			setHeaderHeight(mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mScrollView != null) {
			// Inside a ScrollView the list gets a near-unbounded AT_MOST height and so measures
			// all its rows; the shift by two keeps the size within the bits MeasureSpec allows.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 在ScrollView里：ScrollView在顶部时先不让它拦截，好让列表下拉刷新；往上滑时再交给它滚动
		if (mScrollView != null && mEnablePullRefresh) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mDownY = ev.getRawY();
				// At the ScrollView's top the parent may not intercept, so the list can pull out
				// the header; elsewhere the ScrollView scrolls.
				getParent().requestDisallowInterceptTouchEvent(mScrollView.getScrollY() == 0);
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE && ev.getRawY() < mDownY && getHeaderHeight() == 0) {
				// Once the finger moves above its down point with no header showing, the
				// ScrollView may take the gesture back.
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose DOWN did not reach this method.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			mPullUp = deltaY < 0;
			// Pulls only with the first row visible and, in a ScrollView, at its top; with the
			// header out, an upward move shrinks it since deltaY is negative.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)
					&& (mScrollView == null || mScrollView.getScrollY() == 0)) {
				// 在顶部往下拉：拉出刷新头
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
				if (!mPullRefreshing) {
					// While refreshing the hint stays on loading; otherwise it turns to ready once
					// past mHeaderHeight.
					setHeaderState(false, getHeaderHeight() > mHeaderHeight);
				}
				// Keeps the list at its top so the move grows the header instead of scrolling
				// rows.
				setSelection(0);
			}
			break;
		// UP, CANCEL and any other action end the gesture.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release past mHeaderHeight starts one refresh; the listener runs after the
				// header shows loading.
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > mHeaderHeight) {
					mPullRefreshing = true;
					setHeaderState(true, false);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		// super still gets every event, so scrolling and clicks work alongside the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 往上滑到底部（脚部露出）停下时加载更多；在ScrollView里由ScrollView的滚动决定
		if (mScrollView == null && mPullUp && scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 下拉刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Once per release past the header height; until the owner calls stopRefresh, neither a
		 * refresh nor a load-more starts.
		 */
		public void onRefresh();

		/**
		 * Once per load; another starts only after stopLoadMore.
		 */
		public void onLoadMore();
	}
}
