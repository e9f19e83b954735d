package calbetra.tools.wushiyintu;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Background loop that adds one minute of game time every ten minutes, until the total passes 19
 * minutes.
 */
final class GameTimeCheckRunnable implements Runnable {
    private int points;
    final GameTimePlusService service;

    GameTimeCheckRunnable(GameTimePlusService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.points = BasicActivity.getTotalMinutes(service);
        Log.v("TimeService", "currentpoints=" + this.points);
        // With 15 or more minutes already, the service is told to stop, and the interrupt flag
        // ends the loop before its first pass.
        if (this.points >= 15) {
            sendTimeMessage(0);
            Thread.currentThread().interrupt();
        }
        while (true) {
            // The loop exits only when the interrupt flag is set. Interrupting during sleep clears
            // that flag, so the catch below sets it again.
            if (!Thread.currentThread().isInterrupted()) {
                try {
                    // Sleeps 600000 ms, which is ten minutes, between increments.
                    Thread.sleep(600000L);
                    Properties localProperties = new Properties();
                    int i = BasicActivity.getTotalMinutes(service);
                    // At 20 or more minutes the total is capped at maxGameTime, a notification is
                    // requested, and the loop ends.
                    if (i > 19) {
                        saveTotalTime(localProperties,
                                LianLianKanActivity.maxGameTime);
                        sendTimeMessage(1);
                        Thread.currentThread().interrupt();
                    } else {
                        // 12 minutes becomes 13 and is saved as 780000 ms.
                        i++;
                        // stored in milliseconds
                        saveTotalTime(localProperties, i * 60 * 1000);
                    }
                } catch (InterruptedException localInterruptedException) {
                    localInterruptedException.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            } else {
                return;
            }
        }
    }

    private void sendTimeMessage(int i) {
        Message localMessage = this.service.handler.obtainMessage();
        Bundle localBundle = new Bundle();
        localBundle.putInt("arg0", i);
        localMessage.setData(localBundle);
        this.service.handler.sendMessage(localMessage);
        Log.v("TimeService", "handler sent messge");
    }

    /**
     * Overwrites the whole "cfg" file in private mode, so only "totaltime" stays in it. A failed
     * write is only logged.
     */
    private void saveTotalTime(Properties paramProperties, long paramLong) {
        paramProperties.put("totaltime", "" + paramLong);
        try {
            FileOutputStream localFileOutputStream = this.service
                    .openFileOutput("cfg", 0);
            paramProperties.store(localFileOutputStream, null);
            localFileOutputStream.close();
            Log.v("TimeService", "time plus 1 min");
        } catch (FileNotFoundException localFileNotFoundException) {
            localFileNotFoundException.printStackTrace();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }
}
