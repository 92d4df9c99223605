/*
 * Declares an empty marker interface; it has no methods, so implementing it adds no obligations.
 */
package com.nordetix.gifmaker.net;

public interface NetCallback {
}
