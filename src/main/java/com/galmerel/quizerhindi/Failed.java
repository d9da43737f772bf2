/*
 * Result screen for a lost round. It reads the right and wrong counts and the level that Playy
 * left in its static fields, shows them with their sum, and adds one to the "lost" count of that
 * level in User_Result. On recreation, the counts come from the saved state and the loss is not
 * counted again. Its buttons and the back key lead to Level or MainActivitys.
 */
package com.galmerel.quizerhindi;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;

public class Failed extends Activity {
	TextView wrongText;
	ImageView imageView2;
	TextView totalText;
	ImageView imageView;
	TextView rightText;
	TextView titleText;
	String right;
	String wrong;
	String level;
	String levelD;
	String won;
	String lost;
	String updatedLost;
	String locker;
	String id;
	private StartAppAd startAppAd = new StartAppAd(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);
		imageView = (ImageView) findViewById(R.id.imageView1won);
		imageView2 = (ImageView) findViewById(R.id.imageView2top);
		imageView.setBackgroundResource(R.drawable.failed);
		imageView2.setBackgroundResource(R.drawable.justlost);
		totalText = (TextView) findViewById(R.id.ta);
		rightText = (TextView) findViewById(R.id.ra);
		wrongText = (TextView) findViewById(R.id.wa);
		titleText = (TextView) findViewById(R.id.wq10);
		// Taken from Playy's statics as strings. They are overwritten below when the screen is
		// recreated.
		right = String.valueOf(Playy.right);
		wrong = String.valueOf(Playy.wrong);
		level = Playy.level;
		if (savedInstanceState != null) {
			right = savedInstanceState.getString("right");
			wrong = savedInstanceState.getString("wrong");
		}
		rightText.setText(right);
		wrongText.setText(wrong);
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
	/**
	 * Parses both strings back to integers, e.g. right "12" and wrong "38" show a total of "50";
	 * both must be numeric.
	 */
	public void showTotal() {
		totalText.setText(String.valueOf(Integer.parseInt(right)
				+ Integer.parseInt(wrong)));
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		savedInstanceState.putString("right", right);
		savedInstanceState.putString("wrong", wrong);
	}

	public void playagain(View view) {
		Intent intent = new Intent(Failed.this, Level.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}

	public void gohome(View view) {
		Intent intent = new Intent(Failed.this, MainActivitys.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	@Override
    public void onBackPressed() {
		Intent intent = new Intent(Failed.this, Level.class);
		startActivity(intent);
		
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	   }

	/**
	 * Runs from onCreate, but not when the activity is recreated after a configuration change, so
	 * a lost round adds one loss.
	 */
	public void getLevelData() {

		SQLiteDatabase db1 = openOrCreateDatabase("User_update.sqlite",
				SQLiteDatabase.OPEN_READWRITE, null);
		String[] data = { "id", "level", "won", "lost", "locker" };
		// Selects the User_Result row whose id equals Playy's level, bound as an argument.
		Cursor c1 = db1.query("User_Result", data, "id=?",
				new String[] { level }, null, null, null, null);

		while (c1.moveToNext()) {
			id = c1.getString(0);
			levelD = c1.getString(1);
			won = c1.getString(2);
			lost = c1.getString(3);
			locker = c1.getString(4);

			ContentValues val1 = new ContentValues();

			// The stored count must parse as an integer, e.g. "3" becomes "4".
			updatedLost = String.valueOf(Integer.parseInt(lost) + 1);
			val1.put("lost", updatedLost);

			// The update matches rows whose id equals the level column read from this row, with
			// the value joined into the where text.
			db1.update("User_Result", val1, "id=" + levelD, null);

		}
		c1.close();
		db1.close();

	}
}
