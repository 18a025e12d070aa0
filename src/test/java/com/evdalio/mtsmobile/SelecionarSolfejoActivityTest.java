/*
 * Robolectric tests of the solfejo lesson screen, which reuses the hymn tests' dialog, toast and
 * server helpers. Opening the screen offers three lessons; accepting them stores a file per lesson
 * named by module and number. The lessons can be ordered by module or by date, a row click starts
 * PlayerActivity with the lesson number as a string, and a cut-off re-download leaves the stored
 * file intact. Rows are compared as "title subtitle" strings, so one assertion checks both the
 * module and the lesson number.
 */
package com.evdalio.mtsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evdalio.mtsmobile.content.Conteudo;
import com.evdalio.mtsmobile.content.Solfejo;
import com.evdalio.mtsmobile.utils.KGlobal;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SelecionarSolfejoActivityTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<String> lessons(ListView list) {
        // Joins each row's title and subtitle with a space, e.g. "Módulo 2 Novo! Lição 1".
        List<String> lessons = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lessons.add(MainActivityTest.title(list, i) + " "
                    + ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtSubListSingle)).getText());
        }
        return lessons;
    }

    @Test
    public void offersTheNewLessonsDownloadsThemAndListsThemByModuleOrDate() throws Exception {
        SelecionarSolfejoActivity activity = Robolectric.buildActivity(SelecionarSolfejoActivity.class).setup().get();
        assertEquals("Existem 3 novas lições disponíveis (Tamanho do download: 1.50 MB).\n Deseja atualizar agora?",
                SelecionarHinoActivityTest.awaitDialog());
        SelecionarHinoActivityTest.answerSimAndAwait("Atualização bem sucedida.");
        // Stored names join module and lesson, e.g. m5_3 for lesson 3 of module 5, behind the
        // download prefix.
        for (String name : new String[]{"m2_1", "m2_2", "m5_3"}) {
            assertTrue(new File(activity.getExternalFilesDir(null), KGlobal.DOWNLOAD_FILE_PREFIX + name).isFile());
        }

        ListView list = activity.findViewById(R.id.listViewSelecionarModulo);
        assertEquals(Arrays.asList("Módulo 2 Novo! Lição 1", "Módulo 2 Novo! Lição 2", "Módulo 5 Novo! Lição 3"), lessons(list));
        shadowOf(activity).clickMenuItem(R.id.order_data);
        // By date, module 2's lesson 2 and module 5's lesson 3 come before module 2's lesson 1, so
        // this differs from the module order.
        assertEquals(Arrays.asList("Módulo 2 Novo! Lição 2", "Módulo 5 Novo! Lição 3", "Módulo 2 Novo! Lição 1"), lessons(list));
        shadowOf(activity).clickMenuItem(R.id.order_module);
        assertEquals("Módulo 2 Novo! Lição 1", lessons(list).get(0));

        // Reset so the wait below ends on this check's dialog rather than the earlier offer.
        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(R.id.verify_update);
        assertEquals("Não existem novas lições disponíveis no momento.", SelecionarHinoActivityTest.awaitDialog());

        // In module order the third row is lesson 3 of module 5; the lesson goes out as the string
        // "3" and hino as -1.
        list.performItemClick(null, 2, 2);
        Intent toPlayer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        assertEquals(5, toPlayer.getIntExtra("modulo", 0));
        assertEquals("3", toPlayer.getStringExtra("exercicioSolfejo"));
        assertEquals(-1, toPlayer.getIntExtra("hino", 0));
    }

    @Test
    public void chunkedAnswersAreSavedWholeAndAnUpdateCutOffKeepsTheOldFile() throws Exception {
        File root = SelecionarHinoActivityTest.serveCopy(folder);
        UpdateServer.chunked = true;
        SelecionarSolfejoActivity activity = Robolectric.buildActivity(SelecionarSolfejoActivity.class).setup().get();
        SelecionarHinoActivityTest.awaitDialog();
        SelecionarHinoActivityTest.answerSimAndAwait("Atualização bem sucedida.");
        File licao = new File(activity.getExternalFilesDir(null), KGlobal.DOWNLOAD_FILE_PREFIX + "m2_1");
        // The expected size comes from the served file itself, so the check holds whatever size
        // the stub has.
        long length = new File(root, "m2_1.mp3").length();
        assertEquals(length, licao.length());

        // String.replace changes every occurrence, so any module 2 entry in solfejo.json that
        // contains this exact text goes to versao 2.
        SelecionarHinoActivityTest.replaceIn(new File(root, "solfejo.json"), "\"modulo\": 2, \"versao\": 1", "\"modulo\": 2, \"versao\": 2");
        UpdateServer.cut = "m2_1.mp3";
        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(R.id.verify_update);
        SelecionarHinoActivityTest.awaitDialog();
        SelecionarHinoActivityTest.answerSimAndAwait("Não foi possível realizar o download das atualizações.");
        // After the cut-off of m2_1.mp3 fails the update, the stored lesson keeps its earlier
        // length.
        assertEquals(length, licao.length());
    }

    @Test
    public void lessonsOfOneNumberAndDateInTwoModulesBothListByDate() {
        for (int modulo : new int[]{2, 5}) {
            // Two lessons with the same number and date, in modules 2 and 5, are added before the
            // screen opens.
            Conteudo.getInstance().getModulo(modulo).getExerciciosSolfejo().add(new Solfejo("{\"numero\": \"1\", \"modulo\": " + modulo
                    + ", \"versao\": 1, \"bpm\": 60, \"bpmFigura\": \"4\", \"compassoSuperior\": 2, \"compassoInferior\": 4, \"data\": 20260201}"));
        }
        SelecionarSolfejoActivity activity = Robolectric.buildActivity(SelecionarSolfejoActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.order_data);
        // Both rows must be kept under date order, with module 2 first.
        assertEquals(Arrays.asList("Módulo 2 Lição 1", "Módulo 5 Lição 1"), lessons((ListView) activity.findViewById(R.id.listViewSelecionarModulo)));
    }
}
