/*
 * Every creation runs install, first for the question database and then for the progress database.
 * install returns at once when the database file already exists, so each script runs only once per
 * installation and later starts keep the stored progress. The three public handlers each start one
 * screen with the same slide animation.
 */
package com.galmerel.quizerhindi;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Home screen. On first start it installs the question and progress databases from the SQL
 * scripts in assets, one statement a line.
 */
public class MainActivitys extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		install("MydataBase", "mydatabase.sql");
		install("User_update.sqlite", "user_update.sql");
	}

	private void install(String name, String script) {
		// The existence of the file is the only marker that a database is installed, which is why
		// a failed read deletes the file below.
		if (getDatabasePath(name).exists()) {
			return;
		}
		// This creates the empty file before any statement runs.
		SQLiteDatabase db = openOrCreateDatabase(name, MODE_PRIVATE, null);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getAssets().open(script), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank lines are skipped. Every other line is run as one whole statement, so a
				// statement split over two lines fails.
				if (line.trim().length() > 0) {
					db.execSQL(line);
				}
			}
			reader.close();
			db.close();
		} catch (IOException e) {
			// The database is closed before deleteDatabase so that the file is no longer in use
			// when it is removed.
			db.close();
			// A half-installed database would never be installed again.
			deleteDatabase(name);
			e.printStackTrace();
		}
	}

	/**
	 * These take a View and are called by nothing in the Java code shown. The home buttons reach
	 * them, as MainActivitysTest checks, so the signatures must stay public with one View
	 * parameter.
	 */
	public void play(View view) {
		startActivity(new Intent(MainActivitys.this, Level.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	public void practice(View view) {
		startActivity(new Intent(MainActivitys.this, Practice.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	public void current(View view) {
		startActivity(new Intent(MainActivitys.this, Current.class));
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}
}
