/*
 * Builds the settings screen from R.xml.my_preference and registers a PreferenceChangeListener on
 * the default shared preferences. These are the same preferences the game and study screens read.
 */
package calbetra.tools.wushiyintu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class MyPreferenceActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.addPreferencesFromResource(R.xml.my_preference);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(new PreferenceChangeListener(this));
		
	}

}
