/*
 * Holds PCM bytes with their AudioFormat, joins tones end to end, and loads the bytes into a
 * static-mode AudioTrack.
 */
package com.app.hardware;

import android.media.AudioFormat;
import android.media.AudioTrack;

/** PCM samples in a format, played through a static track. */
public final class Tone {
    private final AudioFormat format;
    private final byte[] data;

    public Tone(AudioFormat format, byte[] data) {
        this.format = format;
        this.data = data;
    }

    public AudioFormat getFormat() {
        return format;
    }

    public byte[] getData() {
        return data;
    }

    // This tone, then the next one
    public Tone followedBy(Tone next) {
        byte[] joined = new byte[data.length + next.data.length];
        System.arraycopy(data, 0, joined, 0, data.length);
        System.arraycopy(next.data, 0, joined, data.length, next.data.length);
        // The joined tone takes this tone's format, and next's format is not compared with it.
        return new Tone(format, joined);
    }

    public AudioTrack createTrack() {
        // Static mode needs a buffer that holds the whole clip, so it is sized to data.length.
        AudioTrack track = new AudioTrack.Builder()
                .setAudioFormat(format)
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(data.length)
                .build();
        // In static mode the data is written once, before the caller plays the track.
        track.write(data, 0, data.length);
        return track;
    }
}
