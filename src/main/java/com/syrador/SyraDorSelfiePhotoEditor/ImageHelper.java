package com.syrador.SyraDorSelfiePhotoEditor;

import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public final class ImageHelper {

	private static final float REFERENCE = 972f;

	static float getScaleRatio(int width, int height){
		return Math.max(width/REFERENCE, height/REFERENCE);
	}

	/**
	 * Determines EXIF orientation of the given image
	 * @param imageUri Uri of the image
	 * @return EXIF orientation value
	 */
	static int getExifOrientation(Uri imageUri){
		int orientation = -1;

		File imageFile = new File(imageUri.getPath());
		try {
			ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
			orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return orientation;
	}
}
