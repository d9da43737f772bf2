/*
 * Robolectric tests of the Current screen. The first test serves a two-question JSON file through
 * the local QuizServer, seeds an old row in SQLiteDB, taps Current Affairs and waits for the list.
 * It then checks that the old row is gone, the new rows are listed with rowids 1 and 2, and their
 * fields land in the expected sample columns. The second test removes the active network and
 * checks that an alert appears, no list is set, and the alert's button closes the screen.
 */
package com.galmerel.quizerhindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListAdapter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class CurrentTest {

	/**
	 * Builds one question object in the shape the download reads. Only the question text varies;
	 * testname is जीके and answer is 2.
	 */
	private static String item(String question) {
		return "{\"id\": \"9\", \"testname\": \"जीके\", \"question\": \"" + question + "\", \"option1\": \"क\", "
				+ "\"option2\": \"ख\", \"option3\": \"ग\", \"option4\": \"घ\", \"option5\": \"ङ\", \"answer\": \"2\"}";
	}

	@Test
	public void downloadReplacesAndListsTheRows() throws Exception {
		File file = File.createTempFile("joker", ".json");
		// With two items, a full replacement leaves exactly two rows.
		Files.write(file.toPath(), ("{\"joker\": [" + item("पहला प्रश्न?") + ", " + item("दूसरा प्रश्न?") + "]}")
				.getBytes(StandardCharsets.UTF_8));
		MainActivitys home = Screens.home();
		DBHelper helper = new DBHelper(home);
		// The table is created before the seed insert, since the download screen has not run yet.
		helper.createDataBase();
		// If this seed row survived the download, the count below would be 3 and the new rows
		// would start at rowid 2.
		helper.insert("old", "old", "पुराना प्रश्न?", "1", "2", "3", "4", "5", "1");
		// The host leaves unset the type names that a device's networks report.
		for (NetworkInfo network : ((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getAllNetworkInfo()) {
			// The private field is written by reflection: wifi networks get WIFI and all others
			// get MOBILE.
			ReflectionHelpers.setField(network, "mTypeName",
					network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
		HttpServer server = QuizServer.start(file.getPath());
		try {
			Screens.click(home, "Current Affairs");
			Current current = Screens.follow(home, Current.class);
			// Each pass idles the main looper so that work posted back to it runs, then sleeps 10
			// ms. After at most about 10 s, assertNotNull below fails.
			for (int i = 0; i < 1000 && current.getListAdapter() == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			ListAdapter list = current.getListAdapter();
			assertNotNull(list);
			assertEquals(2, list.getCount());
			// Rowids 1 and 2 show that the seed row was deleted and the new rows were inserted in
			// array order.
			assertEquals("1", ((Map<?, ?>) list.getItem(0)).get("rowid"));
			assertEquals("पहला प्रश्न?", ((Map<?, ?>) list.getItem(0)).get("question"));
			assertEquals("2", ((Map<?, ?>) list.getItem(1)).get("rowid"));
			assertEquals("दूसरा प्रश्न?", ((Map<?, ?>) list.getItem(1)).get("question"));
			// The download stores the text "Not Seen Yet" in id rather than the JSON id 9. It puts
			// testname into name and keeps answer as the string 2.
			assertEquals("Not Seen Yet|जीके|घ|2", DatabaseUtils.stringForQuery(Screens.db(home, "SQLiteDB"),
					"SELECT id || '|' || name || '|' || option4 || '|' || answer FROM sample WHERE rowid=2", null));
		} finally {
			// A zero delay stops the server at once, freeing the port for the next test.
			server.stop(0);
		}
	}

	@Test
	public void noNetworkAsksForItAndCloses() {
		MainActivitys home = Screens.home();
		// With no active network, the screen shows its alert instead of downloading.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Screens.click(home, "Current Affairs");
		Current current = Screens.follow(home, Current.class);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please Enable Your Internet Connection and Restart App",
				shadowOf(alert).getMessage().toString());
		// Runs pending main-looper work, so a list posted late would still fail the null check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(current.getListAdapter());
		// Clicking the positive button should finish the screen; the looper is idled so that
		// isFinishing reflects the click.
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(current.isFinishing());
	}
}
