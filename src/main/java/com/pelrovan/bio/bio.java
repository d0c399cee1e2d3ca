/*
 * Displays a single text entry chosen by values another screen left in the "myPrefs" preferences,
 * where "selected" is the row id and "btn" the section. Section 4 reads its title and text through
 * getMoreById, and every other section reads them through getById from different columns. Two
 * image buttons adjust the text size, and the screen is kept on while this activity is shown.
 */
package com.pelrovan.bio;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class bio extends Activity {
	/**
	 * Font size in sp, shared by both zoom buttons, so taps build on each other starting from 24.
	 */
	float textsize=24;
	SharedPreferences prefs;
	int selected=1;
	int section=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bio);		
		Typeface font = Typeface.createFromAsset(getAssets(), "nazanin.ttf");
		final TextView title=(TextView) findViewById(R.id.tvHadTitle);
		final TextView matn=(TextView) findViewById(R.id.tvHadith);
		matn.setTypeface(font);
		ImageView zin=(ImageView) findViewById(R.id.zoomin);
		ImageView zout=(ImageView) findViewById(R.id.zoomout);
		prefs=getSharedPreferences("myPrefs",MODE_PRIVATE );
		selected=prefs.getInt("selected", 1);
		section=prefs.getInt("btn", 1);
		matn.setTextSize(textsize);
		try{
			// Any database or cursor failure is swallowed, which leaves the title and text as the
			// layout defines them.
			if(section!=4){
			DBAdapter db=new DBAdapter(this);
			db.open();
			Cursor c=db.getById(selected);
			c.moveToFirst();
			title.setText(c.getString(c.getColumnIndex("b_name")));
			matn.setText(c.getString(c.getColumnIndex("o_bio")));
			c.close();
			db.close();}
			if(section==4){
			DBAdapter db=new DBAdapter(this);
			db.open();
			Cursor c=db.getMoreById(selected);
			c.moveToFirst();
			title.setText(c.getString(c.getColumnIndex("_title")));
			matn.setText(c.getString(c.getColumnIndex("_matn")));
			c.close();
			db.close();}
		}catch(Exception e){}
	zin.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The toast shows the size before the change, so it reads 24 while the text grows to
			// 25.
			Toast.makeText(getBaseContext(), "اندازه: "+(int)textsize, Toast.LENGTH_SHORT).show();
			matn.setTextSize(++textsize);
		}
	});
	zout.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Toast.makeText(getBaseContext(), "اندازه: "+(int)textsize, Toast.LENGTH_SHORT).show();
			matn.setTextSize(--textsize);
		}
	});
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
