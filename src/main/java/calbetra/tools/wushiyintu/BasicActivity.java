/*
 * Base class for the app's screens. onCreate reads the ad-removal flag from the private file
 * "wushiyintu"; unless ads are removed, it sets up AppConnect and asks for the points balance.
 * Balances arrive through the UpdatePointsNotifier callbacks and are forwarded as messages to a
 * static handler. Touch events go to a gesture detector whose swipes call moveToLeft or
 * moveToRight, which subclasses override. Points stored under "jifen" in the "data" preferences
 * can buy ad removal for 300, and onDestroy posts an ad notification at most once per day of the
 * month.
 */
package calbetra.tools.wushiyintu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.waps.AdInfo;
import com.waps.AdView;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import calbetra.tools.database.DatabaseInstaller;
import calbetra.tools.database.WordDbHelper;
import calbetra.tools.utilis.AdDialogActivity;
import calbetra.tools.utilis.AppUtils;

/**
 * 所有具体Activity的共同父类
 */
public class BasicActivity extends Activity implements UpdatePointsNotifier {

	private static String logTag = "BasicActivity";

	/**
	 * Read once in onCreate, so removing ads takes effect only for activities created afterwards.
	 */
	protected Boolean adDeleted;

	public GestureDetector gestureDetector;

	/**
	 * Static and replaced in every onCreate, so points callbacks reach the handler of the most
	 * recently created activity.
	 */
	private static Handler handler;

	private MediaPlayer mediaPlayer;

	/**
	 * Game time limit in milliseconds; it defaults to LianLianKanActivity.maxGameTime and is
	 * updated by getTotalMinutes.
	 */
	private static long totalTime = LianLianKanActivity.maxGameTime;

	private LinearLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		
		// The handler is created before getPoints because the points callbacks send to it.
		handler = new BasicScoreHandler(this);

		adDeleted = isAdDeleted();

