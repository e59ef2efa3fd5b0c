/*
 * Integer ids for the binding variables, numbered 0 to 17 in alphabetical order with _all at 0.
 * The same values index the name table in DataBinderMapper, so both lists must keep the same
 * order.
 */
package com.brinebex.gcash;

public class BR {
  public static final int _all = 0;

  public static final int avgClicks = 1;

  public static final int country = 2;

  public static final int email = 3;

  public static final int game = 4;

  public static final int gameFinished = 5;

  public static final int gid = 6;

  public static final int id = 7;

  public static final int isGameRunning = 8;

  public static final int jackpotAmount = 9;

  public static final int main = 10;

  public static final int multiplier = 11;

  public static final int name = 12;

  public static final int points = 13;

  public static final int settings = 14;

  public static final int user = 15;

  public static final int wallet = 16;

  public static final int winner = 17;
}
