/*
 * Opens the rssfeed.db SQLite database at schema version 2, with a channel table and an entry
 * table linked by channel_id. Constructing the helper opens the database for writing at once, so
 * creation or upgrade runs inside the constructor before trimming. An upgrade from version 1 adds
 * the media_link column; any other version change drops both tables, deletes the files in the
 * external cache directory and recreates the schema.
 */
package com.mivorio.dev184849.app300255;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import java.io.File;

final class FeedDatabaseHelper extends SQLiteOpenHelper
{
	FeedDatabaseHelper(Context context)
	{
		super(context, "rssfeed.db", null, 2);
		// Runs on every construction; on a fresh install getWritableDatabase creates the tables
		// first, so the loop finds no channels.
		trimOldEntries();
	}

	private static void deleteCachedFiles()
	{
		File cacheDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.mivorio.dev184849.app300255/cache");
		if(cacheDir.isDirectory())
		{
			String children[] = cacheDir.list();
			for(int i = 0; i < children.length; i++)
				(new File(cacheDir, children[i])).delete();

		}
	}

	/**
	 * For every channel holding more than 200 entries, deletes all but the newest 100
	 * together with their stored files.
	 */
	private void trimOldEntries()
	{
		SQLiteDatabase db = getWritableDatabase();
		Cursor c = null;
		Cursor channels = db.rawQuery("SELECT * FROM rssfeed_channel", null);
		if(channels != null && channels.moveToFirst())
		{
			do
			{
				// Column 0 of SELECT * is _id, per the create statement.
				long id = channels.getLong(0);
				SQLiteStatement statement = db.compileStatement("SELECT COUNT(*) FROM rssfeed_entry WHERE channel_id=" + id);
				// Example: a channel with 250 entries loses the 150 that come after the first 100
				// by descending pubdate text; one with exactly 200 is left alone.
				if(statement.simpleQueryForLong() > 200L)
				{
					// LIMIT -1 OFFSET 100 selects every row past the first 100; the _data files
					// are deleted before the rows, because their paths are gone once the rows are
					// deleted.
					c = db.rawQuery("SELECT * FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + id + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)", null);
					if(c.moveToFirst())
					{
						do
						{
							int index = c.getColumnIndex("_data");
							if(index != -1 && !c.isNull(index))
							{
								String filename = c.getString(index);
								File file = new File(filename);
								if(file.exists())
									file.delete();
							}
						} while(c.moveToNext());
					}
					c.close();
					
					// Uses the same subquery as the select, so exactly the rows whose files were
					// just removed are deleted.
					db.execSQL("DELETE FROM rssfeed_entry WHERE _id in( SELECT _id FROM rssfeed_entry WHERE channel_id=" + id + " ORDER BY pubdate DESC LIMIT -1 OFFSET 100)");
				}
				statement.close();
			} while(channels.moveToNext());
		}
		if(channels != null)
			channels.close();
		if(c != null)
			c.close();
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		// title and link are UNIQUE, so inserting a second channel with the same title or link
		// fails.
		db.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE,link TEXT UNIQUE,last_update TEXT);");
		db.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER,title TEXT,description TEXT,summary TEXT,content TEXT,link TEXT,pubdate TEXT,updated TEXT,author TEXT,thumb TEXT,has_been_read boolean,media_link TEXT,_data TEXT);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		assert newVersion == 2;
		if(oldVersion == 1 && newVersion == 2)
		{
			try
			{
				// An SQLException here, such as when the column already exists, is swallowed so
				// the upgrade still completes.
				db.execSQL("ALTER TABLE rssfeed_entry ADD COLUMN media_link TEXT");
			}
			catch(SQLException e) { }
		} else
		{
			// Every stored channel and entry is discarded, along with the cached files, before the
			// schema is rebuilt.
			db.execSQL("DROP TABLE IF EXISTS rssfeed_channel");
			db.execSQL("DROP TABLE IF EXISTS rssfeed_entry");
			deleteCachedFiles();
			onCreate(db);
		}
	}

}
