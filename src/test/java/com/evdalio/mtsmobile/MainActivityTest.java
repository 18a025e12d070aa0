/*
 * Checks the main menu list: six fixed rows that open the app's own screens, followed by rows read
 * as JSON from shared preferences, which the splash screen fills from the update server. Helpers
 * read a row's title text and icon resource by asking the adapter for the row's view. The options
 * menu is checked for its three items.
 */
package com.evdalio.mtsmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdalio.mtsmobile.utils.KGlobal;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * The fixed screens in list order. The first test clicks rows 0 to 5 and expects these
     * activities in this order.
     */
    private static final Class<?>[] FIXED_SCREENS = {SelecionarModuloActivity.class, SelecionarSolfejoActivity.class,
            SelecionarHinoActivity.class, FormulasCompassoActivity.class, TabelaComparativaActivity.class,
            MetronomoActivity.class};

    static String title(ListView list, int position) {
        // getView with a null convertView builds a fresh row, so the text can be read without
        // laying out the list.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.txtListSingle)).getText().toString();
    }

    static int icon(ListView list, int position) {
        ImageView image = list.getAdapter().getView(position, null, list).findViewById(R.id.imgListSingle);
        // The drawable's shadow reports the resource id it was created from, so icons compare as
        // R.drawable ids.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fixedEntriesOpenTheirScreensAndStoredActiveEntriesFollow() throws Exception {
        // The stored menu mixes cases: a plain string, an object with no active key, one with
        // active false and one with no subtitle are each expected to be dropped. Only "Canal" and
        // "Afinador" remain, giving 6 + 2 = 8 rows.
        String menu = "[{\"title\": \"Canal\", \"subtitle\": \"Vídeos\", \"icon\": \"youtube\", \"url\": \"https://video.example/\", \"active\": true},"
                + " \"not an object\", {\"title\": \"Sem chave active\", \"subtitle\": \"\", \"icon\": \"loja\", \"url\": \"x\"},"
                + " {\"title\": \"Inativa\", \"subtitle\": \"\", \"icon\": \"loja\", \"url\": \"x\", \"active\": false},"
                + " {\"title\": \"Sem subtítulo\", \"icon\": \"loja\", \"url\": \"x\", \"active\": true},"
                + " {\"title\": \"Afinador\", \"subtitle\": \"Em preparação\", \"icon\": \"crazymaestro\", \"active\": true}]";
        // commit() writes synchronously, so the menu is stored before MainActivity reads it during
        // setup.
        RuntimeEnvironment.getApplication().getSharedPreferences(KGlobal.MAIN_MENU_PREFERENCES, Context.MODE_PRIVATE)
                .edit().putString(KGlobal.KEY_DYNAMIC_MENU, menu).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listViewMain);

        assertEquals(8, list.getAdapter().getCount());
        assertEquals("MTS - Linguagem Rítmica", title(list, 0));
        assertEquals("Metrônomo", title(list, 5));
        assertEquals(R.drawable.icon_metronomo, icon(list, 5));
        // Each fixed row is clicked in turn, and the started intent must name the matching class
        // from FIXED_SCREENS.
        for (int i = 0; i < FIXED_SCREENS.length; i++) {
            list.performItemClick(null, i, i);
            assertEquals(FIXED_SCREENS[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        assertEquals("Canal", title(list, 6));
        assertEquals(R.drawable.icon_youtube, icon(list, 6));
        assertEquals("Afinador", title(list, 7));
        assertEquals(R.drawable.crazymaestro, icon(list, 7));
        // Row 6 has a url, so its click starts a view intent for that address.
        list.performItemClick(null, 6, 6);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/", video.getDataString());
        // Row 7 has no url. No activity starts, and a toast saying it is coming soon appears
        // instead.
        list.performItemClick(null, 7, 7);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Em breve!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuOpensAboutAndTheTwoPages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The about item starts AboutActivity. The error item opens a view intent whose address
        // carries type=error, platform=android and the app name, and the third item opens
        // KGlobal.FACE_URL.
        shadowOf(main).clickMenuItem(R.id.menu_sobre);
        assertEquals(AboutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.menu_informar_erro);
        Intent erro = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, erro.getAction());
        assertTrue(erro.getDataString().contains("type=error&platform=android&app=MTS Mobile"));
        shadowOf(main).clickMenuItem(R.id.menu_facebook);
        Intent facebook = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals(KGlobal.FACE_URL, facebook.getDataString());
    }

    @Test
    public void splashStoresTheServersMenuAndTheNextMainMenuShowsIt() throws Exception {
        // The splash screen fetches the menu on a background task. idleUntil runs the main looper
        // until the preference key appears.
        Robolectric.buildActivity(SplashActivity.class).setup();
        idleUntil(() -> RuntimeEnvironment.getApplication()
                .getSharedPreferences(KGlobal.MAIN_MENU_PREFERENCES, Context.MODE_PRIVATE).contains(KGlobal.KEY_DYNAMIC_MENU));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.listViewMain);
        // Ten rows: the six fixed ones plus four active entries from the served menu, expected at
        // rows 6 to 9.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Vídeos das lições", title(list, 6));
        assertEquals(R.drawable.icon_playstore, icon(list, 7));
        assertEquals(R.drawable.icon_alert, icon(list, 9));
        // Row 7 carries a store address, opened through the same view intent.
        list.performItemClick(null, 7, 7);
        assertEquals("https://store.example/mtsmobile", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
