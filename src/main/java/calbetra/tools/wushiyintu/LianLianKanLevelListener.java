/*
 * Picks the next level after a dialog choice: current level 0 jumps to 3, any other value goes to
 * 4, then setupLevel builds that level. So levels 3 and 4 both lead to 4.
 */
package calbetra.tools.wushiyintu;

import android.content.DialogInterface;
import android.util.Log;

final class LianLianKanLevelListener implements
        android.content.DialogInterface.OnClickListener {
    final LianLianKanActivity activity;

    LianLianKanLevelListener(LianLianKanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface,
                              int which) {
        if (activity.curLevel == 0) {
            activity.curLevel = 3;
        } else {
            activity.curLevel = 4;
        }
        Log.v(LianLianKanActivity.logTag, "onfinish called level="
                + activity.curLevel);
        activity.setupLevel(activity.curLevel);
    }
}
