/*
 * Implements CameraProvider over the static android.hardware.Camera API. Both info lookups go
 * through Camera.getCameraInfo. The two size finders share one search: sort the caller's list,
 * then keep the size whose ratio is nearest initRatio among sizes whose longer side fits within
 * the limit.
 */
package com.nordetix.gifmaker.utils;

import android.hardware.Camera;

import java.util.Collections;
import java.util.List;

public class DefaultCameraProvider implements CameraProvider {
    @Override
    public Camera openCamera(int id) {
        return Camera.open(id);
    }

    @Override
    public void readCameraInfo(int id,CameraInfoHolder info) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(id, cameraInfo);
        info.facing = cameraInfo.facing;
        info.orientation = cameraInfo.orientation;
    }

    @Override
    public Camera.Size findClosestSize(List<Camera.Size> sizes, int idealMinLenght, float initRatio) {
        // The sort happens in place, so the caller's list comes back reordered. The order decides
        // ties, because a later size replaces result only when it is strictly closer.
        Collections.sort(sizes,new CameraSizeComparator(this));
        Camera.Size result = null;
        for(Camera.Size size:sizes){
            int width = size.width;
            int height = size.height;
            // Sizes whose longer side exceeds idealMinLenght are skipped, and if all are skipped
            // or the list is empty, null is returned. Example with limit 1000 and initRatio 1.6:
            // 1280x720 is skipped, 960x720 (1.333, off by 0.267) is taken first, then 800x480
            // (1.667, off by 0.067) replaces it.
            if(Math.max(width,height)>idealMinLenght){
                continue;
            }
            float ratio = ((float)width)/height;
            if(ratio==initRatio){
                result = size;
                break;
            }
            if(result!=null) {
                float resultRatio = ((float)result.width)/result.height;
                if (Math.abs(resultRatio-initRatio)>Math.abs(ratio-initRatio)) {
                    result = size;
                }
            }else {
                result = size;
            }
        }
        return result;
    }

    @Override
    public Camera.Size findClosestSizeReversed(List<Camera.Size> sizes, int idealMinLenght, float initRatio) {
        // Runs the same steps as findClosestSize, including the in-place sort.
        Collections.sort(sizes,new CameraSizeComparator(this));
        Camera.Size result = null;
        for(Camera.Size size:sizes){
            int width = size.width;
            int height = size.height;
            if(Math.max(width,height)>idealMinLenght){
                continue;
            }
            float ratio = ((float)width)/height;
            if(ratio==initRatio){
                result = size;
                break;
            }
            if(result!=null) {
                float resultRatio = ((float)result.width)/result.height;
                if (Math.abs(resultRatio-initRatio)>Math.abs(ratio-initRatio)) {
                    result = size;
                }
            }else {
                result = size;
            }
        }
        return result;
    }

    @Override
    public int findCameraIdByFacing(int facing) {
        // Returns the first index whose facing matches, or -1 when none matches or no cameras are
        // reported; one CameraInfo object is refilled on each pass.
        int numbers = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for(int i=0;i<numbers;i++){
            Camera.getCameraInfo(i,cameraInfo);
            if(cameraInfo.facing==facing){
                return i;
            }
        }
        return -1;
    }
}
