/*
 * Drives the photo flow from the home screen to a saved file: taking or picking a photo, the crop
 * screen, the editor with its tall and slim tools, save, share, and the share screen's buttons.
 * The screens pass the photo to each other through the static ImageUtils2.bitmap. Helpers
 * therefore set that field before building a screen, and tests read it to check sizes. Editors
 * that ImageAction starts for a result are built from the recorded intent with open, and
 * returnResult feeds their answer back to ImageAction. After clicks that change the layout, layout
 * lets the main looper run before any size is read.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.AdManager;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.HomeScreen;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.ShareActivitySingle;
import com.syrador.SyraDorSelfiePhotoEditor.photoslimmerslim.SlimTrimActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditTest extends AppTest {

	/**
	 * Writes a solid-colour JPEG of the given size to external storage. orientation is an
	 * ExifInterface value.
	 */
	static File photo(String name, int width, int height, int orientation) throws Exception {
		return photo(new File(Environment.getExternalStorageDirectory(), name), width, height, orientation);
	}

	static File photo(File file, int width, int height, int orientation) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.rgb(200, 60, 60));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The tag is written only when orientation differs from ORIENTATION_NORMAL, so a normal
		// photo carries no orientation tag at all. ExifInterface rewrites the file only after the
		// JPEG stream has been closed.
		if (orientation != ExifInterface.ORIENTATION_NORMAL) {
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		return file;
	}

	/** Picks the file from the gallery on the home screen, and returns the screen it opened. */
	static Intent pickFromGallery(HomeScreen home, File file) {
		home.findViewById(R.id.frmOpenGallery).performClick();
		// The picker is started for a result, so its intent comes from the for-result queue and is
		// answered with a file uri, as a gallery would answer.
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// The screen that follows the pick is also started for a result; the callers expect the
		// crop screen.
		return shadowOf(home).getNextStartedActivityForResult().intent;
	}

	static Bitmap shown(Activity activity, int id) {
		// The image view must hold a BitmapDrawable; any other drawable makes the cast fail.
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	/** Lets the main looper run the layout passes that the app's changes asked for. */
	static void layout() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void drag(View view, float dx, float dy) {
		// Each drag starts at 300,300 in the view's own coordinates.
		dragFrom(view, 300, 300, dx, dy);
	}

	static void dragFrom(View view, float x, float y, float dx, float dy) {
		// Sends down, one move and up, 10 ms apart, all with down time 0. The move and the up both
		// sit at the end point, so the view sees a single step of dx, dy.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** The editor screen on a cropped photo, as CropActivity opens it. */
	static ImageAction editorOn(int width, int height) {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(60, 120, 200));
		// ImageAction takes its photo from this static field, so the field must be set before the
		// activity is built. The screen size is fixed at 720 by 1280.
		ImageUtils2.bitmap = photo;
		ImageUtils2.screenWidth = 720;
		ImageUtils2.screenHeight = 1280;
		// The counter is static, so it is reset here and a value left by another test does not
		// carry into this screen.
		AdManager.interstitialCount = 0;
		return Robolectric.buildActivity(ImageAction.class).setup().get();
	}

	/** Runs an editor that ImageAction opened, and hands its result back as Android would. */
	static <T extends Activity> T open(Class<T> editor, ShadowActivity.IntentForResult started) {
		// Fails if the button started some other screen than the one expected.
		assertEquals(editor.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(editor, started.intent).setup().get();
	}

	static void returnResult(ImageAction action, Activity editor, ShadowActivity.IntentForResult started) {
		// The editor must already have finished with RESULT_OK before ImageAction is handed the
		// result.
		assertTrue(editor.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
		shadowOf(action).receiveResult(started.intent, Activity.RESULT_OK, null);
		// After the result, the main image must be the very same bitmap object that the editor
		// left in ImageUtils2.bitmap.
		assertSame(ImageUtils2.bitmap, shown(action, R.id.imageView1));
	}

	static void clickApplyButton(Activity editor) {
		// btnCut applies the marker positions; layout then runs the passes that click asked for,
		// before any size is read.
		editor.findViewById(R.id.btnCut).performClick();
		layout();
	}

	@Test
	public void cropMovesAndSizesTheRectangle() {
		Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.WHITE);
		photo.setPixel(50, 50, Color.RED);
		ImageUtils2.bitmap = photo;
		CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
		View frame = ((ViewGroup) crop.findViewById(R.id.cropFrame)).getChildAt(0);
		// Touches are given in photo pixels. The photo is fitted into the frame at the smaller of
		// the two ratios and centred, so photo point x maps to left + x * scale. For a 720 by 600
		// frame, scale is min(1.8, 2.0) = 1.8, left is 0 and top is (600 - 540) / 2 = 30.
		float scale = Math.min(frame.getWidth() / 400f, frame.getHeight() / 300f);
		float left = (frame.getWidth() - 400 * scale) / 2, top = (frame.getHeight() - 300 * scale) / 2;
		// Three drags in photo pixels: from 360,270 up and left by 50,25; from 100,100 down by
		// 10,20; and from 5,5 by 100,100.
		dragFrom(frame, left + 360 * scale, top + 270 * scale, -50 * scale, -25 * scale);
		dragFrom(frame, left + 100 * scale, top + 100 * scale, 10 * scale, 20 * scale);
		dragFrom(frame, left + 5 * scale, top + 5 * scale, 100 * scale, 100 * scale);
		crop.findViewById(R.id.btnDone).performClick();
		assertEquals(ImageAction.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		// The only red pixel is at 50,50, so a red pixel at 0,0 of the result means the crop
		// starts exactly there; the crop must be 270 by 215.
		assertEquals(270, ImageUtils2.bitmap.getWidth());
		assertEquals(215, ImageUtils2.bitmap.getHeight());
		assertEquals(Color.RED, ImageUtils2.bitmap.getPixel(0, 0));
	}

	@Test
	public void tallStretchesTheMiddleBetweenTheMarkers() throws Exception {
		ImageAction action = editorOn(600, 800);
		action.findViewById(R.id.btnTall).performClick();
		ShadowActivity.IntentForResult started = shadowOf(action).getNextStartedActivityForResult();
		MakeTallActivity tall = open(MakeTallActivity.class, started);
		// For the 800 high photo, the top part must be 800 / 4 + 10 = 210 after the top marker
		// moves down 10. The middle must be 800 / 2 - 20 + 20 = 400. With the seek bar at 100, the
		// middle must grow to 450, and the applied photo must be 850 high and keep its width.
		int width = ImageUtils2.bitmap.getWidth(), height = ImageUtils2.bitmap.getHeight();
		drag(tall.findViewById(R.id.thumbTop), 0, 10);
		drag(tall.findViewById(R.id.thumbBottom), 0, -10);
		clickApplyButton(tall);
		assertEquals(height / 4 + 10, shown(tall, R.id.ivTop).getHeight());
		assertEquals(height / 2 - 20 + 20, shown(tall, R.id.ivCenter).getHeight());
		((SeekBar) tall.findViewById(R.id.seekBar1)).setProgress(100);
		layout();
		assertEquals(height / 2 + 50, shown(tall, R.id.ivCenter).getHeight());
		tall.findViewById(R.id.btnApply).performClick();
		assertEquals(width, ImageUtils2.bitmap.getWidth());
		assertEquals(height + 50, ImageUtils2.bitmap.getHeight());
		returnResult(action, tall, started);
		action.onBackPressed();
		// An edited photo makes back ask before leaving, and the dialog's title must be Save.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Save", shadowOf(ask).getTitle());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		layout();
		// The negative button leaves without saving, so no app folder is made.
		assertTrue(action.isFinishing());
		assertFalse(appFolder().exists());
	}

	@Test
	public void slimSqueezesTheMiddleAndKeepsTheFace() throws Exception {
		ImageAction action = editorOn(600, 800);
		action.findViewById(R.id.btnSlim).performClick();
		ShadowActivity.IntentForResult started = shadowOf(action).getNextStartedActivityForResult();
		SlimTrimActivity slim = open(SlimTrimActivity.class, started);
		int width = ImageUtils2.bitmap.getWidth();
		drag(slim.findViewById(R.id.thumbLeft), 10, 0);
		drag(slim.findViewById(R.id.tiv), -80, 40);
		drag(slim.findViewById(R.id.thumbRight), 10, 0);
		clickApplyButton(slim);
		// For 600 wide, the left cut is 600 / 4 + 10 = 160 and the right cut is 3 * 600 / 4 + 10 =
		// 460, so the middle is 300 wide. With the seek bar at 100 the middle must be 275, and the
		// applied photo 600 - 25 - 12 = 563 wide.
		int left = width / 4 + 10, right = 3 * width / 4 + 10;
		assertEquals(left, shown(slim, R.id.ivTop).getWidth());
		assertEquals(right - left, shown(slim, R.id.ivCenter).getWidth());
		// After the face drag, the face overlay must be shown, at the width of the face view.
		assertEquals(View.VISIBLE, slim.findViewById(R.id.imageViewFace).getVisibility());
		assertEquals(slim.findViewById(R.id.tiv).getWidth(), shown(slim, R.id.imageViewFace).getWidth());
		((SeekBar) slim.findViewById(R.id.seekBar1)).setProgress(100);
		layout();
		assertEquals(right - left - 25, shown(slim, R.id.ivCenter).getWidth());
		slim.findViewById(R.id.btnApply).performClick();
		assertEquals(width - 25 - 12, ImageUtils2.bitmap.getWidth());
		returnResult(action, slim, started);
		action.onBackPressed();
		// The positive button saves. The wait ends when the editor finishes, and exactly one file
		// must then be in the app folder.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil("the save", () -> action.isFinishing());
		assertEquals(1, appFolder().list().length);
	}

	@Test
	public void tallAndSlimCutAtTheShownMarkers() throws Exception {
		ImageAction action = editorOn(600, 800);
		action.findViewById(R.id.btnTall).performClick();
		MakeTallActivity tall = open(MakeTallActivity.class, shadowOf(action).getNextStartedActivityForResult());
		clickApplyButton(tall);
		// With the markers untouched, the cuts fall at a quarter and at three quarters of 800: top
		// 200, middle 400.
		assertEquals(200, shown(tall, R.id.ivTop).getHeight());
		assertEquals(400, shown(tall, R.id.ivCenter).getHeight());
		tall.onBackPressed();
		View bottom = tall.findViewById(R.id.thumbBottom);
		bottom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
		// The bottom marker moves down in twenty steps of 10 pixels, 200 pixels in all from 300,
		// and the bottom part must then be 10 high.
		for (int y = 310; y <= 500; y += 10) {
			bottom.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, y, 0));
		}
		clickApplyButton(tall);
		assertEquals(10, shown(tall, R.id.ivBottom).getHeight());

		action.findViewById(R.id.btnSlim).performClick();
		ShadowActivity.IntentForResult started = shadowOf(action).getNextStartedActivityForResult();
		// First a face drag far off the photo on one slim screen, then a fresh slim screen on a
		// 600 by 400 photo. The new screen must still cut at 150 and 450 and show the face.
		drag(open(SlimTrimActivity.class, started).findViewById(R.id.tiv), 80, 700);
		ImageUtils2.bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		SlimTrimActivity slim = open(SlimTrimActivity.class, started);
		clickApplyButton(slim);
		assertEquals(150, shown(slim, R.id.ivTop).getWidth());
		assertEquals(300, shown(slim, R.id.ivCenter).getWidth());
		assertEquals(View.VISIBLE, slim.findViewById(R.id.imageViewFace).getVisibility());
	}

	static File appFolder() {
		// The folder on external storage that saves go to.
		return new File(Environment.getExternalStorageDirectory(), "Selfie Photo Editor");
	}

	@Test
	public void backWithoutAnEditLeavesAtOnce() {
		ImageAction action = editorOn(600, 800);
		action.onBackPressed();
		assertTrue(action.isFinishing());
		// With no edit, back finishes at once and no dialog is ever shown.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void saveWritesAJpegInTheAppFolderAndOpensTheShareScreen() throws Exception {
		ImageAction action = editorOn(600, 800);
		action.findViewById(R.id.btnSave).performClick();
		// The toast text marks the end of the save, which runs off the main thread and is waited
		// for.
		waitUntil("the save", () -> "Image Saved to SD Card".equals(ShadowToast.getTextOfLatestToast()));
		File[] saved = appFolder().listFiles();
		assertEquals(1, saved.length);
		// The name must be Image, eight digits, then three groups of two digits, then .jpg. The
		// size is read from the header alone, without decoding the pixels.
		assertTrue(saved[0].getName().matches("Image\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.jpg"));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(saved[0].getPath(), size);
		assertEquals("image/jpeg", size.outMimeType);
		// The saved file must keep the full 600 pixel width of the photo.
		assertEquals(600, size.outWidth);
		Intent share = shadowOf(action).getNextStartedActivity();
		assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
		assertEquals(saved[0].getPath(), share.getStringExtra("SELECTED_PHOTO"));
		ShareActivitySingle screen = Robolectric.buildActivity(ShareActivitySingle.class, share).setup().get();
		assertNotNull(((ImageView) screen.findViewById(R.id.img_share_single)).getDrawable());

		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is a static final field, set to 18 by reflection so the save runs as on API 18.
		// The finally block puts the real level back so later tests see it.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
		try {
			action.findViewById(R.id.btnSave).performClick();
			waitUntil("the save on Android 4.3", () -> shadowOf(action).peekNextStartedActivity() != null);
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertNotNull(shadowOf(action).getNextStartedActivity().getStringExtra("SELECTED_PHOTO"));
	}

	static Intent sent(Activity activity, int button) {
		activity.findViewById(button).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Each share button wraps its intent in a chooser; the wrapped intent is returned.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareSendsThePhotoAndTheShareScreenSendsItsIntents() throws Exception {
		ImageAction action = editorOn(600, 800);
		action.findViewById(R.id.btnShare).performClick();
		// Share also goes through a chooser; the stream it carries must point at a non-empty
		// shared_photo.jpg.
		waitUntil("the share", () -> shadowOf(action).peekNextStartedActivity() != null);
		Intent send = shadowOf(action).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("shared_photo.jpg", new File(stream.getPath()).getName());
		assertTrue(new File(stream.getPath()).length() > 0);

		File photo = photo("saved.jpg", 60, 80, ExifInterface.ORIENTATION_NORMAL);
		Intent open = new Intent().putExtra("SELECTED_PHOTO", photo.getPath());
		ShareActivitySingle screen = Robolectric.buildActivity(ShareActivitySingle.class, open).setup().get();
		int[] buttons = { R.id.facebook, R.id.instagram, R.id.whatsapp, R.id.more };
		// Three buttons target a named app package; the last sets no package, so any app may take
		// it. Each must send the chosen photo's file uri.
		String[] packages = { "com.facebook.katana", "com.instagram.android", "com.whatsapp", null };
		for (int i = 0; i < buttons.length; i++) {
			send = sent(screen, buttons[i]);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(packages[i], send.getPackage());
			assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
		}
		// Feedback must send a mail-typed intent, and rate now must open the market page for this
		// app's own package.
		assertEquals("message/rfc822", sent(screen, R.id.btn_feedbak).getType());
		screen.findViewById(R.id.btn_ratenow).performClick();
		assertEquals("market://details?id=" + screen.getPackageName(),
				shadowOf(screen).getNextStartedActivity().getData().toString());
	}

	@Test
	public void shareThatCannotWriteThePhotoSaysSo() throws Exception {
		ImageAction action = editorOn(600, 800);
		File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
		data.mkdirs();
		// An empty file with the name the folder would need sits under Android/data, so the test
		// expects the share to fail to write its photo and to report it.
		Files.write(new File(data, "Selfie Photo Editor").toPath(), new byte[0]);
		action.findViewById(R.id.btnShare).performClick();
		waitUntil("the error", () -> "Error. did not found sdcard to share image".equals(ShadowToast.getTextOfLatestToast()));
		// No share intent may be started after the error.
		assertNull(shadowOf(action).getNextStartedActivity());
	}

	@Test
	public void cameraPhotoIsTurnedAndCropped() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.frmOpenCamera).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 400 by 300 photo to the camera's output uri with a 270 degree turn tag; the
		// crop screen must then receive it as 300 by 400.
		photo(new File(output.getPath()), 400, 300, ExifInterface.ORIENTATION_ROTATE_270);
		shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
		Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(300, ImageUtils2.bitmap.getWidth());
		assertEquals(400, ImageUtils2.bitmap.getHeight());
	}

	@Test
	public void portraitPhotosAreNotTurned() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		// The test expects a 300 by 400 photo with a 90 degree tag to stay 300 by 400.
		pickFromGallery(home, photo("portrait.jpg", 300, 400, ExifInterface.ORIENTATION_ROTATE_90));
		assertEquals(300, ImageUtils2.bitmap.getWidth());
		assertEquals(400, ImageUtils2.bitmap.getHeight());
	}

	@Test
	public void sampleSizeHalvesUntilThePhotoFitsTheScreen() {
		// Each case is width, height and the expected sample size for a 720 by 1180 target. 400 by
		// 300 already fits, giving 1. 1440 by 2360 is exactly twice the target, giving 2. 4000 by
		// 3000 also gives 2. 2880 by 4720 is four times the target, giving 4.
		int[][] cases = { { 400, 300, 1 }, { 1440, 2360, 2 }, { 4000, 3000, 2 }, { 2880, 4720, 4 } };
		for (int[] c : cases) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.outWidth = c[0];
			options.outHeight = c[1];
			assertEquals(c[2], ImageUtils2.calculateInSampleSize(options, 720, 1180));
		}
	}

	@Test
	public void aFileThatIsNoImageGivesAToast() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		File notes = new File(Environment.getExternalStorageDirectory(), "notes.jpg");
		// Text bytes under a .jpg name, so the picked file can't be decoded as an image.
		Files.write(notes.toPath(), "not a photo".getBytes());
		home.findViewById(R.id.frmOpenGallery).performClick();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
		assertEquals("Error getting image, try again", ShadowToast.getTextOfLatestToast());
		// No crop screen may be started after the error.
		assertNull(shadowOf(home).getNextStartedActivityForResult());
	}

	@Test
	public void galleryPhotoIsCroppedAndShownInTheEditor() throws Exception {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		File picked = photo("pick.jpg", 400, 300, ExifInterface.ORIENTATION_ROTATE_90);
		byte[] original = Files.readAllBytes(picked.toPath());
		Intent crop = pickFromGallery(home, picked);
		// Picking must not rewrite the picked file, its EXIF tag included.
		assertArrayEquals(original, Files.readAllBytes(picked.toPath()));
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(300, ImageUtils2.bitmap.getWidth());
		assertEquals(400, ImageUtils2.bitmap.getHeight());
		CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
		cropActivity.findViewById(R.id.btnDone).performClick();
		Intent edit = shadowOf(cropActivity).getNextStartedActivity();
		assertEquals(ImageAction.class.getName(), edit.getComponent().getClassName());
		// Done with the crop rectangle unmoved gives 240 by 320, four fifths of each side of the
		// 300 by 400 photo.
		assertEquals(240, ImageUtils2.bitmap.getWidth());
		assertEquals(320, ImageUtils2.bitmap.getHeight());
		ImageAction action = Robolectric.buildActivity(ImageAction.class, edit).setup().get();
		ImageView shown = (ImageView) action.findViewById(R.id.imageView1);
		assertNotNull(((BitmapDrawable) shown.getDrawable()).getBitmap());
	}
}
