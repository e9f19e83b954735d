/*
 * On a playback error, releases the failed MediaPlayer and asks the activity to build a new one
 * through createMusicPlayer.
 */
package calbetra.tools.wushiyintu;

import android.media.MediaPlayer;

final class DuiDuiPengPlayerErrorListener implements
        MediaPlayer.OnErrorListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengPlayerErrorListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what,
                                 int extra) {
        mediaPlayer.release();
        activity.createMusicPlayer();
        // Returning true marks the error as handled, so the player's completion listener is not
        // called for it.
        return true;
    }
}
