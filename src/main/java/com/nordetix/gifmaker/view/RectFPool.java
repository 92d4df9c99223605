/*
 * Pool of RectF objects built on ObjectPool: new ones come from createRectF, and reused ones are
 * set empty, to all zeros, before they are handed out again.
 */
package com.nordetix.gifmaker.view;

import android.graphics.RectF;

/**
 * RectF RectF对象池
 */
@SuppressWarnings("rawtypes")
class RectFPool extends ObjectPool {
    @SuppressWarnings("unchecked")
    @Override
    protected Object resetItem(Object item) {
        return resetRectF((RectF) item);
    }

    @Override
    protected Object createItem() {
        return createRectF();
    }

    public RectFPool(int maxSize) {
        super(maxSize);
    }

    protected RectF createRectF() {
        return new RectF();
    }

    protected RectF resetRectF(RectF item) {
        item.setEmpty();
        return item;
    }
}
