/*
 * Narrows a vertical band of the shared picture. The user first marks two x positions on a range
 * bar scaled to the picture width. Apply then splits the picture at those positions into left,
 * middle and right strips. After that, the seek bar squeezes only the middle strip, and the two
 * outer strips keep their width. Back from the editing state returns to marking instead of
 * leaving.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.syrador.SyraDorSelfiePhotoEditor.photoslimmerview.RangeSeekBar;

public class MakeSlimActivity extends Activity implements SeekBar.OnSeekBarChangeListener {

	SeekBar slimSeekBar;
	Bitmap originalBitmap, middleBitmap;
	LinearLayout editorLayout;
	RelativeLayout applyLayout;
	RelativeLayout cropperLayout;
	ImageView centerImageView;
	Rect middleRect;
	boolean applied;
	RangeSeekBar rangeSeekBar;
	/**
	 * Left and right x boundaries of the middle band, in picture pixels; the range bar's listener
	 * keeps them current.
	 */
	private int leftCut, rightCut;

	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_make_slim);
		originalBitmap = ImageUtils2.bitmap;
		imageView = (ImageView) findViewById(R.id.imageView1);
		imageView.setImageBitmap(ImageUtils2.bitmap);

		applyLayout = (RelativeLayout) findViewById(R.id.rlApply);
		cropperLayout = (RelativeLayout) findViewById(R.id.rl_cropper);
		editorLayout = (LinearLayout) findViewById(R.id.llEditor);

		slimSeekBar = (SeekBar) findViewById(R.id.seekBar1);
		slimSeekBar.setOnSeekBarChangeListener(this);

		rangeSeekBar = (RangeSeekBar) findViewById(R.id.slim_rangeSeekBar1);
		rangeSeekBar.setScaleRangeMax(originalBitmap.getWidth());
		rangeSeekBar.setListener(rangeListener);
	}

	private RangeSeekBar.RangeChangeListener rangeListener = new RangeSeekBar.RangeChangeListener() {
		@Override
		public final void onRangeChanged(int type, float value) {
			// Type 0 is the left handle; any other type is taken as the right handle.
			if (type == 0)
				leftCut = (int) value;
			else
				rightCut = (int) value;
		}
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Each two steps of progress remove one pixel of width, and integer division drops an odd
		// step. For example, a 400-pixel middle strip at progress 101 becomes 350 wide. The width
		// never falls below 1.
		int newWidth = Math.max(1, middleBitmap.getWidth() - progress / 2);
		RectF rectF = new RectF(0, 0, newWidth, middleBitmap.getHeight());
		Bitmap newBitmap = Bitmap.createBitmap((int) rectF.right, (int) rectF.bottom, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		// Draws the whole middle strip scaled into the narrower rectangle, squeezing it
		// horizontally at full height.
		canvas.drawBitmap(middleBitmap, middleRect, rectF, null);
		centerImageView.setImageBitmap(newBitmap);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * onProgressChanged relies on middleBitmap and centerImageView, and both are set only here,
	 * which is why the seek bar becomes visible only at this point.
	 */
	public void clickApply(View v) {
		applyLayout.setVisibility(View.GONE);
		cropperLayout.setVisibility(View.GONE);
		editorLayout.setVisibility(View.VISIBLE);
		applied = true;
		slimSeekBar.setVisibility(View.VISIBLE);
		Bitmap leftBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, leftCut, originalBitmap.getHeight());
		// The middle strip is rightCut - leftCut wide, so it needs the right handle to the right
		// of the left one.
		middleBitmap = Bitmap.createBitmap(originalBitmap, leftCut, 0, rightCut - leftCut, originalBitmap.getHeight());
		middleRect = new Rect(0, 0, middleBitmap.getWidth(), middleBitmap.getHeight());
		Bitmap rightBitmap = Bitmap.createBitmap(originalBitmap, rightCut, 0, originalBitmap.getWidth() - rightCut, originalBitmap.getHeight());

		ImageView topImageView = (ImageView) findViewById(R.id.ivTop);
		centerImageView = (ImageView) findViewById(R.id.ivCenter);
		ImageView bottomImageView = (ImageView) findViewById(R.id.ivBottom);
		topImageView.setImageBitmap(leftBitmap);
		centerImageView.setImageBitmap(middleBitmap);
		bottomImageView.setImageBitmap(rightBitmap);

	}

	@Override
	public void onBackPressed() {
		if (!applied)
			super.onBackPressed();
		else {
			// Back after Apply restores the cropper controls and keeps the activity open. A second
			// Back then leaves it.
			applied = false;
			applyLayout.setVisibility(View.VISIBLE);
			cropperLayout.setVisibility(View.VISIBLE);
			editorLayout.setVisibility(View.GONE);
			slimSeekBar.setVisibility(View.GONE);
		}
	}
}
