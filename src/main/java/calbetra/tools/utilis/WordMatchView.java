/*
 * Runs a match-three word game on a SurfaceView: 48 cells in 6 columns by 8 rows, indexed
 * row*6+column with row 0 at the bottom. The constructor sizes the grid from the view size, picks
 * level parameters, builds a random card pool from the activity's word cursor and drops the first
 * 48 cards in. Two loops share the cell array: FrameTicker calls updateFrame every 30 ms on the
 * handler to move cells and clear matches, while a thread started in surfaceCreated keeps
 * redrawing through onDraw. Swiping between neighbouring cells swaps their cards for 20 points,
 * and each cleared triple adds 120 and refills from the pool. The game ends when the score reaches
 * 0 or the board is empty.
 */
package calbetra.tools.utilis;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.Random;

import calbetra.tools.wushiyintu.DuiDuiPengActivity;
import calbetra.tools.wushiyintu.R;

public final class WordMatchView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	private int score = 500;
	protected int level;

	private DuiDuiPengActivity activity;

	public int getScore() {
		return score;
	}

	public int getStartScore() {
		return startScore;
	}

	/**
	 * Field initializers run in order, so this copies score's 500; the five-argument constructor
	 * then overwrites both.
	 */
	private int startScore = score;


	private Cursor cursor;
	private ArrayList<WordCard> cardPool;
	private float downX, downY, upX, upY;
	private BoardCell[] cells;
	private Random random;

	Handler handler = null;
	private FrameTicker frameTicker;

	private WordCard nextCard;
	private int width, height, cellSize, topMargin, gridBottom;
	private Typeface typeface;
	private Paint textPaint, tileFillPaint, tileBorderPaint, gridLinePaint,
			dividerPaint, selectPaint, cardTextPaint;
	private Bitmap warningIcon;
	private int blinkTick;

	/**
	 * Static, so each constructed view overwrites these level parameters for every instance.
	 * symbolCount bounds the random cursor rows, tileCount sizes the card pool and distinctCount
	 * is how many different symbols a game uses.
	 */
	private static int distinctCount = 0;
	private static int symbolCount = 51;
	private static int tileCount = 48;
	/**
	 * -1 when nothing is selected; otherwise the cell highlighted in green while a finger is down.
	 */
	private int selectedIndex = -1;

	private int cardTextOffset;
	/**
	 * Written by the UI thread in the surface callbacks and read by the draw thread, hence
	 * volatile.
	 */
	private volatile boolean stopped;

	private SoundEffects soundPlayer;
	private int infoBaselineY;

	/**
	 * Once set, updateFrame returns at once and swipes no longer move cards.
	 */
	private boolean finished;

	private Bitmap background, scaledBackground;
	private Matrix backgroundMatrix;
	private SurfaceHolder holder;
	private Thread thread;

	public WordMatchView(Context context, int w, int h, int level, int start) {
		this(context, w, h, level);
		this.startScore = start;
		this.score = start;
	}

	public WordMatchView(Context context, int w, int h, int level) {
		super(context);

		this.activity = (DuiDuiPengActivity) context;
		this.level = level;
		width = w;
		height = h;
		// Example: a 480x800 view gives cellSize 80, topMargin (800-640)/2 = 80 and gridBottom
		// 720, centring the eight rows vertically.
		cellSize = width / 6;
		topMargin = (height - cellSize * 8) / 2;
		gridBottom = topMargin + cellSize * 8;

		holder = getHolder();
		holder.addCallback(this);

		// Level 2 runs into case 3 and so gets the same values; any level not listed uses the
		// default set.
		switch (this.level) {
		case 2:
			symbolCount = 51;
			tileCount = 90;
			distinctCount = 10;
		case 3:
			symbolCount = 51;
			tileCount = 90;
			distinctCount = 10;
			break;

		case 4:
			symbolCount = 76;
			tileCount = 60;
			distinctCount = 20;
			break;
		case 5:
			symbolCount = 76;
			tileCount = 90;
			distinctCount = 20;
			break;
		case 6:
			symbolCount = 76;
			tileCount = 96;
			distinctCount = 20;
			break;
		case 7:
			symbolCount = 106;
			tileCount = 120;
			distinctCount = 30;
			break;
		case 8:
			symbolCount = 106;
			tileCount = 150;
			distinctCount = 30;
			break;
		case 9:
			symbolCount = 106;
			tileCount = 180;
			distinctCount = 30;
			break;

		default:
			symbolCount = 51;
			tileCount = 60;
			distinctCount = 10;
			break;
		}

		background = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.alpha_background);
		backgroundMatrix = new Matrix();
		backgroundMatrix.setScale((float) width / background.getWidth(),
				(float) height / background.getHeight());
		
		scaledBackground = Bitmap.createBitmap(background,0,0,background.getWidth(),background.getHeight(),backgroundMatrix,false);


		typeface = Typeface.createFromAsset(getContext().getAssets(),
				"fonts/casual.ttf");
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(typeface);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(28.0f);

		tileFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tileFillPaint.setColor(this.getResources().getColor(R.color.yellow));
		tileFillPaint.setAlpha(200);

		tileBorderPaint = new Paint(tileFillPaint);
		tileBorderPaint.setColor(this.getResources().getColor(R.color.brown));
		tileBorderPaint.setStyle(Paint.Style.STROKE);
		tileBorderPaint.setStrokeWidth(4);

		gridLinePaint = new Paint(tileBorderPaint);
		gridLinePaint.setColor(Color.GRAY);
		gridLinePaint.setStrokeWidth(1);

		dividerPaint = new Paint(tileBorderPaint);
		dividerPaint.setColor(Color.BLACK);
		dividerPaint.setStrokeWidth(4);

		selectPaint = new Paint(tileFillPaint);
		selectPaint.setColor(Color.GREEN);

		cardTextPaint = new Paint(tileFillPaint);
		cardTextPaint.setColor(Color.RED);
		cardTextPaint.setTextSize(30.0f);

		FontMetrics fm = textPaint.getFontMetrics();
		// Baseline offset from a cell's top: half the cell plus half the text height plus 1. For
		// example (80 + 33 + 2) / 2 = 57, which puts the text roughly in the cell's vertical
		// middle.
		cardTextOffset = (cellSize + (int) (Math.ceil(fm.descent - fm.top)) + 2) / 2;

		FontMetrics infoFm = textPaint.getFontMetrics();

		// Same centring inside the top margin for the score line; onDraw adds gridBottom to reuse
		// it below the grid.
		infoBaselineY = (topMargin + (int) (Math.ceil(infoFm.descent
				- infoFm.top)) + 2) / 2;
		blinkTick = 0;

		cells = new BoardCell[8 * 6];
		random = new Random();

		warningIcon = BitmapFactory.decodeResource(this.getResources(),
				android.R.drawable.ic_menu_info_details);

		// loadWords must run before initCells, which takes its 48 cards from the pool.
		loadWords();
		initCells();

		frameTicker = new FrameTicker(this);
		handler = new Handler();
		// Posting only queues the first tick on this thread's handler, so it runs after the
		// constructor returns and soundPlayer is set below.
		handler.post(frameTicker);

		this.soundPlayer = this.activity.getSoundManager();

	}

	/**
	 * One logic tick. Each moving cell steps each axis toward its target by velocity, snaps to the
	 * target on reaching or passing it and then calls clearMatchesAt, which settles the cell and
	 * clears any triple it completes. velocity grows after the step, so with acceleration 10 a
	 * cell moves 0, 10, 20, 30, 40 px on successive ticks and covers an 80 px cell on the fifth.
	 */
	protected final void updateFrame() {
		if (finished) {
			return;
		}

		for (int i = 0; i < 8 * 6; i++) {
			// 若是移动
			if (cells[i].state == 1) {
				// 若是到达预定目标位置
				if (this.cells[i].position[0] == this.cells[i].targetPosition[0]
						&& this.cells[i].position[1] == this.cells[i].targetPosition[1]) {
					// A cell whose start already equals its target, such as a card dropped into
					// the cell it came from, settles here without moving.
					clearMatchesAt(i);
				} else {
					if (this.cells[i].position[0] < this.cells[i].targetPosition[0]) {
						this.cells[i].position[0] += this.cells[i].velocity;
						if (this.cells[i].position[0] >= this.cells[i].targetPosition[0]) {
							this.cells[i].position[0] = this.cells[i].targetPosition[0];
							clearMatchesAt(i);
						}
					} else if (this.cells[i].position[0] > this.cells[i].targetPosition[0]) {

						this.cells[i].position[0] -= this.cells[i].velocity;
						if (this.cells[i].position[0] <= this.cells[i].targetPosition[0]) {
							this.cells[i].position[0] = this.cells[i].targetPosition[0];
							clearMatchesAt(i);
						}
					}

					if (this.cells[i].position[1] < this.cells[i].targetPosition[1]) {
						this.cells[i].position[1] += this.cells[i].velocity;
						if (this.cells[i].position[1] >= this.cells[i].targetPosition[1]) {
							this.cells[i].position[1] = this.cells[i].targetPosition[1];
							clearMatchesAt(i);
						}
					} else if (this.cells[i].position[1] > this.cells[i].targetPosition[1]) {

						this.cells[i].position[1] -= this.cells[i].velocity;
						if (this.cells[i].position[1] <= this.cells[i].targetPosition[1]) {
							this.cells[i].position[1] = this.cells[i].targetPosition[1];
							clearMatchesAt(i);
						}
					}

					this.cells[i].velocity += this.cells[i].acceleration;
				}
			}
		}

		// Checked every tick after movement; finished keeps onGameLost from being called again.
		if (score <= 0) {
			finished = true;
			activity.onGameLost();
		}

		int emptyCount = 0;
		// Stops at the first card, so emptyCount reaches 48 only when every cell is empty, that is
		// when the pool ran out and all cards were cleared.
		for (int i = 0; i < cells.length; i++) {
			if (cells[i].card != null) {
				break;
			} else {
				emptyCount++;
			}
		}
		// 若是card数量为0，则跳转结束
		if (emptyCount == 8 * 6) {
			finished = true;
			soundPlayer.playSound(3);
			activity.showLevelPassedDialog(score);
		}
	}

	/**
	 * Settles the cell and checks the three vertical and three horizontal triples that contain it,
	 * with the cell as middle, start or end. Horizontal checks use the cell's column so a triple
	 * never wraps to the next row. The checks run in order against the current board, so after one
	 * clear the later checks see the cards that moved in.
	 */
	private void clearMatchesAt(int index) {
		if (this.cells[index].state == 1) {
			this.cells[index].state = 0;
		}

		// Each triple is cleared through its middle cell, here index itself.
		if (index - 6 >= 0 && index + 6 < 48
				&& isMatchTriple(index + 6, index, index - 6)) {
			this.clearColumnAt(index);
		}

		if (index - 6 >= 0 && index - 12 >= 0
				&& isMatchTriple(index, index - 6, index - 12)) {
			this.clearColumnAt(index - 6);
		}

		if (index + 6 < 48 && index + 12 < 48
				&& isMatchTriple(index, index + 6, index + 12)) {
			this.clearColumnAt(index + 6);
		}

		int column = this.cells[index].column;
		if (column - 1 >= 0 && column + 1 < 6
				&& isMatchTriple(index + 1, index, index - 1)) {
			this.clearRowAt(index);
		}
		if (column + 2 < 6 && isMatchTriple(index + 1, index, index + 2)) {
			this.clearRowAt(index + 1);
		}
		if (column - 2 >= 0 && isMatchTriple(index - 1, index, index - 2)) {
			this.clearRowAt(index - 1);
		}
	}

	/**
	 * Clears a horizontal triple centred on index. The effect plays first, while the middle card
	 * is still in place. Then each of the three columns shifts down one row from that cell upward
	 * and takes one new card at the top; for example, middle 14 refills from cells 13, 14 and 15.
	 */
	private void clearRowAt(int index) {
		score += 120;
		this.playMatchEffect(index);
		for (int i = index - 1; i <= index + 1; i++) {
			refillColumn(i);
		}
	}

	/**
	 * Takes a cell index despite the name. Every cell from there up takes the card of the cell
	 * above and starts at that cell's target height, so it falls one row. The top cell gets
	 * nextCard and starts one cell above the top row. A new preview is then drawn from the pool,
	 * which yields null once empty.
	 */
	private void refillColumn(int column) {
		while (column + 6 < 48) {
			this.cells[column].position[1] = this.cells[column + 6].targetPosition[1];
			this.cells[column].card = this.cells[column + 6].card;
			this.cells[column].state = 1;
			this.cells[column].velocity = 0;
			this.cells[column].acceleration = 10;
			column += 6;
		}

		this.cells[column].position[1] = this.cells[column - 6].position[1]
				- cellSize;
		this.cells[column].card = this.nextCard;
		this.nextCard = this.pollNextCard();
		this.cells[column].state = 1;
		this.cells[column].velocity = 0;
		this.cells[column].acceleration = 10;
	}

	/**
	 * Clears a vertical triple centred on index. Each cell from the bottom of the triple upward
	 * takes the card three rows higher and starts at that row's height. The top three cells of the
	 * column get new cards starting at y = -1, -2 and -3 cells, above the screen. Example: middle
	 * 14 removes 8, 14 and 20; cells 8 to 26 take the cards of 26 to 44, and 32, 38 and 44 get new
	 * cards.
	 */
	private void clearColumnAt(int index) {
		score += 120;
		this.playMatchEffect(index);
		int source = index + 6;
		int dest = index - 6;

		while (source + 6 < 48) {
			this.cells[dest].position[1] = this.cells[source + 6].targetPosition[1];
			this.cells[dest].card = this.cells[source + 6].card;
			this.cells[dest].state = 1;
			this.cells[dest].velocity = 0;
			this.cells[dest].acceleration = 10;
			source += 6;
			dest += 6;
		}

		int j = -1;
		while (dest < 8 * 6) {
			this.cells[dest].position[1] = j * cellSize;
			this.cells[dest].card = this.nextCard;
			this.nextCard = this.pollNextCard();
			this.cells[dest].state = 1;
			this.cells[dest].velocity = 0;
			this.cells[dest].acceleration = 10;
			dest += 6;
			j--;
		}
	}

	/**
	 * Reads the card at index, so callers must call this before shifting cards; plays sound 2,
	 * then the activity's sound for the card's symbol.
	 */
	private void playMatchEffect(int index) {
		soundPlayer.playSound(2);
		int rowIndex = this.cells[index].card.rowIndex;
		this.activity.playSound(KanaResIds.allKanaIds[rowIndex]);
	}

	/**
	 * True when all three cells hold cards of the same symbol, each showing a different form. With
	 * variants 0 to 2, a sum of 3 with the first two differing leaves only orderings of 0, 1 and
	 * 2, because 1+1+1 is excluded.
	 */
	private boolean isMatchTriple(int index0, int index1, int index2) {
		if (index0 < 0 || index0 > 48 || index1 < 0 || index1 > 48
				|| index2 < 0 || index2 > 48) {
			return false;
		}

		WordCard card0 = this.cells[index0].card;
		WordCard card1 = this.cells[index1].card;
		WordCard card2 = this.cells[index2].card;

		if (card0 == null || card1 == null || card2 == null) {
			return false;
		}

		if (card0.rowIndex == card1.rowIndex
				&& card1.rowIndex == card2.rowIndex
				&& card0.variant + card1.variant + card2.variant == 3
				&& card0.variant != card1.variant) {
			return true;
		}
		return false;
	}

	/**
	 * Builds the card pool: picks distinctCount different cursor rows, draws tileCount/3 of them
	 * with repetition and adds three cards per draw, one per form. The pool therefore holds
	 * 3*(tileCount/3) cards, e.g. 60 at the default level, and every symbol appears in whole sets
	 * of three forms.
	 */
	private void loadWords() {
		this.cursor = activity.queryWords(4);

		this.cursor.moveToFirst();
		this.cardPool = new ArrayList<WordCard>(tileCount);

		// 先取出distinctCount个不同的符号

		int[] symbols = new int[distinctCount];
		int[] compoundWords = new int[tileCount / 3];

		// 取值范围为0~symbolCount-1，排除36、38、46、47、48，且不重复
		for (int i = 0; i < symbols.length; i++) {
			// Redraws until the value is allowed and not yet chosen; this ends only while
			// distinctCount does not exceed the number of allowed values below symbolCount.
			while (true) {
				int index = random.nextInt(symbolCount);
				if (index != 36 && index != 38 && index != 46 && index != 47
						&& index != 48) {
					int j = i - 1;
					while (j >= 0) {
						if (symbols[j] == index) {
							break;
						}

						j--;
					}
					if (j < 0) {
						symbols[i] = index;
						break;
					}
				}
			}
		}

		for (int i = 0; i < compoundWords.length; i++) {
			compoundWords[i] = symbols[random.nextInt(symbols.length)];
		}

		// 每个符号都有三种变形，全部放入卡片池
		for (int i = 0; i < compoundWords.length; i++) {
			for (int j = 0; j < 3; j++) {
				WordCard word = new WordCard(this);
				word.rowIndex = compoundWords[i];
				// rowIndex doubles as the cursor position, and the same number selects the sound
				// in playMatchEffect.
				cursor.moveToPosition(compoundWords[i]);

				// 游标移动并取平假名、片假名、罗马字
				word.variant = j;

				if (j == 0) {
					word.text = cursor.getString(cursor
							.getColumnIndex("平假名"));
				}
				if (j == 1) {
					word.text = cursor.getString(cursor
							.getColumnIndex("片假名"));
				}
				if (j == 2) {
					word.text = cursor.getString(cursor
							.getColumnIndex("罗马字"));
				}

				cardPool.add(word);
			}
		}
	}

	/**
	 * Fills the cells in index order, bottom row first. Each cell starts one cell above the screen
	 * top at its column's x and falls with acceleration 3 to topMargin + (7 - row) * cellSize,
	 * e.g. 640 for row 0 in the 480x800 example. The preview card is drawn only after the board is
	 * full.
	 */
	private void initCells() {
		int cellIndex = 0;
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 6; x++) {
				cells[cellIndex] = new BoardCell(this);
				cells[cellIndex].position[0] = x * cellSize;
				cells[cellIndex].position[1] = -cellSize;
				cells[cellIndex].targetPosition[0] = x * cellSize;
				cells[cellIndex].targetPosition[1] = topMargin
						+ (8 - (y + 1)) * cellSize;
				cells[cellIndex].card = this.pollNextCard();
				cells[cellIndex].state = 1;
				cells[cellIndex].velocity = 0;
				cells[cellIndex].acceleration = 3;
				cells[cellIndex].row = y;
				cells[cellIndex].column = x;
				cellIndex++;
			}
		}

		nextCard = pollNextCard();
	}

	/**
	 * Removes and returns a random card from the pool, or null when the pool is empty, which
	 * leaves a refilled cell empty.
	 */
	private WordCard pollNextCard() {
		WordCard nextCard = null;
		int poolSize = this.cardPool.size();
		if (poolSize > 0) {
			int idx = this.random.nextInt(poolSize);
			nextCard = this.cardPool.get(idx);
			this.cardPool.remove(idx);
		}
		return nextCard;
	}

	@Override
	protected final void onDraw(Canvas c) {
		super.onDraw(c);

		c.drawColor(Color.BLACK);
		// The matrix scales the background bitmap to the view's full size.
		c.drawBitmap(background, backgroundMatrix, null);

		// 游戏本体
		int k;
		float textWidth = 0;
		for (k = 0; k < 8 * 6; k++) {
			// The card is read once: the game logic may empty the cell while this thread draws.
			WordCard card = this.cells[k].card;
			if (card != null) {
				c.drawRect(this.cells[k].position[0],
						this.cells[k].position[1], this.cells[k].position[0]
								+ cellSize, this.cells[k].position[1] + cellSize,
						tileFillPaint);
				c.drawRect(this.cells[k].position[0],
						this.cells[k].position[1], this.cells[k].position[0]
								+ cellSize, this.cells[k].position[1] + cellSize,
						tileBorderPaint);
				c.drawRect(this.cells[k].position[0],
						this.cells[k].position[1], this.cells[k].position[0]
								+ cellSize, this.cells[k].position[1] + cellSize,
						gridLinePaint);

				String text = card.text;

				// 计算字宽&居中
				textWidth = cardTextPaint.measureText(text);

				c.drawText(text, this.cells[k].position[0]
						+ (cellSize - textWidth) / 2,
						this.cells[k].position[1] + cardTextOffset,
						cardTextPaint);
			}
		}

		// 画横线分隔
		c.drawLine(0, gridBottom, width, gridBottom, dividerPaint);

		// The selected cell is filled green over the grid, then its text is drawn again so it
		// stays visible over the fill.
		if (selectedIndex >= 0 && selectedIndex < 48) {
			c.drawRect(this.cells[selectedIndex].position[0],
					this.cells[selectedIndex].position[1],
					this.cells[selectedIndex].position[0] + cellSize,
					this.cells[selectedIndex].position[1] + cellSize,
					selectPaint);
			WordCard card = this.cells[selectedIndex].card;
			if (card != null) {
				String text = card.text;
				textWidth = cardTextPaint.measureText(text);
				c.drawText(text, this.cells[selectedIndex].position[0]
						+ (cellSize - textWidth) / 2,
						this.cells[selectedIndex].position[1] + cardTextOffset,
						cardTextPaint);
			}
		}

		// 分数栏，预留一半宽高
		c.drawText("SCORES: " + score, width / 32, infoBaselineY, textPaint);
		if (this.nextCard != null) {
			c.drawText("Next :" + this.nextCard.text, width * 10 / 16,
					infoBaselineY, textPaint);
		}

		// 关卡
		c.drawText("Level :" + level, width * 5 / 16, infoBaselineY + gridBottom,
				textPaint);

		// 危险
		if (score <= 100) {
			c.drawBitmap(warningIcon, width * 12 / 16, gridBottom, null);

			// blinkTick counts draw passes, so the circle shows on three passes in four and the
			// blink rate follows the draw loop, not the 30 ms tick.
			if (blinkTick % 4 != 0) {
				c.drawCircle(width * 12 / 16 + warningIcon.getWidth() / 2,
						gridBottom + warningIcon.getHeight() / 2,
						warningIcon.getWidth() / 3, tileBorderPaint);
			}
			blinkTick++;
			if (blinkTick > 100) {
				blinkTick = 0;
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		int upindex, downindex;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 记录按下位置
			downX = event.getX();
			downY = event.getY();

			// 点在格子区域外：点到右下角图标时通知活动
			if (downY < topMargin || downY > topMargin + cellSize * 8) {
				// The bottom-right area below the grid, where the warning icon is drawn, opens the
				// exchange dialog.
				if (downX > width * 12 / 16 && downY > gridBottom) {
					this.activity.showExchangeDialog();
				}
			} else {
				selectedIndex = cellIndexAt(downX, downY);
				if (cells[selectedIndex].card == null) {
					selectedIndex = -1;
				}
			}

			break;
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			upX = event.getX();
			upY = event.getY();

			// 已结束或点在格子区域外，不做任何动作
			if (finished || downY < topMargin || downY > gridBottom || upY < topMargin
					|| upY > gridBottom) {
				// 更新数据
				downX = upX;
				downY = upY;
			} else {
				downindex = cellIndexAt(downX, downY);
				upindex = cellIndexAt(upX, upY);

				// 移动方块前置条件
				if (cells[downindex].state != 0 || cells[upindex].state != 0
						|| downindex == upindex
						|| (Math.abs(downindex - upindex) != 1 && Math
								.abs(downindex - upindex) != 6)) {
				} else {
					WordCard temp;
					WordCard cardDown = cells[downindex].card;
					WordCard cardUp = cells[upindex].card;

					// Swiping between two empty cells does nothing and costs nothing.
					if (cardDown != null || cardUp != null) {
						score -= 20;
						soundPlayer.playSound(0);

						// With one side empty, the card drops into the lowest empty cell of that
						// column, and its old column closes the gap with a new card at the top.
						if (cardDown == null) {
							this.dropCardInto(downindex, cardUp);
							this.refillColumn(upindex);
						} else if (cardUp == null) {
							this.dropCardInto(upindex, cardDown);
							this.refillColumn(downindex);
						} else {
							temp = cells[downindex].card;
							cells[downindex].card = cells[upindex].card;
							cells[upindex].card = temp;

							// Positions are swapped along with cards so each card starts from
							// where it is drawn and animates to its new cell's target.
							float tempPosition = cells[downindex].position[0];
							cells[downindex].position[0] = cells[upindex].position[0];
							cells[upindex].position[0] = tempPosition;

							tempPosition = cells[downindex].position[1];
							cells[downindex].position[1] = cells[upindex].position[1];
							cells[upindex].position[1] = tempPosition;

							cells[downindex].state = 1;
							cells[upindex].state = 1;
							cells[downindex].velocity = 0;
							cells[downindex].acceleration = 10;
							cells[upindex].velocity = 0;
							cells[upindex].acceleration = 10;
						}
					}
				}
				// 更新数据
				downX = upX;
				downY = upY;
			}

			break;
		case MotionEvent.ACTION_MOVE:
			upX = event.getX();
			upY = event.getY();
			break;
		}
		return true;
	}

	/**
	 * Index of the grid cell under a point inside the grid.
	 */
	private int cellIndexAt(float px, float py) {
		// The last pixels right of six whole cells and the top edge itself belong to the
		// last column and row.
		int x = Math.min((int) px / cellSize, 5);
		// Example: with gridBottom 720 and cellSize 80, point (250, 700) gives column 3 and row
		// 20/80 = 0, so index 3.
		int y = Math.min((int) ((gridBottom - py) / cellSize), 7);
		return y * 6 + x;
	}

	/**
	 * Finds the lowest empty cell below index in the same column and drops the card
	 * there from the given cell's height.
	 */
	private void dropCardInto(int index, WordCard card) {
		// Example: from index 26 with 20 and 14 empty and 8 holding a card, the walk stops at 14.
		int emptyIndex = index;
		while (emptyIndex - 6 >= 0) {
			if (cells[emptyIndex - 6].card == null) {
				emptyIndex -= 6;
			} else {
				break;
			}
		}

		cells[emptyIndex].card = card;
		cells[emptyIndex].position[1] = cells[index].position[1];
		cells[emptyIndex].state = 1;
		cells[emptyIndex].velocity = 0;
		cells[emptyIndex].acceleration = 10;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each new surface starts a fresh draw thread; surfaceDestroyed ends and joins it.
		stopped = false;

		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops the draw loop and waits for its last pass; interrupt alone does not end it.
		stopped = true;
		thread.interrupt();
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		SurfaceHolder sHolder = holder;
		Canvas c = null;
		while (!stopped) {
			try {
				if (holder == null) {
					stopped = true;
					break;
				}

				// lockCanvas returns null while the surface cannot be drawn; that pass draws nothing.
				c = sHolder.lockCanvas(null);
				if (c != null) {
					synchronized (sHolder) {
						onDraw(c);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					sHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}

	/**
	 * A value at or below 0 ends the game on the next tick.
	 */
	public void setScore(int score) {
		this.score = score;
	}
}
