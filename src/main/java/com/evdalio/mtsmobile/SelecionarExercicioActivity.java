/*
 * Lists the rhythmic-language exercises of one module and opens the player for the tapped
 * exercise. onCreate reads a module index from the launching intent, looks the module up in the
 * shared Conteudo instance and fills a CustomList with one row per exercise. A tap starts
 * PlayerActivity with that module index and the row position. onResume logs an analytics event
 * named after the module's number.
 */
package com.evdalio.mtsmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdalio.mtsmobile.content.Conteudo;
import com.evdalio.mtsmobile.content.ExercicioLinguagemRitmica;
import com.evdalio.mtsmobile.content.Modulo;
import com.evdalio.mtsmobile.utils.CustomList;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SelecionarExercicioActivity extends AppCompatActivity {

    private ListView listOptions;
    /**
     * Set in onCreate and read again in onResume, so onResume relies on onCreate having run first.
     */
    private Modulo modulo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecionar_exercicio);

        // The "modulo" extra indexes Conteudo's module list, so it must be in range for that list.
        int moduloIndex = getIntent().getExtras().getInt("modulo");
        modulo = Conteudo.getInstance().getModulos().get(moduloIndex);

        // Inserir a toolbar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        myToolbar.setTitle("MTS - " + modulo.getTitulo());
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow just closes this screen.
                finish();
            }
        });

        // These are parallel arrays, one slot per exercise, so index i holds the title, page and
        // icon of the same row.
        String[] web = new String[modulo.getExerciciosLinguagemRitmica().size()];
        String[] desc = new String[modulo.getExerciciosLinguagemRitmica().size()];
        Integer[] imageId = new Integer[modulo.getExerciciosLinguagemRitmica().size()];
        int i = 0;
        for (ExercicioLinguagemRitmica exercicio : modulo.getExerciciosLinguagemRitmica()) {
            web[i] = "Exercício " + exercicio.getTitulo();
            desc[i] = "Página " + exercicio.getPagina();
            imageId[i] = R.drawable.ic_music;
            i++;
        }

        CustomList adapter = new CustomList(this, web, desc, imageId);
        listOptions = (ListView)findViewById(R.id.listViewSelecionarExercicio);
        listOptions.setAdapter(adapter);

        // The index is copied into a final variable so the anonymous listener can capture it.
        final int finalModuloIndex = moduloIndex;
        listOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Rows were filled in list order, so position equals the exercise's index within
                // the module, e.g. row 0 is the first exercise.
                Intent intent = new Intent(SelecionarExercicioActivity.this, PlayerActivity.class);
                intent.putExtra("modulo", finalModuloIndex);
                intent.putExtra("exercicio", position);
                intent.putExtra("exercicioSolfejo", "");
                intent.putExtra("hino", -1);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // A null bundle sends no parameters, and the module number goes into the event name
        // instead, e.g. module 3 gives "SelecionarExercicio~Modulo[3]".
        Bundle bundle = null;
        mFirebaseAnalytics.logEvent("SelecionarExercicio~Modulo[" + modulo.getNumero() + "]", bundle);
    }
}
