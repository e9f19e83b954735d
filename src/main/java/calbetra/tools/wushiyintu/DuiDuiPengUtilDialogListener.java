package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

import calbetra.tools.utilis.ActivityUtils;

/**
 * Dialog button listener that calls ActivityUtils.launchFrom with the owning activity.
 */
final class DuiDuiPengUtilDialogListener implements
        DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengUtilDialogListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int paramInt) {
        ActivityUtils.launchFrom(activity);
    }
}
