/*
 * Drives the match-three game, reached from the main screen's ddpBtn, through its menu, dialogs
 * and real touch events. The helpers read WordMatchView's private cells array by reflection,
 * overwrite cards with known kana and spellings, and turn cell indexes into screen points with the
 * same geometry the view uses. settle advances the main looper two seconds so swaps, clears and
 * falls finish before anything is checked. The score checks follow from the assertions: each swap
 * costs 20, each cleared line adds 120, and each exchanged point adds 5.
 */
package calbetra.tools.utilis;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ViewGroup;

import calbetra.tools.wushiyintu.AppTest;
import calbetra.tools.wushiyintu.DuiDuiPengActivity;
import calbetra.tools.wushiyintu.MainActivity;
import calbetra.tools.wushiyintu.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** J7 the match-three game, J12 adding score from points. */
public class MatchThreeTest extends AppTest {

	private MainActivity main;
	private DuiDuiPengActivity game;

	/**
	 * Sets both main and game; view(), cells() and the menu clicks all read game, so every test
	 * must set it before using them.
	 */
	private DuiDuiPengActivity open() {
		main = start(MainActivity.class, new Intent());
		main.findViewById(R.id.ddpBtn).performClick();
		game = follow(main, DuiDuiPengActivity.class);
		return game;
	}

	/**
	 * The game view is taken as the first child of the content frame, which holds only while the
	 * activity sets the WordMatchView itself as its content view.
	 */
	private WordMatchView view() {
		return (WordMatchView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private BoardCell[] cells() throws Exception {
		Field field = WordMatchView.class.getDeclaredField("cells");
		field.setAccessible(true);
		return (BoardCell[]) field.get(view());
	}

	private static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** A settled board at 500 points on which every cell holds another kana, so nothing matches. */
	private BoardCell[] plainBoard() throws Exception {
		settle();
		view().setScore(500);
		BoardCell[] cells = cells();
		// Kana index i in cell i gives each of the 48 cells a different kana, so no three cards in
		// a line can share one and nothing clears on its own.
		for (int i = 0; i < cells.length; i++) {
			put(i, i, 0);
		}
		return cells;
	}

	/**
	 * The text "kana/variant" labels the card by its values; the card replaces whatever cell index
	 * held, without animation or a match check.
	 */
	private void put(int index, int kana, int variant) throws Exception {
		WordCard card = new WordCard(view());
		card.rowIndex = kana;
		card.variant = variant;
		card.text = kana + "/" + variant;
		cells()[index].card = card;
	}

	private Display display() {
		return game.getWindowManager().getDefaultDisplay();
	}

	/** The board's lower edge, placed as WordMatchView places it on the display. */
	private int gridBottom() {
		// Cells are width/6 pixels square and the board is 8 rows tall, centred vertically.
		// Example: a 360×640 display gives size 60, a 480-pixel board, a top margin of 80, and a
		// bottom edge at 560.
		int size = display().getWidth() / 6;
		return (display().getHeight() - size * 8) / 2 + size * 8;
	}

	/** A finger put down at one point and lifted at another. */
	private void drag(float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		view().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		view().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y1, 0));
		settle();
	}

	/** A finger moved from the middle of one cell to the middle of another. */
	private void swipe(int from, int to) {
		// Cells count row by row from the bottom left: column index % 6, row index / 6 upward.
		// With size 60 and bottom 560, cell 8 is column 2, row 1, so its centre is x = 150, y =
		// 470.
		int size = display().getWidth() / 6;
		int bottom = gridBottom();
		drag(from % 6 * size + size / 2, bottom - from / 6 * size - size / 2,
				to % 6 * size + size / 2, bottom - to / 6 * size - size / 2);
	}

