/*
 * Starts the main screen in Robolectric through AppTest.start and checks what its buttons, menu
 * and launch intent lead to. Each test reads what the screen asked for from shadows, such as the
 * next started activity or service, and starts that activity with follow when its content matters,
 * so nothing runs beyond what the assertions need.
 */
package calbetra.tools.wushiyintu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J1 start, J2 game rules, J8 settings, J9 about, J13 feedback and more apps. */
public class MainTest extends AppTest {

	@Test
	public void launcherOpensMainScreenAndStartsGameTimeService() {
		Context app = RuntimeEnvironment.getApplication();
		// The manifest's launcher intent must name MainActivity, as StartApp relies on the same
		// lookup.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = start(MainActivity.class, launch);

		for (int id : new int[] { R.id.imageStar, R.id.InstIntent_btn, R.id.studyIntent_button,
				R.id.gameIntent_btn, R.id.ddpBtn }) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
		// A fresh install has not paid to remove ads, so the ad container holds its one ad view;
		// PointsTest checks it empties after removal.
		assertEquals(1, ((LinearLayout) main.findViewById(R.id.AdLinearLayout)).getChildCount());
		// The game-time service is only recorded as started, not run; PointsTest builds it
		// directly.
		assertEquals(GameTimePlusService.class.getName(),
				shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void openedFromNotificationCancelsIt() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification id 0 stands for the app's own; starting with the fromNoti extra must cancel
		// it.
		nm.notify(0, new Notification());
		start(MainActivity.class, new Intent().putExtra("fromNoti", true));
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void rulesShowInstructionText() {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.InstIntent_btn).performClick();
		InstructionActivity rules = follow(main, InstructionActivity.class);
		WebView web = (WebView) shadowOf(rules).getContentView();
		assertEquals("file:///android_asset/instruction.txt", shadowOf(web).getLastLoadedUrl());
		assertEquals(R.drawable.mainbackground, shadowOf(web.getBackground()).getCreatedFromResId());
	}

	@Test
	public void settingsAreStoredAndReadByStudyTable() {
		MainActivity main = start(MainActivity.class, new Intent());
		shadowOf(main).clickMenuItem(R.id.m_options);
		MyPreferenceActivity settings = follow(main, MyPreferenceActivity.class);
		assertTrue(((CheckBoxPreference) settings.findPreference("backmusic")).isChecked());
		assertTrue(((CheckBoxPreference) settings.findPreference("gameAudio")).isChecked());
		CheckBoxPreference click = (CheckBoxPreference) settings.findPreference("alphClick");
		assertFalse(click.isChecked());
		// Checking the box writes the shared preference at once, and StudyActivity reads it when
		// it is created, so the new value shows in alphaClickEnabled.
		click.setChecked(true);

		main.findViewById(R.id.studyIntent_button).performClick();
		StudyActivity study = follow(main, StudyActivity.class);
		assertTrue(study.alphaClickEnabled);
	}

	@Test
	public void aboutShowsText() {
		MainActivity main = start(MainActivity.class, new Intent());
		shadowOf(main).clickMenuItem(R.id.m_about);
		assertEquals(main.getString(R.string.text_about), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void feedbackAndMoreAppsGoToAdService() {
		MainActivity main = start(MainActivity.class, new Intent());
		shadowOf(main).clickMenuItem(R.id.menu_advice);
		// Only the path end is checked, since the service host comes from configuration.
		assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("/feedback"));
		shadowOf(main).clickMenuItem(R.id.menu_moreAboutMe);
		assertTrue(shadowOf(main).getNextStartedActivity().getDataString().endsWith("/more"));
	}
}
