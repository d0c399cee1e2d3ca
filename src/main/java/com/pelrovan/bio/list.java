/*
 * Shows a list to pick from and sends a tap to a detail screen. The "btn" preference, default 3,
 * decides both the list's source and the screen opened. Sections 1 to 3 show a fixed list of
 * twelve names, and section 4 lists the "_title" column from DBAdapter.getAllMore. A tap stores
 * the chosen row's id under "selected" and then starts charac for 1, hadith for 3, or bio for 2
 * and 4.
 */
package com.pelrovan.bio;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class list extends Activity {
	DBAdapter db;
	SharedPreferences prefs;
	/**
	 * Only the values 1 to 4 are handled; any other value leaves the list empty, so nothing can be
	 * tapped.
	 */
	int section = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list);
		ListView ls = (ListView) findViewById(R.id.listA);
		db = new DBAdapter(this);
		prefs = getSharedPreferences("myPrefs", MODE_PRIVATE); // prefs file
																// holds
																// app
																// settings
		section = prefs.getInt("btn", 3); // holds sender button ID
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ArrayAdapter<String> aa = new ArrayAdapter<String>(this,
				R.layout.simple_black_list_item);
		ls.setAdapter(aa);

		// The order matters, because the tap handler maps position pos to row pos + 1. For
		// example, tapping the third name (pos 2) loads getById(3).
		if (section == 2 || section == 3 || section == 1) {

			String[] names = { "حضرت امام علی (ع)", "حضرت امام حسن مجتبی (ع)",
					"حضرت امام حسین (ع)", "حضرت امام سجاد (ع)",
					"حضرت امام محمدباقر (ع)", "حضرت امام جعفرصادق (ع)",
					"حضرت امام کاظم (ع)", "حضرت امام رضا (ع)",
					"حضرت امام محمد تقی(ع)", "حضرت امام علی النقی (ع)",
					"حضرت امام حسن عسگری (ع)", "حضرت  امام زمان (ع)" };
			for (int i = 0; i < names.length; i++) {
				aa.add(names[i]);
			}

		} else if (section == 4) {
			try {
				db.open();
				Cursor c = db.getAllMore();
				c.moveToFirst();
				// Reads the first row before testing for more rows. Any failure is caught below,
				// db is closed, and the items already added stay in the list.
				do {
					aa.add(c.getString(c.getColumnIndex("_title")));
				} while (c.moveToNext());
				c.close();
				db.close();
			} catch (Exception x) {
				db.close();

			}
		}

		ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {

				
				try {
					// Section 4 reads ids from getMoreById and its "_id" column, while the other
					// sections use getById and "a_id", so "selected" holds an id from whichever
					// table the section uses.
					if (section != 4) {
						DBAdapter db = new DBAdapter(getBaseContext());
						db.open();
						Cursor c = db.getById(pos + 1);
						c.moveToFirst();
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("selected",
								c.getInt(c.getColumnIndex("a_id")));
						// commit writes synchronously, so the activity started below already sees
						// the new "selected" value in its onCreate.
						editor.commit();
						c.close();
						db.close();
					} else if (section == 4) {
						DBAdapter db = new DBAdapter(getBaseContext());
						db.open();
						Cursor c = db.getMoreById(pos + 1);
						c.moveToFirst();
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("selected",
								c.getInt(c.getColumnIndex("_id")));
						editor.commit();
						c.close();
						db.close();
					}
					if (section == 1) {
						Intent i = new Intent(getBaseContext(), charac.class);
						startActivity(i);
					}
					if (section == 3) {
						Intent i = new Intent(getBaseContext(), hadith.class);
						startActivity(i);
					}
					if (section == 2) {
						Intent i = new Intent(getBaseContext(), bio.class);
						startActivity(i);
					}
					if (section == 4) {
						Intent i = new Intent(getBaseContext(), bio.class);
						startActivity(i);
					}

				} catch (Exception x) {
					// Because every startActivity call comes after the database step, a failure
					// shows its message as a toast and no screen opens.
					Toast.makeText(getBaseContext(), x.getMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}

		});
	}

}
