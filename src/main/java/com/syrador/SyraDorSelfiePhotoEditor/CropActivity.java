/*
 * Takes the bitmap that must already be in ImageUtils2.bitmap and lets CropView edit a crop
 * rectangle kept in bitmap pixels. On the button click it replaces ImageUtils2.bitmap with that
 * region, starts ImageAction and finishes. CropView turns touches from view coordinates into
 * bitmap coordinates with the scale and offsets set in onSizeChanged, so the rectangle does not
 * depend on screen size.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Crops the picked photo: a drag inside the rectangle moves it, a drag at its lower right corner
 * sizes it, and Done opens ImageAction on the region.
 */
public class CropActivity extends Activity implements View.OnClickListener {

	CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		cropView = new CropView(this, ImageUtils2.bitmap);
		((FrameLayout) findViewById(R.id.cropFrame)).addView(cropView);
		findViewById(R.id.btnDone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		RectF crop = cropView.crop;
		// createBitmap takes an origin plus a size, so crop's float edges are rounded to ints
		// here; no conversion is needed because crop never holds screen coordinates.
		ImageUtils2.bitmap = Bitmap.createBitmap(ImageUtils2.bitmap, Math.round(crop.left), Math.round(crop.top),
				Math.round(crop.width()), Math.round(crop.height()));
		startActivity(new Intent(this, ImageAction.class));
		// Finishing removes the crop screen, so going back from ImageAction does not return here.
		finish();
	}

	static final class CropView extends View {
		/**
		 * MIN_SIZE is in bitmap pixels, while CORNER is in screen pixels and is divided by scale
		 * before it is compared with bitmap coordinates.
		 */
		private static final float MIN_SIZE = 20, CORNER = 48;
		final Bitmap bitmap;
		/** The crop rectangle in the bitmap's pixels. */
		final RectF crop;
		private final Paint paint = new Paint();
		private float scale = 1, left, top, lastX, lastY;
		private boolean sizing;

		CropView(Context context, Bitmap bitmap) {
			super(context);
			this.bitmap = bitmap;
			float w = bitmap.getWidth(), h = bitmap.getHeight();
			// Starts inset by a tenth on each side; a 1000x800 bitmap gives (100, 80, 900, 720).
			crop = new RectF(w / 10, h / 10, w - w / 10, h - h / 10);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(0xffffeb3b);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			// Fits the whole bitmap and centres it: a 1000x500 bitmap in a 500x500 view gives
			// scale 0.5, left 0 and top (500 - 250) / 2 = 125.
			scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
			left = (w - bitmap.getWidth() * scale) / 2;
			top = (h - bitmap.getHeight() * scale) / 2;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.translate(left, top);
			canvas.scale(scale, scale);
			canvas.drawBitmap(bitmap, 0, 0, null);
			// The canvas is already scaled, so dividing by scale keeps the outline 4 screen pixels
			// wide.
			paint.setStrokeWidth(4 / scale);
			canvas.drawRect(crop, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Undoes onDraw's translate and then scale, giving a point in bitmap pixels.
			float x = (event.getX() - left) / scale, y = (event.getY() - top) / scale;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Decided once per gesture: a touch within CORNER screen pixels of the
				// bottom-right corner resizes, and anywhere else may move.
				sizing = Math.hypot(x - crop.right, y - crop.bottom) < CORNER / scale;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				float dx = x - lastX, dy = y - lastY;
				if (sizing) {
					// Keeps the right edge between left + MIN_SIZE and the bitmap width; the
					// bottom edge below works the same way.
					crop.right = Math.max(crop.left + MIN_SIZE, Math.min(bitmap.getWidth(), crop.right + dx));
					crop.bottom = Math.max(crop.top + MIN_SIZE, Math.min(bitmap.getHeight(), crop.bottom + dy));
				} else if (crop.contains(lastX, lastY)) {
					crop.offset(Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, dx)),
							Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, dy)));
				}
				invalidate();
			}
			// Stored on every event, ACTION_DOWN included, so the first MOVE delta is measured
			// from the touch point.
			lastX = x;
			lastY = y;
			return true;
		}
	}
}
