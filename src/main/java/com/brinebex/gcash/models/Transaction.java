/*
 * Mutable record holding a transaction's id and action as public strings.
 */
package com.brinebex.gcash.models;

public class Transaction {
    /**
     * Both fields start as empty strings, never null unless reassigned.
     */
    public String id = "";
    public String action = "";
}
