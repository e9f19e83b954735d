/*
 * Copies the bundled wushiyintu database from a raw resource into the app's databases directory,
 * so that WordDbHelper can open it there. installDatabase creates the directory and builds the
 * target path. copyDatabase then streams the resource to disk only when no file exists there yet.
 * The table name fields are read by WordDbHelper when it picks a table.
 */
package calbetra.tools.database;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import calbetra.tools.wushiyintu.R;

public final class DatabaseInstaller {

	/**
	 * Number of bytes read per pass, so the resource is copied in chunks of up to this size.
	 */
	private final int bufferSize = 400000;
	private Context context;

	public static String zhuoyinTable = "zhuoyin";
	public static String aoyinTable = "aoyin";
	public static String qingzhuoyinTable = "qingzhuoyin";
	public static String qingzhuoaoyinTable = "qingzhuoaoyin";

	/**
	 * Built from the platform data directory with "/data" in front, and ends in a slash so that a
	 * file name can be appended directly.
	 */
	public static final String dbDirectory = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ "/calbetra.tools.wushiyintu/databases/";

	public DatabaseInstaller(Context context) {
		this.context = context;
	}

	public final void installDatabase() {
		
		final String dbPath = dbDirectory + "wushiyintu.db";
		File dbDir = new File(dbDirectory);
		// The directory must exist before FileOutputStream can create the file in it; mkdirs does
		// nothing if the directory is already there.
		dbDir.mkdirs();
		boolean isDbCopy = copyDatabase(dbPath);
		System.out.println("isBuild>>" + isDbCopy);
	}

	// 数据库文件不存在时，从raw资源复制过去
	private boolean copyDatabase(String dbPath) {

		File dbFile = new File(dbPath);
		if (dbFile.exists())
			return false; // 数据库已经存在了
		else {
			InputStream is = context.getResources().openRawResource(R.raw.wushiyintu);
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(dbPath);
				byte[] buffer = new byte[bufferSize];
				int count = 0;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
			} catch (IOException e) {
				e.printStackTrace();
				// A part-copied file would be kept by every later run, so it is removed.
				dbFile.delete();
				return false;
			} finally {
				try {
					is.close();
					if (fos != null) {
						fos.flush();
						fos.close();
					}
					System.out.println("文件导入database成功");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return true;
		}
	}
}
