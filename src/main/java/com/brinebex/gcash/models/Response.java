package com.brinebex.gcash.models;

import java.util.ArrayList;

/**
 * Envelope for a server reply: status code, message text and a data payload.
 */
public class Response {

    public int status = 0;
    public String message = "";
    /**
     * Has no default, so it stays null unless it is assigned.
     */
    public Data data;

    /**
     * Inner (non-static) class, so each instance is tied to an enclosing Response.
     */
    public class Data {
        public Player player;
        public int multiplier = 0;
        public int gid = 0;
        public int points = 0;
        public ArrayList<Leader> leaders;
        public ArrayList<Transaction> transactions;
        public String winner = "";
        public String jackpotAmount = "0";
    }
}
