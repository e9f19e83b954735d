/*
 * Home screen. onCreate shows the main layout and starts GameTimePlusService. When the activity
 * was launched with the fromNoti extra set, onResume cancels notification 0. OnClick sends each of
 * the four buttons to instructions, study, level selection or the DuiDuiPeng game.
 */
package calbetra.tools.wushiyintu;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import calbetra.tools.utilis.AppUtils;

public class MainActivity extends BasicActivity {
	@Override
	protected void onResume() {
		super.onResume();
		boolean isfromnoti = getIntent().getBooleanExtra("fromNoti", false);

		Log.v("MainActivity", "isfromnoti==" + isfromnoti);
		if (isfromnoti) {
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			// Cancelling only works if the notification was posted with the same id, 0.
			nm.cancel(0);
			Log.v("MainActivity", "nm cancel called");

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		// Runs on every onCreate; starting an already running service does not create a second
		// instance.
		startService(new Intent(this, GameTimePlusService.class));
		ImageView main_img = (ImageView) this.findViewById(R.id.imageStar);
		// ImageView alpha runs from 0 to 255, so 200 leaves the image slightly see-through.
		main_img.setAlpha(200);
	}

	public void OnClick(View v) {

		switch (v.getId()) {
		case R.id.InstIntent_btn:
			//进入游戏规则界面
			Intent instIntent = new Intent(this, InstructionActivity.class);
			startActivity(instIntent);
			break;
			
		case R.id.studyIntent_button:
			//进入学习界面
			Intent intent = new Intent(getApplicationContext(),
					StudyActivity.class);
			startActivity(intent);
			break;


		case R.id.gameIntent_btn:

			//进入游戏选择界面
			AppUtils.startActivity(this, GameSelectActivity.class);

			break;
			
		case R.id.ddpBtn:
			//对对碰游戏开始
			AppUtils.startActivity(this, DuiDuiPengActivity.class);
			break;
		}

	}
}
