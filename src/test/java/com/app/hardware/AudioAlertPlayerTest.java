/*
 * Checks three things under Robolectric. SineToneFactory must produce 16-bit mono sine PCM of the
 * requested length and amplitude, and followedBy() must append one tone's bytes after another's.
 * AudioAlertPlayer must request its tones from the given factory when it is constructed, and its
 * playback listener must release a track when the marker is reached. AudioTrackUtil.frameSizeOf()
 * must give the right bytes per frame for mono 16-bit and for stereo float.
 */
package com.app.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;

import com.stripe.logging.terminal.log.SimpleLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioAlertPlayerTest {
    private final ToneFactory factory = new SineToneFactory();

    @Test
    public void factoryMakesSineOfDurationFrequencyAndAmplitude() {
        Tone tone = factory.create(DurationKt.toDuration(10, DurationUnit.MILLISECONDS), 1000.0, 0.5f);
        byte[] data = tone.getData();
        // 10 ms comes to 441 frames of 2 bytes each, so the factory samples at 44 100 Hz.
        assertEquals(441 * 2, data.length);
        assertEquals(AudioFormat.ENCODING_PCM_16BIT, tone.getFormat().getEncoding());
        int peak = 0;
        for (int i = 0; i < data.length; i += 2) {
            // Samples are little-endian: the low byte is masked to unsigned, the high byte keeps
            // its sign, and the short cast restores negative values.
            peak = Math.max(peak, Math.abs((short) ((data[i] & 0xFF) | data[i + 1] << 8)));
        }
        // Half of full scale (32768) is 16384. The lower bound allows for sample points that miss
        // the exact crest.
        assertTrue(peak > 16000 && peak <= 16384);
        Tone silence = factory.create(DurationKt.toDuration(10, DurationUnit.MILLISECONDS), 0.0, 0.0f);
        byte[] joined = tone.followedBy(silence).getData();
        assertEquals(2 * data.length, joined.length);
        // The silent tone adds exactly the same number of bytes, and all of them are zero.
        assertTrue(Arrays.equals(new byte[data.length], Arrays.copyOfRange(joined, data.length, joined.length)));
    }

    @Test
    public void playerAsksForItsTonesAndListenerReleasesTrackAtMarker() {
        List<String> asked = new ArrayList<>();
        new AudioAlertPlayer((duration, frequency, amplitude) -> {
            Tone made = factory.create(duration, frequency, amplitude);
            // Turns the byte count back into milliseconds: 882 bytes are 10 ms, so 44 100 bytes
            // report as 500 ms.
            asked.add(made.getData().length * 10 / 882 + "ms " + frequency + "Hz " + amplitude);
            return made;
        }, new SimpleLogger<>("AudioAlertPlayerTest"));
        // The constructor alone asks for all four tones, in this order.
        assertEquals(Arrays.asList("500ms 1500.0Hz 1.0", "200ms 750.0Hz 1.0", "200ms 0.0Hz 0.0", "200ms 750.0Hz 1.0"), asked);

        Tone tone = factory.create(DurationKt.toDuration(20, DurationUnit.MILLISECONDS), 750.0, 1.0f);
        AudioTrack track = tone.createTrack();
        assertEquals(2, AudioTrackUtil.frameSizeOf(tone.getFormat()));
        track.play();
        new AudioAlertPlayer.PlaybackListener().onMarkerReached(track);
        // AudioTrack.release() leaves a track in STATE_UNINITIALIZED.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());

        AudioFormat stereoFloat = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
                .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).setSampleRate(44100).build();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // Two channels of 4-byte floats give 8 bytes per frame. SDK_INT is reset in finally so
            // that later tests do not see 28.
            assertEquals(8, AudioTrackUtil.frameSizeOf(stereoFloat));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
