/*
 * Robolectric tests of the hymn selection screen: opening it runs an update check, and answering
 * the offer dialog downloads the hymn files from UpdateServer into the app's external files
 * directory and records each number in the hymn preferences. The tests then drive the list's order
 * menu items, a manual update check, a row click that starts PlayerActivity, and failure paths
 * such as a stopped server, a cut-off transfer, a cancelled download and a missing server file.
 * The static helpers awaitDialog, answerSimAndAwait, serveCopy and replaceIn are shared with
 * SelecionarSolfejoActivityTest. Dialog and toast shadows are reset before each step so that each
 * wait ends on that step's own output.
 */
package com.evdalio.mtsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.ListView;

import com.evdalio.mtsmobile.content.Conteudo;
import com.evdalio.mtsmobile.content.Hino;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

public class SelecionarHinoActivityTest extends AppTest {

    /**
     * Gives each test its own empty folder, removed afterwards; serveCopy builds the editable
     * server tree inside it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by open(); tests that open the screen again replace it with the new instance.
     */
    private SelecionarHinoActivity activity;

    private void open() {
        // Clearing the recorded dialog before building keeps awaitDialog from returning a dialog
        // left over from an earlier screen or step.
        ShadowAlertDialog.reset();
        activity = Robolectric.buildActivity(SelecionarHinoActivity.class).setup().get();
    }

    /**
     * Hands idleUntil the condition that some AlertDialog is recorded, then returns that dialog's
     * message text; it takes any dialog already recorded, so callers reset ShadowAlertDialog
     * first.
     */
    static String awaitDialog() throws InterruptedException {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void answerSimAndAwait(String toast) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clearing the toast before the click means the wait can only end on the toast this answer
        // produces, which is then compared with the expected text.
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        // Reads rows in adapter order, so the list reflects the current sort; an empty adapter
        // gives an empty list.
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
    static File serveCopy(TemporaryFolder folder) throws Exception {
        // newFolder fails if "update" already exists, so serveCopy runs at most once per test and
        // folder.
        File root = folder.newFolder("update");
        // Copies only the top-level entries of stubs/update, resolved against the working
        // directory, overwriting any file of the same name.
        for (File file : new File("stubs/update").listFiles()) {
            Files.copy(file.toPath(), new File(root, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Points UpdateServer.root at the copy, so edits made to root later in a test are what the
        // next update check reads.
        UpdateServer.root = root;
        return root;
    }

    static void replaceIn(File file, String from, String to) throws Exception {
        // Decodes the whole file as UTF-8 and replaces every occurrence of from; if from is
        // absent, the file is rewritten unchanged and no error is raised.
        Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), "UTF-8").replace(from, to).getBytes("UTF-8"));
    }

    /**
     * Common starting state: a fresh screen whose first check offers three hymns, accepted and
     * confirmed by the success toast.
     */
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
            // Every downloaded file must be 4170 bytes, and its number must be a key in the hymn
            // preferences.
            assertEquals(4170, new File(dir, KGlobal.DOWNLOAD_FILE_PREFIX + numero).length());
            assertTrue(activity.getSharedPreferences(KGlobal.HINOS_PREFERENCES, Context.MODE_PRIVATE).contains(numero));
        }
        assertEquals(Arrays.asList("Hino 5 Novo!", "Hino 12 Novo!", "Hino 3 Novo!"), titles());
        shadowOf(activity).clickMenuItem(R.id.order_number);
        // Sorting by number gives 3, 5, 12, a numeric order; a text sort would put "12" before
        // "3".
        assertEquals(Arrays.asList("Hino 3 Novo!", "Hino 5 Novo!", "Hino 12 Novo!"), titles());
        shadowOf(activity).clickMenuItem(R.id.order_data);
        // Date order 3, 12, 5 differs from both the default and the numeric order, so each menu
        // item is shown to take effect.
        assertEquals(Arrays.asList("Hino 3 Novo!", "Hino 12 Novo!", "Hino 5 Novo!"), titles());
        shadowOf(activity).clickMenuItem(R.id.order_module);
        assertEquals("Hino 5 Novo!", titles().get(0));

