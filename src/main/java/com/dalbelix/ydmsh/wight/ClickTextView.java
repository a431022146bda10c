/*
 * Makes a text view shrink to 90% while it is pressed and spring back when the touch moves, ends
 * or is cancelled. Each finger lift is reported to a registered listener. Two fixed animators are
 * built once in init, and every touch event posts a runnable that ends one animator before
 * starting the other.
 */
package com.dalbelix.ydmsh.wight;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * 点击后展示缩放样式的Button控件
 * 
 *
 */
public class ClickTextView extends TextView {
	/**
	 * Position relative to the parent and the padded content size, captured in onSizeChanged and
	 * read only by innerImageView.
	 */
	private float mX;
	private float mY;
	private int mHeight;
	private int mWidth;
	private OnItemClickListener listener;

	/**
	 * anim1 shrinks scaleX and scaleY from 1 to SCALE, and anim2 grows them back, each over TIME
	 * milliseconds.
	 */
	private Animator anim1;
	private Animator anim2;
	private final int TIME = 200;
	private final float SCALE = 0.9f;

	/**
	 * Bound to the looper of the thread that constructs the view, so posted runnables run after
	 * the current event has been dispatched.
	 */
	private Handler mHandler = new Handler();

	public ClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);

		mHeight = getHeight() - getPaddingTop() - getPaddingBottom();

		mWidth = getWidth() - getPaddingLeft() - getPaddingRight();

		/**
		 * 原始坐标
		 * */

		mX = getX();

		mY = getY();

	}

	@SuppressLint("NewApi")
	private void init() {

		// 设置缩小动画
		PropertyValuesHolder pvh0 = PropertyValuesHolder.ofFloat("scaleX", 1f, SCALE);

		PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleY", 1f, SCALE);

		anim1 = ObjectAnimator.ofPropertyValuesHolder(this, pvh0, pvh1);

		anim1.setDuration(TIME);
		
		anim1.setInterpolator(new LinearInterpolator());

		// 设置放大动画

		PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("scaleX", SCALE, 1f);

		PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("scaleY", SCALE, 1f);

		anim2 = ObjectAnimator.ofPropertyValuesHolder(this, pvh2, pvh3);

		anim2.setDuration(TIME);
		anim2.setInterpolator(new LinearInterpolator());

	}

	public void setClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN: {
			
			mHandler.post(new Runnable() {
				
				@SuppressLint("NewApi")
				@Override
				public void run() {
					// Ending the grow animation jumps it to its end value first, so the shrink
					// always starts from full size.
					anim2.end();

					anim1.start();
				}
			});
		}
			break;

		// Any movement restores full size, even while the finger is still down.
		case MotionEvent.ACTION_MOVE:
			mHandler.post(new Runnable() {
				
				@SuppressLint("NewApi")
				@Override
				public void run() {
					anim1.end();

					anim2.start();
				}
			});
			break;

		case MotionEvent.ACTION_CANCEL:

		{
			
			mHandler.post(new Runnable() {
				
				@SuppressLint("NewApi")
				@Override
				public void run() {					

					anim1.end();

					anim2.start();
				}
			});
			
		}
			break;

		case MotionEvent.ACTION_UP: {
			
			mHandler.post(new Runnable() {
				
				@SuppressLint("NewApi")
				@Override
				public void run() {

					anim1.end();

					anim2.start();
				}
			});
						
			// Fires on every lift, without checking where the finger is.
			if (listener != null) {
				listener.onClick(this);
			}

		}

			break;

		default:

			break;
		}

		// super.onTouchEvent is never called, so the TextView's own touch handling does not run
		// and this view consumes every gesture.
		return true;
	}

	protected boolean innerImageView(float x, float y) {

		// Edges count as inside: with mX 10 and mWidth 100, any x from 10 to 110 passes.
		if (x >= mX && x <= mX + mWidth) {

			if (y >= mY && y <= mY + mHeight) {

				return true;
			}
		}

		return false;

	}

	@Override
	protected void onDetachedFromWindow() {

		super.onDetachedFromWindow();

	}

	public interface OnItemClickListener {

		void onClick(ClickTextView view);

	}

}
