package com.syrador.SyraDorSelfiePhotoEditor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import catalogue.CatalogueServer;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Runs the catalogue stand-in for a test class, and waits on the app's background work. */
public abstract class AppTest {

	private static CatalogueServer catalogue;

	@BeforeClass
	public static void startCatalogue() throws Exception {
		catalogue = CatalogueServer.start();
	}

	@AfterClass
	public static void stopCatalogue() {
		catalogue.stop();
	}

	/** Runs the main looper until the condition holds, as the app's threads deliver their work. */
	public static void waitUntil(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}
}
