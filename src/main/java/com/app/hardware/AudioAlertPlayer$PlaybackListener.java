package com.app.hardware;

import android.media.AudioTrack;

public final class AudioAlertPlayer$PlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {
    AudioAlertPlayer$PlaybackListener() {
    }

    // Frees the track once playback reaches the marker
    @Override
    public void onMarkerReached(AudioTrack track) {
        AudioTrackUtil.release(track);
    }

    @Override
    public void onPeriodicNotification(AudioTrack track) {
    }
}
