/*
 * Checks the metronome screen, which loads a hymn's meter and tempo range from HinoMetricaCatalogo
 * and plays it through Metronome. An AudioGate holds each audio write so the test lets a set
 * number of beats through, then reads which of the four beat images is tinted black. Some tests
 * replace a catalogue entry before opening the screen. AppTest clears the catalogue singleton
 * before each test, so those changes do not carry over.
 */
package com.evdalio.mtsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioTrack;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalio.mtsmobile.content.HinoMetrica;
import com.evdalio.mtsmobile.content.HinoMetricaCatalogo;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MetronomoActivityTest extends AppTest {

    /**
     * The four beat images in order. litBeat numbers them from 1.
     */
    private static final int[] TEMPOS = {R.id.imageViewTempo1, R.id.imageViewTempo2, R.id.imageViewTempo3, R.id.imageViewTempo4};

    private MetronomoActivity activity;
    private AudioGate gate;

    private void open() {
        activity = Robolectric.buildActivity(MetronomoActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    private void loadByNumber(String numero) {
        EditText editText = activity.findViewById(R.id.editTextNumero);
        editText.setText(numero);
        // Fires the done action on the field, as the keyboard's done key would, which makes the
        // screen look the number up.
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Presses Play and lets the metronome send the given number of beats.
     */
    private void play(int beats) throws InterruptedException {
        // A new gate registers its listener before Play is pressed, so the first write is already
        // held.
        gate = new AudioGate();
        click(R.id.buttonPlay, 1);
        gate.awaitWrites(1);
        // Each beat is one tick write and one silence write. With the first tick held, allowing 2
        // × beats − 1 lets exactly that many ticks finish. For beats = 2 it allows 3: tick,
        // silence, tick, and the second silence waits.
        gate.allow(2 * beats - 1);
        // Runs the queued beat messages so the screen updates its images.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void stop() throws InterruptedException {
        click(R.id.buttonStop, 1);
        gate.open();
        // The track is released on the playing thread, so its state is polled until that thread
        // gets through.
        idleUntil(() -> gate.track.getState() == AudioTrack.STATE_UNINITIALIZED);
    }

    /**
     * The number of the one beat drawn in black, 0 when none is.
     */
    private int litBeat() {
        int lit = 0;
        for (int i = 0; i < TEMPOS.length; i++) {
            if (new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
                    .equals(((ImageView) activity.findViewById(TEMPOS[i])).getColorFilter())) {
                // A second black image turns the result into -1, so the check also fails when more
                // than one beat is lit.
                lit = lit == 0 ? i + 1 : -1;
            }
        }
        return lit;
    }

    @Test
    public void loadsHymnsByNumberAndPlaysTicksWithTheBeatLit() throws Exception {
        open();
        // Opens on hymn 1. Every placeholder entry in the catalogue is 4/4 with a 60 - 80 range
        // and 70 as the current tempo.
        assertEquals("Hino 1", text(R.id.textViewTitulo));
        assertEquals("4/4", text(R.id.textViewCompasso));
        assertEquals("60 - 80", text(R.id.textViewTextoVelocidade));
        assertEquals("70", text(R.id.textViewVelocidadeAtual));

        loadByNumber("250");
        assertEquals("Hino 250", text(R.id.textViewTitulo));
        // Empty text, a non-number and 481 (past the 480 entries) each show a toast and leave hymn
        // 250 loaded, for three toasts in total.
        for (String wrong : new String[]{"", "doze", "481"}) {
            loadByNumber(wrong);
        }
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Hino não encontrado", ShadowToast.getTextOfLatestToast());
        assertEquals("Hino 250", text(R.id.textViewTitulo));

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        loadByNumber("480");
        // Next on hymn 480 vibrates instead of moving on, since Prev then lands on 479.
        click(R.id.buttonNext, 1);
        assertTrue(shadowOf(vibrator).isVibrating());
        click(R.id.buttonPrev, 1);
        assertEquals("Hino 479", text(R.id.textViewTitulo));

        // After two beats, beat 2 is lit. While playing, the minus button is hidden and both the
        // up-beat box and Play are disabled.
        play(2);
        assertEquals(2, litBeat());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonMinus).getVisibility());
        assertFalse(activity.findViewById(R.id.checkBoxUpBeat).isEnabled());
        assertFalse(activity.findViewById(R.id.buttonPlay).isEnabled());
        stop();
        // After Stop no beat is lit and every control is back.
        assertEquals(0, litBeat());
        assertTrue(activity.findViewById(R.id.buttonPlay).isEnabled());
        assertFalse(activity.findViewById(R.id.buttonStop).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonPlus).getVisibility());
        assertTrue(activity.findViewById(R.id.checkBoxUpBeat).isEnabled());

        // Loading another hymn while playing enables Play again and ends playback. The gate is
        // opened directly because Stop was not pressed, and the track's release confirms the
        // metronome stopped.
        play(1);
        loadByNumber("12");
        assertTrue(activity.findViewById(R.id.buttonPlay).isEnabled());
        gate.open();
        idleUntil(() -> gate.track.getState() == AudioTrack.STATE_UNINITIALIZED);
    }

    @Test
    public void theFourthTickLightsBeatFourInSimpleTimeAndBeatTwoInCompoundTime() throws Exception {
        // Hymn 2 is replaced by a 6/8 entry with a 40 - 60 range before the screen opens.
        HinoMetricaCatalogo.getInstance().getHinos().put(2, new HinoMetrica(2, "Composto", 6, 8, 40, 60, 50, "8", "4."));
        open();
        play(4);
        assertEquals(4, litBeat());
        stop();

        click(R.id.buttonNext, 1);
        assertEquals("6/8", text(R.id.textViewCompasso));
        // In 6/8 the third beat image is dimmed to alpha 30.
        assertEquals(30, ((ImageView) activity.findViewById(R.id.imageViewTempo3)).getImageAlpha());
        play(4);
        // Four ticks in 6/8 count 1, 2, 1, 2 and end on beat 2, whereas in 4/4 they end on beat 4.
        assertEquals(2, litBeat());
        stop();
    }

    @Test
    public void upBeatBoxGivesTheOtherBeatsTheSecondToneAndWarnsOnAMixedMeterHymn() throws Exception {
        // Hymn 1 becomes a 3/4 entry marked as having mixed meters.
        HinoMetrica misto = new HinoMetrica(1, "Misto", 3, 4, 60, 80, 70, "4", "4");
        misto.setCompassosMistos(true);
        HinoMetricaCatalogo.getInstance().getHinos().put(1, misto);
        open();
        assertFalse(((CheckBox) activity.findViewById(R.id.checkBoxUpBeat)).isChecked());
        assertEquals(0, ShadowToast.shownToastCount());
        play(2);
        // With the box unchecked the second tick (write 2) still sounds the 6440 Hz first-beat
        // tone.
        assertEquals(6440, AudioGate.frequency(gate.writes.get(2)), 100);
        stop();

        // Checking the box on a mixed-meter hymn shows the warning toast. The next run gives the
        // later beats the 2440 Hz tone.
        click(R.id.checkBoxUpBeat, 1);
        assertEquals("Esse Hino possui mais de uma fórmula de compasso!", ShadowToast.getTextOfLatestToast());
        play(2);
        assertEquals(6440, AudioGate.frequency(gate.writes.get(0)), 100);
        assertEquals(2440, AudioGate.frequency(gate.writes.get(2)), 100);
        stop();
    }

    @Test
    public void tempoStepsDownTo20AndUpToTheMaximumInDangerColourBelowTheMinimum() {
        open();
        TextView atual = activity.findViewById(R.id.textViewVelocidadeAtual);
        ProgressBar barra = activity.findViewById(R.id.progressBarVelocidade);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        // Ten minus clicks take 70 to 60, the range minimum, so each click is one bpm. The bar
        // reads 0 there and the phone is not vibrating yet.
        click(R.id.buttonMinus, 10);
        assertEquals("60", atual.getText().toString());
        assertEquals(0, barra.getProgress());
        assertFalse(shadowOf(vibrator).isVibrating());
        // One more click, to 59, drops below the minimum: the text turns the danger colour and the
        // phone vibrates.
        click(R.id.buttonMinus, 1);
        assertEquals(activity.getResources().getColor(R.color.colorDanger), atual.getCurrentTextColor());
        assertTrue(shadowOf(vibrator).isVibrating());
        // A hundred more clicks stop at 20, the lowest tempo.
        click(R.id.buttonMinus, 100);
        assertEquals("20", atual.getText().toString());

        // A hundred plus clicks stop at 80, the range maximum. The bar reads 80 - 60 = 20 and the
        // text colour returns to normal.
        click(R.id.buttonPlus, 100);
        assertEquals("80", atual.getText().toString());
        assertEquals(20, barra.getProgress());
        assertEquals(activity.getResources().getColor(R.color.colorAlmostBlack), atual.getCurrentTextColor());
    }
}
