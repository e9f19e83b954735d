package calbetra.tools.wushiyintu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.waps.AppConnect;

import calbetra.tools.database.DatabaseInstaller;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Host setup shared by the tests: media the host can play, and an unpaid points service. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** Every media source that a MediaPlayer was given, in order. */
	protected final List<DataSource> played = new ArrayList<>();

	@Before
	public void host() throws Exception {
		// An hour long: the host's looping playback gets slower with every pass.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(3600000, 0);
		});
		setServiceBalance(0);
		// A fresh install: the app keeps its database at a fixed path outside the host's data dir.
		new File(DatabaseInstaller.dbDirectory + "wushiyintu.db").delete();
	}

	/** Sets the points the stand-in service holds: test code only, the app never raises it. */
	protected static void setServiceBalance(int points) throws Exception {
		Field field = AppConnect.class.getDeclaredField("points");
		field.setAccessible(true);
		field.setInt(AppConnect.getInstance(RuntimeEnvironment.getApplication()), points);
	}

	protected static DataSource raw(int id) {
		return DataSource.toDataSource("android.resource://calbetra.tools.wushiyintu/" + id);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
		idle();
		return activity;
	}

	protected static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/** Starts the activity that the given one asked to start. */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(cls.getName(), next.getComponent().getClassName());
		return start(cls, next);
	}
}
