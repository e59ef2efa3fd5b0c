/*
 * One leaderboard row whose string fields default to their own names.
 */
package com.brinebex.gcash.models;

public class Leader {
    public String pid = "pid";
    public String gid = "gid";
    public String points = "points";
    public String date = "date";
    /**
     * Starts as a new Player, so the field is never null by default.
     */
    public Player player = new Player();
}
