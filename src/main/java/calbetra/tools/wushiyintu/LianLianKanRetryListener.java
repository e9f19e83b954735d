/*
 * Rebuilds the LianLianKan activity's current level by calling setupLevel with the unchanged
 * curLevel, for any dialog button.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class LianLianKanRetryListener implements
        android.content.DialogInterface.OnClickListener {
    final LianLianKanActivity activity;

    LianLianKanRetryListener(LianLianKanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.setupLevel(activity.curLevel);
    }
}
