/*
 * Countdown for one level that ticks each second, setting the activity's progress bar to the
 * percentage of time used and the label to the remaining mm:ss. When time runs out it clears the
 * label, plays sound 1 unless audio is off or the game is paused, and reports the loss to the
 * activity.
 */
package calbetra.tools.wushiyintu;

import android.os.CountDownTimer;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TextView;

final class LianLianKanCountDownTimer extends CountDownTimer {
    final LianLianKanActivity activity;
    TextView timerText;
    long totalTime;

    public LianLianKanCountDownTimer(LianLianKanActivity activity,
                                     long totalTime, TextView timerText) {
        super(totalTime, 1000);
        this.activity = activity;
        this.timerText = timerText;
        this.totalTime = totalTime;
        Log.v(LianLianKanActivity.logTag, "new  ct timer called");
    }

    @Override
    public final void onFinish() {
        if (activity.audioOn && !activity.isPaused) {
            activity.soundManager.playSound(1);
        }
        this.timerText.setText("");
        activity.onLevelLost();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int totalSeconds = (int) (this.totalTime / 1000);
        int secondsLeft = (int) (millisUntilFinished / 1000);
        int secondsUsed = totalSeconds - secondsLeft;
        // For example, 120 s total with 90 s left gives 30 of 120 used, so 25.
        int percentUsed = (int) ((double) secondsUsed / totalSeconds * 100.0D);
        activity.progressBar.setProgress(percentUsed);
        this.timerText.setText(DateFormat.format("mm:ss", millisUntilFinished));
    }
}
