package com.nordetix.gifmaker.view;

/**
 * Told by CameraLayout when the camera could not be opened or set up; the host then stops taking
 * pictures.
 */
public interface CameraErrorListener {
    void lockCapture();
}
