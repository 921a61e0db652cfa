/*
 * Wraps AudioTrack cleanup and frame-size math: release stops and then releases a track, and
 * frameSizeOf asks the format directly on Android Q and later, and otherwise multiplies the
 * channel count by the bytes per sample.
 */
package com.app.hardware;

import android.media.AudioFormat;
import android.media.AudioTrack;

public final class AudioTrackUtil {
    public static final void release(AudioTrack track) {
        stopAndRelease(track);
    }

    public static final int frameSizeOf(AudioFormat format) {
        return computeFrameSize(format);
    }

    private static final void stopAndRelease(AudioTrack track) {
        try {
            track.stop();
        } finally {
            // The finally block releases the track even when stop throws, for example on a track
            // that never initialized.
            track.release();
        }
    }

    private static final int computeFrameSize(AudioFormat format) {
        int frameSizeInBytes;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            frameSizeInBytes = format.getFrameSizeInBytes();
        } else {
            int sampleSize = bytesPerSample(format);
            // Stereo 16-bit PCM gives 2 × 2 = 4 bytes; an encoding outside the three handled ones
            // gives 0, which callers must check.
            frameSizeInBytes = format.getChannelCount() * sampleSize;
        }
        return frameSizeInBytes;
    }

    // Size of one sample in bytes, 0 for unsupported encodings
    private static final int bytesPerSample(AudioFormat format) {
        int size;
        switch (format.getEncoding()) {
            case AudioFormat.ENCODING_PCM_16BIT:
                size = 2;
                break;
            case AudioFormat.ENCODING_PCM_8BIT:
                size = 1;
                break;
            case AudioFormat.ENCODING_PCM_FLOAT:
                size = 4;
                break;
            default:
                size = 0;
                break;
        }
        return size;
    }
}
