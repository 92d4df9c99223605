/*
 * Stand-in for com.dropbox.client2.exception.DropboxException of Dropbox's old Android SDK (Core API v1),
 * which is not served.
 */
package com.dropbox.client2.exception;

public class DropboxException extends Exception {

    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(Throwable cause) {
        super(cause);
    }
}
