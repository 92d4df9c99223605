/*
 * Mutable pair of fields that DefaultCameraProvider.readCameraInfo fills with a camera's facing
 * and orientation.
 */
package com.nordetix.gifmaker.utils;

public class CameraInfoHolder {
    public int facing;
    public int orientation;
}
