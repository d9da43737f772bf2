/*
 * Shows a finished game's right, wrong and total counts, read from the static fields of Playy. On
 * a first creation only, getLevelData() adds one to the current level's won count in table
 * User_Result, and LevelPlus() then marks the next level unlocked once that count reaches the
 * level's opener value. On recreation the counts come from the saved state and no win is added.
 * Its buttons go to Level or MainActivitys after showing an ad.
 */
package com.galmerel.quizerhindi;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

public class Won extends Activity {
	TextView rightText, wrongText, titleText, totalText;
	/**
	 * All values are kept as text: right and wrong for display and saving, and the others copied
	 * from the level's User_Result row.
	 */
	String right, wrong, locker, level, opener, id, won, lost, levelD, wonCount;
	private StartAppAd startAppAd = new StartAppAd(this);

	ImageView imageView, imageView2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		imageView = (ImageView) findViewById(R.id.imageView1won);
		imageView2 = (ImageView) findViewById(R.id.imageView2top);

		imageView.setBackgroundResource(R.drawable.winners);
		imageView2.setBackgroundResource(R.drawable.imgyouwon);

		totalText = (TextView) findViewById(R.id.ta);
		rightText = (TextView) findViewById(R.id.ra);
		wrongText = (TextView) findViewById(R.id.wa);
		titleText = (TextView) findViewById(R.id.wq10);

		// Playy's statics are read on every creation, but on recreation the saved strings replace
		// right and wrong.
		right = String.valueOf(Playy.right);
		wrong = String.valueOf(Playy.wrong);
		level = Playy.level;

		if (savedInstanceState != null) {
			right = savedInstanceState.getString("right");
			wrong = savedInstanceState.getString("wrong");
		}

		rightText.setText(right);
		wrongText.setText(wrong);
		

		// Must run before LevelPlus, which relies on the wonCount and opener set here. A recreated
		// screen, such as after a rotation, has already counted this win.
		if (savedInstanceState == null) {
			getLevelData();
		}

		showTotal();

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

	public void showTotal() {

		// For example, right "7" and wrong "3" give a total of 10.
		int total = Integer.parseInt(right) + Integer.parseInt(wrong);

		totalText.setText(String.valueOf(total));

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored as strings so that onCreate restores the counts seen before, not Playy's current
		// values.
		outState.putString("right", right);
		outState.putString("wrong", wrong);
	}

	public void playagain(View view) {
		// The ad is shown before the move to Level, and loadAd prepares the next one.
		startAppAd.showAd();
		startAppAd.loadAd();
		Intent intent = new Intent(Won.this, Level.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	public void gohome(View view) {
		startAppAd.showAd();
		startAppAd.loadAd();
		Intent intent = new Intent(Won.this, MainActivitys.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
	
	public void onBackPressed() {
		Intent intent = new Intent(Won.this, Level.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	// read the level row from the sqlite database and increment its won count

	public void getLevelData() {
		SQLiteDatabase db = openOrCreateDatabase("User_update.sqlite",
				Context.MODE_PRIVATE, null);
		String[] col = new String[] { "id", "level", "won", "lost", "locker",
				"opener" };
		// level is the current level's id, read from Playy, and selects its User_Result row.
		Cursor c = db.query("User_Result", col, "id=?", new String[] { level },
				null, null, null, null);

		while (c.moveToNext()) {
			id = c.getString(0);
			levelD = c.getString(1);
			won = c.getString(2);
			lost = c.getString(3);
			locker = c.getString(4);
			opener = c.getString(5);
			
			ContentValues editor = new ContentValues();
			// For example, a stored won of "4" becomes "5", which is written to the row whose id
			// equals the level column.
			wonCount = String.valueOf(Integer.parseInt(won) + 1);
			editor.put("won", wonCount);
			
			db.update("User_Result", editor, "id=" + levelD, null);
		}
		c.close();
		db.close();

		LevelPlus();
	}

	// unlocks the next level once enough games are won
	public void LevelPlus() {
		// For example, with wonCount "5" and opener "5", 5 >= 5 holds, so with level "2" the row
		// with id 3 is set to "unlocked". At a wonCount of "4" nothing changes.
		if (Integer.parseInt(wonCount) >= Integer.parseInt(opener)) {
			SQLiteDatabase db1 = openOrCreateDatabase("User_update.sqlite",
					Context.MODE_PRIVATE, null);
			ContentValues editor = new ContentValues();
			String levelplus = String.valueOf(Integer.parseInt(level) + 1);

			editor.put("locker", "unlocked");
			db1.update("User_Result", editor, "id=" + levelplus, null);
			db1.close();
		}

	}

}
