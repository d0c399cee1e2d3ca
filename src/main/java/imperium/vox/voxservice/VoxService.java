/*
 * Downloads a JSON array of messages, stores the ones newer than the last known id, and posts a
 * notification for each one meant for this package. onCreate loads lastMessage and unread from the
 * attributes row. Each start checks connectivity and runs DownloadVoxMessages off the main thread.
 * Its onPostExecute stores the body in result and calls jsonTranslate, which inserts the new rows,
 * saves lastMessage and unread, and stops the service.
 */
package imperium.vox.voxservice;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.Toast;

import com.pelrovan.bio.Express;
import com.pelrovan.bio.R;

import imperium.database.adapters.IDBAdapter;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoxService extends Service {

	IDBAdapter db;
	
	/**
	 * result is shared state: onPostExecute sets it, and then jsonTranslate parses it.
	 */
	String result = "";
	/**
	 * This is the highest message id stored so far. Only downloaded messages with a larger id are
	 * treated as new.
	 */
	int lastMessage = 0;
	int unread = 0;
	String packageName = "Package Name";
	String appName = Express.defaultAppName;
	
	
	
	@Override
	public void onCreate() {
		try{
		db = new IDBAdapter(getBaseContext());
		db.open();
		Cursor c = db.getAttributes();
		c.moveToFirst();
		lastMessage = c.getInt(c.getColumnIndex("_lastMessage"));
		unread = c.getInt(c.getColumnIndex("_unread"));
		
	
		
		c.close();
		db.close();
		}catch(Exception e){
			db.close();
			Toast.makeText(getBaseContext(), "a problem", Toast.LENGTH_SHORT).show(); 
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		//we check if internet is enabled; if so then we perform download file
		boolean isConnected = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) getBaseContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null
					&& activeNetwork.isConnectedOrConnecting()) {
				isConnected = true;
			} else {
				isConnected = false;
			}
		} catch (Exception e) {
			Toast.makeText(getBaseContext(),
					"problem in determining connection state",Toast.LENGTH_SHORT).show();
		}
		
		
		if (isConnected) {
			packageName = intent.getExtras().getString("packageName");
			appName = intent.getExtras().getString("appName");
			
			// The download runs off the main thread; onPostExecute hands its result to jsonTranslate.
			new DownloadVoxMessages().execute();
		
		} else {
			stopSelf(); 
		}
		// START_REDELIVER_INTENT has the system restart the service with the same intent if it is
		// killed, so the packageName and appName extras are available again.
		return START_REDELIVER_INTENT;
	}

	private void jsonTranslate() {
		try {
			JSONArray jArray = new JSONArray(result);
			// The _id of the last array element is taken as the newest online id. An empty array
			// or an empty body throws JSONException, and the service then stops without writing
			// anything.
			int lastMessageIndexInOnlineTable = jArray.getJSONObject(jArray.length()-1).getInt("_id");
						if(lastMessage < lastMessageIndexInOnlineTable){	
							db.open();
							// unread is read again here because VoxReceiverAct may have reset it
							// to 0 since onCreate loaded it.
							Cursor c = db.getAttributes();
							c.moveToFirst();
							unread = c.getInt(c.getColumnIndex("_unread"));
							c.close();
							db.close();
							int id = 0;
							int showable = 0;
							String message = "";
							String date = "";
							String to = "";
							ArrayList<VoxMessage> sa = new ArrayList<VoxMessage>();
							for (int i = 0; i < jArray.length(); i++) {
								JSONObject jObject = jArray.getJSONObject(i);
								// The ID property
								id = jObject.getInt("_id");
								// The message text
								message = jObject.getString("_message");
								// The target package
								to = jObject.getString("_to");
								date = jObject.getString("_date");
								// lastMessage rises as the loop goes, so the array is expected in
								// ascending id order; an element whose id is below an earlier one
								// in the same array is skipped.
								if(lastMessage < id){
									lastMessage = id;
									// "*-<package>" hides the message from that package
									if((to.equals(packageName) || to.equals("*") || to.startsWith("*-")) && !to.equals("*-" + packageName)){
										showable = 1;										
									} else {
										showable = 0;
									}
									
									// Messages that are not shown are stored as well, with
									// Showable 0, so that their ids still advance lastMessage.
									sa.add(new VoxMessage(id, to,message, date, showable));

									if(showable==1){
										unread++;
										// Each new showable message increments unread before
										// notifying, so the notification text carries the running
										// count.
										NotifyUser();
									}

								}
							}
							
							db.open();
							for(int i=0; i<sa.size();i++){
								db.insertMessage(sa.get(i).id, sa.get(i).message, sa.get(i).to, sa.get(i).date, sa.get(i).Showable);
							}
							
							// The highest id and the unread count are saved after all inserts, so
							// the next run skips these messages.
							db.updateLastMessage(lastMessage);
							db.updateUnread(unread);

							db.close();
							stopSelf();
						} else {
							stopSelf();
						}
								
		} catch (JSONException e) {
			stopSelf();
		}
	}

	/**
	 * Returns the body of an HTTP GET of Express.voxUrl, or "" when the download fails, which
	 * jsonTranslate treats as no messages.
	 */
	private class DownloadVoxMessages extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			try {
				// The \A delimiter makes the whole stream a single token, so next() returns the
				// full body; an empty stream gives "".
				Scanner scanner = new Scanner(new URL(Express.voxUrl).openStream(), "UTF-8").useDelimiter("\\A");
				String body = scanner.hasNext() ? scanner.next() : "";
				scanner.close();
				return body;
			} catch (IOException e) {
				return "";
			}
		}

		@Override
		protected void onPostExecute(String body) {
			result = body;
			jsonTranslate();
		}
	}

	@SuppressLint("NewApi")
	private void NotifyUser(){

		 CharSequence strNotificationName = Express.defaultUserName;
		 NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		 Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		    
		 Intent notificationIntent = new Intent(this, VoxReceiverAct.class);
		 // Tapping the notification opens VoxReceiverAct, which lists the messages and resets
		 // unread.
		 PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		    
		 Notification notification = new Notification.Builder(getBaseContext()).setSmallIcon(R.drawable.app_icon72)
				 .setTicker(Express.vsnote1).setWhen(System.currentTimeMillis()).setSound(alarmSound)
				 .setContentTitle(strNotificationName).setContentText(Express.vsnote2 + unread + Express.vsnote3 + appName + Express.vsnote4)
				 .setContentIntent(pendingIntent).build();
		 // Every notification uses Express.noteID, so each new one replaces the last and only the
		 // latest unread count is shown.
		 notificationManager.notify(Express.noteID, notification);
	}


	




}
