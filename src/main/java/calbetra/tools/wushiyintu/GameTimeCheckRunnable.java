/*
 * Background task that raises the stored game time one minute per ten-minute sleep until it is
 * full, reporting to the service's handler. It first reads the stored minutes; at 15 or more it
 * sends code 0 and sets its own interrupt flag, so the loop returns before any sleep. Each pass
 * then sleeps 600000 ms and either, above 19 minutes, writes the maximum, sends code 1 and ends,
 * or writes one minute more. An interrupt during the sleep also ends the loop.
 */
package calbetra.tools.wushiyintu;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

final class GameTimeCheckRunnable implements Runnable {
    private int totalMinutes;
    final GameTimePlusService service;

    GameTimeCheckRunnable(GameTimePlusService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        this.totalMinutes = BasicActivity.getTotalMinutes(service);
        Log.v("TimeService", "currentpoints=" + this.totalMinutes);
        if (this.totalMinutes >= 15) {
            // Code 0 makes the notify handler stop the service without posting anything.
            sendTimeMessage(0);
            Thread.currentThread().interrupt();
        }
        while (true) {
            // The loop exits only when the interrupt flag is set. Interrupting during sleep clears
            // that flag, so the catch below sets it again.
            if (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(600000L);
                    // A fresh Properties each pass means the saved file holds only the totaltime
                    // entry.
                    Properties properties = new Properties();
                    int minutes = BasicActivity.getTotalMinutes(service);
                    if (minutes > 19) {
                        saveTotalTime(properties,
                                LianLianKanActivity.maxGameTime);
                        sendTimeMessage(1);
                        Thread.currentThread().interrupt();
                    } else {
                        // For example, 12 stored minutes become 13, saved as 780000 ms.
                        minutes++;
                        // stored in milliseconds
                        saveTotalTime(properties, minutes * 60 * 1000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            } else {
                return;
            }
        }
    }

    private void sendTimeMessage(int code) {
        Message message = this.service.handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("arg0", code);
        message.setData(bundle);
        this.service.handler.sendMessage(message);
        Log.v("TimeService", "handler sent messge");
    }

    /**
     * MODE_PRIVATE replaces the cfg file on each save; open or write failures are only printed, so
     * the loop carries on.
     */
    private void saveTotalTime(Properties properties, long millis) {
        properties.put("totaltime", "" + millis);
        try {
            FileOutputStream outputStream = this.service
                    .openFileOutput("cfg", Context.MODE_PRIVATE);
            properties.store(outputStream, null);
            outputStream.close();
            Log.v("TimeService", "time plus 1 min");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
