/*
 * Starts the game over from level 1 with a fixed score of 500, ignoring the activity's current
 * level and any earlier score.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class DuiDuiPengStartOverListener implements
        android.content.DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengStartOverListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface,
                              int which) {
        activity.startLevel(1, 500);
    }
}
