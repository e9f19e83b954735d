package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

/**
 * Dialog button listener that hands the confirm action to the activity's removeAd.
 */
final class BasicConfirmDialogListener implements DialogInterface.OnClickListener {
    final BasicActivity activity;

    BasicConfirmDialogListener(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.removeAd();
    }
}
