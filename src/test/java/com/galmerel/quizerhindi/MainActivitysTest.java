/*
 * Checks that a first start runs both SQL scripts, that a second start leaves the stored data
 * alone, and that each home button starts its screen.
 */
package com.galmerel.quizerhindi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivitysTest {

	@Test
	public void startInstallsBothDatabases() {
		MainActivitys home = Screens.home();
		SQLiteDatabase quiz = Screens.db(home, "MydataBase");
		// Twelve gk rows with IDs 0 to 11 match the 0 to lineCount - 1 range noted in Level, so
		// every drawn ID finds a row.
		assertEquals(12, DatabaseUtils.queryNumEntries(quiz, "gk"));
		assertEquals("0|11", DatabaseUtils.stringForQuery(quiz, "SELECT MIN(ID) || '|' || MAX(ID) FROM gk", null));
		assertEquals(12, DatabaseUtils.queryNumEntries(quiz, "question_options_info"));
		assertEquals(12, DatabaseUtils.queryNumEntries(quiz, "question_answer_info"));
		SQLiteDatabase user = Screens.db(home, "User_update.sqlite");
		// Only level 1 starts unlocked. group_concat over the subquery ordered by id lists the
		// lockers in level order.
		assertEquals("unlocked,locked,locked,locked,locked", DatabaseUtils.stringForQuery(user,
				"SELECT group_concat(locker) FROM (SELECT locker FROM User_Result ORDER BY id)", null));
		// A fresh install stores 1 as the last seen question, and Practice opens there.
		assertEquals("1", DatabaseUtils.stringForQuery(user, "SELECT question FROM LastQues WHERE rowid=1", null));

		// A second start keeps what the first stored.
		user.execSQL("UPDATE LastQues SET question='7'");
		// This builds a new home screen in the same test, so the file already exists and install
		// returns before running the script; the 7 stays.
		Screens.home();
		assertEquals("7", DatabaseUtils.stringForQuery(user, "SELECT question FROM LastQues", null));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		MainActivitys home = Screens.home();
		Screens.click(home, "Play");
		// Each click queues one intent and getNextStartedActivity consumes it, so each check sees
		// only the click just made.
		assertEquals(Level.class.getName(), opened(home));
		Screens.click(home, "Practice");
		assertEquals(Practice.class.getName(), opened(home));
		Screens.click(home, "Current Affairs");
		assertEquals(Current.class.getName(), opened(home));
	}

	private static String opened(MainActivitys home) {
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}
}
