/*
 * Stores the login account as name and password rows in table logininfo. Callers must call open
 * before any query and close afterwards, and each open builds a new helper and writable handle.
 * The helper uses the same database name and version as NotesDbAdapter's, so both open the same
 * file. Whichever opens it first runs its own onCreate, and this one also creates the notes table.
 */
package com.welrerel.pn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LoginDBAdapter {

	private static final String TAG = "LoginAdapter";
	private static final int DATABASE_VERSION = 2;
	public static final String TABLE_NAME = "logininfo";
	public static final String DB_NAME = "privatitenotes";
	private DBHelper mDbHelper;
	private SQLiteDatabase mDb;
	public static final String DB_CREATE = "create table logininfo(name text not null, pwd text not null)";

	private Context mCtx;

	@SuppressWarnings("unused")
	private class DBHelper extends SQLiteOpenHelper {
		// construtor
		public DBHelper(Context context) {
			super(context, DB_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DB_CREATE);
			db.execSQL(NotesDbAdapter.DB_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("drop table if exists " + TABLE_NAME);
			onCreate(db);
		}
	}

	public LoginDBAdapter(Context context) {
		this.mCtx = context;
	}

	public LoginDBAdapter open() { // 在需要操作数据库的时候才取得数据库操作的接口实例。
		mDbHelper = new DBHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	// get only user name
	public String getOnlyName() {
		// Reads whatever row the cursor returns first; null means no account exists yet. The
		// finally block closes the cursor on both paths.
		Cursor cursor = mDb.rawQuery("select name from " + TABLE_NAME, null);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(0);// the login name
			} else {
				return null;
			}
		} finally {
			cursor.close();
		}
	}

	// get password of a specific user.
	public String getPwd(String name) {
		// The name is bound as a parameter. The result is null when no row has that name.
		Cursor cursor = mDb.rawQuery("select pwd from " + TABLE_NAME + " where name = ?",
				new String[] { name });
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(0);
			} else {
				return null;
			}
		} finally {
			cursor.close();
		}
	}

	/* save account */
	public void saveAccount(String name, String pwd) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("pwd", pwd);
		mDb.insert(TABLE_NAME, null, values);
	}

	public boolean changePwd(String name, String oldPwd, String pwd) {
		boolean changed = false; // 修改成功的标记
		// The write runs only when the given old password equals the stored one for this name. A
		// null old password or a mismatch returns false without touching the table.
		if (oldPwd != null) {
			if (oldPwd.equals(this.getPwd(name))) {
				mDb.execSQL("update " + TABLE_NAME + " set pwd=? where name=?", new Object[] { pwd,
						name });
				changed = true;
			}
		}
		return changed;
	}

	public void delete(String name) {
		mDb.execSQL("delete from " + TABLE_NAME + " where name = ? ", new Object[] { name });
	}

}
