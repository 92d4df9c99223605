package com.nordetix.ad.factory;

/**
 * Facebook native ad on the home screen.
 */
public class FacebookNativeHomeAd extends AdFactory {
}
