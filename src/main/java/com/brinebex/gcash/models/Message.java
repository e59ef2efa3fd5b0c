package com.brinebex.gcash.models;

/**
 * A chat message with empty-string defaults and a non-null sender.
 */
public class Message {
    public String id = "", timestamp = "", message = "";
    public Player sender = new Player();
}
