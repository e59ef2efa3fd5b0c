/*
 * Observable user state for data binding, covering identity, game counters and wallet. Each setter
 * assigns its field and then raises notifyPropertyChanged with the matching BR id, so bound views
 * refresh. updateData copies a server Player into this object through those setters.
 */
package com.brinebex.gcash.models;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.brinebex.gcash.BR;

public class User extends BaseObservable {

    /**
     * The fields are public, so a direct write bypasses the setters and no bound view is told of
     * the change.
     */
    public int id = 0, multiplier = 0, gid = 0;
    /**
     * Points and avgClicks are long, unlike the int counters above. Player carries neither of
     * them, so they are only set locally.
     */
    public long points = 0, avgClicks = 0;
    /**
     * The name shows "Newbie" until a setter or updateData replaces it.
     */
    public String name = "Newbie", email = "", country = "";
    public boolean gameFinished = false;
    /**
     * Kept as a string with the same "0" default as Player.wallet, so updateData copies it without
     * conversion.
     */
    public String wallet = "0";

    @Bindable
    public int getId() {
        return this.id;
    }

    @Bindable
    public int getMultiplier() {
        return this.multiplier;
    }

    @Bindable
    public int getGid() {
        return this.gid;
    }

    @Bindable
    public long getPoints() {
        return this.points;
    }

    @Bindable
    public String getName() {
        return this.name;
    }

    @Bindable
    public String getEmail() {
        return this.email;
    }

    @Bindable
    public String getCountry() {
        return this.country;
    }

    @Bindable
    public String getWallet() {
        return this.wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
        notifyPropertyChanged(BR.wallet);
    }

    @Bindable
    public boolean getGameFinished() {
        return this.gameFinished;
    }

    public void setGameFinished(boolean gameFinished) {
        this.gameFinished = gameFinished;
        notifyPropertyChanged(BR.gameFinished);
    }

    public void setId(int id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
        notifyPropertyChanged(BR.multiplier);
    }

    public void setGid(int gid) {
        this.gid = gid;
        notifyPropertyChanged(BR.gid);
    }

    public void setPoints(long points) {
        this.points = points;
        notifyPropertyChanged(BR.points);
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(BR.email);
    }

    public void setCountry(String country) {
        this.country = country;
        notifyPropertyChanged(BR.country);
    }

    @Bindable
    public long getAvgClicks() {
        return this.avgClicks;
    }

    public void setAvgClicks(long avgClicks) {
        this.avgClicks = avgClicks;
        notifyPropertyChanged(BR.avgClicks);
    }

    /**
     * Copies six fields. Multiplier, points, avgClicks and gameFinished keep their current values.
     * Player.email_id maps to email. Each setter fires its own notification, so one call raises
     * six change events. A null player throws NullPointerException at the first read.
     */
    public void updateData(Player player) {
        setId(player.id);
        setName(player.name);
        setEmail(player.email_id);
        setCountry(player.country);
        setWallet(player.wallet);
        setGid(player.gid);
    }
}
