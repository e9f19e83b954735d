/*
 * Robolectric tests that reach the kana study grid from the main screen and check its cells in
 * three modes, swipe paging between modes, taps that open the kana detail screen or only play a
 * sound, and the KanaResIds tables against database rows. Every test starts with openTable, then
 * drives views through the cell, tap and fling helpers. The mode is read from the static
 * StudyActivity.currentMode, and sounds are checked through the played list that AppTest supplies.
 */
package calbetra.tools.wushiyintu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import calbetra.tools.utilis.KanaResIds;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** J3 study table, J4 kana detail, and the data they read. */
public class StudyTest extends AppTest {

	/**
	 * Clicks the study button on a fresh main activity and returns the StudyActivity that the
	 * click started.
	 */
	private StudyActivity openTable() {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.studyIntent_button).performClick();
		return follow(main, StudyActivity.class);
	}

	private static String text(View cell, int id) {
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	/** A cell as the grid shows it, scrolled into view if need be. */
	private static View cell(GridView grid, int position) {
		// A null convertView makes the adapter build a new cell, so positions the grid has not
		// laid out can still be read.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static View tap(GridView grid, int position) {
		View cell = cell(grid, position);
		// The item id passed is 0; the grid's click listener gets the built cell and its position,
		// as a user tap would.
		grid.performItemClick(cell, position, 0);
		idle();
		return cell;
	}

	/** A horizontal fling from x0 to x1 through the view or activity that gets the touches. */
	private static void fling(View target, float x0, float x1) {
		long t = SystemClock.uptimeMillis();
		// The y stays 5 px above the target's bottom edge for every event, so the gesture is
		// purely horizontal and lands inside the view.
		float y = target.getHeight() - 5;
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		// Down, midpoint move and up arrive 20 ms apart, so fling(grid, 250, 50) moves 200 px left
		// in 40 ms.
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y, 0));
		idle();
	}

	@Test
	public void tableHasHeadersAndThreeModes() {
		StudyActivity study = openTable();
		GridView grid = study.findViewById(R.id.gridview);
		// With six columns, position p is at row p/6 and column p%6: 20 is row 3, column 2, the さ
		// row's い段 cell (shi); 67 is row 11, column 1 (ん). The other 17 cells are headers or
		// blanks.
		assertEquals(51 + 17, grid.getAdapter().getCount());
		assertEquals("", text(cell(grid, 0), R.id.grid1));
		assertEquals("あ段", text(cell(grid, 1), R.id.grid1));
		assertEquals("お段", text(cell(grid, 5), R.id.grid1));
		assertEquals("あ行", text(cell(grid, 6), R.id.grid1));
		assertEquals("わ行", text(cell(grid, 60), R.id.grid1));
		assertEquals("あ ア", text(cell(grid, 7), R.id.grid1));
		assertEquals("shi", text(cell(grid, 20), R.id.grid2));
		assertEquals("ん ン", text(cell(grid, 67), R.id.grid1));

		// Voiced mode has no header cells, since position 0 already holds が.
		study.findViewById(R.id.zhuoyin).performClick();
		idle();
		assertEquals(25, grid.getAdapter().getCount());
		assertEquals(5, grid.getNumColumns());
		assertEquals("が ガ", text(cell(grid, 0), R.id.grid1));
		assertEquals("浊音·半浊音", ((TextView) study.findViewById(R.id.status)).getText());

		// Position 29 is the last of 30 cells, filling ten rows of three.
		study.findViewById(R.id.aoyin).performClick();
		idle();
		assertEquals(30, grid.getAdapter().getCount());
		assertEquals(3, grid.getNumColumns());
		assertEquals("りょ リョ", text(cell(grid, 29), R.id.grid1));

		// Returning to the plain mode restores both the count and the column count.
		study.findViewById(R.id.qingyin).performClick();
		idle();
		assertEquals(68, grid.getAdapter().getCount());
		assertEquals(6, grid.getNumColumns());
	}

	@Test
	public void swipesStepThroughModesAndStopAtEnds() {
		StudyActivity study = openTable();
		GridView grid = study.findViewById(R.id.gridview);
		// A leftward fling (250 to 50) goes to the next mode and a rightward one to the previous;
		// at either end an extra fling keeps the mode and the grid.
		fling(grid, 250, 50);
		assertEquals(StudyActivity.MODE_VOICED, StudyActivity.currentMode);
		fling(grid, 250, 50);
		assertEquals(StudyActivity.MODE_YAO, StudyActivity.currentMode);
		fling(grid, 250, 50);
		assertEquals(StudyActivity.MODE_YAO, StudyActivity.currentMode);
		assertEquals(30, grid.getAdapter().getCount());
		fling(grid, 50, 250);
		fling(grid, 50, 250);
		assertEquals(StudyActivity.MODE_CLEAR, StudyActivity.currentMode);
		fling(grid, 50, 250);
		assertEquals(StudyActivity.MODE_CLEAR, StudyActivity.currentMode);
		assertEquals(68, grid.getAdapter().getCount());
	}

	@Test
	public void tapOpensDetailWithTextsImagesAndSounds() throws Exception {
		StudyActivity study = openTable();
		// Position 13 is row 2, column 1, the か cell, which is index 5 in the KanaResIds arrays.
		tap(study.findViewById(R.id.gridview), 13);
		AlphActivity alph = follow(study, AlphActivity.class);

		assertEquals("平假名  か", ((TextView) alph.findViewById(R.id.alph_text_hina)).getText().toString());
		assertEquals("片假名  カ", ((TextView) alph.findViewById(R.id.alph_text_kata)).getText().toString());
		assertEquals(KanaResIds.kanaDrawableIds[5], image(alph, R.id.bishun_hinaView));
		assertEquals(KanaResIds.kanaDrawableAltIds[5], image(alph, R.id.bishun_kataView));
		assertEquals("かさ", ((TextView) alph.findViewById(R.id.hinaWord_View)).getText().toString());
		assertEquals("カメラ", ((TextView) alph.findViewById(R.id.kataWord_View)).getText().toString());

		// The newest entry in played is the sound just triggered.
		alph.findViewById(R.id.voiceButton).performClick();
		assertEquals(raw(KanaResIds.allKanaIds[5]), played.get(played.size() - 1));
		int before = played.size();
		alph.findViewById(R.id.hinaWord_View).performClick();
		Field player = AlphActivity.class.getDeclaredField("player");
		player.setAccessible(true);
		// The private player field is read after the first word click so that player can still be
		// checked later.
		MediaPlayer first = (MediaPlayer) player.get(alph);
		alph.findViewById(R.id.kataWord_View).performClick();
		assertEquals(before + 2, played.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) player.get(alph)).getState());
		// The field now holds a STARTED player while the first one must reach END, so the second
		// click replaced it; two hours of main-looper time let the first one reach END.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}

	@Test
	public void tapOnlyPlaysSoundWhenAlphClickIsOn() {
		// commit() stores alphClick before the activity opens, so the tap below only plays the
		// kana sound and starts no activity.
		PreferenceManager.getDefaultSharedPreferences(
				org.robolectric.RuntimeEnvironment.getApplication()).edit().putBoolean("alphClick", true).commit();
		StudyActivity study = openTable();
		GridView grid = study.findViewById(R.id.gridview);
		tap(grid, 13);
		assertNull(shadowOf(study).getNextStartedActivity());
		assertEquals(raw(KanaResIds.kanaIdsPrimary[5]), played.get(played.size() - 1));

		study.findViewById(R.id.aoyin).performClick();
		idle();
		tap(grid, 29);
		// Cell 29 in this mode maps to index 105, the last of 106, so the 30 cells of this mode
		// take indices 76 to 105.
		assertEquals(raw(KanaResIds.allKanaIds[105]), played.get(played.size() - 1));
	}

	private static int image(AlphActivity alph, int view) {
		ImageView image = alph.findViewById(view);
		// 0 stands for no drawable, which the tests use to mean the kana has no stroke image.
		return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static String hiragana(AlphActivity alph) {
		// Drops the five-character prefix, three characters and two spaces, as in "平假名  か".
		return ((TextView) alph.findViewById(R.id.alph_text_hina)).getText().toString().substring(5);
	}

	@Test
	public void detailSwipesWrapAroundAll106Kana() {
		StudyActivity study = openTable();
		// Cell 7 is あ, index 0. The flings go to the decor view so that the whole screen's touch
		// handling gets them. A rightward fling wraps back to index 105 and a leftward one wraps
		// forward to 0.
		tap(study.findViewById(R.id.gridview), 7);
		AlphActivity alph = follow(study, AlphActivity.class);
		View screen = alph.getWindow().getDecorView();

		fling(screen, 50, 250);
		assertEquals("りょ", hiragana(alph));
		assertEquals(0, image(alph, R.id.bishun_hinaView));
		alph.findViewById(R.id.voiceButton).performClick();
		assertEquals(raw(KanaResIds.allKanaIds[105]), played.get(played.size() - 1));

		fling(screen, 250, 50);
		assertEquals("あ", hiragana(alph));
		assertEquals(KanaResIds.kanaDrawableIds[0], image(alph, R.id.bishun_hinaView));
		fling(screen, 250, 50);
		assertEquals("い", hiragana(alph));
	}

	@Test
	public void repeatedKanaAndLaterRowsHaveNoImages() {
		StudyActivity study = openTable();
		GridView grid = study.findViewById(R.id.gridview);
		tap(grid, 50); // や行 い段: the repeated い at position 36
		AlphActivity alph = follow(study, AlphActivity.class);
		assertEquals("い", hiragana(alph));
		assertEquals(0, image(alph, R.id.bishun_hinaView));
		assertEquals(0, image(alph, R.id.bishun_kataView));

		// A leftward fling moves on to index 37, which does have a hiragana image.
		fling(alph.getWindow().getDecorView(), 250, 50);
		assertEquals(KanaResIds.kanaDrawableIds[37], image(alph, R.id.bishun_hinaView));
	}

	@Test
	public void kanaResIdsResolveToEachKanasImageAndSound() {
		StudyActivity study = openTable();
		Resources res = study.getResources();
		Cursor rows = study.queryWords(4);
		// Each row's _id equals its cursor position, from 0 to 105, so one index serves both the
		// row and the KanaResIds arrays.
		assertEquals(106, rows.getCount());
		while (rows.moveToNext()) {
			int p = rows.getPosition();
			assertEquals(p, rows.getInt(rows.getColumnIndex("_id")));
			String romaji = rows.getString(rows.getColumnIndex("罗马字"));
			String sound = res.getResourceEntryName(KanaResIds.allKanaIds[p]);
			// The sound name uses ji and zu where the romaji has di and du, so a romaji "di"
			// expects voice_ji.
			assertEquals("voice_" + romaji.replace("di", "ji").replace("du", "zu"), sound);
			// Only the first 51 kana can have stroke images, and an id of 0 marks a kana without
			// one, such as index 36.
			if (p < 51 && KanaResIds.kanaDrawableIds[p] != 0) {
				assertEquals("bishun_hina_" + romaji, res.getResourceEntryName(KanaResIds.kanaDrawableIds[p]));
				assertEquals("bishun_kata_" + romaji, res.getResourceEntryName(KanaResIds.kanaDrawableAltIds[p]));
			}
		}
	}
}
