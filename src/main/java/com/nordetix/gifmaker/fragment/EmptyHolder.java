/*
 * Declares no fields or methods; it carries no state.
 */
package com.nordetix.gifmaker.fragment;

class EmptyHolder {
}
