/*
 * Dialog button listener that cancels its own dialog whatever button was pressed, so any cancel
 * listener on that dialog also runs.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class BasicCancelDialogListener implements DialogInterface.OnClickListener {
    final BasicActivity activity;

    BasicCancelDialogListener(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
