/*
 * Presents a swipeable page for each note figure in figuras, from semibreve down to semifusa. The
 * adapter creates one PlaceholderFragment per pager position and passes the position as an
 * argument. The fragment uses it as an index into the shared static figuras array to show the
 * figure's name, image and number. Below that, it fills prebuilt rows with how many of each
 * shorter figure equal the current one, and hides unused rows and the arrow on an edge page. Each
 * time the activity resumes, it logs an analytics event.
 */
package com.evdalio.mtsmobile;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdalio.mtsmobile.content.Figura;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TabelaComparativaActivity extends AppCompatActivity {

    /**
     * Ordered from longest to shortest note, each lasting half the previous one. The pager
     * position indexes this array directly, and getCount returns its length. Dotted figures
     * are left out, since Figura.getNumero throws for them.
     */
    public final static Figura[] figuras = {
            Figura.SEMIBREVE,
            Figura.MINIMA,
            Figura.SEMINIMA,
            Figura.COLCHEIA,
            Figura.SEMICOLCHEIA,
            Figura.FUSA,
            Figura.SEMIFUSA
    };

    /**
     * The pager adapter that will provide fragments for each of the sections.
     * As a {@link FragmentPagerAdapter} derivative, it keeps every
     * loaded fragment in memory.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabela_comparativa);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar.setTitle("Tabela Comparativa");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar's up arrow closes this screen with finish rather than navigating to a parent
        // activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not only on creation, so coming back to this screen counts
        // again.
        FirebaseAnalytics.getInstance(this)
                .logEvent("TabelaComparativa",null);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {

        }

        /**
         * Keeps the position in the arguments Bundle rather than in a field, so the value is still
         * there when the framework recreates the fragment through the empty constructor.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Must be a valid index into figuras; getCount keeps pager positions within that
            // range.
            int pos = getArguments().getInt(ARG_SECTION_NUMBER);
            View rootView = inflater.inflate(R.layout.fragment_tabela_comparativa, container, false);
            TextView textView = (TextView) rootView.findViewById(R.id.textViewNomeFigura);
            textView.setText(figuras[pos].getNome());
            ImageView imageViewNotaFigura = (ImageView) rootView.findViewById(R.id.imageViewFigura);
            imageViewNotaFigura.setImageResource(figuras[pos].getDrawable());

            TextView textViewNumeroFigura = (TextView) rootView.findViewById(R.id.textViewNumeroFigura);
            // Html.fromHtml turns the b tags into bold text, so only the number is emphasized, for
            // example 4 on the semínima page.
            textViewNumeroFigura.setText(Html.fromHtml("Essa figura também é representada pelo número <b>"+figuras[pos].getNumero()+"</b>."));
            TextView textViewEquivalencia = (TextView) rootView.findViewById(R.id.textViewEquivalencia);


            // Seven rows match figuras.length; a page needs one row per shorter figure, which is
            // at most six.
            LinearLayout[] linearLayouts = new LinearLayout[7];
            linearLayouts[0] = (LinearLayout) rootView.findViewById(R.id.linearLayout1);
            linearLayouts[1] = (LinearLayout) rootView.findViewById(R.id.linearLayout2);
            linearLayouts[2] = (LinearLayout) rootView.findViewById(R.id.linearLayout3);
            linearLayouts[3] = (LinearLayout) rootView.findViewById(R.id.linearLayout4);
            linearLayouts[4] = (LinearLayout) rootView.findViewById(R.id.linearLayout5);
            linearLayouts[5] = (LinearLayout) rootView.findViewById(R.id.linearLayout6);
            linearLayouts[6] = (LinearLayout) rootView.findViewById(R.id.linearLayout7);


            if(pos<figuras.length-1){
                textViewEquivalencia.setText("Uma "+figuras[pos].getNome()+" equivale à");

                // num starts at 2 and doubles per row because each figure lasts half the previous
                // one, so row l shows 2^(l+1) of figure pos+l+1. For pos 0 (semibreve) the rows
                // read 2 mínimas, 4 semínimas, and so on up to 64 semifusas. For pos 4
                // (semicolcheia) they read 2 fusas and 4 semifusas.
                int num = 2;
                int l = 0;
                try{
                    for(int i = pos + 1; i < figuras.length; i++){
                        // One params object is shared by the number label and the image, and
                        // gravity BOTTOM aligns both on the row's bottom edge.
                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        lparams.gravity = Gravity.BOTTOM;
                        LinearLayout linearLayout = linearLayouts[l];
                        TextView tv = new TextView(getActivity());
                        tv.setText(num+"");
                        tv.setTextColor(getResources().getColor(R.color.colorAlmostBlack));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                        tv.setPadding(0,5,0,0);
                        tv.setLayoutParams(lparams);
                        linearLayout.addView(tv,lparams);
                        ImageView imageView = new ImageView(getActivity());
                        imageView.setImageResource(figuras[i].getDrawable());
                        imageView.setLayoutParams(lparams);
                        imageView.setPadding(0,5,0,0);
                        linearLayout.addView(imageView,lparams);
                        num*=2;
                        l++;
                    }

                    // l now counts the filled rows, figuras.length-1-pos, and the loop hides every
                    // row from l onward. For pos 4, l is 2, so rows 2 to 6 are hidden.
                    for(int i = l; i < figuras.length; i++){
                        linearLayouts[i].setVisibility(LinearLayout.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                // The last figure has no shorter one, so the text says it is the smallest value
                // used and no row is filled.
                textViewEquivalencia.setText("A "+figuras[pos].getNome()+" é o menor valor utilizado.");
                for(int i = 0; i<figuras.length-1; i++){
                    linearLayouts[i].setVisibility(LinearLayout.GONE);
                }
            }

            ImageView imageViewLeft = (ImageView) rootView.findViewById(R.id.imageViewLeft);
            ImageView imageViewRight = (ImageView) rootView.findViewById(R.id.imageViewRight);
            // The left arrow is hidden on the first page and the right arrow on the last, since
            // there is nothing to swipe to in that direction. figuras has seven entries, so both
            // cases never fall on the same page.
            if(pos==0){
                imageViewLeft.setVisibility(ImageView.GONE);
            }else if(pos==figuras.length-1){
                imageViewRight.setVisibility(ImageView.GONE);
            }

            return rootView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position);
        }

        /**
         * One page per figure, because getItem passes the position straight through as the
         * figure index.
         */
        @Override
        public int getCount() {
            return figuras.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Empty titles, so the pages carry no tab labels.
            return "";
        }
    }
}
