/*
 * Shows the properties of a musical time signature that the user picks by stepping its upper and
 * lower numbers with four buttons. The two indices are the only state. Each button moves one index
 * within its array's bounds, updates that number's label and then calls calcular, which rebuilds
 * the whole description as HTML from the two current values and puts it in textViewInfo. onCreate
 * runs calcular once at the end so the text matches the starting indices before any click, and
 * onResume logs a Firebase Analytics event each time the screen returns to the foreground.
 */
package com.evdalio.mtsmobile;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FormulasCompassoActivity extends AppCompatActivity {

    /**
     * Receives calcular's rendered HTML; it must be assigned in onCreate before the first calcular
     * call.
     */
    private TextView textViewInfo;

    /**
     * Upper numbers the buttons can reach, in stepping order; calcular treats 2, 3 and 4 as simple
     * and 6, 9 and 12 as compound.
     */
    private static final int[] numerosSuperiores = {2, 3, 4, 6, 9, 12};
    /**
     * Lower numbers are powers of two from 1 to 64, so index i holds 2^i; calcular relies on this
     * array and nomesFiguras having the same length and order.
     */
    private static final int[] numerosInferiores = {1, 2, 4, 8, 16, 32, 64};
    /**
     * Note name for the lower number at the same index, e.g. index 3 is 8 and Colcheia; calcular
     * reads it by numeroInferiorIndex, so the two arrays must stay aligned.
     */
    private static final String[] nomesFiguras = {"Semibreve", "Mínima", "Semínima",
            "Colcheia", "Semicolcheia", "Fusa", "Semifusa"};
    /**
     * Index 2 in both arrays makes the screen open on 4 over 4; the click handlers keep both
     * indices inside their arrays.
     */
    private int numeroSuperiorIndex = 2;
    private int numeroInferiorIndex = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formulas_compasso);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle("Fórmulas de Compasso");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textViewInfo = (TextView) findViewById(R.id.textViewInfo);

        Button btnSuperiorMenos = (Button) findViewById(R.id.buttonSuperiorMenos);
        Button btnSuperiorMais = (Button) findViewById(R.id.buttonSuperiorMais);
        Button btnInferiorMenos = (Button) findViewById(R.id.buttonInferiorMenos);
        Button btnInferiorMais = (Button) findViewById(R.id.buttonInferiorMais);

        final TextView textViewNumeroSuperior = (TextView) findViewById(R.id.textViewNumeroSuperior);
        final TextView textViewNumeroInferior = (TextView) findViewById(R.id.textViewNumeroInferior);

        btnSuperiorMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrements only while above the first index, so a click at the lower end changes
                // nothing and skips the recalculation.
                if (numeroSuperiorIndex > 0) {
                    numeroSuperiorIndex--;

                    textViewNumeroSuperior.setText(numerosSuperiores[numeroSuperiorIndex] + "");

                    calcular();
                }
            }
        });

        btnSuperiorMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same bound at the top: the last valid index is length minus one, so once 12 is
                // shown further clicks are ignored.
                if (numeroSuperiorIndex < numerosSuperiores.length - 1) {
                    numeroSuperiorIndex++;

                    textViewNumeroSuperior.setText(numerosSuperiores[numeroSuperiorIndex] + "");

                    calcular();
                }
            }
        });

        btnInferiorMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (numeroInferiorIndex > 0) {
                    numeroInferiorIndex--;

                    textViewNumeroInferior.setText(numerosInferiores[numeroInferiorIndex] + "");

                    calcular();
                }
            }
        });

        btnInferiorMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At 64, the last lower number, further clicks are ignored, which keeps
                // nomesFiguras and every switch in calcular within their seven cases.
                if (numeroInferiorIndex < numerosInferiores.length - 1) {
                    numeroInferiorIndex++;

                    textViewNumeroInferior.setText(numerosInferiores[numeroInferiorIndex] + "");

                    calcular();
                }
            }
        });

        // Builds the text for the starting 4 over 4 before any button is pressed; without it
        // textViewInfo stays as the layout leaves it until the first click.
        calcular();
    }

    /**
     * Builds the description as one HTML string and renders it. Traced for the start, 4 over 4:
     * the heading is Compasso Quaternário Simples, the unit of time is nomesFiguras[2], Semínima,
     * and the unit of measure is Semibreve. Every switch below has a case for each of the seven
     * lower numbers, so each one appends exactly one figure name.
     */
    private void calcular() {
        int superior = numerosSuperiores[numeroSuperiorIndex];
        int inferior = numerosInferiores[numeroInferiorIndex];

        String info = "<b>Compasso ";

        // The pulse name comes from the upper number: 2 and 6 give Binário, 3 and 9 Ternário, 4
        // and 12 Quaternário, and each of the six reachable values matches one of these.
        if (superior == 2 || superior == 6)
            info += "Binário ";
        else if (superior == 3 || superior == 9)
            info += "Ternário ";
        else if (superior == 4 || superior == 12)
            info += "Quaternário ";

        // Simple for 2, 3 and 4; any other reachable value, that is 6, 9 or 12, counts as
        // compound.
        if (superior == 2 || superior == 3 || superior == 4)
            info += "Simples";
        else
            info += "Composto";

        info += "</b><br/>" + "<br/>";

        if (superior == 2 || superior == 3 || superior == 4) {
            info += "Unidade de Tempo" + "<br/>";
            // In simple time the unit of time is the figure that the lower number names directly.
            info += "<b>" + nomesFiguras[numeroInferiorIndex] + "</b>" + "<br/>" + "<br/>";

            info += "Unidade de Compasso" + "<br/>";

            // The unit of measure grows with the upper number. For 2 it is one figure longer than
            // the unit of time, so 2 over 4 gives Mínima. For 3 it is that same longer figure,
            // dotted. For 4 it is two figures longer, so 4 over 4 gives Semibreve.
            if (superior == 2) {
                switch (numerosInferiores[numeroInferiorIndex]) {
                    case 1:
                        info += "<b>Breve</b>";
                        break;
                    case 2:
                        info += "<b>Semibreve</b>";
                        break;
                    case 4:
                        info += "<b>Mínima</b>";
                        break;
                    case 8:
                        info += "<b>Semínima</b>";
                        break;
                    case 16:
                        info += "<b>Colcheia</b>";
                        break;
                    case 32:
                        info += "<b>Semicolcheia</b>";
                        break;
                    case 64:
                        info += "<b>Fusa</b>";
                        break;
                }
            } else if (superior == 3) {
                switch (numerosInferiores[numeroInferiorIndex]) {
                    case 1:
                        info += "<b>Breve pontuada</b>";
                        break;
                    case 2:
                        info += "<b>Semibreve pontuada</b>";
                        break;
                    case 4:
                        info += "<b>Mínima pontuada</b>";
                        break;
                    case 8:
                        info += "<b>Semínima pontuada</b>";
                        break;
                    case 16:
                        info += "<b>Colcheia pontuada</b>";
                        break;
                    case 32:
                        info += "<b>Semicolcheia pontuada</b>";
                        break;
                    case 64:
                        info += "<b>Fusa pontuada</b>";
                        break;
                }
            } else if (superior == 4) {
                switch (numerosInferiores[numeroInferiorIndex]) {
                    case 1:
                        info += "<b>Longa</b>";
                        break;
                    case 2:
                        info += "<b>Breve</b>";
                        break;
                    case 4:
                        info += "<b>Semibreve</b>";
                        break;
                    case 8:
                        info += "<b>Mínima</b>";
                        break;
                    case 16:
                        info += "<b>Semínima</b>";
                        break;
                    case 32:
                        info += "<b>Colcheia</b>";
                        break;
                    case 64:
                        info += "<b>Semicolcheia</b>";
                        break;
                }
            }
        } else {
            // In compound time the lower number names the figure of movement instead, e.g. 6 over
            // 8 gives Colcheia.
            String prefixo = "Figura de Movimento";
            info += prefixo + "<br/>";
            info += "<b>" + nomesFiguras[numeroInferiorIndex] + "</b>" + "<br/>" + "<br/>";

            prefixo = "Unidade de Tempo";
            info += prefixo + "<br/>";

            // The unit of time is the figure one step longer than the figure of movement, dotted:
            // 6 over 8 gives Semínima pontuada.
            switch (numerosInferiores[numeroInferiorIndex]) {
                case 1:
                    info += "<b>Breve pontuada</b>";
                    break;
                case 2:
                    info += "<b>Semibreve pontuada</b>";
                    break;
                case 4:
                    info += "<b>Mínima pontuada</b>";
                    break;
                case 8:
                    info += "<b>Semínima pontuada</b>";
                    break;
                case 16:
                    info += "<b>Colcheia pontuada</b>";
                    break;
                case 32:
                    info += "<b>Semicolcheia pontuada</b>";
                    break;
                case 64:
                    info += "<b>Fusa pontuada</b>";
                    break;
            }

            info += "<br/>" + "<br/>";

            // 6 and 12 show a unit of measure, while 9 is labelled Unidade de Som and gets a sum
            // of two dotted figures below.
            if (superior == 6 || superior == 12)
                prefixo = "Unidade de Compasso";
            else
                prefixo = "Unidade de Som";

            info += prefixo + "<br/>";

            // For 6 it is the figure one step longer than the unit of time, still dotted: 6 over 8
            // gives Mínima pontuada.
            if (superior == 6) {
                switch (numerosInferiores[numeroInferiorIndex]) {
                    case 1:
                        info += "<b>Longa pontuada</b>";
                        break;
                    case 2:
                        info += "<b>Breve pontuada</b>";
                        break;
                    case 4:
                        info += "<b>Semibreve pontuada</b>";
                        break;
                    case 8:
                        info += "<b>Mínima pontuada</b>";
                        break;
                    case 16:
                        info += "<b>Semínima pontuada</b>";
                        break;
                    case 32:
                        info += "<b>Colcheia pontuada</b>";
                        break;
                    case 64:
                        info += "<b>Semicolcheia pontuada</b>";
                        break;
                }
            }

            // For 9 the text is that longer dotted figure plus one unit of time, e.g. 9 over 8
            // gives Mínima pontuada + Semínima pontuada.
            if (superior == 9) {
                switch (numerosInferiores[numeroInferiorIndex]) {
                    case 1:
                        info += "<b>Longa pontuada + Breve pontuada</b>";
                        break;
                    case 2:
                        info += "<b>Breve pontuada + Semibreve pontuada</b>";
                        break;
                    case 4:
                        info += "<b>Semibreve pontuada + Mínima pontuada</b>";
                        break;
                    case 8:
                        info += "<b>Mínima pontuada + Semínima pontuada</b>";
                        break;
                    case 16:
                        info += "<b>Semínima pontuada + Colcheia pontuada</b>";
                        break;
                    case 32:
                        info += "<b>Colcheia pontuada + Semicolcheia pontuada</b>";
                        break;
                    case 64:
                        info += "<b>Semicolcheia pontuada + Fusa pontuada</b>";
                        break;
                }
            }

            // For 12 it is two figures longer than the unit of time, dotted: 12 over 8 gives
            // Semibreve pontuada.
            if (superior == 12) {
                switch (numerosInferiores[numeroInferiorIndex]) {
                    case 1:
                        info += "<b>Máxima pontuada</b>";
                        break;
                    case 2:
                        info += "<b>Longa pontuada</b>";
                        break;
                    case 4:
                        info += "<b>Breve pontuada</b>";
                        break;
                    case 8:
                        info += "<b>Semibreve pontuada</b>";
                        break;
                    case 16:
                        info += "<b>Mínima pontuada</b>";
                        break;
                    case 32:
                        info += "<b>Semínima pontuada</b>";
                        break;
                    case 64:
                        info += "<b>Colcheia pontuada</b>";
                        break;
                }
            }
        }

        // Html.fromHtml turns the b and br tags into bold spans and line breaks for the TextView.
        textViewInfo.setText(Html.fromHtml(info));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logs the FormulasCompasso event with no parameters on every resume, including returns
        // from other screens.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent("FormulasCompasso", null);
    }
}
