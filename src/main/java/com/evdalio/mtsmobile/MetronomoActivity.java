/*
 * Runs a hymn metronome screen. loadHino copies one catalog entry's meter, tempo range and note
 * figures into fields and onto the views. Play starts a MetronomeAsyncTask whose Metronome posts
 * beat numbers to a main-thread Handler, which maps each beat to one of four highlighted figures.
 * stop() marks the screen idle, stops the task's Metronome and swaps in a fresh task, so playback
 * always goes Play then stop() before the next Play. Prev, Next, the number field and the
 * lifecycle callbacks all go through stop() before changing the hymn or leaving.
 */
package com.evdalio.mtsmobile;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.evdalio.mtsmobile.content.HinoMetrica;
import com.evdalio.mtsmobile.content.HinoMetricaCatalogo;
import com.evdalio.mtsmobile.utils.metronome.Metronome;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MetronomoActivity extends AppCompatActivity {

    public static final String TAG = "MetronomoActivity";

    /**
     * Replaced each time a MetronomeAsyncTask is built, so each Metronome posts to its own
     * Handler.
     */
    private Handler mHandler;

    private int numero = 0; //numero do hino
    private String titulo = "";
    private int compassoSuperior = 0;
    private int compassoInferior = 0;
    private int velocidadeMinima = 0;
    private int velocidadeMaxima = 0;
    private int velocidadeMedia = 0;
    private String figuraVelocidade = "";
    private String figuraTempo = "";
    /**
     * Beats per minute sent to the Metronome at Play time. It starts at the hymn's average and
     * moves one step per Minus or Plus press.
     */
    private int velocidadeAtual = 0;
    /**
     * True while idle. stop() sets it first, so beat messages still queued for the Handler after a
     * stop are ignored.
     */
    private boolean stoped = true;
    private boolean compassosMistos = false; //indica que o hino possui seções e compassos especificos em cada uma
    /**
     * When true, the first beat of each bar uses beatSound and the others use sound. When false,
     * every beat uses beatSound.
     */
    private boolean upBeat = true;

    private TextView textViewTitulo;            //Titulo do hino
    private TextView textViewCompasso;          //Representação do compasso do hino
    private ImageView imageViewFiguraVelocidade;         //Figura que representa a velocidade
    private TextView textViewTextoVelocidade;
    private ImageView imageViewFiguraVelocidadeMedia;    //Figura que representa a velocidade média
    private TextView textViewTextoVelocidadeMedia;  //Velocidade média - explicação
    private TextView textViewVelocidadeMinima;
    private TextView textViewVelocidadeMaxima;
    private TextView textViewVelocidadeAtual;
    private AppCompatImageButton buttonMinus;
    private AppCompatImageButton buttonPlus;
    private ProgressBar progressBarVelocidade;
    private ImageView imageViewTempo1;
    private ImageView imageViewTempo2;
    private ImageView imageViewTempo3;
    private ImageView imageViewTempo4;
    private AppCompatButton buttonPlay;
    private AppCompatButton buttonStop;
    private AppCompatImageButton buttonPrev;
    private AppCompatImageButton buttonNext;
    private EditText editTextNumero;

    private CheckBox checkBoxUpBeat;

    private Vibrator myVibrator;
    private AudioManager audio;
    /**
     * Holds a task that has not run yet whenever the screen is idle. stop() replaces it because an
     * AsyncTask instance can be executed only once.
     */
    private MetronomeAsyncTask metroTask;
    /**
     * Music-stream volume read once in onCreate; volume starts as a copy of it.
     */
    private short initialVolume;
    private short volume;

    /**
     * Passed to Metronome.setBeatSound for the accented beat, and to setSound as well when upBeat
     * is off.
     */
    private double beatSound = 6440.0;
    private double sound = 2440.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_metronomo);

        // Keeps the display awake while this activity is visible, so a running metronome's beat
        // highlights stay on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        myToolbar.setTitle("Metrônomo");
        setSupportActionBar(myToolbar);
        // Safe to dereference here because setSupportActionBar was called with the toolbar just
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textViewTitulo = (TextView) findViewById(R.id.textViewTitulo);
        textViewCompasso = (TextView) findViewById(R.id.textViewCompasso);
        imageViewFiguraVelocidade = (ImageView) findViewById(R.id.imageViewFiguraVelocidade);
        textViewTextoVelocidade = (TextView) findViewById(R.id.textViewTextoVelocidade);
        imageViewFiguraVelocidadeMedia = (ImageView) findViewById(R.id.imageViewFiguraVelocidadeMedia);
        textViewTextoVelocidadeMedia = (TextView) findViewById(R.id.textViewTextoVelocidadeMedia);
        textViewVelocidadeMinima = (TextView) findViewById(R.id.textViewVelocidadeMinima);
        textViewVelocidadeMaxima = (TextView) findViewById(R.id.textViewVelocidadeMaxima);
        textViewVelocidadeAtual = (TextView) findViewById(R.id.textViewVelocidadeAtual);
        buttonMinus = (AppCompatImageButton) findViewById(R.id.buttonMinus);
        buttonPlus = (AppCompatImageButton) findViewById(R.id.buttonPlus);
        progressBarVelocidade = (ProgressBar) findViewById(R.id.progressBarVelocidade);
        imageViewTempo1 = (ImageView) findViewById(R.id.imageViewTempo1);
        imageViewTempo2 = (ImageView) findViewById(R.id.imageViewTempo2);
        imageViewTempo3 = (ImageView) findViewById(R.id.imageViewTempo3);
        imageViewTempo4 = (ImageView) findViewById(R.id.imageViewTempo4);
        buttonPlay = (AppCompatButton) findViewById(R.id.buttonPlay);
        buttonStop = (AppCompatButton) findViewById(R.id.buttonStop);
        buttonPrev = (AppCompatImageButton) findViewById(R.id.buttonPrev);
        buttonNext = (AppCompatImageButton) findViewById(R.id.buttonNext);
        editTextNumero = (EditText) findViewById(R.id.editTextNumero);
        checkBoxUpBeat = (CheckBox) findViewById(R.id.checkBoxUpBeat);

        myVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        metroTask = new MetronomeAsyncTask();

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initialVolume = (short) this.audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = initialVolume;

        // Tapping the number field stops playback, so typing a new hymn number never happens while
        // a beat is running.
        editTextNumero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideBanner();
                stop();
            }
        });
        editTextNumero.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    showBanner();
                }
            }
        });
        // Only the DONE action is acted on. A number from 1 to 480 stops playback and loads that
        // hymn; returning false then lets the default DONE handling run. Out-of-range input such
        // as "500", or text that fails to parse, shows a "not found" toast, and the action is
        // reported as handled.
        editTextNumero.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean naoEncontrado = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    try {
                        int i = Integer.parseInt(editTextNumero.getText().toString());
                        if (i >= 1 && i <= 480) {
                            stop();
                            loadHino(i);
                            editTextNumero.clearFocus();
                            return false;
                        } else {
                            naoEncontrado = true;
                        }
                    } catch (Exception ex) {
                        naoEncontrado = true;
                    }
                }

                if (naoEncontrado) {
                    Toast.makeText(MetronomoActivity.this, "Hino não encontrado", Toast.LENGTH_SHORT).show();
                }

                return true;
            }
        });
        // Steps the hymn number down by one. An empty field is first treated as "1". For example,
        // "5" becomes "4" and hymn 4 loads; at "1" the phone vibrates and nothing loads.
        buttonPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
                if (editTextNumero.getText() == null || editTextNumero.getText().toString().trim().equals("")) {
                    editTextNumero.setText("1");
                }
                int i = Integer.parseInt(editTextNumero.getText().toString());
                if (i > 1) {
                    editTextNumero.setText("" + --i);
                    loadHino(i);
                } else {
                    myVibrator.vibrate(100);
                }
            }
        });
        // Mirror of Prev with an upper bound of 480. For example, "479" becomes "480" and loads;
        // at "480" it vibrates instead.
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
                if (editTextNumero.getText() == null || editTextNumero.getText().toString().trim().equals("")) {
                    editTextNumero.setText("1");
                }
                int i = Integer.parseInt(editTextNumero.getText().toString());
                if (i < 480) {
                    editTextNumero.setText("" + ++i);
                    loadHino(i);
                } else {
                    myVibrator.vibrate(100);
                }
            }
        });
        // Lowers the tempo by one with a floor of 20, so it may go below the hymn's minimum. For
        // example, with minimum 60 and current 60, one press gives 59, turns the number the danger
        // colour and vibrates. The progress bar then stays where it was, because it only tracks
        // values from the minimum up.
        buttonMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (velocidadeAtual > 20) {
                    velocidadeAtual--;
                    Log.d(TAG, "Diminuindo velocidade para " + velocidadeAtual);
                    textViewVelocidadeAtual.setText("" + velocidadeAtual);
                    if (velocidadeAtual < velocidadeMinima) {
                        textViewVelocidadeAtual.setTextColor(getResources().getColor(R.color.colorDanger));
                    } else {
                        textViewVelocidadeAtual.setTextColor(getResources().getColor(R.color.colorAlmostBlack));
                    }
                    if (velocidadeAtual >= velocidadeMinima) {
                        progressBarVelocidade.setProgress(velocidadeAtual - velocidadeMinima);
                    } else {
                        myVibrator.vibrate(100);
                    }
                }
            }
        });
        // Raises the tempo by one, capped at the hymn's maximum; pressing at the cap only
        // vibrates. The colour check matters when climbing back from below the minimum after Minus
        // presses.
        buttonPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (velocidadeAtual < velocidadeMaxima) {
                    velocidadeAtual++;
                    Log.d(TAG, "Aumentando velocidade para " + velocidadeAtual);
                    progressBarVelocidade.setProgress(velocidadeAtual - velocidadeMinima);
                    textViewVelocidadeAtual.setText("" + velocidadeAtual);
                    if (velocidadeAtual < velocidadeMinima) {
                        textViewVelocidadeAtual.setTextColor(getResources().getColor(R.color.colorDanger));
                    } else {
                        textViewVelocidadeAtual.setTextColor(getResources().getColor(R.color.colorAlmostBlack));
                    }
                } else {
                    myVibrator.vibrate(100);
                }
            }
        });
        // Runs the task on the thread pool when the platform supports it, so it is not queued
        // behind other AsyncTasks on the default serial executor. Tempo and up-beat controls are
        // hidden or disabled while playing, because the task reads their values only once when it
        // starts.
        buttonPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stoped = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    metroTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    metroTask.execute();
                }

                buttonPlay.setEnabled(false);
                buttonStop.setEnabled(true);
                buttonMinus.setVisibility(View.INVISIBLE);
                buttonPlus.setVisibility(View.INVISIBLE);
                checkBoxUpBeat.setEnabled(false);
            }
        });
        buttonStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
            }
        });
        // Stop starts disabled because nothing plays until Play is pressed.
        buttonStop.setEnabled(false);
        // Only sets the flag read by the next doInBackground. For a hymn with mixed meters,
        // turning the accent on also warns that the hymn has more than one time signature.
        checkBoxUpBeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    upBeat = true;
                    if (compassosMistos) {
                        Toast.makeText(MetronomoActivity.this, "Esse Hino possui mais de uma fórmula de compasso!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    upBeat = false;
                }
            }
        });

        //Carrega o primeiro hino da lista
        loadHino(1);
    }

    /**
     * Also the safe reset point used before loading another hymn and on pause or destroy. It stops
     * the current task's Metronome, then installs a fresh task for the next Play. The gc call only
     * asks the runtime to collect the dropped task. Finally it restores the idle controls and
     * clears every beat highlight back to the accent colour.
     */
    private void stop() {
        stoped = true;
        metroTask.stop();
        metroTask = new MetronomeAsyncTask();
        Runtime.getRuntime().gc();

        buttonPlay.setEnabled(true);
        buttonStop.setEnabled(false);
        buttonMinus.setVisibility(View.VISIBLE);
        buttonPlus.setVisibility(View.VISIBLE);
        checkBoxUpBeat.setEnabled(true);

        imageViewTempo1.setColorFilter(getResources().getColor(R.color.colorAccent));
        imageViewTempo2.setColorFilter(getResources().getColor(R.color.colorAccent));
        imageViewTempo3.setColorFilter(getResources().getColor(R.color.colorAccent));
        imageViewTempo4.setColorFilter(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Reads entry indice from the catalog and refreshes every view from it. It also resets the
     * current tempo to the hymn's average.
     */
    private void loadHino(int indice) {
        HinoMetrica hinoAtual = HinoMetricaCatalogo.getInstance().getHinos().get(indice);

        numero = hinoAtual.getNumero();
        titulo = hinoAtual.getTitulo();
        compassoSuperior = hinoAtual.getCompassoSuperior();
        compassoInferior = hinoAtual.getCompassoInferior();
        velocidadeMinima = hinoAtual.getVelocidadeMinima();
        velocidadeMedia = hinoAtual.getVelocidadeMedia();
        velocidadeMaxima = hinoAtual.getVelocidadeMaxima();
        figuraVelocidade = hinoAtual.getFiguraVelocidade();
        figuraTempo = hinoAtual.getFiguraTempo();
        compassosMistos = hinoAtual.isCompassosMistos();

        // Hymns with mixed meters start with the accent off, and others with it on. When
        // setChecked changes the box state, the listener runs and updates upBeat.
        if (compassosMistos) {
            checkBoxUpBeat.setChecked(false);
        } else {
            checkBoxUpBeat.setChecked(true);
        }

        // Shadows the field so the type suffix, such as " (tipo)", appears only on screen and
        // never in the stored title.
        String titulo = this.titulo;
        if (hinoAtual.getTipo() != null) {
            titulo += " (" + hinoAtual.getTipo() + ")";
        }
        textViewTitulo.setText(titulo);
        textViewCompasso.setText(compassoSuperior + "/" + compassoInferior);
        imageViewFiguraVelocidade.setImageDrawable(ContextCompat.getDrawable(this, getFigura(figuraVelocidade)));
        imageViewFiguraVelocidadeMedia.setImageDrawable(ContextCompat.getDrawable(this, getFigura(figuraVelocidade)));
        String textoVelocidade = velocidadeMinima + " - " + velocidadeMaxima;
        if (hinoAtual.getInterpretacao() != null) {
            textoVelocidade += " (" + hinoAtual.getInterpretacao() + ")";
        }
        textViewTextoVelocidade.setText(textoVelocidade);
        textViewTextoVelocidadeMedia.setText("" + velocidadeMedia);
        textViewVelocidadeMinima.setText("" + velocidadeMinima);
        textViewVelocidadeMaxima.setText("" + velocidadeMaxima);
        imageViewTempo1.setImageDrawable(ContextCompat.getDrawable(this, getFigura(figuraTempo)));
        imageViewTempo2.setImageDrawable(ContextCompat.getDrawable(this, getFigura(figuraTempo)));
        imageViewTempo3.setImageDrawable(ContextCompat.getDrawable(this, getFigura(figuraTempo)));
        imageViewTempo4.setImageDrawable(ContextCompat.getDrawable(this, getFigura(figuraTempo)));

        imageViewTempo1.setColorFilter(getResources().getColor(R.color.colorAccent));
        imageViewTempo2.setColorFilter(getResources().getColor(R.color.colorAccent));
        imageViewTempo3.setColorFilter(getResources().getColor(R.color.colorAccent));
        imageViewTempo4.setColorFilter(getResources().getColor(R.color.colorAccent));

        // Esmaece os tempos que não fazem parte do compasso
        switch (compassoSuperior) {
            case 2:
            case 6:
                imageViewTempo3.setAlpha(30);
                imageViewTempo4.setAlpha(30);
                break;
            case 3:
            case 9:
                imageViewTempo3.setAlpha(255);
                imageViewTempo4.setAlpha(30);
                break;
            case 4:
            case 12:
                imageViewTempo3.setAlpha(255);
                imageViewTempo4.setAlpha(255);
                break;
        }

        velocidadeAtual = velocidadeMedia;
        // The bar is offset by the minimum. For example, with minimum 60, average 80 and maximum
        // 100, the bar gets max 40 and progress 20.
        progressBarVelocidade.setMax(velocidadeMaxima - velocidadeMinima);
        progressBarVelocidade.setProgress(velocidadeAtual - velocidadeMinima);
        textViewVelocidadeAtual.setText("" + velocidadeAtual);
    }

    /**
     * Maps a note-duration string, with a trailing dot for the dotted form, to its drawable. Any
     * other string yields 0.
     */
    private int getFigura(String valor) {
        if (valor.equals("2")) {
            return R.drawable.minima;
        } else if (valor.equals("2.")) {
            return R.drawable.minima_pontuada;
        } else if (valor.equals("4")) {
            return R.drawable.seminima;
        } else if (valor.equals("4.")) {
            return R.drawable.seminima_pontuada;
        } else if (valor.equals("8")) {
            return R.drawable.colcheia;
        } else if (valor.equals("8.")) {
            return R.drawable.colcheia_pontuada;
        }

        return 0;
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that creates it. Tasks are built in
     * onCreate and stop(), so messages are handled on the main thread, where touching the views is
     * allowed.
     */
    private Handler getHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //Caso a atividade tenha sido fechada enquanto rodava
                if (stoped) {
                    return;
                }

                // msg.obj carries the beat count as a string. That count is turned into a
                // highlighted figure, tempo 1 to 4, by the same three cases doInBackground used to
                // set the beat count.
                String status = (String) msg.obj;
                int tempo = 0;

                // For 2, 3 or 4 beats with a beat figure different from the tempo figure, the
                // metronome counts twice per figure, so counts pair up. For example, 3/8 plays 6
                // counts and count 5 lights figure 3.
                if ((compassoSuperior == 2 || compassoSuperior == 3 || compassoSuperior == 4)
                        && !figuraTempo.equals(figuraVelocidade)) {
                    switch (Integer.parseInt(status)) {
                        case 1:
                        case 2:
                            tempo = 1;
                            break;
                        case 3:
                        case 4:
                            tempo = 2;
                            break;
                        case 5:
                        case 6:
                            tempo = 3;
                            break;
                        case 7:
                        case 8:
                            tempo = 4;
                            break;
                    }
                } else if (compassoSuperior == 2 || compassoSuperior == 3 || compassoSuperior == 4 || figuraVelocidade.contains(".")) {
                    // 2/4, 3/4, 4/4 ou 
                    // 2/8, 3/8, 4/8, 6/8 (COM PONTO), 9/8 (COM PONTO) e 12/8 (COM PONTO)
                    tempo = Integer.parseInt(status);
                } else {
                    // 6/8, 9/8 ou 12/8
                    switch (Integer.parseInt(status)) {
                        case 1:
                        case 2:
                        case 3:
                            tempo = 1;
                            break;
                        case 4:
                        case 5:
                        case 6:
                            tempo = 2;
                            break;
                        case 7:
                        case 8:
                        case 9:
                            tempo = 3;
                            break;
                        case 10:
                        case 11:
                        case 12:
                            tempo = 4;
                            break;
                    }
                }

                // Pauses this thread for 200 ms below 100 BPM and 75 ms at or above it before
                // recolouring. An interruption just skips the rest of the pause.
                try {
                    if (velocidadeAtual < 100) {
                        Thread.sleep(200L);
                    } else {
                        Thread.sleep(75L);
                    }
                } catch (Exception ex) {
                }

                // Exactly one figure turns black and the other three return to the accent colour,
                // so only the current beat stands out.
                if (tempo == 1) {
                    imageViewTempo1.setColorFilter(Color.BLACK);
                    imageViewTempo2.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imageViewTempo3.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imageViewTempo4.setColorFilter(getResources().getColor(R.color.colorAccent));
                } else if (tempo == 2) {
                    imageViewTempo1.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imageViewTempo2.setColorFilter(Color.BLACK);
                    imageViewTempo3.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imageViewTempo4.setColorFilter(getResources().getColor(R.color.colorAccent));
                } else if (tempo == 3) {
                    imageViewTempo1.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imageViewTempo2.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imageViewTempo3.setColorFilter(Color.BLACK);
                    imageViewTempo4.setColorFilter(getResources().getColor(R.color.colorAccent));
                } else if (tempo == 4) {
                    imageViewTempo1.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imageViewTempo2.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imageViewTempo3.setColorFilter(getResources().getColor(R.color.colorAccent));
                    imageViewTempo4.setColorFilter(Color.BLACK);
                }
            }
        };
    }

    /**
     * Owns one Metronome for a single run. play() runs inside doInBackground, off the main thread,
     * while stop() is called from the main thread.
     */
    private class MetronomeAsyncTask extends AsyncTask<Void, Void, String> {

        private String TAG = "MetronomeAsyncTask";

        /**
         * Volatile so that clearing the field in stop(), on the main thread, is seen by
         * doInBackground on the worker thread.
         */
        volatile Metronome metronome;

        /**
         * Runs on the thread that constructs the task, so the Handler created here belongs to that
         * thread. It also overwrites the activity's mHandler.
         */
        MetronomeAsyncTask() {
            mHandler = getHandler();
            metronome = new Metronome(mHandler);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            Log.d(TAG, "doInBackground...");
            // Read once: stop() may set the field to null at any time, and a Stop pressed before
            // this point leaves nothing to play.
            Metronome metronome = this.metronome;
            if (metronome == null) {
                return null;
            }

            // Sets counts per bar to match the Handler's mapping. Differing figures with a top
            // number of 2, 3 or 4 double the count. An undotted tempo figure uses the top number
            // as is. A dotted one divides it by three, for example 12/8 dotted gives 4.
            if ((compassoSuperior == 2 || compassoSuperior == 3 || compassoSuperior == 4)
                    && !figuraTempo.equals(figuraVelocidade)) {
                // 2/8, 3/8 ou 4/8
                metronome.setBeat((short) (compassoSuperior * 2));
            } else if (!figuraVelocidade.contains(".")) {
                // 2/4, 3/4, 4/4, 2/8, 3/8 ou 4/8
                metronome.setBeat((short) compassoSuperior);
            } else {
                // 6/8 (COM PONTO), 9/8 (COM PONTO) e 12/8 (COM PONTO)
                metronome.setBeat((short) (compassoSuperior / 3));
            }

            metronome.setNoteValue((short) 4); // TODO: Corrigir esse valor de NoteValue pois ele sempre é EXATAMENTE EM NÍVEL DE SEMÍNIMA
            // Uses the tempo as it stands when the task starts; later Minus or Plus presses do not
            // reach a running metronome.
            metronome.setBpm((short) velocidadeAtual);

            if (!upBeat) {
                metronome.setBeatSound(beatSound);
                metronome.setSound(beatSound);
            } else {
                metronome.setBeatSound(beatSound);
                metronome.setSound(sound);
            }

            Log.d(TAG, "calling metronome.play()");
            // The background thread stays here until the Metronome's play returns.
            metronome.play();

            return null;
        }

        public void stop() {
            this.metronome.stop();
            // After this, stop or setBpm on this task would dereference null. stop() in the
            // activity always swaps in a new task right away, and doInBackground, if it has not
            // read the field yet, returns without playing.
            this.metronome = null;
        }

        /**
         * After changing the rate it calls calcSilence on the same Metronome. Any call after
         * stop() dereferences the cleared field.
         */
        public void setBpm(short bpm) {
            this.metronome.setBpm(bpm);
            this.metronome.calcSilence();
        }

        /**
         * Does nothing once stop() has cleared the metronome.
         */
        public void setBeat(short beat) {
            if (metronome != null) {
                this.metronome.setBeat(beat);
            }
        }

    }

    private void hideBanner() {
    }

    private void showBanner() {
    }

    /**
     * Stops playback before teardown so the Metronome does not outlive the screen. Any exception
     * from stop() is swallowed so super.onDestroy still runs.
     */
    @Override
    protected void onDestroy() {
        try {
            stop();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    /**
     * Leaving the screen always stops the beat. On return the user presses Play again, and the
     * tempo keeps its last value.
     */
    @Override
    protected void onPause() {
        try {
            stop();
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a "Metronomo" analytics event, with no parameters, on every resume, including
        // the first one after onCreate.
        FirebaseAnalytics.getInstance(this).logEvent("Metronomo", null);
    }

}
