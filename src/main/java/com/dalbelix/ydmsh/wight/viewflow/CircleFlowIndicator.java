package com.dalbelix.ydmsh.wight.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dalbelix.ydmsh.R;

/**
 * 圆点页码指示器：每页一个圆点，当前页的圆点另画
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	private float mRadius;
	private float mActiveRadius;
	private float mCircleSeparation;	// 相邻圆点圆心的距离
	private boolean mCentered;
	private Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mPage;
	private int mCount;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		mRadius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * getResources().getDisplayMetrics().density);
		mActiveRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, mRadius);
		mCircleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 3 * mRadius);
		mCentered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		initPaint(mPaintActive, a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF),
				a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL));
		initPaint(mPaintInactive, a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF),
				a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE));
		a.recycle();
	}

	private void initPaint(Paint paint, int color, int type) {
		paint.setColor(color);
		paint.setStyle(type == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
	}

	@Override
	public void onSwitched(int page, int count) {
		mPage = page;
		if (count != mCount) {
			mCount = count;
			requestLayout();
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float r = Math.max(mRadius, mActiveRadius);
		float left = getPaddingLeft() + r;
		if (mCentered) {
			left = (getWidth() - (mCount - 1) * mCircleSeparation) / 2;
		}
		float cy = getPaddingTop() + r;
		for (int i = 0; i < mCount; i++) {
			canvas.drawCircle(left + i * mCircleSeparation, cy, mRadius, mPaintInactive);
		}
		if (mCount > 0) {
			canvas.drawCircle(left + mPage * mCircleSeparation, cy, mActiveRadius, mPaintActive);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float r = Math.max(mRadius, mActiveRadius);
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * r + Math.max(mCount - 1, 0) * mCircleSeparation) + 1;
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * r) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
