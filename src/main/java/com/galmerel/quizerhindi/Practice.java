/*
 * Runs a practice quiz over a question bank in the local database "MydataBase": the question
 * number picks a row of table gk, whose option ID loads four answer texts into the check boxes and
 * whose question ID is used to look up the correct answer. The next, previous and go handlers
 * change the number, reset the boxes and load that row again, and updateQuestN() keeps the number
 * between 1 and 10856. A tap on an option records the choice in ans, then check() colours the
 * correct box green, locks all four, counts the result and plays a sound. The number is kept
 * across recreation in the saved state, and on back press in table LastQues of
 * "User_update.sqlite", which onCreate reads first.
 */
package com.galmerel.quizerhindi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;

import java.util.Random;

/**
 * run() is called directly by the option handlers, so check() runs on the thread that handled the
 * click, not on a new thread.
 */
public class Practice extends Activity implements Runnable {
	TextView textView, questionNumber;
	Animation myAnimation;
	Animation myAnimation1;
	Animation myAnimation2;
	Animation myAnimation3;

	/** Instance of StartAppAd */
	private StartAppAd startAppAd = new StartAppAd(this);
	CheckBox checkBox1, checkBox2, checkBox3, checkBox4;
	/**
	 * quesid and optid come from the loaded gk row: check() and mail() use quesid, and option()
	 * uses optid. quest holds the question text after entity replacement.
	 */
	String randomId, optid, quesid, quest, placeholderText, lineCount;

	/**
	 * mPlayer plays the clip for a newly loaded question and is released and recreated on each
	 * move; mPlayer2 and mPlayer3 are the right and wrong sounds that check() starts.
	 */
	MediaPlayer mPlayer, mPlayer2, mPlayer3;

