/*
 * Holds shared constants: web addresses, preference store names, a menu key and a download file
 * prefix.
 */
package com.evdalio.mtsmobile.utils;

public class KGlobal {

    public static final String FACE_URL = "https://www.facebook.com/exampleapp/";
    /**
     * The Java system property mtsmobile.site replaces the site base when it is set.
     */
    public static final String SITE_URL = System.getProperty("mtsmobile.site", "https://www.appsite.example/app/");
    /**
     * Built from SITE_URL when the class is initialized, so it also follows the property override;
     * it is always that base plus "update/".
     */
    public static final String UPDATE_URL = SITE_URL + "update/";

    public static final String KEY_DYNAMIC_MENU = "KEY_DYNAMIC_MENU";

    /**
     * Each preference name carries the app's package prefix, which keeps each store's name
     * distinct.
     */
    public static final String MAIN_MENU_PREFERENCES = "com.evdalio.mtsmobile.MAIN_MENU_PREFERENCES";
    public static final String HINOS_PREFERENCES = "com.evdalio.mtsmobile.HINOS_PREFERENCES";
    public static final String SOLFEJOS_PREFERENCES = "com.evdalio.mtsmobile.SOLFEJOS_PREFERENCES";
    public static final String YOUTUBE_PREFERENCES = "com.evdalio.mtsmobile.YOUTUBE_PREFERENCES";

    public static final String DOWNLOAD_FILE_PREFIX = "8as9-11et-15a1-b";

}
