/*
 * Main menu: a ListView with six fixed entries that open the app's screens, followed by entries
 * read from a JSON array stored in shared preferences. loadDynamicMenu builds the adapter once in
 * onCreate and records in mapUrls the URL for each extra entry's list position. The click handler
 * sends positions 0 to 5 to fixed activities and any higher position to that URL through an
 * ACTION_VIEW intent, or shows a "Em breve!" toast when no URL is stored. The options menu opens
 * the about screen, an error report page and the page at KGlobal.FACE_URL.
 */
package com.evdalio.mtsmobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdalio.mtsmobile.utils.CustomList;
import com.evdalio.mtsmobile.utils.KGlobal;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

	// This is Log identifier Tag.
	public static final String TAG = "MainActivity";
	// ViewID of ListView.
	private ListView listOptions;
	// Map that will contain url related for each item of ListView.
	private HashMap<Integer, String> mapUrls = new HashMap<Integer, String>();

	/**
	 * Titles of the fixed entries; their order fixes the positions 0 to 5 that onItemClick tests,
	 * and listSubTitles and imagesId must follow the same order. loadDynamicMenu later replaces
	 * this array with the full list of shown titles.
	 */
	String[] listTitles = new String[] {
			"MTS - Linguagem Rítmica",
			"MTS - Solfejo",
			"Hinário - Linguagem Rítmica",
			"Fórmulas de Compasso",
			"Tabela Comparativa de Figuras",
			"Metrônomo"
	};

	String[] listSubTitles = new String[] {
			"Áudio de todas as lições com metrônomo",
			"Áudio das lições mais difíceis",
			"Áudio dos Hinos recomendados por módulo",
			"Unidade de Tempo, Unidade de Compasso, etc",
			"Proporção entre mínimas, semínimas, etc",
			"Metrônomo com andamento de todos os hinos"
	};

	Integer[] imagesId = new Integer[] {
			R.drawable.icon_mts,
			R.drawable.icon_mts,
			R.drawable.icon_hinario,
			R.drawable.icon_compassos,
			R.drawable.icon_tabela_comparativa,
			R.drawable.icon_metronomo
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);

		setSupportActionBar(toolbar);		

		// Getting ListView ViewID.
		listOptions = (ListView) findViewById(R.id.listViewMain);

		// Preparing content for ListView.
		loadDynamicMenu();

		// Every time a item is selected, it will be trigged this handle in order to user "go there".
		listOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Positions follow the order of listTitles, so reordering that array without
				// changing these branches opens the wrong screen.
				if (position == 0) {
					
					Intent intent = new Intent(MainActivity.this, SelecionarModuloActivity.class);
					startActivity(intent);
				
				} else if (position == 1) {

					Intent intent = new Intent(MainActivity.this, SelecionarSolfejoActivity.class);
					startActivity(intent);

				} else if (position == 2) {

					Intent intent = new Intent(MainActivity.this, SelecionarHinoActivity.class);
					startActivity(intent);
				
				} else if (position == 3) {
					
					Intent intent = new Intent(MainActivity.this, FormulasCompassoActivity.class);
					startActivity(intent);
					
				} else if (position == 4) {
					
					Intent intent = new Intent(MainActivity.this, TabelaComparativaActivity.class);
					startActivity(intent);
				
				} else if (position == 5) {
					
					Intent intent = new Intent(MainActivity.this, MetronomoActivity.class);
					startActivity(intent);
				
				} else {
					
					// Positions from 6 on are dynamic entries. mapUrls holds a key for each one
					// loadDynamicMenu added, with a null value when the entry had no url, and get
					// returns null in that case.
					String url = mapUrls.get(position);
					
					if (url != null) {
					
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						startActivity(i);
					
					} else {
						
						Toast.makeText(MainActivity.this, "Em breve!", Toast.LENGTH_SHORT).show();
						
					}
					
				}
			}
		});	
	}
	
	@Override
	public void onBackPressed() {
		// Ends the whole process instead of only finishing this activity, so pressing back on the
		// main menu leaves the app.
		System.exit(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.main, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	  
	    switch (item.getItemId()) {
	        case R.id.menu_sobre: {
	        	Intent intent = new Intent(MainActivity.this, AboutActivity.class);
	        	startActivity(intent);
	        	return true;
	        }
	        case R.id.menu_informar_erro: {
	        
	        	// The feedback page receives the app name, the platform, the OS release and a
	        	// fixed language code as query parameters.
	        	String appName = getResources().getString(R.string.app_name);
	        	String platform = "android";
	        	String platformVersion = Build.VERSION.RELEASE;
	        	String lang = "pt";

	        	Intent intent = new Intent(Intent.ACTION_VIEW);
	        	intent.setData(Uri.parse("http://www.appmaker.example/feedback/?type=error&platform=" + platform + "&app=" + appName + "&platformVersion=" + platformVersion + "&lang=" + lang));
	        	startActivity(intent);
	        	
	        	return true;
	        }
	        case R.id.menu_facebook: {
	        	
	        	Intent intent = new Intent(Intent.ACTION_VIEW);
	        	intent.setData(Uri.parse(KGlobal.FACE_URL));
	        	startActivity(intent);
	        	
	        	return true;
	        }
	        default: {
	            return super.onOptionsItemSelected(item);
	        }
	    }
	}

	/**
	 * Fills the list with the fixed items followed by the active entries of the menu stored in preferences.
	 */
	private void loadDynamicMenu() {
		// Stays null when nothing is stored or the stored text is not a JSON array, which makes
		// the second pass skip and leaves only the fixed entries.
		JSONObject dynamicMenuObject [] = null;
		SharedPreferences prefs = getSharedPreferences(KGlobal.MAIN_MENU_PREFERENCES, Context.MODE_PRIVATE);
		// The empty default means a missing key reads as "" and takes the same path as having no
		// dynamic menu.
		String jsonDynamicMenu = prefs.getString(KGlobal.KEY_DYNAMIC_MENU, "");
		int activeMenus = 0;
		if (jsonDynamicMenu != null && !jsonDynamicMenu.equals("")) {
			try {
				JSONArray jArray = new JSONArray(jsonDynamicMenu);
				dynamicMenuObject = new JSONObject[jArray.length()];
				int index = 0;
				while (index < jArray.length()) {
					// Each element is read on its own, so a non-object element is logged and its
					// slot stays null, while an object without a boolean "active" is stored but
					// not counted. The outer catch only covers a failure to parse the top-level
					// array.
					try {
						dynamicMenuObject[index] = jArray.getJSONObject(index);
						if (dynamicMenuObject[index].getBoolean("active")) {
							activeMenus++;
						}
					} catch (Exception e) {
						Log.e(TAG, e.getMessage());
					}
					index++;
				}
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
		}
		// The arrays are sized to the fixed entries plus the active count. An active entry that
		// fails in the second pass leaves its slot empty, so the arrays are then cut to the
		// filled slots.
		String[] auxListTitles = new String[this.listTitles.length + activeMenus];
		String[] auxListSubTitles = new String[this.listTitles.length + activeMenus];
		Integer[] auxImagesId = new Integer[this.listTitles.length + activeMenus];
		int currentIndex = 0;
		// Fixed entries fill positions 0 to 5, so currentIndex enters the dynamic pass at 6.
		while (currentIndex < this.listTitles.length) {
			auxListTitles[currentIndex] = this.listTitles[currentIndex];
			auxListSubTitles[currentIndex] = this.listSubTitles[currentIndex];
			auxImagesId[currentIndex] = this.imagesId[currentIndex];
			currentIndex++;
		}
		if (dynamicMenuObject != null) {
			int j = 0;
			while (j < dynamicMenuObject.length) {
				try {
					// A null slot from the first pass throws here and is caught, as does an entry
					// missing "active", "title", "subtitle" or "icon". currentIndex only advances
					// after every read has succeeded, so a partly written slot is overwritten by
					// the next active entry or cut off below. Example: with three stored entries
					// of which two are active, the arrays have length 8 and positions 6 and 7 are
					// filled.
					if (dynamicMenuObject[j].getBoolean("active")) {
						 auxListTitles[currentIndex] = dynamicMenuObject[j].getString("title");
						 auxListSubTitles[currentIndex] = dynamicMenuObject[j].getString("subtitle");
						 // Icon names other than the five listed fall back to icon_alert.
						 if (dynamicMenuObject[j].getString("icon").equals("youtube")) {
							 auxImagesId[currentIndex] = R.drawable.icon_youtube;
						 }
						 else if (dynamicMenuObject[j].getString("icon").equals("loja")) {
							 auxImagesId[currentIndex] = R.drawable.icon_playstore;
						 }
						 else if (dynamicMenuObject[j].getString("icon").equals("metronomo")) {
							 auxImagesId[currentIndex] = R.drawable.icon_metronomo;
						 }
						 else if (dynamicMenuObject[j].getString("icon").equals("facebook")) {
							 auxImagesId[currentIndex] = R.drawable.icon_facebook;
						 }
						 else if (dynamicMenuObject[j].getString("icon").equals("crazymaestro")) {
							 auxImagesId[currentIndex] = R.drawable.crazymaestro;
						 }
						 else {
							 auxImagesId[currentIndex] = R.drawable.icon_alert;
						 }
						 // Keyed by the list position, which is the value onItemClick receives. An
						 // entry without "url" maps to null, which onItemClick answers with "Em breve!".
						 mapUrls.put(currentIndex, dynamicMenuObject[j].optString("url", null));
						 currentIndex++;
					}
				} catch (Exception e) {
					Log.e(TAG, e.getMessage());
				}
				j++;
			}
		}
		// currentIndex now counts the filled positions, so the copies drop any trailing empty
		// slots before they reach the adapter.
		auxListTitles = Arrays.copyOf(auxListTitles, currentIndex);
		auxListSubTitles = Arrays.copyOf(auxListSubTitles, currentIndex);
		auxImagesId = Arrays.copyOf(auxImagesId, currentIndex);
		CustomList adapter = new CustomList(this, auxListTitles, auxListSubTitles, auxImagesId);
		// From here on listTitles holds every shown title, fixed and dynamic.
		this.listTitles = auxListTitles;
		listOptions.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	}
}
