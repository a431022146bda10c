/*
 * A LinearLayout that gives press feedback by scaling itself: touch down shrinks it to 90% over
 * 200 ms, and up, move or cancel scales it back to full size. Both animators are built once in
 * init and reused. Each change is posted to a Handler, so it runs on a later pass of the UI
 * thread's message loop. A ClickListener, if set, is notified on every ACTION_UP, wherever the
 * finger is lifted.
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
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
	private final int TIME = 200;
	private final float SCALE = 0.9f;
	private Animator anim1;
	private Animator anim2;
	private Handler mHandler = new Handler();
	private int mHeight;
	private int mWidth;
	private float mX;
	private float mY;
	private ClickListener listener;

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	@SuppressLint("NewApi")
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Caches the content size inside the padding and the view's position in its parent for
		// innerImageView.
		mHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		mWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		mX = getX();
		mY = getY();

	}

	@SuppressLint("NewApi")
	private void init() {
		PropertyValuesHolder pvhX = PropertyValuesHolder
				.ofFloat("scaleX", 1, SCALE);
		PropertyValuesHolder pvhY = PropertyValuesHolder
				.ofFloat("scaleY", 1, SCALE);
		// anim1 scales X and Y together from 1 to 0.9, and anim2 below reverses it from 0.9 to 1;
		// both run linearly.
		anim1 = ObjectAnimator.ofPropertyValuesHolder(this, pvhX, pvhY);
		anim1.setDuration(TIME);
		anim1.setInterpolator(new LinearInterpolator());

		PropertyValuesHolder pvhXBack = PropertyValuesHolder.ofFloat(
				"scaleX", SCALE, 1);
		PropertyValuesHolder pvhYBack = PropertyValuesHolder.ofFloat(
				"scaleY", SCALE, 1);
		anim2 = ObjectAnimator
				.ofPropertyValuesHolder(this, pvhXBack, pvhYBack);
		anim2.setDuration(TIME);
		anim2.setInterpolator(new LinearInterpolator());
	}

	public void setClickListener(ClickListener clickListener) {
		this.listener = clickListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mHandler.post(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						// Ending the other animator first snaps it to its final value, so the two
						// never run together and the new one starts from a settled scale.
						anim2.end();
						anim1.start();
					}
				});

				break;
			case MotionEvent.ACTION_UP:
				mHandler.post(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						anim1.end();
						anim2.start();
					}
				});

				if (listener != null) {
					listener.onClick(this);
				}
				break;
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
				mHandler.post(new Runnable() {
					@SuppressLint("NewApi")
					@Override
					public void run() {
						anim1.end();
						anim2.start();
					}
				});

				break;

			default:
				break;
		}

		// Returning true claims the whole gesture so that the later MOVE and UP events reach this
		// view.
		return true;
	}

	/**
	 * True when (x, y) lies in the box spanning the cached position plus the padded content size,
	 * with edges counted as inside; e.g. mX 10 and mWidth 100 accept x from 10 to 110.
	 */
	protected boolean innerImageView(float x, float y) {
		boolean inner = x >= mX && x <= mX + mWidth && y >= mY && y <= mY
				+ mHeight;
		return inner;
	}

	public interface ClickListener {
		public void onClick(MyLinearLayout view);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
