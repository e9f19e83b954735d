/*
 * On any button, resets the game activity's currentLevel to 1, cancels the dialog, then calls
 * initGameView to rebuild the game.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class DuiDuiPengRestartListener implements DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengRestartListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.currentLevel = 1;
        dialogInterface.cancel();
        activity.initGameView();
    }
}
