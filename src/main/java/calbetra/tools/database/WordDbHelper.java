/*
 * Opens the database file that DatabaseInstaller placed at its fixed path, and hands out cursors
 * over one table per study category. The constructor opens the file directly in read-write mode,
 * so installDatabase must have copied it first. getWritableDatabase returns that same handle
 * rather than the helper's own.
 */
package calbetra.tools.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import calbetra.tools.wushiyintu.StudyActivity;

// 封装sqlite的访问
public final class WordDbHelper extends SQLiteOpenHelper {

	private SQLiteDatabase database;
	private static String defaultDbName = "wushiyintu";

	/**
	 * The name argument only reaches the superclass; the file opened here is always wushiyintu.db
	 * in DatabaseInstaller.dbDirectory.
	 */
	public WordDbHelper(Context context, String name) {
		// 使用默认版本
		super(context, name, null, 1);

	    final String dbName = defaultDbName + ".db";
		database = SQLiteDatabase.openDatabase(DatabaseInstaller.dbDirectory + dbName, null, 
				SQLiteDatabase.OPEN_READWRITE);
	}

	public WordDbHelper(Context context) {
		this(context, defaultDbName);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// The superclass calls this only when it creates a new file, and the fresh handle then
		// replaces the one opened in the constructor.
		database = db;
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public final synchronized SQLiteDatabase getWritableDatabase() {
		return database;
	}
	
	@Override
	public final synchronized SQLiteDatabase getReadableDatabase() {
		// Unlike the writable getter, this goes through SQLiteOpenHelper, which opens the file by
		// the name passed to the superclass.
		return super.getReadableDatabase();
	}

	// 按类别查询对应的表，未知类别返回null
	public final Cursor queryByCategory(Integer currentCategory) {

		// Each branch reads every row and column of one table, and the caller owns the returned
		// cursor and should close it. For example, category 3 reads the qingzhuoyin table.
		Cursor cursor = null;
		if (currentCategory == StudyActivity.MODE_CLEAR) {
			cursor = database.query("qingyin", null, null, null, null, null, null);
		} else if (currentCategory == StudyActivity.MODE_VOICED) {
			cursor = database.query(DatabaseInstaller.zhuoyinTable, null, null, null, null, null, null);
		} else if (currentCategory == StudyActivity.MODE_YAO) {
			cursor = database.query(DatabaseInstaller.aoyinTable, null, null, null, null, null, null);
		} else if(currentCategory == 3) {
			cursor = database.query(DatabaseInstaller.qingzhuoyinTable, null, null, null, null, null, null);
		} else if (currentCategory == 4) {
			cursor = database.query(DatabaseInstaller.qingzhuoaoyinTable, null, null, null, null, null, null);
		}
		return cursor;
	}
}
