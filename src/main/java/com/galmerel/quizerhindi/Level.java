/*
 * Reads every User_Result row from User_Update.sqlite, ordered by id, into a list of maps. The
 * maps both back the list view and are indexed again when a row is tapped. A tap on a row whose
 * locker is exactly "unlocked" fills the two static fields and starts Playy with a slide
 * animation. Any other row shows a toast and starts nothing.
 */
package com.galmerel.quizerhindi;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the levels stored in User_Result. An unlocked level starts a round in Playy, which reads
 * the chosen level's id and the number of questions from the static fields below.
 */
public class Level extends ListActivity {
	/** Number of questions in gk, as a string: Playy draws IDs from 0 to lineCount - 1. */
	static String lineCount;
	/** id of the chosen User_Result row. */
	static String level;
	/**
	 * Holds one map per User_Result row in query order, so a list position is also the index into
	 * this list.
	 */
	ArrayList<HashMap<String, String>> levels = new ArrayList<HashMap<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current);
		SQLiteDatabase db = openOrCreateDatabase("User_update.sqlite",
				MODE_PRIVATE, null);
		String[] col = { "id", "level", "won", "lost", "locker" };
		Cursor c = db.query("User_Result", col, null, null, null, null, "id");
		while (c.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", c.getString(0));
			// The raw locker value is kept for the lock check in onListItemClick. The status line
			// shows it too.
			map.put("locker", c.getString(4));
			map.put("level", "Level " + c.getString(1));
			// For example, won 1, lost 0 and locker unlocked give "Won 1   Lost 0   unlocked".
			map.put("status", "Won " + c.getString(2) + "   Lost " + c.getString(3)
					+ "   " + c.getString(4));
			levels.add(map);
		}
		// Cursor and database are closed before the adapter is set, so the list works only from
		// the copied maps.
		c.close();
		db.close();
		setListAdapter(new SimpleAdapter(Level.this, levels, R.layout.row,
				new String[] { "level", "status" },
				new int[] { R.id.text1, R.id.hinditext }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		HashMap<String, String> row = levels.get(position);
		// With the constant first, a null locker counts as locked rather than throwing. Any value
		// other than "unlocked" blocks the round.
		if (!"unlocked".equals(row.get("locker"))) {
			Toast.makeText(Level.this, row.get("level") + " is locked",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Both statics are set before startActivity, so they hold the chosen row when the next
		// screen reads them.
		level = row.get("id");
		SQLiteDatabase db = openOrCreateDatabase("MydataBase", MODE_PRIVATE, null);
		// gk is counted on every tap. With the twelve installed rows, lineCount becomes "12", as
		// RoundTest checks.
		lineCount = String.valueOf(DatabaseUtils.queryNumEntries(db, "gk"));
		db.close();
		startActivity(new Intent(Level.this, Playy.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
}
