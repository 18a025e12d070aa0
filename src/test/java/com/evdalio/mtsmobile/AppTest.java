package com.evdalio.mtsmobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdalio.mtsmobile.content.Conteudo;
import com.evdalio.mtsmobile.content.HinoMetricaCatalogo;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts each test as a new process would start: the update server stand-in up, the app's static
 * state as at class loading, and media info for every data source (Robolectric decodes nothing).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void restartProcess() throws Exception {
        UpdateServer.root = new File("stubs/update");
        UpdateServer.chunked = false;
        UpdateServer.cut = null;
        UpdateServer.start();
        setStatic(SplashActivity.class, "verificarAtualizacoes", true);
        for (Class<?> screen : new Class<?>[]{SelecionarHinoActivity.class, SelecionarSolfejoActivity.class}) {
            setStatic(screen, "verificarAtualizacoes", true);
            setStatic(screen, "oneTimeOnly", false);
            Field novos = screen.getDeclaredField(screen == SelecionarHinoActivity.class ? "hinosNovos" : "solfejosNovos");
            novos.setAccessible(true);
            ((Set<?>) novos.get(null)).clear();
        }
        setStatic(Conteudo.class, "instance", null);
        setStatic(HinoMetricaCatalogo.class, "instance", null);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper until the condition holds, while background tasks go on in their own
     * threads. Fails after ten seconds.
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(10);
        }
    }
}
