/*
 * Holds a parsed template: the size the head is scaled to, the layers that each become one GIF
 * frame, the draw order, and the loader that turns layer sources into bitmaps. Layers stay null
 * until set, and the order defaults to HEAD_FIRST.
 */
package com.nordetix.gifmaker.head.template;

import java.util.List;

public class TemplateConfig {

    private int width;
    private int height;
    private List<Layer> layers;
    /**
     * Resource templates keep this loader; loadTemplate swaps in FileImageLoader.
     */
    private ImageLoader imageLoader = new ShapeImageLoader();

    private LayerOrder order = LayerOrder.HEAD_FIRST;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public List<Layer> getLayers() {
        return layers;
    }

    public void setLayers(List<Layer> layers) {
        this.layers = layers;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public LayerOrder getOrder() {
        return order;
    }

    public void setOrder(LayerOrder order) {
        this.order = order;
    }
}
