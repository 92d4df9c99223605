/*
 * States of a CachedRequest; shouldRequest starts a new request only from NONE, FAIL or EXPIRED.
 */
package com.nordetix.gifmaker.sticker.text;

public enum RequestStatus {
    NONE, REQUESTING, SUCCESS, FAIL, EXPIRED;
}
