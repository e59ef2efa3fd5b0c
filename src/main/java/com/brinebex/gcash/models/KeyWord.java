/*
 * Holds shared string key constants in two groups, plus two methods that return fixed ad
 * identifier strings.
 */
package com.brinebex.gcash.models;

public class KeyWord {
    public static String GCASH = "gCash";
    public static String LOGGEDUSER = "loggedUser";
    public static String SETTINGS = "settings";
    public static String STARTUPTIPSHOWN = "startUpTipShown";

    /**
     * These fields are public, static and not final. A reassignment anywhere changes the key for
     * every later reader.
     */
    public static String DEVICEID = "device_id";
    public static String EMAIL = "email";
    public static String USERID = "id";
    public static String PLAYERID = "pid";
    public static String PLAYERNAME = "name";
    public static String DONATORID = "did";
    public static String POINTS = "points";
    public static String GID = "gid";
    public static String MULTIPLIER = "multiplier";
    public static String TOKEN = "token";
    public static String SOURCE = "source";
    public static String REFERRER = "referrerId";

    /**
     * Returns the same constant string on every call. Nothing is read from configuration.
     */
    public static String getAdAppId() {
        return "YOUR_AD_APP_ID";
    }
    public static String getAdUnitId() {return "YOUR_AD_UNIT_ID";}
}
