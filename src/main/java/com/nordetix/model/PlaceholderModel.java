package com.nordetix.model;

/**占位Model
 */
public class PlaceholderModel {
}
