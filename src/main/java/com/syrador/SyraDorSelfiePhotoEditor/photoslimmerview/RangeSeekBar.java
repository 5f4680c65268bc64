package com.syrador.SyraDorSelfiePhotoEditor.photoslimmerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs over 0..scaleRangeMax. A touch moves the nearer thumb, kept on whole units with
 * 0 < left < right < scaleRangeMax; each change, and the starting thumbs, are told to the listener.
 */
public class RangeSeekBar extends View {

	public interface RangeChangeListener {
		/** type 0 is the left thumb, 1 the right one; value is a whole number in 1..scaleRangeMax - 1. */
		void onRangeChanged(int type, float value);
	}

	private float scaleRangeMax = 100;
	/** Thumb positions as parts of the range. */
	private final float[] thumbs = { 0.25f, 0.75f };
	private RangeChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RangeSeekBar(Context context) {
		super(context);
	}

	public RangeSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScaleRangeMax(float max) {
		scaleRangeMax = max;
	}

	public void setListener(RangeChangeListener listener) {
		this.listener = listener;
		report(0);
		report(1);
	}

	private float radius() {
		return getHeight() / 3f;
	}

	private float thumbX(int type) {
		return radius() + thumbs[type] * (getWidth() - 2 * radius());
	}

	private int value(int type) {
		return Math.round(thumbs[type] * scaleRangeMax);
	}

	private void report(int type) {
		if (listener != null) {
			listener.onRangeChanged(type, value(type));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		int type = Math.abs(x - thumbX(0)) <= Math.abs(x - thumbX(1)) ? 0 : 1;
		float part = (x - radius()) / (getWidth() - 2 * radius());
		float low = type == 0 ? 1 : value(0) + 1;
		float high = type == 0 ? value(1) - 1 : scaleRangeMax - 1;
		thumbs[type] = Math.max(low, Math.min(high, Math.round(part * scaleRangeMax))) / scaleRangeMax;
		report(type);
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f;
		paint.setColor(Color.GRAY);
		paint.setStrokeWidth(y / 4);
		canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
		paint.setColor(0xff1565c0);
		canvas.drawLine(thumbX(0), y, thumbX(1), y, paint);
		canvas.drawCircle(thumbX(0), y, radius(), paint);
		canvas.drawCircle(thumbX(1), y, radius(), paint);
	}
}
