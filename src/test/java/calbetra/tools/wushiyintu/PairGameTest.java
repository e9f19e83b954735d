/*
 * Plays the pair game, reached from the main screen through the level select screen. Tiles are
 * read from the GridView's child views, whose ViewHolder tags give each tile's kana id and script;
 * a pair is the same id in the other script, and a cleared tile turns invisible. Taps go through
 * performItemClick, and the countdown is driven by advancing the main looper's clock with idleFor.
 */
package calbetra.tools.wushiyintu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;

import calbetra.tools.utilis.ViewHolder;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** J5 game choice and sound switches, J6 the pair game. */
public class PairGameTest extends AppTest {

	private GameSelectActivity select;

	/**
	 * Keeps the select screen in the select field, because tests click its other level and sound
	 * buttons after the game has started.
	 */
	private LianLianKanActivity openLevel(int button) {
		MainActivity main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.gameIntent_btn).performClick();
		select = follow(main, GameSelectActivity.class);
		select.findViewById(button).performClick();
		return follow(select, LianLianKanActivity.class);
	}

	private static GridView grid(LianLianKanActivity game) {
		return game.findViewById(R.id.game_gridview);
	}

	/**
	 * Child index equals adapter position only while the grid is not scrolled; show() handles a
	 * board taller than the screen.
	 */
	private static ViewHolder tile(GridView grid, int i) {
		return (ViewHolder) grid.getChildAt(i).getTag();
	}

	private static void tap(GridView grid, int i) {
		grid.performItemClick(grid.getChildAt(i), i, 0);
	}

	/** The tile that matches tile i: same kana, other script. */
	private static int partner(GridView grid, int i) {
		for (int j = 0; j < grid.getChildCount(); j++) {
			if (grid.getChildAt(j).getVisibility() == View.VISIBLE && tile(grid, j).id == tile(grid, i).id
					&& tile(grid, j).ishina != tile(grid, i).ishina) {
				return j;
			}
		}
		return -1;
	}

	private static void clearAll(GridView grid) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i).getVisibility() == View.VISIBLE) {
				// The partner is found before tapping, since tapping i clears it and it is then
				// skipped as invisible.
				int j = partner(grid, i);
				tap(grid, i);
				tap(grid, j);
			}
		}
		// The last match posts the win dialog; idling the looper lets it show before the caller
		// reads it.
		idle();
	}

	private static void wait(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void levelButtonsAndSoundSwitches() {
		LianLianKanActivity game = openLevel(R.id.level2Btn);
		// Buttons map to level values: level1Btn sends 0, level2Btn sends 3, level3Btn sends 4.
		assertEquals(3, game.getIntent().getIntExtra("level", -1));
		select.findViewById(R.id.level1Btn).performClick();
		assertEquals(0, shadowOf(select).getNextStartedActivity().getIntExtra("level", -1));
		select.findViewById(R.id.level3Btn).performClick();
		assertEquals(4, shadowOf(select).getNextStartedActivity().getIntExtra("level", -1));

		assertNotNull(game.soundManager);
		assertFalse(played.isEmpty());

		select.findViewById(R.id.backmusicBtn).performClick();
		select.findViewById(R.id.audioBtn).performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(select).getBoolean("backmusic", true));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(select).getBoolean("gameAudio", true));
		// With both sounds off, starting a level must give no MediaPlayer a new source and create
		// no sound manager, yet matching still works.
		int before = played.size();
		select.findViewById(R.id.level1Btn).performClick();
		game = follow(select, LianLianKanActivity.class);
		assertEquals(before, played.size());
		assertNull(game.soundManager);
		GridView grid = grid(game);
		int other = partner(grid, 0);
		tap(grid, 0);
		tap(grid, other);
		assertEquals(View.INVISIBLE, grid.getChildAt(other).getVisibility());

		select.findViewById(R.id.audioBtn).performClick();
		// The audio button toggles, so a second press turns game sound back on.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(select).getBoolean("gameAudio", false));
	}

	@Test
	public void pairsOfBothScriptsClearToWinAndNextLevel() {
		LianLianKanActivity game = openLevel(R.id.level1Btn);
		GridView grid = grid(game);
		// Level 0 deals 48 tiles, 24 in each script, and every tile has a partner.
		assertEquals(48, grid.getChildCount());
		int hina = 0;
		for (int i = 0; i < 48; i++) {
			assertNotEquals(-1, partner(grid, i));
			hina += tile(grid, i).ishina ? 1 : 0;
		}
		assertEquals(24, hina);

		tap(grid, 0);
		tap(grid, partner(grid, 0));
		assertEquals(View.INVISIBLE, grid.getChildAt(0).getVisibility());
		// A single match must not end the game.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		clearAll(grid);
		AlertDialog won = dialog();
		assertEquals("胜利", shadowOf(won).getTitle());
		press(AlertDialog.BUTTON_POSITIVE);
		// The win dialog's positive button moves from level 0 to 3 with 54 tiles, then to 4 with
		// 60; at level 4 it is hidden.
		assertEquals(3, game.curLevel);
		idle();
		assertEquals(54, grid(game).getChildCount());
		clearAll(grid(game));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(4, game.curLevel);
		idle();
		assertEquals(60, grid(game).getChildCount());
		clearAll(grid(game));
		assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
	}

	@Test
	public void wrongPairsAndSameScriptDoNotMatch() {
		LianLianKanActivity game = openLevel(R.id.level1Btn);
		GridView grid = grid(game);
		int other = 1;
		// Looks for the first tile whose kana differs from tile 0, so the tap is a wrong pair.
		while (tile(grid, other).id == tile(grid, 0).id) {
			other++;
		}
		tap(grid, 0);
		assertEquals(R.drawable.gamegridclicked_style,
				shadowOf(grid.getChildAt(0).getBackground()).getCreatedFromResId());
		tap(grid, other);
		assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, grid.getChildAt(other).getVisibility());
		assertEquals(R.drawable.gamegrid_style,
				shadowOf(grid.getChildAt(0).getBackground()).getCreatedFromResId());
		// A failed pair resets the selection to -1 and both tiles' backgrounds to the plain style.
		assertEquals(-1, game.firstTileIndex);

		// the same kana in the same script: a tile of the first half and a copy made for the test
		View copy = grid.getAdapter().getView(0, null, grid);
		tap(grid, 0);
		// The copy comes from the adapter for position 0, so it holds tile 0's kana in the same
		// script; clicking it as position 47 must not clear tile 0.
		grid.performItemClick(copy, 47, 0);
		assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());

		// tapping the chosen tile again only deselects it
		tap(grid, 0);
		tap(grid, 0);
		assertEquals(-1, game.firstTileIndex);
		tap(grid, partner(grid, 0));
		tap(grid, 0);
		assertEquals(View.INVISIBLE, grid.getChildAt(0).getVisibility());
	}

	@Test
	public void countdownLosesAtEachLevelsLimit() {
		LianLianKanActivity game = openLevel(R.id.level3Btn);
		wait(30);
		int progress = ((ProgressBar) game.findViewById(R.id.proBar)).getProgress();
		// Level 4 counts down 60 seconds: after 30 the bar stands near half, allowing for timer
		// ticks, and the lost dialog appears only after 61.
		assertTrue(String.valueOf(progress), progress >= 45 && progress <= 55);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		wait(31);
		assertEquals("很不幸", shadowOf(dialog()).getTitle());
		press(AlertDialog.BUTTON_POSITIVE);
		// Replaying after a loss deals the same level's 60 tiles again.
		assertEquals(60, grid(game).getAdapter().getCount());
		// Clearing recorded dialogs makes dialog() return the next lost dialog instead of the old
		// one.
		ShadowAlertDialog.reset();
		wait(61);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());

		ShadowAlertDialog.reset();
		game = openLevel(R.id.level1Btn);
		// Level 0 allows between 170 and 181 seconds: no dialog at 170, the lost dialog by 181.
		wait(170);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		wait(11);
		assertEquals("很不幸", shadowOf(dialog()).getTitle());
	}

	@Test
	public void menuRestartDealsNewBoardAndTime() {
		LianLianKanActivity game = openLevel(R.id.level1Btn);
		Object first = grid(game).getAdapter();
		wait(170);
		shadowOf(game).clickMenuItem(1);
		idle();
		// Menu item 1 deals a new adapter and restarts the clock: 170 s before plus 170 s after
		// pass the level-0 limit in total, yet no loss shows.
		assertNotSame(first, grid(game).getAdapter());
		assertEquals(48, grid(game).getChildCount());
		wait(170);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// music turned off after it played: players used after release throw, as on a device
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
		try {
			shadowOf(game).clickMenuItem(1);
			PreferenceManager.getDefaultSharedPreferences(game).edit().putBoolean("backmusic", false).commit();
			shadowOf(game).clickMenuItem(1);
			shadowOf(game).clickMenuItem(1);
		} finally {
			System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
		}
		assertEquals(48, grid(game).getAdapter().getCount());
	}

	/** Scrolls the board a row at a time until tile p shows, and returns it. */
	private static View show(GridView grid, int p) {
		// Scrolls by one row height, the first child's height, until p is on screen; the child
		// index is then p minus the first visible position.
		int row = grid.getChildAt(0).getHeight();
		while (p > grid.getLastVisiblePosition()) {
			grid.scrollListBy(row);
		}
		while (p < grid.getFirstVisiblePosition()) {
			grid.scrollListBy(-row);
		}
		return grid.getChildAt(p - grid.getFirstVisiblePosition());
	}

	@Test
	@Config(qualifiers = "h240dp")
	public void boardTallerThanScreenDealsItsOwnPairsAndWinsOnTheLast() {
		LianLianKanActivity game = openLevel(R.id.level1Btn);
		shadowOf(game).clickMenuItem(1);
		idle();
		GridView grid = grid(game);
		assertTrue(grid.getChildCount() < 48);
		ViewHolder[] tiles = new ViewHolder[48];
		for (int i = 0; i < 48; i++) {
			// Tags are read while each tile shows, since scrolling recycles child views and their
			// tags change.
			tiles[i] = (ViewHolder) show(grid, i).getTag();
		}
		for (int i = 0; i < 48; i++) {
			if (tiles[i] != null) {
				int j = i + 1;
				// Searches only later tiles for the partner; a null entry marks a tile already
				// matched.
				while (j < 48 && (tiles[j] == null || tiles[j].id != tiles[i].id || tiles[j].ishina == tiles[i].ishina)) {
					j++;
				}
				assertTrue("no partner for tile " + i, j < 48);
				// No dialog may appear before the last pair, even though most tiles are off screen
				// while matching.
				assertNull(ShadowAlertDialog.getLatestAlertDialog());
				grid.performItemClick(show(grid, i), i, 0);
				grid.performItemClick(show(grid, j), j, 0);
				tiles[i] = tiles[j] = null;
			}
		}
		assertEquals("胜利", shadowOf(dialog()).getTitle());
	}
}
