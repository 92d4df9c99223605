/*
 * Empty marker class with no fields or behavior.
 */
package com.nordetix.gifmaker.imagespick;

class EmptyHolder {
}
