/*
 * Observable shared settings for data binding: whether a game is running, the winner name and the
 * jackpot amount. Each setter stores its value and then calls notifyPropertyChanged with the
 * generated BR id, so bound views refresh.
 */
package com.brinebex.gcash.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.brinebex.gcash.BR;

public class Settings extends BaseObservable {

    /**
     * These fields are public. Writing them directly skips the change notification, so bound views
     * update only through the setters.
     */
    public boolean isGameRunning;
    public String winner = "";
    public String jackpotAmount = "0";

    @Bindable
    public boolean getIsGameRunning() {
        return this.isGameRunning;
    }

    public void setIsGameRunning(boolean isGameRunning) {
        this.isGameRunning = isGameRunning;
        notifyPropertyChanged(BR.isGameRunning);
    }

    @Bindable
    public String getWinner() {
        return this.winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
        notifyPropertyChanged(BR.winner);
    }

    @Bindable
    public String getJackpotAmount() {
        return this.jackpotAmount;
    }

    public void setJackpotAmount(String jackpotAmount) {
        this.jackpotAmount = jackpotAmount;
        notifyPropertyChanged(BR.jackpotAmount);
    }
}
