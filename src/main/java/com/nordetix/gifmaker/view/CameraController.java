/*
 * Manages one android.hardware.Camera for a CameraLayout. start opens the camera id for the
 * current facing, and stop releases it. selectCamera and toggleFacing switch cameras by releasing
 * the current one and then opening the new id. Opening turns on continuous-picture focus when
 * supported, applies 4:3 preview and picture sizes chosen by CameraWrapper, sets the display
 * rotation, and hands the camera to layout.cameraView. Releasing detaches it again. The previewing
 * flag stops a second start from reopening.
 */
package com.nordetix.gifmaker.view;

import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;

import com.nordetix.gifmaker.utils.CameraInfoHolder;
import com.nordetix.gifmaker.utils.CameraWrapper;

import java.util.List;

class CameraController {

  final CameraLayout layout;

  /**
   * Id of the open or last requested camera. selectCamera compares against it so it does not
   * reopen the same camera.
   */
  int cameraId = 0;

  private Camera camera;

  /**
   * Starts at 1, which is CameraInfo.CAMERA_FACING_FRONT. toggleFacing swaps it with
   * CAMERA_FACING_BACK and then asks the wrapper for the matching id.
   */
  int facing = 1;

  private boolean previewing = false;

  CameraWrapper cameraUtils;

  public CameraController(CameraLayout layout, CameraWrapper cameraUtils) {
    super();
    this.layout = layout;
    this.cameraUtils = cameraUtils;
    cameraId = this.cameraUtils.getZoomLevel(facing);
  }

  public void start() {
    if (!previewing) {
      openCamera(cameraId);
      previewing = true;
    }
  }

  public void stop() {
    try {
      releaseCamera();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Cleared even if release threw, so the next start always tries to open again.
    previewing = false;
  }
  
  private void openCamera(int cameraId) {
    this.cameraId = cameraId;
    camera = cameraUtils.openCamera(cameraId);
    // If the wrapper returns null, nothing is configured and the listener is not told.
    if (camera != null) {
      try {
        Parameters cameraParameters = camera.getParameters();
        List<String> supportedFocusModes = cameraParameters.getSupportedFocusModes();
        if (supportedFocusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
          cameraParameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // Preview target width is the view width scaled by 4/3, so a 720px view asks for 960 at a
        // 4:3 ratio. The picture size targets 1000 at the same ratio.
        Size cameraPreviewSize = cameraUtils.choosePreviewSize(camera.getParameters().getSupportedPreviewSizes(),
            (int) (layout.viewWidth * 1.3333334f), 1.3333334f);
        Size videoSize = cameraUtils.chooseVideoSize(camera.getParameters().getSupportedPictureSizes(), 1000, 1.0f * 4
            / 3);
        cameraParameters.setPreviewSize(cameraPreviewSize.width, cameraPreviewSize.height);
        cameraParameters.setPictureSize(videoSize.width, videoSize.height);
        camera.setParameters(cameraParameters);
        int roateDgress = cameraUtils.getCameraDisplayOrientation(cameraId);
        camera.setParameters(cameraParameters);
        camera.setDisplayOrientation(roateDgress);
        CameraInfoHolder cameraInfoHolder = new CameraInfoHolder();
        cameraUtils.setCallback(cameraId, cameraInfoHolder);
        boolean isBackFacing = cameraInfoHolder.facing == 0 ? true : false;
        layout.cameraView.setUpCamera(camera);
      } catch (Exception e) {
        e.printStackTrace();
        if (layout.cameraListener != null) {
          layout.cameraListener.lockCapture();
        }
      }
    }

  }
  
  private void releaseCamera() {
    if (camera != null) {
      camera.stopPreview();
      camera.setPreviewCallback(null);
      camera.release();
      // Nulling the field makes later calls skip this block, while cameraView is still detached
      // each time.
      camera = null;
    }
    if (layout.cameraView != null) {
      layout.cameraView.setUpCamera(null);
    }
  }

  public void selectCamera(int cameraId) {
    if (cameraId == this.cameraId) {
      return;
    }
    releaseCamera();
    openCamera(cameraId);
  }

  public void toggleFacing() {
    if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
      facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    } else {
      facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    }
    selectCamera(cameraUtils.getZoomLevel(facing));
  }
  
  public void onDestroy() {
  }
}
