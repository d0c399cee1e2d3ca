/*
 * Shows the stored messages marked showable and clears the unread counter. On creation it cancels
 * the notification posted by VoxService, reads the user name and unread count from the attributes
 * row, shows a toast if messages are unread, fills the list from the messages table, and then
 * writes unread back as 0.
 */
package imperium.vox.voxservice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.pelrovan.bio.Express;
import com.pelrovan.bio.R;

import imperium.Custom.Elements.IToast;
import imperium.database.adapters.IDBAdapter;

import java.util.ArrayList;

public class VoxReceiverAct extends Activity {
 
	int unread = 0;
	int sendUserData = 1;
	String username = Express.defaultUserName;
	ListView lvVox;
	Typeface font;
	IDBAdapter db;
	IToast toast;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_voxreceiver);
		lvVox = (ListView) findViewById(R.id.lvVox);
		font = Typeface.createFromAsset(getAssets(), getString(R.string.main_font));
		toast = new IToast(VoxReceiverAct.this, getLayoutInflater());
		
		try{
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Express.noteID is the same id that VoxService posts under, so opening this screen
			// removes that notification.
			mNotificationManager.cancel(Express.noteID);
		} catch(Exception x) {
		}

		try {
			ArrayList<Vox> voxItems = new ArrayList<Vox>();
			// The adapter wraps voxItems while the list is still empty; the loop below fills the
			// list before setAdapter is called.
			VoxListAdapter vla = new VoxListAdapter(VoxReceiverAct.this, voxItems, font);
			db = new IDBAdapter(VoxReceiverAct.this);
			db.open();
			Cursor c = db.getAttributes();
			c.moveToFirst();
			username = c.getString(c.getColumnIndex("_userName"));
			unread = c.getInt(c.getColumnIndex("_unread"));
			sendUserData = c.getInt(c.getColumnIndex("_senduserdata"));
			
			

			// Notify User When It's First Loaded!
			if (unread > 0) {
				// For example, with unread at 3 the toast shows the user name, a line break, then
				// vranote1, 3 and vranote2.
				toast.show(username + "\n" + Express.vranote1 + unread + Express.vranote2);
			}

			c.close();
			c = db.getAllMessages();
			if (c.getCount() > 0) {
				// The loop goes from the last cursor row to the first, so the list shows rows in
				// the reverse of the query's order.
				c.moveToLast();

				do {
					int showable = c.getInt(c.getColumnIndex("_showable"));
					if (showable == 1) { 
						String title = Express.vranote3 + username + Express.vranote4;
						String text = c.getString(c.getColumnIndex("_messages")) + "\n" + c.getString(c.getColumnIndex("_date"));
						voxItems.add(new Vox(title, text));
					}
				} while (c.moveToPrevious());

			}

			// Unread drops to 0 only after the list has been built. If an exception occurs
			// earlier, the count stays as it was.
			db.updateUnread(0);

			c.close();
			db.close();

			lvVox.setAdapter(vla);

		} catch (Exception x) {
			db.close();
			toast.show(x.getMessage());
		}

	}

}
