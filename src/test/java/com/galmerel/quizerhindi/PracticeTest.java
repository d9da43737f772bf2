/*
 * Drives the Practice screen over the installed question data. The tests cover the starting
 * question taken from LastQues, jumps with Go, steps with Next and Previous, colouring and locking
 * of option boxes after a pick, range warnings, state kept across recreation, saving the number on
 * back, and the Report mail intent. Each test builds its own home screen first, which open and
 * goTo rely on through the home field.
 */
package com.galmerel.quizerhindi;

import static com.galmerel.quizerhindi.Screens.box;
import static com.galmerel.quizerhindi.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

	/**
	 * Each test sets this before calling open, which reads it.
	 */
	private MainActivitys home;

	private Practice open() {
		Screens.click(home, "Practice");
		return Screens.follow(home, Practice.class);
	}

	/** Only box n is green and no box can be picked again. */
	private static void assertShowsRight(Practice practice, int n) {
		for (int i = 1; i <= 4; i++) {
			assertEquals(i == n, Screens.green(box(practice, i)));
			assertFalse(box(practice, i).isClickable());
		}
	}

	private void goTo(Practice practice, String number) {
		((EditText) practice.findViewById(R.id.editText1)).setText(number);
		Screens.click(practice, "Go");
	}

	@Test
	public void opensAtLastSeenQuestionAndMoves() {
		home = Screens.home();
		// The value is stored before the screen opens, so the screen starts at question 3 instead
		// of 1.
		Screens.db(home, "User_update.sqlite").execSQL("UPDATE LastQues SET question='3'");
		Practice practice = open();
		// 10856 is the same total that the range warning below uses as its upper bound.
		assertEquals("3/10856", text(practice, R.id.questionNumber));
		assertEquals("ताजमहल किस शहर में स्थित है?", text(practice, R.id.textView1));
		// Box numbers 1 to 4 follow Screens.box, and each box carries the text of its option.
		assertEquals("आगरा", box(practice, 4).getText().toString());

		goTo(practice, "8");
		assertEquals("8/10856", text(practice, R.id.questionNumber));
		assertEquals("\"जन गण मन\" के रचयिता कौन हैं?", text(practice, R.id.textView1));
		assertEquals("रवींद्रनाथ टैगोर", box(practice, 1).getText().toString());
		assertEquals("सरोजिनी नायडू", box(practice, 4).getText().toString());

		// Next and Previous step by one from the number reached with Go: from 8 to 9, then back
		// twice to 7.
		Screens.click(practice, "Next");
		assertEquals("9/10856", text(practice, R.id.questionNumber));
		assertEquals("राजस्थान", box(practice, 3).getText().toString());
		Screens.click(practice, "Previous");
		Screens.click(practice, "Previous");
		assertEquals("7/10856", text(practice, R.id.questionNumber));
		assertEquals("सौरमंडल का सबसे बड़ा ग्रह कौन सा है?", text(practice, R.id.textView1));
	}

	@Test
	public void rightAndWrongPicksShowTheRightOption() {
		home = Screens.home();
		Practice practice = open();
		// The time bound checks that a pick colours the boxes without a long wait on the main
		// thread.
		long start = System.currentTimeMillis();
		box(practice, 1).performClick(); // question 1: the right option is 1
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertShowsRight(practice, 1);
		// The counters right and wrong are read directly, so their names and package visibility
		// are part of what this test checks.
		assertEquals(1, practice.right);

		Screens.click(practice, "Next");
		// Moving to the next question clears the green left by the last pick.
		assertFalse(Screens.green(box(practice, 1)));
		// A wrong pick still marks only the right box, 3, in green and locks all four boxes.
		box(practice, 1).performClick(); // question 2: the right option is 3
		assertShowsRight(practice, 3);
		assertEquals(1, practice.wrong);
	}

	@Test
	public void numbersOutOfRangeWarnAndGoBackToOne() {
		home = Screens.home();
		Practice practice = open();
		// An empty entry counts as out of range, so the screen shows question 1.
		goTo(practice, "");
		assertEquals("1/10856", text(practice, R.id.questionNumber));
		// Previous at question 1 does not go below 1. The dialog dismissed next is the latest
		// warning.
		Screens.click(practice, "Previous");
		assertEquals("1/10856", text(practice, R.id.questionNumber));
		assertEquals("भारत का राष्ट्रीय पशु कौन सा है?", text(practice, R.id.textView1));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// 10857 is one past the total, so the screen warns with the 1-10856 range. Next then gives
		// 2, which shows that the jump reset the number to 1.
		goTo(practice, "10857");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please insert number between 1-10856", shadowOf(alert).getMessage().toString());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.click(practice, "Next");
		assertEquals("2/10856", text(practice, R.id.questionNumber));
	}

	@Test
	public void rotationKeepsTheQuestionAndTypedNumber() {
		home = Screens.home();
		Screens.click(home, "Practice");
		// started keeps the controller, so the screen can be recreated as a rotation does.
		ActivityController<Practice> screen = Screens.started(home, Practice.class);
		Screens.click(screen.get(), "Next");
		((EditText) screen.get().findViewById(R.id.editText1)).setText("8");
		// recreate saves and restores instance state: both question 2, reached with Next, and the
		// typed but unsubmitted 8 survive.
		Practice practice = screen.recreate().get();
		assertEquals("2/10856", text(practice, R.id.questionNumber));
		assertEquals("8", text(practice, R.id.editText1));
	}

	@Test
	public void backStoresTheNumber() {
		home = Screens.home();
		Practice practice = open();
		Screens.click(practice, "Next");
		// Back writes the current number into LastQues row 1 and shows it in a toast.
		practice.onBackPressed();
		assertEquals("2", DatabaseUtils.stringForQuery(Screens.db(home, "User_update.sqlite"),
				"SELECT question FROM LastQues WHERE rowid=1", null));
		assertEquals("Last seen question 2 is saved", ShadowToast.getTextOfLatestToast());
		// follow also asserts that going back started the home screen.
		Screens.follow(practice, MainActivitys.class);
	}

	@Test
	public void mailReportsTheQuestion() {
		home = Screens.home();
		Practice practice = open();
		Screens.click(practice, "Report");
		Intent chooser = shadowOf(practice).getNextStartedActivity();
		// The send intent is wrapped in a chooser, so the inner intent is read from EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The body is the text 101, a space, and the question on screen.
		assertEquals("101 भारत का राष्ट्रीय पशु कौन सा है?", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
