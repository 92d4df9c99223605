package com.nordetix.ad.factory;

/**
 * The app's own native ad.
 */
public class CustomNativeAd extends AdFactory {
}
