/*
 * Stacks a ClipImageView under a ClipOverlayView, both filling the layout, and keeps one
 * horizontal padding value in sync between them. This way the overlay's clear square matches the
 * region the image view clips. The bitmap is handed to the image view, and the cropped result is
 * read back from it.
 */
package com.rallevel.dddy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 图片裁剪布局
 */
public class ClipImageLayout extends RelativeLayout {

	private ClipImageView imageView;
	private ClipOverlayView overlayView;
	private int padding = 50;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		imageView = new ClipImageView(context);
		overlayView = new ClipOverlayView(context);

		android.view.ViewGroup.LayoutParams layoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		addView(imageView, layoutParams);
		addView(overlayView, layoutParams);

		// 将dp转换为px
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				padding, getResources().getDisplayMetrics());

		// Both children get the converted value; for example, the default 50 dp becomes 100 px at
		// density 2.
		imageView.setHorizontalPadding(padding);
		overlayView.setHorizontalPadding(padding);
	}

	/*
	 * 设置内边距
	 */
	public void setHorizontalPadding(int padding) {
		// Unlike the constructor, this value is taken as pixels with no dp conversion.
		this.padding = padding;
		imageView.setHorizontalPadding(padding);
		overlayView.setHorizontalPadding(padding);
	}

	public Bitmap getClippedBitmap() {
		return imageView.clip();
	}

	public void setBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

}
