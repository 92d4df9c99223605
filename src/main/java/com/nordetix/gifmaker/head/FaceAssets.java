/*
 * Relative paths of five face images, kept in numbered order.
 */
package com.nordetix.gifmaker.head;

public class FaceAssets {
    public static final String[] faceImages = {
            "face/01.png",
            "face/02.png",
            "face/03.png",
            "face/04.png",
            "face/05.png",
            };

}
