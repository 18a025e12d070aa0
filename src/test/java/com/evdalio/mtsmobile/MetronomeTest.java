/*
 * Drives Metronome.play() on its own thread while an AudioGate holds each AudioTrack write until
 * the test allows it, so ticks and silences can be counted and measured one at a time. Beat
 * numbers arrive through a Handler on the main looper, which the test idles to collect them. The
 * first beat uses a 6440 Hz tone and the others 2440 Hz.
 */
package com.evdalio.mtsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evdalio.mtsmobile.utils.metronome.Metronome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MetronomeTest extends AppTest {

    private final List<String> beats = new ArrayList<>();
    private AudioGate gate;
    private Metronome metronome;
    private Thread player;

    /**
     * play() blocks, so it runs on a new thread. awaitWrites(1) returns once the first tick is
     * being written and held.
     */
    private void play(int beat, int bpm) throws InterruptedException {
        gate = new AudioGate();
        metronome = new Metronome(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                beats.add((String) msg.obj);
            }
        });
        metronome.setBeat((short) beat);
        metronome.setNoteValue((short) 4);
        metronome.setBpm((short) bpm);
        metronome.setBeatSound(6440.0);
        metronome.setSound(2440.0);
        player = new Thread(metronome::play);
        player.start();
        gate.awaitWrites(1);
    }

    /**
     * stop() only clears the flag. open() then lets the held write and every later one through, so
     * the loop can see the flag and reach release(), after which the track reports
     * STATE_UNINITIALIZED.
     */
    private void stop() throws InterruptedException {
        metronome.stop();
        gate.open();
        player.join(10000);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, gate.track.getState());
    }

    @Test
    public void theSilenceFillsTheBeatAfterTheTickAndStopReleasesTheTrack() throws Exception {
        for (int bpm : new int[]{60, 150}) {
            play(4, bpm);
            gate.allow(1);
            // A tick is 22050 / 20 = 1102 samples (integer division) at two bytes each.
            assertEquals(2 * 1102, gate.writes.get(0).length);
            // At 60 bpm the silence is 22050 - 1102 = 20948 samples. At 150 bpm it is 8820 - 1102
            // = 7718.
            assertEquals(2 * (60 * 22050 / bpm - 1102), gate.writes.get(1).length);
            stop();
        }
    }

    @Test
    public void aBarCountsItsBeatsAndAccentsTheFirst() throws Exception {
        play(3, 120);
        // With the first tick held, allowing 7 lets writes 0 to 6 finish: ticks at 0, 2, 4 and 6,
        // each followed by a silence. With 3 beats a bar the fourth tick wraps back to beat 1.
        gate.allow(7);
        // The beat messages wait on the main looper until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("1", "2", "3", "1"), beats);
        int[] expected = {6440, 2440, 2440, 6440};
        for (int i = 0; i < expected.length; i++) {
            // AudioGate.frequency counts zero crossings, so 100 Hz of tolerance is allowed.
            int frequency = AudioGate.frequency(gate.writes.get(2 * i));
            assertTrue(frequency + " Hz", Math.abs(frequency - expected[i]) < 100);
        }
        stop();
    }
}
