/*
 * Access to the notes table: insert, update, delete, list all and fetch one, each using a handle
 * that exists only between open and close. Rows carry an autoincrement id, a title, content, and a
 * created time in milliseconds that is set once on insert. fetchAllNotes copies rows into NoteItem
 * objects and closes its cursor. fetchNote returns an open cursor positioned on the row, and the
 * caller owns it. This helper opens the same database file as LoginDBAdapter's, and its onCreate
 * makes only this table.
 */
package com.welrerel.pn;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotesDbAdapter {

	public static final String KEY_TITLE = "title";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_ROWID = "_id";
	public static final String KEY_CREATED = "created";

	public final static String TABLE_NAME = "notes";
	public final static String DB_NAME = "privatitenotes";
	private static final String TAG = "NotesDbAdapter";
	private static final int DATABASE_VERSION = 2;
	/**
	 * Title and content are declared not null, so passing null for either makes the insert or
	 * update fail; created has no constraint.
	 */
	public static final String DB_CREATE = "create table notes (" + KEY_ROWID
			+ " INTEGER PRIMARY KEY autoincrement, " + KEY_TITLE + " text not null, " + KEY_CONTENT
			+ " text not null," + KEY_CREATED + " integer)";
	private DBHelper mDbHelper;
	private SQLiteDatabase mDb;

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
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("drop table if exists " + TABLE_NAME);
			onCreate(db);
		}
	}

	public NotesDbAdapter(Context context) {
		this.mCtx = context;
	}

	public NotesDbAdapter open() { // 在需要操作数据库的时候才取得数据库操作的接口实例。
		mDbHelper = new DBHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * Create a new note using the title and content provided. If the note is
	 * successfully created return the new rowId for that note otherwise return
	 * a -1 to indicate failure.
	 * 
	 * @param title
	 *            the title of the note
	 * @param content
	 *            the body of the note
	 * @return rowId or -1 if failed
	 */
	public long saveNote(String title, String content) {
		ContentValues values = new ContentValues();
		values.put(KEY_TITLE, title);
		values.put(KEY_CONTENT, content);
		// Milliseconds since the epoch, read back with new Date(time) in fetchAllNotes and
		// NoteEdit.
		values.put(KEY_CREATED, System.currentTimeMillis());
		return mDb.insert(TABLE_NAME, null, values);
	}

	public void delete(Long rowId) {
		// The id is joined into the where clause as text; for example, rowId 7 gives "_id=7".
		mDb.delete(TABLE_NAME, KEY_ROWID + "=" + rowId, null);
	}

	public void update(long rowId, String title, String content) {
		ContentValues values = new ContentValues();
		// Setting _id to its own value leaves the key unchanged. Created is left out, so it keeps
		// the insert time.
		values.put(KEY_ROWID, rowId);
		values.put(KEY_TITLE, title);
		values.put(KEY_CONTENT, content);
		// not update the created time.
		mDb.update(TABLE_NAME, values, KEY_ROWID + "=" + rowId, null);
	}

	/**
	 * Return a list of all notes in the database, newest first
	 * 
	 * @return List of all notes
	 */
	public List<NoteItem> fetchAllNotes() {
		List<NoteItem> li = new ArrayList<NoteItem>();
		Cursor cursor = mDb.query(TABLE_NAME, new String[] { KEY_ROWID, KEY_TITLE, KEY_CONTENT,
				KEY_CREATED }, null, null, null, null, KEY_CREATED + " DESC");
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();// do not forget to initialize the cursor.
			// moveToFirst has already placed the cursor on row one, so each pass reads before
			// advancing and the loop stops when moveToNext returns false. For example, 3 rows give
			// 3 passes.
			for (boolean hasRow = true; hasRow; hasRow = cursor.moveToNext()) {
				Long id = cursor.getLong(cursor.getColumnIndexOrThrow(KEY_ROWID));
				String title = cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE));
				String content = cursor.getString(cursor.getColumnIndexOrThrow(KEY_CONTENT));
				long time = cursor.getLong(cursor.getColumnIndexOrThrow(KEY_CREATED));
				Date updateDate = new Date(time);
				NoteItem ni = new NoteItem(id, title, content, updateDate);
				li.add(ni);
			}
			cursor.close();
			return li;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return li;
		}
	}

	/**
	 * Return a Cursor positioned at the note that matches the given rowId
	 * 
	 * @param rowId
	 *            id of note to retrieve
	 * @return Cursor positioned to matching note, if found
	 * @throws SQLException
	 *             if note could not be found/retrieved
	 */
	public Cursor fetchNote(long rowId) throws SQLException {
		Cursor cursor = mDb.query(true, TABLE_NAME, new String[] { KEY_ROWID, KEY_TITLE,
				KEY_CONTENT, KEY_CREATED }, KEY_ROWID + "=" + rowId, null, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		return cursor;
	}
}
