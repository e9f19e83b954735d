/*
 * Closes the LianLianKan activity through finish on any dialog button, the same action as the
 * close listener.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class LianLianKanExitListener implements DialogInterface.OnClickListener {
    final LianLianKanActivity activity;

    LianLianKanExitListener(LianLianKanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
