package com.nordetix.ad.factory;

/**
 * The app's own popup ad.
 */
public class PopupAd extends AdFactory {
}
