/*
 * Sets up a toolbar titled "Sobre" whose up arrow closes the screen, and fills a text view with
 * the app name from resources followed by the installed package's versionName on a second line.
 * Each time the screen comes to the front it logs a "Sobre" analytics event.
 */
package com.evdalio.mtsmobile;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Shows the app's name and version, opened from the main menu's "Sobre".
 */
public class AboutActivity extends AppCompatActivity {

    private static final String TAG = "AboutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        myToolbar.setTitle("Sobre");
        setSupportActionBar(myToolbar);
        // Shows the up arrow. The listener set next handles its click by finishing this screen,
        // which returns to whatever started it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textViewVersao = (TextView) findViewById(R.id.textViewVersao);
        try {
            // Looks up this app's own package by name. If that lookup throws, the text view is
            // left as it was and only an error line is logged.
            String versao = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            textViewVersao.setText(getResources().getString(R.string.app_name) + "\nVersão " + versao);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged in onResume rather than in onCreate, so coming back to this screen from another
        // one counts again.
        FirebaseAnalytics.getInstance(this).logEvent("Sobre", null);
    }
}
