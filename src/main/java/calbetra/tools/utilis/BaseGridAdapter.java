/*
 * Adapts a cursor of kana rows to grid cells. In study mode 0 the grid has six columns, with a
 * header row and a header column, so getCount and getView translate cell positions to cursor rows;
 * other modes map positions to rows one to one. newView fills a cell through bindTexts and tags it
 * with a ViewHolder. The holder carries the row's texts, its _id and a sound resource from the
 * KanaResIds table for the mode.
 */
package calbetra.tools.utilis;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import calbetra.tools.wushiyintu.R;
import calbetra.tools.wushiyintu.StudyActivity;

/**
 * grid适配器的基类
 */
public class BaseGridAdapter extends CursorAdapter {

	Context context;

	Cursor cursor;

	protected LayoutInflater inflater;

	/**
	 * Copied from StudyActivity.currentMode once in the constructor, so a mode change needs a new
	 * adapter.
	 */
	private Integer studyMode;

	public BaseGridAdapter(Context context, Cursor cursor) {

		super(context, cursor);
		this.context = context;
		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.cursor = cursor;
		this.studyMode = StudyActivity.currentMode;

	}

	public int getCount() {

		System.out.println("getCount called");

		int i = 0;

		// Mode 0 adds 17 header cells: six in the first row plus eleven row headers at positions
		// 6, 12 and so on up to 66.
		if (studyMode == 0) {

			// 模式0额外加入行标题和段标题的格子
			i = this.cursor.getCount() + 17;

		} else {

			i = this.cursor.getCount();
		}

		return i;
	}

	// The method returns the View that contains the data we want to present
	// visually.
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;

		if (studyMode == 0) {

			// Positions below 6 show the column headers; other multiples of 6 show a row header,
			// so position 12 gives index 1, the second entry of hangmu.
			if (position % 6 == 0 || position < 6) {

				view = this.inflater.inflate(R.layout.singlegrid, null);

				TextView textview = (TextView) view.findViewById(R.id.grid1);

				String[] hangmu = { "あ行", "か行", "さ行", "た行", "な行", "は行", "ま行",
						"や行", "ら行", "わ行", "" };
				String[] lianmu = { "", "あ段", "い段", "う段", "え段", "お段" };

				if (position < 6) {

					textview.setText(lianmu[position]);

				} else if (position != 0 && position % 6 == 0) {

					int value = position / 6 - 1;

					if (value < hangmu.length) {

						textview.setText(hangmu[value]);

					}

				} else {
					view = null;
				}

			} else {

				// Skips the header row and one header cell per row: position 8 reads row 8 - 6 - 1
				// = 1, and position 13 reads row 13 - 6 - 2 = 5.
				int value = position / 6;

				cursor.moveToPosition(position - 6 - value);

				view = this.newView(this.context, this.cursor, parent);

			}

		} else {

			cursor.moveToPosition(position);
			view = this.newView(this.context, this.cursor, parent);

		}

		return view;
	}

	public void bindView(View view, Context context, Cursor cursor) {

		bindTexts(cursor, view);

	}

	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		View view = this.inflater.inflate(R.layout.singlegrid, null);

		bindTexts(cursor, view);

		ViewHolder holder = new ViewHolder();

		holder.hinagana = cursor.getString(cursor.getColumnIndex("平假名"));
		holder.katagana = cursor.getString(cursor.getColumnIndex("片假名"));

		holder.romaji = cursor.getString(cursor.getColumnIndex("罗马字"));

		holder.id = cursor.getInt(cursor.getColumnIndex("_id"));

		holder.hinaWord = cursor.getString(cursor.getColumnIndex("平假名词汇"));

		holder.kataWord = cursor.getString(cursor.getColumnIndex("片假名词汇"));

		// In mode 0 the sound is set only when the cursor position lies inside kanaIdsPrimary;
		// modes 1 and 2 index their own tables, and any other case leaves voiceRes unset.
		if (cursor.getPosition() <= KanaResIds.kanaIdsPrimary.length - 1
				&& studyMode == 0) {

			System.out.println("flag0_position>>" + cursor.getPosition());

			holder.voiceRes = KanaResIds.kanaIdsPrimary[cursor.getPosition()];

		} else if (studyMode == 1) {

			System.out.println("flag1_position>>" + cursor.getPosition());

			holder.voiceRes = KanaResIds.kanaIdsSecondary[cursor.getPosition()];

		} else if (studyMode == 2) {

			holder.voiceRes = KanaResIds.kanaIdsTertiary[cursor.getPosition()];

		}

		view.setTag(holder);

		return view;

	}

	/**
	 * The first text view shows hiragana and katakana separated by a space, and the second shows
	 * the romaji.
	 */
	private static void bindTexts(Cursor cursor, View view) {

		TextView textview1 = (TextView) view.findViewById(R.id.grid1);

		TextView textview2 = (TextView) view.findViewById(R.id.grid2);

		textview1.setText(cursor.getString(cursor.getColumnIndex("平假名")));

		textview1.append(" " + cursor.getString(cursor.getColumnIndex("片假名")));

		textview2.setText(cursor.getString(cursor.getColumnIndex("罗马字")));

	}

}
