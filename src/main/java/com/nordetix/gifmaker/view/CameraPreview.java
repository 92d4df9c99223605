package com.nordetix.gifmaker.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The surface CameraLayout shows the preview on. The preview runs while both a camera and the
 * surface are there.
 */
class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;
    private boolean surfaceReady;

    CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /**
     * Null detaches the camera, which its owner has already stopped.
     */
    void setUpCamera(Camera camera) {
        this.camera = camera;
        if (camera != null && surfaceReady) {
            startPreview();
        }
    }

    Camera getCamera() {
        return camera;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
