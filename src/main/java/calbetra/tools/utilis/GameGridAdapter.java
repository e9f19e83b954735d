/*
 * Builds the cells of a kana matching game of count cells. The first half shows random kana rows
 * in a random script, and the second half shows the same rows again in the other script, in random
 * order. getView stores the position and picks the cursor row and script, then newView inflates
 * the cell and records it in gridItems. First-half cells also go into the spareItems pool, which
 * second-half positions draw from and empty. Positions must first arrive in increasing order,
 * because an item is appended to gridItems only when its position is at or past the end of the
 * list.
 */
package calbetra.tools.utilis;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import calbetra.tools.wushiyintu.R;

public final class GameGridAdapter extends BaseGridAdapter {

	/**
	 * This is the last position given to getView; newView and restoreItem read it, so getView must
	 * set it before calling them.
	 */
	private int position;

	private boolean showHiragana = true;

	/**
	 * Holds first-half cells of this game still waiting for their partner.
	 */
	List<GridItem> spareItems = new ArrayList<GridItem>();
	/**
	 * Holds one GridItem per cell already built, indexed by position, so a redrawn cell shows the
	 * same kana.
	 */
	List<GridItem> gridItems = new ArrayList<GridItem>();

	private int count = 0;

	private static String logTag = "GameGridAdapter";

	public GameGridAdapter(Context context, Cursor c, int count) {

		super(context, c);
		this.count = count;
	}

	public final int getCount() {

		return this.count;
	}
	public final View getView(int position, View convertView, ViewGroup parent) {

		this.position = position;

		View view = null;

		// With count 20, positions 0 to 9 pick new kana and positions 10 to 19 show their
		// partners.
		if (position < this.count / 2) {
			if (this.position < this.gridItems.size()) {
				restoreItem();
				view = newView(this.context, this.cursor, parent);

			} else {
				int id;
				// Draws a random row index until it is not 36, 38, 46, 47 or 48, so those rows
				// never appear.
				do {
					id = (int) (Math.random() * this.cursor.getCount());
				} while (id == 36 || id == 38 || id == 46 || id == 47
						|| id == 48);

				if (this.cursor != null) {
					this.cursor.moveToPosition(id);

					this.showHiragana = new Random().nextBoolean();
					view = newView(this.context, this.cursor, parent);

				}

			}
		} else {

			if (this.position < this.gridItems.size()) {

				restoreItem();
				view = newView(this.context, this.cursor, parent);
			} else if (this.spareItems.size() != 0) {

				// 后半部分显示与前半部分相对应的另一种假名
				int pos = (int) (Math.random() * this.spareItems.size());
				// Takes and removes a random pending item, so each first-half cell gets exactly
				// one partner, shown in the opposite script.
				GridItem item = this.spareItems.get(pos);
				this.cursor.moveToPosition(item.cursorPosition);
				this.showHiragana = !item.isHiragana;
				this.spareItems.remove(pos);
				view = newView(this.context, this.cursor, parent);
			}

		}

		return view;
	}

	/**
	 * Restores the cursor row and script recorded for the current position.
	 */
	private void restoreItem() {

		GridItem gridItem = this.gridItems.get(this.position);
		this.cursor.moveToPosition(gridItem.cursorPosition);
		this.showHiragana = gridItem.isHiragana;
	}


	/**
	 * Returns null when the cursor is past its last row; otherwise the cell shows the column for
	 * the chosen script.
	 */
	public final View newView(Context context, Cursor cursor, ViewGroup parent) {

		View view = null;
		if (!cursor.isAfterLast()) {
			view = this.inflater.inflate(R.layout.gamegrid_layout, null);
			System.out.println("newView called " + this.position);

			System.out.println("setChildView called " + (this.position));
			TextView textView = (TextView) view.findViewById(R.id.game_grid);
			if (this.showHiragana) {
				textView.setText(cursor.getString(cursor.getColumnIndex("平假名")));

			} else {
				textView.setText(cursor.getString(cursor.getColumnIndex("片假名")));

			}
			
			
			ViewHolder holder = new ViewHolder();

			holder.hinagana = cursor.getString(cursor.getColumnIndex("平假名"));
			holder.katagana = cursor.getString(cursor.getColumnIndex("片假名"));
			holder.ishina = this.showHiragana;
			// Here id is the cursor position, not the _id column that the base class uses.
			holder.id = cursor.getPosition();
			GridItem item = new GridItem();
			item.cursorPosition = holder.id;
			item.isHiragana = this.showHiragana;

			// A first-half cell joins the spare pool only on its first build, when its position
			// equals the list size, so redraws add no duplicates.
			if (this.position < count / 2) {
				if (this.position == this.gridItems.size()) {
					spareItems.add(item);
					Log.v(logTag, "vhsetid>>" + item.cursorPosition);
				}
			}

			if (this.position >= this.gridItems.size()) {
				this.gridItems.add(item);
			}

			view.setTag(holder);

		}

		return view;

	}

	public final void bindView(View view, Context context, Cursor cursor) {

		super.bindView(view, context, cursor);

		System.out.println("bindView called " + this.position);

	}

}
