/*
 * Wraps a local SQLite database named mydata with two tables: aeme, whose rows hold an
 * autoincrement key a_id plus fourteen non-null text columns, and more, which holds title and text
 * pairs under an _id key. A nested SQLiteOpenHelper creates both tables when the database file is
 * first made and handles version changes. Callers construct the adapter, call open() to get the
 * writable database into db, run the query methods, and call close() when done. Each query method
 * uses db, so open() must run before it. Each query returns a Cursor over all rows or over one row
 * by key.
 */
package com.pelrovan.bio;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {
	private static final String TAG = "DBAdapter";
	
	private static final String DATABASE_NAME = "mydata";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on a device that holds an older
     * mydata file.
     */
    private static final int DATABASE_VERSION = 2;
   

    /**
     * Every text column is declared not null, so any insert into aeme must supply all fourteen
     * text values.
     */
    private static final String DATABASE_CREATE ="create table aeme (a_id integer primary key autoincrement, " +
    		"b_name text not null, c_name2 text not null ,d_title text not null, e_father text not null, " +
    		"f_mother text not null ,g_birthdate text not null ,h_birthplace text not null,i_years text not null," +
    		"j_life text not null, k_deathdate text not null , l_killername text not null ,m_burrial text not null," +
    		" o_bio text not null, n_bio text not null );";

    
    private static final String DATABASE_CREATE2 ="create table more (_id integer primary key autoincrement, " +
    		"_title text not null, _matn text not null);";

    private final Context context; 
    
    private DatabaseHelper DBHelper;
    /**
     * Stays null until open() runs, and every query method dereferences it.
     */
    private SQLiteDatabase db;

    public DBAdapter(Context ctx){
       this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }
        
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
        DatabaseHelper(Context context){
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
           // Both statements share one try, so an SQLException from the first skips the second,
           // and the error is only printed.
           try{
        	   db.execSQL(DATABASE_CREATE);
        	   db.execSQL(DATABASE_CREATE2);
           }catch(SQLException e){
        	   e.printStackTrace();
           }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
        {
            Log.w(TAG, "Upgrading database from version " + oldVersion 
                    + " to "
                    + newVersion + ", which will destroy all old data");
            // Drops a table named idioms if one exists, then reruns onCreate for the two tables.
            db.execSQL("DROP TABLE IF EXISTS idioms");
            onCreate(db);
        }
    }    
    
    //---opens the database---
    public DBAdapter open() throws SQLException 
    {
        // getWritableDatabase creates or upgrades the file through DatabaseHelper on first use.
        // Returning this allows new DBAdapter(ctx).open() to be chained.
        db = DBHelper.getWritableDatabase();
        return this;
    }
 
    //---closes the database---    
    public void close() 
    {
        // db keeps its old reference after this, so open() must run again before any further
        // query.
        DBHelper.close();
    }

	public Cursor getById(int Id) 
	{
	
	 // The selection is built by concatenating the int key, so Id 5 gives a_id=5. Because a_id is
	 // the primary key, the Cursor holds zero or one row.
	 return db.query("aeme", new String[] {
	 		"a_id","b_name", "c_name2", "d_title", "e_father", "f_mother","g_birthdate", "h_birthplace",
	 		"i_years", "j_life", "k_deathdate",
	 		"l_killername", "m_burrial", "o_bio", "n_bio"}, "a_id=" + Id, 
	 		null, null, null, null);
	 
	}
	
	public Cursor getAll() 
	{
		// With a null selection, the Cursor covers every row of aeme with the same fifteen columns
		// that getById returns.
		return db.query("aeme", new String[] {
				 		"a_id","b_name", "c_name2", "d_title", "e_father", "f_mother","g_birthdate", "h_birthplace",
				 		"i_years", "j_life", "k_deathdate",
						"l_killername", "m_burrial","o_bio", "n_bio"}, null, null, null, null, null);
		
	}

	public Cursor getAllMore() 
	{
		// Returns every row of the more table with its three columns.
		return db.query("more", new String[] {"_id", "_title", "_matn"},
				null, null, null, null, null);
		

	}
	public Cursor getMoreById(int Id) 
	{
	
	 // This works like getById: for example, Id 3 gives _id=3 and yields zero or one row.
	 return db.query("more", new String[] {"_id", "_title", "_matn"}, "_id=" + Id, 
	 		null, null, null, null);
	 
	}
	
   


}
