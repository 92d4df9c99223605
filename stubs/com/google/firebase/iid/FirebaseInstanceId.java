// Stand-in for Firebase's FirebaseInstanceId (com.google.firebase:firebase-iid), which can't be had here. It holds
// the last token the push service delivered (see FirebaseInstanceIdService); null until one arrives.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    volatile String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
