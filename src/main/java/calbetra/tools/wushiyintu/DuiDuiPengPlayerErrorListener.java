package calbetra.tools.wushiyintu;

import android.media.MediaPlayer;

/**
 * On a player error, drops the failed player and has the activity build a fresh one.
 */
final class DuiDuiPengPlayerErrorListener implements
        MediaPlayer.OnErrorListener {
    final DuiDuiPengActivity activity;

    DuiDuiPengPlayerErrorListener(DuiDuiPengActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int paramInt1,
                                 int paramInt2) {
        mediaPlayer.release();
        activity.createMusicPlayer();
        new StringBuilder("mediaPlayer errro what =").append(paramInt1)
                .append(" extra = ").append(paramInt2).toString();
        // Returning true marks the error handled, so no completion callback follows.
        return true;
    }
}
