/*
 * Lists each module of the shared Conteudo content as a row, with the module title and a count of
 * its rhythmic-language exercises, and opens SelecionarExercicioActivity when a row is tapped.
 * Rows are built in the order getModulos() returns them. The click handler then reads the same
 * list by row position, so row order and list order must stay the same.
 */
package com.evdalio.mtsmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evdalio.mtsmobile.content.Conteudo;
import com.evdalio.mtsmobile.content.Modulo;
import com.evdalio.mtsmobile.utils.CustomList;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SelecionarModuloActivity extends AppCompatActivity {

    private ListView listOptions;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selecionar_modulo);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        myToolbar.setTitle("MTS - Linguagem Rítmica");
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All three arrays are sized to the module count and filled in one pass in module order,
        // so entry i describes getModulos().get(i).
        String[] listTitles = new String[Conteudo.getInstance().getModulos().size()];
        String[] listSubtitles = new String[Conteudo.getInstance().getModulos().size()];
        Integer[] imagesId = new Integer[Conteudo.getInstance().getModulos().size()];
        int i = 0;
        for (Modulo m : Conteudo.getInstance().getModulos()) {
            listTitles[i] = m.getTitulo();
            // For example, a module with 4 rhythmic-language exercises gets the subtitle "4
            // exercícios disponíveis"; every row uses the same book icon.
            listSubtitles[i] = m.getExerciciosLinguagemRitmica().size() + " exercícios disponíveis";
            imagesId[i] = R.drawable.ic_action_book;
            i++;
        }

        CustomList listAdapter = new CustomList(this, listTitles, listSubtitles, imagesId);
        listOptions = (ListView) findViewById(R.id.listViewSelecionarModulo);
        listOptions.setAdapter(listAdapter);
        listOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The row position indexes the module list directly. A module with zero exercises
                // shows a short toast instead of opening an empty selection screen.
                if (Conteudo.getInstance().getModulos().get(i).getExerciciosLinguagemRitmica().size() > 0) {
                    // carrega a tela de seleção de exercicio
                    Intent intent = new Intent(SelecionarModuloActivity.this, SelecionarExercicioActivity.class);
                    // The extra carries the list position, not a module number, so the receiving
                    // screen must index getModulos() the same way.
                    intent.putExtra("modulo", i);
                    startActivity(intent);
                } else {
                    Toast.makeText(SelecionarModuloActivity.this, "Nenhum exercício disponível nesse módulo.", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An analytics event is logged on every resume, not just on first creation, so returning
        // from a child screen counts again.
        FirebaseAnalytics.getInstance(this).logEvent("SelecionarModulo", null);
    }
}
