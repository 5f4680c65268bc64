/*
 * Shows the shared picture held in ImageUtils2.bitmap and lets the user slim it, make it taller,
 * save it or share it. onCreate shrinks the picture to the screen once and puts it back in
 * ImageUtils2.bitmap. The editors are launched for a result and read and replace that same static
 * bitmap, and onActivityResult redisplays it. Save and share both take a snapshot of what the
 * ImageView currently draws. Writing the JPEG runs on an AsyncTask. AdManager's static counters
 * decide when an interstitial is shown and whether leaving asks to save first.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.AdManager;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.Logger;
import com.syrador.SyraDorSelfiePhotoEditor.Commonclasses.ShareActivitySingle;
import com.syrador.SyraDorSelfiePhotoEditor.photoslimmerslim.SlimTrimActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ImageAction extends Activity implements View.OnClickListener {

	/**
	 * Which editor openEditor launches: 1 means the tall editor and 2 means the slim editor;
	 * onClick sets it just before the call.
	 */
	int mode = 0;
	ImageView imageView;

	/**
	 * Request codes that onActivityResult matches to tell which editor returned.
	 */
	private final int tallRequestCode = 123;
	private final int slimRequestCode = 456;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_image_action);
		imageView = (ImageView) findViewById(R.id.imageView1);
		Bitmap originalBitmap = ImageUtils2.bitmap;
		Matrix matrix = new Matrix();
		// A picture that already fits the screen maps onto its own rectangle, so the matrix is
		// identity. A larger one is scaled uniformly into the screen minus the mar_pic margin,
		// keeping its aspect ratio. For example, a 2000x1000 picture with a 1080-wide target is
		// scaled by 0.54 to 1080x540 if the height allows it.
		if (originalBitmap.getHeight() <= ImageUtils2.screenHeight && originalBitmap.getWidth() <= ImageUtils2.screenWidth)
			matrix.setRectToRect(new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()), new RectF(0, 0,
					originalBitmap.getWidth(), originalBitmap.getHeight()), Matrix.ScaleToFit.CENTER);
		else
			matrix.setRectToRect(new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()), new RectF(0, 0, ImageUtils2.screenWidth,
					ImageUtils2.screenHeight - getResources().getDimension(R.dimen.mar_pic)), Matrix.ScaleToFit.CENTER);
		originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
		// Replaces the shared bitmap with the scaled one, so every later editor works at display
		// size.
		ImageUtils2.bitmap = originalBitmap;
		imageView.setImageBitmap(ImageUtils2.bitmap);

		findViewById(R.id.btnSlim).setOnClickListener(this);
		findViewById(R.id.btnTall).setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);
		((TextView) findViewById(R.id.textView1)).setTypeface(ImageUtils2.typeface);

		// nextInt(3) yields 0, 1 or 2, and the ad is skipped only on 1, so it is attempted on two
		// of three launches.
		int roll = new Random().nextInt(3);
		if (1 != roll)
			showAd();
	}

	/**
	 * Shows the interstitial only when one exists and has finished loading; otherwise it does
	 * nothing.
	 */
	private static void showAd() {
		if (null != AdManager.interstitialAd && AdManager.interstitialAd.isLoaded())
			AdManager.interstitialAd.show();
	}

	@Override
	public void onBackPressed() {
		// A count of zero means Save or an editor has just reset it, and the activity closes
		// without asking. Any other count prompts to save first.
		if (AdManager.interstitialCount == 0) {
			super.onBackPressed();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Save");
			builder.setMessage("Want to save changes before Exit?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The snapshot is taken here on the UI thread, because the drawing
							// cache must not be touched from the background task.
							final Bitmap image = getImageBitmap();
							new AsyncTask() {
								@SuppressLint("SimpleDateFormat")
								@Override
								protected Object doInBackground(Object[] params) {
									return saveImage();
								};

								@Override
								protected void onPostExecute(Object result) {
									Boolean success = (Boolean) result;
									if (success) {
										Toast.makeText(ImageAction.this, "Image Saved to SD Card", Toast.LENGTH_LONG).show();
										// The activity finishes only after a successful save; on
										// failure it stays open so the user can try again.
										finish();
									} else
										Toast.makeText(ImageAction.this, "Error. did not found sdcard to save image", Toast.LENGTH_LONG).show();
									super.onPostExecute(success);
								}

								@SuppressLint("SimpleDateFormat")
								private Boolean saveImage() {
									// The file name has second resolution, so two saves within the
									// same second produce the same name and the later one replaces
									// the earlier.
									SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
									String timeStamp = timeFormat.format(new Date());
									File appFolder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
									if (!appFolder.exists())
										appFolder.mkdirs();
									try {
										FileOutputStream out = new FileOutputStream(new File(appFolder, "Image" + timeStamp + ".jpg"));
										image.compress(Bitmap.CompressFormat.JPEG, 100, out);
										out.close();
										// From KitKat on, a single-file media scan is requested.
										// Older versions get a broadcast meaning the whole volume
										// was mounted.
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
											//Broadcast the Media Scanner Intent to trigger it
											Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
											intent.setData(Uri.fromFile(new File(appFolder, "Image" + timeStamp + ".jpg")));
											ImageAction.this.sendBroadcast(intent);
										} else {
											ImageAction.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(new File(appFolder,
													"Image" + timeStamp + ".jpg"))));
										}
										return true;
									} catch (IOException e) {
										return false;
									}

								}
							}.execute();

						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							finish();
						}
					}).show().setCancelable(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSlim:
			mode = 2;
			openEditor();
			break;
		case R.id.btnTall:
			mode = 1;
			openEditor();
			break;
		case R.id.btnShare:
			showAd();
			// The share file has a fixed name, so each share replaces the previous
			// shared_photo.jpg.
			final Bitmap shared = getImageBitmap();
			new AsyncTask() {

				@Override
				protected Object doInBackground(Object[] params) {
					File appFolder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getResources().getString(R.string.app_name));
					if (!appFolder.exists())
						appFolder.mkdirs();

					try {
						FileOutputStream out = new FileOutputStream(new File(appFolder, "shared_photo.jpg"));
						shared.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(appFolder, "shared_photo.jpg")));
						startActivity(Intent.createChooser(shareIntent, "Share Image"));
					} catch (IOException e) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ImageAction.this, "Error. did not found sdcard to share image", Toast.LENGTH_LONG).show();
							}
						});
					}
					return null;
				}

			}.execute();
			break;
		case R.id.btnSave:
			// Saving resets the ad counter and marks a rating prompt as pending for AdManager to
			// act on.
			AdManager.rateDialogPending = 1;
			AdManager.interstitialCount = 0;
			final Bitmap saved = getImageBitmap();
			new AsyncTask() {
				@SuppressLint("SimpleDateFormat")
				@Override
				protected Object doInBackground(Object[] params) {
					return shareAndSave();
				};

				@Override
				protected void onPostExecute(Object result) {
					Boolean success = (Boolean) result;
					if (success) {
						Toast.makeText(ImageAction.this, "Image Saved to SD Card", Toast.LENGTH_LONG).show();
					} else
						Toast.makeText(ImageAction.this, "Error. did not found sdcard to save image", Toast.LENGTH_LONG).show();
					super.onPostExecute(success);
				}

				@SuppressLint("SimpleDateFormat")
				private Boolean shareAndSave() {
					SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
					String timeStamp = timeFormat.format(new Date());
					File appFolder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
					if (!appFolder.exists())
						appFolder.mkdirs();
					try {
						FileOutputStream out = new FileOutputStream(new File(appFolder, "Image" + timeStamp + ".jpg"));
						saved.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
						Uri uri = null;
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							// Broadcast the Media Scanner Intent to trigger it
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							uri = Uri.fromFile(new File(appFolder, "Image" + timeStamp + ".jpg"));
							Logger.log("image...." + uri.toString());
							intent.setData(uri);
							ImageAction.this.sendBroadcast(intent);
						} else {
							uri = Uri.fromFile(new File(appFolder, "Image" + timeStamp + ".jpg"));
							ImageAction.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
						}

						// The uri here is always a file URI built just above, so the fallback
						// branch of getRealPathFromUri may supply the path.
						String filePath = getRealPathFromUri(uri, getApplicationContext());

						Bundle bb = new Bundle();
						bb.putString("SELECTED_PHOTO", filePath);
						Intent in = new Intent(ImageAction.this, ShareActivitySingle.class);
						in.putExtras(bb);
						startActivity(in);
						return true;
					} catch (IOException e) {
						return false;
					}

				}
			}.execute();
			break;
		}
	}

	/**
	 * Asks the content resolver for the MediaStore DATA column and returns it from the first row.
	 * If the query yields no cursor, it falls back to the URI's own path component.
	 */
	public static String getRealPathFromUri(Uri contentUri, Context ctx) {

		String[] proj = { MediaStore.Images.Media.DATA };

		Cursor cursor = ctx.getContentResolver().query(contentUri, proj, // Which
																			// columns
																			// to
																			// return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)

		if (cursor != null) {
			cursor.moveToFirst();

			int column_index = cursor.getColumnIndex(proj[0]);
			String realPath = cursor.getString(column_index);

			cursor.close();

			return realPath;
		} else {
			return contentUri.getPath();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// A count of exactly 1 triggers an ad on every return to this screen.
		if (AdManager.interstitialCount == 1) {
			showAd();
		}
	}

	/**
	 * Copies what the ImageView currently draws into ImageUtils2.bitmap for the editor to pick up,
	 * then starts the editor for a result. A mode other than 1 or 2 only resets the ad counter.
	 */
	private void openEditor() {
		AdManager.interstitialCount = 0;
		if (mode == 1) {
			imageView.setDrawingCacheEnabled(true);
			ImageUtils2.bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
			imageView.setDrawingCacheEnabled(false);
			startActivityForResult(new Intent(getApplicationContext(), MakeTallActivity.class), tallRequestCode);
		} else if (mode == 2) {
			imageView.setDrawingCacheEnabled(true);
			ImageUtils2.bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
			imageView.setDrawingCacheEnabled(false);
			startActivityForResult(new Intent(getApplicationContext(), SlimTrimActivity.class), slimRequestCode);
		}
	}

	/**
	 * The snapshot is the view's rendered pixels at view size, not the source bitmap. The drawing
	 * cache is enabled only for the duration of the copy.
	 */
	public final Bitmap getImageBitmap() {
		imageView.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
		imageView.setDrawingCacheEnabled(false);
		return bitmap;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes redisplay whatever ImageUtils2.bitmap holds on return. A cancelled
		// editor leaves the current image as it is.
		if (resultCode == RESULT_OK) {
			if (requestCode == slimRequestCode) {
				imageView.setImageBitmap(ImageUtils2.bitmap);
			} else if (requestCode == tallRequestCode) {
				imageView.setImageBitmap(ImageUtils2.bitmap);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
