/*
 * Shows a splash layout for one second and then replaces itself with MainActivity. On the first
 * creation in the process, it also starts two background requests that fetch JSON arrays from
 * KGlobal.UPDATE_URL and store them in private SharedPreferences. The menu task saves its whole
 * array under one key, while the YouTube task saves each element's key and url as a separate pair.
 * Both tasks write only when the download and parse succeed, so a failed request leaves values
 * from earlier runs in place. The timer and the update tasks run independently, so the activity
 * may already be finished when results arrive.
 */
package com.evdalio.mtsmobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.evdalio.mtsmobile.utils.HttpRequest;
import com.evdalio.mtsmobile.utils.KGlobal;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivity extends AppCompatActivity {

    public static final String TAG = "SplashActivity";

    /**
     * Static, so it survives the activity being recreated, for example on rotation, within the
     * same process. onCreate clears it after the first check, so updates are requested at most
     * once per process.
     */
    private static boolean verificarAtualizacoes = true;

    private FirebaseAnalytics firebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if(verificarAtualizacoes){
            verificarAtualizacoes();
            verificarAtualizacoes = false;
        }

        try{
            this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }catch (Exception e){
            Log.e(TAG,"Error initializing Analytics",e);
        }

        // Fires on the timer's own thread after 1000 ms. finish is called before startActivity, so
        // the splash leaves the back stack and Back from MainActivity does not come here again.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer's thread ends after this one task.
                timer.cancel();
                finish();
                Intent pIntent = new Intent(SplashActivity.this,MainActivity.class);
                startActivity(pIntent);
            }
        },1000);
    }

    private void verificarAtualizacoes(){
        try{
            new MainMenuHttpUpdaterTask().execute();
            new YoutubeHttpUpdaterTask().execute();
        }catch (Exception e){
            Log.e(TAG,"Error verifying updates",e);
        }
    }

    private class YoutubeHttpUpdaterTask extends AsyncTask<Void,Void,JSONArray>{
        private static final String TAG = "YoutubeHttpUpdaterTask";
        private String url = KGlobal.UPDATE_URL + "youtube.json";
        @Override
        protected JSONArray doInBackground(Void... voids) {
            try{
                String result = new HttpRequest(url).prepare().sendAndReadString();
                return new JSONArray(result);
            }catch (Exception e){
                Log.e(TAG,e.getMessage());
                return null;
            }
        }
        @Override
        protected void onPostExecute(JSONArray result) {
            // Null means the request or the JSON parsing failed in doInBackground; the stored
            // links then stay as they were.
            if(result==null) return;
            SharedPreferences pref = SplashActivity.this.getSharedPreferences(KGlobal.YOUTUBE_PREFERENCES,Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            // Each entry must be an object with string fields key and url. A bad entry is logged
            // and skipped without stopping the rest, and keys missing from the response are not
            // removed. For example, [{"key":"a","url":"u"}] stores a => u.
            for(int i = 0; i < result.length(); i++){
                try{
                    String key = result.getJSONObject(i).getString("key");
                    String value = result.getJSONObject(i).getString("url");
                    Log.d(TAG,key+" => "+value);
                    edit.putString(key,value);
                }catch (JSONException e){
                    Log.e(TAG,e.getMessage());
                }
            }
            edit.commit();

        }
    }

    private class MainMenuHttpUpdaterTask extends AsyncTask<Void,Void,JSONArray>{
        private static final String TAG = "YoutubeHttpUpdaterTask";
        private String url = KGlobal.UPDATE_URL + "mainmenu.json";
        @Override
        protected JSONArray doInBackground(Void... voids) {
            try{
                String result = new HttpRequest(url).prepare().sendAndReadString();
                return new JSONArray(result);
            }catch (Exception e){
                Log.e(TAG,e.getMessage());
                return null;
            }
        }
        @Override
        protected void onPostExecute(JSONArray result) {
            if(result==null) return;
            // The whole array is stored as one string under KEY_DYNAMIC_MENU, replacing the
            // previous menu.
            SharedPreferences pref = SplashActivity.this.getSharedPreferences(KGlobal.MAIN_MENU_PREFERENCES,Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(KGlobal.KEY_DYNAMIC_MENU,result.toString());
            edit.commit();
        }
    }

}
