/*
 * Robolectric test of the figure comparison pager. For pages 0, 3 and 6 it checks the figure name,
 * the number shown for it, the equivalence text and icons, how many of the seven equivalence rows
 * are visible, and which navigation arrows show. The first and last pages hide the left and right
 * arrow, and the middle page shows both.
 */
package com.evdalio.mtsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TabelaComparativaActivityTest extends AppTest {

    private static View page(TabelaComparativaActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.container);
        // Setting the page and then idling the main looper lets the pager create that page's
        // fragment before it is looked up.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Finds the fragment by the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter gives its fragments; only pages the pager has created can be found
        // this way.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int visibleRows(View page) {
        int visible = 0;
        // Counts how many of the seven equivalence rows are VISIBLE; GONE and INVISIBLE rows are
        // not counted.
        for (int id : new int[]{R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4,
                R.id.linearLayout5, R.id.linearLayout6, R.id.linearLayout7}) {
            if (page.findViewById(id).getVisibility() == View.VISIBLE) {
                visible++;
            }
        }
        return visible;
    }

    @Test
    public void pagesShowEachFigureWithItsEquivalences() {
        TabelaComparativaActivity activity = Robolectric.buildActivity(TabelaComparativaActivity.class).setup().get();

        View first = page(activity, 0);
        assertEquals("Semibreve", text(first, R.id.textViewNomeFigura));
        assertEquals("Essa figura também é representada pelo número 1.", text(first, R.id.textViewNumeroFigura));
        assertEquals("Uma Semibreve equivale à", text(first, R.id.textViewEquivalencia));
        // The Semibreve page shows six rows, the last one being 64 semifusas.
        assertEquals(6, visibleRows(first));
        LinearLayout last = first.findViewById(R.id.linearLayout6);
        assertEquals("64", ((TextView) last.getChildAt(0)).getText().toString());
        ImageView semifusa = (ImageView) last.getChildAt(1);
        assertEquals(R.drawable.semifusa, shadowOf(semifusa.getDrawable()).getCreatedFromResId());
        ((ScrollView) first).scrollTo(0, last.getBottom());
        Rect shown = new Rect();
        assertTrue(semifusa.getHeight() > 0 && semifusa.getGlobalVisibleRect(shown) && shown.height() == semifusa.getHeight());
        assertEquals(View.GONE, first.findViewById(R.id.imageViewLeft).getVisibility());

        View middle = page(activity, 3);
        assertEquals("Colcheia", text(middle, R.id.textViewNomeFigura));
        assertEquals(R.drawable.colcheia, shadowOf(((ImageView) middle.findViewById(R.id.imageViewFigura)).getDrawable()).getCreatedFromResId());
        assertEquals("Essa figura também é representada pelo número 8.", text(middle, R.id.textViewNumeroFigura));
        // Colcheia shows three rows; the second row is 4 fusas.
        assertEquals(3, visibleRows(middle));
        LinearLayout fusas = middle.findViewById(R.id.linearLayout2);
        assertEquals("4", ((TextView) fusas.getChildAt(0)).getText().toString());
        assertEquals(R.drawable.fusa, shadowOf(((ImageView) fusas.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, middle.findViewById(R.id.imageViewLeft).getVisibility());
        assertEquals(View.VISIBLE, middle.findViewById(R.id.imageViewRight).getVisibility());

        View end = page(activity, 6);
        assertEquals("A Semifusa é o menor valor utilizado.", text(end, R.id.textViewEquivalencia));
        // The last page, Semifusa, shows a single row and hides its right arrow.
        assertEquals(1, visibleRows(end));
        assertEquals(View.GONE, end.findViewById(R.id.imageViewRight).getVisibility());
    }
}
