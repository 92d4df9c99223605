/*
 * Where a head image came from: camera, album or history.
 */
package com.nordetix.gifmaker.head;

import java.io.Serializable;

public enum HeadSource implements Serializable {
    CAMERA, ALBUM, HISTORY
}
