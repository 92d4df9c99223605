package com.nordetix.ad.factory;

/**
 * The app's own native ad, shown without a frequency control.
 */
public class NoControlNativeAd extends AdFactory {
}
