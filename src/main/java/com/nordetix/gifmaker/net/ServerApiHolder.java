/*
 * Holds the single ServerApi, created when this class is first loaded.
 */
package com.nordetix.gifmaker.net;

class ServerApiHolder {
    static final ServerApi INSTANCE = new ServerApi();
}
