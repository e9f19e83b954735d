package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

/**
 * Advances one level, then starts it with the score passed in at construction.
 */
final class DuiDuiPengNextLevelListener implements android.content.DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengNextLevelListener(DuiDuiPengActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    private final int level;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        DuiDuiPengActivity localDuiDuiPengActiviy = activity;
        // The level is raised before startLevel, so level 3 starts level 4.
        activity.currentLevel = 1 + activity.currentLevel;
        localDuiDuiPengActiviy.startLevel(activity.currentLevel, level);
    }
}
