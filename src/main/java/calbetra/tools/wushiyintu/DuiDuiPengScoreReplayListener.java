/*
 * Restarts the activity's current level with the start score read from its present game view,
 * leaving the level number unchanged.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class DuiDuiPengScoreReplayListener implements DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengScoreReplayListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int startScore = activity.gameView.getStartScore();
        activity.startLevel(activity.currentLevel, startScore);
    }
}
