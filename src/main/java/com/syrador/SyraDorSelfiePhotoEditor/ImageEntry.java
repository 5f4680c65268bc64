/*
 * Holds a media-store image id and its file path for one gallery item.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

public final class ImageEntry {
	long imageId;
	String path;

	public ImageEntry(long imageId, String path) {
		super();
		this.imageId = imageId;
		this.path = path;
	}
}
