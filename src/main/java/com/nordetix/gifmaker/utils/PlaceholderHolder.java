/*
 * Empty package-private class; it declares no fields, methods or constructors.
 */
package com.nordetix.gifmaker.utils;

class PlaceholderHolder {
}
