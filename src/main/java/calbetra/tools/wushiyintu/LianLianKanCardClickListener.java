/*
 * Runs two-tap pair matching on the grid. A first tap highlights and records a tile, a repeat tap
 * on it clears the pick, and a second tile matches only with an equal id and a different ishina
 * flag, which hides both and counts them. The pick's id and views live on the activity; its
 * position, script flag and the count live here.
 */
package calbetra.tools.wushiyintu;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import calbetra.tools.utilis.ViewHolder;

final class LianLianKanCardClickListener implements AdapterView.OnItemClickListener {
    final LianLianKanActivity activity;

    LianLianKanCardClickListener(LianLianKanActivity activity) {
        this.activity = activity;
        firstPosition = -1;
    }

    /**
     * Script flag of the first pick; a pair needs one of each, so equal flags never match.
     */
    private boolean firstIsHina;
    /**
     * Tiles hidden by this listener, two per match.
     */
    private int matchedCount;

    /**
     * Grid position of the first pick, used to detect a second tap on that same tile.
     */
    private int firstPosition;

    @Override
    public final void onItemClick(AdapterView parent, View view,
                                  int position, long id) {
        Log.v(LianLianKanActivity.logTag, "positon" + firstPosition);
        Log.v(LianLianKanActivity.logTag, "firValue" + activity.firstTileIndex);
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder != null) {
            // firstTileIndex being -1 means this tap is the first pick. It stores the tile's id,
            // its script and its view.
            if (activity.firstTileIndex == -1) {
                Log.v(LianLianKanActivity.logTag, "firstValue=-1 called");
                if (activity.audioOn) {
                    activity.soundManager.playSound(0);
                }
                activity.firstTileIndex = holder.id;
                firstIsHina = holder.ishina;
                view.setBackgroundResource(R.drawable.gamegridclicked_style);
                activity.panelOne = (LinearLayout) view;
                firstPosition = position;
                return;
            }
            Log.v(LianLianKanActivity.logTag, "firstValue!=-1 called");
            // A second tap on the same tile removes its highlight and clears the pick, so a tile
            // cannot match itself.
            if (position == firstPosition) {
                if (activity.audioOn) {
                    activity.soundManager.playSound(0);
                }
                Log.v(LianLianKanActivity.logTag, "arg2=positon called" + position);
                activity.panelOne
                        .setBackgroundResource(R.drawable.gamegrid_style);
                activity.firstTileIndex = -1;
                return;
            }
            Log.v(LianLianKanActivity.logTag, "secValue is called");
            activity.secondTileIndex = holder.id;
            // Example: ids 7 and 7 with ishina true and false match; 7 and 7 both true, or 7 and
            // 8, do not.
            if ((activity.firstTileIndex == activity.secondTileIndex)
                    && (firstIsHina != holder.ishina)) {
                if (activity.audioOn) {
                    activity.soundManager.playSound(2);
                }
                activity.panelTwo = (LinearLayout) view;
                // Matched tiles are hidden with INVISIBLE and keep their place, so the grid
                // child count stays the same.
                activity.panelOne.setVisibility(View.INVISIBLE);
                activity.panelTwo.setVisibility(View.INVISIBLE);
                matchedCount += 2;
                Log.v(LianLianKanActivity.logTag, "i= " + matchedCount + "chidlCount= "
                        + parent.getChildCount());
                // The level is won once the hidden tiles equal the board's tile count, shown or
                // not, e.g. 48 tiles after 24 matches. matchedCount is never reset here.
                if (matchedCount == parent.getCount()) {
                    if (activity.audioOn) {
                        activity.soundManager.playSound(3);
                    }
                    activity.onLevelWon();
                }
            } else {
                if (activity.audioOn) {
                    activity.soundManager.playSound(4);
                }
                // On a mismatch only the first tile had a highlight, so only it is reset.
                activity.panelOne.setBackgroundResource(R.drawable.gamegrid_style);
            }
            // Each outcome clears the pick so the next tap starts a new pair.
            activity.firstTileIndex = -1;
            return;
        }
        // Views without a ViewHolder tag are only logged.
        Log.v(LianLianKanActivity.logTag, "holder is null");
    }
}
