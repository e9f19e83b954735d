/*
 * On any button, restarts the current level with the existing game view's start score, so gameView
 * must be set first; behaves like the replay listener.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class DuiDuiPengScoreRetryListener implements
        android.content.DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengScoreRetryListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int startScore = activity.gameView.getStartScore();
        activity.startLevel(activity.currentLevel, startScore);
    }
}
