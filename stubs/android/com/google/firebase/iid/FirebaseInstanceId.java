/*
 * Stand-in for Firebase Cloud Messaging's FirebaseInstanceId, which no served release has and whose
 * backend can't be had here: hands out one token made on this device for the life of the process.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = "local-" + UUID.randomUUID();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * This always returns the same locally made string and never null; Firebase's could be null
     * until registration had finished.
     */
    public String getToken() {
        return token;
    }
}
