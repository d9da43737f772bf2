/*
 * Helpers shared by the Robolectric tests. home builds the start screen through its whole
 * lifecycle. click finds a button by its exact text in the view tree and clicks it. follow and
 * started take the intent a screen last started, check its class, and build that screen from it.
 * text, box, green and db read views and databases.
 */
package com.galmerel.quizerhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Moves through the app's screens as a user does: start, tap a button, follow the started screen. */
final class Screens {

	static MainActivitys home() {
		// Robolectric's media shadow needs info for each data source. Here every source gets a 100
		// ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// setup runs create, start and resume, so the database install in onCreate has already
		// happened.
		return Robolectric.buildActivity(MainActivitys.class).setup().get();
	}

	static void click(Activity activity, String word) {
		Button button = find(activity.getWindow().getDecorView(), word);
		assertNotNull("no button " + word, button);
		button.performClick();
	}

	private static Button find(View view, String word) {
		// The search is depth-first and the first match in child order wins. The text must match
		// exactly, including case.
		if (view instanceof Button && word.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = find(((ViewGroup) view).getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		// A null here makes click fail with the missing word.
		return null;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Option box n, 1 to 4, of Practice or Playy. */
	static CheckBox box(Activity screen, int n) {
		int[] ids = { R.id.checkBox1, R.id.checkBox2, R.id.checkBox3, R.id.checkBox4 };
		// n counts from 1, so 0 or 5 throws ArrayIndexOutOfBoundsException.
		return (CheckBox) screen.findViewById(ids[n - 1]);
	}

	static boolean green(View view) {
		// Only a ColorDrawable of exactly Color.GREEN counts; any other background gives false.
		return view.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) view.getBackground()).getColor() == Color.GREEN;
	}

	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		return started(from, screen).get();
	}

	/** The followed screen's controller, to recreate it as a rotation does. */
	static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
		// getNextStartedActivity removes the intent, so each started intent can be followed only
		// once; when none is queued, getComponent throws NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built from the real intent, so any extras it reads are present.
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static SQLiteDatabase db(Activity activity, String name) {
		// Opens a new connection to the app's database file on each call.
		return activity.openOrCreateDatabase(name, Activity.MODE_PRIVATE, null);
	}
}
