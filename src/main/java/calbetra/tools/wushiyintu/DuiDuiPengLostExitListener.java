/*
 * For any dialog button, calls the game activity's saveAndExit, the same call the passed-level
 * exit listener makes after a win.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class DuiDuiPengLostExitListener implements DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengLostExitListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.saveAndExit();
    }
}
