package com.evdalio.mtsmobile;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;

import org.robolectric.shadows.ShadowAudioTrack;

/**
 * Does the device's part that Robolectric's AudioTrack leaves out: a write waits, here for a
 * permit from the test, so the metronome moves one write at a time. Keeps what was written.
 */
class AudioGate implements ShadowAudioTrack.OnAudioDataWrittenListener {

    final List<byte[]> writes = new CopyOnWriteArrayList<>();
    volatile AudioTrack track;
    private final Semaphore permits = new Semaphore(0);

    AudioGate() {
        ShadowAudioTrack.addAudioDataListener(this);
    }

    @Override
    public void onAudioDataWritten(AudioTrack audioTrack, byte[] audioData, AudioFormat format) {
        track = audioTrack;
        writes.add(audioData);
        permits.acquireUninterruptibly();
    }

    /**
     * Lets the waiting write and count - 1 more through, and waits until the next one waits.
     */
    void allow(int count) throws InterruptedException {
        int target = writes.size() + count;
        permits.release(count);
        awaitWrites(target);
    }

    void awaitWrites(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (writes.size() < count) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no audio written");
            }
            Thread.sleep(5);
        }
    }

    /**
     * Lets every write through from now on.
     */
    void open() {
        ShadowAudioTrack.removeAudioDataListener(this);
        permits.release(Integer.MAX_VALUE / 2);
    }

    /**
     * The frequency of a 50 ms tick of 16-bit PCM at 22050 Hz, from its zero crossings.
     */
    static int frequency(byte[] pcm) {
        int crossings = 0;
        for (int i = 2; i + 1 < pcm.length; i += 2) {
            boolean before = (short) ((pcm[i - 2] & 0xff) | (pcm[i - 1] << 8)) >= 0;
            boolean now = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)) >= 0;
            if (before != now) {
                crossings++;
            }
        }
        return crossings * 10;
    }
}
