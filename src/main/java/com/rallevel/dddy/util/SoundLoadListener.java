/*
 * Starts playing a sound as soon as SoundPool reports that it has loaded, and stores the stream id
 * in SoundPlayer.
 */
package com.rallevel.dddy.util;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    final int soundId;

    SoundLoadListener(int soundId) {
        this.soundId = soundId;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int i1) {
        LogUtil.logError("音乐加载完毕。。。。。。。。。。。。");
        // Plays at full volume on both channels, with priority 1, no looping (0) and normal rate
        // 1.0.
        SoundPlayer.playingStreamId = soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
    }
}
