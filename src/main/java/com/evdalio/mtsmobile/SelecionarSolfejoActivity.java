/*
 * Lists the solfège lessons held in the shared Conteudo modules and keeps them in step with a
 * remote catalogue. On first creation in a process, lessons saved in SharedPreferences are put
 * back into their modules if their audio file still exists, and an automatic update check runs.
 * HttpUpdaterTask fetches solfejo.json and keeps the entries that are missing or newer than the
 * local version. showPopupAtualizacao then asks the user whether to download them, and
 * DownloadTask saves each mp3, records it in preferences and in the module, and marks it as new.
 * loadList rebuilds the rows from the modules in module order or date order, and the solfejos
 * array maps each row back to its lesson.
 */
package com.evdalio.mtsmobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdalio.mtsmobile.content.Conteudo;
import com.evdalio.mtsmobile.content.Modulo;
import com.evdalio.mtsmobile.content.Solfejo;
import com.evdalio.mtsmobile.utils.CustomList;
import com.evdalio.mtsmobile.utils.HttpRequest;
import com.evdalio.mtsmobile.utils.KGlobal;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelecionarSolfejoActivity extends AppCompatActivity {

    /**
     * Prefix for both the catalogue URL and every lesson's mp3 URL.
     */
    private static final String BASE_URL = KGlobal.UPDATE_URL;
    /**
     * Static, so the automatic check runs once per process rather than on every activity creation.
     */
    private static boolean verificarAtualizacoes = true;

    /**
     * Selects which branch loadList uses; changed only from the options menu.
     */
    private int order = 0;
    private static final int ORDER_MODULO = 0;
    private static final int ORDER_DATA = 1;

    private static final String TAG = "SelecionarSolfejoActivi";
    /**
     * Static guard so saved lessons are added to the modules once per process; running the restore
     * again would add the same lessons a second time.
     */
    private static boolean oneTimeOnly = false;
    private CustomList listAdapter;
    private ListView listOptions;
    String[] listTitles;
    String[] listSubtitles;
    Integer[] imagesId;
    /**
     * Parallel to the list rows: the click handler turns row i into solfejos[i], so loadList must
     * fill it in the same order as the titles.
     */
    Solfejo[] solfejos;
    /**
     * Holds "modulo_numero" keys of lessons downloaded during this process; loadList appends
     * "_novo_" to their titles. It is static, so the marks survive recreating the activity but not
     * a restart.
     */
    private static Set<String> solfejosNovos = new HashSet<>();
    /**
     * Created in downloadSolfejos before the task starts, because DownloadTask shows, updates and
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecionar_solfejo);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        myToolbar.setTitle("MTS - Solfejo");
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (verificarAtualizacoes) {
            // The automatic check passes false, so a connection failure stays silent and a popup
            // appears only when updates are found.
            verificarAtualizacoes(false);
            verificarAtualizacoes = false;
        }

        if (!oneTimeOnly) {
            // Each preference value is a lesson's JSON, stored under a "modulo_numero" key by
            // DownloadTask.
            SharedPreferences sharedPref = getSharedPreferences("com.example.mtsmobile.SOLFEJOS_PREFERENCES", MODE_PRIVATE);
            for (String numero : sharedPref.getAll().keySet()) {
                String json = sharedPref.getString(numero, "");
                Solfejo solfejo = new Solfejo(json);
                // The path matches the name DownloadTask uses for the file. For example, modulo 2
                // and numero "5" give DOWNLOAD_FILE_PREFIX + "m2_5" in the external files dir. A
                // lesson whose file is gone stays in preferences but is not listed.
                String path = getExternalFilesDir(null) + "/" + KGlobal.DOWNLOAD_FILE_PREFIX + "m" +
                        solfejo.getModulo() + "_" + solfejo.getNumero();
                if (new File(path).exists()) {
                    Conteudo.getInstance().getModulo(solfejo.getModulo()).getExerciciosSolfejo().add(solfejo);
                }
            }
            oneTimeOnly = true;
        }

        listOptions = (ListView) findViewById(R.id.listViewSelecionarModulo);

        // Must run after listOptions is assigned, because loadList sets the adapter on it.
        loadList();

        listOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // carrega a tela de execucao do exercicio
                Intent intent = new Intent(SelecionarSolfejoActivity.this, PlayerActivity.class);
                // The lesson is identified by module plus numero; the -1 values leave the exercise
                // and hymn slots unused.
                intent.putExtra("modulo", solfejos[i].getModulo());
                intent.putExtra("exercicio", -1);
                intent.putExtra("exercicioSolfejo", solfejos[i].getNumero());  // chave para o exercicio
                intent.putExtra("hino", -1);
                startActivity(intent);
            }
        });

    }

    private void verificarAtualizacoes(boolean mostrarResultados) {
        // The network call runs off the main thread. The result comes back in
        // HttpUpdaterTask.onPostExecute, and the flag says whether to report "no updates" and
        // connection errors.
        new HttpUpdaterTask().execute(mostrarResultados);
    }

    private void showErroInternet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Desculpe, não foi possível completar a verificação. Verifique sua conexão com a Internet.");
        builder.setTitle("Erro");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dialog = builder.create();
        // A failure to show the dialog is logged instead of thrown.
        try {
            dialog.show();
        } catch (Exception er) {
            Log.e(TAG, er.getLocalizedMessage());
        }
    }

    /**
     * Expects the list of lessons that HttpUpdaterTask has already filtered. An empty list only
     * reaches here from a manual check and produces the "no new lessons" message.
     */
    private void showPopupAtualizacao(final List<JSONObject> jsonSolfejos) {
        if (jsonSolfejos.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // calcula o tamanho do download
            int totalKb = 0;
            for (JSONObject jsonObject : jsonSolfejos) {
                try {
                    // An entry without a valid "kb" adds nothing to the total, so the displayed
                    // size can come out low.
                    totalKb += jsonObject.getInt("kb");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Kilobytes become megabytes rounded half-up to two places. For example, 1500 kb gives
            // 1500 / 1024 = 1.4648..., shown as "1.46".
            String tamanho = new BigDecimal((double) totalKb / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            // The count chooses plural or singular wording.
            if (jsonSolfejos.size() > 1) {
                builder.setMessage("Existem " + jsonSolfejos.size() + " novas lições disponíveis (Tamanho do download: " + tamanho + " MB).\n Deseja atualizar agora?");
            } else {
                builder.setMessage("Existe " + jsonSolfejos.size() + " nova lição disponível (Tamanho do download: " + tamanho + " MB).\n Deseja atualizar agora?");
            }
            builder.setTitle("Atualização Disponível");
            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Only the positive button starts the download, and it passes the same
                    // filtered list.
                    downloadSolfejos(jsonSolfejos);
                }
            });
            builder.setNegativeButton("Agora não", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog dialog = builder.create();
            try {
                dialog.show();
            } catch (Exception er) {
                Log.e(TAG, er.getLocalizedMessage());
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Não existem novas lições disponíveis no momento.");
            builder.setTitle("Verificação completada");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog dialog = builder.create();
            try {
                dialog.show();
            } catch (Exception er) {
                Log.e(TAG, er.getLocalizedMessage());
            }
        }
    }

    private void downloadSolfejos(List<JSONObject> jsonSolfejos) {
        // The dialog must exist before execute, because DownloadTask.onPreExecute calls show on
        // it.
        mProgressDialog = new ProgressDialog(SelecionarSolfejoActivity.this);
        mProgressDialog.setMessage("Efetuando download da atualização...");
        mProgressDialog.setIndeterminate(true);
        // It stays indeterminate until the first progress update switches it to a bar out of
        // totalDownloads.
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMax(jsonSolfejos.size());
        final DownloadTask downloadTask = new DownloadTask(SelecionarSolfejoActivity.this);
        downloadTask.execute(jsonSolfejos);

        // Cancelling the dialog stops the task and rebuilds the list, so lessons installed before
        // the cancel appear at once.
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override

            public void onCancel(DialogInterface dialog) {
                downloadTask.cancel(true);
                // recarrega a lista
                loadList();
            }
        });

        Log.d(TAG, "External file dir: " + getExternalFilesDir(null).getAbsolutePath());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.selecionar_modulo_solfejo, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.order_module:
                // Changing the order only takes effect through the loadList call that follows.
                order = ORDER_MODULO;
                // recarrega a lista
                loadList();
                return true;
            case R.id.order_data:
                order = ORDER_DATA;
                // recarrega a lista
                loadList();
                return true;
            case R.id.verify_update:
                // A manual check passes true, so connection errors and an empty result are also
                // reported to the user.
                verificarAtualizacoes(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Rebuilds all four row arrays from the current module contents and installs a new adapter, so
     * it must be called after anything adds, removes or replaces lessons.
     */
    private void loadList() {
        int i;
        // The arrays are sized to the total lesson count across all modules before either ordering
        // fills them.
        int count = 0;
        for(Modulo m : Conteudo.getInstance().getModulos()) {
            count += m.getExerciciosSolfejo().size();
        }
        listTitles = new String[count];
        listSubtitles = new String[count];
        imagesId = new Integer[count];
        solfejos = new Solfejo[count];

        if (order == ORDER_MODULO) {
            // Module order: modules as getModulos() returns them, and within each module the order
            // of its solfège list.
            i = 0;
            for(Modulo m : Conteudo.getInstance().getModulos()) {
                for(Solfejo s : m.getExerciciosSolfejo()) {
                    listTitles[i] = "Módulo " + s.getModulo();
                    listSubtitles[i] = "Lição " + s.getNumero();
                    // The lookup key uses the same "modulo_numero" form that DownloadTask adds to
                    // solfejosNovos.
                    if (solfejosNovos.contains(s.getModulo() + "_" + s.getNumero())) {
                        listTitles[i] += "_novo_";
                    }
                    imagesId[i] = R.drawable.ic_music;
                    solfejos[i] = s;
                    i++;
                }
            }
        } else if (order == ORDER_DATA) {
            // Sorts ascending by getData, by numero when dates are equal, then by modulo.
            TreeSet<Solfejo> sortedSet = new TreeSet<Solfejo>(new Comparator<Solfejo>() {
                public int compare(Solfejo a, Solfejo b) {
                    if (a.getData() > b.getData()) {
                        return 1;
                    } else if (a.getData() < b.getData()) {
                        return -1;
                    } else if (a.getNumero().compareTo(b.getNumero()) != 0) {
                        return a.getNumero().compareTo(b.getNumero());
                    } else {
                        // The module difference breaks the final tie; its sign gives the order.
                        return a.getModulo() - b.getModulo();
                    }
                }
            });
            for(Modulo m : Conteudo.getInstance().getModulos()) {
                // The set orders the lessons with the comparator above, and the loop below takes
                // them in that order.
                sortedSet.addAll(m.getExerciciosSolfejo());
            }
            i = 0;
            for(Solfejo s : sortedSet) {
                listTitles[i] = "Módulo " + s.getModulo();
                listSubtitles[i] = "Lição " + s.getNumero();
                if (solfejosNovos.contains(s.getModulo() + "_" + s.getNumero())) {
                    listTitles[i] += "_novo_";
                }
                imagesId[i] = R.drawable.ic_music;
                solfejos[i] = s;
                i++;
            }
        }

        listAdapter = new CustomList(this, listTitles, listSubtitles, imagesId);
        // Replacing the adapter discards the old rows, so row positions always match the freshly
        // filled solfejos array.
        listOptions.setAdapter(listAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the remote catalogue in the background and, on the main thread, keeps the entries
     * that need downloading. Its single Boolean parameter says whether to show results when
     * nothing is new or the request fails.
     */
    private class HttpUpdaterTask extends AsyncTask<Boolean, Void, JSONArray> {

        private static final String TAG = "HttpUpdaterTask";
        private String url = BASE_URL + "solfejo.json";
        private List<JSONObject> jsonSolfejos = new ArrayList<JSONObject>();
        private boolean showResultsAnyway = false;

        @Override
        protected JSONArray doInBackground(Boolean... params) {
            // The flag is read here but used only in onPostExecute.
            showResultsAnyway = params[0];

            try {
                // Any network or parse failure returns null, and onPostExecute treats null as a
                // connection error.
                // recebe a resposta do servidor
                String resposta = new HttpRequest(url).prepare().sendAndReadString();
                return new JSONArray(resposta);
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(JSONArray jsonArray) {
            if (jsonArray != null) {
                Log.d(TAG, jsonArray.toString());

                // compara atual com as versoes online
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = jsonArray.getJSONObject(i);

                        String numero = jsonObject.getString("numero");
                        int modulo = jsonObject.getInt("modulo");

                        if (Conteudo.getInstance().getModulo(modulo).getSolfejoLinguagemRitmicaPorNumero(numero) == null ||
                                Conteudo.getInstance().getModulo(modulo).getSolfejoLinguagemRitmicaPorNumero(numero).getVersao() < jsonObject.getInt("versao")) {
                            jsonSolfejos.add(jsonObject);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }

                // An automatic check with nothing new shows nothing. A manual check always shows
                // the popup, even when empty.
                if (jsonSolfejos.size() > 0 || showResultsAnyway) {
                    showPopupAtualizacao(jsonSolfejos);
                }

            } else if (showResultsAnyway) {
                // mostra popup de erro na internet
                showErroInternet();
            }

        }
    }

    /**
     * Downloads each queued lesson's mp3, then registers it in preferences, in its module and in
     * solfejosNovos. It holds a partial wake lock and drives the progress dialog while it runs.
     */
    private class DownloadTask extends AsyncTask<List<JSONObject>, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;
        /**
         * Set from the list size at the start; compared with successfulDownloads to choose the
         * final message.
         */
        private int totalDownloads = 0;
        /**
         * Counts only lessons whose file exists after download; it is also the value published as
         * progress.
         */
        private int successfulDownloads = 0;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(List<JSONObject>... params) {
            try {
                List<JSONObject> jsonSolfejos = params[0];
                totalDownloads = jsonSolfejos.size();
                for (int i = 0; i < jsonSolfejos.size(); i++) {
                    JSONObject jsonObject = jsonSolfejos.get(i);

                    String numero = jsonObject.getString("numero");
                    int modulo = jsonObject.getInt("modulo");
                    // For example, modulo 3 and numero "12" give the file DOWNLOAD_FILE_PREFIX +
                    // "m3_12" (saved without an extension) and the URL BASE_URL + "m3_12.mp3".
                    String filename = KGlobal.DOWNLOAD_FILE_PREFIX + "m" + modulo + "_" + numero;
                    String url = BASE_URL + "m" + modulo + "_" + numero + ".mp3";

                    String status = download(url, filename);
                    // A server error string or a null from cancelling skips only this lesson; the
                    // loop goes on to the next one.
                    if (status != null && status.equals("OK")) {
                        // se deu certo, registra o novo exercicio no sharedpreferences
                        File file = new File(getExternalFilesDir(null) + "/" + filename);
                        if (file.exists()) {
                            SharedPreferences sharedPref = getSharedPreferences("com.example.mtsmobile.SOLFEJOS_PREFERENCES", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPref.edit();
                            // Uses the same key form onCreate reads back. A newer version
                            // overwrites the older entry under the same key.
                            editor.putString(modulo + "_" + numero, jsonObject.toString());
                            // commit writes synchronously, which is acceptable here because this
                            // runs on the background thread.
                            editor.commit();

                            Solfejo solfejo = new Solfejo(jsonObject.toString());
                            // procura o exercicio versao antiga e substitui
                            Solfejo solfejoAntigo = Conteudo.getInstance().getModulo(solfejo.getModulo()).getSolfejoLinguagemRitmicaPorNumero(solfejo.getNumero());
                            if (solfejoAntigo != null) {
                                Conteudo.getInstance().getModulo(solfejo.getModulo()).getExerciciosSolfejo().remove(solfejoAntigo);
                            }
                            // atualiza o exercicio
                            Conteudo.getInstance().getModulo(solfejo.getModulo()).getExerciciosSolfejo().add(solfejo);

                            // adiciona informacao no set de solfejos novos (usado para colocar la do texto de novo na lista)
                            solfejosNovos.add(solfejo.getModulo() + "_" + solfejo.getNumero());
                            successfulDownloads++;

                            // atualiza o progresso
                            publishProgress(successfulDownloads);
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSON or other exception ends the whole loop, so lessons after the failing one
                // are not attempted.
                Log.e(TAG, e.getLocalizedMessage());
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
            return null;
        }

        /**
         * Returns "OK" when the file is written and renamed, an error text for a non-200 response,
         * or null when cancelled; I/O failures are rethrown to doInBackground.
         */
        private String download(String urlString, String filename) throws Exception {
            // Checking before connecting means lessons after a cancel never open a connection.
            if (isCancelled()) {
                return null;
            }

            Log.d(TAG, "Starting download: " + urlString);
            int count;
            long total = 0;
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            int fileLength;
            try{
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return "Erro no Servidor: " + connection.getResponseCode() + " " + connection.getResponseMessage();

                // might be -1: server did not report the length
                fileLength = connection.getContentLength();

                // download the file, beside the old one until it is whole
                input = connection.getInputStream();
                // Data goes to a ".tmp" file, so the final name that the exists() checks look for
                // appears only after the stream ends.
                output = new FileOutputStream(getExternalFilesDir(null) + "/" + filename + ".tmp");

                byte data[] = new byte[4096];
                while ((count = input.read(data)) != -1) {
                    // allow canceling with back button
                    if (isCancelled()) {
                        // Cancelling mid-stream returns before the rename, so an unfinished file
                        // never takes the final name.
                        input.close();
                        return null;
                    }
                    total += count;
                    Log.d(TAG, total + "/" + fileLength + " downloaded.");
                    // writing data to file
                    output.write(data, 0, count);
                }
                Log.d(TAG, "Finished download: " + urlString);
            } catch (Exception e) {
                Log.d(TAG, "Error in download: " + e.getMessage());
                throw e;
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) { }
                if (connection != null)
                    connection.disconnect();
            }
            // Reached only when the stream finished without an exception.
            new File(getExternalFilesDir(null) + "/" + filename + ".tmp").renameTo(new File(getExternalFilesDir(null) + "/" + filename));
            return "OK";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The lock is released in onPostExecute or onCancelled, whichever ends the task.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            // Shows the dialog that downloadSolfejos prepared.
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // The first update turns the indeterminate spinner into a determinate bar.
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(totalDownloads);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // The wake lock is released before any user feedback is shown.
            mWakeLock.release();
            mProgressDialog.dismiss();
            if (result != null) {
                Toast.makeText(context,"Erro ao fazer o download: " + result, Toast.LENGTH_LONG).show();
            }
            else {
                // The toast depends on the counts: with 3 queued, 3 successes gives success, 1 or
                // 2 give partial, and 0 gives failure. The list is then reloaded to show the new
                // lessons.
                if (totalDownloads == successfulDownloads) {
                    Toast.makeText(context,"Atualização bem sucedida.", Toast.LENGTH_LONG).show();
                } else if (successfulDownloads > 0) {
                    Toast.makeText(context,"Atualização parcial. Não foi possível realizar o download completamente.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context,"Não foi possível realizar o download das atualizações.", Toast.LENGTH_LONG).show();
                }

                // recarrega a lista
                loadList();
            }
        }

        @Override
        protected void onCancelled(String result) {
            // onPostExecute is skipped on cancel, so the lock is released here
            if (mWakeLock != null && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The screen is logged to analytics on every resume.
        FirebaseAnalytics.getInstance(this).logEvent("SelecionarSolfejo", null);
    }

}
