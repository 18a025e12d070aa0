package com.evdalio.mtsmobile.utils.metronome;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

/**
 * Plays a tick for each beat of the bar until stop(): beatSound on the first beat, sound on the
 * others, each followed by the silence that fills the rest of the beat at the current bpm. Every
 * tick sends the handler a Message whose obj is that beat's number (1 to beat) as a String.
 */
public class Metronome {

    private static final int SAMPLE_RATE = 22050;
    /**
     * Each tick lasts 50 ms.
     */
    private static final int TICK_SAMPLES = SAMPLE_RATE / 20;

    private Handler handler;
    private short beat;
    private short noteValue;
    private short bpm;
    private double beatSound;
    private double sound;
    private int silence;
    private volatile boolean playing = true;
    private AudioTrack audioTrack;

    public Metronome(Handler handler) {
        this.handler = handler;
    }

    /**
     * The silence fills the rest of one beat, 60 / bpm seconds, after the tick, in samples.
     */
    public void calcSilence() {
        silence = (int) (60.0 * SAMPLE_RATE / bpm) - TICK_SAMPLES;
    }

    /**
     * Blocks until stop() is called, then releases the track.
     */
    public void play() {
        calcSilence();
        byte[] tickBeat = tone(beatSound);
        byte[] tickOther = tone(sound);
        byte[] silenceSamples = new byte[silence * 2];
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT),
                AudioTrack.MODE_STREAM);
        audioTrack.play();
        int current = 0;
        while (playing) {
            current = current % beat + 1;
            audioTrack.write(current == 1 ? tickBeat : tickOther, 0, TICK_SAMPLES * 2);
            Message msg = new Message();
            msg.obj = "" + current;
            handler.sendMessage(msg);
            audioTrack.write(silenceSamples, 0, silenceSamples.length);
        }
        audioTrack.stop();
        audioTrack.release();
    }

    public void stop() {
        playing = false;
    }

    /**
     * One tick of a sine wave of the given frequency, as 16-bit little-endian PCM.
     */
    private byte[] tone(double frequency) {
        byte[] pcm = new byte[TICK_SAMPLES * 2];
        for (int i = 0; i < TICK_SAMPLES; i++) {
            short sample = (short) (Math.sin(2 * Math.PI * i * frequency / SAMPLE_RATE) * Short.MAX_VALUE);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    public void setBeat(short beat) {
        this.beat = beat;
    }

    public void setNoteValue(short noteValue) {
        this.noteValue = noteValue;
    }

    public void setBpm(short bpm) {
        this.bpm = bpm;
    }

    public void setBeatSound(double beatSound) {
        this.beatSound = beatSound;
    }

    public void setSound(double sound) {
        this.sound = sound;
    }
}
