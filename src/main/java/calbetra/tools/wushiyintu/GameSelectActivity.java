/*
 * Lets the player pick one of three LianLianKan levels and toggle background music and sound
 * effects. onResume reloads both flags from default shared preferences and checks the toggle
 * buttons to match. A toggle click writes its new state back with commit. Each level button starts
 * LianLianKanActivity with a level extra and the current flags.
 */
package calbetra.tools.wushiyintu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ToggleButton;

public class GameSelectActivity extends BasicActivity {
	private ToggleButton backmusicButton;
	private ToggleButton audioButton;
	private SharedPreferences prefs;
	/**
	 * These defaults match the defaults used when reading the preferences, so an unset preference
	 * means on.
	 */
	private boolean musicOn=true;
	private boolean audioOn=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gameselect_layout);
		backmusicButton=(ToggleButton)findViewById(R.id.backmusicBtn);
		audioButton = (ToggleButton)findViewById(R.id.audioBtn);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// prefs is assigned here rather than in onCreate; the toggle branches of OnClick write
		// through it.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		 musicOn = prefs.getBoolean("backmusic", true);
		 audioOn = prefs.getBoolean("gameAudio", true);
		 
		 //初始化ToggleButton
		 backmusicButton.setChecked(musicOn);
		 audioButton.setChecked(audioOn);
		 
		 
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		
		return super.onRetainNonConfigurationInstance();
		
	}

	
	//按钮点击监听
	public void OnClick(View v){
		switch (v.getId()) {
		case R.id.level1Btn:
			Intent intent = new Intent(this,LianLianKanActivity.class);
			//0是第一关，3是第二关 4是第三关，
			intent.putExtra("level", 0);
			// LianLianKanActivity, as shown, reads only the level extra and takes both flags from
			// preferences itself.
			intent.putExtra("musicOn", musicOn);
			intent.putExtra("audioOn", audioOn);
			startActivity(intent);
			break;
		case R.id.level2Btn:
			intent = new Intent(this,LianLianKanActivity.class);
			//0是第一关，3是第二关 4是第三关
			intent.putExtra("level", 3);
			intent.putExtra("musicOn", musicOn);
			intent.putExtra("audioOn", audioOn);
			startActivity(intent);
			break;
		case R.id.level3Btn:
			intent = new Intent(this,LianLianKanActivity.class);
			intent.putExtra("musicOn", musicOn);
			intent.putExtra("audioOn", audioOn);
			intent.putExtra("level", 4);
			startActivity(intent);
			break;

		case R.id.backmusicBtn:
			// The clicked view is the toggle itself, and its checked state has already changed
			// when this runs.
			backmusicButton=(ToggleButton)v;
			if (!backmusicButton.isChecked()) {
				musicOn = false;
				// commit writes synchronously, so GameSelectActivity's own onResume and the game
				// screens read the new value.
				prefs.edit()
						.putBoolean("backmusic", musicOn).commit();
			} else {
				musicOn = true;
				prefs.edit()
						.putBoolean("backmusic", musicOn).commit();
			}
			break;
			
		case R.id.audioBtn:
			audioButton=(ToggleButton)v;
			if (!audioButton.isChecked()) {
				audioOn = false;
				prefs.edit().putBoolean("gameAudio", audioOn).commit();
			} else {
				audioOn = true;
				prefs.edit().putBoolean("gameAudio", audioOn).commit();
			}
			break;
		}
	}
	
}