	EditText editText;
	Typeface tf;
	/**
	 * questionNum is the 1-based gk ID now shown. check() adds to right and wrong, and nothing in
	 * this class resets them.
	 */
	int questionNum = 1, right = 0, wrong = 0;
	String Fontpath = "DroidHindi.ttf", ans = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.practice);

		// Upper bound, as text, for random(): with "10000" it picks from 0 to 9999.
		lineCount = "10000";
		tf = Typeface.createFromAsset(getAssets(), Fontpath);
		editText = (EditText) findViewById(R.id.editText1);

		myAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_from_bottom);
		myAnimation1 = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_from_top);
		myAnimation2 = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_from_bottom);
		myAnimation3 = AnimationUtils
				.loadAnimation(this, R.anim.slide_in_left);
		mPlayer = MediaPlayer.create(this, R.raw.game_xp);
		mPlayer2 = MediaPlayer.create(this, R.raw.correct);
		mPlayer3 = MediaPlayer.create(this, R.raw.wrong);
		mPlayer.start();

		random();

		textView = (TextView) findViewById(R.id.textView1);
		questionNumber = (TextView) findViewById(R.id.questionNumber);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		checkBox3 = (CheckBox) findViewById(R.id.checkBox3);
		checkBox4 = (CheckBox) findViewById(R.id.checkBox4);

		checkBox1.startAnimation(myAnimation);
		checkBox2.startAnimation(myAnimation2);
		checkBox3.startAnimation(myAnimation);
		checkBox4.startAnimation(myAnimation2);

		// Restore the last seen question number
		SQLiteDatabase db = openOrCreateDatabase("User_update.sqlite",
				android.content.Context.MODE_PRIVATE,
				null);

		String[] col = new String[] { "question" };

		// Row 1 of LastQues holds the number that onBackPressed saved. If no row matches,
		// questionNum stays at 1; if several did, the last would win.
		Cursor c = db.query("LastQues", col, "rowid=?", new String[] { "1" }, null,
				null, null, null);

		while (c.moveToNext()) {
			questionNum = Integer.parseInt(c.getString(0));
		}
		c.close();
		db.close();
		// After a recreation, such as a rotation, the question that was on screen is shown again.
		if (savedInstanceState != null) {
			questionNum = savedInstanceState.getInt("questionNum");
		}

		// This runs only after the views are found and questionNum is restored, since
		// showQuestion() writes to the views and queries by that number.
		showQuestion();

	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	/**
	 * Loads the gk row for questionNum into the question view and into quesid and optid. If no row
	 * matches, the views keep their previous text and optid keeps its old value, so option()
	 * reloads the old options.
	 */
	public void showQuestion() {

		SQLiteDatabase db = openOrCreateDatabase("MydataBase",
				android.content.Context.MODE_PRIVATE,
				null);
		String[] col = new String[] { "ID", "Question", "quesID", "optionID" };
		Cursor c = db.query("gk", col, "ID=?",
				new String[] { String.valueOf(questionNum) }, null, null, null, null);

		textView.setTypeface(tf);
		checkBox1.setTypeface(tf);
		checkBox2.setTypeface(tf);
		checkBox3.setTypeface(tf);
		checkBox4.setTypeface(tf);

		while (c.moveToNext()) {
			quest = c.getString(1);
			// Only the &quot; entity is turned back into a double quote. Any other entity is shown
			// as stored.
			quest = quest.replace("&quot;", "\"");
			quesid = c.getString(2);
			optid = c.getString(3);
			textView.setText(quest);
			// 10856 is the same bound that updateQuestN() checks.
			questionNumber.setText(String.valueOf(questionNum) + "/" + "10856");
		}
		c.close();
		db.close();
		// Must come after the loop, as option() queries by the optid just read.
		option();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// super keeps the views' state, such as the typed number. lineCount is stored under key
		// "a", and questionNum for onCreate; LastQues keeps questionNum on back press.
		super.onSaveInstanceState(outState);
		outState.putString("a", lineCount);
		outState.putInt("questionNum", questionNum);
	}

	/**
	 * Jumps to the number typed in editText. Empty or non-numeric text is ignored. updateQuestN
	 * checks the range after the query has run.
	 */
	public void go(View view) {

		// If parsing fails, return leaves questionNum, the boxes and the view unchanged. A parsed
		// number such as 0 or 20000 still goes through the load and is reset later.
		String typedNumber = editText.getText().toString();
		try {
			questionNum = Integer.parseInt(typedNumber);
		} catch (NumberFormatException e) {
			return;
		}

		// The old player is released before a new one is created, so each jump plays the clip from
		// its start without holding the previous player.
		mPlayer.release();
		mPlayer = MediaPlayer.create(this, R.raw.game_xp);
		mPlayer.start();

		// Undoes what check() did to the last question: unticks the boxes, makes them clickable
		// again and removes the green highlight.
		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);
		checkBox4.setChecked(false);

		checkBox1.setClickable(true);
		checkBox2.setClickable(true);
		checkBox3.setClickable(true);
		checkBox4.setClickable(true);

		checkBox1.setBackgroundColor(Color.TRANSPARENT);
		checkBox2.setBackgroundColor(Color.TRANSPARENT);
		checkBox3.setBackgroundColor(Color.TRANSPARENT);
		checkBox4.setBackgroundColor(Color.TRANSPARENT);

		random();
		SQLiteDatabase db = openOrCreateDatabase("MydataBase",
				android.content.Context.MODE_PRIVATE,
				null);
		String[] col = new String[] { "ID", "Question", "quesID", "optionID" };
		Cursor c = db.query("gk", col, "ID=?",
				new String[] { String.valueOf(questionNum) }, null, null, null, null);

		while (c.moveToNext()) {
			quest = c.getString(1);
			quest = quest.replace("&quot;", "\"");
			quesid = c.getString(2);
			optid = c.getString(3);
			textView.setText(quest);
			textView.startAnimation(myAnimation1);

		}
		c.close();
		db.close();

		option();
		// Runs after loading so the counter shows the new number. It also resets any number outside
		// 1 to 10856 to 1.
		updateQuestN();

	}

	/**
	 * Picks an index from 0 to count - 1 and stores it as text in randomId. A non-numeric
	 * lineCount would make parseInt throw.
	 */
	public void random() {
		int count = Integer.parseInt(lineCount);

		Random randomGenerator = new Random();
		int desiredLine = randomGenerator.nextInt(count);
		randomId = String.valueOf(desiredLine);

	}

	public void next(View view) {
		questionNum++;
		// An ad shows each time the new number is a multiple of 5, as when moving from 4 to 5 or
		// from 9 to 10. loadAd follows so that the next ad is prepared.
		if (questionNum % 5 == 0) {
			startAppAd.showAd();
			startAppAd.loadAd();
		}
		mPlayer.release();
		mPlayer = MediaPlayer.create(this, R.raw.game_xp);
		mPlayer.start();

		// Same reset as in go(), so a locked, highlighted question does not carry over.
		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);
		checkBox4.setChecked(false);

		checkBox1.setClickable(true);
		checkBox2.setClickable(true);
		checkBox3.setClickable(true);
		checkBox4.setClickable(true);

		checkBox1.setBackgroundColor(Color.TRANSPARENT);
		checkBox2.setBackgroundColor(Color.TRANSPARENT);
		checkBox3.setBackgroundColor(Color.TRANSPARENT);
		checkBox4.setBackgroundColor(Color.TRANSPARENT);

		random();
		SQLiteDatabase db = openOrCreateDatabase("MydataBase",
				android.content.Context.MODE_PRIVATE,
				null);
		String[] col = new String[] { "ID", "Question", "quesID", "optionID" };
		Cursor c = db.query("gk", col, "ID=?",
				new String[] { String.valueOf(questionNum) }, null, null, null, null);

		while (c.moveToNext()) {
			quest = c.getString(1);
			quest = quest.replace("&quot;", "\"");
			quesid = c.getString(2);
			optid = c.getString(3);
			textView.setText(quest);
			textView.startAnimation(myAnimation1);

		}
		c.close();
		db.close();
		// option() needs the new optid; updateQuestN() then writes the counter and handles an
		// out-of-range number.
		option();
		updateQuestN();

	}

	/**
	 * Moves back by one. From 1 this gives 0, which updateQuestN resets to 1.
	 */
	public void Previous(View view) {
		// From 1 this gives 0, which matches no gk row, so the old text stays until updateQuestN()
		// loads question 1.
		questionNum--;
		mPlayer.release();
		mPlayer = MediaPlayer.create(this, R.raw.game_xp);
		mPlayer.start();

		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);
		checkBox4.setChecked(false);

		checkBox1.setClickable(true);
		checkBox2.setClickable(true);
		checkBox3.setClickable(true);
		checkBox4.setClickable(true);

		checkBox1.setBackgroundColor(Color.TRANSPARENT);
		checkBox2.setBackgroundColor(Color.TRANSPARENT);
		checkBox3.setBackgroundColor(Color.TRANSPARENT);
		checkBox4.setBackgroundColor(Color.TRANSPARENT);

		random();
		SQLiteDatabase db = openOrCreateDatabase("MydataBase",
				android.content.Context.MODE_PRIVATE,
				null);
		String[] col = new String[] { "ID", "Question", "quesID", "optionID" };
		Cursor c = db.query("gk", col, "ID=?",
				new String[] { String.valueOf(questionNum) }, null, null, null, null);

		while (c.moveToNext()) {
			quest = c.getString(1);
			quest = quest.replace("&quot;", "\"");
			quesid = c.getString(2);
			optid = c.getString(3);
			textView.setText(quest);
			textView.startAnimation(myAnimation1);

		}
		c.close();
		db.close();
		option();
		updateQuestN();

	}

	/**
	 * The counter text is written before the range check. A number outside 1 to 10856 is reset to
	 * 1, and showQuestion() loads question 1 and its counter.
	 */
	public void updateQuestN() {
		questionNumber.setText(questionNum + "/" + "10856");
		// For example, 10857 after next() or 0 after Previous() fails this check, and the number
		// becomes 1. The view is reloaded before the dialog is shown.
		if (questionNum > 10856 || questionNum < 1) {
			questionNum = 1;
			showQuestion();

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			// set title
			alertDialogBuilder.setTitle("Alert").setIcon(R.drawable.ic_launcher)
					.setMessage("Please insert number between 1-10856")
					.setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			// show it
			alertDialog.show();
		}
		
		// Runs in both paths, so the counter animates whether or not the number was reset.
		questionNumber.startAnimation(myAnimation3);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Reads the four option texts of the row whose q_options_id equals optid into the four check
	 * boxes in order. The entrance animations run again on each load.
	 */
	public void option() {
		SQLiteDatabase db = openOrCreateDatabase("MydataBase",
				android.content.Context.MODE_PRIVATE,
				null);
		String[] col = new String[] { "q_options_id", "q_options_1",
				"q_options_2", "q_options_3", "q_options_4" };
		Cursor c = db.query("question_options_info", col, "q_options_id=?",
				new String[] { optid }, null, null, null, null);
		while (c.moveToNext()) {
			String opt1 = c.getString(1);
			String opt2 = c.getString(2);
			String opt3 = c.getString(3);
			String opt4 = c.getString(4);
			checkBox1.setText(opt1);
			checkBox2.setText(opt2);
			checkBox3.setText(opt3);
			checkBox4.setText(opt4);
		}
		c.close();
		db.close();
		
		checkBox1.startAnimation(myAnimation);
		checkBox2.startAnimation(myAnimation2);
		checkBox3.startAnimation(myAnimation);
		checkBox4.startAnimation(myAnimation2);
	}

	/**
	 * ans holds the option's position as text, "1" to "4", the same form that check() compares
	 * with the stored answer.
	 */
	public void one(View view) {
		ans = "1";
		run();
	}

	public void two(View view) {
		ans = "2";
		run();
	}

	public void three(View view) {
		ans = "3";
		run();
	}

	public void four(View view) {
		ans = "4";
		run();
	}

	// Highlights the correct option and locks all options
	public void check() {
		SQLiteDatabase db = openOrCreateDatabase("MydataBase",
				android.content.Context.MODE_PRIVATE,
				null);
		// q_options holds the position of the correct option as text, so it can be compared
		// directly with ans.
		String[] col = new String[] { "q_id", "q_options" };
		Cursor c = db.query("question_answer_info", col, "q_id=?",
				new String[] { quesid }, null, null, null, null);
		while (c.moveToNext()) {
			String opt1 = c.getString(1);
			// For example, if ans is "2" and the stored answer is "3", wrong grows by one, box 3
			// turns green and the wrong sound plays. If it were "3", right would grow instead.
			// Both branches lock all four boxes, so a second tap cannot count again.
			if (opt1.equals(ans)) {
				right++;
				if (opt1.equals("1")) {
					checkBox1.setBackgroundColor(Color.GREEN);
					checkBox1.setClickable(false);
					checkBox2.setClickable(false);
					checkBox3.setClickable(false);
					checkBox4.setClickable(false);
				} else if (opt1.equals("2")) {
					checkBox2.setBackgroundColor(Color.GREEN);
					checkBox2.setClickable(false);
					checkBox1.setClickable(false);
					checkBox3.setClickable(false);
					checkBox4.setClickable(false);
				} else if (opt1.equals("3")) {
					checkBox3.setBackgroundColor(Color.GREEN);
					checkBox2.setClickable(false);
					checkBox3.setClickable(false);
					checkBox1.setClickable(false);
					checkBox4.setClickable(false);
				} else if (opt1.equals("4")) {
					checkBox4.setBackgroundColor(Color.GREEN);
					checkBox2.setClickable(false);
					checkBox3.setClickable(false);
					checkBox1.setClickable(false);
					checkBox4.setClickable(false);
				}
				// Each start replays the one shared player for the correct sound.
				mPlayer2.start();

			} else {
				wrong++;
				if (opt1.equals("1")) {
					checkBox1.setBackgroundColor(Color.GREEN);
					checkBox1.setClickable(false);
					checkBox2.setClickable(false);
					checkBox3.setClickable(false);
					checkBox4.setClickable(false);
				} else if (opt1.equals("2")) {
					checkBox2.setBackgroundColor(Color.GREEN);
					checkBox2.setClickable(false);
					checkBox1.setClickable(false);
					checkBox3.setClickable(false);
					checkBox4.setClickable(false);
				} else if (opt1.equals("3")) {
					checkBox3.setBackgroundColor(Color.GREEN);
					checkBox2.setClickable(false);
					checkBox3.setClickable(false);
					checkBox1.setClickable(false);
					checkBox4.setClickable(false);
				} else if (opt1.equals("4")) {
					checkBox4.setBackgroundColor(Color.GREEN);
					checkBox2.setClickable(false);
					checkBox3.setClickable(false);
					checkBox1.setClickable(false);
					checkBox4.setClickable(false);
				}
				mPlayer3.start();

			}

		}
		c.close();
		db.close();
	}

	/**
	 * Returns true when an activity accepted the intent and false when none could handle it.
	 */
	private boolean MyStartActivity(Intent aIntent) {
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/**
	 * Sends the current question ID and text to a fixed support address so the user can report
	 * that question.
	 */
	public void mail(View view) {

		String email = "support@mail.example";
		String subject = "Report for a question";
		String message = String.valueOf(quesid) + " " + quest;

		Intent mail = new Intent(android.content.Intent.ACTION_SEND);
		mail.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { email });
		mail.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		mail.putExtra(android.content.Intent.EXTRA_TEXT, message);

		// The message/rfc822 type makes the chooser list apps that accept that type.
		mail.setType("message/rfc822");
		startActivity(Intent.createChooser(mail, "Choose an Email client :"));

	}

	/**
	 * Called from one() to four() on the thread that handled the click.
	 */
	@Override
	public void run() {
		check();
	}

	public void onBackPressed() {
		// Saves questionNum to row 1 of LastQues, the row that onCreate reads. update only changes
		// a row that already exists, so it inserts nothing if that row is absent.
		SQLiteDatabase db = openOrCreateDatabase("User_update.sqlite",
				android.content.Context.MODE_PRIVATE,
				null);
		ContentValues editor = new ContentValues();
		editor.put("question", questionNum);

		db.update("LastQues", editor, "rowid=1", null);
		db.close();
		Toast.makeText(Practice.this, "Last seen question " + questionNum
				+ " is saved", Toast.LENGTH_SHORT).show();

		Intent intent = new Intent(Practice.this, MainActivitys.class);
		// CLEAR_TOP finishes any activities above an existing MainActivitys in the task, so the
		// user returns to it rather than stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

	}

}
