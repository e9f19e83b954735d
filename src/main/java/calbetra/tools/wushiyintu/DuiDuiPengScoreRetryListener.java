package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

import calbetra.tools.utilis.WordMatchView;

/**
 * Restarts the current level with the game view's start score, so a retry does not carry over
 * points earned in the failed attempt.
 */
final class DuiDuiPengScoreRetryListener implements
        android.content.DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengScoreRetryListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        WordMatchView localWordMatchView = activity.gameView;
        int i = localWordMatchView.getStartScore();
        activity.startLevel(activity.currentLevel, i);
    }
}
