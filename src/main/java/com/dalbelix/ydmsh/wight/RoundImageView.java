/*
 * An ImageView that clips its drawing to a rounded rectangle whose radius is given in dp and
 * stored in pixels.
 */
package com.dalbelix.ydmsh.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalbelix.ydmsh.util.DensityUtil;

/**
 * 圆角图片
 */
public class RoundImageView extends ImageView {

	// 圆角半径（像素）
	private int borderRadius;
	/**
	 * Reused on every draw to avoid allocating in onDraw.
	 */
	private Path path = new Path();
	private RectF rect = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置圆角半径
	 * @param borderRadius 半径，单位dp
	 */
	public void setBorderRadius(int borderRadius) {
		int px = DensityUtil.dip2px(getContext(), borderRadius);
		// Redraws only when the pixel radius actually changes.
		if (this.borderRadius != px) {
			this.borderRadius = px;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Radius 0, the default, draws as a plain ImageView.
		if (borderRadius <= 0) {
			super.onDraw(canvas);
			return;
		}
		path.reset();
		rect.set(0, 0, getWidth(), getHeight());
		path.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
		// save and restore keep the clip from affecting anything drawn after this view.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
