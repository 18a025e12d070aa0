package com.evdalio.mtsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evdalio.mtsmobile.content.Conteudo;
import com.evdalio.mtsmobile.utils.KGlobal;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SelecionarHinoActivityTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SelecionarHinoActivity activity;

    private void open() {
        ShadowAlertDialog.reset();
        activity = Robolectric.buildActivity(SelecionarHinoActivity.class).setup().get();
    }

    static String awaitDialog() throws InterruptedException {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void answerSimAndAwait(String toast) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(MainActivityTest.title(list, i));
        }
        return titles;
    }

    private List<String> titles() {
        return titles((ListView) activity.findViewById(R.id.listViewSelecionarModulo));
    }

    /**
     * Serves a copy of stubs/update, so that the test can change what the server holds.
     */
    private File serveCopy() throws Exception {
        File root = folder.newFolder("update");
        for (File file : new File("stubs/update").listFiles()) {
            Files.copy(file.toPath(), new File(root, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        UpdateServer.root = root;
        return root;
    }

    private void downloadAll() throws InterruptedException {
        open();
        assertEquals("Existem 3 novos hinos disponíveis (Tamanho do download: 2.26 MB).\n Deseja atualizar agora?", awaitDialog());
        answerSimAndAwait("Atualização bem sucedida.");
    }

    @Test
    public void offersTheNewHymnsDownloadsThemAndListsThemInEachOrder() throws Exception {
        downloadAll();
        File dir = activity.getExternalFilesDir(null);
        for (String numero : new String[]{"5", "12", "3"}) {
            assertEquals(4170, new File(dir, KGlobal.DOWNLOAD_FILE_PREFIX + numero).length());
            assertTrue(activity.getSharedPreferences(KGlobal.HINOS_PREFERENCES, Context.MODE_PRIVATE).contains(numero));
        }
        assertEquals(Arrays.asList("Hino 5 Novo!", "Hino 12 Novo!", "Hino 3 Novo!"), titles());
        shadowOf(activity).clickMenuItem(R.id.order_number);
        assertEquals(Arrays.asList("Hino 3 Novo!", "Hino 5 Novo!", "Hino 12 Novo!"), titles());
        shadowOf(activity).clickMenuItem(R.id.order_data);
        assertEquals(Arrays.asList("Hino 3 Novo!", "Hino 12 Novo!", "Hino 5 Novo!"), titles());
        shadowOf(activity).clickMenuItem(R.id.order_module);
        assertEquals("Hino 5 Novo!", titles().get(0));

        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(R.id.verify_update);
        assertEquals("Não existem novos hinos disponíveis no momento.", awaitDialog());

        ((ListView) activity.findViewById(R.id.listViewSelecionarModulo)).performItemClick(null, 1, 1);
        Intent toPlayer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        assertEquals(3, toPlayer.getIntExtra("modulo", 0));
        assertEquals(12, toPlayer.getIntExtra("hino", 0));
        assertEquals(-1, toPlayer.getIntExtra("exercicio", 0));
    }

    @Test
    public void aConnectionErrorShowsOnlyWhenTheUserAsked() throws Exception {
        UpdateServer.stop();
        open();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(activity).clickMenuItem(R.id.verify_update);
        assertEquals("Desculpe, não foi possível completar a verificação. Verifique sua conexão com a Internet.", awaitDialog());
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAgainAndReplacesTheOldOne() throws Exception {
        File root = serveCopy();
        downloadAll();
        File hinos = new File(root, "hinos.json");
        Files.write(hinos.toPath(), new String(Files.readAllBytes(hinos.toPath()), "UTF-8")
                .replace("\"numero\": 5, \"modulo\": 3, \"versao\": 1", "\"numero\": 5, \"modulo\": 3, \"versao\": 2").getBytes("UTF-8"));

        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(R.id.verify_update);
        assertEquals("Existe 1 novo hino disponível (Tamanho do download: 0.50 MB).\n Deseja atualizar agora?", awaitDialog());
        answerSimAndAwait("Atualização bem sucedida.");
        assertEquals(3, titles().size());
        assertEquals(2, Conteudo.getInstance().getModulo(3).getHinoLinguagemRitmicaPorNumero(5).getVersao());
    }

    @Test
    public void aMissingFileOnTheServerGivesAPartialUpdate() throws Exception {
        new File(serveCopy(), "hino_12.mp3").delete();
        open();
        awaitDialog();
        answerSimAndAwait("Atualização parcial. Não foi possível realizar o download completamente.");
        assertEquals(Arrays.asList("Hino 5 Novo!", "Hino 3 Novo!"), titles());
    }

    @Test
    public void afterARestartStoredHymnsReturnWithoutANoticeUnlessTheirFileIsGone() throws Exception {
        downloadAll();
        restartProcess();
        open();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(new HashSet<>(Arrays.asList("Hino 5", "Hino 12", "Hino 3")), new HashSet<>(titles()));

        new File(activity.getExternalFilesDir(null), KGlobal.DOWNLOAD_FILE_PREFIX + "3").delete();
        restartProcess();
        open();
        assertEquals(new HashSet<>(Arrays.asList("Hino 5", "Hino 12")), new HashSet<>(titles()));
    }
}
