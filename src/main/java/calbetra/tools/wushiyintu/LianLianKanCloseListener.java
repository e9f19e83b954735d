/*
 * Closes the LianLianKan activity by calling finish when any dialog button is pressed; the dialog
 * itself is not touched.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class LianLianKanCloseListener implements
        android.content.DialogInterface.OnClickListener {
    final LianLianKanActivity activity;

    LianLianKanCloseListener(LianLianKanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.finish();
    }
}
