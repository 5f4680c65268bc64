package com.syrador.SyraDorSelfiePhotoEditor.photoslimmerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs over 0..scaleRangeMax. A touch moves the nearer thumb; each change, and the
 * starting thumbs, are told to the listener.
 */
public class RangeSeekBar extends View {

	public interface RangeChangeListener {
		/** type 0 is the left thumb, 1 the right one; value is in 0..scaleRangeMax. */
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

	private void report(int type) {
		if (listener != null) {
			listener.onRangeChanged(type, thumbs[type] * scaleRangeMax);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		int type = Math.abs(x - thumbX(0)) <= Math.abs(x - thumbX(1)) ? 0 : 1;
		float part = (x - radius()) / (getWidth() - 2 * radius());
		thumbs[type] = Math.max(type == 0 ? 0 : thumbs[0], Math.min(type == 0 ? thumbs[1] : 1, part));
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
