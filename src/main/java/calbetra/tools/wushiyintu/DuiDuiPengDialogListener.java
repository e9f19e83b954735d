package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

/**
 * Dialog button listener that hands the choice to the activity's exchangePoints.
 */
final class DuiDuiPengDialogListener implements DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengDialogListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.exchangePoints();
    }
}
