package com.raltarel.app.constant;

/**
 * A watch-time countdown that follows playback: pause when playback stops, resume when it starts
 * again, continuing from the time left.
 */
public abstract class PlaybackTimer extends PausableCountDown {

    public PlaybackTimer(long millisInFuture) {
        super(millisInFuture);
    }

    public final void pause() {
        cancel2();
    }

    public final void resume() {
        start();
    }
}
