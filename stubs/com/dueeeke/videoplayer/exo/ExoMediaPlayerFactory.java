package com.dueeeke.videoplayer.exo;

import android.content.Context;

/**
 * Stand-in for DKVideoPlayer 3.x (exo.ExoMediaPlayerFactory): the choice of the ExoPlayer engine for
 * a VideoView. ExoPlayer is not here; the stand-in VideoView plays with Android's own media player
 * whichever engine is chosen.
 */
public final class ExoMediaPlayerFactory {

    private ExoMediaPlayerFactory() {
    }

    public static ExoMediaPlayerFactory create(Context context) {
        return new ExoMediaPlayerFactory();
    }
}
