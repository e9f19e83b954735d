/*
 * Static helpers shared by the screens: a toast whose duration follows the larger flag, int reads
 * and writes in a private SharedPreferences file, and starting an activity by class.
 */
package calbetra.tools.utilis;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * 保存应用共用方法
 */
public final class AppUtils {

	/**
	 * 弹出Toast
	 * 
	 * @param larger
	 *            true则弹出显示时间较长的Toast
	 */
	public static void showToast(Context context, String content, boolean larger) {

		if (larger)
			Toast.makeText(context, content, Toast.LENGTH_LONG).show();
		else
			Toast.makeText(context, content, Toast.LENGTH_SHORT).show();

	}

	public static int getIntPref(Context context, String prefs, String key) {

		SharedPreferences sp = context.getSharedPreferences(prefs,
				Context.MODE_PRIVATE);
		// A key that has never been stored reads as 0.
		return sp.getInt(key, 0);
	}

	public static void putIntPref(Context context, String prefs, String key,
			int value) {

		SharedPreferences sp = context.getSharedPreferences(prefs,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		// commit writes the value synchronously before returning.
		editor.commit();

	}

	public static void startActivity(Context context, Class<?> cls) {

		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

}
