package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

import calbetra.tools.utilis.ActivityUtils;

/**
 * Dialog button listener that calls ActivityUtils.launchFrom with the owning activity, whatever
 * button was pressed.
 */
final class BasicUtilDialogListener implements DialogInterface.OnClickListener {
    final BasicActivity activity;

    BasicUtilDialogListener(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        ActivityUtils.launchFrom(activity);
    }
}
