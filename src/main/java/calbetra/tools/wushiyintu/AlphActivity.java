/*
 * Shows one kana in detail: the ViewHolder passed in the Intent extra "holder" supplies the kana,
 * example words and sound, and showKana draws them with stroke images. Horizontal swipes step
 * through the category 4 rows of wordCursor, wrapping at both ends. setHolder then copies the new
 * row into the same holder before redrawing. The voice button plays the holder's sound resource,
 * and the word buttons play example word audio from the assets.
 */
package calbetra.tools.wushiyintu;

import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;

import calbetra.tools.database.WordDbHelper;
import calbetra.tools.utilis.KanaResIds;
import calbetra.tools.utilis.ViewHolder;

/**
 * 显示具体假名信息的Activity
 */
public class AlphActivity extends BasicActivity {

	private TextView hinaText;
	private TextView kataText;
	private ImageView hinaImage;
	private ImageView kataImage;
	private Button hinaWordButton;
	private Button kataWordButton;
	private ViewHolder holder;
	/**
	 * showKana copies this from the holder, and the voice button plays it.
	 */
	private int voiceRes;
	private WordDbHelper dbHelper;
	/**
	 * Holds the rows of category 4; the swipe methods use holder.id as a position in this cursor.
	 */
	private Cursor wordCursor;
	private MediaPlayer player;
	private AssetFileDescriptor wordDescriptor;
	private static String logTag = "AlphActivity";

	/** 显示假名的文字，图片 */
	private void showKana() {
		hinaText.setText("平假名  " + holder.hinagana);
		kataText.setText("片假名  " + holder.katagana);
		hinaWordButton.setText(holder.hinaWord);
		kataWordButton.setText(holder.kataWord);
		voiceRes = holder.voiceRes;

		// Images are cleared for ids past the drawable table and for ids 36, 38, 46, 47 and 48. A
		// table entry of 0 leaves the earlier images in place, and the katakana image comes from
		// kanaDrawableAltIds at the same index.
		if (holder.id >= 0) {
			if (holder.id > KanaResIds.kanaDrawableIds.length - 1
					|| holder.id == 36 || holder.id == 38 || holder.id == 46
					|| holder.id == 47 || holder.id == 48) {
				hinaImage.setImageDrawable(null);
				kataImage.setImageDrawable(null);
			} else {
				if (KanaResIds.kanaDrawableIds[holder.id] != 0 && holder.id >= 0) {
					hinaImage.setImageDrawable(getResources().getDrawable(
							KanaResIds.kanaDrawableIds[holder.id]));
					kataImage.setImageDrawable(getResources().getDrawable(
							KanaResIds.kanaDrawableAltIds[holder.id]));
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.alph_layout);

		// The holder and views must be in place before showKana runs; wordCursor is needed only
		// once a swipe arrives.
		holder = getIntent().getParcelableExtra("holder");
		hinaText = (TextView) findViewById(R.id.alph_text_hina);
		kataText = (TextView) findViewById(R.id.alph_text_kata);
		hinaImage = (ImageView) findViewById(R.id.bishun_hinaView);
		kataImage = (ImageView) findViewById(R.id.bishun_kataView);
		hinaWordButton = (Button) findViewById(R.id.hinaWord_View);
		kataWordButton = (Button) findViewById(R.id.kataWord_View);
		showKana();
		dbHelper = new WordDbHelper(this);
		wordCursor = dbHelper.queryByCategory(4);
		initGestureDetector();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		wordCursor.close();
		dbHelper.getWritableDatabase().close();
	}

	@Override
	public boolean moveToRight() {

		// Steps to the previous row and wraps from the first row to the last, so with 10 rows id 0
		// goes to row 9; returning true marks the fling as handled.
		if (holder.id <= 0) {
			this.wordCursor.moveToPosition(wordCursor.getCount() - 1);
		} else {
			this.wordCursor.moveToPosition(holder.id - 1);
		}

		setHolder(wordCursor);

		return true;
	}

	@Override
	public boolean moveToLeft() {

		// Steps to the next row and wraps from the last row back to row 0.
		if (holder.id >= wordCursor.getCount() - 1) {
			this.wordCursor.moveToPosition(0);
		} else {
			this.wordCursor.moveToPosition(holder.id + 1);
		}

		setHolder(wordCursor);

		return true;
	}

	/**
	 * Overwrites the shared holder in place. The sound comes from allKanaIds at the cursor
	 * position, and id becomes that position, which the next swipe starts from.
	 */
	private void setHolder(Cursor c) {

		holder.hinagana = c.getString(c.getColumnIndex("平假名"));
		holder.katagana = c.getString(c.getColumnIndex("片假名"));
		holder.romaji = c.getString(c.getColumnIndex("罗马字"));

		holder.hinaWord = c.getString(c.getColumnIndex("平假名词汇"));
		holder.kataWord = c.getString(c.getColumnIndex("片假名词汇"));

		holder.voiceRes = KanaResIds.allKanaIds[c.getPosition()];

		holder.id = c.getPosition();

		showKana();
	}

	/** 按钮点击事件的具体处理 */
	public void OnClick(View view) {

		switch (view.getId()) {
		case R.id.voiceButton:
			playSound(voiceRes);
			break;
		case R.id.hinaWord_View:
			// The asset path is built from the romaji, as words/<romaji>_hina_w.mp3; if the file
			// is missing, the stack trace is printed and nothing plays.
			try {
				wordDescriptor = getAssets().openFd(
						"words/" + this.holder.romaji + "_hina_w.mp3");
				playWord(wordDescriptor);
			} catch (IOException e) {

				e.printStackTrace();
			}

			break;
		case R.id.kataWord_View:
			try {
				wordDescriptor = getAssets().openFd(
						"words/" + this.holder.romaji + "_kata_w.mp3");
				Log.v(logTag, wordDescriptor.toString() + "  path="
						+ "words/" + this.holder.romaji + "_kata_w.mp3");
				playWord(wordDescriptor);
			} catch (IOException e) {
				e.printStackTrace();
			}

			break;
		}

	}

	/**
	 * Each call creates a new MediaPlayer that reads the asset's byte range through its offset and
	 * length, and that is released once it has played. prepare runs synchronously; if it fails,
	 * the errors are printed and nothing plays.
	 */
	private void playWord(AssetFileDescriptor descriptor) {

		this.player = new MediaPlayer();

		try {

			this.player.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(),
					descriptor.getLength());
			descriptor.close();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {

			this.player.prepare();

		} catch (IllegalStateException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		player.start();
		player.setOnCompletionListener(new BasicPlaybackCompletionListener(this));

	}

}
