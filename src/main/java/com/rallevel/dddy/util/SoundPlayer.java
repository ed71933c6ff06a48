/*
 * Holds one lazily created SoundPool for the process. loadSound queues a sound that its
 * SoundLoadListener plays once loaded, and releasePool frees the pool so the next load creates a
 * new one.
 */
package com.rallevel.dddy.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundPlayer {
    private static SoundPool soundPool;
    static        int       playingStreamId;

    public static int loadSound(Context context, int soundId) {

        if (soundPool == null) {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        }
        // Loading is asynchronous, and each call replaces the pool's single load listener; the
        // pool plays at most five streams at once.
        int id = soundPool.load(context, soundId, 5);

        soundPool.setOnLoadCompleteListener(new SoundLoadListener(id));

        // playingStreamId is set only by the listener when a load completes, so at this point it
        // usually holds an earlier sound's stream, or 0 if none has played.
        return playingStreamId;
    }

    public static void releasePool(){
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * Expects a stream id such as playingStreamId, not the sound id returned by load.
     */
    public static void stopSound(int id){
        if (soundPool != null) {
            soundPool.stop(id);
        }
    }

}
