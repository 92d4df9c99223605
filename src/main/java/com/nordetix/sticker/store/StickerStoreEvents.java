/*
 * Declares an empty public class with no fields or methods.
 */
package com.nordetix.sticker.store;

public class StickerStoreEvents {
}
