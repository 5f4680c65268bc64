/*
 * Starts the activity that the manifest's launch intent names, as a tap on the app icon would. It
 * then checks the home screen that activity draws: the camera and gallery tiles are on screen, the
 * camera tile has a click handler, and the two labels read Camera and Gallery.
 */
package com.syrador.SyraDorSelfiePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTest {

	@Test
	public void launcherShowsTheCameraAndGalleryButtons() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws at once if the launch target is not an Activity, so a manifest that
		// points elsewhere fails here with a clear error.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
		assertTrue(home.findViewById(R.id.frmOpenCamera).isShown());
		assertTrue(home.findViewById(R.id.frmOpenGallery).isShown());
		assertTrue(home.findViewById(R.id.frmOpenCamera).hasOnClickListeners());
		assertEquals("Camera", ((TextView) home.findViewById(R.id.tvCamera)).getText().toString());
		assertEquals("Gallery", ((TextView) home.findViewById(R.id.tvGallery)).getText().toString());
		assertEquals(View.VISIBLE, home.getWindow().getDecorView().getVisibility());
	}
}
