/*
 * Home screen with four buttons that all open the same list activity. Before starting it, each
 * button saves a number from 1 to 4 under the key btn in the private preferences file myPrefs,
 * which records which button was pressed. All four buttons share one font loaded from the
 * nazanin.ttf asset.
 */
package com.pelrovan.bio;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class FragmentHome extends Fragment implements View.OnClickListener{
 
 SharedPreferences prefs;
 @Override
 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	 
	 View v= inflater.inflate(R.layout.fragment_home, container, false);
	 
	    // The font is loaded once for each view creation and is applied to the four buttons below.
	    final Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "nazanin.ttf");
	      final Button hadith = (Button) v.findViewById(R.id.button3);
	      hadith.setTypeface(font);
	      
	      final Button zendegi = (Button) v.findViewById(R.id.button2);
	      zendegi.setTypeface(font);
	      
	      final Button charac = (Button) v.findViewById(R.id.button1);
	      charac.setTypeface(font);
	      
	      final Button more = (Button) v.findViewById(R.id.button4);
	      more.setTypeface(font);
	      
	     // The listeners below read this field when they are clicked, so it must be set before any
	     // click can happen.
	     prefs = getActivity().getSharedPreferences("myPrefs", Activity.MODE_PRIVATE);

	      // Each button stores the digit in its view id: button3 stores 3, button2 stores 2,
	      // button1 stores 1 and button4 stores 4.
	      hadith.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) {
	        	 SharedPreferences.Editor edit=prefs.edit();
					edit.putInt("btn", 3);
					// commit() blocks until the value is written, so the number is stored before
					// the list activity is started.
					edit.commit(); 
	            Intent i = new Intent(getActivity(), list.class);
	            startActivity(i);
	         }
	      });

	      zendegi.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		        	 SharedPreferences.Editor edit=prefs.edit();
		        	 edit.putInt("btn", 2);
		        	 edit.commit(); 
		            Intent i = new Intent(getActivity(), list.class);
		            startActivity(i);
		         }
		      });

	      charac.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		        	 SharedPreferences.Editor edit=prefs.edit();
		        	 edit.putInt("btn", 1);
		        	 edit.commit(); 
		            Intent i = new Intent(getActivity(), list.class);
		            startActivity(i);
		         }
		      });

	      more.setOnClickListener(new View.OnClickListener() {
		         @Override
		         public void onClick(View v) {
		        	 SharedPreferences.Editor edit=prefs.edit();
		        	 edit.putInt("btn", 4);
		        	 edit.commit(); 
		            Intent i = new Intent(getActivity(), list.class);
		            startActivity(i);
		         }
		      });

	      return v;
}

/**
 * Each button has its own anonymous listener, so none of them sends clicks to this method.
 */
@Override
public void onClick(View arg0) {
	
	
}
}
