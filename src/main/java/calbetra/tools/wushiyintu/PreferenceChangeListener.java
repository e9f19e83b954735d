/*
 * Listener for default shared-preference changes that keeps a reference to its
 * MyPreferenceActivity. Its callback body is empty, so a change triggers nothing here.
 */
package calbetra.tools.wushiyintu;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	final MyPreferenceActivity activity;

	PreferenceChangeListener(MyPreferenceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
}
