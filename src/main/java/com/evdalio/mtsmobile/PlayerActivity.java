/*
 * Plays the audio of one rhythm exercise, hymn or solfège exercise chosen by intent extras, with
 * play, pause and stop buttons, a seek bar and elapsed and total time labels. onCreate works out
 * which item to show from the extras, then fills the toolbar, the tempo strip, the info table and
 * an optional YouTube link, and wires the buttons. onPostResume then builds the players through
 * loadMusic, which also starts a 100 ms polling loop that moves the seek bar. mediaPlayer points
 * at the player in use, normal or slow, and playMusic, pauseMusic and stopMusic act only on that
 * player. The paused flag and the enabled states of the buttons track where playback stands, and
 * onDestroy stops the loop and releases the players.
 */
package com.evdalio.mtsmobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.evdalio.mtsmobile.content.Conteudo;
import com.evdalio.mtsmobile.content.ExercicioLinguagemRitmica;
import com.evdalio.mtsmobile.content.Figura;
import com.evdalio.mtsmobile.content.Hino;
import com.evdalio.mtsmobile.content.Modulo;
import com.evdalio.mtsmobile.content.Playable;
import com.evdalio.mtsmobile.content.Solfejo;
import com.evdalio.mtsmobile.utils.KGlobal;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.TimeUnit;

@SuppressWarnings("Convert2Diamond")
public class PlayerActivity extends AppCompatActivity {

    private static final String TAG = "PlayerActivity";

    /**
     * At most one of exercicio, hino and solfejo is set by onCreate, and later code picks
     * behaviour by checking them in that order.
     */
    private ExercicioLinguagemRitmica exercicio;
    private Hino hino;
    private Solfejo solfejo;

    private SeekBar seekbar;
    private TextView textViewStartTime, textViewFinalTime;
    private FrameLayout frameLayoutBpm;
    private ImageView imageViewBpm;
    private TableLayout tableLayoutMaisInfo;
    private SwitchCompat switchMetronomo;
    private AppCompatImageButton buttonPlus, buttonMinus;
    private Button buttonPlay, buttonPause, buttonStop;
    private TextView textViewBpm;

    /**
     * The player the controls act on; loadMusic sets it to mediaPlayerNormal, and the speed
     * buttons switch it between the normal and slow players.
     */
    private MediaPlayer mediaPlayer;
    private MediaPlayer mediaPlayerNormal;
    private MediaPlayer mediaPlayerSlow;
    /**
     * Set by the prepared listeners; Play is enabled only once the normal player and, when
     * present, the slow player have both reported ready.
     */
    private boolean mpNormalReady = false;
    private boolean mpSlowReady = false;
    /**
     * Positions in milliseconds: startTime is the last polled playback position, and finalTime is
     * the duration of the current player and the seek bar maximum.
     */
    private double startTime = 0;
    private double finalTime = 0;
    /**
     * True only between pauseMusic and the next play or stop, so the speed buttons can also reset
     * a paused player and not just a playing one.
     */
    private boolean paused = false;
    private Handler myHandler = new Handler();
    private LinearLayout subToolbar;
    boolean lightVersion = false;
    private int moduloIndex;
    private int exercicioIndex;
    private String solfejoIndex;
    private int hinoIndex;
    private Modulo modulo;
    private String youtubeUrl;

    AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // manter a tela ligada
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Marks the light build by a case-insensitive "light" in the app name; in that build no
        // slow player is created.
        lightVersion = getResources().getString(R.string.app_name).toLowerCase().contains("light");

        // An int extra of -1 means "not given"; the solfège number comes as a String, where an
        // empty value means none.
        moduloIndex = getIntent().getExtras().getInt("modulo");
        exercicioIndex = getIntent().getExtras().getInt("exercicio");
        solfejoIndex = getIntent().getExtras().getString("exercicioSolfejo");
        hinoIndex = getIntent().getExtras().getInt("hino");

