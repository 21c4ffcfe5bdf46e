/*
 * Thin wrapper over one SQLite database file that holds the venue_details table. Callers must call
 * open before delete, insert or query, and close afterwards, because those methods use the
 * database field that open sets. Table creation is left to SmsDatabaseHelper.
 */
package com.fenvaren.lovehindimessages.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fenvaren.lovehindimessages.logging.Logger;

public class SmsDatabase {

	private SQLiteDatabase database;
	private final SmsDatabaseHelper helper;
	private final String databaseName = "lovesmsplusdatabase2.db";
	private final String TAG = SmsDatabase.class.getSimpleName();
	private final String createTableSql = "create table venue_details ( message_id text not null ,"
			+ "messagetype text not null ," + "subindex text not null ,"
			+ "message text not null " + ");";

	public SmsDatabase(final Context context) {
		this.helper = new SmsDatabaseHelper(this, context, this.databaseName,
				null, 1);
	}

	public int delete(final String table, final String whereClause,
			final String[] whereArgs) {
		// whereArgs is not passed on, so the where clause must carry its values inline, without ?
		// placeholders.
		return this.database.delete(table, whereClause, null);
	}

	public long insert(final ContentValues values, final String table) {
		return this.database.insert(table, null, values);
	}

	public Cursor query(final String table) {
		return this.database.query(table, null, null, null, null, null, null,
				null);
	}

	/**
	 * Returns this so that a call can be chained onto open.
	 */
	public SmsDatabase open() {
		try {
			this.database = this.helper.getWritableDatabase();
		} catch (final SQLException sQLException) {
			Logger.logWithLevel(this.TAG, "::Writable database cudnt be created::"
					+ sQLException.toString(), 11);
			this.database = this.helper.getReadableDatabase();
		}
		return this;
	}

	public void close() {
		this.database.close();
	}
}
