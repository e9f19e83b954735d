/*
 * Preloads every file in the app's audios asset folder into a SoundPool and plays them by number.
 * The constructor lists the folder, loads each file and stores the SoundPool id under the file's
 * position in that listing. So playSound(n) plays the n-th file the listing returned, and callers'
 * numbers depend on that order. setMuted makes later playSound calls do nothing; it does not stop
 * sounds already playing.
 */
package calbetra.tools.utilis;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

public final class SoundEffects {
    private static String logTag = "GameAudioUlits";

    private Context context;
    private boolean muted;

    private SoundPool soundPool;
    int volume;

    private HashMap<Integer, Integer> soundIds;

    private AssetManager assets;

    public SoundEffects(Context context) {
        this.context = context;
        // Up to 100 streams on the music stream.
        this.soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
        this.soundIds = new HashMap<Integer, Integer>();
        this.volume = ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE))
                .getStreamVolume(AudioManager.STREAM_MUSIC);
        Resources res = context.getResources();
        this.assets = res.getAssets();
        loadAllSounds();
    }

    /**
     * Opens an asset under audios/ for SoundPool; if the file cannot be opened, it prints the
     * error and returns null.
     */
    private AssetFileDescriptor openSound(String name) {
        String path = "audios/" + name;
        AssetFileDescriptor afd = null;
        try {
            afd = this.assets.openFd(path);
            Log.v(logTag, "getAfd called afd=" + afd.getLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return afd;
    }

    private void loadAllSounds() {
        String name = null;
        String[] fileList = null;
        try {
            fileList = this.assets.list("audios");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If listing failed, fileList is null and this loop throws.
        for (int i = 0; i < fileList.length; i++) {
            name = fileList[i];
            AssetFileDescriptor afd = this.openSound(name);

            int id = this.soundPool.load(afd, 1);
            try {
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The key is the position in the asset listing, not the file name, so adding or
            // renaming files can shift which number plays which sound.
            this.soundIds.put(i, id);

            Log.v(logTag, "loadsfx call name=" + name + "  soundId=" + id);
        }

    }

    public final void playSound(int index) {
        if (!muted) {
            // Full volume on both channels, priority 1, no loop, normal playback rate.
            this.soundPool.play(this.soundIds.get(index), 1.0f, 1.0f,
                    1, 0, 1.0f);
        }
    }

    public final void setMuted(boolean status) {
        this.muted = status;
    }
}
