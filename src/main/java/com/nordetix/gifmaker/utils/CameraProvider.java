/*
 * Abstracts camera access: opening a camera by id, copying its facing and orientation into a
 * CameraInfoHolder, choosing a preview size near a width/height ratio, and finding a camera id by
 * facing.
 */
package com.nordetix.gifmaker.utils;

import android.hardware.Camera;

import java.util.List;

public interface CameraProvider {
    Camera openCamera(int id);

    void readCameraInfo(int id,CameraInfoHolder info);

    Camera.Size findClosestSize(List<Camera.Size> sizes, int idealMinLenght,
                                             float initRatio);
    Camera.Size findClosestSizeReversed(List<Camera.Size> sizes, int idealMinLenght,
                                     float initRatio);

    int findCameraIdByFacing(int facing);
}
