package com.syrador.SyraDorSelfiePhotoEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;

/**
 * The photo being edited, handed from screen to screen, and the screen size it is fitted to.
 */
public final class ImageUtils2 {

	public static Bitmap bitmap;
	public static Typeface typeface;
	public static int screenWidth, screenHeight;

	/**
	 * The largest power of two that keeps both sides of the decoded image at least the requested
	 * size.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		int halfHeight = options.outHeight / 2;
		int halfWidth = options.outWidth / 2;
		while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/** The file path of a picked image. */
	public static String getPath(Context context, Uri uri) {
		return ImageAction.getRealPathFromUri(uri, context);
	}
}
