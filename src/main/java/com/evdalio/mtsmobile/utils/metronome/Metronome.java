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
     * The longest tick, 50 ms. At fast tempos the tick takes at most half of the beat.
     */
    private static final int TICK_SAMPLES = SAMPLE_RATE / 20;

    private Handler handler;
    private short beat;
    private short noteValue;
    private short bpm;
    private double beatSound;
    private double sound;
    private int tick;
    private int silence;
    private volatile boolean playing = true;
    private AudioTrack audioTrack;

    public Metronome(Handler handler) {
        this.handler = handler;
    }

    /**
     * Splits one beat, 60 / bpm seconds, into the tick and the silence after it, in samples.
     */
    public void calcSilence() {
        int beatSamples = (int) (60.0 * SAMPLE_RATE / bpm);
        tick = Math.min(TICK_SAMPLES, beatSamples / 2);
        silence = beatSamples - tick;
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
            audioTrack.write(current == 1 ? tickBeat : tickOther, 0, tick * 2);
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
     * A sine wave of the given frequency, tick samples long, as 16-bit little-endian PCM.
     */
    private byte[] tone(double frequency) {
        byte[] pcm = new byte[tick * 2];
        for (int i = 0; i < tick; i++) {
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
