/*
 * Dialog button listener that, for any button, calls the game activity's exchangePoints; this code
 * does not dismiss the dialog itself.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;

final class DuiDuiPengExchangeListener implements DialogInterface.OnClickListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengExchangeListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.exchangePoints();
    }
}
