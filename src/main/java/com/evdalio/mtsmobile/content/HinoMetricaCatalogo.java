package com.evdalio.mtsmobile.content;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the tempo data of hymns 1 to 480 as a single shared object, keyed by hymn number. The
 * first commit carries no hymnal metrics, so init() gives each number one placeholder entry.
 */
public class HinoMetricaCatalogo {

    private static HinoMetricaCatalogo instance;

    private Map<Integer, HinoMetrica> hinos = new HashMap<>();

    public static HinoMetricaCatalogo getInstance() {
        if (instance == null) {
            instance = new HinoMetricaCatalogo();
        }
        return instance;
    }

    private HinoMetricaCatalogo() {
        init();
    }

    private void init() {
        for (int numero = 1; numero <= 480; numero++) {
            hinos.put(numero, new HinoMetrica(numero, "Hino " + numero, 4, 4, 60, 80, 70, "4", "4"));
        }
    }

    /**
     * Returns the map itself, not a copy, so every holder of the singleton sees the same entries.
     */
    public Map<Integer, HinoMetrica> getHinos() {
        return hinos;
    }
}
