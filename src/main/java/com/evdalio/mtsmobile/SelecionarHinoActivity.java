/*
 * Lists the hinos held in the Conteudo singleton and opens PlayerActivity for the one tapped,
 * sorted by module, number or date as the menu picks. On the first onCreate in the process it
 * merges hinos saved in SharedPreferences into Conteudo, and only those whose audio file exists.
 * It also runs one silent update check against a remote hinos.json. HttpUpdaterTask picks the
 * entries that are missing or have a newer versao, and showPopupAtualizacao offers them.
 * DownloadTask then fetches each mp3, records it in preferences and in Conteudo, and marks it new
 * before loadList rebuilds the rows. The static flags and the hinosNovos set outlive each activity
 * instance, so the check, the merge and the new marks persist while the class stays loaded.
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
import com.evdalio.mtsmobile.content.Hino;
import com.evdalio.mtsmobile.content.Modulo;
import com.evdalio.mtsmobile.utils.CustomList;
import com.evdalio.mtsmobile.utils.HttpRequest;
import com.evdalio.mtsmobile.utils.KGlobal;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelecionarHinoActivity extends AppCompatActivity {
	
	private CustomList listAdapter;
	private ListView listOptions;
	/**
	 * Parallel arrays rebuilt by loadList; index i of each describes list row i, and the click
	 * handler uses hinos[position] to find the row's hino.
	 */
	String[] listTitles;
	String[] listSubTitles;
	Integer[] imagesId;
	Hino[] hinos;
	
	/**
	 * Static, so the silent check runs on the first onCreate only; recreating the activity does
	 * not repeat it.
	 */
	private static boolean verificarAtualizacoes = true;
	/**
	 * Static guard so the saved hinos are merged into the Conteudo singleton once, not on every
	 * recreation of the activity.
	 */
	private static boolean oneTimeOnly = false;
	private static final String TAG = "SelecionarHinoActivity";
	
	private static final int ORDER_MODULO = 0;
	private static final int ORDER_NUMERO = 1;
	private static final int ORDER_DATA = 2;
	
	/**
	 * Instance field, so each new activity starts in module order.
	 */
	private int order = ORDER_MODULO;
	
	private static final String BASE_URL = KGlobal.UPDATE_URL;
	
    /**
     * Numbers of hinos downloaded in this process. Matching is by number only, so a number marks
     * "_novo_" on that number in every module.
     */
    private static Set<Integer> hinosNovos = new HashSet<Integer>();
    
    /**
     * Shared between downloadHinos, which builds it, and DownloadTask, which shows, updates and
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecionar_hino);
		
		Toolbar toolbar = (Toolbar)findViewById(R.id.my_toolbar);
		toolbar.setTitle("Hinos - Linguagem Rítmica");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) {
	             finish();
	         }
	     });
		
		// Verificar (uma vez) por hinos novos
		if(verificarAtualizacoes) {
			// false means the check stays quiet: no error dialog on failure and no popup when
			// nothing is new.
			verificarAtualizacoes(false);
			verificarAtualizacoes = false;
		}
		
		if(!oneTimeOnly) {
			// Each key is a hino number as text and each value is that hino's JSON, as
			// DownloadTask writes them.
			SharedPreferences prefs = getSharedPreferences(KGlobal.HINOS_PREFERENCES, Context.MODE_PRIVATE);
			Map<String,?> keys = prefs.getAll();

			for(Map.Entry<String,?> entry : keys.entrySet()){
				String value = prefs.getString(entry.getKey(), "");
				Hino hino = new Hino(value);
				
				// Same name DownloadTask saves to (prefix plus number), so a saved entry whose
				// file is gone is skipped.
				String hinoFilePath = getExternalFilesDir(null) + "/" + KGlobal.DOWNLOAD_FILE_PREFIX + entry.getKey();
				File f = new File(hinoFilePath);
				if(f.exists()) {
					Conteudo.getInstance().getModulo(hino.getModulo())
						.getHinosLinguagemRitmica().add(hino);
				}
			}
			
			oneTimeOnly = true;
		}

		
		// Must be set before loadList, which attaches the adapter to it.
		listOptions = (ListView) findViewById(R.id.listViewSelecionarModulo);
		
		// Load lista
		loadList();
		
		
		// position indexes the hinos array from the latest loadList, so taps stay aligned after a
		// re-sort.
		listOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 public void onItemClick(AdapterView<?> parent, View view,
			     int position, long id) {
				
				 Intent intent = new Intent(SelecionarHinoActivity.this, PlayerActivity.class);
				 
				 intent.putExtra("modulo", hinos[position].getModulo());
				 intent.putExtra("exercicio", -1);
				 intent.putExtra("exercicioSolfejo", "");
				 intent.putExtra("hino", hinos[position].getNumero());
				 
				 SelecionarHinoActivity.this.startActivity(intent);
			 }
		});
		 
		
		 
	}
	
	private void verificarAtualizacoes(boolean showResultsAnyway) {
		// true is used for the menu check: it shows an error dialog on failure and a "no new
		// hinos" dialog when nothing is found.
		new HttpUpdaterTask().execute(showResultsAnyway);
	}
	
	private void showErroInternet() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(SelecionarHinoActivity.this);
		dialog.setMessage("Desculpe, não foi possível completar a verificação. Verifique sua conexão com a Internet.");
		dialog.setTitle("Erro");
		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Do nothing
				}
			});
		AlertDialog alertDialog = dialog.create();
		// The task callback can arrive after the activity's window is gone, so a failing show is
		// only logged.
		try{
			alertDialog.show();
		} catch(Exception e) {
			Log.e(TAG, e.getLocalizedMessage());
		}
	}
	
	private void showPopupAtualizacao(final List<JSONObject> novosHinos) {
		if(novosHinos.size() > 0) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(SelecionarHinoActivity.this);
			
			// Sums the "kb" of each offered entry; an entry without it is logged and counts as
			// zero.
			int totalSize = 0;
			for(JSONObject jo : novosHinos) {
				try{
					totalSize += jo.getInt("kb");
				} catch(JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Converts KB to MB, rounded half up to two places, e.g. 1536 + 512 = 2048 KB gives
			// "2.00".
			String sizeText = new BigDecimal((double)totalSize / 1024.0).setScale(2, BigDecimal.ROUND_HALF_UP).toString();  
			
			if(novosHinos.size() > 1) {
				dialog.setMessage("Existem " + novosHinos.size() + " novos hinos disponíveis (Tamanho do download: " + sizeText + " MB).\n Deseja atualizar agora?");
			} else {
				dialog.setMessage("Existe " + novosHinos.size() + " novo hino disponível (Tamanho do download: " + sizeText + " MB).\n Deseja atualizar agora?");
			}
			
			dialog.setTitle("Atualização Disponível"); 
			dialog.setPositiveButton("Sim",  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Iniciar o download em uma thread separada
					downloadHinos(novosHinos);
				}
			});
			dialog.setNegativeButton("Agora não", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Do nothing
				}
			});
			AlertDialog alertDialog = dialog.create();
			try{
				alertDialog.show();
			} catch(Exception e) {
				Log.e(TAG, e.getLocalizedMessage());
			}
		}
		else {
			// Reached only for a user-started check, since onPostExecute skips the popup when the
			// list is empty and the check was silent.
			AlertDialog.Builder dialog = new AlertDialog.Builder(SelecionarHinoActivity.this);
			dialog.setMessage("Não existem novos hinos disponíveis no momento.");
			dialog.setTitle("Verificação completada"); 
			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Do nothing
					}
			});
			AlertDialog alertDialog = dialog.create();
			try{
				alertDialog.show();
			} catch(Exception e) {
				Log.e(TAG, e.getLocalizedMessage());
			}
		}
	}
	
	private void downloadHinos(final List<JSONObject> listaDownloads) {
		
	    // The dialog must exist before execute, because execute runs onPreExecute at once, which
	    // shows it.
	    mProgressDialog = new ProgressDialog(this);
	    mProgressDialog.setMessage("Efetuando download da atualização...");
	    mProgressDialog.setIndeterminate(true);
	    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    mProgressDialog.setCancelable(true);
	    // Indeterminate until the first hino finishes; onProgressUpdate then counts finished
	    // hinos.
	    mProgressDialog.setMax(listaDownloads.size());
	    
	    // execute this when the downloader must be fired
	    final DownloadTask downloadTask = new DownloadTask(SelecionarHinoActivity.this);
	    downloadTask.execute(listaDownloads);
	    
	    mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	        @Override
	        public void onCancel(DialogInterface dialog) {
	            // Interrupts the running download, then redraws the list with whatever hinos were
	            // saved before the cancel.
	            downloadTask.cancel(true);
	            loadList();
	        }
	    });
	    
	    Log.d(TAG, "External file dir: " + getExternalFilesDir(null).getAbsolutePath());
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.selecionar_modulo_hinos, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The sort items only change order and rebuild the list; verify_update runs a visible
        // check.
        switch(item.getItemId()) {
	        case R.id.verify_update:
	        	verificarAtualizacoes(true);
	        	return true;
	        case R.id.order_module:
				order = ORDER_MODULO;
				loadList();
		    	return true;
	        case R.id.order_data:
				order = ORDER_DATA;
				loadList();
		    	return true;
	        case R.id.order_number:
				order = ORDER_NUMERO;
				loadList();
		    	return true;
	        default:
	        	return super.onOptionsItemSelected(item);
        }
    }
	
	private void loadList() {
		// Counts all hinos across modules to size the four arrays before filling them.
		int numberItems = 0;
		for(Modulo modulo : Conteudo.getInstance().getModulos()) {
			numberItems += modulo.getHinosLinguagemRitmica().size();
		}
		
		listTitles = new String[numberItems];
		listSubTitles = new String[numberItems];
		imagesId = new Integer[numberItems];
		hinos = new Hino[numberItems];
		
		// Por módulo
		if(order == ORDER_MODULO) {
			int aux = 0;
			// Keeps Conteudo's module order and each module's own list order; the subtitle here
			// takes the number from the Modulo object.
			for(Modulo modulo : Conteudo.getInstance().getModulos()) {
				for(Hino hino : modulo.getHinosLinguagemRitmica()) {
					listTitles[aux] = "Hino " + hino.getNumero();
					if(hinosNovos.contains(hino.getNumero())) {
						listTitles[aux] += "_novo_";
					}
					
					listSubTitles[aux] = "Ideal para prática no Módulo " + modulo.getNumero();
					imagesId[aux] = R.drawable.ic_music;
					
					hinos[aux] = hino;
					
					aux++;
				}
			}
		}
		// Por número de hino
		else if(order == ORDER_NUMERO) {
			
			// A TreeSet keeps one element per comparator key. Ties on the number fall back to the
			// module, so hinos with the same number from different modules both stay.
			TreeSet<Hino> sortedHinos = new TreeSet<Hino>(new Comparator<Hino>() {
				@Override
				public int compare(Hino lhs, Hino rhs) {
					// Ascending by number, e.g. hino 5 of module 2 comes before hino 5 of module 3
					// (2 - 3 = -1).
					if(lhs.getNumero() > rhs.getNumero()) {
						return 1;
					} else if(lhs.getNumero() < rhs.getNumero()) {
						return -1;
					} else {
						return lhs.getModulo() - rhs.getModulo();
					}
				}
			});
			
			for(Modulo modulo : Conteudo.getInstance().getModulos()) {
				sortedHinos.addAll(modulo.getHinosLinguagemRitmica());
			}
			
			int aux = 0;
			for(Hino hino : sortedHinos) {
				listTitles[aux] = "Hino " + hino.getNumero();
				if(hinosNovos.contains(hino.getNumero())) {
					listTitles[aux] += "_novo_";
				}
				
				listSubTitles[aux] = "Ideal para prática no Módulo " + hino.getModulo();
				imagesId[aux] = R.drawable.ic_music;
				
				hinos[aux] = hino;
				
				aux++;
			}
		}
		// Por data
		else if(order == ORDER_DATA) {
			
			// Ties on data fall back to the hino number, then to the module, so hinos that share a
			// date stay in the set.
			TreeSet<Hino> sortedHinos = new TreeSet<Hino>(new Comparator<Hino>() {
				@Override
				public int compare(Hino lhs, Hino rhs) {
					// Ascending by data, so older dates come first; equal dates order by number,
					// then module.
					if(lhs.getData() > rhs.getData()) {
						return 1;
					} else if(lhs.getData() < rhs.getData()) {
						return -1;
					} else {
						if(lhs.getData() == rhs.getData()) {
							if(lhs.getNumero() > rhs.getNumero()) {
								return 1;
							} else if(lhs.getNumero() < rhs.getNumero()) {
								return -1;
							} else {
								return lhs.getModulo() - rhs.getModulo();
							}
						} else {
							return 0;
						}
					}
				}
			});
			
			for(Modulo modulo : Conteudo.getInstance().getModulos()) {
				sortedHinos.addAll(modulo.getHinosLinguagemRitmica());
			}
			
			int aux = 0;
			for(Hino hino : sortedHinos) {
				listTitles[aux] = "Hino " + hino.getNumero();
				if(hinosNovos.contains(hino.getNumero())) {
					listTitles[aux] += "_novo_";
				}
				
				listSubTitles[aux] = "Ideal para prática no Módulo " + hino.getModulo();
				imagesId[aux] = R.drawable.ic_music;
				
				hinos[aux] = hino;
				
				aux++;
			}
		}
		 
		// A new adapter is built on every call, so the list always shows the arrays just filled.
		listAdapter = new CustomList(SelecionarHinoActivity.this, listTitles, listSubTitles, imagesId);
		listOptions.setAdapter(listAdapter);
	}
	
	
	private class HttpUpdaterTask extends AsyncTask<Boolean, Void, JSONArray> {
		private static final String TAG = "HttpUpdaterTask";
		/**
		 * One JSON array of entries, each carrying at least numero, modulo and versao.
		 */
		private String url = BASE_URL + "hinos.json";
		
		private List<JSONObject> jsonHinos = new ArrayList<JSONObject>();
		private boolean showResultsAnyway = false;

        protected JSONArray doInBackground(Boolean... params) {
        	// Kept for onPostExecute, which decides from it whether to show errors and empty
        	// results.
        	showResultsAnyway = params[0];
        	
        	try{
        		// Any failure, network or JSON, ends with a null result, which onPostExecute
        		// treats as a connection error.
        		String jsonResponse = new HttpRequest(url).prepare().sendAndReadString();
        		
        		return new JSONArray(jsonResponse);
        	}catch(Exception e){
        		Log.d(TAG, e.getMessage());
        	}
        	
        	return null;
        }

        protected void onPostExecute(JSONArray result) {
        	if(result == null) {
        		if(showResultsAnyway) {
        			showErroInternet();
        		}
        		return;
        	}
        		
        	Log.d(TAG, result.toString());
        	
    		
    		for(int i=0; i<result.length(); i++) {
    			JSONObject o;
				try {
					o = result.getJSONObject(i);
					int numero = o.getInt("numero");
					int modulo = o.getInt("modulo");
					
					// Selected if the module has no hino with this number or its local versao is
					// lower, e.g. local 2 and remote 3.
					if(Conteudo.getInstance().getModulo(modulo).getHinoLinguagemRitmicaPorNumero(numero) == null ||
							Conteudo.getInstance().getModulo(modulo).getHinoLinguagemRitmicaPorNumero(numero)
								.getVersao() < o.getInt("versao"))
						jsonHinos.add(o);					
				} catch (Exception e) {
					// An entry that throws is logged and skipped; the rest of the array is still
					// checked.
					Log.e(TAG, e.getMessage());
				}
    		}
    		
    		// A silent check stays silent when nothing is new; a user check always gets a dialog.
    		if(jsonHinos.size() > 0 || showResultsAnyway) {
    			showPopupAtualizacao(jsonHinos);
    		}
        }
    }
	
	/**
	 *  ASyncTask para fazer o download do arquivo de atualização os hinos.
	 *  A atualização é feita e escrita em disco aos poucos para nunca deixar o aplicativo com poucas fontes de aúdio em mãos
	 *  
	 *  O objetivo neste método é que, se por acaso o usuário atualizou o fonte com m hinos novos, mas deu problema nos últimos n,
	 *  ao menos os primeiros foram salvos em disco sem problemas
	 *
	 */
	private class DownloadTask extends AsyncTask<List<JSONObject>, Integer, String> {
    	/**
    	 * Used for the wake lock and the result toasts.
    	 */
    	private Context context;
    	private PowerManager.WakeLock mWakeLock;
    	/**
    	 * Compared with successfulDownloads in onPostExecute to pick full, partial or failed.
    	 */
    	private int totalDownloads = 0;
    	private int successfulDownloads = 0;

	    public DownloadTask(Context context) {
	        this.context = context;
	    }

	    @Override
	    protected String doInBackground(List<JSONObject>... listasDownloads) {
	        try {
	        	List<JSONObject> listaDownloads = listasDownloads[0];
	            String address;
	            // Items run one after another; an exception stops the loop for the rest, but
	            // earlier hinos stay saved.
	            totalDownloads = listaDownloads.size();
	            
	            for(int i=0; i<listaDownloads.size(); i++) {
	            	JSONObject jo = listaDownloads.get(i);
	            	// Remote file is "hino_<numero>.mp3"; the local name matches the path onCreate
	            	// checks.
	            	address = BASE_URL + "hino_" + jo.getInt("numero") + ".mp3";
	            	String hinoTempName = KGlobal.DOWNLOAD_FILE_PREFIX + jo.getInt("numero");
	            	
	            	// download returns "OK", an error text for a non-200 reply, or null when
	            	// cancelled; anything but "OK" skips the item and the loop goes on.
	            	if("OK".equals(download(address, hinoTempName))) {
		            	// Verificar se o arquivo foi salvo no armazenamento externo
		            	File destinationFile = new File(getExternalFilesDir(null) + "/" + hinoTempName);
		            	if(destinationFile.exists()) {
		            		SharedPreferences prefs = getSharedPreferences(KGlobal.HINOS_PREFERENCES, Context.MODE_PRIVATE);
			            	SharedPreferences.Editor editor = prefs.edit();
			    			// Keyed by number alone, so a later hino with the same number replaces
			    			// the stored entry; commit writes before the next item starts.
			    			editor.putString(jo.getInt("numero") + "", jo.toString());
			    			editor.commit();
			    			
			    			// Salvar na lista em memória
			    			Hino hino = new Hino(jo.toString());
			    			
			    			// Removes the previous version from its module so the list shows one
			    			// entry, with the new versao.
			    			Hino oldHino = Conteudo.getInstance().getModulo(hino.getModulo())
									.getHinoLinguagemRitmicaPorNumero(hino.getNumero());
								if(oldHino != null) {
									Conteudo.getInstance().getModulo(hino.getModulo())
										.getHinosLinguagemRitmica().remove(oldHino);
							}
							Conteudo.getInstance().getModulo(hino.getModulo())
								.getHinosLinguagemRitmica().add(hino);
							
			    			
			    			// Adicionar à lista de hinos novos
			    			hinosNovos.add(hino.getNumero());
			    			
			    			// Atualizar o dialog de download
			    			successfulDownloads++;
			    			// Reports the count of finished hinos, not bytes, e.g. 2 of 3.
			    			publishProgress(successfulDownloads);
			    			
		            	}
	            		
	            	}
	            	
	            }
	        } catch (JSONException e) {
	        	Log.e(TAG, e.getLocalizedMessage());
	        }
	        catch (Exception e) {
	        	Log.e(TAG, e.getLocalizedMessage());
	        }

	        return null;
	    }
	    
	    private String download(String address, String fileName) throws Exception { 
	    	// A cancel before starting returns null, so no file or connection is opened.
	    	if(isCancelled()) {
	    		return null;
	    	}
	    	
	    	Log.d(TAG, "Starting download: " + address);
			
			HttpURLConnection connection = null;
			InputStream input = null;
			FileOutputStream output = null;

			try {
			    connection = (HttpURLConnection) new URL(address).openConnection();
			    
			    // expect HTTP 200 OK, so we don't mistakenly save error report
			    // instead of the file
			    connection.connect();
			    int responseCode = connection.getResponseCode(); 
				if (responseCode != HttpURLConnection.HTTP_OK) {
					// A non-200 reply returns its status text without creating any file.
					return "Erro no Servidor: " + connection.getResponseCode()
							+ " " + connection.getResponseMessage();
				}
			    
			    // download the file, beside the old one until it is whole
			    input = connection.getInputStream();
			    // Writes to a .tmp name so an existing audio file is replaced only by a fully read
			    // copy.
			    output = new FileOutputStream(getExternalFilesDir(null) + "/" + fileName + ".tmp");
			    
			    byte data[] = new byte[4096];
			    int count;
			    while ((count = input.read(data)) != -1) {
			        // allow canceling with back button
			        if (isCancelled()) {
			            input.close();
			            // Returns inside try, so finally closes the streams but the rename below
			            // never runs and the .tmp stays.
			            return null;
			        }
			        
			        output.write(data, 0, count);
			    }
			    Log.d(TAG, "Finished download: " + address);
			} catch (Exception e) {
				Log.d(TAG, "Error in download: " + e.getMessage());
				// Rethrown after logging, which ends the whole loop in doInBackground.
				throw e;
			} finally {
			    try {
			        if (output != null)
			            output.close();
			        if (input != null)
			            input.close();
			    } catch (IOException ignored) {}

			    if (connection != null)
			        connection.disconnect();
			}
			
			// The rename result isn't checked here; the caller checks that the final file exists.
			new File(getExternalFilesDir(null) + "/" + fileName + ".tmp").renameTo(new File(getExternalFilesDir(null) + "/" + fileName));
			return "OK";
	    }
	    

		@Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        // take CPU lock to prevent CPU from going off if the user 
	        // presses the power button during download
	        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
	             getClass().getName());
	        // The partial wake lock keeps the CPU running during the download if the screen turns
	        // off. onPostExecute or onCancelled releases it.
	        mWakeLock.acquire();
	        // Runs on the UI thread before doInBackground, so the dialog is visible for the whole
	        // download.
	        mProgressDialog.show();
	    }

	    @Override
	    protected void onProgressUpdate(Integer... values) {
	        super.onProgressUpdate(values);
	        // if we get here, length is known, now set indeterminate to false
	        mProgressDialog.setIndeterminate(false);
	        // The max is set again to the number of hinos because each progress value is a count
	        // of finished hinos.
	        mProgressDialog.setMax(totalDownloads);
	        mProgressDialog.setProgress(values[0]);
	    }

	    @Override
	    protected void onPostExecute(String result) {
	        mWakeLock.release();
	        mProgressDialog.dismiss();
	        if (result != null)
	            Toast.makeText(context,"Erro ao fazer o download: " + result, Toast.LENGTH_LONG).show();
	        else {
	        	// Chooses the message from the counts, e.g. 3 of 3 is success, 1 of 3 partial, 0
	        	// of 3 failure.
	        	if(totalDownloads == successfulDownloads) {
	        		Toast.makeText(context,"Atualização bem sucedida.",
	        				Toast.LENGTH_LONG).show();
	        	} else if(successfulDownloads > 0) {
	        		Toast.makeText(context,"Atualização parcial. Não foi possível realizar o download completamente.",
	        				Toast.LENGTH_LONG).show();
	        	} else {
	        		Toast.makeText(context,"Não foi possível realizar o download das atualizações.",
	        				Toast.LENGTH_LONG).show();
	        	}
	        	// Redraws so the new hinos appear with the "_novo_" mark.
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
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Logs an analytics event each time the screen comes to the front, not only at creation.
		FirebaseAnalytics.getInstance(this).logEvent("SelecionarHino", null);
	}


}
