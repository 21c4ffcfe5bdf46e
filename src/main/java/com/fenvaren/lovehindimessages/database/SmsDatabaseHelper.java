/*
 * SQLiteOpenHelper for the favourites file. When the file is first created, it builds
 * venue_details with four non-null text columns.
 */
package com.fenvaren.lovehindimessages.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SmsDatabaseHelper extends SQLiteOpenHelper {

	final SmsDatabase owner;

	public SmsDatabaseHelper(final SmsDatabase smsDatabase,
			final Context context, final String name,
			final SQLiteDatabase.CursorFactory factory, final int version) {
		super(context, name, factory, version);
		this.owner = smsDatabase;
	}

	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("create table venue_details ( message_id text not null ,"
				+ "messagetype text not null ," + "subindex text not null ,"
				+ "message text not null " + ");");
	}

	/**
	 * Empty, so if the version that SmsDatabase passes were raised, the existing table would be
	 * left as it is.
	 */
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
	}
}
