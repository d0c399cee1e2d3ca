/*
 * Shows the long text of the record whose id is stored under "selected" in "myPrefs". The row's
 * b_name fills the heading and its n_bio column fills the body, and only the body uses the
 * nazanin.ttf font.
 */
package com.pelrovan.bio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class hadith extends Activity {

	SharedPreferences prefs;
	int selected = 1; // this variable holds current titles id

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hadith);
		Typeface font = Typeface
				.createFromAsset(getAssets(), "nazanin.ttf");
		TextView title = (TextView) findViewById(R.id.tvHadTitle);
		TextView matn = (TextView) findViewById(R.id.tvHadith);
		matn.setTypeface(font);
		prefs = getSharedPreferences("myPrefs", MODE_PRIVATE); // prefs file holds app settings
		// Defaults to row 1 when no selection was saved.
		selected = prefs.getInt("selected", 1);
		// The empty catch leaves both views with their layout text when the row or a column can't
		// be read.
		try {
			DBAdapter db = new DBAdapter(this);
			db.open();
			Cursor c = db.getById(selected);
			c.moveToFirst();
			title.setText(c.getString(c.getColumnIndex("b_name")));
			matn.setText(c.getString(c.getColumnIndex("n_bio")));
			c.close();
			db.close();
		} catch (Exception x) {

		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
