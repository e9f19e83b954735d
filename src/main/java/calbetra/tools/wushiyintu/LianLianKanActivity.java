/*
 * Runs a timed tile-matching board in a GridView. setupLevel picks the tile count and time limit
 * for level 0, 3 or 4, then fills the grid through GameGridAdapter from queryWords and starts a
 * countdown on the status view. onStart builds the board from the intent's level extra and starts
 * looping asset music when enabled. onStop cancels the timer and releases the player, so a stop
 * then start rebuilds everything, which the restart menu item relies on. isPaused, set in onPause
 * and cleared in onResume, decides whether a loss shows a dialog or ends the activity.
 */
package calbetra.tools.wushiyintu;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.IOException;

import calbetra.tools.utilis.GameGridAdapter;
import calbetra.tools.utilis.SoundEffects;

public class LianLianKanActivity extends BasicActivity {
	// 游戏总时长20分钟
	static long maxGameTime = 1000 * 60 * 20;
	public int secondTileIndex = -1;
	int firstTileIndex =-1;
	LinearLayout panelOne;
	LinearLayout panelTwo;
	private GridView gridView;
	private Cursor levelCursor;
	/**
	 * Static, so the value is shared by all instances; setupLevel overwrites it for each board.
	 */
	private static int TILECOUNT = 48;
	static String logTag = "GameActivity";
	private MediaPlayer musicPlayer;
	/**
	 * 游戏界面状态文本框
	 */
	private TextView statusView;
	private LianLianKanCountDownTimer countDownTimer;
	/**当前时间限制 毫秒*/
	private int timeLimit = 3 * 60 * 1000; // 3分钟
	ProgressBar progressBar;
	SoundEffects soundManager;
	// 当前关卡;
	int curLevel;
	// 判断是否是从暂停中回来的,如果是失败就重来,否则失败了直接退出游戏
	boolean isPaused;
	
	boolean audioOn; // preference设置的音效开关
	private boolean musicOn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_layout);
		
		gridView = (GridView) this.findViewById(R.id.game_gridview);
		statusView = (TextView) this.findViewById(R.id.game_status);
		progressBar = (ProgressBar) this.findViewById(R.id.proBar);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 游戏重新恢复时,把isPause设置为false
		isPaused = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 接收传入的关卡数据
		curLevel = getIntent().getIntExtra("level", 0);
		// The board and timer are built before the preferences are read, so this happens on every
		// start.
		setupLevel(curLevel);
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		musicOn = prefs.getBoolean("backmusic", true);
		audioOn = prefs.getBoolean("gameAudio", true);
		if(audioOn){
			// The sound manager is created only when sound effects are on.
			soundManager = new SoundEffects(this);
		}
		if (musicOn) {
			try {
				AssetFileDescriptor afd = getAssets().openFd(
						"backgroundsound.mp3");
				musicPlayer = new MediaPlayer();
				musicPlayer.setDataSource(afd.getFileDescriptor(), afd
						.getStartOffset(), afd.getLength());
				// The descriptor is closed once the data source is set; prepare runs synchronously
				// before start.
				afd.close();
				musicPlayer.prepare();
				musicPlayer.start();
				musicPlayer.setLooping(true);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// 停止本activity的时候取消计时器,否则计时还在进行
		Log.v(logTag, "on stop called");
		countDownTimer.cancel();
		// The player is stopped and released only when music was on, since it is only created in
		// that case; the next onStart makes a new one if music is still on.
		if (musicPlayer != null) {
			musicPlayer.stop();
			musicPlayer.release();
			musicPlayer = null;
		}
	}

	/** 初始化关卡,包括计时器时间等等*/
	final void setupLevel(int level) {
		// 设置TILECOUNT
		if (level == 0) {
			// Levels 0, 3 and 4 get 48, 54 and 60 tiles with 3, 2 and 1 minutes. For example,
			// level 3 gives 54 tiles and 120000 ms. Any other level keeps the previous values.
			TILECOUNT = 48;
			timeLimit = 3 * 60 * 1000;
		}
		if (level == 3) {
			TILECOUNT = 54;
			timeLimit = 2 * 60 * 1000;
		}
		if (level == 4) {
			TILECOUNT = 60;
			timeLimit = 1 * 60 * 1000;
		}
		// The last board's cursor is closed before the new board replaces it.
		if (levelCursor != null) {
			levelCursor.close();
		}
		levelCursor = queryWords(level);
		GameGridAdapter adapter = new GameGridAdapter(this, levelCursor, TILECOUNT);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new LianLianKanCardClickListener(this));//设定点击事件
		
		// A new timer is created per board; onStop and onLevelWon cancel the current one.
		countDownTimer = new LianLianKanCountDownTimer(this,timeLimit ,statusView);
		countDownTimer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		isPaused = true; // 告诉游戏在从暂停中回来,不是挑战失败
		Log.v(logTag, "onPause called");
	}

// Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, 1, 0, "重新开始");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The superclass result is ignored and every item reports as handled.
		super.onOptionsItemSelected(item);
		if (item.getItemId() == 1) {
		// Stopping first cancels the old timer and frees the player, then starting rebuilds the
		// board at the same intent level.
		onStop();
		onStart();
		}
		return true;
	}

	public final void onLevelWon() {
		// Calling onPause here sets isPaused until the next onResume.
		onPause();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		TextView view = new TextView(this);
		builder.setTitle("胜利");
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45);
		view.setText("恭喜过关！");
		view.setTextColor(LianLianKanActivity.this.getResources().getColor(
				R.color.green));
		builder.setIcon(getResources().getDrawable(R.drawable.win_img));
		builder.setView(view);
		builder.setNegativeButton("返回",new LianLianKanExitListener(this));

		// Level 4 is the last one, so only the back button is offered there.
		if (curLevel != 4) {
			builder.setPositiveButton("下一关", new LianLianKanLevelListener(this));
		}
		builder.show();

		// The timer is cancelled after the dialog is shown so it cannot report a loss behind the
		// win dialog.
		countDownTimer.cancel();
	}
	
	public final void onLevelLost() {
		
		if(isPaused){
			// onDestroy here calls finish, closing the game instead of showing the loss dialog.
			onDestroy();
		}else{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		TextView view = new TextView(this);
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 45);
		view.setText("挑战失败！");
		view.setTextColor(LianLianKanActivity.this.getResources().getColor(
				R.color.green));
		builder.setIcon(getResources().getDrawable(R.drawable.lose_img));
		builder.setTitle("很不幸");
		builder.setView(view);
		builder.setPositiveButton("再来一遍", new LianLianKanRetryListener(this));
		builder.setNegativeButton("返回", new LianLianKanCloseListener(this));
		builder.show();
		}
	}
	
	
}
