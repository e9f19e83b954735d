/*
 * Resumes a saved game: restores currentLevel from savedLevel, reads the score from the
 * "scores_ddp" preference, cancels the dialog and shows a new WordMatchView sized to the display.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

import calbetra.tools.utilis.AppUtils;
import calbetra.tools.utilis.WordMatchView;

final class DuiDuiPengResumeListener implements DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengResumeListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.currentLevel = activity.savedLevel;
        int score = AppUtils.getIntPref(activity, "data", "scores_ddp");
        dialogInterface.cancel();
        // The new view replaces the activity's gameView reference, which the retry and replay
        // listeners later read.
        activity.gameView = new WordMatchView(activity,
                activity.display.getWidth(), activity.display.getHeight(),
                activity.currentLevel, score);
        activity.setContentView(activity.gameView);
    }
}
