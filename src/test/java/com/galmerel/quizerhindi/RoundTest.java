/*
 * Plays rounds from the Level list into Playy and on to Won or Failed. The helpers open the level
 * list with a fresh home screen and its progress database, tap a list row, map an option number to
 * its box, look up the right option of the question shown, and read User_Result row 1. The tests
 * cover a locked level, a winning round that unlocks level 2, and a losing round recreated midway.
 */
package com.galmerel.quizerhindi;

import static com.galmerel.quizerhindi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	private MainActivitys home;
	/**
	 * The progress database of the current test, opened by level and read by result.
	 */
	private SQLiteDatabase user;

	private Level level() {
		home = Screens.home();
		user = Screens.db(home, "User_update.sqlite");
		Screens.click(home, "Play");
		return Screens.follow(home, Level.class);
	}

	private static void pick(Level level, int position) {
		ListView list = level.getListView();
		// The adapter's own view for the row is passed so that onListItemClick gets a real view;
		// both position and id are the list index.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static CheckBox box(Playy playy, String option) {
		// Answer strings run from "1" to "4" and are parsed into the box index.
		return Screens.box(playy, Integer.parseInt(option));
	}

	/** The right option of the question on screen, "1" to "4". */
	private String answer(Playy playy) {
		// quesid is read from the screen's field, so the lookup follows whichever question is
		// showing.
		return DatabaseUtils.stringForQuery(Screens.db(playy, "MydataBase"),
				"SELECT q_options FROM question_answer_info WHERE q_id=?", new String[] { playy.quesid });
	}

	private String result(String column) {
		return DatabaseUtils.stringForQuery(user, "SELECT " + column + " FROM User_Result WHERE id=1", null);
	}

	@Test
	public void lockedLevelOpensNoRound() {
		Level level = level();
		assertEquals(5, level.getListAdapter().getCount());
		// Position 1 is Level 2, which is locked on a fresh install, so only a toast appears and
		// no screen starts.
		pick(level, 1);
		assertEquals("Level 2 is locked", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(level).getNextStartedActivity());
	}

	@Test
	public void thirtyRightWinsAndUnlocksTheNextLevel() {
		Level level = level();
		// won starts at 1 here, and the win adds one, giving the 2 checked at the end.
		user.execSQL("UPDATE User_Result SET won='1' WHERE id=1");
		pick(level, 0);
		assertEquals("1", Level.level);
		// 12 is the number of gk rows from the installed script.
		assertEquals("12", Level.lineCount);
		Playy playy = Screens.follow(level, Playy.class);
		// Fifty Next taps, with right picks on the first 30. The counter ends at 51/50 once past
		// the last question, and 30 right with no wrong picks gives a win.
		for (int i = 0; i < 50; i++) {
			if (i < 30) {
				box(playy, answer(playy)).performClick();
			}
			Screens.click(playy, "Next");
		}
		assertEquals("Score : 30", text(playy, R.id.editT));
		assertEquals("51/50", text(playy, R.id.questionNumber));
		// The results screen is recreated so that its totals are checked after a state restore.
		Won won = Screens.started(playy, Won.class).recreate().get();
		assertEquals("30", text(won, R.id.ra));
		assertEquals("0", text(won, R.id.wa));
		assertEquals("30", text(won, R.id.ta));
		assertEquals("2", result("won"));
		// The win unlocks the row with id 2, the next level.
		assertEquals("unlocked", DatabaseUtils.stringForQuery(user, "SELECT locker FROM User_Result WHERE id=2", null));
	}

	@Test
	public void fewerRightFailsAndCountsTheLoss() {
		Level level = level();
		pick(level, 0);
		ActivityController<Playy> round = Screens.started(level, Playy.class);
		Playy playy = round.get();
		String right = answer(playy);
		long start = System.currentTimeMillis();
		// Picks a wrong box: option 2 when the right one is 1, otherwise option 1.
		box(playy, right.equals("1") ? "2" : "1").performClick();
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertEquals("Score : 0", text(playy, R.id.editT));
		assertTrue(Screens.green(box(playy, right)));
		assertFalse(box(playy, right).isClickable());
		// The player used for this pick is kept; Next must release it, leaving it in state END.
		MediaPlayer sound = playy.mPlayer;
		Screens.click(playy, "Next");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
		right = answer(playy);
		box(playy, right).performClick();
		assertEquals("Score : 1", text(playy, R.id.editT));
		assertTrue(Screens.green(box(playy, right)));
		// Recreation keeps score 1 and question 2 of 50.
		playy = round.recreate().get();
		assertEquals("Score : 1", text(playy, R.id.editT));
		assertEquals("2/50", text(playy, R.id.questionNumber));
		// 49 more Next taps pass the last question. One right and one wrong out of 2 answered is
		// below 30, so Failed opens.
		for (int i = 1; i < 50; i++) {
			Screens.click(playy, "Next");
		}
		Failed failed = Screens.started(playy, Failed.class).recreate().get();
		assertEquals("1", text(failed, R.id.ra));
		assertEquals("1", text(failed, R.id.wa));
		assertEquals("2", text(failed, R.id.ta));
		// The loss is counted in lost, and won stays 0.
		assertEquals("1", result("lost"));
		assertEquals("0", result("won"));
	}
}
