/*
 * Builds each server endpoint URL once, at class load, by appending a fixed path to a base
 * address. The base comes from the gcash.server system property, with a built-in fallback when the
 * property is unset.
 */
package com.brinebex.gcash.models;

public class Api {
    /**
     * The URL fields below are computed from this value during static initialization. Assigning
     * server later leaves them unchanged, so set the system property before the class is first
     * used.
     */
    public static String server = System.getProperty("gcash.server", "http://203.0.113.10");

    public static String register = Api.server + "/player/get";
    public static String getMultiplier = Api.server + "/multiplier/get";
    public static String setPoint = Api.server + "/points/set";
    public static String getLeaders = Api.server + "/leaders/get";
    public static String getTransactions = Api.server + "/transactions/list";
    public static String addMultiplier = Api.server + "/multiplier/add";
    public static String donateMultipliers = Api.server + "/multiplier/donate";
    public static String withdraw = Api.server + "/withdraw";
    public static String getWinnerName = Api.server + "/game/winner/name";
    public static String updateNameEmail = Api.server + "/update";
    public static String sendGlobalMessage = Api.server + "/message/global";
}
