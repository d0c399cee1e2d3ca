/*
 * Receives a broadcast and, when the stored vox flag is on, schedules VoxService to start now and
 * then repeat.
 */
package imperium.vox.voxservice;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelrovan.bio.Express;
import com.pelrovan.bio.R;

import imperium.database.adapters.IDBExpress;

public class ImperiumVoxBBR extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent in) {
		if(IDBExpress.isVoxActive(context)){
			Intent intent = new Intent(context, VoxService.class);
			intent.putExtra("packageName", context.getPackageName());
			intent.putExtra("appName", context.getResources().getString(R.string.app_name));
			// The request code 0 and the same component intent give the same PendingIntent on
			// every broadcast, so setRepeating replaces the earlier alarm instead of adding
			// another one.
			PendingIntent pintent = PendingIntent.getService(context, 0, intent, 0);
			
			// poll the service every Express.vTime seconds
			AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// The interval is in milliseconds: a vTime of 60 would start the service every 60000
			// ms.
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), Express.vTime*1000 , pintent);
			
		}
	}
	
	

}
