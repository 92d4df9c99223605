/*
 * Describes one grid layout: preview, name, id, image count, image list and idArray, exposed
 * through getters only. It is Serializable, so instances can be written as a whole, for example
 * into Intent extras. Nothing here keeps imgSize equal to imgList's length.
 */
package com.nordetix.gifmaker.bean;

import java.io.Serializable;
import java.util.List;

public class GridBean implements Serializable {
    private String preview;
    private String name;
    private int id;
    private int imgSize;
    private List<String> imgList;
    private String idArray;

    public String getPreview() {
        return preview;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public int getImgSize() {
        return imgSize;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getIdArray() {
        return idArray;
    }

    /**
     * The output covers every field except idArray.
     */
    @Override
    public String toString() {
        return "GridBean{" +
                "preview='" + preview + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", imgSize=" + imgSize +
                ", imgList=" + imgList +
                '}';
    }
}