	@Test
	public void swipeSwapsAndThreeSpellingsInALineClear() throws Exception {
		open();
		assertEquals(500, view().getScore());
		settle();
		int kana = 0;
		for (BoardCell cell : cells()) {
			assertNotNull(cell.card);
			kana += cell.card.variant;
		}
		assertTrue(kana > 0);

		BoardCell[] cells = plainBoard();
		WordCard left = cells[0].card;
		// Swapping two cards that make no line still costs 20 points, 500 down to 480, and the
		// cards stay swapped.
		swipe(0, 1);
		assertSame(left, cells[1].card);
		assertEquals(480, view().getScore());

		put(0, 7, 0);
		put(1, 7, 1);
		put(8, 7, 2);
		WordCard above = cells[2 + 6 + 6].card;
		// Moving cell 8 (variant 2) down into cell 2 completes row 0 with three spellings of kana
		// 7. The row clears, that kana's sound plays, column 2 falls so the card from cell 14
		// lands in cell 8, and new cards fill the top.
		swipe(8, 2);
		assertEquals(480 - 20 + 120, view().getScore());
		assertEquals(raw(KanaResIds.allKanaIds[7]), played.get(played.size() - 1));
		assertSame(above, cells[2 + 6].card);
		assertNotEquals(7, cells[0].card.rowIndex);

		// from the top right corner, past the sixth whole cell, down one row
		plainBoard();
		WordCard corner = cells[47].card;
		int size = display().getWidth() / 6;
		float right = display().getWidth() - 1;
		// y starts on the board's top edge (row 7) and ends one pixel inside row 6. x = width - 1
		// can lie past 6 × size: with width 320, size is 53, whole cells end at 318 and x is 319,
		// yet cell 47 must still move to 41.
		drag(right, gridBottom() - 8 * size, right, gridBottom() - 7 * size + 1);
		assertSame(corner, cells[41].card);
	}

	@Test
	public void onlyThreeSpellingsClearInColumnsAndRowsDoNotWrap() throws Exception {
		open();
		BoardCell[] cells = plainBoard();
		// Cells 0 and 6 in column 0 and cell 13 (row 2, column 1) hold three spellings of kana 9;
		// swiping 13 to 12 completes the column, and the card from cell 18 falls three rows to
		// cell 0.
		put(0, 9, 2);
		put(6, 9, 0);
		put(13, 9, 1);
		WordCard above = cells[18].card;
		swipe(13, 12);
		assertEquals(500 - 20 + 120, view().getScore());
		assertSame(above, cells[0].card);

		plainBoard();
		// Indexes 4, 5 and 6 follow each other but span row 0's right end and row 1's left end, so
		// no line forms: only the 20-point swap cost is taken and the cards stay.
		put(4, 3, 0);
		put(5, 3, 1);
		put(12, 3, 2);
		swipe(12, 6);
		assertEquals(480, view().getScore());
		assertEquals(3, cells[6].card.rowIndex);
		assertEquals(3, cells[5].card.rowIndex);

		plainBoard();
		// Three cards of kana 5 all with variant 1 are the same spelling, so the row does not
		// clear.
		put(0, 5, 1);
		put(1, 5, 1);
		put(8, 5, 1);
		swipe(8, 2);
		assertEquals(480, view().getScore());
		assertEquals(5, cells[2].card.rowIndex);
	}

	@Test
	public void scoreZeroLosesWithReplayRestartAndSave() throws Exception {
		open();
		plainBoard();
		swipe(0, 1);
		assertEquals(480, view().getScore());
		// Menu item 2 replays the level from its start score, undoing the 20 points just spent.
		shadowOf(game).clickMenuItem(2);
		assertEquals(500, view().getScore());

		plainBoard();
		view().setScore(20);
		// At 20 points a swap that makes no line brings the score to 0, which shows the lost
		// dialog and takes item 2 out of the options menu.
		swipe(0, 1);
		assertEquals("挑战失败", shadowOf(dialog()).getTitle());
		RoboMenu menu = new RoboMenu(game);
		game.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(2));

		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(500, view().getScore());
		assertEquals(1, view().level);

