/*
 * One region of a jigsaw layout. It is a ShapeBounds rectangle plus an index, image and mask
 * paths, a piece type and a label, and its width and height are derived from the edges.
 */
package com.nordetix.gifmaker.shapejigsaw.model;

public class JigsawPiece extends ShapeBounds {

    private int index;
    private String imagePath;
    private String maskPath;
    /**
     * New pieces start as EMPTY until setType assigns another type.
     */
    private PieceType type = PieceType.EMPTY;
    private String label;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public PieceType getType() {
        return type;
    }

    public void setType(PieceType type) {
        this.type = type;
    }

    /**
     * For example, left 10 and right 110 give a width of 100. The result is negative when right is
     * less than left, because the edges are not ordered or checked.
     */
    public int getWidth() {
        return this.right - this.left;
    }

    public int getHeight() {
        return this.bottom - this.top;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
