/*
 * Passes camera opening, info lookup and preview and video size selection to a CameraProvider
 * chosen by API level. It also computes the display orientation for a camera directly from its
 * Camera.CameraInfo. Below API 9 the provider is null, so calls that use it reach a null delegate.
 */
package com.nordetix.gifmaker.utils;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

import java.util.List;

public class CameraWrapper {

    private final CameraProvider delegate;

    public CameraWrapper(Context context) {
        if (Build.VERSION.SDK_INT >= 9) {
            delegate = new DefaultCameraProvider();
        } else {
            delegate = null;
        }
    }

    public Camera openCamera(int cameraId) {
        Camera camera = null;
        try {
            // Any exception from the provider is logged and turned into a null return, including
            // the one thrown when delegate is null.
            camera = delegate.openCamera(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return camera;
    }

    public void setCallback(int cameraId, CameraInfoHolder callback) {
        delegate.readCameraInfo(cameraId, callback);
    }

    public int getCameraDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        // The display rotation is fixed at 0 degrees. A front camera with orientation 270
        // therefore gives (360 - 270) % 360 = 90, and a back camera with orientation 90 gives 90.
        int degrees = 0;

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            // Front-camera results are subtracted from 360 to undo the mirroring of the front
            // camera's image.
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }

    public Camera.Size choosePreviewSize(List<Camera.Size> previewSizes, int width, float ratio) {
        return delegate.findClosestSize(previewSizes, width, ratio);
    }

    public Camera.Size chooseVideoSize(List<Camera.Size> videoSizes, int width, float ratio) {
        return delegate.findClosestSizeReversed(videoSizes, width, ratio);
    }

    public int getZoomLevel(int level) {
        return delegate.findCameraIdByFacing(level);
    }
}
