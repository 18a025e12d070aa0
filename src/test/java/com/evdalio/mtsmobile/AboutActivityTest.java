/*
 * Opens the about screen the way a user does, through the main screen's options menu. It then
 * checks the toolbar title and the name-and-version text, and that pressing the toolbar's up
 * button finishes the screen.
 */
package com.evdalio.mtsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutActivityTest extends AppTest {

    @Test
    public void sobreShowsTheAppNameAndVersionAndUpCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_sobre);
        // The about screen is built from the intent that the menu click started, so this fails if
        // the menu opens anything else.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        Toolbar toolbar = about.findViewById(R.id.my_toolbar);
        assertEquals("Sobre", toolbar.getTitle());
        assertEquals("MTS Mobile\nVersão 1.0", ((TextView) about.findViewById(R.id.textViewVersao)).getText().toString());
        // The up arrow is an ImageButton child of the toolbar with no id to look it up by, so it
        // is found by type and every such child is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(about.isFinishing());
    }
}
