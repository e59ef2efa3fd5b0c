package com.brinebex.gcash.models;

/**
 * A player record, with the wallet held as a string defaulting to "0".
 */
public class Player {
    public int id = 0;
    public String name = "";
    public String country = "";
    public String email_id = "";
    public String wallet = "0";
    public int gid = 0;
}