        SharedPreferences sharedPref = getSharedPreferences(KGlobal.YOUTUBE_PREFERENCES, Context.MODE_PRIVATE);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);

        // An exercise needs both a module and an exercise index, and it wins over a hymn or
        // solfège when several are given. Unlike the other branches, the module is taken by list
        // position here.
        if (moduloIndex != -1 && exercicioIndex != -1) {
            modulo = Conteudo.getInstance().getModulos().get(moduloIndex);
            exercicio = modulo.getExerciciosLinguagemRitmica().get(exercicioIndex);
            myToolbar.setTitle("Exercício " + exercicio.getTitulo() + ", pág. " + exercicio.getPagina());

            // vejo se tem vídeo do youtube salvo
            String id = modulo.getNumero() + "_" + exercicio.getTitulo();
            if(sharedPref.contains(id)){
                youtubeUrl = sharedPref.getString(id, "");
                showYoutube();
            }

        } else if (hinoIndex != -1) {
            modulo = Conteudo.getInstance().getModulo(moduloIndex);
            hino = modulo.getHinoLinguagemRitmicaPorNumero(hinoIndex);
            myToolbar.setTitle("Hino " + hino.getNumero());

            // vejo se tem vídeo do youtube salvo
            String id = "h" + hino.getNumero();
            if(sharedPref.contains(id)){
                youtubeUrl = sharedPref.getString(id, "");
                showYoutube();
            }
        } else if (moduloIndex != -1 && !solfejoIndex.equals("")) {
            modulo = Conteudo.getInstance().getModulo(moduloIndex);
            Log.d(TAG, "modulo " + modulo.getNumero() + " tem " + modulo.getExerciciosSolfejo().size() + " solfejos");
            solfejo = modulo.getSolfejoLinguagemRitmicaPorNumero(solfejoIndex);
            myToolbar.setTitle("Exercício " + solfejo.getNumero() + ", módulo " + solfejo.getModulo());
        }

        // Must come after the title is set above, so the action bar shows it; the up arrow simply
        // closes this screen.
        setSupportActionBar(myToolbar);

        // ação ao pressionar o botão voltar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        subToolbar = (LinearLayout) findViewById(R.id.subToolBarPlayerLayout);
        textViewBpm = (TextView) findViewById(R.id.textViewBpm);

        buttonMinus = (AppCompatImageButton) findViewById(R.id.buttonMinus);
        buttonPlus = (AppCompatImageButton) findViewById(R.id.buttonPlus);

        // The speed buttons appear only for exercises that have a slow recording, and they start
        // disabled until the prepared listeners in loadMusic enable Minus. In the light build no
        // slow player is made, so both stay disabled.
        if ((exercicio != null) && (exercicio.getSoundFileResourceSlow() != null)) {

            // desabilito os dois botões
            buttonPlus.setEnabled(false);
            buttonMinus.setEnabled(false);

            buttonPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Setting normal speed");
                    buttonMinus.setEnabled(true);
                    buttonPlus.setEnabled(false);
                    // Switching stops the current player if it was started, then repoints
                    // mediaPlayer. The seekbar range and the final time are taken from the new
                    // player's duration, and the position goes back to the start.
                    if (mediaPlayer.isPlaying() || paused) {
                        stopMusic();
                    }
                    mediaPlayer = mediaPlayerNormal;
                    textViewBpm.setText("= " + exercicio.getBpm());
                    setFinalTime(mediaPlayer.getDuration());
                    mediaPlayer.seekTo(0);
                }
            });

            buttonMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Setting slow speed");
                    buttonMinus.setEnabled(false);
                    buttonPlus.setEnabled(true);
                    if (mediaPlayer.isPlaying() || paused) {
                        stopMusic();
                    }
                    mediaPlayer = mediaPlayerSlow;
                    textViewBpm.setText("= " + exercicio.getBpmSlow());
                    setFinalTime(mediaPlayer.getDuration());
                    mediaPlayer.seekTo(0);
                }
            });
        } else {
            buttonMinus.setVisibility(View.GONE);
            buttonPlus.setVisibility(View.GONE);
        }

        frameLayoutBpm = (FrameLayout) findViewById(R.id.frameLayoutBpm);
        imageViewBpm = (ImageView) findViewById(R.id.imageViewBpm);

        // The tempo value and note figure come from the first item that has both; with no tempo
        // data the whole sub-toolbar is hidden, and playMusic and stopMusic then skip its slide
        // animation.
        if ((exercicio != null) && (exercicio.getBpm() != null) && (exercicio.getBpmFigura() != null)) {
            textViewBpm.setText("= " + exercicio.getBpm());
            imageViewBpm.setImageResource(exercicio.getBpmFigura());
        } else if ((hino != null) && (hino.getBpm() != null) && (hino.getBpmFigura() != null)) {
            textViewBpm.setText("= " + hino.getBpm());
            imageViewBpm.setImageResource(hino.getBpmFigura());
        } else if ((solfejo != null) && (solfejo.getBpm() != null) && (solfejo.getBpmFigura() != null)) {
            textViewBpm.setText("= " + solfejo.getBpm());
            imageViewBpm.setImageResource(solfejo.getBpmFigura());
        } else {
            subToolbar.setVisibility(View.GONE);
        }

        textViewStartTime = (TextView) findViewById(R.id.textViewStartTime);
        textViewFinalTime = (TextView) findViewById(R.id.textViewFinalTime);

        seekbar = (SeekBar) findViewById(R.id.seekBar);

        buttonPlay = (Button) findViewById(R.id.buttonPlay);
        buttonStop = (Button) findViewById(R.id.buttonStop);
        buttonPause = (Button) findViewById(R.id.buttonPause);

        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playMusic();
            }
        });

        buttonStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopMusic();
            }
        });

        buttonPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseMusic();
            }
        });

        // All transport buttons start disabled, and Play is enabled only by a prepared listener
        // once the audio has loaded.
        buttonPlay.setEnabled(false);
        buttonStop.setEnabled(false);
        buttonPause.setEnabled(false);

        tableLayoutMaisInfo = (TableLayout) findViewById(R.id.tableLayoutMaisInfo);

        // The layout holds five fixed info rows, and the label, text and figure arrays are indexed
        // in parallel with them.
        TableRow[] tableRows = new TableRow[]{
                (TableRow) findViewById(R.id.tableRowInfo1),
                (TableRow) findViewById(R.id.tableRowInfo2),
                (TableRow) findViewById(R.id.tableRowInfo3),
                (TableRow) findViewById(R.id.tableRowInfo4),
                (TableRow) findViewById(R.id.tableRowInfo5)
        };

        TextView[] textViewsLabel = new TextView[]{
                (TextView) findViewById(R.id.textViewInfoLabel1),
                (TextView) findViewById(R.id.textViewInfoLabel2),
                (TextView) findViewById(R.id.textViewInfoLabel3),
                (TextView) findViewById(R.id.textViewInfoLabel4),
                (TextView) findViewById(R.id.textViewInfoLabel5)
        };

        TextView[] textViewsText = new TextView[]{
                (TextView) findViewById(R.id.textViewInfo1),
                (TextView) findViewById(R.id.textViewInfo2),
                (TextView) findViewById(R.id.textViewInfo3),
                (TextView) findViewById(R.id.textViewInfo4),
                (TextView) findViewById(R.id.textViewInfo5)
        };

        ImageView[] imageViewsFiguras = new ImageView[]{
                (ImageView) findViewById(R.id.imageViewInfo1),
                (ImageView) findViewById(R.id.imageViewInfo2),
                (ImageView) findViewById(R.id.imageViewInfo3),
                (ImageView) findViewById(R.id.imageViewInfo4),
                (ImageView) findViewById(R.id.imageViewInfo5)
        };

        int i = 0;
        // Picks the same item as the tempo block, in the order exercise, hymn, solfège.
        Playable item = exercicio != null ? exercicio : hino != null ? hino : solfejo;
        // Each info entry fills the next row in the map's iteration order. A String value hides
        // the row's figure, while a Figura shows its name and drawable; i ends as the number of
        // rows used.
        for (String key : item.getInformacoes().keySet()) {
            textViewsLabel[i].setText(key);
            TextView textView = textViewsText[i];
            ImageView figuraView = imageViewsFiguras[i];

            Object obj = item.getInformacoes().get(key);
            if (obj instanceof String) {
                textView.setText((String) obj);
                figuraView.setVisibility(View.GONE);
            } else if (obj instanceof Figura) {
                Figura figura = (Figura) obj;
                textView.setText(figura.getNome());
                figuraView.setImageResource(figura.getDrawable());
            }
            i++;
        }

        // remover as linhas onde não existe informacao nenhuma;
        for (int j = i; j < tableRows.length; j++) {
            tableLayoutMaisInfo.removeView(tableRows[j]);
        }

        // remover a tabela se não tiver nada dentro dela
        if ((exercicio != null) && (exercicio.getInformacoes() == null || exercicio.getInformacoes().size() == 0)) {
            tableLayoutMaisInfo.setVisibility(View.GONE);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);


    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // carrega o áudio quando o player ainda não existe
        if ((mediaPlayer == null) || (mediaPlayerNormal == null)) {
            loadMusic();
        }
    }

    /**
     * Builds the normal player, and the slow one when there is one, for the current item, wires
     * their ready and completion listeners, sets the time labels, and starts the seek bar polling.
     * Exercises load bundled resources, while hymns and solfège load files from the app's external
     * files directory.
     */
    private void loadMusic() {
        if (exercicio != null) {
            mediaPlayerNormal = MediaPlayer.create(this, exercicio.getSoundFileResource());
            if (!lightVersion && exercicio.getSoundFileResourceSlow() != null) {
                mediaPlayerSlow = MediaPlayer.create(this, exercicio.getSoundFileResourceSlow());
            }
        } else if (hino != null) {
            // The hymn file name is the download prefix plus the hymn number; solfège uses the
            // prefix, "m", the module, an underscore and the exercise number.
            mediaPlayerNormal = MediaPlayer.create(this, Uri.parse(getExternalFilesDir(null) + "/" + KGlobal.DOWNLOAD_FILE_PREFIX + hino.getNumero()));
            mediaPlayerSlow = null;
        } else if (solfejo != null) {
            mediaPlayerNormal = MediaPlayer.create(this, Uri.parse(getExternalFilesDir(null) + "/" + KGlobal.DOWNLOAD_FILE_PREFIX + "m" + solfejo.getModulo() + "_" + solfejo.getNumero()));
            mediaPlayerSlow = null;
        }

        // Playback starts at normal speed; the slow player is reached only through the Minus
        // button.
        mediaPlayer = mediaPlayerNormal;

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (mediaPlayerSlow != null) {
            mediaPlayerSlow.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // habilitar os botões quando ele estiver pronto pra tocar

        mediaPlayerNormal.setOnPreparedListener(new MediaPlayer.OnPreparedListener() { public void onPrepared(MediaPlayer mp) {
            Log.d(TAG, "MediaPlayer normal is now ready");
            mpNormalReady = true;

            if (mpSlowReady || lightVersion || mediaPlayerSlow == null) {
                buttonPlay.setEnabled(true);
                if (exercicio != null) {
                    if (mediaPlayerSlow != null) {
                        Log.d(TAG, "Enabling button minus / disabling plus");
                        buttonPlus.setEnabled(false);
                        buttonMinus.setEnabled(true);
                    }
                }

                findViewById(R.id.textViewLoadingAudio).setVisibility(View.GONE);
            }
        }});

        if (!lightVersion && mediaPlayerSlow != null) {

            // The mirror of the normal listener: whichever of the two players reports ready last
            // enables Play, enables Minus, disables Plus and hides the loading text.
            mediaPlayerSlow.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    Log.d(TAG, "MediaPlayer slow is now ready");
                    mpSlowReady = true;

                    if (mpNormalReady) {
                        buttonPlay.setEnabled(true);

                        if (exercicio != null) {
                            if (mediaPlayerSlow != null) {
                                Log.d(TAG, "Enabling button minus / disabling plus");
                                buttonPlus.setEnabled(false);
                                buttonMinus.setEnabled(true);
                            }
                        }

                        findViewById(R.id.textViewLoadingAudio).setVisibility(View.GONE);
                    }
                }
            });
        }

        // At the end of the track, playback is reset to the start, as with the Stop button.
        mediaPlayerNormal.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d(TAG, "OnCompletionListener called");
                stopMusic();
            }
        });

        if (!lightVersion && mediaPlayerSlow != null) {
            mediaPlayerSlow.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.d(TAG, "OnCompletionListener called");
                    stopMusic();
                }
            });
        }

        // Shows the total length and the initial position before the first poll, 100 ms later,
        // takes over the elapsed label.
        setFinalTime(mediaPlayer.getDuration());
        startTime = mediaPlayer.getCurrentPosition();
        seekbar.setProgress((int) startTime);

        myHandler.postDelayed(UpdateSongTime, 100);
    }

    /**
     * Stores the duration, sizes the seek bar to it in milliseconds, and writes both time labels.
     * For 125000 ms, toMinutes gives 2 and toSeconds gives 125, minus 120, so the label reads "2
     * min, 5 seg". Called on load and on each speed switch, and it reinstalls the seek bar
     * listener each time.
     */
    private void setFinalTime(double finalTime) {
        this.finalTime = finalTime;
        seekbar.setMax((int) finalTime);

        textViewFinalTime.setText(String.format("%d min, %d seg",
                TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));

        textViewStartTime.setText(String.format("%d min, %d seg",
                TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));

        // ao mudar a seekbar mudar a hora que a música inicia

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the polling loop's own setProgress calls arrive with
                // fromUser false and are ignored here.
                if (fromUser && mediaPlayer != null) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Grabbing the bar stops playback and rewinds it, then the drag seeks to the
                // chosen spot, so the user presses Play to resume from there.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopMusic();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Does nothing if the player is already playing. Otherwise it slides the tempo strip up by 200
     * pixels, starts playback and sets the buttons so that only Pause and Stop are active.
     */
    private void playMusic() {
        if (!mediaPlayer.isPlaying()) {

            if (subToolbar.getVisibility() != View.GONE)
                subToolbar.animate().translationY(-200);

            mediaPlayer.start();
            buttonPlay.setEnabled(false);
            buttonPause.setEnabled(true);
            buttonStop.setEnabled(true);
            paused = false;

            // Volume is the stream's index, not a percentage; below 4 a long toast asks the user
            // to raise it, but playback still starts.
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (volume < 4) {
                Log.d(TAG, "Volume alert! Current volume: " + volume);
                Toast toast = Toast.makeText(this, "Aumente o volume de som para ouvir.", Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Pauses only a playing player, keeping its position; Play resumes from there and Stop stays
     * available. The tempo strip is not slid back.
     */
    private void pauseMusic() {

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            buttonPlay.setEnabled(true);
            buttonPause.setEnabled(false);
            buttonStop.setEnabled(true);
            paused = true;
        }
    }

    /**
     * Pauses rather than stops the player, so it stays ready to play again, then rewinds to 0. It
     * slides the tempo strip back, resets the buttons to Play only, clears paused, and zeroes the
     * elapsed label and the seek bar.
     */
    private void stopMusic() {

        if (subToolbar.getVisibility() != View.GONE)
            subToolbar.animate().translationY(0);

        if (mediaPlayer != null) {
            mediaPlayer.pause();

            mediaPlayer.seekTo((int) finalTime);
            mediaPlayer.seekTo(0);

            buttonPlay.setEnabled(true);
            buttonPause.setEnabled(false);
            buttonStop.setEnabled(false);

            paused = false;
            textViewStartTime.setText(String.format("%d min, %d seg",
                    TimeUnit.MILLISECONDS.toMinutes(0L),
                    TimeUnit.MILLISECONDS.toSeconds(0L) -
                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(0L))));
            seekbar.setProgress(0);
        }
    }

    /**
     * Every 100 ms copies the current position into startTime, the elapsed label and the seek bar,
     * then schedules itself again; the chain ends once mediaPlayer is null or the callback is
     * removed.
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                startTime = mediaPlayer.getCurrentPosition();
                textViewStartTime.setText(String.format("%d min, %d seg",
                        TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                        TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
                seekbar.setProgress((int) startTime);
                myHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the polling first keeps it from reading players that are about to be released.
        myHandler.removeCallbacks(UpdateSongTime);
        if (mediaPlayerNormal != null) {
            mediaPlayerNormal.stop();
            mediaPlayerNormal.release();
        }

        // In the light build no slow player was ever created, so only the normal one is released.
        if (!lightVersion) {
            if (mediaPlayerSlow != null) {
                mediaPlayerSlow.stop();
                mediaPlayerSlow.release();
            }
        }

        // Clearing mediaPlayer also stops any poll still queued from scheduling itself again.
        mediaPlayer = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // aqui ele deve pausar
        pauseMusic();
    }

    /**
     * Makes the YouTube row visible and opens the saved URL through an ACTION_VIEW intent, letting
     * the system pick the app or browser; youtubeUrl must be set before this is called.
     */
    private void showYoutube() {

        LinearLayout linearLayoutYoutube = (LinearLayout) findViewById(R.id.linearLayoutYoutube);
        linearLayoutYoutube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeUrl));
                startActivity(browserIntent);
            }
        });

        linearLayoutYoutube.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // no FirebaseAnalytics
        Bundle bundle = new Bundle();

        // Logs a "Player" analytics event on each resume, typed by the same branch order as
        // onCreate, with module and exercise title, the hymn number, or the solfège module and
        // number.
        if ((moduloIndex != -1) && (exercicioIndex != -1)) {
            bundle.putString("tipo", "Linguagem Rítmica");
            bundle.putInt("modulo", modulo.getNumero());
            bundle.putString("exercicio", exercicio.getTitulo());

        } else if (hinoIndex != -1) {
            bundle.putString("tipo", "Hino - Linguagem Rítmica");
            bundle.putInt("numero", hino.getNumero());
        } else if (!solfejoIndex.equals("")) {
            bundle.putString("tipo", "Solfejo");
            bundle.putInt("modulo", solfejo.getModulo());
            bundle.putString("exercicio", solfejo.getNumero());
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.logEvent("Player", bundle);
    }
}
