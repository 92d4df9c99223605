package com.nordetix.gifmaker.shapejigsaw.widget;

/**
 * Host callbacks of a ShapeJigsawView.
 */
public interface JigsawListener {

    void onJigsawSizeChanged(int size, int index);

    void onJigsawOffsetChanged(int scrollX, int scrollY);

    void onJigsawScaleChanged(int size, int index);

    /**
     * A block was tapped, an empty one as well as one with an image.
     */
    void onBlockSelected(JigsawBlockView view);
}
