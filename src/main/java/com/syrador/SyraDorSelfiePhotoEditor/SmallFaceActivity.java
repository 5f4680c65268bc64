/*
 * Lets the user drag a 100x100 selector over ImageUtils2.bitmap, then copies that square and
 * redraws it through a 21x21-vertex mesh whose points are pulled toward the square's top-left
 * corner. The result is shown in ivTop at the same offset over the background. onTouch clamps the
 * selector and records offsetX/offsetY, which clickApply reads. onBackPressed returns from the
 * applied state to selection. The seek bar only sets ivTop's alpha to a fixed 0.5.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class SmallFaceActivity extends Activity implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
	ImageView ivSelector, ivBg;
	RelativeLayout applyLayout;
	FrameLayout cropper;
	int offsetX, offsetY;
	int _dx, _dy;
	boolean applied;
	SeekBar slider;
	/**
	 * Bitmap pixel size; it bounds the selector drag and sizes cropper to match.
	 */
	int width, height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_small_face);
		ivSelector = (ImageView) findViewById(R.id.imageView1);
		ivSelector.setOnTouchListener(this);
		ivBg = (ImageView) findViewById(R.id.ivBg);
		ivBg.setImageBitmap(ImageUtils2.bitmap);
		applyLayout = (RelativeLayout) findViewById(R.id.rlApply);
		cropper = (FrameLayout) findViewById(R.id.rl_cropper);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cropper.getLayoutParams();
		width = ImageUtils2.bitmap.getWidth();
		height = ImageUtils2.bitmap.getHeight();
		layoutParams.width = width;
		layoutParams.height = height;
		cropper.setLayoutParams(layoutParams);
		slider = (SeekBar) findViewById(R.id.seekBar1);
		slider.setOnSeekBarChangeListener(this);
		ivTop = (ImageView) findViewById(R.id.ivTop);

	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		final int X = (int) motionEvent.getRawX();
		final int Y = (int) motionEvent.getRawY();
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			_dx = X - lParams.leftMargin;
			_dy = Y - lParams.topMargin;
			break;
		case MotionEvent.ACTION_UP:

			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

			// Clamped to [0, width-100] so the 100x100 crop in clickApply stays inside the bitmap.
			// For example, width 720 allows left margins 0 to 620.
			offsetX = layoutParams.leftMargin = Math.max(0, Math.min(width - 100, X - _dx));
			offsetY = layoutParams.topMargin = Math.max(0, Math.min(height - 100, Y - _dy));
			// Negative margins let the selector reach past the parent's right and bottom edges
			// without being squeezed by the layout.
			layoutParams.rightMargin = -250;
			layoutParams.bottomMargin = -250;
			view.setLayoutParams(layoutParams);
			break;
		}

		return true;
	}

	ImageView ivTop;

	@SuppressLint("NewApi")
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Sets a fixed alpha; the progress value is not used.
		ivTop.setAlpha(0.5f);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Vertex i takes slots 2i (x) and 2i+1 (y), the flat layout drawBitmapMesh reads.
	 */
	private static void setMeshPoint(float[] mesh, int i, float x, float y) {
		mesh[i * 2 + 0] = x;
		mesh[i * 2 + 1] = y;
	}

	Bitmap meshBitmap;
	/**
	 * 21 * 21 vertices * 2 coordinates = 882 floats per mesh.
	 */
	private final float[] origMesh = new float[(PROWS + 1) * (PCOLS + 1) * 2];
	private final float[] warpedMesh = new float[(PROWS + 1) * (PCOLS + 1) * 2];
	private final Matrix forwardMatrix = new Matrix();
	private final Matrix inverseMatrix = new Matrix();
	private static final int PROWS = 20;
	private static final int PCOLS = 20;

	public void clickApply(View view) {
		// The copy is mutable ARGB_8888 so a Canvas can draw into it.
		meshBitmap = Bitmap.createBitmap(ImageUtils2.bitmap, offsetX, offsetY, 100, 100).copy(Bitmap.Config.ARGB_8888, true);
		applyLayout.setVisibility(View.GONE);
		ivSelector.setVisibility(View.GONE);
		ivTop.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(meshBitmap.getWidth() + 1,
				meshBitmap.getHeight() + 1);
		params.topMargin = offsetY;
		params.leftMargin = offsetX;

		ivTop.setLayoutParams(params);
		ivTop.setImageBitmap(meshBitmap);

		float bmtW = meshBitmap.getWidth();
		float bmtH = meshBitmap.getHeight();
		// original, unwarped coords
		int index = 0;
		// For a 100-pixel square, rows and columns fall every 5 pixels from 0 to 100, and both
		// meshes start identical.
		for (int y = 0; y <= PROWS; y++) {
			float fy = bmtH * y / PROWS;

			for (int x = 0; x <= PCOLS; x++) {

				float fx = bmtW * x / PCOLS;

				setMeshPoint(origMesh, index, fx, fy);
				setMeshPoint(warpedMesh, index, fx, fy);
				index += 1;
			}
		}
		forwardMatrix.setTranslate(10, 10);
		forwardMatrix.invert(inverseMatrix);

		// mesh deformation
		Bitmap part = meshBitmap.copy(Bitmap.Config.ARGB_8888, false);
		Canvas canvas = new Canvas(meshBitmap);
		// The square is drawn once unwarped, shifted 10,10. relaxMesh then rewrites origMesh, and
		// the second concat makes the shift 20,20 for the warped draw on top.
		canvas.drawColor(Color.LTGRAY);
		canvas.concat(forwardMatrix);
		canvas.drawBitmapMesh(part, PCOLS, PROWS, origMesh, 0, null, 0, null);
		relaxMesh();
		canvas.concat(forwardMatrix);
		canvas.drawBitmapMesh(part, PCOLS, PROWS, origMesh, 0, null, 0, null);
		ivTop.setImageBitmap(meshBitmap);
		applied = true;
		slider.setVisibility(View.VISIBLE);
	}

	private void relaxMesh() {
		final int ddx = 0;
		final int ddy = 0;
		final float effectScale = 10000;
		final float[] localVertsNew = warpedMesh;
		final float[] localVertsOriginal = origMesh;

		// Reads warpedMesh and writes origMesh, with pull = 10000 / d³ for the distance d from
		// (0,0). Vertex (30,40): d = 50, pull = 0.08, so it moves to (27.6, 36.8). Vertices with d
		// up to about 21.5 get pull >= 1 and collapse to the origin.
		for (int i = 0, n = (PROWS + 1) * (PCOLS + 1) * 2; i < n; i += 2) {
			float dx = ddx - localVertsNew[i + 0];
			float dy = ddy - localVertsNew[i + 1];
			float d2 = dx * dx + dy * dy;
			// The epsilons keep the origin vertex, where d2 is 0, from dividing by zero; its huge
			// pull sends it to 0,0.
			float pull = effectScale / (d2 + 0.000001f) / ((float) Math.sqrt(d2) + 0.000001f);
			if (pull >= 1) {
				localVertsOriginal[i + 0] = 0;
				localVertsOriginal[i + 1] = 0;
			} else {
				localVertsOriginal[i + 0] = localVertsNew[i + 0] + dx * pull;
				localVertsOriginal[i + 1] = localVertsNew[i + 1] + dy * pull;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// While applied, back restores selection mode instead of leaving.
		if (!applied) {
			super.onBackPressed();
		} else {
			applied = false;
			applyLayout.setVisibility(View.VISIBLE);
			ivSelector.setVisibility(View.VISIBLE);
			ivTop.setVisibility(View.GONE);
			slider.setVisibility(View.GONE);
		}
	}
}
