/*
 * Holds one frame's image source plus its ordered transforms. The transform list is created on the
 * first non-null addTransform, so getTransforms returns null for a layer without any, which
 * composeLayer checks.
 */
package com.nordetix.gifmaker.head.template;

import java.util.ArrayList;
import java.util.List;

public class Layer {

    private String imageSrc;

    private List<Transform> transforms;

    public List<Transform> getTransforms() {
        return transforms;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }

    public void addTransform(Transform t) {
        if (t != null) {
            if (transforms == null) {
                transforms = new ArrayList<>();
            }
            transforms.add(t);
        }
    }

}