        // Reset so the wait below ends on this check's dialog, not on the offer shown at open.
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
        // With the server down before open, the automatic check must fail without a dialog; the
        // sleep and idle give background work time to post anything it would show.
        UpdateServer.stop();
        open();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Only the check the user starts from the menu reports the connection error.
        shadowOf(activity).clickMenuItem(R.id.verify_update);
        assertEquals("Desculpe, não foi possível completar a verificação. Verifique sua conexão com a Internet.", awaitDialog());
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAgainAndReplacesTheOldOne() throws Exception {
        File root = serveCopy(folder);
        downloadAll();
        // Bumps hymn 5 in module 3 from versao 1 to 2, so the next check offers just that one hymn
        // again.
        replaceIn(new File(root, "hinos.json"), "\"numero\": 5, \"modulo\": 3, \"versao\": 1", "\"numero\": 5, \"modulo\": 3, \"versao\": 2");

        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(R.id.verify_update);
        assertEquals("Existe 1 novo hino disponível (Tamanho do download: 0.50 MB).\n Deseja atualizar agora?", awaitDialog());
        answerSimAndAwait("Atualização bem sucedida.");
        // Still three rows after the update, so the new version replaces the old hymn instead of
        // being added beside it.
        assertEquals(3, titles().size());
        assertEquals(2, Conteudo.getInstance().getModulo(3).getHinoLinguagemRitmicaPorNumero(5).getVersao());
    }

    @Test
    public void chunkedAnswersAreSavedWholeAndAnUpdateCutOffKeepsTheOldFile() throws Exception {
        File root = serveCopy(folder);
        // Chunked answers must still produce the full 4170-byte file, the same size as a plain
        // download.
        UpdateServer.chunked = true;
        downloadAll();
        File hino5 = new File(activity.getExternalFilesDir(null), KGlobal.DOWNLOAD_FILE_PREFIX + "5");
        assertEquals(4170, hino5.length());

        replaceIn(new File(root, "hinos.json"), "\"numero\": 5, \"modulo\": 3, \"versao\": 1", "\"numero\": 5, \"modulo\": 3, \"versao\": 2");
        // Transfer of hino_5.mp3 is cut off; the failure toast appears, and the earlier 4170-byte
        // file must survive unchanged.
        UpdateServer.cut = "hino_5.mp3";
        ShadowAlertDialog.reset();
        shadowOf(activity).clickMenuItem(R.id.verify_update);
        awaitDialog();
        answerSimAndAwait("Não foi possível realizar o download das atualizações.");
        assertEquals(4170, hino5.length());
    }

    @Test
    public void cancellingTheDownloadReleasesTheWakeLock() throws Exception {
        open();
        awaitDialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs a single queued main-looper task after accepting, which is enough here for the wake
        // lock to be taken and held.
        shadowOf(Looper.getMainLooper()).runOneTask();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        Dialog progress = ShadowDialog.getLatestDialog();
        // Calls the progress dialog's cancel listener directly, then waits until the lock is
        // released.
        shadowOf(progress).getOnCancelListener().onCancel(progress);
        idleUntil(() -> !lock.isHeld());
    }

    @Test
    public void hymnsOfOneNumberInTwoModulesBothListByNumberAndByDate() throws Exception {
        for (int modulo : new int[]{3, 6}) {
            // Adds hymn 5 to both module 3 and module 6 with equal data before the screen opens;
            // neither sort may drop one of two rows whose keys are equal.
            Conteudo.getInstance().getModulo(modulo).getHinosLinguagemRitmica().add(new Hino("{\"numero\": 5, \"modulo\": " + modulo
                    + ", \"versao\": 1, \"bpm\": 72, \"bpmFigura\": \"4\", \"compassoSuperior\": 4, \"compassoInferior\": 4, \"data\": 20260305}"));
        }
        open();
        shadowOf(activity).clickMenuItem(R.id.order_number);
        assertEquals(Arrays.asList("Hino 5", "Hino 5"), titles());
        shadowOf(activity).clickMenuItem(R.id.order_data);
        assertEquals(Arrays.asList("Hino 5", "Hino 5"), titles());
    }

    @Test
    public void aMissingFileOnTheServerGivesAPartialUpdate() throws Exception {
        // Deleting hino_12.mp3 from the served copy makes one of the three downloads fail, giving
        // the partial-update toast and a list of only 5 and 3.
        new File(serveCopy(folder), "hino_12.mp3").delete();
        open();
        awaitDialog();
        answerSimAndAwait("Atualização parcial. Não foi possível realizar o download completamente.");
        assertEquals(Arrays.asList("Hino 5 Novo!", "Hino 3 Novo!"), titles());
    }

    @Test
    public void afterARestartStoredHymnsReturnWithoutANoticeUnlessTheirFileIsGone() throws Exception {
        downloadAll();
        // Compared as sets because no order is asserted after the restart; the titles no longer
        // carry "Novo!", and no update dialog appears.
        restartProcess();
        open();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(new HashSet<>(Arrays.asList("Hino 5", "Hino 12", "Hino 3")), new HashSet<>(titles()));

        // Once the stored file of hymn 3 is deleted, the next process start leaves that hymn out
        // of the list.
        new File(activity.getExternalFilesDir(null), KGlobal.DOWNLOAD_FILE_PREFIX + "3").delete();
        restartProcess();
        open();
        assertEquals(new HashSet<>(Arrays.asList("Hino 5", "Hino 12")), new HashSet<>(titles()));
    }
}
