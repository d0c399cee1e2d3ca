/*
 * Shows the detail card for one record. The id stored under "selected" in the private "myPrefs"
 * preferences picks a row through DBAdapter.getById, and each column goes into its own TextView
 * behind a fixed Persian label. All labels and both buttons share one font loaded from the
 * nazanin.ttf asset. The two buttons open the hadith and bio activities and pass no extras; hadith
 * finds the same record through the same "selected" preference. The screen stays on while this
 * activity is shown.
 */
package com.pelrovan.bio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class charac extends Activity {
	SharedPreferences prefs;
	/**
	 * Starts at 1 and is replaced in onCreate by the value that list stored under "selected".
	 */
	int selected = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.charac);
		// Created once here and shared by every view below.
		Typeface font = Typeface.createFromAsset(getAssets(), "nazanin.ttf");

		TextView tvname = (TextView) findViewById(R.id.txtName1);
		tvname.setTypeface(font);

		TextView tvname2 = (TextView) findViewById(R.id.txtName2);
		tvname2.setTypeface(font);

		TextView tvTitle = (TextView) findViewById(R.id.txtTitle);
		tvTitle.setTypeface(font);

		TextView tvFather = (TextView) findViewById(R.id.tvFather);
		tvFather.setTypeface(font);

		TextView tvMother = (TextView) findViewById(R.id.tvMother);
		tvMother.setTypeface(font);

		TextView tvBirthdate = (TextView) findViewById(R.id.tvBirthdate);
		tvBirthdate.setTypeface(font);

		TextView tvBirthplace = (TextView) findViewById(R.id.tvBirthplace);
		tvBirthplace.setTypeface(font);

		TextView tvYears = (TextView) findViewById(R.id.tvYears);
		tvYears.setTypeface(font);

		TextView tvLife = (TextView) findViewById(R.id.tvLife);
		tvLife.setTypeface(font);

		TextView tvDeathdate = (TextView) findViewById(R.id.tvDeathdate);
		tvDeathdate.setTypeface(font);

		TextView tvKillername = (TextView) findViewById(R.id.tvKillername);
		tvKillername.setTypeface(font);

		TextView tvBurrial = (TextView) findViewById(R.id.tvBurrial);
		tvBurrial.setTypeface(font);

		Button hadith = (Button) findViewById(R.id.button2);
		hadith.setTypeface(font);

		Button zendegi = (Button) findViewById(R.id.button1);
		zendegi.setTypeface(font);

		tvname.setTypeface(font);

		prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
		// Falls back to 1, the first row, when nothing has been stored yet.
		selected = prefs.getInt("selected", 1);
		DBAdapter db = new DBAdapter(this);
		// Any failure (no row, missing column, database error) is swallowed, leaving the fields
		// with their layout text, and the catch closes db.
		try {
			db.open();
			Cursor c = db.getById(selected);
			c.moveToFirst();
			// The b_name value is the heading and is the only field shown without a label prefix.
			tvname.setText(c.getString(c.getColumnIndex("b_name")));
			tvname2.setText("نام: "
					+ c.getString(c.getColumnIndex("c_name2")));
			tvTitle.setText("لقب: "
					+ c.getString(c.getColumnIndex("d_title")));
			tvFather.setText("نام پدر: "
					+ c.getString(c.getColumnIndex("e_father")));
			tvMother.setText("نام مادر: "
					+ c.getString(c.getColumnIndex("f_mother")));
			tvBirthdate.setText("تاریخ تولد: "
					+ c.getString(c.getColumnIndex("g_birthdate")));
			tvBirthplace.setText("مکان تولد: "
					+ c.getString(c.getColumnIndex("h_birthplace")));
			tvYears.setText("سالهای رهبری: "
					+ c.getString(c.getColumnIndex("i_years")));
			tvLife.setText("طول عمر: "
					+ c.getString(c.getColumnIndex("j_life")));
			tvDeathdate.setText("تاریخ شهادت: "
					+ c.getString(c.getColumnIndex("k_deathdate")));
			tvKillername.setText("نام قاتل: "
					+ c.getString(c.getColumnIndex("l_killername")));
			tvBurrial.setText("محل دفن: "
					+ c.getString(c.getColumnIndex("m_burrial")));
			c.close();
			db.close();
		} catch (Exception x) {
			db.close();

		}

		hadith.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The hadith activity reads the same "selected" preference, so it opens on the
				// record shown here.
				Intent i = new Intent(getBaseContext(), hadith.class);
				startActivity(i);
			}
		});

		zendegi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getBaseContext(), bio.class);
				startActivity(i);
			}
		});
		// Keeps the display on only while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
