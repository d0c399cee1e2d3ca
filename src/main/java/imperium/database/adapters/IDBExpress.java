/*
 * Static helpers that each open their own IDBAdapter, read or change one column of the first
 * attributes row, and close the adapter again. Any exception, including an empty table where
 * moveToFirst finds no row, is caught, and the method returns its starting default.
 */
package imperium.database.adapters;

import android.content.Context;
import android.database.Cursor;

public class IDBExpress {

	public static int getSendUserData(Context context){
		// If the read fails, 1 is returned, which counts as sending user data.
		int res = 1;
		IDBAdapter db = new IDBAdapter(context);
		  try {
			    db.open();
			    Cursor c = db.getAttributes();
			    c.moveToFirst();
			    res = c.getInt(c.getColumnIndex("_senduserdata"));
			    c.close();
			    db.close();
			  } catch (Exception e) {
				  db.close();
				  
			  }
		  return res;
	}

	public static String getUserName(Context context){
		String res = "";
		IDBAdapter db = new IDBAdapter(context);
		  try {
			    db.open();
			    Cursor c = db.getAttributes();
			    c.moveToFirst();
			    res = c.getString(c.getColumnIndex("_userName"));
			    c.close();
			    db.close();
			  } catch (Exception e) {
				  db.close();
				  
			  }
		  return res;
	}
	
	
	/**
	 * This is a read followed by a write: the stored run count is read, incremented and written
	 * back. If any step throws, nothing is written.
	 */
	public static void addToTimesRun(Context context){
		IDBAdapter db = new IDBAdapter(context);
		  try {
			    db.open();
			    Cursor a = db.getAttributes();
			    a.moveToFirst();
			  	int t = a.getInt(a.getColumnIndex("_timesRun"));
			    t++;
			  	db.updateTimesRun(t);
			    a.close();
			    db.close();
			  } catch (Exception x) {
				  db.close();
				  
			  }
	}
	
	public static int getTimesRun(Context context){
		int res = 0;
		IDBAdapter db = new IDBAdapter(context);
		  try {
			    db.open();
			    Cursor a = db.getAttributes();
			    a.moveToFirst();
			    res  = a.getInt(a.getColumnIndex("_timesRun"));
			    a.close();
			    db.close();
			  } catch (Exception x) {
				  db.close();
				  
			  }
		  return res;
	}
	
	public static boolean isVoxActive(Context context){
		// The default 1 makes a failed read count as active, so polling still gets scheduled.
		int res = 1;
		IDBAdapter db = new IDBAdapter(context);
		  try {
			    db.open();
			    Cursor a = db.getAttributes();
			    a.moveToFirst();
			    res = a.getInt(a.getColumnIndex("_voxactive"));
			    a.close();
			    db.close();
			  } catch (Exception x) {
				  db.close();
				  
			  }
		  return (res != 0);
	}

}
