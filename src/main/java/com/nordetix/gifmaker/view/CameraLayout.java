package com.nordetix.gifmaker.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nordetix.gifmaker.sticker.text.DisplayUtils;
import com.nordetix.gifmaker.utils.CameraWrapper;
import com.nordetix.gifmaker.utils.DataCallback;

/**
 * The head maker's camera: a preview as wide as the layout and aspectRatio times as tall, opened
 * and released through CameraController, and a shot handed on as JPEG bytes.
 */
public class CameraLayout extends FrameLayout implements Camera.PictureCallback {

    /**
     * Read by CameraController to pick the preview size, so it holds the screen width until the
     * first measure.
     */
    int viewWidth;
    CameraPreview cameraView;
    CameraErrorListener cameraListener;
    private final CameraWrapper cameraWrapper;
    private final CameraController controller;
    private float aspectRatio = 4f / 3;
    private DataCallback pictureCallback;

    public CameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewWidth = DisplayUtils.getScreenWidth(context);
        cameraView = new CameraPreview(context);
        addView(cameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cameraWrapper = new CameraWrapper(context);
        controller = new CameraController(this, cameraWrapper);
    }

    /**
     * Height over width; 4/3 gives a 1080 x 1440 preview on a 1080 px wide screen.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            viewWidth = width;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (width * aspectRatio), MeasureSpec.EXACTLY));
    }

    public void setCameraOpenFailedListener(CameraErrorListener listener) {
        cameraListener = listener;
    }

    public void startPreview() {
        controller.start();
    }

    public void stopPreview() {
        controller.stop();
    }

    public void release() {
        controller.stop();
        controller.onDestroy();
    }

    /**
     * Closes the camera and opens it again.
     */
    public void restartCamera() {
        controller.stop();
        controller.start();
    }

    /**
     * The JPEG bytes reach callback on the main thread, or null when there is no camera or the
     * shot gave nothing.
     */
    public void takePicture(DataCallback callback) {
        Camera camera = cameraView.getCamera();
        if (camera == null) {
            callback.onDataReceived(null);
            return;
        }
        pictureCallback = callback;
        try {
            camera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            e.printStackTrace();
            pictureCallback = null;
            callback.onDataReceived(null);
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        DataCallback callback = pictureCallback;
        pictureCallback = null;
        if (callback != null) {
            callback.onDataReceived(data != null && data.length > 0 ? data : null);
        }
    }

    /**
     * The clockwise turn that makes the camera's picture upright on this screen.
     */
    public int getCurrentCameraRotation() {
        return cameraWrapper.getCameraDisplayOrientation(controller.cameraId);
    }

    public boolean isFrontCamera() {
        return controller.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
