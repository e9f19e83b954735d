package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

import calbetra.tools.utilis.OffersLauncher;

/**
 * Dialog button listener that opens the offers wall through OffersLauncher.showOffers, whatever
 * button was pressed.
 */
final class BasicOffersListener implements DialogInterface.OnClickListener {
    final BasicActivity activity;

    BasicOffersListener(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        OffersLauncher.showOffers(activity);
    }
}