		plainBoard();
		view().setScore(20);
		swipe(0, 1);
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(500, view().getScore());
		plainBoard();
		view().setScore(20);
		swipe(0, 1);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
		// The saved score is 500, not the 0 the level ended on, as this toast shows.
		assertEquals("保存游戏成功: 第1关, 500分", ShadowToast.getTextOfLatestToast());
	}

	private void clearBoard() throws Exception {
		for (BoardCell cell : plainBoard()) {
			cell.card = null;
		}
		// 740 is picked so the next level's start score shows the carried-over score; settle lets
		// the view find the empty board and show the pass dialog.
		view().setScore(740);
		settle();
	}

	@Test
	public void emptyBoardPassesLevelAndSavedGameResumes() throws Exception {
		open();
		clearBoard();
		assertEquals("过关了!!", shadowOf(dialog()).getTitle());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, view().level);
		// The next level starts with the score the last one ended on, and a new full board is
		// dealt.
		assertEquals(740, view().getStartScore());
		assertNotNull(cells()[47].card);

		shadowOf(game).clickMenuItem(3);
		assertTrue(game.isFinishing());
		assertEquals("保存游戏成功: 第2关, 740分", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.ddpBtn).performClick();
		game = follow(main, DuiDuiPengActivity.class);
		// Opening the game again after saving asks whether to resume; the positive button restores
		// both the level and the score.
		assertEquals("是否继续上一次的游戏?", shadowOf(dialog()).getMessage());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(2, view().level);
		assertEquals(740, view().getScore());
		shadowOf(game).clickMenuItem(1);
		assertEquals(1, view().level);
		assertEquals(500, view().getScore());
	}

	@Test
	public void lastLevelHasNoNextAndNewGameStartsAtOne() throws Exception {
		main = start(MainActivity.class, new Intent());
		// Saved level 9 with 300 points; the negative button on the resume dialog ignores them and
		// starts at level 1 with 500.
		main.getSharedPreferences("data", 0).edit().putInt("level", 9).putInt("scores_ddp", 300).commit();
		main.findViewById(R.id.ddpBtn).performClick();
		game = follow(main, DuiDuiPengActivity.class);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, view().level);
		assertEquals(500, view().getScore());

		main.findViewById(R.id.ddpBtn).performClick();
		game = follow(main, DuiDuiPengActivity.class);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(9, view().level);
		clearBoard();
		// At level 9 the pass dialog hides its next-level button, leaving only the exit path.
		assertEquals(android.view.View.GONE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		press(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(game.isFinishing());
	}

	@Test
	public void pointsAddFiveScoreEach() throws Exception {
		open();
		shadowOf(game).clickMenuItem(4);
		assertEquals("游戏分数兑换", shadowOf(dialog()).getTitle());
		AlertDialog first = dialog();
		press(AlertDialog.BUTTON_POSITIVE);
		// With 0 points the exchange fails with a toast and shows a new dialog, so the later
		// presses act on that one.
		assertEquals("兑换失败,当前积分为0!", ShadowToast.getTextOfLatestToast());
		assertNotSame(first, dialog());
		assertEquals(500, view().getScore());

		game.getSharedPreferences("data", 0).edit().putInt("jifen", 12).commit();
		press(AlertDialog.BUTTON_POSITIVE);
		// 12 points give 12 × 5 = 60 more score, 500 to 560, and the stored points drop to 0.
		assertEquals(560, view().getScore());
		assertEquals(0, game.getSharedPreferences("data", 0).getInt("jifen", -1));

		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(shadowOf(game).getNextStartedActivity().getDataString().endsWith("/offers"));
	}

	@Test
	public void warningIconOpensAddScore() throws Exception {
		open();
		long t = SystemClock.uptimeMillis();
		// A touch just below the board at 13/16 of the width hits the warning icon, which opens
		// the same exchange dialog as menu item 4.
		view().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				display().getWidth() * 13 / 16, gridBottom() + 5, 0));
		assertEquals("游戏分数兑换", shadowOf(dialog()).getTitle());
	}
}
