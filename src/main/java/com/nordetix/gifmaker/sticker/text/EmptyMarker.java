/*
 * Empty package-private class with no fields or methods.
 */
package com.nordetix.gifmaker.sticker.text;

class EmptyMarker {
}
