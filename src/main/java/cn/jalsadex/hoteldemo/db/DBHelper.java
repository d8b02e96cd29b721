/*
 * Wraps one SQLite database and one db4o object file. The constructor opens the writable database
 * and runs createTable every time, while onCreate and onUpgrade are empty, so table setup rests on
 * createTable and not on the version callbacks. insert, select, update and delete pass straight to
 * the platform database, and the select variants return null when the query raises
 * SQLiteException. getObjectContainer opens the db4o file lazily and shares it across all
 * instances.
 */
package cn.jalsadex.hoteldemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.db4o.Db4oEmbedded;
import com.db4o.EmbeddedObjectContainer;
import com.db4o.ObjectContainer;

public class DBHelper extends SDSQLiteOpenHelper
{
	public static final String FIELD_ID = "ID";
	public static final String TABLE_KEYWORD_SEARCHHISTORY_NAME = "keyword_searchhistory";
	public static final String TABLE_CITY_SEARCHHISTORY_NAME = "city_searchhistory";
	public static final String DATABASE_NAME = "zhuna.db";
	public static final String OBJECT_DATABASE_NAME = "zhuna_object";
	public static final String TABLE_FAVORITE_HOTEL_NAME = "table_favorite_hotel_name";
	
	private static final String SQL_QUERY_ALL = "select * from ";
	private static final String EQUAL_TO = "=";
	private static final String LEFT_PARENTHESIS = "(";
	private static final String RIGHT_PARENTHESIS = ")";
	private static final String OR = " or ";
	private static int DATABASE_VERSION = 1;
	private static final String SQL_CITY_SEARCHHISTORY_CREATE = "CREATE TABLE "
			+ TABLE_CITY_SEARCHHISTORY_NAME
			+ "(_id integer primary key autoincrement, cid text, cName text, pinyin text, areaid text, abcd text, suoxie text);";
	private static final String SQL_KEYWORD_SEARCHHISTORY_CREATE = "CREATE TABLE "
			+ TABLE_KEYWORD_SEARCHHISTORY_NAME
			+ "(_id integer primary key autoincrement, kid text, name text, type text, typeName text, cityId text);";

	private static final String SQL_FAVORITE_CREATE = "CREATE TABLE "
			+ TABLE_FAVORITE_HOTEL_NAME
			+ " ( id text primary key not null,hotelname text,picture text,pic153 text,esdname text,eareaname text,xingji text,min_jiage text,lng text,lat text,baidu_lat text,baidu_lng text,comment_scores text,ecityid text,cityname text,juli text,wifi text,carpark text,fanxian text,comment_count text,zhuangxiu text)";


	private static EmbeddedObjectContainer mObjectContainer;

	public DBHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Runs on every construction and not only when the file is new, because onCreate does
		// nothing.
		createTable(getWritableDatabase());
	}

	private void createTable(SQLiteDatabase db)
	{
		// The three statements share one try, so an exception from one skips those after it; on a
		// database that already has the city history table the first statement throws, the error
		// is printed and the block ends.
		try
		{
			db.execSQL(SQL_CITY_SEARCHHISTORY_CREATE);
			db.execSQL(SQL_FAVORITE_CREATE);
			db.execSQL(SQL_KEYWORD_SEARCHHISTORY_CREATE);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public ObjectContainer getObjectContainer()
	{
		if(null==mObjectContainer)
		{
		// The db4o file lives in the app's database directory under OBJECT_DATABASE_NAME; it is
		// opened once per process and close() leaves it open.
		mObjectContainer = Db4oEmbedded.openFile(Db4oEmbedded.newConfiguration(),
				getDatabasePath(OBJECT_DATABASE_NAME).getPath());	
		}
		return mObjectContainer;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

	/**
	 * 插入
	 * 
	 * @param values
	 * @param tableName
	 * @return the row ID of the newly inserted row, or -1 if an error occurred
	 */
	public long insert(ContentValues values, String tableName)
	{
		return getWritableDatabase().insert(tableName, null, values);
	}

	/**
	 * 多个条件查询
	 * 
	 * @return 查询失败时返回null
	 */
	public Cursor select(String tableName, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy)
	{
		// Returns null when the query throws SQLiteException, so callers must check for null and
		// must close any Cursor they get.
		Cursor cursor = null;
		try
		{
			cursor = getReadableDatabase().query(tableName, columns, selection,
					selectionArgs, groupBy, having, orderBy);
		} catch (SQLiteException e)
		{
			e.printStackTrace();
		}
		return cursor;

	}

	public Cursor select(String sql)
	{
		Cursor cursor = null;
		try
		{
			// The SQL text runs as given, with no bound arguments.
			cursor = getReadableDatabase().rawQuery(sql, null);
		} catch (SQLiteException e)
		{
			e.printStackTrace();
		}
		return cursor;

	}

	public Cursor selectAll(String tableName)
	{
		Cursor cursor = null;
		try
		{
			// The table name is appended directly, so for keyword_searchhistory the query becomes
			// select * from keyword_searchhistory.
			cursor = getReadableDatabase().rawQuery(SQL_QUERY_ALL + tableName,
					null);
		} catch (SQLiteException e)
		{
			e.printStackTrace();
		}
		return cursor;

	}

	/**
	 * 按条件更新
	 * 
	 * @param tableName
	 * @param values
	 * @param whereClause
	 * @param whereArgs
	 * @return the number of rows affected
	 */
	public int update(String tableName, ContentValues values,
			String whereClause, String[] whereArgs)
	{
		return getWritableDatabase().update(tableName, values, whereClause,
				whereArgs);
	}

	/**
	 * 按条件删除
	 * 
	 * @return the number of rows affected
	 */
	public long delete(String tableName, String whereClause, String[] whereArgs)
	{
		return getWritableDatabase().delete(tableName, whereClause, whereArgs);
	}
	
	public void deleteSQL(String sql)
	{
		// Runs any single statement; execSQL returns nothing, and a failing statement throws to
		// the caller.
		getWritableDatabase().execSQL(sql);
	}
	
	/**
	 * 关闭数据库
	 */
	@Override
	public void close()
	{
		if ((getReadableDatabase() != null)&& getReadableDatabase().isOpen())
			getReadableDatabase().close();
		if ((getWritableDatabase() != null) && getWritableDatabase().isOpen())
			getWritableDatabase().close();
	}
	

	/**
	 * 根据表名判断是否操作完整
	 * 
	 * @param tableName
	 * @return
	 */
	public boolean isFullbyTableName(String tableName)
	{
		// Returns true once the query yields at least one column, which an existing table does
		// even with no rows; a null name or any exception, such as for a missing table, gives
		// false.
		boolean result = false;
		if (tableName == null)
		{
			result = false;
		} else
		{
		
			try
			{	
				SQLiteDatabase db = this.getReadableDatabase();
				String sql = "select * from " + tableName;
				Cursor cursor = db.rawQuery(sql, null);
				if (cursor.getColumnCount() > 0)
				{
					result = true;
				}
				cursor.close();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return result;
	}
}
