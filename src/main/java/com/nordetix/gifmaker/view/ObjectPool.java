package com.nordetix.gifmaker.view;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 对象池
 *
 */
abstract class ObjectPool<T> {

    /**
     * Idle objects in FIFO order, never more than maxSize of them.
     */
    private Queue<T> pool;
    private int maxSize;

    public ObjectPool(int maxSize) {
        this.maxSize = maxSize;
        pool = new LinkedList<>();
    }

    /**
     * Retrieves an object from the pool, creating a new one if necessary.
     *
     * @return An object from the pool
     */
    public T acquire() {
        // Only reused objects go through resetItem; fresh ones come straight from createItem.
        return pool.size() == 0 ? createItem() : resetItem(pool.poll());
    }

    /**
     * Returns an object back to the pool. If the pool is full, the object is
     * discarded.
     *
     * @param item
     *            The object to return to the pool
     */
    public void release(T item) {
        // Null is ignored, and when the pool is full the item is dropped.
        if (item != null && pool.size() < maxSize) {
            pool.offer(item);
        }
    }

    /**
     * Resets the specified item before it is returned.
     *
     * @return The item, reset to its default state
     */
    protected abstract T resetItem(T item);

    /**
     * Creates a new object to insert into the pool.
     *
     * @return A new object
     */
    protected abstract T createItem();
}
