/*
 * Wraps the database SQLiteDB at version 1, whose one table, sample, holds question rows in nine
 * text columns. Every method opens the writable database through the helper, and the first such
 * open of a new file runs onCreate. createDataBase only forces that first open; deleteAll and
 * insert then clear and refill the table.
 */
package com.galmerel.quizerhindi;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * Local store of the downloaded current-affairs questions: table sample in the database SQLiteDB,
 * which Current also opens by name to list them.
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context) {
		super(context, "SQLiteDB", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This runs only when the file has no schema yet. Every column is TEXT, so ids, options
		// and answers are stored as strings, and rows have no key besides SQLite's own rowid.
		db.execSQL("CREATE TABLE sample (id TEXT, name TEXT, question TEXT, option1 TEXT, "
				+ "option2 TEXT, option3 TEXT, option4 TEXT, option5 TEXT, answer TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Creates the database and its table when they are missing. */
	public void createDataBase() throws IOException {
		try {
			// The returned handle is dropped here; later getWritableDatabase calls reuse the
			// handle the helper keeps open.
			getWritableDatabase();
		} catch (SQLiteException e) {
			// The SQLite failure is wrapped so that callers deal with a single checked exception
			// type.
			throw new IOException(e);
		}
	}

	public void deleteAll() {
		// A null where clause deletes every row. With no AUTOINCREMENT, the next inserts take
		// rowids from 1 again, as CurrentTest checks.
		getWritableDatabase().delete("sample", null, null);
	}

	public void insert(String id, String name, String question, String option1,
			String option2, String option3, String option4, String option5, String answer) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("name", name);
		values.put("question", question);
		values.put("option1", option1);
		values.put("option2", option2);
		values.put("option3", option3);
		values.put("option4", option4);
		values.put("option5", option5);
		values.put("answer", answer);
		// A null argument is stored as SQL NULL in its column.
		getWritableDatabase().insert("sample", null, values);
	}
}
