package com.nordetix.gifmaker.utils;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Largest size first, so the first size that fits a limit is the largest that does.
 */
class CameraSizeComparator implements Comparator<Camera.Size> {

    final DefaultCameraProvider provider;

    CameraSizeComparator(DefaultCameraProvider provider) {
        this.provider = provider;
    }

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        return Integer.compare(rhs.width * rhs.height, lhs.width * lhs.height);
    }
}
