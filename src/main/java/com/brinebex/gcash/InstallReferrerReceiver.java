/*
 * Handles the install referrer broadcast and saves its "referrer" extra in Hawk under
 * KeyWord.REFERRER. Any exception is swallowed, so a failed init or write leaves nothing stored.
 */
package com.brinebex.gcash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinebex.gcash.models.KeyWord;
import com.orhanobut.hawk.Hawk;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // Hawk is built from the application context inside the receiver before the write, so
            // the put has a ready store.
            Hawk.init(context.getApplicationContext()).build();
            String referrer = intent.getStringExtra("referrer");
            Hawk.put(KeyWord.REFERRER,referrer );
        }catch(Exception ignored){}
    }

}
