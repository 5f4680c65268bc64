/*
 * Lets the user slim a photo by squeezing a vertical strip of it horizontally. In the first stage,
 * two arrow thumbs mark the strip's left and right edges on the source image, and a draggable
 * selection view marks a face area. Applying splits the image into left, center and right strips
 * and cuts out the face area with a soft oval edge; the seek bar then narrows the center strip.
 * The edge and crop positions are kept in static fields that the three touch listeners, the apply
 * step and the seek bar all read and write. The Apply button captures the composed layout into
 * ImageUtils2.bitmap and finishes with RESULT_OK.
 */
package com.syrador.SyraDorSelfiePhotoEditor.photoslimmerslim;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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
import android.widget.Toast;

import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.AdManager;
import com.syrador.SyraDorSelfiePhotoEditor.R;
import com.syrador.SyraDorSelfiePhotoEditor.ImageUtils2;
import com.syrador.SyraDorSelfiePhotoEditor.photoslimmerimg.SingleFingerView;

public class SlimTrimActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {
	Button btnBack, btnApply, btnClose;
	TextView percentText;
	ImageView centerView,faceView;
	RelativeLayout applyLayout, captureLayout,seekbarLayout;
	LinearLayout editorLayout;
	/**
	 * True while the editor stage (after clickApply) is showing; onBackPressed uses it to choose
	 * between returning to the crop stage and leaving the screen.
	 */
	boolean applied;
	/**
	 * Last seek bar value; it is written in onProgressChanged but not read in this class.
	 */
	int progress = -1;
	ImageView sourceImage,thumbLeft, thumbRight;
	SeekBar seekBar;
	 /**
	  * A quarter of the seek bar progress: the number of pixels taken off the center strip's
	  * width, and twice the left offset of the final capture crop.
	  */
	 int zoomAmount;
	RelativeLayout cropperLayout;
	/**
	 * Furthest left margin the right thumb may reach: bitmap width minus half the arrow drawable's
	 * width.
	 */
	int maxRight, cropX;
	public static int cropTop = 0;
	FrameLayout sliderLayout;
	/**
	 * Finger-to-view offsets shared by all three touch listeners; each listener resets them on its
	 * own ACTION_DOWN, so a drag must begin with a down event on the same view.
	 */
	private int touchOffsetX, touchOffsetY;
	/**
	 * leftCut and leftCursor hold the left thumb's left margin, which becomes the x where the
	 * center strip starts; rightCut holds the right thumb's left margin, which becomes the x where
	 * the right strip starts.
	 */
	public static int leftCursor = 0, leftCut = 150, rightCut = 180;
	/**
	 * cropLeft is the face selection's left margin; rightLimit is cropLeft plus cropWidth, the
	 * lowest point the right thumb may be dragged back to (less 20 px).
	 */
	public static int cropLeft = 50,  rightLimit=250;
	/**
	 * Size of the face area; clickApply raises each to at least 1 before cropping.
	 */
	public static int cropWidth, cropHeight;
	Bitmap faceBitmap, sourceBitmap;
	Rect centerRect;
	Bitmap centerPiece;
	SingleFingerView faceSelfieView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_slim_trim);
		// The image to edit is taken from the shared ImageUtils2.bitmap and must be set before
		// this activity starts.
		sourceBitmap = ImageUtils2.bitmap;
		captureLayout = (RelativeLayout) findViewById(R.id.rl_capture);
		seekbarLayout = (RelativeLayout) findViewById(R.id.rlSeekbar);

		cropX = ImageUtils2.screenWidth / 2
				- (sourceBitmap.getWidth() / 2);

		percentText = (TextView) findViewById(R.id.textView1);

		percentText.setTypeface(ImageUtils2.typeface);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnClose = (Button) findViewById(R.id.btnClose);
		btnApply = (Button) findViewById(R.id.btnApply);

		btnBack.setOnClickListener(this);

		btnApply.setOnClickListener(this);
		btnClose.setOnClickListener(this);


		// only the size of the arrow drawable is needed
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.getResources(),
				R.drawable.slim_right_arrow_unpresed, options);

		// With inJustDecodeBounds set, only options.outWidth is filled in and no pixels are
		// loaded.
		maxRight = sourceBitmap.getWidth() - (options.outWidth / 2);
		thumbLeft = (ImageView) findViewById(R.id.thumbLeft);

		thumbRight = (ImageView) findViewById(R.id.thumbRight);
		faceSelfieView = (SingleFingerView) findViewById(R.id.tiv);
		faceSelfieView.setOnTouchListener(middleListener);
		thumbLeft.setOnTouchListener(leftThumbListener);

		thumbRight.setOnTouchListener(rightThumbListener);

		FrameLayout.LayoutParams par = (FrameLayout.LayoutParams) thumbLeft
				.getLayoutParams();
		int left = par.leftMargin;
		// These values from the layout are overwritten below by leftStart once the thumbs are
		// placed.
		leftCut = leftCursor = left;

		sliderLayout = (FrameLayout) findViewById(R.id.flSlider);
		par = (FrameLayout.LayoutParams) thumbRight.getLayoutParams();
		left = par.leftMargin;
		cropLeft = left;
		cropTop = ((FrameLayout.LayoutParams) faceSelfieView.getLayoutParams()).topMargin;
		rightLimit = left + cropWidth;


		sourceImage = (ImageView) findViewById(R.id.imageView1);
		faceView = (ImageView) findViewById(R.id.imageViewFace);
		sourceImage.setImageBitmap(ImageUtils2.bitmap);
		cropperLayout = (RelativeLayout) findViewById(R.id.rl_cropper);
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) cropperLayout
				.getLayoutParams();
		// The cropper is sized to the bitmap so that thumb margins map one-to-one to bitmap x
		// coordinates.
		p.width = ImageUtils2.bitmap.getWidth();
		p.height = ImageUtils2.bitmap.getHeight();

		cropperLayout.setLayoutParams(p);

		applyLayout = (RelativeLayout) findViewById(R.id.rlApply);
		editorLayout = (LinearLayout) findViewById(R.id.llEditor);


		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		seekBar.setOnSeekBarChangeListener(this);
		int leftStart, rightStart;
		// The thumbs start a quarter of the width either side of the center, e.g. an 800 px wide
		// bitmap gives leftStart 200 and rightStart 600, so the strip covers the middle half.
		leftStart = (sourceBitmap.getWidth() / 2) - sourceBitmap.getWidth() / 4;
		rightStart = sourceBitmap.getWidth() / 2;
		rightStart = rightStart + sourceBitmap.getWidth() / 4;

		FrameLayout.LayoutParams flv = (FrameLayout.LayoutParams) thumbLeft
				.getLayoutParams();

		flv.leftMargin = leftCut = leftCursor = leftStart;

		thumbLeft.setLayoutParams(flv);
		flv = (FrameLayout.LayoutParams) thumbRight.getLayoutParams();
		flv.leftMargin = rightCut = rightStart;

		thumbRight.setLayoutParams(flv);
	}

	// middle movement
	View.OnTouchListener middleListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
						.getLayoutParams();
				touchOffsetX = X - lParams.leftMargin;
				touchOffsetY = Y - lParams.topMargin;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				int l = X - touchOffsetX;
				// The selection moves only while its new left margin lies strictly between the two
				// thumbs; vertical movement is not limited.
				if (l > leftCut && l < rightCut) {
					{
						FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) view
								.getLayoutParams();
						cropLeft = l;
						frameLayoutParams.leftMargin = cropLeft;
						// rightLimit follows the selection so that the right thumb's lower bound
						// moves with it.
						rightLimit = cropLeft + cropWidth;
						cropTop = Y - touchOffsetY;
						frameLayoutParams.topMargin = cropTop;

						view.setLayoutParams(frameLayoutParams);
					}

				}

				break;
			}
			return true;
		}
	};
	// left movement
	View.OnTouchListener leftThumbListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				view.setBackgroundResource(R.drawable.slim_left_arrow_presed);
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
						.getLayoutParams();
				touchOffsetX = X - lParams.leftMargin;
				touchOffsetY = Y - lParams.topMargin;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_UP:
				view.setBackgroundResource(R.drawable.slim_left_arrow_unpresed);
				break;

			case MotionEvent.ACTION_MOVE:
				int l = X - touchOffsetX;

				// The left thumb must stay above 0 and more than 30 px left of the selection, e.g.
				// with cropLeft 300 it can move up to 269.
				if (l < cropLeft - 30 && l > 0) {
					{
						FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) view
								.getLayoutParams();
						leftCursor = l;
						frameLayoutParams.leftMargin = leftCursor;
						leftCut = leftCursor;

						view.setLayoutParams(frameLayoutParams);
					}

				}

				break;
			}
			return true;
		}
	};
	// right movement
	View.OnTouchListener rightThumbListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			final int X = (int) event.getRawX();
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				view.setBackgroundResource(R.drawable.slim_right_arrow_presed);
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
						.getLayoutParams();
				touchOffsetX = X - lParams.leftMargin;
				touchOffsetY = Y - lParams.topMargin;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_UP:
				view.setBackgroundResource(R.drawable.slim_right_arrow_unpresed);
				break;

			case MotionEvent.ACTION_MOVE:
				int l = X - touchOffsetX;
				// The right thumb must stay more than 20 px past rightLimit and below maxRight.
				if (l > rightLimit - 20 && l < maxRight) {
					{
						FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) view
								.getLayoutParams();
						rightCut = l;
						frameLayoutParams.leftMargin = rightCut;
						frameLayoutParams.bottomMargin = -250;
						frameLayoutParams.rightMargin = -250;
						view.setLayoutParams(frameLayoutParams);
					}

				}

				break;
			}
			return true;
		}
	};

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		percentText.setText(progress + "%");
		// For example, progress 100 gives zoomAmount 25, so the center strip is redrawn 25 px
		// narrower at full height.
		this.zoomAmount = progress / 4;
		RectF r = new RectF(0,0,centerPiece.getWidth()-this.zoomAmount,centerPiece.getHeight());
		Bitmap bitmap = Bitmap.createBitmap((int)r.right, (int)r.bottom, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Drawing the full centerRect into the smaller rect squeezes the strip horizontally;
		// centerPiece exists only after clickApply has run.
		canvas.drawBitmap(centerPiece, centerRect, r, null);
		
		centerView.setImageBitmap(bitmap);
		
		// body slimmer
		int slimValue = (centerPiece.getWidth()-bitmap.getWidth())/2;
		int left = cropLeft-slimValue;
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cropWidth,cropHeight);
		layoutParams.topMargin = cropTop;
		// The face overlay is moved left by slimValue from its cropped position.
		layoutParams.leftMargin = left;
		faceView.setLayoutParams(layoutParams);
		// body slimmer end		
		
		this.progress = progress;

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		percentText.setText("Slim");

	}

	/**
	 * Switches to the editor stage, then splits the source and builds the masked face overlay;
	 * applied is set before any bitmap work.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void clickApply(View view) {
		try {
			btnApply.setEnabled(true);
			btnApply.setAlpha(1f);
			applyLayout.setVisibility(View.GONE);
			sliderLayout.setVisibility(View.GONE);
			btnBack.setVisibility(View.GONE);
			btnClose.setVisibility(View.VISIBLE);
			cropperLayout.setVisibility(View.GONE);
			editorLayout.setVisibility(View.VISIBLE);
			applied = true;
			// this means its created
			seekbarLayout.setVisibility(View.VISIBLE);

			int l = leftCut;
			int r = rightCut;// right cut is actually the left of the right
								// cursor

			if (l <= 0) // check for crash severe bug prone area
				l = 1;

			if (r <= 0) // check for crash severe bug prone area
				r = 1;
			// Three strips cover the source: [0,l), [l,r) and [r,width); e.g. width 800, l 200, r
			// 600 gives widths 200, 400 and 200.
			Bitmap leftBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, l,
					sourceBitmap.getHeight());

				centerPiece = Bitmap.createBitmap(sourceBitmap, l, 0, r - l,
					sourceBitmap.getHeight());
			 centerRect = new Rect(0, 0, centerPiece.getWidth(),
					centerPiece.getHeight());

			// If r is not greater than l, or lies past the bitmap's width, createBitmap throws and
			// the catch below handles it.
			Bitmap rightBitmap = Bitmap.createBitmap(sourceBitmap, r, 0,
					sourceBitmap.getWidth() - r, sourceBitmap.getHeight());

			ImageView top = (ImageView) findViewById(R.id.ivTop);
			centerView = (ImageView) findViewById(R.id.ivCenter);
			ImageView bottom = (ImageView) findViewById(R.id.ivBottom);

			top.setImageBitmap(leftBitmap);
			centerView.setImageBitmap(centerPiece);
			bottom.setImageBitmap(rightBitmap);
			
			// Each crop value is raised to at least 1 before the face area is cut from the image.
			cropLeft = cropLeft > 0 ? cropLeft : 1;
			rightLimit = rightLimit > 0 ? rightLimit : 1;

			cropTop = cropTop > 0 ? cropTop : 1;
			cropWidth = cropWidth  > 0 ? cropWidth : 1;
			cropHeight = cropHeight > 0 ? cropHeight : 1;
			faceBitmap= Bitmap.createBitmap(
					ImageUtils2.bitmap,
					cropLeft,
					cropTop,
					cropWidth,
					cropHeight);
			
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cropWidth,cropHeight);
			layoutParams.topMargin = cropTop;
			layoutParams.leftMargin = cropLeft;
			faceView.setVisibility(View.VISIBLE);
			faceView.setLayoutParams(layoutParams);
			
			// clip the face crop to a soft-edged oval
	        final int color = Color.RED;
	        Bitmap output = Bitmap.createBitmap(faceBitmap.getWidth(),
	        		faceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);

	        final Paint paint = new Paint();
	        final Rect rectSrc = new Rect(0, 0, faceBitmap.getWidth(), faceBitmap.getHeight());
			final RectF rectDest = new  RectF(rectSrc);

			paint.setAntiAlias(true);
	        // The canvas starts fully transparent, so only the oval drawn next has any alpha.
	        canvas.drawARGB(0, 0, 0, 0);
	        paint.setColor(color);
	        // The 5 px blur softens the oval's edge so the face blends into the strips behind it.
	        paint.setMaskFilter(new BlurMaskFilter(5,
	                                        BlurMaskFilter.Blur.NORMAL));
	        canvas.drawOval(rectDest, paint);
	        paint.setMaskFilter(null);
	        // With SRC_IN, face pixels are kept only where the oval was drawn, taking the oval's
	        // alpha; the red colour never shows.
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        canvas.drawBitmap(faceBitmap, rectSrc, rectSrc, paint);

			faceView.setImageBitmap(output);

		} catch (Exception e) {
			Toast.makeText(this, "error. Please Correct the bounds and try again", Toast.LENGTH_LONG).show();
			onBackPressed();
		}

	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBackPressed() {
		// In the crop stage, Back leaves the screen; in the editor stage it resets the seek bar
		// and restores the crop stage views.
		if (!applied) {
			super.onBackPressed();
		
		} else {
			seekBar.setProgress(0);

			btnApply.setEnabled(false);
			btnApply.setAlpha(0.5f);
			// The seek bar label is set to "Spring" here and to "Slim" when tracking stops.
			percentText.setText("Spring");
			applied = false;
			applyLayout.setVisibility(View.VISIBLE);
			cropperLayout.setVisibility(View.VISIBLE);
			sliderLayout.setVisibility(View.VISIBLE);
			sourceImage.setVisibility(View.VISIBLE);
			seekbarLayout.setVisibility(View.GONE);
			editorLayout.setVisibility(View.GONE);
			faceView.setVisibility(View.GONE);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {


		case R.id.btnApply:
			AdManager.interstitialCount = 1;
			captureLayout.setDrawingCacheEnabled(true);
	        // The capture is the composed layout as drawn on screen, taken from its drawing cache.
	        Bitmap bitmap = captureLayout.getDrawingCache();
	        // zoomAmount/2 px are cut from the left edge, e.g. zoomAmount 25 drops 12 px, and the
	        // width is reduced to match.
	        ImageUtils2.bitmap = Bitmap.createBitmap(bitmap, this.zoomAmount/2, 0, 
	        		bitmap.getWidth() - this.zoomAmount/2
	        		,bitmap.getHeight());
	        // The cache is switched off only after the crop has been copied out of it.
	        captureLayout.setDrawingCacheEnabled(false);
	        setResult(RESULT_OK);
			finish();
			break;
			
			case R.id.btnClose:
				// Close goes through onBackPressed, so from the editor it returns to the crop
				// stage.
				onBackPressed();
				break;

		case R.id.btnBack:
			// Back finishes without setting a result or changing ImageUtils2.bitmap.
			finish();
			break;


		default:
			break;

		}
		
	}

}
