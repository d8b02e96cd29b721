/*
 * Opens a SQLite database by file path and runs the subclass's create and upgrade hooks, as the
 * framework helper does. getDatabasePath picks the directory; getWritableDatabase opens the file,
 * compares its stored version with the constructor's and caches the handle in mDatabase; close
 * drops that cache. Every method that touches mDatabase is synchronized on the helper.
 */
package cn.jalsadex.hoteldemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Like SQLiteOpenHelper, but the database file lives in the app's external files directory when
 * there is one, else in the usual databases directory. One open database is reused; after close
 * the next get opens it again.
 */
public abstract class SDSQLiteOpenHelper
{
	private final Context mContext;
	private final String mName;
	private final SQLiteDatabase.CursorFactory mFactory;
	private final int mNewVersion;

	private SQLiteDatabase mDatabase = null;

	public SDSQLiteOpenHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version)
	{
		mContext = context;
		mName = name;
		mFactory = factory;
		mNewVersion = version;
	}

	/**
	 * Opens or creates the database. A new file runs onCreate, an older version runs onUpgrade,
	 * both in one transaction that also stores the new version.
	 */
	public synchronized SQLiteDatabase getWritableDatabase()
	{
		if (mDatabase != null && mDatabase.isOpen())
		{
			return mDatabase;
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
				getDatabasePath(mName), mFactory);
		// A fresh file reports 0, which is why 0 means create. A stored version above mNewVersion
		// also reaches onUpgrade, with oldVersion larger than newVersion.
		int version = db.getVersion();
		if (version != mNewVersion)
		{
			db.beginTransaction();
			try
			{
				if (version == 0)
				{
					onCreate(db);
				} else
				{
					onUpgrade(db, version, mNewVersion);
				}
				// Written inside the transaction, so if a hook throws, the stored version stays
				// old and the next call runs the hook again.
				db.setVersion(mNewVersion);
				db.setTransactionSuccessful();
			} finally
			{
				db.endTransaction();
			}
		}
		mDatabase = db;
		return db;
	}

	/**
	 * The same database as getWritableDatabase.
	 */
	public synchronized SQLiteDatabase getReadableDatabase()
	{
		return getWritableDatabase();
	}

	/**
	 * The file for name in this helper's directory; the directory is created if missing.
	 */
	public File getDatabasePath(String name)
	{
		File dir = mContext.getExternalFilesDir(null);
		if (dir == null)
		{
			// getExternalFilesDir returns null when external storage is unavailable; the
			// framework's databases directory is the fallback.
			dir = mContext.getDatabasePath(name).getParentFile();
		}
		dir.mkdirs();
		return new File(dir, name);
	}

	public synchronized void close()
	{
		if (mDatabase != null && mDatabase.isOpen())
		{
			mDatabase.close();
		}
		mDatabase = null;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
