package com.syrador.SyraDorSelfiePhotoEditor.photoslimmerview;

/**
 * Told when an editor goes back to its starting look.
 */
public interface SlimmerViewListener {

	void onReset();
}
