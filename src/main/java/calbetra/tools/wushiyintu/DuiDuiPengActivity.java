/*
 * Runs a tile-matching game in a full-screen WordMatchView, with looping background music and
 * sound effects that follow the default shared preferences each time the activity resumes. When a
 * nonzero level was saved under "data", onCreate asks whether to continue, and the dialog
 * listeners then build the view. showLevelPassedDialog and onGameLost are the public entry points
 * for a passed or lost level. Each offers its choices through listeners that call back into
 * startLevel, saveAndExit and similar methods. saveAndExit stores currentLevel and the view's
 * start score so a later launch can offer to resume.
 */
package calbetra.tools.wushiyintu;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import calbetra.tools.utilis.AppUtils;
import calbetra.tools.utilis.SoundEffects;
import calbetra.tools.utilis.WordMatchView;

public class DuiDuiPengActivity extends BasicActivity{
	/**
	 * Read by initGameView, saveAndExit, the restart-this-round menu item and the last-level check
	 * in showLevelPassedDialog.
	 */
	int currentLevel = 1;//游戏开始时的关卡数
	
	private MediaPlayer musicPlayer;
	private boolean isMusicOn;
	private boolean isAudioOn;
	private SoundEffects soundManager;
	WordMatchView gameView;
	Display display;
	private boolean isGameOver;
	/**
	 * Loaded once in onCreate; a value of 0 skips the resume prompt and starts a new game at once.
	 */
	int savedLevel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     // Captured before any view is built, because initGameView and startLevel size the
	     // WordMatchView from its width and height.
	     display = this.getWindowManager().getDefaultDisplay(); 
	    
	    savedLevel = AppUtils.getIntPref(this, "data", "level");
	    	
	    soundManager = new SoundEffects(this);
		// Created here but not started; onResume starts it only when the music preference is on.
		musicPlayer = MediaPlayer.create(this, R.raw.song_ddp);
		musicPlayer.setLooping(true);
		musicPlayer.setOnErrorListener(new DuiDuiPengPlayerErrorListener(this));
		//判断是否是继续游戏
		if(savedLevel != 0){
			// On this branch onCreate builds no view itself; the resume or restart listener chosen
			// in the dialog does.
			new AlertDialog.Builder(this)
			.setMessage("是否继续上一次的游戏?")
			.setPositiveButton("继续游戏 ", new DuiDuiPengResumeListener(this))
			.setNegativeButton("开始新游戏 ", new DuiDuiPengRestartListener(this)).show();
		}
		else{
			initGameView();
		}
	}
	
	/**
	 * Builds the view at currentLevel with the constructor that takes no score, unlike startLevel.
	 */
	final void initGameView()
	{
		
		gameView = new WordMatchView(this,display.getWidth(),display.getHeight(),currentLevel);
		setContentView(gameView);
		
	}
