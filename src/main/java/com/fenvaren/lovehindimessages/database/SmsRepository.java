/*
 * Process-wide store for favourite messages and one preferences file. init creates the singleton
 * once, from the first context it receives, and getInstance returns it afterwards. Each favourite
 * operation opens the database, runs one query, insert or delete, and closes it again, so no
 * connection stays open between calls.
 */
package com.fenvaren.lovehindimessages.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.fenvaren.lovehindimessages.logging.Logger;
import com.fenvaren.lovehindimessages.model.ModelFavoriteSMS;
import com.fenvaren.lovehindimessages.model.SharedCache;

import java.util.ArrayList;

public class SmsRepository {

	private final SmsDatabase database;
	private static SmsRepository instance = null;
	private final SharedCache modelRegistry = SharedCache.getInstance();
	private static final Object lock = new Object();
	private static SharedPreferences preferences = null;
	private static SharedPreferences.Editor editor;

	private SmsRepository(final Context context) {
		this.database = new SmsDatabase(context);
	}

	private int deleteRows(final String table, final String where,
			final String[] columns) {
		return this.database.delete(table, where, columns);
	}

	public static SmsRepository getInstance() {
		return instance;
	}

	public static void init(final Context context) {
		// Double-checked locking: the outer test skips the lock once the instance exists, and the
		// inner test stops two threads from both creating one.
		if (SmsRepository.instance == null) {
			synchronized (SmsRepository.lock) {
				if (SmsRepository.instance == null) {
					SmsRepository.instance = new SmsRepository(context);
					// Set only when the instance is first made, so a later init call with another
					// context leaves these preferences unchanged.
					SmsRepository.preferences = context
							.getSharedPreferences("pref_file_name",
									Context.MODE_PRIVATE);
				}
			}
		}
	}

	public ModelFavoriteSMS findByMessage(final String message) {
		this.database.open();
		final Cursor c = this.database.query("venue_details");
		// With an empty table the loop runs zero times, so null is returned.
		c.moveToFirst();
		ModelFavoriteSMS entry = null;
		boolean matchFound = false;
		for (int i = 0; i < c.getCount(); i++) {
			try {
				if (message.equals(c.getString(3))) {
					matchFound = true;
					entry = new ModelFavoriteSMS();
					// Column 1 (messagetype) goes into sortOrder and column 2 (subindex) into
					// count, the same mapping that addFavorite writes.
					entry.setSortOrder(c.getInt(1));
					entry.setMessage(c.getString(3));
					entry.setCount(c.getInt(2));
					break;
				}
				c.moveToNext();
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
		c.close();
		this.database.close();
		return entry;
	}

	public void putPreference(final String key, final String value) {
		SmsRepository.editor = SmsRepository.preferences.edit();
		SmsRepository.editor.putString(key, value);
		// commit writes synchronously; init must have run first, or preferences is null.
		SmsRepository.editor.commit();
	}

	public boolean addFavorite(final ModelFavoriteSMS entry) {
		this.database.open();
		final ContentValues cValues = new ContentValues();
		cValues.put("message_id", entry.getMessageId());
		cValues.put("messagetype", entry.getSortOrder());
		cValues.put("subindex", entry.getCount());
		cValues.put("message", entry.getMessage());
		Logger.logWithLevel("DBManager", "inserting row", 11);
		final long result = this.database.insert(cValues, "venue_details");
		this.database.close();
		// insert returns -1 on failure, so true means a row was stored; the table has no key, so
		// the same message can be stored twice.
		return result != -1;
	}

	public SharedPreferences getPreferences() {
		return SmsRepository.preferences;
	}

	public void removeFavorite(final ModelFavoriteSMS entry) {
		try {
			this.database.open();
			// Rows are matched by sortOrder and count rather than by text, and every row with that
			// pair is removed; the values are built into the SQL because SmsDatabase.delete
			// ignores whereArgs.
			this.deleteRows("venue_details", "messagetype = '"
					+ entry.getSortOrder() + "' AND subindex = '"
					+ entry.getCount() + "'", null);
			this.database.close();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	public ArrayList getAllFavorites() {
		this.database.open();
		final Cursor cursor = this.database.query("venue_details");
		ModelFavoriteSMS entry;
		final ArrayList entries = new ArrayList();
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++) {
			Logger.logWithLevel("DbManager", "id: " + cursor.getString(0)
					+ "message type: " + cursor.getString(1) + "subindex: "
					+ cursor.getString(2) + "message: " + cursor.getString(3),
					11);
			entry = new ModelFavoriteSMS();
			try {
				// The stored text is parsed back to int; for example, a row of "7", "2", "3" and a
				// text gives messageId 7, sortOrder 2 and count 3.
				entry.setMessageId(Integer.parseInt(cursor.getString(0)));
				entry.setSortOrder(Integer.parseInt(cursor.getString(1)));
				entry.setCount(Integer.parseInt(cursor.getString(2)));
				entry.setMessage(cursor.getString(3));
				entries.add(entry);
				cursor.moveToNext();
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		}
		cursor.close();
		this.database.close();
		return entries;
	}
}
