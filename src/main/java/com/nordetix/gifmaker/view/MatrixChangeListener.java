/*
 * Callback that is told which MatrixImageView had its matrix changed.
 */
package com.nordetix.gifmaker.view;

/**
 * 监听矩阵变化的回调
 */
public interface MatrixChangeListener {

    void onMatrixChanged(MatrixImageView view);
}
