// Stand-in for Firebase's instance id: the push service isn't rebuilt here.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives this app instance one random token for its lifetime.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
