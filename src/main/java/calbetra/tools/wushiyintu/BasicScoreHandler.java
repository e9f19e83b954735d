/*
 * Handles score messages for the activity: what 0 adds arg1 to the stored "jifen" preference,
 * toasts the new total and saves it; what 1 toasts the failure text carried in obj.
 */
package calbetra.tools.wushiyintu;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import calbetra.tools.utilis.AppUtils;

final class BasicScoreHandler extends Handler {

    final BasicActivity activity;

    BasicScoreHandler(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // The stored value is read before the write, e.g. arg1 5 on a stored 120 shows and
            // saves 125.
            int total = msg.arg1 + AppUtils.getIntPref(activity, "data", "jifen");
            Toast.makeText(activity, "当前积分数增加  " + msg.arg1 + "\n当前金币数为 " + total, Toast.LENGTH_LONG)
                    .show();
            AppUtils.putIntPref(activity, "data", "jifen", total);
        }
        // Every what other than 1 returns here.
        if (msg.what != 1) {
            return;
        }
        Toast.makeText(activity, "更新积分失败:\n" + msg.obj, Toast.LENGTH_LONG).show();
    }
}
