/*
 * Runs a round of 50 questions. Each question is picked by a random ID below Level's line count.
 * Its text and ids come from table gk of "MydataBase", its four choices from question_options_info
 * via optionID, and its answer from question_answer_info via quesID. randomId, quesid and optid
 * link these lookups, so each query depends on the one before. The right and wrong counters and
 * level are static, so Failed reads them after the round. The fiftieth call to next takes
 * questionNum to 51 and opens Won when at least 30 answers were right, and Failed otherwise. The
 * round position survives recreation through the saved state.
 */
package com.galmerel.quizerhindi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

import java.util.Random;

public class Playy extends Activity implements Runnable {

	TextView textView;
	/**
	 * Static so Failed can read the counts after the round. Reset on every onCreate, unless a
	 * recreated screen restores them.
	 */
	static int right = 0;
	/**
	 * Incremented for each answer that does not match; Failed shows it as the wrong count.
	 */
	static int wrong = 0;
	TextView scoreText;
	/**
	 * Question count from Level, kept as a string and parsed in random().
	 */
	String lineCount;
	String randomId;
	int questionNum;
	TextView questionNumber;
	String quest;
	/**
	 * Set from quesID of the current gk row; check() uses it to find the answer, and mail()
	 * includes it in the report.
	 */
	String quesid;
	/**
	 * Set from optionID of the current gk row; option() uses it to load the four choices.
	 */
	String optid;
	CheckBox checkBox1;
	CheckBox checkBox2;
	CheckBox checkBox3;
	CheckBox checkBox4;
	Animation myAnimation;
	Animation myAnimation1;
	Animation myAnimation2;
	Animation myAnimation3;
	MediaPlayer mPlayer;
	MediaPlayer mPlayer2;
	MediaPlayer mPlayer3;
	String Fontpath = "DroidHindi.ttf";
	/**
	 * Set by one() to four() just before run(), and compared as text with the stored answer.
	 */
	String ans = "";
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Copied from Level on creation or restored from saved state; Failed reads it to choose the
	 * User_Result row.
	 */
	static String level;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);
		// Counts restart at zero for each new screen, and the saved bundle below replaces them
		// after recreation.
		right = 0;
		wrong = 0;
		Typeface tf = Typeface.createFromAsset(getAssets(), Fontpath);
		lineCount = Level.lineCount;
		level = Level.level;
		  
		questionNum = 1;

		if (savedInstanceState != null) {
			lineCount = savedInstanceState.getString("a");
			level = savedInstanceState.getString("level");
			right = savedInstanceState.getInt("right");
			wrong = savedInstanceState.getInt("wrong");
			questionNum = savedInstanceState.getInt("questionNum");
		}
		myAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_from_bottom);
		myAnimation1 = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_from_top);
		myAnimation2 = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_from_bottom);
		myAnimation3 = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_left);
		mPlayer = MediaPlayer.create(this, R.raw.game_xp);
		mPlayer2 = MediaPlayer.create(this, R.raw.correct);
		mPlayer3 = MediaPlayer.create(this, R.raw.wrong);
		// Background sound restarts on every creation, including recreation.
		mPlayer.start();
		// Must run before the query below, which reads randomId.
		random();
		textView = (TextView) findViewById(R.id.textView1);
		questionNumber = (TextView) findViewById(R.id.questionNumber);
		scoreText = (TextView) findViewById(R.id.editT);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		checkBox3 = (CheckBox) findViewById(R.id.checkBox3);
		checkBox4 = (CheckBox) findViewById(R.id.checkBox4);
		scoreUpdate();
		// questionNum is 1 for a new round, so the label starts at "1/50".
		questionNumber.setText(questionNum + "/50");
		checkBox1.startAnimation(myAnimation);
		checkBox2.startAnimation(myAnimation2);
		checkBox3.startAnimation(myAnimation);
		checkBox4.startAnimation(myAnimation2);
		SQLiteDatabase db1 = openOrCreateDatabase("MydataBase",
				SQLiteDatabase.OPEN_READWRITE, null);
		String[] data = { "ID", "Question", "quesID", "optionID" };
		Cursor c1 = db1.query("gk", data, "ID=?", new String[] { randomId }, null,
				null, null, null);
		textView.setTypeface(tf);
		checkBox1.setTypeface(tf);
		checkBox2.setTypeface(tf);
		checkBox3.setTypeface(tf);
		checkBox4.setTypeface(tf);
		// If several rows share the ID, the last one's text and ids are kept.
		while (c1.moveToNext()) {
			quest = c1.getString(1);
			// Only the &quot; entity is turned back into a quote.
			quest = quest.replace("&quot;", "\"");
			quesid = c1.getString(2);
			optid = c1.getString(3);
			textView.setText(quest);

		}
		c1.close();
		db1.close();
		// Runs after optid is set above, so the choices match the shown question.
		option();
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

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// super is not called, so only these values are saved.
		savedInstanceState.putString("a", lineCount);
		savedInstanceState.putString("level", level);
		savedInstanceState.putInt("right", right);
		savedInstanceState.putInt("wrong", wrong);
		savedInstanceState.putInt("questionNum", questionNum);
	}

	public void random() {
		// nextInt needs a positive bound, so lineCount must parse to at least 1. For "500", IDs
		// "0" to "499" are possible, and repeats can happen within a round.
		int numLines = Integer.parseInt(lineCount);
		Random rand = new Random();

		int desiredLine = rand.nextInt(numLines);

		randomId = String.valueOf(desiredLine);
	}

	// Check for question number and display ad if its due
	public void showAdIfDue() {
		// Called before questionNum is incremented, so pressing next while question 8, 16, 24, 32,
		// 40 or 48 is shown triggers an ad and preloads the next one.
		if (questionNum % 8 == 0) {
			startAppAd.showAd();
			startAppAd.loadAd();
		}

	}

	public void next(View view) {

		// A released player cannot be restarted, so a fresh one is created for each question.
		mPlayer.release();
		mPlayer = MediaPlayer.create(this, R.raw.game_xp);

		mPlayer.start();
		// Unchecks, unlocks and clears the highlight of all four choices left over from the
		// previous answer.
		checkBox1.setChecked(false);
		checkBox2.setChecked(false);
		checkBox3.setChecked(false);
		checkBox4.setChecked(false);
		checkBox3.setClickable(true);
		checkBox2.setClickable(true);
		checkBox1.setClickable(true);
		checkBox4.setClickable(true);
		checkBox1.setBackgroundColor(Color.TRANSPARENT);
		checkBox2.setBackgroundColor(Color.TRANSPARENT);
		checkBox3.setBackgroundColor(Color.TRANSPARENT);
		checkBox4.setBackgroundColor(Color.TRANSPARENT);
		// Must precede the query, which reads the new randomId. If no row matches, the previous
		// question text and ids remain.
		random();
		SQLiteDatabase db1 = openOrCreateDatabase("MydataBase",
				SQLiteDatabase.OPEN_READWRITE, null);
		String[] data = { "ID", "Question", "quesID", "optionID" };
		Cursor c1 = db1.query("gk", data, "ID=?", new String[] { randomId }, null,
				null, null, null);
		while (c1.moveToNext()) {
			quest = c1.getString(1);
			quest = quest.replace("&quot;", "\"");
			quesid = c1.getString(2);
			optid = c1.getString(3);
			textView.setText(quest);
			textView.startAnimation(myAnimation1);
		}
		c1.close();
		db1.close();
		// Order matters: option needs the new optid, and showAdIfDue must see questionNum before
		// it is incremented.
		option();
		showAdIfDue();
		updateQuestN();
	}

	public void updateQuestN() {
		questionNum += 1;
		questionNumber.setText(questionNum + "/50");
		// Only the exact value 51 ends the round. For example, right 30 opens Won and right 29
		// opens Failed; Failed then reads the static counters.
		if (questionNum == 51) {
			if (right >= 30) {
				Intent intent = new Intent(Playy.this, Won.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_bottom,
						R.anim.slide_out_to_top);
			} else {
				Intent intent = new Intent(Playy.this, Failed.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_in_from_top,
						R.anim.slide_out_to_bottom);
			}
		}
		questionNumber.startAnimation(myAnimation3);

	}

	public void scoreUpdate() {

		// Only right is shown, so a wrong answer leaves the score text unchanged.
		scoreText.setText("Score : " + right);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.

		getMenuInflater().inflate(R.menu.main, menu);

		// Returning true lets the inflated menu be shown.
		return true;
	}

	public void option() {

		SQLiteDatabase db1 = openOrCreateDatabase("MydataBase",
				SQLiteDatabase.OPEN_READWRITE, null);
		String[] data = { "q_options_id", "q_options_1", "q_options_2",
				"q_options_3", "q_options_4" };
		Cursor c1 = db1.query("question_options_info", data, "q_options_id=?",
				new String[] { optid }, null, null, null, null);
		// If several rows match, the last one's texts are kept. If none match, the previous choice
		// texts remain, but the animations still replay.
		while (c1.moveToNext()) {
			String opt1 = c1.getString(1);
			String opt2 = c1.getString(2);
			String opt3 = c1.getString(3);
			String opt4 = c1.getString(4);

			checkBox1.setText(opt1);
			checkBox2.setText(opt2);
			checkBox3.setText(opt3);
			checkBox4.setText(opt4);
		}
		c1.close();
		db1.close();
		checkBox1.startAnimation(myAnimation);
		checkBox2.startAnimation(myAnimation2);
		checkBox3.startAnimation(myAnimation);
		checkBox4.startAnimation(myAnimation2);
	}

	public void one(View view) {
		ans = "1";
		// run() is called directly, so the check happens on the UI thread; no thread is started
		// here.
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

	public void check() {

		SQLiteDatabase db1 = openOrCreateDatabase("MydataBase",
				SQLiteDatabase.OPEN_READWRITE, null);
		String[] data = { "q_id", "q_options" };
		Cursor c1 = db1.query("question_answer_info", data, "q_id=?",
				new String[] { quesid }, null, null, null, null);
		// q_options holds the correct choice number as text, for example "3", and is compared with
		// ans by value.
		while (c1.moveToNext()) {
			String opt1 = c1.getString(1);
			if (opt1.equals(ans)) {

				// Matching answer: the chosen box turns green and all four boxes are locked
				// against further taps.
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
				mPlayer2.start();
				scoreUpdate();
			} else {
				// A wrong answer still highlights the correct choice green and locks all four
				// boxes. If the stored value is not "1" to "4", the counter still changes, but no
				// box is highlighted or locked.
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
		c1.close();
		db1.close();
	}

	private boolean MyStartActivity(Intent aIntent) {
		// Returns false instead of throwing when no installed activity can handle the intent.
		try {
			startActivity(aIntent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	public void mail(View view) {
		String to = "support@quizapp.example ";
		String subject = "Report for a question";
		// The report body is the question id followed by the displayed question text.
		String message = quesid + " " + quest;

		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		email.putExtra(Intent.EXTRA_SUBJECT, subject);
		email.putExtra(Intent.EXTRA_TEXT, message);

		// need this to prompts email client only
		email.setType("message/rfc822");

		// The chooser lets the user pick an email app each time.
		startActivity(Intent.createChooser(email, "Choose an Email client :"));
	}

	@Override
	public void run() {
		check();
	}

	@Override
	public void onBackPressed() {

		// super is not called, so back does not simply finish this screen. CLEAR_TOP removes the
		// activities above an existing Level in the task, and the round is left without a result
		// screen.
		Intent intent = new Intent(Playy.this, Level.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
