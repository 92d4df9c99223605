/*
 * Pools android.graphics.Matrix objects: createItem makes a fresh one, and resetItem puts a reused
 * one back to identity before it is handed out again.
 */
package com.nordetix.gifmaker.view;

import android.graphics.Matrix;

/**
 * Matrix对象池
 */
@SuppressWarnings("rawtypes")
class MatrixPool extends ObjectPool {
    @Override
    protected Object resetItem(Object item) {
        // Reused matrices are back to identity.
        ((Matrix) item).reset();
        return item;
    }

    @Override
    protected Object createItem() {
        return new Matrix();
    }

    public MatrixPool(int maxSize) {
        super(maxSize);
    }
}
