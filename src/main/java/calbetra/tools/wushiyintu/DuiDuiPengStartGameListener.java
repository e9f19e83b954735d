package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

import calbetra.tools.utilis.AppUtils;
import calbetra.tools.utilis.WordMatchView;

/**
 * Resumes from the saved level, building a new game view with the stored "scores_ddp" value.
 */
final class DuiDuiPengStartGameListener implements DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengStartGameListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        activity.currentLevel = activity.savedLevel;
        int i = AppUtils.getIntPref(activity, "data", "scores_ddp");
        // The dialog is cancelled before the new game view replaces the content view.
        paramDialogInterface.cancel();
        activity.gameView = new WordMatchView(activity,
                activity.display.getWidth(), activity.display.getHeight(),
                activity.currentLevel, i);
        activity.setContentView(activity.gameView);
    }
}
