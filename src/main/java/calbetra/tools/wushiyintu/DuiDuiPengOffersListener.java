/*
 * Keeps the game activity and passes it as the context to OffersLauncher.showOffers for whichever
 * button is clicked; nothing else on the activity or dialog is changed.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

import calbetra.tools.utilis.OffersLauncher;

/**
 * Dialog button listener that opens the offers wall through OffersLauncher.showOffers.
 */
final class DuiDuiPengOffersListener implements
        DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengOffersListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        OffersLauncher.showOffers(activity);
    }
}
