/*
 * Declares a class with no fields or methods.
 */
package com.nordetix.gifmaker.db;

public class DBHelper {

}
