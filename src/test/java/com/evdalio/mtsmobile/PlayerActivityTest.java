/*
 * Checks the player screen opened for course exercises, for downloaded hymns and lessons, and for
 * hymns added to Conteudo by hand. It reads the toolbar title, the tempo bar, the info table and
 * each MediaPlayer's source, and drives play, pause, stop, seek and the slow-recording switch.
 * AppTest gives every source a 5000 ms length and collects each created player's shadow in
 * players, so the tests can tell which recording plays.
 */
package com.evdalio.mtsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evdalio.mtsmobile.content.Conteudo;
import com.evdalio.mtsmobile.content.Hino;
import com.evdalio.mtsmobile.utils.KGlobal;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PlayerActivityTest extends AppTest {

    /**
     * The controller is kept so a test can pause and resume the same activity.
     */
    private ActivityController<PlayerActivity> controller;
    private PlayerActivity player;

    /**
     * Opens the player as the exercise list does, for the exercise at that row of the module at
     * that index.
     */
    private void openExercise(int moduloIndex, int row) {
        // The exercise list reads the module index from the intent. A row click makes it start the
        // player, and open() builds the player from that started intent, so the extras are the
        // app's own.
        Intent intent = new Intent().putExtra("modulo", moduloIndex);
        SelecionarExercicioActivity exercicios = Robolectric.buildActivity(SelecionarExercicioActivity.class, intent).setup().get();
        ((ListView) exercicios.findViewById(R.id.listViewSelecionarExercicio)).performItemClick(null, row, row);
        open(shadowOf(exercicios).getNextStartedActivity());
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        player = controller.get();
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private boolean enabled(int id) {
        return player.findViewById(id).isEnabled();
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    private int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void anExerciseShowsItsInfoAndPlaysPausesStopsAndSeeks() {
        openExercise(9, 4);
        // Module index 9, row 4 is exercise 12 (a), with a tempo of 40 to the dotted half note and
        // three info rows.
        assertEquals("Exercício 12 (a), pág. 68", ((Toolbar) player.findViewById(R.id.my_toolbar)).getTitle());
        assertEquals("= 40", text(R.id.textViewBpm));
        assertEquals(R.drawable.minima_pontuada, image(player.findViewById(R.id.imageViewBpm)));
        TableLayout info = player.findViewById(R.id.tableLayoutMaisInfo);
        assertEquals(3, info.getChildCount());
        assertEquals("Fórmula de Compasso", text(R.id.textViewInfoLabel1));
        assertEquals("6/4", text(R.id.textViewInfo1));
        // The signature row shows text only with its image hidden. The other two rows each show a
        // note image.
        assertEquals(View.GONE, player.findViewById(R.id.imageViewInfo1).getVisibility());
        assertEquals("Figura de Movimento", text(R.id.textViewInfoLabel2));
        assertEquals("Semínima", text(R.id.textViewInfo2));
        assertEquals(R.drawable.seminima, image(player.findViewById(R.id.imageViewInfo2)));
        assertEquals("Unidade de Tempo", text(R.id.textViewInfoLabel3));
        assertEquals("Mínima Pontuada", text(R.id.textViewInfo3));
        assertEquals(R.drawable.minima_pontuada, image(player.findViewById(R.id.imageViewInfo3)));
        // The first player plays the exercise's raw file, and its 5000 ms length shows as 0 min, 5
        // seg.
        assertEquals(R.raw.mod10_12a, players.get(0).getSourceResId());
        assertEquals("0 min, 5 seg", text(R.id.textViewFinalTime));

        // Once the audio is ready the loading text is hidden and only Play is enabled.
        assertEquals(View.GONE, player.findViewById(R.id.textViewLoadingAudio).getVisibility());
        assertTrue(enabled(R.id.buttonPlay));
        assertFalse(enabled(R.id.buttonPause) || enabled(R.id.buttonStop));

        ((AudioManager) player.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        click(R.id.buttonPlay);
        assertTrue(players.get(0).isReallyPlaying());
        assertEquals("Aumente o volume de som para ouvir.", ShadowToast.getTextOfLatestToast());
        // While playing, Play is disabled and Pause and Stop are enabled. After Pause, Play and
        // Stop are enabled and Pause is not.
        assertFalse(enabled(R.id.buttonPlay));
        assertTrue(enabled(R.id.buttonPause) && enabled(R.id.buttonStop));
        click(R.id.buttonPause);
        assertFalse(players.get(0).isReallyPlaying());
        assertTrue(enabled(R.id.buttonPlay) && enabled(R.id.buttonStop));
        assertFalse(enabled(R.id.buttonPause));

        SeekBar seekBar = player.findViewById(R.id.seekBar);
        // The seek bar's listener is called with fromUser true, as a drag would call it. The
        // player's position reaches 2500 ms only after the main looper runs.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 2500, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2500, players.get(0).getCurrentPositionRaw());
        // Stop rewinds to 0 and resets the start-time text, leaving only Play enabled.
        click(R.id.buttonStop);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, players.get(0).getCurrentPositionRaw());
        assertEquals("0 min, 0 seg", text(R.id.textViewStartTime));
        assertTrue(enabled(R.id.buttonPlay));
        assertFalse(enabled(R.id.buttonPause) || enabled(R.id.buttonStop));
    }

    @Test
    public void anExerciseWithoutTempoOrInfoHidesTheBpmBarSpeedButtonsAndTable() {
        // Module index 0, row 0 has neither a tempo nor info, so the tempo bar, both speed buttons
        // and the table are hidden.
        openExercise(0, 0);
        assertEquals("Exercício 1, pág. 8", ((Toolbar) player.findViewById(R.id.my_toolbar)).getTitle());
        assertEquals(View.GONE, player.findViewById(R.id.subToolBarPlayerLayout).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.buttonMinus).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.buttonPlus).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.tableLayoutMaisInfo).getVisibility());
        assertEquals(1, players.size());
        // Pausing and resuming must not create a second MediaPlayer.
        controller.pause().resume();
        assertEquals(1, players.size());
    }

    @Test
    public void minusSwitchesToTheSlowRecordingAndPlusBack() {
        // Module index 6, row 5 has a slow recording. The second player holds the slow file, and
        // at the normal 72 bpm only minus is enabled.
        openExercise(6, 5);
        assertEquals("= 72", text(R.id.textViewBpm));
        assertEquals(R.drawable.seminima, image(player.findViewById(R.id.imageViewBpm)));
        assertEquals(R.raw.mod7_6slow, players.get(1).getSourceResId());
        assertTrue(enabled(R.id.buttonMinus));
        assertFalse(enabled(R.id.buttonPlus));

        click(R.id.buttonPlay);
        // Minus while playing switches to 60 bpm and stops the normal recording. The next Play
        // starts player 1 while player 0 stays idle.
        click(R.id.buttonMinus);
        assertEquals("= 60", text(R.id.textViewBpm));
        assertTrue(enabled(R.id.buttonPlus));
        assertFalse(enabled(R.id.buttonMinus));
        click(R.id.buttonPlay);
        assertTrue(players.get(1).isReallyPlaying());
        assertFalse(players.get(0).isReallyPlaying());
        click(R.id.buttonPause);
        // Plus after a pause switches back to 72, and Play then starts the normal recording again.
        click(R.id.buttonPlus);
        assertEquals("= 72", text(R.id.textViewBpm));
        click(R.id.buttonPlay);
        assertTrue(players.get(0).isReallyPlaying());
    }

    @Test
    public void theEndOfTheTrackRewindsToTheStart() {
        openExercise(0, 1);
        click(R.id.buttonPlay);
        // Advancing the looper 6 s runs past the 5000 ms length. Completion stops the player,
        // rewinds it to 0 and leaves only Play enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(players.get(0).isReallyPlaying());
        assertEquals(0, players.get(0).getCurrentPositionRaw());
        assertTrue(enabled(R.id.buttonPlay));
        assertFalse(enabled(R.id.buttonStop));
    }

    @Test
    public void aHymnWhoseBpmFigureIsUnknownHasNoBpmBar() throws Exception {
        // A hymn added to module index 4 with bpmFigura "16". For this value the tempo bar is
        // hidden, while the table still shows 2/4.
        Conteudo.getInstance().getModulo(4).getHinosLinguagemRitmica().add(new Hino("{\"numero\": 9, \"modulo\": 4, \"versao\": 1,"
                + " \"bpm\": 66, \"bpmFigura\": \"16\", \"compassoSuperior\": 2, \"compassoInferior\": 4, \"data\": 20260101}"));
        // The extras are built directly: exercicio -1 and an empty exercicioSolfejo, together with
        // a hino number, open that hymn.
        open(new Intent().putExtra("modulo", 4).putExtra("exercicio", -1).putExtra("exercicioSolfejo", "").putExtra("hino", 9));
        assertEquals("Hino 9", ((Toolbar) player.findViewById(R.id.my_toolbar)).getTitle());
        assertEquals(View.GONE, player.findViewById(R.id.subToolBarPlayerLayout).getVisibility());
        assertEquals("2/4", text(R.id.textViewInfo1));
    }

    @Test
    public void aDownloadedHymnAndLessonPlayTheirFiles() throws Exception {
        // The hymn list offers an update in a dialog. Answering yes downloads from the update
        // server, after which row 0 is hymn 5.
        SelecionarHinoActivity hinos = Robolectric.buildActivity(SelecionarHinoActivity.class).setup().get();
        SelecionarHinoActivityTest.awaitDialog();
        SelecionarHinoActivityTest.answerSimAndAwait("Atualização bem sucedida.");
        ((ListView) hinos.findViewById(R.id.listViewSelecionarModulo)).performItemClick(null, 0, 0);
        open(shadowOf(hinos).getNextStartedActivity());
        assertEquals("Hino 5", ((Toolbar) player.findViewById(R.id.my_toolbar)).getTitle());
        assertEquals("= 72", text(R.id.textViewBpm));
        assertEquals(R.drawable.seminima, image(player.findViewById(R.id.imageViewBpm)));
        assertEquals("4/4", text(R.id.textViewInfo1));
        assertEquals("Unidade de Tempo", text(R.id.textViewInfoLabel2));
        assertEquals("Semínima", text(R.id.textViewInfo2));
        File dir = player.getExternalFilesDir(null);
        // A downloaded hymn plays from a file in the app's external files directory, named with
        // the download prefix plus the hymn number.
        assertEquals(Uri.parse(dir + "/" + KGlobal.DOWNLOAD_FILE_PREFIX + "5"), players.get(0).getSourceUri());
        click(R.id.buttonPlay);
        assertTrue(players.get(0).isReallyPlaying());

        // Forgets the earlier dialog before the lesson list opens its own.
        ShadowAlertDialog.reset();
        SelecionarSolfejoActivity solfejos = Robolectric.buildActivity(SelecionarSolfejoActivity.class).setup().get();
        SelecionarHinoActivityTest.awaitDialog();
        SelecionarHinoActivityTest.answerSimAndAwait("Atualização bem sucedida.");
        ((ListView) solfejos.findViewById(R.id.listViewSelecionarModulo)).performItemClick(null, 0, 0);
        // players is cleared so that index 0 is the lesson's player.
        players.clear();
        open(shadowOf(solfejos).getNextStartedActivity());
        assertEquals("Exercício 1, módulo 2", ((Toolbar) player.findViewById(R.id.my_toolbar)).getTitle());
        assertEquals("2/4", text(R.id.textViewInfo1));
        // A lesson's file name is the prefix plus m2_1, module 2, exercise 1.
        assertEquals(Uri.parse(dir + "/" + KGlobal.DOWNLOAD_FILE_PREFIX + "m2_1"), players.get(0).getSourceUri());
    }

    @Test
    public void splashStoresTheVideoLinksAndThePlayerOpensThem() throws Exception {
        // The splash screen stores video links in their own preferences. The wait ends once the
        // key for hymn 5 appears.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> RuntimeEnvironment.getApplication()
                .getSharedPreferences(KGlobal.YOUTUBE_PREFERENCES, Context.MODE_PRIVATE).contains("h5"));

        openExercise(0, 0);
        // The first exercise of module index 0 has a stored link, so the video row shows and opens
        // it in a view intent.
        View video = player.findViewById(R.id.linearLayoutYoutube);
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        Intent link = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://video.example/watch?v=modulo1-exercicio1", link.getDataString());

        // Hymn 5 is added to module index 3 by hand so the player can open it by intent and find
        // its link under the hymn's key.
        Conteudo.getInstance().getModulo(3).getHinosLinguagemRitmica().add(new Hino("{\"numero\": 5, \"modulo\": 3, \"versao\": 1,"
                + " \"bpm\": 72, \"bpmFigura\": \"4\", \"compassoSuperior\": 4, \"compassoInferior\": 4, \"data\": 20260305}"));
        open(new Intent().putExtra("modulo", 3).putExtra("exercicio", -1).putExtra("exercicioSolfejo", "").putExtra("hino", 5));
        player.findViewById(R.id.linearLayoutYoutube).performClick();
        assertEquals("https://video.example/watch?v=hino5", shadowOf(player).getNextStartedActivity().getDataString());

        // Row 1 of module index 0 has no stored link, so the video row is hidden.
        openExercise(0, 1);
        assertEquals(View.GONE, player.findViewById(R.id.linearLayoutYoutube).getVisibility());
    }
}
