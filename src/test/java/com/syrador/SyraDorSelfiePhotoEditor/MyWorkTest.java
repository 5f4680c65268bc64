/*
 * Checks the My Work screen, which lists the photos the editor saved, against an in-memory media
 * store. Each test registers MediaProvider under the media authority and saves photos through the
 * editor. It then adds a media row for each saved file with scan and opens the grid from the home
 * screen. A row for a file outside the app folder is added as well, and the grid must leave it
 * out. Tapping a tile must start the share screen for that tile's file.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.HomeScreen;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.ShareActivitySingle;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyWorkTest extends AppTest {

	/** The host's media store: the rows a media scanner would have made for the files on storage. */
	public static final class MediaProvider extends ContentProvider {
		/**
		 * The helper is given no file name, so the database lives in memory and each provider
		 * starts empty.
		 */
		private SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = new SQLiteOpenHelper(getContext(), null, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					// Only the three columns the tests write: the row id, the file path and the
					// time the file was added.
					db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			}.getWritableDatabase();
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The uri is ignored, so every query reads the one images table, and SQLite applies
			// whatever projection, selection and sort order the caller passes.
			return db.query("images", projection, selection, args, null, null, order);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Appends the new row id to the uri, so openFile can later find the row again from the
			// uri's last segment.
			return ContentUris.withAppendedId(uri, db.insert("images", null, values));
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// The id in the uri's last segment must belong to a row inserted by scan, because the
			// cursor is read right after moveToFirst.
			try (Cursor row = db.query("images", new String[] { "_data" }, "_id = ?",
					new String[] { uri.getLastPathSegment() }, null, null, null)) {
				row.moveToFirst();
				return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
			}
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Nothing is ever removed or changed; both delete and update report zero rows.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	MediaProvider media;

	@Before
	public void setUpMediaStore() {
		// The media authority is the one the MediaStore uris use, so the app's media queries reach
		// this provider.
		media = Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	/**
	 * Adds the row a media scan would make for the file, with dateAdded as its date_added value;
	 * the tests pass small numbers such as 1, 2 and 3 only to set the order.
	 */
	void scan(File file, long dateAdded) {
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, file.getPath());
		row.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
		media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
	}

	/**
	 * Saves a 120 by 160 photo from a fresh editor and returns the path the save hands to the
	 * share screen. The toast is reset first, so the wait ends on this save's toast and not on one
	 * left by an earlier save.
	 */
	File save() throws Exception {
		ImageAction action = PhotoEditTest.editorOn(120, 160);
		ShadowToast.reset();
		action.findViewById(R.id.btnSave).performClick();
		waitUntil("the save", () -> ShadowToast.getTextOfLatestToast() != null);
		return new File(shadowOf(action).getNextStartedActivity().getStringExtra("SELECTED_PHOTO"));
	}

	GridView openMyWork() {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		home.findViewById(R.id.frmmywork).performClick();
		Intent myWork = shadowOf(home).getNextStartedActivity();
		assertEquals(AllIMGGridActivity.class.getName(), myWork.getComponent().getClassName());
		return (GridView) Robolectric.buildActivity(AllIMGGridActivity.class, myWork).setup().get().findViewById(R.id.gridview);
	}

	@Test
	public void myWorkShowsTheSavedPhotosAndATapSharesOne() throws Exception {
		File first = save();
		// Saved names carry the time only to the second, as the name pattern in PhotoEditTest
		// shows, so waiting over a second gives the second save a file of its own.
		Thread.sleep(1100);
		File second = save();
		// first gets date 1, second gets date 2, and the photo outside the app folder gets date 3.
		scan(first, 1);
		scan(second, 2);
		scan(PhotoEditTest.photo("elsewhere.jpg", 40, 40, 1), 3);

		GridView grid = openMyWork();
		Activity myWork = (Activity) grid.getContext();
		// Three rows exist, but the photo outside the app folder must not be counted.
		assertEquals(2, grid.getAdapter().getCount());
		ImageView thumbnail = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView1);
		assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
		// Tapping position 1 must open the share screen for first, the older save, so the newer
		// save comes before it in the grid.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent share = shadowOf(myWork).getNextStartedActivity();
		assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
		assertEquals(first.getPath(), share.getStringExtra("SELECTED_PHOTO"));
	}

	@Test
	public void myWorkWithNothingSavedIsAnEmptyGrid() throws Exception {
		scan(PhotoEditTest.photo("elsewhere.jpg", 40, 40, 1), 1);
		// The only row is for a file outside the app folder, so the grid must have no tiles.
		assertEquals(0, openMyWork().getAdapter().getCount());
	}
}
