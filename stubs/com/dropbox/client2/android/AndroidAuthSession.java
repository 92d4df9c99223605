/*
 * Stand-in for com.dropbox.client2.android.AndroidAuthSession of Dropbox's old Android SDK (not served).
 * Dropbox's sign-in is a web service: here starting the
 * sign-in grants access at once, as a user who signs in would, and finishing it issues a new token that
 * the account folder (see DropboxAPI) accepts.
 */
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;

import java.util.UUID;

public class AndroidAuthSession {
    private final AppKeyPair appKeyPair;
    private AccessTokenPair accessTokenPair;
    private String oauth2AccessToken;
    private boolean signInStarted;

    public AndroidAuthSession(AppKeyPair appKeyPair) {
        this.appKeyPair = appKeyPair;
    }

    public boolean isLinked() {
        return oauth2AccessToken != null || accessTokenPair != null;
    }

    /** The real SDK opens Dropbox's sign-in page; the user comes back signed in. */
    public void startOAuth2Authentication(Context context) {
        signInStarted = true;
    }

    public boolean authenticationSuccessful() {
        return signInStarted;
    }

    public void finishAuthentication() throws IllegalStateException {
        if (!signInStarted) {
            throw new IllegalStateException("No sign-in in progress for " + appKeyPair.key);
        }
        signInStarted = false;
        oauth2AccessToken = UUID.randomUUID().toString();
    }

    public String getOAuth2AccessToken() {
        return oauth2AccessToken;
    }

    public AccessTokenPair getAccessTokenPair() {
        return accessTokenPair;
    }

    public void setOAuth2AccessToken(String token) {
        oauth2AccessToken = token;
    }

    public void setAccessTokenPair(AccessTokenPair pair) {
        accessTokenPair = pair;
    }
}
