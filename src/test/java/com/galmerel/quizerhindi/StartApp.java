/*
 * Builds MainActivitys as visible and runs pending main-looper work. It then draws the decor view
 * into a bitmap of its laid-out size and saves the bitmap as a PNG.
 */
package com.galmerel.quizerhindi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here, and writes its first screen to
 * target/screen.png: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// visible attaches the window, so the decor view is laid out and has a nonzero size for
		// the bitmap.
		Activity home = Robolectric.buildActivity(MainActivitys.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = home.getWindow().getDecorView();
		// createBitmap throws if the width or height is 0.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist.
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			// The quality value of 100 has no effect for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
