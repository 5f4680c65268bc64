/*
 * Lets the user mark a horizontal band of the shared ImageUtils2.bitmap with two draggable thumbs,
 * then splits the image into top, center and bottom strips and stretches the center strip
 * vertically with a seek bar. onCreate places the thumbs at a quarter and three quarters of the
 * image height. The two touch listeners keep the static thumb positions up to date, and clickApply
 * cuts the bitmap at those positions. onProgressChanged reads centerbmp, rectcenter and ivcenter,
 * which only clickApply sets, so apply must run before any progress change. btnApply snapshots
 * llEditor back into ImageUtils2.bitmap and finishes with RESULT_OK.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.AdManager;
import com.syrador.SyraDorSelfiePhotoEditor.photoslimmerview.SlimmerViewListener;

public class MakeTallActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, SlimmerViewListener {

	/**
	 * Shared by both touch listeners and clickApply; onCreate overwrites these initial values.
	 * After a drag, topThumbPos sits 20 above the top thumb's margin and bottomThumb sits 20 below
	 * the bottom thumb's margin.
	 */
	public static int topThumbPos = 150, bottomThumb = 180;
	/**
	 * Top thumb margin without the 20 offset; clickApply cuts the top strip here.
	 */
	public static int top_auxpoint;
	Bitmap org, centerbmp;
	Rect rectcenter;

	ImageView ivtop;
	ImageView ivbottom;

	Button btnBack, btnApply;

	Button btnClose;

	ImageView ivcenter;
	SeekBar seekBar1;
	RelativeLayout rlApply, rl_cropper;
	LinearLayout llEditor;
	TextView textView1;
	boolean isApplied = false;
	Bitmap appiconbmp;
	ImageView imageView1;
	/**
	 * Offset from the finger's raw Y to the dragged view's top margin, captured at ACTION_DOWN;
	 * both listeners share it, and each drag starts with its own DOWN.
	 */
	private int _yDelta;
	FrameLayout flSlider;
	/**
	 * _maxTop is the exclusive lower limit for the bottom thumb's margin; _dividerHeight is the
	 * smallest gap allowed between the thumbs.
	 */
	private int _maxTop, _dividerHeight;
	View.OnTouchListener topViewTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			final int Y = (int) motionEvent.getRawY();
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				view.setBackgroundResource(R.drawable.spring_up_arrow_presed);
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
				// Keeping this offset makes the thumb follow the finger's movement instead of
				// jumping its top edge to the touch point.
				_yDelta = Y - lParams.topMargin;

				break;
			}
			case MotionEvent.ACTION_UP: {
				view.setBackgroundResource(R.drawable.spring_up_arrow_unpresed);

				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;

			case MotionEvent.ACTION_MOVE:
				int currentTopMargim = (Y - _yDelta);
				// Moves are accepted only if the margin is positive and at least _dividerHeight
				// above bottomThumb. For example, with bottomThumb 600 and divider 40, the margin
				// must fall between 1 and 559; other moves are ignored.
				if (currentTopMargim < bottomThumb - _dividerHeight && currentTopMargim > 0) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
					topThumbPos = currentTopMargim;
					top_auxpoint = topThumbPos;
					layoutParams.topMargin = topThumbPos;
					// The stored value drops by 20 after the margin is set, so the bottom
					// listener's check uses the shifted position, while top_auxpoint keeps the
					// real margin.
					topThumbPos -= 20;

					view.setLayoutParams(layoutParams);
				}

				break;
			}

			return true;
		}

	};
	View.OnTouchListener bottomViewTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			final int Y = (int) motionEvent.getRawY();
			switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				view.setBackgroundResource(R.drawable.spring_down_arrow_presed);
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
				_yDelta = Y - lParams.topMargin;
				break;
			}
			case MotionEvent.ACTION_UP: {
				view.setBackgroundResource(R.drawable.spring_down_arrow_unpresed);
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:

				break;
			case MotionEvent.ACTION_MOVE:
				int currentBottomMargin = (Y - _yDelta);
				// The bottom margin must exceed topThumbPos plus the divider height and stay under
				// _maxTop. For example, a top margin of 300 gives topThumbPos 280, so with divider
				// 40 the bottom margin must exceed 320.
				if (currentBottomMargin > topThumbPos + _dividerHeight && currentBottomMargin < _maxTop) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
					bottomThumb = currentBottomMargin;
					layoutParams.topMargin = bottomThumb;
					// The cut point is kept 20 below the thumb's margin; clickApply splits the
					// bitmap there.
					bottomThumb += 20;
					view.setLayoutParams(layoutParams);

				}
				break;
			}

			return true;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);

		org = ImageUtils2.bitmap;

		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setTypeface(ImageUtils2.typeface);

		btnBack = (Button) findViewById(R.id.btnBack);
		btnClose = (Button) findViewById(R.id.btnClose);
		btnApply = (Button) findViewById(R.id.btnApply);

		btnBack.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		btnClose.setOnClickListener(this);

		// get divider dimension
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the size is read, into options, and no pixels are
		// decoded.
		BitmapFactory.decodeResource(getResources(), R.drawable.divider, options);

		_dividerHeight = options.outHeight;
		// Example: image height 1000 and divider height 40 give 1000 - 20 - 20 = 960.
		_maxTop = org.getHeight() - 20 - options.outHeight / 2;

		ivtop = (ImageView) findViewById(R.id.thumbTop);
		ivbottom = (ImageView) findViewById(R.id.thumbBottom);

		ivtop.setOnTouchListener(topViewTouchListener);
		ivbottom.setOnTouchListener(bottomViewTouchListener);

		appiconbmp = BitmapFactory.decodeResource(getResources(), R.drawable.appicon);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView1.setImageBitmap(org);
		rlApply = (RelativeLayout) findViewById(R.id.rlApply);
		rl_cropper = (RelativeLayout) findViewById(R.id.rl_cropper);
		llEditor = (LinearLayout) findViewById(R.id.llEditor);

		seekBar1 = (SeekBar) findViewById(R.id.seekBar1);
		seekBar1.setOnSeekBarChangeListener(this);
		flSlider = (FrameLayout) findViewById(R.id.flSlider);
		// Example: height 1000 gives min 250, mid 500 and max 750. The thumbs start at 250 and
		// 750, and here bottomThumb gets no +20 offset.
		int min = org.getHeight() / 2 - org.getHeight() / 4;
		int mid = org.getHeight() / 2;
		int max = mid + org.getHeight() / 4;
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivtop.getLayoutParams();
		layoutParams.topMargin = min;
		ivtop.setLayoutParams(layoutParams);
		layoutParams = (FrameLayout.LayoutParams) ivbottom.getLayoutParams();

		bottomThumb = max;
		layoutParams.topMargin = bottomThumb;
		ivbottom.setLayoutParams(layoutParams);
		top_auxpoint = topThumbPos = min;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		textView1.setText(progress + "%");
		// Adds progress/2 rows. Progress 60 turns a 520-row center into 550 rows, and rectcenter,
		// the whole source strip, is scaled into the taller target. A new bitmap is allocated on
		// every change.
		RectF rectfcenter = new RectF(0, 0, centerbmp.getWidth(), centerbmp.getHeight() + progress / 2);
		Bitmap bmpscale = Bitmap.createBitmap((int) rectfcenter.right, (int) rectfcenter.bottom, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmpscale);
		canvas.drawBitmap(centerbmp, rectcenter, rectfcenter, null);
		ivcenter.setImageBitmap(bmpscale);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onReset() {
		textView1.setText("Spring");
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		textView1.setText("Spring");
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void clickApply(View view) {
		// Re-enables the apply button that onBackPressed disabled.
		btnApply.setEnabled(true);
		btnApply.setAlpha(1.0f);
		rlApply.setVisibility(View.GONE);
		rl_cropper.setVisibility(View.GONE);
		flSlider.setVisibility(View.GONE);
		btnBack.setVisibility(View.GONE);
		btnClose.setVisibility(View.VISIBLE);
		llEditor.setVisibility(View.VISIBLE);

		isApplied = true;

		seekBar1.setVisibility(View.VISIBLE);
		// Clamping to 1 keeps the top strip's height positive for createBitmap. Example on a
		// 1000-row image with cuts 250 and 770: the top strip is 250 rows, the center 520 and the
		// bottom 230.
		int topCut = top_auxpoint;
		int bottomCut = bottomThumb;
		if (topCut <= 0)
			topCut = 1;
		if (bottomCut <= 0)
			bottomCut = 1;

		Bitmap topbmp = Bitmap.createBitmap(org, 0, 0, org.getWidth(), topCut);
		centerbmp = Bitmap.createBitmap(org, 0, topCut, org.getWidth(), bottomCut - topCut);
		rectcenter = new Rect(0, 0, centerbmp.getWidth(), centerbmp.getHeight());
		Bitmap bottombmp = Bitmap.createBitmap(org, 0, bottomCut, org.getWidth(), org.getHeight() - bottomCut);
		ImageView topImage = (ImageView) findViewById(R.id.ivTop);
		ivcenter = (ImageView) findViewById(R.id.ivCenter);
		ImageView bottomImage = (ImageView) findViewById(R.id.ivBottom);
		topImage.setImageBitmap(topbmp);
		ivcenter.setImageBitmap(centerbmp);
		bottomImage.setImageBitmap(bottombmp);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBackPressed() {
		// While applied, back returns to band selection instead of leaving. setProgress(0) redraws
		// the center at its cut height, but only when progress was not already 0.
		if (!isApplied) {
			super.onBackPressed();
		} else {
			seekBar1.setProgress(0);
			btnApply.setEnabled(false);
			btnApply.setAlpha(0.5f);
			textView1.setText("Spring");
			btnBack.setVisibility(View.VISIBLE);
			btnClose.setVisibility(View.GONE);
			isApplied = false;
			rlApply.setVisibility(View.VISIBLE);
			rl_cropper.setVisibility(View.VISIBLE);
			flSlider.setVisibility(View.VISIBLE);
			llEditor.setVisibility(View.GONE);
			seekBar1.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnApply:
			AdManager.interstitialCount = 1;
			// The cache is enabled so the strips as drawn can be captured. createBitmap copies it
			// before disabling, because disabling the cache destroys it.
			llEditor.setDrawingCacheEnabled(true);

			ImageUtils2.bitmap = Bitmap.createBitmap(llEditor.getDrawingCache());
			llEditor.setDrawingCacheEnabled(false);

			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnClose:
			// close button

			onBackPressed();
			break;
		default:
			break;
		}
	}

}
