/*
 * Robolectric test of the module list and its hand-off to the exercise list and then to
 * PlayerActivity. Each screen's analytics event is found in the "FirebaseAnalytics" log tag, and
 * each row's subtitle is read from a freshly built adapter view.
 */
package com.evdalio.mtsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SelecionarModuloActivityTest extends AppTest {

    private static String subtitle(ListView list, int position) {
        // Builds a detached row view for the position and reads its subtitle text; the list's own
        // child views are not used.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtSubListSingle)).getText().toString();
    }

    private static boolean logged(String event) {
        // Matches whole messages only, so "SelecionarModulo" does not match "SelecionarModulo~x".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals(event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void modulesListTheirExercisesAndAnExerciseRowOpensThePlayer() {
        SelecionarModuloActivity modulos = Robolectric.buildActivity(SelecionarModuloActivity.class).setup().get();
        ListView list = modulos.findViewById(R.id.listViewSelecionarModulo);
        assertTrue(logged("SelecionarModulo"));

        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Módulo 1", MainActivityTest.title(list, 0));
        assertEquals("16 exercícios disponíveis", subtitle(list, 0));
        assertEquals("0 exercícios disponíveis", subtitle(list, 11));
        // Module 12, the last row, has 0 exercises, so clicking it starts nothing and shows a
        // toast instead.
        list.performItemClick(null, 11, 11);
        assertNull(shadowOf(modulos).getNextStartedActivity());
        assertEquals("Nenhum exercício disponível nesse módulo.", ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 6, 6);
        Intent toExercicios = shadowOf(modulos).getNextStartedActivity();
        assertEquals(6, toExercicios.getIntExtra("modulo", -1));
        SelecionarExercicioActivity exercicios = Robolectric.buildActivity(SelecionarExercicioActivity.class, toExercicios).setup().get();
        // Row 6 passes modulo 6 in the intent, while the logged event reads Modulo[7].
        assertTrue(logged("SelecionarExercicio~Modulo[7]"));
        ListView rows = exercicios.findViewById(R.id.listViewSelecionarExercicio);
        assertEquals(22, rows.getAdapter().getCount());
        assertEquals("Exercício 6", MainActivityTest.title(rows, 5));
        assertEquals("Página 41", subtitle(rows, 5));

        rows.performItemClick(null, 5, 5);
        Intent toPlayer = shadowOf(exercicios).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        assertEquals(6, toPlayer.getIntExtra("modulo", -2));
        assertEquals(5, toPlayer.getIntExtra("exercicio", -2));
        // Defaults of -2 show that every extra is set: the solfejo extra is an empty string and
        // hino is -1.
        assertEquals("", toPlayer.getStringExtra("exercicioSolfejo"));
        assertEquals(-1, toPlayer.getIntExtra("hino", -2));
    }
}
