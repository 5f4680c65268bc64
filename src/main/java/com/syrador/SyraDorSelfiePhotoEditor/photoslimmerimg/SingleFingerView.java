package com.syrador.SyraDorSelfiePhotoEditor.photoslimmerimg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.syrador.SyraDorSelfiePhotoEditor.photoslimmerslim.SlimTrimActivity;

/**
 * The face selector of the slim editor, moved with one finger: its size is the size of the face
 * that keeps its width.
 */
public class SingleFingerView extends View {

	public SingleFingerView(Context context) {
		super(context);
	}

	public SingleFingerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		SlimTrimActivity.cropWidth = w;
		SlimTrimActivity.cropHeight = h;
	}
}
