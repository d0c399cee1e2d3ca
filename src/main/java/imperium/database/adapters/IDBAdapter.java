/*
 * Stores the app's data in an SQLite database named imperium with two tables: messages, which
 * holds downloaded messages, and attributes, which holds one row of per-install settings and
 * counters. A private SQLiteOpenHelper creates both tables the first time the database is opened.
 * Callers must call open() before any query or update, because the db field stays null until then,
 * and call close() afterwards. Every attributes method reads or writes only the row whose _id is
 * 1, so the counters and flags behave as a single shared record.
 */
package imperium.database.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class IDBAdapter {

	private static final String DATABASE_NAME = "imperium";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Each message keeps its text, target (_to), date string and a 0/1 _showable flag that says
	 * whether it is listed to the user.
	 */
	private static final String DATABASE_CREATE = "create table messages(_id integer primary key autoincrement"
		+ ","
		+ "_messages text not null"
		+ ","
		+ "_to text not null"
		+ ","
		+ "_date text not null"
		+ ","
		+ "_showable integer not null);";
	/**
	 * The columns hold the run count, the highest message id fetched so far, the unread count, the
	 * user name, and 0/1 flags for sending user data and for background polling.
	 */
	private static final String DATABASE_CREATE2 = "create table attributes(_id integer primary key autoincrement"
			+ ","
			+ "_timesRun integer not null"
			+ ","
			+ "_lastMessage integer not null"
			+ ","
			+ "_hasCommented integer not null"
			+ ","
			+ "_userName text not null"
			+ ","
			+ "_unread integer not null"
			+ "," 
			+ "_senduserdata integer not null" 
			+ "," 
			+ "_voxactive integer not null);";
	
	private final Context context;
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	public IDBAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	/**
	 * onCreate runs only when the database file does not exist yet. Both tables are created there,
	 * in order.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL(DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE2);


		} catch (SQLException e) {
			e.printStackTrace();
			}
		}

		/**
		 * The body is empty, so raising DATABASE_VERSION would call this method and change no
		 * tables.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}

	}

	// open
	public IDBAdapter open() throws SQLException {
		// Every method below uses db, so open() must come first. It returns this so that callers
		// can chain calls.
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// close
	public void close() {
		// Closing the helper closes its database; another open() is needed before db is used
		// again.
		DBHelper.close();
	}

	// ---retrieves all the items---
	public Cursor getAllMessages() {
		return db.query("messages",
				new String[] { "_id", "_messages", "_to", "_date","_showable" },
				null, null, null, null, null);
	}
	
	// ---retrieves a particular message---
	public Cursor getMessageById(int Id) {
		// The id is put straight into the selection text. Because it is an int, only a number can
		// end up there.
		return db.query("messages", new String[] {"_id",
				"_messages", "_to", "_date","_showable" }, "_id= " + Id, null, null,
				null, null);
	}

	public boolean updateTarikh(long Id, int Bookmark) {
		ContentValues args = new ContentValues();
		args.put("_bookmark", Bookmark);
		return db.update("tarikh", args, "_id=" + Id, null) > 0;
	}

	// This is for the messages table
	public boolean insertMessage(long Id,String message,String to, String date, int showable) {
		ContentValues args = new ContentValues();
		args.put("_messages", message);
		args.put("_to", to);
		args.put("_date", date);
		args.put("_showable",showable);
		// SQLite insert returns the new row id, or -1 on failure, so a successful insert gives
		// true.
		return db.insert("messages", null, args) > 0;
	}

	// This is for the messages table
	public boolean updateMessageById(long Id,String message,String to, String date, int showable) {
		ContentValues args = new ContentValues();
		args.put("_messages", message);
		args.put("_to", to);
		args.put("_date", date);
		args.put("_showable",showable);
		return db.update("messages", args, "_id=" + Id, null) > 0;
	}

	// *****************************
	// This is for the attributes table
	// *****************************
	public boolean updateSendUserData(int senduserdata) {
		ContentValues args = new ContentValues();

		args.put("_senduserdata", senduserdata);

		// The update returns false when no attributes row with _id 1 exists, because zero rows
		// change.
		return db.update("attributes", args, "_id= 1", null) > 0;
	}

	/**
	 * Writes all seven setting columns of the _id 1 row in one update.
	 */
	public boolean updateAttributes(long id, String userName,  int lastMessage,
			int hasCommented, int unread, int timesRun, int senduserdata, int voxactive) {
		ContentValues args = new ContentValues();

		args.put("_lastMessage", lastMessage);
		args.put("_timesRun", timesRun);
		args.put("_hasCommented", hasCommented);
		args.put("_userName", userName);
		args.put("_unread", unread);
		args.put("_senduserdata", senduserdata);
		args.put("_voxactive", voxactive);

		return db.update("attributes", args, "_id= 1", null) > 0;
	}

	public boolean updateLastMessage(int lastMessage) {
		ContentValues args = new ContentValues();
		args.put("_lastMessage", lastMessage);
		return db.update("attributes", args, "_id= 1", null) > 0;
	}

	public boolean updateUnread(int unread) {
		ContentValues args = new ContentValues();
		args.put("_unread", unread);
		return db.update("attributes", args, "_id= 1", null) > 0;
	}

	public boolean updateUserName(String username) {
		ContentValues args = new ContentValues();
		args.put("_username", username);
		return db.update("attributes", args, "_id= 1", null) > 0;
	}

	/**
	 * Returns every attributes row; callers move to the first row and read columns by name, so the
	 * column order here does not matter.
	 */
	public Cursor getAttributes() {
		return db.query("attributes", new String[] { "_id", "_lastMessage",
				"_timesRun", "_hasCommented", "_userName", "_unread",
				"_voxactive", "_senduserdata" }, null, null, null, null, null);
	}

	
	public boolean updateVoxActive(int active) {
		ContentValues args = new ContentValues();
		args.put("_voxactive", active);

		return db.update("attributes", args, "_id= 1", null) > 0;
	}

	public boolean updateTimesRun(int times) {
		ContentValues args = new ContentValues();
		args.put("_timesRun", times);

		return db.update("attributes", args, "_id= 1", null) > 0;
	}


	

}
