/*
 * Follows the app's points in shared preference "jifen" of file "data": the points service's
 * balance (set by AppTest.setServiceBalance) is moved into them, and they pay for removing ads. It
 * also serves ad details and screenshots from a local HttpServer that the service is pointed at
 * through the waps.server system property, and runs the game-time service with a short time limit
 * stored in its cfg file.
 */
package calbetra.tools.wushiyintu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import calbetra.tools.utilis.AdDialogActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** J10 points, J11 remove ads, J14 ads, J15 game time. */
public class PointsTest extends AppTest {

	/**
	 * Returns 0 when no points were ever stored.
	 */
	private static int jifen(Context context) {
		return context.getSharedPreferences("data", 0).getInt("jifen", 0);
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void serviceBalanceIsSpentIntoLocalPoints() throws Exception {
		setServiceBalance(120);
		MainActivity main = start(MainActivity.class, new Intent());
		// 120 on the service becomes 120 local points at startup, and the balance is spent, so
		// opening another screen adds nothing.
		assertEquals(120, jifen(main));
		assertEquals("当前积分数增加  120\n当前金币数为 120", ShadowToast.getTextOfLatestToast());

		main.findViewById(R.id.gameIntent_btn).performClick();
		follow(main, GameSelectActivity.class);
		assertEquals(120, jifen(main));

		main.getUpdatePointsFailed("网络错误");
		// The failure callback posts its toast to the main looper, so idle runs it before the
		// check.
		idle();
		assertEquals("更新积分失败:\n网络错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removeAdsCosts300Points() {
		MainActivity main = start(MainActivity.class, new Intent());
		// 299 is one below the 300 the removal costs, so it fails, shows a new dialog, and leaves
		// the points unchanged.
		main.getSharedPreferences("data", 0).edit().putInt("jifen", 299).commit();
		shadowOf(main).clickMenuItem(R.id.menu_moreApp);
		AlertDialog first = dialog();
		assertTrue(shadowOf(first).getMessage().toString().endsWith("当前积分为299分"));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("当前积分数不足,去除广告失败!", ShadowToast.getTextOfLatestToast());
		assertNotSame(first, dialog());
		assertEquals(299, jifen(main));

		press(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("/offers"));

		main.getSharedPreferences("data", 0).edit().putInt("jifen", 300).commit();
		shadowOf(main).clickMenuItem(R.id.menu_moreApp);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, jifen(main));
		// With exactly 300 the points drop to 0 and MainActivity restarts itself, the new one
		// without an ad view.
		assertTrue(main.isFinishing());
		MainActivity again = follow(main, MainActivity.class);
		assertEquals(0, ((LinearLayout) again.findViewById(R.id.AdLinearLayout)).getChildCount());
	}

	@Test
	public void adNotificationOnceADayOpensDetailWithScreenshots() throws Exception {
		// Port 0 lets the system choose a free port; every path answers with the app icon's bytes,
		// which serve as both screenshots.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		});
		server.start();
		System.setProperty("waps.server", "http://localhost:" + server.getAddress().getPort());
		try {
			// Destroying the select screen posts one ad notification; starting and destroying
			// MainActivity afterwards posts none.
			Robolectric.buildActivity(GameSelectActivity.class).setup().destroy();
			assertEquals(1, shadowOf(notifications()).size());
			Notification notification = shadowOf(notifications()).getNotification(0);
			notifications().cancelAll();
			Robolectric.buildActivity(MainActivity.class).setup().destroy();
			assertEquals(0, shadowOf(notifications()).size());

			Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
			AdDialogActivity detail = start(AdDialogActivity.class, tap);
			assertEquals("日语单词卡", ((TextView) detail.findViewById(R.id.detail_title)).getText().toString());
			assertEquals("赠50积分", ((TextView) detail.findViewById(R.id.detail_points)).getText().toString());
			ImageView second = detail.findViewById(R.id.detail_image2);
			// Screenshots come over real sockets, so the loop sleeps and drains the main looper,
			// up to 100 × 50 ms = 5 s.
			for (int i = 0; i < 100 && second.getDrawable() == null; i++) {
				Thread.sleep(50);
				idle();
			}
			assertNotNull(((ImageView) detail.findViewById(R.id.detail_image1)).getDrawable());
			assertNotNull(second.getDrawable());

			detail.findViewById(R.id.detail_downButton1).performClick();
			assertTrue(shadowOf(detail).getNextStartedActivity().getDataString().endsWith("/download?id=1"));
			// An unknown ad id makes the detail screen finish at once.
			assertTrue(start(AdDialogActivity.class, new Intent().putExtra("id", "2")).isFinishing());
		} finally {
			System.clearProperty("waps.server");
			server.stop(0);
		}
	}

	@Test
	public void gameTimeServiceStopsAt15MinutesAndNotifiesWhenFull() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// With no cfg file the total is 20 minutes.
		assertEquals(20, BasicActivity.getTotalMinutes(app));
		Properties cfg = new Properties();
		// 900000 ms is 15 minutes, and the service stops itself without a notification; the wait
		// is polled up to 5 s.
		cfg.put("totaltime", "900000");
		try (FileOutputStream out = app.openFileOutput("cfg", 0)) {
			cfg.store(out, null);
		}
		ServiceController<GameTimePlusService> controller = Robolectric.buildService(GameTimePlusService.class);
		GameTimePlusService service = controller.create().get();
		for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(0, shadowOf(notifications()).size());

		// A message with arg0 = 1 is handled directly; its notification opens MainActivity with
		// fromNoti, which MainTest shows cancels it.
		android.os.Message full = service.handler.obtainMessage();
		full.getData().putInt("arg0", 1);
		service.handler.handleMessage(full);
		Intent tap = shadowOf(shadowOf(notifications()).getNotification(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("fromNoti", false));
	}
}
