/*
 * Shows a list of questions downloaded for the "Hindi" class. On creation, DBHelper prepares
 * storage. If no Wi-Fi or mobile network is connected, a blocking alert closes the screen.
 * Otherwise LongOperation runs. Behind a modal progress dialog, it posts a form request, parses
 * the JSON reply and stores each question through DBHelper.insert. It then reads rowid and
 * question from table "sample" of "SQLiteDB" into the list. Ad SDK hooks are forwarded from
 * resume, pause and back.
 */
package com.galmerel.quizerhindi;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import com.startapp.android.publish.StartAppAd;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Current extends ListActivity {
	/**
	 * Ad helper bound to this activity; it receives the lifecycle and back events below.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Shared by LongOperation: created and shown in onPreExecute, dismissed in onPostExecute.
	 */
	ProgressDialog progressDialog;

	DBHelper dbHelper;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.current);
		dbHelper = new DBHelper(Current.this);
		// Both DBHelper calls run before any download starts. An IOException is only printed, and
		// the screen continues to the network check.
		try {
			dbHelper.createDataBase();
			dbHelper.deleteAll();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// The download starts only when a network is connected; otherwise the alert's OK button
		// finishes the activity.
		if (!haveNetworkConnection()) {
			showNoConnectionAlert();
		} else {
			LongOperation mytask = new LongOperation();
			mytask.execute();
		}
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
	public void showNoConnectionAlert() {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				Current.this);

		// set dialog message
		alertDialogBuilder
				.setMessage(
						"Please Enable Your Internet Connection and Restart App")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								Current.this.finish();

							}
						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
	/**
	 * Scans every network the ConnectivityManager reports. Types named other than WIFI or MOBILE
	 * (case-insensitive) are ignored, so a connection of another type yields false.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	// AsyncTask
	private class LongOperation extends AsyncTask<String, Void, String> {
		String response;

		// before making http calls
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(Current.this);
			progressDialog.setTitle("Downloading Latest current Affairs..");
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		// making http call
		@Override
		protected String doInBackground(String... params) {
			// Runs off the UI thread. Any exception ends the loop early: rows already inserted
			// stay, and the rest are skipped.
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(
					"http://quizserver.example/googlecloud/exam.php");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			// Single form field sent as the POST body: class=Hindi.
			nameValuePairs.add(new BasicNameValuePair("class", "Hindi"));

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Handles what is returned from the page
				ResponseHandler<String> responseHandler = new BasicResponseHandler();

				// BasicResponseHandler returns the body as a string; a non-success status surfaces
				// as an exception caught below.
				String responses = httpClient.execute(httpPost, responseHandler);

				JSONObject jsonObject = new JSONObject(responses);
				// The reply must be an object holding an array under "joker". Each element needs
				// all the string fields below, or a JSONException stops the loop.
				JSONArray array = jsonObject.getJSONArray("joker");
				for (int i = 0; i < array.length(); i++) {
					JSONObject newjson = array.getJSONObject(i);

					// The id is read, so a missing id still aborts, but its value is not stored.
					newjson.getString("id");
					String testname = newjson.getString("testname");
					String question = newjson.getString("question");
					String option1 = newjson.getString("option1");
					String option2 = newjson.getString("option2");
					String option3 = newjson.getString("option3");
					String option4 = newjson.getString("option4");
					String option5 = newjson.getString("option5");
					String answer = newjson.getString("answer");

					// Each question is stored with "Not Seen Yet" as the first argument and
					// testname as the second.
					dbHelper.insert("Not Seen Yet", testname, question, option1,
							option2, option3, option4, option5, answer);

				}

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The result is always null; onPostExecute does not use it.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs on the UI thread even when the download failed, so the list shows whatever rows
			// the table already holds.
			progressDialog.dismiss();
			SQLiteDatabase db1 = openOrCreateDatabase("SQLiteDB",
					SQLiteDatabase.OPEN_READWRITE, null);
			String[] data = { "rowid", "id", "name", "question", "option1",
					"option2", "option3", "option4", "option5", "answer" };
			// No selection or order, so every row of "sample" is listed in the database's own
			// order.
			Cursor c1 = db1.query("sample", data, null, null, null, null, null);
			ArrayList<HashMap<String, String>> questionList = new ArrayList<HashMap<String, String>>();
			while (c1.moveToNext()) {
				// Index 0 is rowid and index 3 is question, following the column array above.
				String id = c1.getString(0);
				String question = c1.getString(3);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("rowid", id);
				map.put("question", question);
				questionList.add(map);
			}
			c1.close();
			db1.close();
			// Maps the "rowid" value into text1 and the question into hinditext of each row
			// layout.
			ListAdapter adapter = new SimpleAdapter(Current.this, questionList,
					R.layout.row, new String[] { "rowid", "question" },
					new int[] { R.id.text1, R.id.hinditext });

			setListAdapter(adapter);

		}

	}

	@Override
    public void onBackPressed() {
    	// The ad SDK sees the back press before the default handling finishes the activity.
    	startAppAd.onBackPressed();
	     super.onBackPressed();
	   }
}
