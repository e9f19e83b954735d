package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

import calbetra.tools.utilis.OffersLauncher;

/**
 * Dialog button listener that opens the offers wall through OffersLauncher.showOffers, whatever
 * button was pressed.
 */
final class BasicUtilDialogListener implements DialogInterface.OnClickListener {
    final BasicActivity activity;

    BasicUtilDialogListener(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        OffersLauncher.showOffers(activity);
    }
}
