/*
 * Shows a text box and a send button. Pressing the button hands the typed text to an email app as
 * a new message to a fixed address, with the app name as the subject, and then blanks the box.
 */
package com.pelrovan.bio;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class FragmentContact extends Fragment implements View.OnClickListener {
	Button btnSend;
	EditText etMail;
	Typeface font;
	
	public FragmentContact() {
	}
	
	@Override
	public void onStart() {
		super.onStart();
		 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_contact, null);
		
		//Assign Elements - Set some Properties
		btnSend = (Button) rootView.findViewById(R.id.btnSendMail);
		etMail = (EditText) rootView.findViewById(R.id.etMail);
		
		// The font's asset file name comes from a string resource, and the font is applied to both
		// the button and the text box.
		font = Typeface.createFromAsset(getActivity().getAssets(), getActivity().getString(R.string.main_font));
		btnSend.setTypeface(font);
		etMail.setTypeface(font);
		//Assign OnclickListener
		btnSend.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {

		// ACTION_SENDTO with a mailto URI limits the choice to apps that handle email addresses.
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@mail.example")); 
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(R.string.app_name)); 
		// The body is whatever the box holds at the moment of the click, and it may be empty.
		emailIntent.putExtra(Intent.EXTRA_TEXT,etMail.getText().toString()); 
		// Wrapping the intent in a chooser makes the user pick an app on every send instead of
		// using a default.
		startActivity(Intent.createChooser(emailIntent, "ارسال ایمیل به ایمپریوم از طریق:")); 
		
		//Reset Mail Text
		etMail.setText(" ");
		
	}


}
