package com.nordetix.ad.factory;

/**
 * Facebook full-screen interstitial.
 */
public class FacebookFullScreenAd extends AdFactory {
}
