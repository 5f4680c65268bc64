/*
 * Robolectric tests that drive the start, slim and small-face screens and the range bar by clicks,
 * touches and activity results, then check the bitmaps and views they produce. The screens read
 * and write the static ImageUtils2.bitmap, so each test sets that picture through photo() before
 * building a screen, and later checks read it back. Photo files with chosen EXIF orientations come
 * from PhotoEditTest helpers, which also read back what an image view shows.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.HomeScreen;
import com.syrador.SyraDorSelfiePhotoEditor.photoslimmerview.RangeSeekBar;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest extends AppTest {

	/**
	 * Makes a picture of one fill colour and stores it as the shared ImageUtils2.bitmap. Pixel
	 * checks can then compare against that colour.
	 */
	static Bitmap photo(int width, int height) {
		ImageUtils2.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		ImageUtils2.bitmap.eraseColor(0xff3c78c8);
		return ImageUtils2.bitmap;
	}

	/**
	 * Fails at the first id whose view is not VISIBLE. gone() below does the same for GONE.
	 */
	static void visible(Activity activity, int... ids) {
		for (int id : ids) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
	}

	static void gone(Activity activity, int... ids) {
		for (int id : ids) {
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		}
	}

	@Test
	public void startScreenPicksPhotosAndOpensStorePages() throws Exception {
		Robolectric.buildActivity(HomeScreen.class).setup();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertNotNull(((TextView) start.findViewById(R.id.textView1)).getTypeface());

		start.findViewById(R.id.button2).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(start).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 400x300 JPEG tagged rotate-90 at the camera's output path. The width of 300
		// checked after the result shows the picture was turned a quarter turn on loading.
		PhotoEditTest.photo(new File(output.getPath()), 400, 300, ExifInterface.ORIENTATION_ROTATE_90);
		shadowOf(start).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertEquals(CropActivity.class.getName(), shadowOf(start).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals(300, ImageUtils2.bitmap.getWidth());

		start.findViewById(R.id.button1).performClick();
		Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// An untagged 200x100 file keeps its width of 200.
		File picked = PhotoEditTest.photo("start.jpg", 200, 100, ExifInterface.ORIENTATION_NORMAL);
		shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals(CropActivity.class.getName(), shadowOf(start).getNextStartedActivityForResult().intent.getComponent().getClassName());
		assertEquals(200, ImageUtils2.bitmap.getWidth());
		// The same size tagged rotate-90 must load 100 wide. The byte comparison shows the turn
		// happens only on the loaded bitmap, leaving the picked file as it was.
		File turned = PhotoEditTest.photo("turned.jpg", 200, 100, ExifInterface.ORIENTATION_ROTATE_90);
		byte[] original = Files.readAllBytes(turned.toPath());
		start.findViewById(R.id.button1).performClick();
		pick = shadowOf(start).getNextStartedActivityForResult().intent;
		shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(turned)));
		assertArrayEquals(original, Files.readAllBytes(turned.toPath()));
		assertEquals(100, ImageUtils2.bitmap.getWidth());

		// Each store button must open the market details page of the package at the same index.
		int[] stores = { R.id.insta, R.id.editor, R.id.mptricutter };
		String[] packages = { "com.ndroid.videotomptri", "com.Ndroid.photoeditor", "com.ndroidcutter" };
		for (int i = 0; i < stores.length; i++) {
			start.findViewById(stores[i]).performClick();
			assertEquals("market://details?id=" + packages[i], shadowOf(start).getNextStartedActivity().getDataString());
		}
	}

	@Test
	public void makeSlimSqueezesTheBandThatTheRangeBarPicks() {
		Bitmap photo = photo(600, 800);
		MakeSlimActivity slim = Robolectric.buildActivity(MakeSlimActivity.class).setup().get();
		slim.findViewById(R.id.btnCut).performClick();
		visible(slim, R.id.llEditor, R.id.seekBar1);
		// With the range bar untouched, a 600-wide photo is cut into strips of 150, 300 and 150,
		// so the middle band is half the width.
		assertEquals(150, PhotoEditTest.shown(slim, R.id.ivTop).getWidth());
		assertEquals(300, PhotoEditTest.shown(slim, R.id.ivCenter).getWidth());
		assertEquals(150, PhotoEditTest.shown(slim, R.id.ivBottom).getWidth());
		((SeekBar) slim.findViewById(R.id.seekBar1)).setProgress(100);
		// Full progress narrows the middle strip from 300 to 250 and keeps the photo's height of
		// 800.
		assertEquals(250, PhotoEditTest.shown(slim, R.id.ivCenter).getWidth());
		assertEquals(photo.getHeight(), PhotoEditTest.shown(slim, R.id.ivCenter).getHeight());
		// Back leaves the editor and shows the cropper again.
		slim.onBackPressed();
		visible(slim, R.id.rlApply, R.id.rl_cropper);
		gone(slim, R.id.llEditor, R.id.seekBar1);
	}

	@Test
	public void makeSlimCutsThreePartsWithTheThumbsAtTheEnds() {
		photo(600, 800);
		MakeSlimActivity slim = Robolectric.buildActivity(MakeSlimActivity.class).setup().get();
		PhotoEditTest.layout();
		View bar = slim.findViewById(R.id.slim_rangeSeekBar1);
		// Presses at both ends of the bar put the thumbs at the edges. The side strips then keep 1
		// pixel each, 1 + 598 + 1 = 600.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth(), 10, 0));
		slim.findViewById(R.id.btnCut).performClick();
		assertEquals(1, PhotoEditTest.shown(slim, R.id.ivTop).getWidth());
		assertEquals(598, PhotoEditTest.shown(slim, R.id.ivCenter).getWidth());
		assertEquals(1, PhotoEditTest.shown(slim, R.id.ivBottom).getWidth());
		slim.onBackPressed();
		// Dragging from the right end to the left in 2-pixel steps carries a thumb across. After
		// that the middle band is 1 pixel even at full squeeze.
		for (float x = bar.getWidth(); x > 0; x -= 2) {
			bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, 10, 0));
		}
		slim.findViewById(R.id.btnCut).performClick();
		((SeekBar) slim.findViewById(R.id.seekBar1)).setProgress(100);
		assertEquals(1, PhotoEditTest.shown(slim, R.id.ivCenter).getWidth());
	}

	@Test
	public void smallFaceWarpsThePatchUnderTheSelector() {
		photo(600, 800);
		SmallFaceActivity face = Robolectric.buildActivity(SmallFaceActivity.class).setup().get();
		PhotoEditTest.drag(face.findViewById(R.id.imageView1), 50, 70);
		face.findViewById(R.id.btnCut).performClick();
		visible(face, R.id.ivTop, R.id.seekBar1);
		gone(face, R.id.rlApply, R.id.imageView1);
		View patch = face.findViewById(R.id.ivTop);
		// The patch under the selector is 100 wide and still holds the fill colour at its middle.
		assertEquals(100, PhotoEditTest.shown(face, R.id.ivTop).getWidth());
		assertEquals(0xff3c78c8, PhotoEditTest.shown(face, R.id.ivTop).getPixel(50, 50));
		PhotoEditTest.layout();
		// After layout the patch sits 50 pixels right of the background image, matching the
		// 50-pixel drag.
		assertEquals(patch.getLeft(), face.findViewById(R.id.ivBg).getLeft() + 50);
		((SeekBar) face.findViewById(R.id.seekBar1)).setProgress(40);
		// Progress 40 must give the patch an alpha of one half.
		assertEquals(0.5f, patch.getAlpha(), 0);
		face.onBackPressed();
		visible(face, R.id.rlApply, R.id.imageView1);
		gone(face, R.id.ivTop, R.id.seekBar1);

		// A drag past the far corner of the 600x800 photo keeps the 100-pixel patch inside it:
		// margins 600 - 100 = 500 and 800 - 100 = 700.
		PhotoEditTest.drag(face.findViewById(R.id.imageView1), 600, 800);
		face.findViewById(R.id.btnCut).performClick();
		FrameLayout.LayoutParams shown = (FrameLayout.LayoutParams) patch.getLayoutParams();
		assertEquals(500, shown.leftMargin);
		assertEquals(700, shown.topMargin);
		// An immutable 100x100 copy still gets a patch, and the shared picture keeps its fill
		// colour at (0, 0).
		ImageUtils2.bitmap = photo(100, 100).copy(Bitmap.Config.ARGB_8888, false);
		face = Robolectric.buildActivity(SmallFaceActivity.class).setup().get();
		face.findViewById(R.id.btnCut).performClick();
		visible(face, R.id.ivTop);
		assertEquals(0xff3c78c8, ImageUtils2.bitmap.getPixel(0, 0));
	}

	@Test
	public void rangeBarReportsItsStartAndMovesTheNearerThumb() {
		RangeSeekBar bar = new RangeSeekBar(Robolectric.buildActivity(Activity.class).get());
		bar.layout(0, 0, 320, 30);
		// The bar is 320 wide and reports values on a 0 to 600 scale.
		bar.setScaleRangeMax(600);
		List<String> reports = new ArrayList<String>();
		bar.setListener((type, value) -> reports.add(type + ":" + Math.round(value)));
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 70, 15, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 15, 0));
		bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 15, 0));
		// Three touches give five reports. First come 150 and 450, a quarter and three quarters of
		// 600. Then there is one report per touch, tagged 0 or 1 by the thumb it moved: 120 for
		// the press at 70, 580 for the move to 300, and 1 for the move to 10.
		assertEquals(List.of("0:150", "1:450", "0:120", "1:580", "0:1"), reports);
	}
}