//以下用于加载播放音乐
	/**
	 * 重新创建musicPlayer
	 */
	protected final void createMusicPlayer(){
		// Unlike onCreate, this sets neither looping nor the error listener on the new player.
		musicPlayer = MediaPlayer.create(DuiDuiPengActivity.this, R.raw.song_ddp);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		isMusicOn = prefs.getBoolean("backmusic", true);
		 isAudioOn = prefs.getBoolean("gameAudio", true);
		
		//消除音效设置
		if(!isAudioOn){
			// The two checks together make the mute state match the gameAudio preference on every
			// resume, in both directions.
			soundManager.setMuted(true);
		}
		if(isAudioOn){
			soundManager.setMuted(false);
		}
		//判断音乐
		if(musicPlayer == null)
		{
			musicPlayer = MediaPlayer.create(DuiDuiPengActivity.this, R.raw.song_ddp);
		}
		if(isMusicOn)
		{
			
			// onPause only pauses the player, so starting it here resumes the song from where it
			// stopped.
			musicPlayer.start();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		musicPlayer.release();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		musicPlayer.pause();
	}
	
	
// Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 1 to 4 are the ones onOptionsItemSelected dispatches on.
		menu.add(0, 1, 0, "从头开始").setIcon(android.R.drawable.ic_menu_revert);
		// The "restart this round" item is added only while the game is not lost; onGameLost sets
		// isGameOver, which nothing shown here clears, and has the menu built again.
		if(!isGameOver)
			{
			menu.add(0, 2, 1, "重新开始本局").setIcon(android.R.drawable.ic_menu_revert);
			}
		menu.add(0, 3, 2, "保存退出");
		menu.add(0, 4, 3, "增加分数");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		//从头开始游戏;
		if(item.getItemId() == 1)
		{
			// Starts over at level 1 with a score of 500.
			startLevel(1, 500);
		}
		else if(item.getItemId() == 2)
		{
			int txtScore = gameView.getStartScore(); //重开始时当前分不变
			startLevel(currentLevel,txtScore);
		}else{
			// Items 3 and 4 run their action and then fall through to the superclass, whose result
			// is returned.
			if(item.getItemId() == 3)
			{
				saveAndExit();
			}
		if(item.getItemId() == 4){
			showExchangeDialog();
		}
			flag = super.onOptionsItemSelected(item);
		}
		return flag;
	}
	/**保存游戏进度并退出游戏
	 */
	final void 	saveAndExit() 
	{
		AppUtils.putIntPref(this, "data", "level", currentLevel);
		
		// The view's start score is stored, the same value the restart-this-round item reuses.
		int score = gameView.getStartScore();
		AppUtils.putIntPref(this, "data", "scores_ddp", score);
		Toast.makeText(this, "保存游戏成功: "+"第"+currentLevel+"关, "+score +"分", Toast.LENGTH_LONG).show();
		finish();
	}
	/**以指定关卡和分数开始游戏*/
	public final void startLevel(int level, int score){
	// Each call replaces the content view with a fresh WordMatchView; currentLevel is not changed
	// here.
	gameView = new WordMatchView(this,display.getWidth(),display.getHeight(),level,score);
	setContentView(gameView);
	}
	/**对话框提醒用户过关了,并且接受用户选择
	 * 分别对应  开始新关卡,退出,重新开始本关
	 */
	public final void showLevelPassedDialog(int score)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("过关了!!");
		// Level 9 is treated as the last one: the message changes and no next-level button is
		// added.
		if(currentLevel == 9){
			builder.setMessage("恭喜你已通过所有关卡,你是最棒的!!\n感谢您对本软件的支持");
		}else
		builder.setMessage("恭喜您顺利通关本关,还想挑战下一关吗?")
		.setPositiveButton("进入下一关", new DuiDuiPengNextLevelListener(this, score));
		
		// The exit and replay buttons are added whether or not the last level was reached.
		builder.setNeutralButton("保存退出",new DuiDuiPengPassedExitListener(this))
		.setNegativeButton("重新开始本局", new DuiDuiPengScoreReplayListener(this)).show();
	}

	public final SoundEffects getSoundManager() {
		return soundManager;
	}
	
	public final void onGameLost()
	{
		  isGameOver = true;
		  // Rebuilding the menu drops the restart-this-round item now that isGameOver is set.
		  invalidateOptionsMenu();
		Toast.makeText(this, "game lose!",Toast.LENGTH_LONG).show();
		soundManager.playSound(1); //游戏结束
		//对话框提示用户失败,并提供重新开始、从头开始、保存退出等选项
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("挑战失败");
				builder.setMessage("很不幸,您输了.")
				.setPositiveButton("重新开始本局", new DuiDuiPengScoreRetryListener(this));
				
				builder.setNeutralButton("从头开始",new DuiDuiPengStartOverListener(this))
				.setNegativeButton("保存并退出", new DuiDuiPengLostExitListener(this)).show();
	}
	/**调用对话框显示玩家当前积分并且询问玩家是否兑换
	 */
	public final void showExchangeDialog() {
		// The stored points are only shown here; exchangePoints reads them again when the player
		// confirms.
		int jifen = AppUtils.getIntPref(this, "data", "jifen");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("游戏分数兑换");
		builder.setMessage(getResources().getString(R.string.text_Exchange_GamePoints) + "\n" + 
					"当前您的积分数为 "+jifen +"分")
				.setPositiveButton("兑换分数", new DuiDuiPengExchangeListener(this));
		builder.setNegativeButton("免费获取积分", new DuiDuiPengOffersListener(this)).show();
		
	}
	/**根据玩家积分兑换相应的游戏分数
	 * 当玩家选择兑换分数时调用,并在兑换结束后显示提示
	 */
	protected final void exchangePoints()
	{
		int jifen = AppUtils.getIntPref(this, "data", "jifen");
		// With no points (zero or less), the toast explains and the dialog is shown again.
		if(jifen <= 0)
		{
			AppUtils.showToast(this, "兑换失败,当前积分为0!",false);
			showExchangeDialog();
		}else{
			// Each point adds 5 to the current score. For example, 12 points on a score of 300
			// gives 360.
			int newScore =  jifen * 5 + gameView.getScore();	
			gameView.setScore(newScore);
		
			// The points are cleared once added, so a second exchange finds 0 until more are
			// earned.
			AppUtils.putIntPref(this, "data", "jifen", 0);
			AppUtils.showToast(this, "兑换成功当前游戏分数为 "+newScore+"分,退出游戏时请保存以免丢失游戏分数", true);
				}
		
	}
}
