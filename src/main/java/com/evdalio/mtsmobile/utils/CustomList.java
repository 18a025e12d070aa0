/*
 * Fills list rows from parallel arrays of titles, subtitles and image ids, and each row takes the
 * entries at its own position. getView inflates a fresh row on every call rather than reusing the
 * passed view, and it turns a marker in a title into a highlighted suffix.
 */
package com.evdalio.mtsmobile.utils;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdalio.mtsmobile.R;

public class CustomList extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] listTitles;
    private final String[] listSubTitles;
    /**
     * Must hold a non-null id for every title position, because each id is unboxed for
     * setImageResource.
     */
    private final Integer[] imagesId;

    public CustomList(Activity context, String[] listTitles, String[] listSubTitles, Integer[] imagesId) {
        super(context, R.layout.list_single, listTitles);
        this.context = context;
        this.listTitles = listTitles;
        this.listSubTitles = listSubTitles;
        this.imagesId = imagesId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView= inflater.inflate(R.layout.list_single, null, true);

        TextView txtTitle = (TextView) rowView.findViewById(R.id.txtListSingle);
        String texto = listTitles[position];
        // Every occurrence of the marker is removed. The span starts at the cleaned length and
        // covers six characters, the space plus "Novo!"; for example, "Hino 5_novo_" becomes "Hino
        // 5 Novo!" with characters 6 to 12 colored.
        if(texto.contains("_novo_")) {
            // the " Novo!" suffix is shown in red
            String textoSemMarca = texto.replace("_novo_", "");
            Spannable wordToSpan = new SpannableString(textoSemMarca + " Novo!");
            wordToSpan.setSpan(new ForegroundColorSpan(Color.RED), textoSemMarca.length(), textoSemMarca.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            txtTitle.setText(wordToSpan);
        }else
            txtTitle.setText(texto);

        TextView txtSubTitle = (TextView) rowView.findViewById(R.id.txtSubListSingle);
        // A null array or a null entry shows an empty subtitle, so subtitles are optional.
        txtSubTitle.setText(listSubTitles != null && listSubTitles[position] != null ? listSubTitles[position] : "");

        ImageView imgView = (ImageView) rowView.findViewById(R.id.imgListSingle);
        imgView.setImageResource(imagesId[position]);

        return rowView;
    }

}
