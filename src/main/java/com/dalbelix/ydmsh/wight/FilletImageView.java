/*
 * Clips the image to a rectangle with 8 dp rounded corners. The radius is converted to pixels once
 * in the constructor from the screen density, and every draw rebuilds the path from the current
 * size.
 */
package com.dalbelix.ydmsh.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 圆角图片（四个角按固定半径裁剪）
 */
public class FilletImageView extends ImageView {

	private static final int RADIUS_DP = 8;// 圆角半径
	private float radius;
	private Path path = new Path();
	private RectF rect = new RectF();

	public FilletImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// At density 2 the radius is 16 px.
		radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
		// 硬件加速下旧系统不支持clipPath
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		rect.set(0, 0, getWidth(), getHeight());
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// The clip is set before ImageView draws, so everything it draws stays inside the rounded
		// corners.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
