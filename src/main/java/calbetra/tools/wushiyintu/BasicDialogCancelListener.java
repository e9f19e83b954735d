/*
 * Cancels the dialog that owns the clicked button, for any button index, acting only on the dialog
 * and not on the held activity.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class BasicDialogCancelListener implements DialogInterface.OnClickListener {
    final BasicActivity activity;

    BasicDialogCancelListener(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
