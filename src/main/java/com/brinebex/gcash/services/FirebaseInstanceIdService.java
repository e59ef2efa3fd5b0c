/*
 * Receives Firebase instance-ID token refresh callbacks. On each refresh it reads the current
 * token and writes a debug log line that leaves out the token value.
 */
package com.brinebex.gcash.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.brinebex.gcash.GCash;

public class FirebaseInstanceIdService extends com.google.firebase.iid.FirebaseInstanceIdService {

    GCash app = (GCash) this.getApplication();

    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("GcashTracker", "Refreshed token");
    }
}
