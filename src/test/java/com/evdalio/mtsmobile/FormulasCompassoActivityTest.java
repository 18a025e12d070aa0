/*
 * Checks the time-signature screen. Plus and minus buttons change the upper and lower numbers, and
 * an info text names the meter, the moving figure, the beat unit and the bar unit.
 */
package com.evdalio.mtsmobile;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FormulasCompassoActivityTest extends AppTest {

    @Test
    public void stepsThroughSignaturesAndClassifiesThem() {
        FormulasCompassoActivity activity = Robolectric.buildActivity(FormulasCompassoActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.textViewInfo);
        TextView superior = activity.findViewById(R.id.textViewNumeroSuperior);
        TextView inferior = activity.findViewById(R.id.textViewNumeroInferior);
        // The screen starts at 4/4, a simple meter, whose text has no moving-figure part.
        assertEquals("Compasso Quaternário Simples\n\nUnidade de Tempo\nSemínima\n\nUnidade de Compasso\nSemibreve",
                info.getText().toString());

        // One click on each plus button takes 4/4 to 6/8. Being compound, that meter adds a
        // moving-figure part: eighth-note movement, a dotted quarter beat and a dotted half bar.
        activity.findViewById(R.id.buttonSuperiorMais).performClick();
        activity.findViewById(R.id.buttonInferiorMais).performClick();
        assertEquals("6", superior.getText().toString());
        assertEquals("8", inferior.getText().toString());
        assertEquals("Compasso Binário Composto\n\nFigura de Movimento\nColcheia\n\nUnidade de Tempo\nSemínima pontuada"
                + "\n\nUnidade de Compasso\nMínima pontuada", info.getText().toString());

        // Four more clicks on each plus button end at 12 over 64, compound quaternary. The figures
        // shrink with the larger lower number: semifusa movement and a dotted fusa beat.
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.buttonSuperiorMais).performClick();
            activity.findViewById(R.id.buttonInferiorMais).performClick();
        }
        assertEquals("12", superior.getText().toString());
        assertEquals("64", inferior.getText().toString());
        assertEquals("Compasso Quaternário Composto\n\nFigura de Movimento\nSemifusa\n\nUnidade de Tempo\nFusa pontuada"
                + "\n\nUnidade de Compasso\nColcheia pontuada", info.getText().toString());

        // Eight clicks on each minus button must end at 2 over 1. That is simple binary with a
        // semibreve beat, so the bar unit is a breve, two semibreves.
        for (int i = 0; i < 8; i++) {
            activity.findViewById(R.id.buttonSuperiorMenos).performClick();
            activity.findViewById(R.id.buttonInferiorMenos).performClick();
        }
        assertEquals("2", superior.getText().toString());
        assertEquals("1", inferior.getText().toString());
        assertEquals("Compasso Binário Simples\n\nUnidade de Tempo\nSemibreve\n\nUnidade de Compasso\nBreve",
                info.getText().toString());
    }
}
