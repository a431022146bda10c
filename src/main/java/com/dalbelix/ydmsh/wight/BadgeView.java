/*
 * Shows a small red rounded label on the top-right corner of another view. The constructor styles
 * this text view and then moves the target into a new FrameLayout, placed at the target's old
 * index with its old layout params, so the target keeps its place in the parent. The badge starts
 * hidden; show and hide only toggle visibility, and the caller sets the text.
 */
package com.dalbelix.ydmsh.wight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：显示在目标控件右上角的数字提示
 */
public class BadgeView extends TextView {

	private Context context;

	public BadgeView(Context context, View target) {
		super(context);
		this.context = context;
		init();
		applyTo(target);
	}

	private void init() {
		int radius = dipToPixels(8);
		// Eight values give the x and y radius for each of the four corners. An 8 dp radius on a
		// 16 dp tall badge makes both ends fully round.
		float[] radiuses = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
		ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radiuses, null, null));
		drawable.getPaint().setColor(Color.parseColor("#E53935"));
		setBackgroundDrawable(drawable);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		int padding = dipToPixels(5);
		setPadding(padding, 0, padding, 0);
		// The minimum width equals the 16 dp height, so a single digit shows as a circle.
		setMinWidth(dipToPixels(16));
		setVisibility(View.GONE);
	}

	/**
	 * 用一个FrameLayout替换目标控件，目标控件和角标都放进去
	 */
	private void applyTo(View target) {
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// The target must already be attached to a ViewGroup parent when the badge is built.
		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container = new FrameLayout(context);
		// The index is read before removal so the container takes the target's exact slot.
		int index = parent.indexOfChild(target);
		parent.removeView(target);
		parent.addView(container, index, lp);
		// The target fills the container, so the container takes the target's old size in the
		// parent.
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				dipToPixels(16));
		badgeLp.gravity = Gravity.TOP | Gravity.RIGHT;
		container.addView(this, badgeLp);
		parent.invalidate();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private int dipToPixels(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources()
				.getDisplayMetrics());
	}
}
