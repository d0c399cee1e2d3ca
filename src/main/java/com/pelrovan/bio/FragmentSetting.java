/*
 * Settings screen with three buttons: one opens a dialog for a new user name, one schedules a
 * repeating alarm that starts VoxService and records in IDBAdapter that the service is active, and
 * one toggles a stored send-user-data flag between 1 and 0. When the view is created, the flag is
 * read from the database to choose the toggle's label. After that, sendData mirrors the stored
 * value, and each click writes the opposite value and flips the field. Every database use opens
 * and closes IDBAdapter around its calls.
 */
package com.pelrovan.bio;

import android.app.AlarmManager;
import android.app.Fragment;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import imperium.Custom.Elements.IDialogUserName;
import imperium.Custom.Elements.IToast;
import imperium.database.adapters.IDBAdapter;
import imperium.vox.voxservice.VoxService;

public class FragmentSetting extends Fragment implements View.OnClickListener{
	Button btnUsername,btnVox,btnData;
	TextView tvTitle;
	IDBAdapter db;
	IToast toast;
	IDialogUserName dialog;
	
	/**
	 * Defaults to 1, and keeps that value when reading the stored flag fails, so the button then
	 * offers to turn sending off.
	 */
	int sendData = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_setting, container, false);
		
				
        //----------------------InitialImperium----------------------//
		db = new IDBAdapter(getActivity());
		toast = new IToast(getActivity(),inflater);
		dialog = new IDialogUserName(getActivity());
		//------------------End-InitialImperium----------------------//
		
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.main_font));
		
		tvTitle = (TextView) v.findViewById(R.id.tvSettingImpHeader);
		tvTitle.setTypeface(font);
		
		btnUsername = (Button) v.findViewById(R.id.btnSettingUsername);
		btnUsername.setTypeface(font);
		btnUsername.setOnClickListener(this);
		
		btnVox = (Button) v.findViewById(R.id.btnSettingActivateVox);
		btnVox.setTypeface(font);
		btnVox.setOnClickListener(this);
		
		btnData = (Button) v.findViewById(R.id.btnSettingSendData);
		btnData.setTypeface(font);
		btnData.setOnClickListener(this);
		
		//--Read the current send-data setting to label the toggle button--
		try{
			db.open();
			
			// Only the first row of the attributes cursor is read. Any exception, such as an empty
			// cursor or a missing column, jumps to the catch, which only closes the database.
			Cursor c = db.getAttributes();
			c.moveToFirst();
			sendData = c.getInt(c.getColumnIndex("_senduserdata"));
			c.close();
			db.close();
			
			btnData.setText("سیستم ارسال اطلاعات کاربرد");
		}catch(Exception x){
			db.close();
		}
		// A value of 1 gives the button the turn-off label, and any other value gives it the
		// turn-on label.
		if(sendData == 1)
		btnData.setText("غیر فعال کردن ارسال اطلاعات کاربرد");
		else
			btnData.setText("فعال کردن ارسال اطلاعات کاربرد");
		
		
		return v;
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == btnUsername.getId()){
			dialog.getUserNameWithCancel(getActivity(),
					"نام کاربری جدید",
					"تائید");
		}
		if(v.getId() == btnVox.getId()){
			//Vox Service Intent
			try{
			    Intent intent = new Intent(getActivity(), VoxService.class);
			    // The package name and the app name are put in the intent that the alarm delivers
			    // to VoxService.
			    intent.putExtra("packageName", getActivity().getPackageName());
			    intent.putExtra("appName", getResources().getString(R.string.app_name));
			    PendingIntent pintent = PendingIntent.getService(getActivity(), 0, intent, 0);     
			    AlarmManager alarm = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
			    // RTC_WAKEUP with the current time as the trigger fires at once, then repeats
			    // every Express.vTime seconds converted to milliseconds. The default of 3600 gives
			    // 3,600,000 ms, which is one hour.
			    alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), (Express.vTime * 1000), pintent); 	
			    
			//Mark Vox as active
			    db.open();
			    db.updateVoxActive(1);
			    db.close();
			    //Show toast VoxActivated!
			toast.showFast("سیستم پیام گیر ایمپریوم فعال شد.", 2);
				}catch(Exception x){
				   // A failure in scheduling or in the database update shows the exception's
				   // message instead of the success toast.
				   toast.show(x.getMessage());
			}
			

		}
		if(v.getId() == btnData.getId()){
			
			// The branch follows the in-memory field, which matches the stored value after view
			// creation. The new value is written to the database first, and only then are the
			// label and the field changed.
			if(this.sendData == 1){
				//Turn Off
				db.open();
				db.updateSendUserData(0);
				db.close();
				btnData.setText("فعال کردن ارسال اطلاعات کاربرد");
				
				toast.showFast("غیر فعال شد!", 2);
				this.sendData = 0;
			}
			else{
				//Turn On
				db.open();
				db.updateSendUserData(1);
				db.close();
				btnData.setText("غیر فعال کردن ارسال اطلاعات کاربرد");
				toast.showFast("فعال شد! از همکاری شما ممنونیم", 2);
			    this.sendData = 1;
			}
			
		}
		
	}

}
