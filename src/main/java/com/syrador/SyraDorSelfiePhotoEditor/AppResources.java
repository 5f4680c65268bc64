package com.syrador.SyraDorSelfiePhotoEditor;

/**
 * Attribute arrays of the app's own views.
 */
public final class AppResources {

	public static final class Styleable {
		/** FlatButton's attributes, in the order its switch reads them. */
		public static final int[] FButton = { R.attr.shadowEnabled, R.attr.buttonColor, R.attr.shadowColor,
				R.attr.shadowHeight, R.attr.cornerRadius };
	}
}
