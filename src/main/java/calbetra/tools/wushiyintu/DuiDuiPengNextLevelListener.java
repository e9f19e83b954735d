/*
 * On any button, raises the activity's currentLevel by one and starts that level with the score
 * fixed at construction, e.g. level 3 with 800 starts level 4 with 800.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class DuiDuiPengNextLevelListener implements android.content.DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengNextLevelListener(DuiDuiPengActivity activity, int score) {
        this.activity = activity;
        this.score = score;
    }

    private final int score;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.currentLevel = 1 + activity.currentLevel;
        activity.startLevel(activity.currentLevel, score);
    }
}
