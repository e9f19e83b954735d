/*
 * When playback completes, releases the finished MediaPlayer so it must not be reused, then asks
 * the runtime for a garbage collection.
 */
package calbetra.tools.wushiyintu;

import android.media.MediaPlayer;

final class BasicPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final BasicActivity activity;

    BasicPlaybackCompletionListener(BasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
        System.gc();
    }
}