		if (!adDeleted) {
			AppConnect.getInstance(this);
			AppConnect.getInstance(this).initAdInfo();
			AppConnect.getInstance(this).getPoints(this);
		}
		initGestureDetector();

	}

	private boolean isAdDeleted() {
		Properties properties = new Properties();
		try {
			// A missing file leaves the properties empty, so the flag falls back to "false".
			properties.load(this.openFileInput("wushiyintu"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Boolean.valueOf gives true only for "true", ignoring case.
		return Boolean.valueOf(properties.getProperty("deleteAD", "false"));

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!adDeleted) {
			// The banner appears only on layouts that contain an AdLinearLayout view.
			adLayout = (LinearLayout) this.findViewById(R.id.AdLinearLayout);
			if (adLayout != null) {
				new AdView(this, adLayout).DisplayAd();
			}
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return gestureDetector.onTouchEvent(event);

	}

	protected final void initGestureDetector() {

		this.gestureDetector = new GestureDetector(new SwipeGestureListener(
				this));

	}

	/**
	 * These defaults return false so the fling is not handled; subclasses that page through
	 * content override both.
	 */
	public boolean moveToLeft() {

		Log.v(logTag, "move to left called");

		return false;
	}

	public boolean moveToRight() {

		Log.v(logTag, "move to right called");

		return false;
	}

	// 获取联连看最大允许游戏时间，供其它界面使用
	public static int getTotalMinutes(Context context) {

		Properties properties = new Properties();
		try {
			InputStream cfg = context.openFileInput("cfg");
			properties.load(cfg);
			cfg.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reads "totaltime" in milliseconds from the "cfg" file, falls back to the current value,
		// and stores the result; 300000 gives 5 minutes.
		totalTime = Long.valueOf(properties.getProperty("totaltime", totalTime
				+ ""));

		return (int) (totalTime / 60000);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		if (!adDeleted) {

			// Compares today's day of the month with the one stored under "day". The day is stored
			// only after a notification is posted, so when AdInfo is missing the next destroy
			// tries again.
			int day = new GregorianCalendar().get(Calendar.DAY_OF_MONTH);
			if (day != AppUtils.getIntPref(this, "data", "day")) {

				AdInfo adInfo = AppConnect.getInstance(this).getAdInfo();
				if (adInfo != null) {
					String text = adInfo.getAdName() + " "
							+ adInfo.getAdText() + " 赠 " + adInfo.getAdPoints()
							+ "积分";
					NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

					Notification notification = new Notification(
							R.drawable.icon, text,
							System.currentTimeMillis());
					notification.flags = Notification.FLAG_AUTO_CANCEL;

					Intent intent = new Intent(this, AdDialogActivity.class);
					// Tapping the notification opens AdDialogActivity for this ad id; notification
					// id 0 replaces any earlier one.
					intent.putExtra("id", adInfo.getAdId());
					intent.putExtra("pn", "积分");
					PendingIntent pendingIntent = PendingIntent.getActivity(
							this, 0, intent, 0);

					notification.setLatestEventInfo(this, adInfo.getAdName(),
							adInfo.getAdText() + " 赠 " + adInfo.getAdPoints()
									+ "积分", pendingIntent);
					notificationManager.notify(0, notification);

					AppUtils.putIntPref(this, "data", "day", day);
				}

			}

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu, menu);

		return true;
	}

	/** 通过查询Cursor获取数据库中的数据信息 */
	public final Cursor queryWords(Integer category) {

		// 安装数据库
		DatabaseInstaller installer = new DatabaseInstaller(this);
		// Installs the database on every call, then opens "wushiyintu.db" and queries it by
		// category.
		installer.installDatabase();

		WordDbHelper wordDbHelper = new WordDbHelper(this, "wushiyintu.db");
		Cursor cursor = wordDbHelper.queryByCategory(category);
		return cursor;

	}

	/**设置按钮点击事件的处理*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.m_options:

			startActivity(new Intent(BasicActivity.this,
					MyPreferenceActivity.class));
			break;

		case R.id.m_about:

			new AlertDialog.Builder(BasicActivity.this)
					.setMessage(R.string.text_about)
					.setPositiveButton("返回",
							new BasicCancelDialogListener(this)).show();

			break;

		case R.id.menu_moreApp:
			showDeleteAdDialog();
			break;

		case R.id.menu_advice:
			AppConnect.getInstance(this).showFeedback();

			break;

		case R.id.menu_moreAboutMe:
			AppConnect.getInstance(this).showMore(this);
			break;

		}

		// Every item, known or not, is reported as handled.
		return true;
	}

	private void showDeleteAdDialog() {
		int jifen = AppUtils.getIntPref(this, "data", "jifen");
		new AlertDialog.Builder(BasicActivity.this)
				.setTitle("去广告")
				.setMessage(
						getResources().getString(R.string.text_deleteAd)
								+ "\n当前积分为" + jifen + "分")
				.setPositiveButton("去广告", new BasicConfirmDialogListener(this))
				.setNeutralButton("免费获取积分", new BasicOffersListener(this))
				.setNegativeButton("返回", new BasicDialogCancelListener(this))
				.show();
	}

	protected final void removeAd() {
		int jifen = AppUtils.getIntPref(this, "data", "jifen");
		// Below 300 points a toast shows and the dialog reopens; otherwise 300 are deducted, so
		// 450 leaves 150. deleteAD=true is then written to "wushiyintu", MainActivity is started
		// and this activity finishes, so new screens read the flag.
		if (jifen < 300) {
			Toast.makeText(this, "当前积分数不足,去除广告失败!", Toast.LENGTH_SHORT).show();

			showDeleteAdDialog();

		} else {
			jifen = jifen - 300;
			AppUtils.putIntPref(this, "data", "jifen", jifen);
			Properties prop = new Properties();
			prop.put("deleteAD", "true");

			FileOutputStream outputStream;
			try {
				outputStream = this
						.openFileOutput("wushiyintu", MODE_PRIVATE);
				try {
					prop.store(outputStream, null);
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			Toast.makeText(this, "去除广告成功!游戏将返回主界面.", Toast.LENGTH_LONG).show();

			startActivity(new Intent(this, MainActivity.class));

			finish();
		}

	}

	// 播放按钮声音
	public final void playSound(int audioId) {

		// Each call creates a new MediaPlayer for the sound resource and attaches a completion
		// listener.
		mediaPlayer = MediaPlayer
				.create(getApplicationContext(), audioId);
		mediaPlayer.start();
		mediaPlayer
				.setOnCompletionListener(new BasicPlaybackCompletionListener(this));

	}

	@Override
	public void getUpdatePoints(String currencyName, int points) {

		// The whole reported balance is spent on the server and forwarded as message 0 with the
		// count in arg1, so 120 points gives spendPoints(120) and arg1 120. Any pending message 0
		// is dropped first, so only the latest count stays queued.
		if (points > 0) {
			AppConnect.getInstance(this).spendPoints(points, this);
			handler.removeMessages(0);
			Message message = new Message();
			message.what = 0;
			message.arg1 = points;
			handler.sendMessage(message);
		}

	}

	@Override
	public void getUpdatePointsFailed(String note) {

		// Failures go out as message 1 with the note as its object, after any pending message 0 is
		// dropped.
		handler.removeMessages(0);
		Message message = handler.obtainMessage(1, note);
		handler.sendMessage(message);

	}

}
